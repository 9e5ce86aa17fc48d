/*
 * Tree node holding an offset and two ordered child lists, containers and leaves, with linear
 * lookups by id. findLeaf and findContainer each scan their list in the order children were added
 * and return the first match, or null when none matches. toString combines NodeBase's description
 * of the id with both lists.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;

public final class TreeNode extends NodeBase {
    public final ArrayList<TreeNode> containers;
    public final ArrayList<LeafNode> leaves;
    public final long offset;

    public TreeNode(int id, long offset) {
        super(id);
        this.offset = offset;
        this.leaves = new ArrayList<>();
        this.containers = new ArrayList<>();
    }

    /**
     * When ids are duplicated, the earliest added child wins.
     */
    public final LeafNode findLeaf(int id) {
        ArrayList<LeafNode> leaves = this.leaves;
        int size = leaves.size();
        for (int i = 0; i < size; i++) {
            LeafNode next = leaves.get(i);
            if (next.id == id) {
                return next;
            }
        }
        return null;
    }

    public final TreeNode findContainer(int id) {
        ArrayList<TreeNode> containers = this.containers;
        int size = containers.size();
        for (int i = 0; i < size; i++) {
            TreeNode next = containers.get(i);
            if (next.id == id) {
                return next;
            }
        }
        return null;
    }

    @Override
    public final String toString() {
        return NodeBase.describe(this.id) + " leaves: " + Arrays.toString(this.leaves.toArray()) + " containers: " + Arrays.toString(this.containers.toArray());
    }
}
