/*
 * Abstract node with a parent link, stamped on construction with the current SnapshotRegistry id.
 */
package unnamed;

public abstract class TreeNode extends NodeRecord {

    public TreeNode parent;

    public int serialNumber;

    public TreeNode() {
        serialNumber = SnapshotRegistry.current().getId();
    }

    public abstract TreeNode copy();

    public abstract void attachChild(TreeNode child);
}
