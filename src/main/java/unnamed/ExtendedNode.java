/*
 * A RouteItem that keeps an ordered list of child items and a map from child id to the child's
 * ChildDescriptor; updateChildren rebuilds both together from descriptors resolved through the
 * owner. isDisabledBy reads that map, and isInstalled checks the registry's active items.
 */
package unnamed;

import java.util.ArrayList;

public final class ExtendedNode extends RouteItem {
    public final ArrayList children = new ArrayList();
    public final CompactMap childMap = new CompactMap(0);

    public ExtendedNode(RouteProvider owner, String displayName, String url) {
        super(owner, displayName, url, false);
    }

    public boolean isInstalled() {
        // The thread check runs before the registry is read.
        RouteRegistry.checkThread();
        return RouteRegistry.getInstance().getActiveItems().contains(this);
    }

    public boolean isDisabledBy(RouteItem parent) {
        ChildDescriptor parentNode = (ChildDescriptor) childMap.get(parent.id);
        // A parent with no entry in the map counts as not disabling this item.
        return (parentNode != null && parentNode.disabled);
    }

    public void updateChildren(ArrayList nodes) {
        // All three collections are cleared first, so children from an earlier update cannot
        // remain.
        selectedChildren.clear();
        ArrayList orderedChildren = this.children;
        orderedChildren.clear();
        CompactMapBase map = this.childMap;
        map.clear();
        
        for (int i = 0, size1 = nodes.size(); i < size1; i++) {
            ChildDescriptor depNode = (ChildDescriptor) nodes.get(i);
            String pkgName = depNode.descriptor.getId();
            // A descriptor whose id the owner cannot resolve is left out of both the list and the
            // map.
            RouteItem child = this.owner.findById(pkgName);
            if (child != null) {
                orderedChildren.add(child);
                map.put(child.id, depNode);
                // Only descriptor states 2 and 3 mark a child as selected.
                if (depNode.state == 2 || depNode.state == 3)
                    selectedChildren.add(child);
            }
        }

        // Event 259 is sent after every rebuild, even when the list of nodes is empty.
        RouteRegistry.getInstance().notifier.send(259, this);
    }
}
