// Stand-in for Compose's slot table writer (SlotWriter) and group fields, which this runtime does not use (its
// composer keeps a tree of groups), and for the Codec holder R8 merged them with protobuf's UTF-8 decoding.
package unnamed

/** An anchor at a group's index. */
class Anchor(@JvmField var location: Int)

/** A group's source information (CompositionData). */
class GroupSourceInfo(@JvmField val key: Any?)

/** Group fields: each group is five ints (key, info, parent, size, data start); info bit 30 marks a node. */
object GroupInfo {
    @JvmStatic
    fun isNode(groups: IntArray, address: Int) = groups[address * 5 + 1] and 0x40000000 != 0
}

/**
 * SlotWriter over a table of groups and their slots. The gaps of both arrays are kept at their ends, so a group's
 * address is its index and moving a gap moves nothing.
 */
class SlotEditor(@JvmField var groups: IntArray, @JvmField var slots: Array<Any?>, private var size: Int, slotCount: Int) : RenderState {
    @JvmField val anchors = ArrayList<Anchor>()
    @JvmField var sourceInfo: HashMap<Anchor, GroupSourceInfo>? = null
    @JvmField var currentGroup = 0
    @JvmField var currentSlot = 0
    @JvmField var parent = -1
    @JvmField var nodeCount = 0
    @JvmField var groupGapStart = size
    @JvmField var slotGapStart = slotCount
    @JvmField var slotGapLength = slots.size - slotCount
    @JvmField var slotGapOwner = size

    val currentGroupEnd get() = if (parent < 0) size else parent + groupSize(parent)

    fun groupCount() = size

    fun groupAddress(index: Int) = index

    fun groupIndexToAddress(index: Int) = index

    fun groupSize(index: Int) = groups[index * 5 + 3]

    fun parentOf(groups: IntArray, index: Int) = groups[index * 5 + 2]

    fun dataIndex(groups: IntArray, address: Int) = if (address < size) groups[address * 5 + 4] else slotGapStart

    override fun update(value: Int) = updateParent(value)

    fun updateParent(parent: Int) {
        this.parent = parent
    }

    fun startGroup() {
        parent = currentGroup
        currentSlot = dataIndex(groups, currentGroup)
        currentGroup++
    }

    fun advanceBy(amount: Int) {
        currentGroup += amount
    }

    fun skipToGroupEnd() {
        currentGroup = currentGroupEnd
    }

    fun endGroup(): Int {
        val ended = parent
        currentGroup = currentGroupEnd
        parent = if (ended < 0) -1 else parentOf(groups, ended)
        return ended
    }

    /**
     * Both gap moves do nothing here, since insertGroups, insertSlots and the removals shift the
     * arrays themselves. Compose's SlotWriter moves the gap to the given index before editing
     * there.
     */
    fun moveGroupGap(index: Int) {}

    fun moveSlotGap(index: Int, group: Int) {}

    /** count empty groups at the current group, children of the current parent. */
    fun insertGroups(count: Int) {
        if (size + count > groups.size / 5) groups = groups.copyOf((size + count) * 10)
        groups.copyInto(groups, (currentGroup + count) * 5, currentGroup * 5, size * 5)
        for (index in currentGroup + count until size + count) if (groups[index * 5 + 2] >= currentGroup) groups[index * 5 + 2] += count
        for (index in currentGroup until currentGroup + count) {
            groups.fill(0, index * 5, index * 5 + 5)
            groups[index * 5 + 2] = parent
            groups[index * 5 + 3] = 1
            groups[index * 5 + 4] = currentSlot
        }
        forAncestors(parent) { groups[it * 5 + 3] += count }
        for (anchor in anchors) if (anchor.location >= currentGroup) anchor.location += count
        size += count
        groupGapStart = size
    }

    /** count empty slots at the current slot, which group's data grows by. */
    fun insertSlots(count: Int, group: Int) {
        if (slotGapLength < count) slots = slots.copyOf(slots.size * 2 + count).also { slotGapLength = it.size - slotGapStart }
        slots.copyInto(slots, currentSlot + count, currentSlot, slotGapStart)
        slots.fill(null, currentSlot, currentSlot + count)
        for (index in group + 1 until size) groups[index * 5 + 4] += count
        slotGapStart += count
        slotGapLength -= count
    }

    /** Removes the current group; true when anchors went with it. */
    fun removeGroup(): Boolean {
        val start = dataIndex(groups, currentGroup)
        val length = groupSize(currentGroup)
        val removed = removeGroups(currentGroup, length)
        removeSlots(start, dataIndex(groups, currentGroup) - start, currentGroup - 1)
        return removed
    }

    fun removeGroups(start: Int, length: Int): Boolean {
        forAncestors(parentOf(groups, start)) { groups[it * 5 + 3] -= length }
        groups.copyInto(groups, start * 5, (start + length) * 5, size * 5)
        size -= length
        groupGapStart = size
        for (index in start until size) if (groups[index * 5 + 2] >= start) groups[index * 5 + 2] -= length
        val removed = anchors.removeAll { it.location in start until start + length }
        for (anchor in anchors) if (anchor.location >= start) anchor.location -= length
        return removed
    }

    fun removeSlots(start: Int, length: Int, group: Int) {
        slots.copyInto(slots, start, start + length, slotGapStart)
        slotGapStart -= length
        slotGapLength += length
        slots.fill(null, slotGapStart, slotGapStart + length)
        for (index in group + 1 until size) if (groups[index * 5 + 4] >= start + length) groups[index * 5 + 4] -= length
    }

    /** Marks group and tells its ancestors they contain a mark. */
    fun markGroup(group: Int) {
        groups[group * 5 + 1] = groups[group * 5 + 1] or 0x8000000
        forAncestors(parentOf(groups, group)) { groups[it * 5 + 1] = groups[it * 5 + 1] or 0x4000000 }
    }

    private inline fun forAncestors(start: Int, action: (Int) -> Unit) {
        var group = start
        while (group >= 0) {
            action(group)
            group = parentOf(groups, group)
        }
    }

    companion object {
        /** A slot index as stored in a group: past the gap it counts from the end of the array. */
        @JvmStatic
        fun slotAddress(index: Int, gapStart: Int, gapLength: Int, capacity: Int) = if (index > gapStart) -(capacity - gapLength - index + 1) else index
    }
}

/**
 * Mixed holder: slot-table group reads (isNode, nodeCount, anchor search) and protobuf's UTF-8 decoding steps
 * (Utf8.DecodeUtil), which throw InvalidDataException for malformed input.
 */
object Codec {
    @JvmStatic
    fun isNode(groups: IntArray, index: Int) = GroupInfo.isNode(groups, index)

    @JvmStatic
    fun nodeCount(groups: IntArray, index: Int) = groups[index * 5 + 1] and 0x3ffffff

    /** Where an anchor at location is, or would go, in anchors (sorted by location). */
    @JvmStatic
    fun anchorSearch(anchors: ArrayList<Anchor>, location: Int, effectiveSize: Int): Int {
        // effectiveSize is ignored, as anchors here hold plain indexes. Compose's anchor search
        // uses it to order anchors stored past the gap, which count from the end.
        val found = anchors.binarySearch { it.location.compareTo(location) }
        return if (found >= 0) found else -(found + 1)
    }

    @JvmStatic
    fun isOneByte(b: Byte) = b >= 0

    @JvmStatic
    fun handleTwoBytes(b1: Byte, b2: Byte, out: CharArray, position: Int) {
        if (b1 < -62 || isNotTrailing(b2)) throw InvalidDataException.invalidUtf8()
        out[position] = ((b1.toInt() and 0x1f shl 6) or trailing(b2)).toChar()
    }

    @JvmStatic
    fun handleThreeBytes(b1: Byte, b2: Byte, b3: Byte, out: CharArray, position: Int) {
        if (isNotTrailing(b2) || (b1 == (-32).toByte() && b2 < -96) || (b1 == (-19).toByte() && b2 >= -96) || isNotTrailing(b3)) {
            throw InvalidDataException.invalidUtf8()
        }
        out[position] = ((b1.toInt() and 0xf shl 12) or (trailing(b2) shl 6) or trailing(b3)).toChar()
    }

    @JvmStatic
    fun handleFourBytes(b1: Byte, b2: Byte, b3: Byte, b4: Byte, out: CharArray, position: Int) {
        if (isNotTrailing(b2) || ((b1.toInt() shl 28) + (b2 + 112)) shr 30 != 0 || isNotTrailing(b3) || isNotTrailing(b4)) {
            throw InvalidDataException.invalidUtf8()
        }
        val codePoint = (b1.toInt() and 0x7 shl 18) or (trailing(b2) shl 12) or (trailing(b3) shl 6) or trailing(b4)
        out[position] = Character.highSurrogate(codePoint)
        out[position + 1] = Character.lowSurrogate(codePoint)
    }

    private fun isNotTrailing(b: Byte) = b > -65

    private fun trailing(b: Byte) = b.toInt() and 0x3f
}
