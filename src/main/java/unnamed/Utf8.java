/*
 * Measures and checks UTF-8. A processor chosen at class load checks byte ranges, and
 * encodedLength counts the bytes a Java string needs in UTF-8. The small helpers pack the bytes of
 * an unfinished multi-byte sequence into one int state, or give -1 when a byte is above its bound.
 */
package unnamed;

public abstract class Utf8 {
   public static final UiUtils implementation;

   static {
      Object processor;
      // Processor variant 1 is used only when both unsafe array and unsafe byte buffer operations
      // exist and the code is not running on an Android device; variant 0 is used otherwise.
      if (UnsafeSupport.hasUnsafeArrayOperations && UnsafeSupport.hasUnsafeByteBufferOperations && !AndroidPlatform.isOnAndroidDevice()) {
         processor = new Utf8ProcessorImpl(1);
      } else {
         processor = new Utf8ProcessorImpl(0);
      }

      implementation = (UiUtils) processor;
   }

   public static boolean isValidUtf8(byte[] bytes, int index, int limit) {
      // A range counts as valid when the processor returns 0 for index to limit.
      return implementation.encodedLength(bytes, index, limit) == 0;
   }

   public static int threeByteCodePoint(int byte1, int byte2, int byte3) {
      // Each byte must be at or below its bound (-12 for the first, -65 for the rest, as signed
      // bytes). The state XORs the first byte with the second shifted by 8 and the third shifted
      // by 16.
      return byte1 <= -12 && byte2 <= -65 && byte3 <= -65 ? byte1 ^ byte2 << 8 ^ byte3 << 16 : -1;
   }

   public static int twoByteCodePoint(int byte1, int byte2) {
      return byte1 <= -12 && byte2 <= -65 ? byte1 ^ byte2 << 8 : -1;
   }

   // Returns the pending state for a sequence cut off at the limit, or -1 if it is malformed
   public static int partialCodePoint(byte[] state, int pos, int type) {
      // pos is the index just after the lead byte, and type minus pos counts the bytes after it.
      // Only 0, 1 or 2 are accepted; anything else raises AssertionError.
      byte first = state[pos - 1];
      int remaining = type - pos;
      int result;
      if (remaining != 0) {
         if (remaining != 1) {
            if (remaining != 2) {
               throw new AssertionError();
            }

            result = threeByteCodePoint(first, state[pos], state[pos + 1]);
         } else {
            result = twoByteCodePoint(first, state[pos]);
         }
      } else {
         // A lone lead byte above -12 gives -1; otherwise the byte itself is the state.
         result = first > -12 ? -1 : (int) first;
      }

      return result;
   }

   public static int encodedLength(String sequence) {
      int utf16Length = sequence.length();
      int extraLength = 0;
      int index;
      // Skips the leading run of chars below 0x80, each needing one byte, which is why utf8Length
      // starts equal to the UTF-16 length.
      for (index = 0; index < utf16Length && sequence.charAt(index) < '\u0080'; index++) {}
      int utf8Length = utf16Length;
      while (index < utf16Length) {
         char current = sequence.charAt(index);
         if (current < '\u0800') {
            // (127 - c) >>> 31 is 1 for c from 0x80 to 0x7FF and 0 below that, adding the second
            // byte of a two-byte character.
            utf8Length += 127 - current >>> 31;
            index++;
            continue;
         }
         int length = sequence.length();
         // From the first char at 0x800 or above, the rest of the string is counted here. Each
         // such char adds 2, for 3 bytes in all. A surrogate pair adds 2 to its two chars for 4
         // bytes, and index skips the low half. For example, "aé€" starts at 3, then adds 1 for é
         // and 2 for €, giving 6.
         for (; index < length; index++) {
            char next = sequence.charAt(index);
            if (next < '\u0800') {
               extraLength += 127 - next >>> 31;
            } else {
               extraLength += 2;
               if ('\ud800' <= next && next <= '\udfff') {
                  if (Character.codePointAt(sequence, index) < 65536) {
                     // A surrogate whose code point stays below 65536 has no partner and raises
                     // UnpairedSurrogateException.
                     throw new UnpairedSurrogateException(index, length);
                  }
                  index++;
               }
            }
         }
         utf8Length += extraLength;
         break;
      }

      // A total smaller than the UTF-16 length means the int wrapped, so the message adds 2^32
      // back to show the real length.
      if (utf8Length < utf16Length) {
         throw new IllegalArgumentException("UTF-8 length does not fit in int: " + (utf8Length + 4294967296L));
      }
      return utf8Length;
   }
}
