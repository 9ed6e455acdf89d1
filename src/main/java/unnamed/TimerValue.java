package unnamed;

/**
 * The duration is the source's handle position; flag selects which handle.
 */
public final class TimerValue implements LongValueSource {
   public final SelectionManager source;
   public final boolean flag;

   public TimerValue(SelectionManager source, boolean flag) {
      this.source = source;
      this.flag = flag;
   }

   @Override
   public final long getDuration() {
      return this.source.getHandlePosition(this.flag);
   }
}
