package unnamed;

import com.google.android.gms.wearable.Node;

import java.util.ArrayList;
import java.util.List;

/** A connected watch as the update check lists it. */
public final class WearNode {
    public final String nodeId;
    public final String displayName;
    public final boolean nearby;

    public WearNode(Node node) {
        this.nodeId = node.getId();
        this.displayName = node.getDisplayName();
        this.nearby = node.isNearby();
    }

    public static List<WearNode> fromNodes(List<Node> nodes) {
        ArrayList<WearNode> list = new ArrayList<>();
        if (nodes != null) {
            for (Node node : nodes) {
                list.add(new WearNode(node));
            }
        }
        return list;
    }
}
