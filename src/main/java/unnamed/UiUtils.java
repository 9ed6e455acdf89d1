/*
 * Groups unrelated static helpers. Some serve Compose UI: a permission dialog, moving a slot-table
 * group between editors, root-space bounds and a search for scrollable semantics nodes. Others
 * handle bytes and text: UTF-8 decoding from a ByteBuffer, C-style byte escaping, and padded log
 * and duration text. The class has no fields, and its four abstract methods leave a byte/string
 * codec to subclasses.
 */
package unnamed;

import android.os.Build;
import android.view.View;
import android.view.Window;

import com.rcmiku.payload.dumper.compose.R;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public abstract class UiUtils {
    public static final void showStoragePermissionDialog(boolean enabled, Supplier onConfirm, Composer composer, int changed) {
        composer.startRestartGroup(1449857820);
        // The body is skipped when both parameter fields read the same and bit 0 of changed is
        // clear, with the composer allowing it. For example, an unchanged enabled gives 2 and an
        // unchanged onConfirm gives 16; masked with 19 that is 18.
        if (((changed | (composer.changedBoolean(enabled) ? 4 : 2) | (composer.changedInstance(onConfirm) ? 32 : 16)) & 19) == 18 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            composer.startReplaceGroup(1527503067);
            Object remembered = composer.rememberedValue();
            Singletons empty = ComposerEmpty.INSTANCE;
            if (remembered == empty) {
                // visible is created once from the first enabled value and then reused, so later
                // values of enabled do not reset it.
                remembered = ComposeUtils.createMutableState(enabled, Singletons.equalityPolicy);
                composer.updateRememberedValue(remembered);
            }

            StateHolder visible = (StateHolder) remembered;
            composer.endGroup(false);
            String title = ComposeUtils.getStringResource(R.string.storage_permission_required, composer);
            String summary = ComposeUtils.getStringResource(R.string.permission_summary, composer);
            composer.startReplaceGroup(1527510731);
            Object dismiss = composer.rememberedValue();
            if (dismiss == empty) {
                // The dismiss action is remembered once and captures visible.
                dismiss = new DismissAction(visible, 10);
                composer.updateRememberedValue(dismiss);
            }

            Supplier onDismiss = (Supplier) dismiss;
            composer.endGroup(false);
            // The dialog gets the visible holder, both resource strings, the remembered dismiss
            // action and a composable built from onConfirm and visible.
            Dialogs.confirm(visible, (Modifier)null, title, 0L, summary, 0L, 0L, onDismiss, 0L, 0L, false, ComposableLambdas.create(357404988, new ConfirmContent(onConfirm, 2, visible), composer), composer, 12582918, 1898);
        }

        RecomposeScope scope = composer.endRestartGroup();
        if (scope != null) {
            // The updater replays this call with the same enabled, onConfirm and changed.
            scope.updater = new PermissionDialogRecompose(enabled, onConfirm, changed);
        }

    }

    // First value in the high 32 bits, second in the low 32 bits
    public static final long packFloats(float val1, float val2) {
        // Raw bits keep NaN payloads and -0.0 as given. Masking the second value stops its sign
        // bit from filling the high word: packFloats(1f, -1f) gives 0x3f800000bf800000.
        long packed = (long)Float.floatToRawIntBits(val1) << 32 | (long)Float.floatToRawIntBits(val2) & 4294967295L;
        int origin = PackedFloats.origin;
        return packed;
    }

    public static final void logFine(Task varName, TaskQueue level, String message) {
        // The queue's name comes first, then the message left-justified to 22 characters (longer
        // messages are not cut), then ": " and the task's name.
        TaskLogger.logger.fine(level.name + " " + String.format("%-22s", Arrays.copyOf(new Object[]{message}, 1)) + ": " + varName.name);
    }

    public static String decodeUtf8(ByteBuffer buffer, int offset, int length) throws InvalidDataException {
        // OR-ing offset, length and the room left gives a negative number if any of them is
        // negative. One test thus checks offset >= 0, length >= 0 and offset + length <= limit.
        // With limit 10, offset 4 and length 7, 10 - 4 - 7 = -1 takes the exception branch.
        if ((offset | length | buffer.limit() - offset - length) >= 0) {
            int end = offset + length;
            // length chars always suffice: every sequence yields at most as many chars as it has
            // bytes, and a four-byte one yields two.
            char[] array = new char[length];
            int position;
            // ASCII fast path
            for (position = 0; offset < end; ++offset) {
                byte b = buffer.get(offset);
                // The first byte that fails isOneByte leaves offset pointing at it for the loop
                // below.
                if (!Codec.isOneByte(b)) {
                    break;
                }
                array[position++] = (char) b;
            }
            while (offset < end) {
                // Leads are split by signed value: below -32 starts a two-byte sequence, below -16
                // a three-byte one, and any other a four-byte one. For example, -61 takes the
                // two-byte branch.
                byte lead = buffer.get(offset++);
                if (Codec.isOneByte(lead)) {

                    array[position++] = (char) lead;
                    // After a one-byte lead, the following one-byte values are copied in this
                    // inner loop without going back through the lead dispatch.
                    while (offset < end) {
                        byte next = buffer.get(offset);
                        if (!Codec.isOneByte(next)) {
                            break;
                        }
                        offset++;
                        array[position++] = (char) next;
                    }
                } else if (lead < -32) {
                    // Each branch checks that its trailing bytes exist before reading: one for two
                    // bytes, two for three (offset < end - 1), three for four (offset < end - 2).
                    if (offset >= end) {
                        throw InvalidDataException.invalidUtf8();
                    }
                    Codec.handleTwoBytes(lead, buffer.get(offset++), array, position++);
                } else if (lead < -16) {
                    if (offset >= end - 1) {
                        throw InvalidDataException.invalidUtf8();
                    }
                    Codec.handleThreeBytes(
                            lead,
                            buffer.get(offset++),
                            buffer.get(offset++),
                            array,
                            position++
                    );
                } else {
                    if (offset >= end - 2) {
                        throw InvalidDataException.invalidUtf8();
                    }
                    byte second = buffer.get(offset++);
                    byte third = buffer.get(offset);
                    offset++;
                    // A four-byte sequence fills two chars, so position moves by 2 after the call.
                    Codec.handleFourBytes(lead, second, third, buffer.get(offset++), array, position);
                    position += 2;
                }
            }
            return new String(array, 0, position);
        } else {
            // offset and length are still the caller's values here, since the check runs before
            // any reading.
            throw new ArrayIndexOutOfBoundsException(
                    String.format(
                            "buffer limit=%d, index=%d, limit=%d",
                            new Object[]{buffer.limit(), offset, length}
                    )
            );
        }
    }
    public static final boolean sameInt(int x, int y) {
        return x == y;
    }

    public static String escapeBytes(ByteSeq bytes) {
        // The initial capacity equals the byte count, the exact length when no byte needs
        // escaping.
        StringBuilder sb = new StringBuilder(bytes.size());

        for(int i = 0; i < bytes.size(); ++i) {
            byte b = bytes.byteAt(i);
            switch (b) {
                case 7:
                    sb.append("\\a");
                    break;
                case 8:
                    sb.append("\\b");
                    break;
                case 9:
                    sb.append("\\t");
                    break;
                case 10:
                    sb.append("\\n");
                    break;
                case 11:
                    sb.append("\\v");
                    break;
                case 12:
                    sb.append("\\f");
                    break;
                case 13:
                    sb.append("\\r");
                    break;
                // The default label sits before the quote and backslash cases, but switch matching
                // ignores order, so 34, 39 and 92 still reach their own cases.
                default:
                    // Other bytes outside 32..126 become a backslash and three octal digits, e.g.
                    // 27 gives \033. The masks keep negative bytes in range, so -1 gives \377.
                    if (b < 32 || b > 126) {
                        sb.append('\\');
                        sb.append((char)('0' + ((b >>> 6) & 3)));
                        sb.append((char)('0' + ((b >>> 3) & 7)));
                        sb.append((char)('0' + (b & 7)));
                    } else {
                        sb.append((char)b);
                    }
                    break;
                case 34:
                    sb.append("\\\"");
                    break;
                case 39:
                    sb.append("\\'");
                    break;
                case 92:
                    sb.append("\\\\");
            }
        }

        return sb.toString();
    }

    public static final String formatDuration(long nanos) {
        String text;
        // Each unit rounds to nearest by adding half a unit, or subtracting it for negatives,
        // since division truncates toward zero. Thresholds sit half a unit below 1000, so a
        // smaller unit never shows 1000. For example, 999499 ns gives (999499 + 500) / 1000 = 999
        // µs, while 999500 ns gives (999500 + 500000) / 1000000 = 1 ms.
        if (nanos <= -999500000) {
            text = (nanos - 500000000) / 1000000000 + " s ";
        } else if (nanos <= -999500) {
            text = (nanos - 500000) / 1000000 + " ms";
        } else if (nanos <= 0) {
            // Zero lands here: (0 - 500) / 1000 truncates to 0, giving "0 µs".
            text = (nanos - 500) / 1000 + " \u00B5s";
        } else if (nanos < 999500) {
            text = (nanos + 500) / 1000 + " \u00B5s";
        } else if (nanos < 999500000) {
            text = (nanos + 500000) / 1000000 + " ms";
        } else {
            // Seconds carry a trailing space so every unit suffix is three characters wide.
            text = (nanos + 500000000) / 1000000000 + " s ";
        }

        // %6s right-aligns to six characters; 5000 ns becomes "  5 µs".
        return String.format("%6s", Arrays.copyOf(new Object[]{text}, 1));
    }

    // Moves the group at oldIndex, with its slots and anchors, into newTable.
    public static List relayoutGroup(SlotEditor oldTable, int oldIndex, SlotEditor newTable, boolean deactivating, boolean updateNodeCount, boolean sourceMarked) {
        // oldParent holds groupSize(oldIndex), the number of groups moved, so oldEnd is the first
        // index after the moved block.
        int oldParent = oldTable.groupSize(oldIndex);
        int oldEnd = oldIndex + oldParent;
        // The slot range runs from the group's data index to that of the group at oldEnd; their
        // difference is the slot count copied.
        int oldSlotStart = oldTable.dataIndex(oldTable.groups, oldTable.groupAddress(oldIndex));
        int oldSlotEnd = oldTable.dataIndex(oldTable.groups, oldTable.groupAddress(oldEnd));
        int slotsMoved = oldSlotEnd - oldSlotStart;
        // Word 1 of a group's five-int record holds flag bits. fromInsert notes whether any
        // 0xc000000 bit is set, so the new parent can be marked at the end.
        boolean fromInsert = oldIndex >= 0 && (oldTable.groups[oldTable.groupAddress(oldIndex) * 5 + 1] & 0xc000000) != 0;
        
        // Space is inserted in newTable first; the copies below write at its currentGroup and
        // currentSlot.
        newTable.insertGroups(oldParent);
        newTable.insertSlots(slotsMoved, newTable.currentGroup);
        
        // The old gaps are moved to the block's end so the copied range does not straddle a gap.
        if (oldTable.groupGapStart < oldEnd) {
            oldTable.moveGroupGap(oldEnd);
        }
        
        if (oldTable.slotGapStart < oldSlotEnd) {
            oldTable.moveSlotGap(oldSlotEnd, oldEnd);
        }
        
        int[] oldData = oldTable.groups;
        int[] newData = newTable.groups;
        int newStart = newTable.currentGroup;
        // Group records are five ints each, so the group indexes are scaled by 5 for the raw copy.
        ArrayUtils.copyInts(oldData, newData, newStart * 5, oldIndex * 5, oldEnd * 5);
        
        Object[] oldSlots = oldTable.slots;
        Object[] newSlots = newTable.slots;
        int newSlotStart = newTable.currentSlot;
        ArrayUtils.copyObjects(oldSlots, newSlots, newSlotStart, oldSlotStart, oldSlotEnd);
        
        int fromParent = newTable.parent;
        // Word 2 holds the parent index. The moved root takes newTable.parent, and each
        // descendant's parent is shifted by distance in the loop. Moving from 10 to 4 gives
        // distance -6, so a child whose parent was 12 now points at 6.
        newData[newStart * 5 + 2] = fromParent;
        
        int distance = newStart - oldIndex;
        int moveFrom = newStart + oldParent;
        // groupSlotIndex shifts copied data indexes so the root's lands on newSlotStart, and each
        // descendant keeps its offset from the root before word 4 is rewritten through
        // slotAddress.
        int groupSlotIndex = newSlotStart - newTable.dataIndex(newData, newStart);
        int capacity = newTable.slotGapOwner;
        int gap = newTable.slotGapLength;
        int currentGapLen = newSlots.length;
        
        for (int groupIndex = newStart; groupIndex < moveFrom; ++groupIndex) {
            if (groupIndex != newStart) {
                newData[groupIndex * 5 + 2] = newData[groupIndex * 5 + 2] + distance;
            }
            
            int dataAnchor = groupSlotIndex + newTable.dataIndex(newData, groupIndex);
            // slotIndex is 0 for groups past slotGapOwner and slotGapStart otherwise. slotGapOwner
            // advances while it equals the current group and is stored back after the loop.
            int slotIndex = capacity < groupIndex ? 0 : newTable.slotGapStart;
            newData[groupIndex * 5 + 4] = SlotEditor.slotAddress(dataAnchor, slotIndex, gap, currentGapLen);
            
            if (groupIndex == capacity) {
                capacity++;
            }
        }
        
        newTable.slotGapOwner = capacity;
        // Anchors inside [oldIndex, oldEnd) are shifted by distance, inserted into newTable's list
        // at its current group, and removed from the old list. That list is also what the method
        // returns.
        int oldSearchIndex = Codec.anchorSearch(oldTable.anchors, oldIndex, oldTable.groupCount());
        int oldSearchEnd = Codec.anchorSearch(oldTable.anchors, oldEnd, oldTable.groupCount());
        
        List<Anchor> movingAnchors;
        if (oldSearchIndex < oldSearchEnd) {
            ArrayList<Anchor> reallocationArray = oldTable.anchors;
            movingAnchors = new ArrayList<Anchor>(oldSearchEnd - oldSearchIndex);
            
            for (int anchorIndex = oldSearchIndex; anchorIndex < oldSearchEnd; ++anchorIndex) {
                Anchor currentAnchor = reallocationArray.get(anchorIndex);
                currentAnchor.location += distance;
                movingAnchors.add(currentAnchor);
            }
            
            int insertionPoint = Codec.anchorSearch(newTable.anchors, newTable.currentGroup, newTable.groupCount());
            newTable.anchors.addAll(insertionPoint, movingAnchors);
            reallocationArray.subList(oldSearchIndex, oldSearchEnd).clear();
        } else {
            movingAnchors = EmptyLists.EMPTY;
        }
        
        // Source info moves with its anchor only when both tables keep source info; anchors
        // without an entry are skipped.
        if (!movingAnchors.isEmpty() && oldTable.sourceInfo != null && newTable.sourceInfo != null) {
            HashMap oldMasterMap = oldTable.sourceInfo;
            int anchorCount = movingAnchors.size();
            for (int anchorIndex = 0; anchorIndex < anchorCount; ++anchorIndex) {
                Anchor anchor = movingAnchors.get(anchorIndex);
                GroupSourceInfo masterRecord = (GroupSourceInfo) oldMasterMap.get(anchor);
                if (masterRecord != null) {
                    oldMasterMap.remove(anchor);
                    newTable.sourceInfo.put(anchor, masterRecord);
                }
            }
        }
        
        int originalParentScope = newTable.parent;
        newTable.updateParent(fromParent);
        
        int slotTableIndex = oldTable.parentOf(oldTable.groups, oldIndex);
        boolean tableReset;
        
        // Without sourceMarked, the old table keeps the moved range. Otherwise, when deactivating,
        // the editor walks into the parent and removes the group there; in the other case, the
        // groups and slots are removed directly.
        if (!sourceMarked) {
            tableReset = false;
        } else if (deactivating) {
            // With a parent, two startGroup calls open the chain down to it before removeGroup,
            // and the skipToGroupEnd/endGroup pairs close them again in reverse order.
            boolean allowReconstruction = slotTableIndex >= 0;
            if (allowReconstruction) {
                oldTable.startGroup();
                oldTable.advanceBy(slotTableIndex - oldTable.currentGroup);
                oldTable.startGroup();
            }
            
            oldTable.advanceBy(oldIndex - oldTable.currentGroup);
            tableReset = oldTable.removeGroup();
            
            if (allowReconstruction) {
                oldTable.skipToGroupEnd();
                oldTable.endGroup();
                oldTable.skipToGroupEnd();
                oldTable.endGroup();
            }
        } else {
            tableReset = oldTable.removeGroups(oldIndex, oldParent);
            oldTable.removeSlots(oldSlotStart, slotsMoved, oldIndex - 1);
        }
        
        // A true result from either removal is reported through CoreUi.runtimeError and ends the
        // move.
        if (tableReset) {
            CoreUi.runtimeError("Unexpectedly removed anchors");
            throw null;
        }
        
        // The node count grows by 1 when the moved root is itself a node, otherwise by the count
        // stored for it.
        int oldNestingDelta = Codec.isNode(newData, newStart) ? 1 : Codec.nodeCount(newData, newStart);
        newTable.nodeCount += oldNestingDelta;
        
        // updateNodeCount only moves newTable's cursor past the inserted groups and slots; the
        // node count above is updated either way.
        if (updateNodeCount) {
            newTable.currentGroup = moveFrom;
            newTable.currentSlot = newSlotStart + slotsMoved;
        }
        
        // The new parent is marked when the moved group carried the flag bits read at the start.
        if (fromInsert) {
            newTable.markGroup(fromParent);
        }
        
        return movingAnchors;
    }

    public static void setEdgeToEdge(Window window) {
        // On API level 35 and later only setDecorFitsSystemWindows(false) runs; earlier levels
        // also add SYSTEM_UI_FLAG_LAYOUT_STABLE to the decor view's flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            window.setDecorFitsSystemWindows(false);
        } else {
            View view = window.getDecorView();
            view.setSystemUiVisibility(view.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.setDecorFitsSystemWindows(false);
        }
    }

    public static final BoundsRect toRect(LayoutCoords cord) {

        // The local top-left and bottom-right corners are each mapped to root coordinates, and the
        // unpacked offsets form the new rect.
        BoundsRect rect = CoreUi.boundsOf(cord);
        long d = cord.toRootOffset(BackHandlerKt.toOffset(rect.left, rect.top));
        long e = cord.toRootOffset(BackHandlerKt.toOffset(rect.right, rect.bottom));
        return new BoundsRect(ValueWrapper.getX(d), ValueWrapper.getY(d), ValueWrapper.getX(e), ValueWrapper.getY(e));
    }

    public static void collectSemanticsNodes(SemanticsItem rootNode, int depth, final NodeSink visitor) {
        // The search runs depth-first on an explicit stack: children are appended in order and
        // popped from the end, so the last child is visited first.
        NodeStack stack = new NodeStack(new SemanticsItem[16]);
        List list = rootNode.children(false, false);
        stack.addAll(stack.size, list);
        while (stack.isNotEmpty()) {
            SemanticsItem node = (SemanticsItem) stack.removeAt(stack.size - 1);
            // A node that fails isVisible, is marked invisibleToUser, or has empty rounded bounds
            // is dropped together with its whole subtree.
            if (SemanticsChecks.isVisible(node)) {
                LinkedHashMap props = node.config.props;
                if (!props.containsKey(PropertyKeys.invisibleToUser)) {
                    Coordinator coordinator = node.coordinator();
                    if (coordinator == null) {
                        // A visible node without a coordinator is reported as an illegal state.
                        UiPrimitives.throwIllegalState("Expected semantics node to have a coordinator.");
                        throw null;
                    }

                    IntBounds bounds = BackHandlerKt.roundOut(CoreUi.boundsOf(coordinator));
                    if (bounds.left < bounds.right && bounds.top < bounds.bottom) {
                        ActionSpec scrollAction = (ActionSpec) node.config.props.get(ActionKeys.scrollBy);

                        ScrollRange range = (ScrollRange) props.get(PropertyKeys.scrollRange);
                        // A node with a scrollBy action and a scroll range whose max exceeds 0 is
                        // reported at depth + 1. Its subtree is searched by a recursive call at
                        // that depth, while other nodes push their children at the same depth.
                        // depth therefore counts scrollable ancestors, not tree levels.
                        if (scrollAction != null && range != null && ((Number)range.maxValue.get()).floatValue() > 0.0F) {
                            visitor.add(new ScrollableNode(node, depth + 1, bounds, coordinator));
                            collectSemanticsNodes(node, depth + 1, visitor);
                            continue;
                        }

                        list = node.children(false, false);
                        stack.addAll(stack.size, list);
                        continue;
                    }
                }
            }
        }
    }

    /**
     * Abstract codec hooks for subclasses; both decode methods signal bad input with
     * InvalidDataException, as decodeUtf8 does.
     */
    public abstract String decodeBytes(byte[] bytes, int index, int size) throws InvalidDataException;

    public abstract String decodeBuffer(ByteBuffer buffer, int index, int size) throws InvalidDataException;

    public abstract int encodeInto(String text, byte[] out, int offset, int length);

    public abstract int encodedLength(byte[] bytes, int index, int limit);
}
