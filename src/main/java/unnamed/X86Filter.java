/*
 * Scans a buffer in place for opcode bytes 232 and 233 followed by a 4-byte little-endian operand,
 * and rewrites operands whose high byte is 0 or 255 by subtracting the stream position. nowPos
 * counts the bytes consumed by earlier calls and prevMask records recent opcode hits across calls,
 * so read has to be given consecutive chunks in order.
 */
package unnamed;

import org.tukaani.xz.common.ByteArrayView;

/**
 * Turns the absolute targets of x86 CALL/JMP instructions back into relative offsets.
 */
public final class X86Filter implements ByteReader {

    /**
     * Indexed by the 3-bit prevMask; a false entry makes the current opcode byte be skipped
     * without conversion.
     */
    public static final boolean[] maskToAllowedStatus = new boolean[]{
            true, true, true, false, true, false, false, false
    };

    /**
     * Indexed by the same mask; picks which operand byte is tested, and the shift used in the
     * conversion loop.
     */
    public static final int[] maskToBitNumber = new int[]{
        0, 1, 2, 2, 3, 3, 3, 3
    };


    public int nowPos;
    public int prevMask;

    public X86Filter(int nowPos, int prevMask) {
        this.nowPos = nowPos;
        this.prevMask = prevMask;
    }

    public int encodeAddress(int address) {
        if (address >= 0 && address <= this.nowPos) {
            TopAppBarKt.validateEncode(address, prevMask, address);
        }
        return address;
    }

    public int decodeAddress(int address) {
        if (address >= 0 && address <= prevMask) {
            TopAppBarKt.validateDecode(address, nowPos, address);
        }
        return address;
    }

    @Override
    public int read(byte[] buf, int offset, int count) {
        int prevPos = offset - 1;
        // Leaves room for the 4 operand bytes: with offset 0 and count 10, end is 5, so pos + 4
        // reaches at most index 9.
        int end = count + offset - 5;
        int pos = offset;
        int resetMask;
        while (true) {
            resetMask = 0;
            if (pos > end) {
                break;
            }
            candidate: {
                // Masking off the low bit matches both 232 and 233.
                if ((buf[pos] & 0xfe) == 232) {
                    int prevPosDiff = pos - prevPos;
                    int[] bitNumbers = maskToBitNumber;
                    // A gap of more than 3 bytes since the last opcode clears the history;
                    // otherwise the mask is shifted by the gap minus 1 and cut to 3 bits.
                    if ((prevPosDiff & ~3) != 0) {
                        this.prevMask = 0;
                    } else {
                        int mask = this.prevMask;
                        prevPosDiff--;
                        int shiftedMask = mask << prevPosDiff & 7;
                        this.prevMask = shiftedMask;
                        if (shiftedMask != 0) {
                            if (!maskToAllowedStatus[shiftedMask]) {
                                this.prevMask = shiftedMask << 1 | 1;
                                prevPos = pos;
                                break candidate;
                            }
                            int testByte = buf[pos + 4 - bitNumbers[shiftedMask]] & 0xff;
                            if (testByte == 0 || testByte == 255) {
                                this.prevMask = shiftedMask << 1 | 1;
                                prevPos = pos;
                                break candidate;
                            }
                        }
                    }
                    int lastIndex = pos + 4;
                    int highByte = buf[lastIndex] & 0xff;
                    // Only operands whose top byte is 0 or 255 are converted; any other operand
                    // sets a history bit instead.
                    if (highByte == 0 || highByte == 255) {
                        int addressIndex = pos + 1;
                        int src = ByteArrayView.getIntLE(buf, addressIndex);
                        int dest;
                        while (true) {
                            dest = src - (nowPos + pos - offset);
                            int mask = this.prevMask;
                            if (mask == 0) {
                                break;
                            }
                            int shift = bitNumbers[mask] * 8;
                            int checkByte = (byte) (dest >>> 24 - shift) & 0xff;
                            if (checkByte != 0 && checkByte != 255) {
                                break;
                            }
                            src = dest ^ (1 << 32 - shift) - 1;
                        }
                        // Shifting left and then arithmetically right by 7 copies bit 24 into the
                        // top bits, so 0x01000000 becomes 0xFF000000.
                        ByteArrayView.setIntLE(buf, addressIndex, dest << 7 >> 7);
                        prevPos = pos;
                        pos = lastIndex;
                    } else {
                        this.prevMask = this.prevMask << 1 | 1;
                        prevPos = pos;
                    }
                }
            }
            pos++;
        }
        int prevPosDiff = pos - prevPos;
        this.prevMask = (prevPosDiff & ~3) == 0 ? this.prevMask << prevPosDiff - 1 : resetMask;
        // Up to 4 trailing bytes stay unprocessed: offset 0 and count 10 with no opcodes returns
        // 6, and bytes 6 to 9 are not added to nowPos.
        int processed = pos - offset;
        this.nowPos += processed;
        return processed;
    }

    public X86Filter() {}
}
