/*
 * Reads the default channel buffer size once at class load from a system property, passing 64, 1
 * and 2147483646 as the limits.
 */
package unnamed;

public final class ChannelDefaults {
   public static final ChannelDefaults INSTANCE = new ChannelDefaults();
   public static final int defaultBuffer;

   static {
      defaultBuffer = (int) ComposeUtils.getLongSystemProperty("kotlinx.coroutines.channels.defaultBuffer", 64, 1, 2147483646);
   }
}
