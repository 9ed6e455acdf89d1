/*
 * Runs one of twenty-one two-argument bodies chosen by mode, casting both arguments and the
 * captured target to the types that body needs. Modes 0, 2, 3 and 5 are composable bodies that
 * skip when the flags and composer allow. Modes 4, 6, 8, 9, 13 and 19 rerun content with fixed
 * updated flags and ignore the incoming ones. The remaining modes test rectangles, fold modifier
 * elements, check saveable lists, forward drag values, observe reads, merge snapshot changes into
 * a recomposer or observer, count coroutine context elements and launch scrolling. Both fields are
 * set once by a constructor and never change.
 */
package unnamed;

import android.graphics.RectF;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

// Two-argument lambda shared by several call sites; mode selects the body, target is the captured value.
public final class LambdaWrapper extends Lambda implements Function2 {
    /**
     * Captured value for the selected body. Each mode casts it to its own type, so pairing a mode
     * with a target of another type ends in ClassCastException when invoke runs.
     */
    public final Object target;
    /**
     * Chooses the switch branch in invoke. Any value outside 0 to 19 takes the default branch.
     */
    public final int mode;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.mode) {
            case 0:
                // The low two bits of the flags decide skipping. For example, flags 6 give 2 and
                // may skip, while flags 7 give 3 and always run.
                Composer composer = (Composer) obj;
                // When the low two bits of the flags equal 2 and getSkipping() holds, skipToGroupEnd() is called instead
                // of running the content.
                if ((((Number) obj2).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    ((ComposableContent) this.target).invoke(0, composer);
                }
                return Unit.INSTANCE;
            case 1:
                RectF rectF = (RectF) obj;
                RectF rectF2 = (RectF) obj2;
                // Both RectF values are converted to Compose rects first, so the tests below work
                // on left, top, right and bottom floats.
                Rect rect = RectHelper.toComposeRect(rectF);
                Rect otherRect = RectHelper.toComposeRect(rectF2);
                // Kind 8 means plain overlap. Every other kind asks whether the first rect's
                // center falls inside the second.
                switch (((SelectionAdjustment) this.target).kind) {
                    case 8:
                        return Boolean.valueOf(rect.overlaps(otherRect));
                    default:
                        long point = rect.getCenter();
                        // Edges are half-open: left and top are inclusive, right and bottom
                        // exclusive. A center at x 10 against a rect spanning 0 to 10 therefore
                        // gives false.
                        return Boolean.valueOf(ValueWrapper.getX(point) >= otherRect.left && ValueWrapper.getX(point) < otherRect.right && ValueWrapper.getY(point) >= otherRect.top && ValueWrapper.getY(point) < otherRect.bottom);
                }
            case 2:
                Composer composer2 = (Composer) obj;
                // Same skip rule as mode 0. The content is fetched from the MutableState each time
                // it runs, so a replaced lambda takes effect at the next run.
                if ((((Number) obj2).intValue() & 3) == 2 && composer2.getSkipping()) {
                    composer2.skipToGroupEnd();
                } else {
                    ((Function2) ((MutableState) this.target).getValue()).invoke(composer2, 0);
                }
                return Unit.INSTANCE;
            case 3:
                Composer composer3 = (Composer) obj;
                // Same skip rule. The target runs as row content with the shared RowScopeInstance
                // and flags 0.
                if ((((Number) obj2).intValue() & 3) == 2 && composer3.getSkipping()) {
                    composer3.skipToGroupEnd();
                } else {
                    ((ScopedComposeFunction) this.target).invoke(RowScopeInstance.INSTANCE, composer3, 0);
                }
                return Unit.INSTANCE;
            case 4:
                Composer composer4 = (Composer) obj;
                ((Number) obj2).intValue();
                // The incoming flags are read but ignored. BackHandlerKt.updateChangedFlags(1) is passed on in their place.
                SpacerKt.Spacer((Modifier) this.target, composer4, BackHandlerKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            case 5:
                Composer composer5 = (Composer) obj;
                // Same skip rule. Otherwise a fixed-size row, padded by the PaddingValues target,
                // is emitted with empty content.
                if ((((Number) obj2).intValue() & 3) == 2 && composer5.getSkipping()) {
                    composer5.skipToGroupEnd();
                } else {
                    // Node steps run in a fixed order between startReusableNode() and endNode(true): create or reuse the
                    // node, set the policy and context, set the key, set the modifier, then emit
                    // the content.
                    Modifier rowModifier = androidx.compose.foundation.layout.PaddingKt.padding(androidx.compose.foundation.layout.SizeKt.size(ModifierCompanion.INSTANCE, RowSize.width, RowSize.height), (PaddingValues) this.target);
                    LayoutPolicy rowMeasurePolicy = RowPolicies.rowMeasurePolicy(Arrangements.DEFAULT, Alignments.centerVertically, composer5, 54);
                    int compositeKey = composer5.compoundKeyHash;
                    LocalsMap compositionContext = composer5.currentCompositionLocalMap();
                    // The padded, sized modifier is materialized against this composer before the
                    // node starts, and the result is what SET_MODIFIER receives.
                    Modifier materializedModifier = ModifierMaterializer.materialize(composer5, rowModifier);
                    ComposeUiNode.COMPANION.getClass();
                    NodeConstructor nodeConstructor = NodeSetters.CONSTRUCTOR;
                    composer5.startReusableNode();
                    // While inserting holds, a new node is built with nodeConstructor. Otherwise the
                    // existing node is reused through useNode().
                    if (composer5.inserting) {
                        composer5.createNode(nodeConstructor);
                    } else {
                        composer5.useNode();
                    }
                    ComposeUtils.updateStateIfChanged(composer5, NodeSetters.SET_MEASURE_POLICY, rowMeasurePolicy);
                    ComposeUtils.updateStateIfChanged(composer5, NodeSetters.SET_LOCALS, compositionContext);
                    UpdateFunction updateFunction = NodeSetters.SET_COMPOSITE_KEY_HASH;
                    // The hash is written when inserting or when the remembered value differs from
                    // compositeKey, so a reused node with an unchanged hash skips
                    // applyCompositeKeyHash.
                    if (composer5.inserting || !kotlin.jvm.internal.Intrinsics.areEqual(composer5.rememberedValue(), Integer.valueOf(compositeKey))) {
                        Preconditions.applyCompositeKeyHash(compositeKey, composer5, compositeKey, updateFunction);
                    }
                    ComposeUtils.updateStateIfChanged(composer5, NodeSetters.SET_MODIFIER, materializedModifier);
                    // The row's children come from RowContents.empty, invoked with the shared row
                    // scope and flags 6 before the node is closed.
                    RowContents.empty.invoke(RowScopeInstance.INSTANCE, composer5, 6);
                    // endNode(true) closes the reusable node opened by startReusableNode. Dropping
                    // either call unbalances the composer's group structure.
                    composer5.endNode(true);
                }
                return Unit.INSTANCE;
            case 6:
                // As in mode 13, incoming flags are discarded and the target reruns with
                // updateChangedFlags(1) as its flags.
                Composer composer6 = (Composer) obj;
                ((Number) obj2).intValue();
                ((ComposableContent) this.target).invoke(BackHandlerKt.updateChangedFlags(1), composer6);
                return Unit.INSTANCE;
            case 7:
                Modifier modifier = (Modifier) obj;
                Modifier element = (Modifier.Element) obj2;
                // ComposedModifier elements are first materialized from their factory against this composer,
                // then chained onto the modifier.
                if (element instanceof ComposedModifier) {
                    // The factory is checked to be a three-argument function, then called with the
                    // empty modifier, the composer held in target and flags 0. Its output is then
                    // materialized in turn.
                    ScopedComposeFunction factory = ((ComposedModifier) element).factory;
                    kotlin.jvm.internal.TypeIntrinsics.beforeCheckcastToFunctionOfArity(factory, 3);
                    Composer composer11 = (Composer) this.target;
                    element = ModifierMaterializer.materialize(composer11, (Modifier) factory.invoke(ModifierCompanion.INSTANCE, composer11, 0));
                }
                // The result is the incoming modifier followed by the element, whether or not it
                // was materialized, so elements keep their order.
                return modifier.then(element);
            case 8:
                Composer composer7 = (Composer) obj;
                ((Number) obj2).intValue();
                // selectionHandles is called with the SelectionManager target and
                // updateChangedFlags(1), whatever flags arrived.
                SelectionHandles.selectionHandles((SelectionManager) this.target, composer7, BackHandlerKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            case 9:
                Composer composer8 = (Composer) obj;
                ((Number) obj2).intValue();
                // Here the row scope is the target itself, and the flags passed to
                // updateChangedFlags are 7, not 1.
                RowContents.none((RowScope) this.target, composer8, BackHandlerKt.updateChangedFlags(7));
                return Unit.INSTANCE;
            case 10:
                // The target maps the holder and the value to a list, and that list is what gets
                // checked and saved.
                SaveableHolder scope = (SaveableHolder) obj;
                // Non-null items must pass scope.registry when a checker is set, or the save fails. Null
                // items are not checked.
                List<Object> list = (List) ((Function2) this.target).invoke(scope, obj2);
                int size = list.size();
                for (int i6 = 0; i6 < size; i6++) {
                    Object item = list.get(i6);
                    if (item != null) {
                        StateRegistry checker = scope.registry;
                        if (checker != null && !checker.canBeSaved(item)) {
                            throw new IllegalArgumentException("item can't be saved");
                        }
                    }
                }
                // An empty list saves as null. A non-empty one is copied into a new ArrayList, so
                // later changes to the source list do not reach the saved copy.
                return list.isEmpty() ? null : new ArrayList(list);
            case 11:
                // The drag value reaches onDrag as the ValueWrapper's value field.
                PointerChange source = (PointerChange) obj;
                ((TextDragObserver) this.target).onDrag(((ValueWrapper) obj2).value);
                return Unit.INSTANCE;
            case 12:
                ObservedReceiver receiver = (ObservedReceiver) obj;
                ObservedArgument argument = (ObservedArgument) obj2;
                ReadObservingNode node = (ReadObservingNode) this.target;
                // invalidated is false after the observed call has run, and true when node.layoutNode.isAttached() did not
                // hold and nothing was observed.
                if (node.layoutNode.isAttached()) {
                    // requireOwner is only reached when the layout node is attached, and that
                    // owner's snapshot observer records the reads.
                    Owner owner = (Owner) OwnerLookup.requireOwner(node.layoutNode);
                    OwnerSnapshotObserver snapshotObserver = owner.getSnapshotObserver();
                    // The ObservedCall built with kind 5 carries the node, receiver and argument.
                    // observeReads gets the node, ReadObservingNodes.invalidate and this call.
                    ObservedCall c5 = new ObservedCall(node, receiver, argument, 5);
                    snapshotObserver.observeReads(node, ReadObservingNodes.invalidate, c5);
                    node.invalidated = false;
                } else {
                    node.invalidated = true;
                }
                return Unit.INSTANCE;
            case 13:
                Composer composer9 = (Composer) obj;
                ((Number) obj2).intValue();
                ((ComposableContent) this.target).invoke(BackHandlerKt.updateChangedFlags(1), composer9);
                return Unit.INSTANCE;
            case 14:
                Set<Object> set = (Set) obj;
                Snapshot eh = (Snapshot) obj2;
                Object pendingResume = null;
                // Changes are ignored when the state compares below Idle, and in that case no
                // continuation is resumed.
                RecomposerCore controller = (RecomposerCore) this.target;
                synchronized (controller.stateLock) {
                    // Changes are recorded only while the state compares at or past Idle, and only
                    // under controller.stateLock.
                    if (((RecomposerState) controller.state.getValue()).compareTo(RecomposerState.Idle) >= 0) {
                        MutableScatterSet pending = controller.snapshotInvalidations;
                        if (set instanceof ScatterSetWrapper) {
                            MutableScatterSet scatterSet = ((ScatterSetWrapper) set).set;
                            Object[] elements = scatterSet.elements;
                            long[] metadata = scatterSet.metadata;
                            // Only metadata words 0 to length - 2 are scanned. With fewer than two
                            // words, lastIndex is negative and nothing is read.
                            int lastIndex = metadata.length - 2;
                            if (lastIndex >= 0) {
                                int group = 0;
                                while (true) {
                                    long word = metadata[group];
                                    if ((((~word) << 7) & word & (-9187201950435737472L)) != -9187201950435737472L) {
                                        // slotCount is 8 for groups before lastIndex and 7 for the
                                        // last one. At group == lastIndex, ~0 >>> 31 is 1; earlier
                                        // groups give ~ of a negative number, which is
                                        // non-negative, and so 0.
                                        int slotCount = 8 - ((~(group - lastIndex)) >>> 31);
                                        for (int slot = 0; slot < slotCount; slot++) {
                                            // Only slots whose low control byte is below 128 are
                                            // read. The word shifts 8 bits per slot to bring up
                                            // the next byte.
                                            if ((255 & word) < 128) {
                                                // (group << 3) + slot turns the group and slot into
                                                // an elements index; for example, group 2, slot 5
                                                // gives 21.
                                                Object changed = elements[(group << 3) + slot];
                                                // StateObjectImpl entries count only when isReadIn(1) holds. Any other
                                                // change is always recorded.
                                                if (!(changed instanceof StateObjectImpl) || ((StateObjectImpl) changed).isReadIn(1)) {
                                                    pending.add(changed);
                                                }
                                            }
                                            word >>= 8;
                                        }
                                        // Only the last group has fewer than 8 slots, so this ends
                                        // the scan after it.
                                        if (slotCount != 8) {
                                            break;
                                        }
                                    }
                                    if (group == lastIndex) {
                                        break;
                                    }
                                    group++;
                                }
                            }
                        } else {
                            // Plain sets get the same filter through the iterator: StateObjectImpl
                            // entries not read in 1 are skipped, and everything else is added.
                            for (Object changed2 : set) {
                                if (changed2 instanceof StateObjectImpl && !((StateObjectImpl) changed2).isReadIn(1)) {
                                    continue;
                                }
                                pending.add(changed2);
                            }
                        }
                        // The continuation is taken inside the lock but resumed after it is
                        // released, so it never runs while holding controller.stateLock.
                        pendingResume = controller.workContinuation();
                    }
                }
                if (pendingResume != null) {
                    ((kotlinx.coroutines.CancellableContinuation) pendingResume).resumeWith(Unit.INSTANCE);
                }
                return Unit.INSTANCE;
            case 15:
                // count is the incoming tally. Each element matching collectContext adds one, and
                // a mismatch on a non-job key returns Integer.MIN_VALUE.
                int count = ((Number) obj).intValue();
                kotlin.coroutines.CoroutineContext.Element contextElement = (kotlin.coroutines.CoroutineContext.Element) obj2;
                kotlin.coroutines.CoroutineContext.Key key = contextElement.getKey();
                kotlin.coroutines.CoroutineContext.Element collectElement = ((SafeCollector) this.target).collectContext.get(key);
                // For the job key, parents of the emitting job are walked past ScopeCoroutine jobs. The first
                // job found must be the collecting job, or the flow invariant error is thrown.
                if (key == kotlinx.coroutines.Job.Key) {
                    kotlinx.coroutines.Job collectJob = (kotlinx.coroutines.Job) collectElement;
                    kotlinx.coroutines.Job emitter = null;
                    // The walk starts at the emitting job itself and stops at the collecting job
                    // or at the first job that is not a ScopeCoroutine. A null parent ends it with
                    // emitter still null.
                    for (kotlinx.coroutines.Job job = (kotlinx.coroutines.Job) contextElement; job != null; job = job.getParent()) {
                        if (job == collectJob || !(job instanceof kotlinx.coroutines.internal.ScopeCoroutine)) {
                            emitter = job;
                            break;
                        }
                    }
                    if (emitter != collectJob) {
                        throw new IllegalStateException(("Flow invariant is violated:\n\t\tEmission from another coroutine is detected.\n\t\tChild of "
                                + emitter + ", expected child of " + collectJob
                                + ".\n\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'")
                                .toString());
                    }
                    // A null collecting job leaves count unchanged. That case only gets here when
                    // the walk found no emitter.
                    return collectJob != null ? count + 1 : count;
                }
                // Other keys need the very same instance in both contexts: count 2 gives 3 on a
                // match and Integer.MIN_VALUE otherwise.
                return contextElement != collectElement ? Integer.MIN_VALUE : 1 + count;
            case 16:
                float x = ((Number) obj).floatValue();
                float y = ((Number) obj2).floatValue();
                ScrollingNode scrollingNode = (ScrollingNode) this.target;
                // The ScrollByAction work is launched on scrollingNode.getCoroutineScope() and true is returned without waiting for it.
                kotlinx.coroutines.BuildersKt.launch(scrollingNode.getCoroutineScope(), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new ScrollByAction(scrollingNode, x, y, null));
                return true;
            case 17:
                Set<Object> set2 = (Set) obj;
                Snapshot eh2 = (Snapshot) obj2;
                // Each path calls onChanged at most once per invocation and passes the whole set,
                // not only the elements that matched.
                if (!(set2 instanceof ScatterSetWrapper)) {
                    Iterator<Object> it = set2.iterator();
                    while (it.hasNext()) {
                        Object next = it.next();
                        // The first element that is not a StateObjectImpl, or is one with isReadIn(4), hands the whole
                        // set to n once and stops scanning.
                        if (!(next instanceof StateObjectImpl) || ((StateObjectImpl) next).isReadIn(4)) {
                            ((StateChangeReceiver) this.target).onChanged(set2);
                            break;
                        }
                    }
                } else {
                    MutableScatterSet scatterSet2 = ((ScatterSetWrapper) set2).set;
                    Object[] elements2 = scatterSet2.elements;
                    long[] metadata2 = scatterSet2.metadata;
                    int lastIndex2 = metadata2.length - 2;
                    if (lastIndex2 >= 0) {
                        int group2 = 0;
                        while (true) {
                            long word2 = metadata2[group2];
                            // The scan layout matches mode 14: 8 slots per group, 7 in the last,
                            // and slot index (group << 3) + slot.
                            if ((((~word2) << 7) & word2 & (-9187201950435737472L)) != -9187201950435737472L) {
                                int slotCount2 = 8 - ((~(group2 - lastIndex2)) >>> 31);
                                for (int slot2 = 0; slot2 < slotCount2; slot2++) {
                                    if ((255 & word2) < 128) {
                                        Object changed3 = elements2[(group2 << 3) + slot2];
                                        if (!(changed3 instanceof StateObjectImpl) || ((StateObjectImpl) changed3).isReadIn(4)) {
                                            ((StateChangeReceiver) this.target).onChanged(set2);
                                            // Returning here ends the scan at the first match, so
                                            // the receiver is not notified twice.
                                            return Unit.INSTANCE;
                                        }
                                    }
                                    word2 >>= 8;
                                }
                                if (slotCount2 != 8) {
                                    break;
                                }
                            }
                            if (group2 == lastIndex2) {
                                break;
                            }
                            group2++;
                        }
                    }
                }
                return Unit.INSTANCE;
            case 18:
                Set set3 = (Set) obj;
                Snapshot eh3 = (Snapshot) obj2;
                // pendingChanges holds null, a single Set, or a List of Sets. The new set is
                // merged into whichever is there and published with compareAndSet.
                while (true) {
                    SnapshotStateObserver observer = (SnapshotStateObserver) this.target;
                    AtomicReference pendingChanges = observer.pendingChanges;
                    Object current = pendingChanges.get();
                    Collection merged;
                    // null becomes the set itself, one set becomes a two-item list, and a list of
                    // 2 sets becomes a new list of 3.
                    if (current == null) {
                        merged = set3;
                    } else if (current instanceof Set) {
                        merged = kotlin.collections.CollectionsKt.listOf(new Set[]{(Set) current, set3});
                    } else {
                        if (!(current instanceof List)) {
                            // Any other stored value goes to throwIllegalState with the message
                            // "Unexpected notification".
                            UiPrimitives.throwIllegalState("Unexpected notification");
                            throw null;
                        }
                        merged = CollectionsKt.plus((Collection) current, CollectionsKt.listOf(set3));
                    }
                    // A failed swap is retried with the same merged value while pendingChanges
                    // still holds current. Once another thread replaces it, the outer loop
                    // rebuilds merged from the new value.
                    do {
                        if (pendingChanges.compareAndSet(current, merged)) {
                            // Scheduling through observer.onChangedExecutor happens only after a successful swap,
                            // and only when hasPendingChanges allows it.
                            if (SnapshotStateObserver.hasPendingChanges(observer)) {
                                ((Function1) observer.onChangedExecutor).invoke(new SendNotifications(1, observer));
                            }
                            return Unit.INSTANCE;
                        }
                    } while (pendingChanges.get() == current);
                }
            case 19:
                Composer composer10 = (Composer) obj;
                ((Number) obj2).intValue();
                ((bM) this.target).a(BackHandlerKt.updateChangedFlags(1), composer10);
                return Unit.INSTANCE;
            default:
                long packed = ((xo) obj).a;
                return new qo(((j6) this.target).a(0L, packed, (oq) obj2));
        }
    }

    /**
     * Every constructor passes arity 2 to Lambda, matching invoke's two parameters.
     */
    public LambdaWrapper(int arity, int mode, Object target) {
        super(2);
        this.mode = mode;
        this.target = target;
    }

    /**
     * Shortcut for mode 5: the PaddingValues become the target used to pad the fixed-size row.
     */
    public LambdaWrapper(PaddingValues shape) {
        super(2);
        this.mode = 5;
        this.target = shape;
    }

    /**
     * Pairs a mode with the target its branch casts to.
     */
    public LambdaWrapper(int mode, Object target) {
        super(2);
        this.mode = mode;
        this.target = target;
    }
}
