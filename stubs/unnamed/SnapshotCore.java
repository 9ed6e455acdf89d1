// Stand-in holder for library statics the files call on SnapshotCore; here the default methods of Kotlin's CoroutineContext.Element and Compose UI's node lookups.
package unnamed;

import kotlin.coroutines.CoroutineContext;

public final class SnapshotCore {
    public static CoroutineContext withoutKey(CoroutineContext.Element element, CoroutineContext.Key key) {
        return CoroutineContext.Element.DefaultImpls.minusKey(element, key);
    }

    public static CoroutineContext.Element elementFor(CoroutineContext.Element element, CoroutineContext.Key key) {
        return CoroutineContext.Element.DefaultImpls.get(element, key);
    }

    public static CoroutineContext combine(CoroutineContext context, CoroutineContext other) {
        return CoroutineContext.DefaultImpls.plus(context, other);
    }

    /** Hyphens.equals. */
    public static boolean isEqual(int hyphens, int other) {
        return hyphens == other;
    }

    /** requireLayoutNode: the layout node whose chain holds node. */
    public static LayoutNode layoutNodeOf(DelegatableNode node) {
        LayoutNode layoutNode = ((ModifierNode) node).node.layoutNode;
        if (layoutNode == null) {
            throw new IllegalStateException("Cannot obtain node coordinator. Is the Modifier.Node attached?");
        }
        return layoutNode;
    }

    /** A node walk's stack: pop removes the last node (null when empty). */
    public static ModifierNode pop(MutableVector stack) {
        return stack == null || stack.size == 0 ? null : (ModifierNode) stack.removeAt(stack.size - 1);
    }

    /** Pushes the head of each child layout's chain below node's layout. */
    public static void pushChildren(MutableVector stack, ModifierNode node) {
        for (LayoutNode child : layoutNodeOf(node).children) {
            stack.add(child.nodes.head);
        }
    }

    /** The pending work of a snapshotable object (the object itself). */
    public static Snapshotable forSnapshotable(Snapshotable snapshotable) {
        return snapshotable;
    }

    /** requireLayoutCoordinates: the coordinator node works on. */
    public static Coordinates coordinatesOf(DelegatableNode node) {
        // This returns the node's coordinator even when it is null or detached. Compose's
        // requireLayoutCoordinates throws for a detached node.
        return ((ModifierNode) node).node.coordinator;
    }
}
