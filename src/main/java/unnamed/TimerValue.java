package unnamed;

/**
 * The position is the source's handle position; isStartHandle selects which handle.
 */
public final class TimerValue implements LongValueSource {
   public final SelectionManager source;
   public final boolean isStartHandle;

   public TimerValue(SelectionManager source, boolean isStartHandle) {
      this.source = source;
      this.isStartHandle = isStartHandle;
   }

   @Override
   public final long getPosition() {
      return this.source.getHandlePosition(this.isStartHandle);
   }
}
