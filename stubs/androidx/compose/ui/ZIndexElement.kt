// Stand-in for Compose UI's ZIndexElement (Modifier.zIndex).
package androidx.compose.ui

import unnamed.ModifierNode
import unnamed.NodeElement
import unnamed.ZIndexNode

/** zIndex: draws above siblings of a lower zIndex and takes touches before them. */
class ZIndexElement(@JvmField val zIndex: Float) : NodeElement<ZIndexNode>() {
    override fun create() = ZIndexNode(zIndex)

    override fun update(node: ModifierNode) {
        (node as ZIndexNode).zIndex = zIndex
    }

    override fun equals(other: Any?) = other is ZIndexElement && other.zIndex == zIndex

    override fun hashCode() = zIndex.hashCode()
}
