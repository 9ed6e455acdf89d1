/*
 * Open-addressing hash set of long keys. Each slot has a one-byte control entry, packed eight per
 * long in control. A byte below 128 marks a full slot and holds seven bits of the key's hash, and
 * the byte right after the last slot is set to 255 as an end marker. Lookups read eight control
 * bytes at once and test them together, stepping by growing multiples of eight. equals, hashCode
 * and toString scan the control words the same way and visit only full slots.
 */
package unnamed;

public final class LongSet {
    /**
     * Control bytes, eight per long: one per slot, plus the end marker and spare bytes for group
     * reads that run past the last slot.
     */
    public long[] control;
    public int growthLeft;
    /**
     * Slot capacity, which also serves as the probe mask; every slot index is ANDed with it.
     */
    public int mask;
    public int size;
    /**
     * Keys indexed like the control bytes; only slots whose control byte is below 128 hold live
     * keys.
     */
    public long[] slots;

    public LongSet(int capacity) {
        this.control = HashTables.EMPTY_GROUP;
        this.slots = LongArrays.EMPTY;
        // A negative capacity is rejected before any table is allocated; otherwise capacityForSize
        // turns the requested size into a slot count.
        if (capacity < 0) {
            Failures.illegalArgument("Capacity must be a positive value.");
            throw null;
        }
        allocate(HashTables.capacityForSize(capacity));
    }

    public final boolean contains(long key) {
        // The key's hash is multiplied and then mixed with a copy of itself shifted left by 16.
        // Its low seven bits (h2) are compared against control bytes, and the bits above them
        // choose the starting slot.
        int hash = Long.hashCode(key) * (-862048943);
        int partialHash = hash ^ (hash << 16);
        int h2 = partialHash & 127;
        int mask = this.mask;
        int index = (partialHash >>> 7) & mask;
        int probeOffset = 0;
        // Probe groups of eight control bytes until the key or an empty slot is found.
        while (true) {
            long[] control = this.control;
            int groupIndex = index >> 3;
            int shift = (index & 7) << 3;
            // This reads the eight control bytes that start at index even when index is unaligned,
            // joining the tail of one word with the head of the next. For example, index 10 gives
            // groupIndex 1 and shift 16: bytes 2..7 of control[1] and bytes 0..1 of control[2].
            // When shift is 0 the sign mask is zero and drops the second word, because Java treats
            // a shift by 64 as a shift by 0.
            long group = ((control[groupIndex + 1] << (64 - shift)) & (-(long) shift >> 63)) | (control[groupIndex] >>> shift);
            long matches = (h2 * 72340172838076673L) ^ group;
            // The XOR zeroes every byte equal to h2, and this line sets the high bit of each zero
            // byte. False hits are possible, so every candidate is confirmed against slots.
            long matchMask = (~matches) & (matches - 72340172838076673L) & (-9187201950435737472L);
            while (matchMask != 0) {
                // The trailing-zero count divided by 8 is the byte's offset within the group; for
                // example, 23 trailing zeros give offset 2, so slot index+2, wrapped by mask.
                int slotIndex = ((Long.numberOfTrailingZeros(matchMask) >> 3) + index) & mask;
                if (this.slots[slotIndex] == key) {
                    return true;
                }
                // Clears the lowest flag so the next candidate is checked.
                matchMask &= matchMask - 1;
            }
            // A byte with its high bit set and bit 1 clear ends the search with false; full bytes
            // and the 255 end marker never pass this test.
            if ((group & (~group << 6) & (-9187201950435737472L)) != 0) {
                return false;
            }
            // The probe step grows by 8 on each miss (8, 16, 24 and so on), and mask wraps the
            // index.
            probeOffset += 8;
            index = (index + probeOffset) & mask;
        }
    }

    /**
     * Returns the first slot on the probe path whose control byte has its high bit set and its
     * lowest bit clear; full bytes and the 255 end marker fail this test. The loop only ends on
     * such a byte, so the table must contain one.
     */
    public final int findInsertIndex(int hash1) {
        int mask = this.mask;
        int probeOffset = 0;
        int target = hash1 & mask;
        while (true) {
            long[] control = this.control;
            int group = target >> 3;
            int shift = (target & 7) << 3;
            long bitmask = ((control[group + 1] << (64 - shift)) & (-(long) shift >> 63)) | (control[group] >>> shift);
            long matchDeleted = bitmask & (~bitmask << 7) & (-9187201950435737472L);
            if (matchDeleted != 0) {
                return (target + (Long.numberOfTrailingZeros(matchDeleted) >> 3)) & mask;
            }
            probeOffset += 8;
            target = (target + probeOffset) & mask;
        }
    }

    public final void allocate(int requiredCapacity) {
        int capacity;
        // A positive request becomes at least 7 slots after normalizeCapacity; zero or less gives
        // an empty table.
        if (requiredCapacity > 0) {
            capacity = Math.max(7, HashTables.normalizeCapacity(requiredCapacity));
        } else {
            capacity = 0;
        }
        this.mask = capacity;
        if (capacity == 0) {
            this.control = HashTables.EMPTY_GROUP;
        } else {
            // The word count rounds capacity plus room for a full extra group up to whole words;
            // for capacity 7, (7 + 15) & -8 = 16 bytes, which is two words.
            this.control = new long[((capacity + 15) & (-8)) >> 3];
            ArrayUtils.fillEmpty(this.control);
        }
        // Mark the sentinel byte that ends the control table.
        this.control[capacity >> 3] = this.control[capacity >> 3] & (~(255L << ((capacity & 7) << 3)));
        this.control[capacity >> 3] = this.control[capacity >> 3] | (255L << ((capacity & 7) << 3));
        // size is kept across allocation, so growthLeft is reduced by the keys already counted.
        this.growthLeft = HashTables.loadedCapacity(this.mask) - this.size;
        // slots is replaced with a zero-filled array, and no keys are copied into it here.
        this.slots = new long[capacity];
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof LongSet)) {
            return false;
        }
        LongSet longSet = (LongSet) obj;
        // Sets of different sizes are unequal. With equal sizes, finding every live key of this
        // set in the other proves equality.
        if (longSet.size != this.size) {
            return false;
        }
        long[] slots = this.slots;
        long[] control = this.control;
        // Words 0..last are scanned; the last of them holds the end marker.
        int last = control.length - 2;
        if (last >= 0) {
            int slotOffset = 0;
            while (true) {
                long group = control[slotOffset];
                // Skip control words holding only empty or deleted slots.
                if (((~(group << 7)) & group & (-9187201950435737472L)) != (-9187201950435737472L)) {
                    // n is 8 for every word before last and 7 for the last word, so the marker
                    // byte is never read; capacity 7 scans one word, slots 0..6.
                    int n = 8 - (~(slotOffset - last) >>> 31);
                    for (int slotCount = 0; slotCount < n; slotCount++) {
                        // A byte of 128 or more is not a full slot and is passed over without a
                        // lookup.
                        if ((255 & group) >= 128 || longSet.contains(slots[(slotOffset << 3) + slotCount])) {
                            group >>= 8;
                        } else {
                            return false;
                        }
                    }
                    if (n != 8) {
                        return true;
                    }
                }
                if (slotOffset == last) {
                    return true;
                }
                slotOffset++;
            }
        } else {
            return true;
        }
    }

    /**
     * The hash is the sum of Long.hashCode over live keys, so it does not depend on slot positions
     * and equal sets give equal results.
     */
    @Override
    public final int hashCode() {
        int result;
        long[] slots = this.slots;
        long[] control = this.control;
        int last = control.length - 2;
        if (last >= 0) {
            int slotOffset = 0;
            result = 0;
            while (true) {
                long group = control[slotOffset];
                // Same skip test and per-word byte count as in equals.
                if (((~(group << 7)) & group & (-9187201950435737472L)) != (-9187201950435737472L)) {
                    int n = 8 - (~(slotOffset - last) >>> 31);
                    for (int slotCount = 0; slotCount < n; slotCount++) {
                        if ((255 & group) < 128) {
                            result += Long.hashCode(slots[(slotOffset << 3) + slotCount]);
                        }
                        group >>= 8;
                    }
                    if (n != 8) {
                        break;
                    }
                }
                if (slotOffset == last) {
                    break;
                }
                slotOffset++;
            }
        } else {
            result = 0;
        }
        return result;
    }

    /**
     * Builds "[" followed by the live keys joined by ", " and then "]", in slot order, so two
     * equal sets can print in different orders; an empty set gives "[]".
     */
    @Override
    public final String toString() {
        String str;
        StringBuilder builder = new StringBuilder();
        builder.append((CharSequence) "[");
        long[] slots = this.slots;
        long[] control = this.control;
        int last = control.length - 2;
        if (last >= 0) {
            int slotOffset = 0;
            int count = 0;
            while (true) {
                long group = control[slotOffset];
                if (((~(group << 7)) & group & (-9187201950435737472L)) != (-9187201950435737472L)) {
                    int bitCount = 8 - (~(slotOffset - last) >>> 31);
                    for (int index = 0; index < bitCount; index++) {
                        if ((255 & group) < 128) {
                            long slot = slots[(slotOffset << 3) + index];
                            if (count == -1) {
                                builder.append((CharSequence) "...");
                                str = builder.toString();
                                RuntimeHelpers.requireNotNullWithName(str, "StringBuilder().apply(builderAction).toString()");
                                return str;
                            }
                            if (count != 0) {
                                builder.append((CharSequence) ", ");
                            }
                            builder.append(slot);
                            count++;
                        }
                        group >>= 8;
                    }
                    if (bitCount != 8) {
                        break;
                    }
                }
                if (slotOffset == last) {
                    break;
                }
                slotOffset++;
            }
        }
        builder.append((CharSequence) "]");
        str = builder.toString();
        RuntimeHelpers.requireNotNullWithName(str, "StringBuilder().apply(builderAction).toString()");
        return str;
    }
}
