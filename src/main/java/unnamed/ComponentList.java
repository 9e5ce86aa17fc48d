/*
 * Holds its own copy of a component list and finds components by class, either by exact class or
 * including subclasses.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

public final class ComponentList {

    public final ArrayList items;

    public ComponentList(ArrayList arrayList) {
        // Copied, so later changes to the caller's list do not affect lookups.
        this.items = new ArrayList(arrayList);
    }

    /**
     * Joins simple class names with " | ", e.g. two components of classes A and B give "A | B"; an
     * empty list gives "".
     */
    public static String describeComponents(ComponentList componentList) {
        ArrayList arrayList = new ArrayList();
        Iterator it = componentList.items.iterator();
        while (it.hasNext()) {
            arrayList.add(((Component) it.next()).getClass().getSimpleName());
        }
        StringBuilder sb = new StringBuilder();
        Iterator it2 = arrayList.iterator();
        if (it2.hasNext()) {
            while (true) {
                sb.append((CharSequence) it2.next());
                if (!it2.hasNext()) {
                    break;
                }
                sb.append((CharSequence) " | ");
            }
        }
        return sb.toString();
    }

    public final Component getComponent(Class clsArg) {
        Iterator it = this.items.iterator();
        while (it.hasNext()) {
            Component model = (Component) it.next();
            // Exact class match only, so a subclass instance is not returned here, unlike
            // getComponents and hasComponent; the first match in list order wins.
            if (model.getClass() == clsArg) {
                return model;
            }
        }
        return null;
    }

    public final ArrayList getComponents(Class clsArg) {
        ArrayList list = new ArrayList();
        Iterator it = this.items.iterator();
        while (it.hasNext()) {
            Component model = (Component) it.next();
            // isAssignableFrom accepts the class itself, its subclasses and implementers; results
            // keep list order.
            if (clsArg.isAssignableFrom(model.getClass())) {
                list.add(model);
            }
        }
        return list;
    }

    public final boolean hasComponent(Class clsArg) {
        Iterator it = this.items.iterator();
        while (it.hasNext()) {
            if (clsArg.isAssignableFrom(((Component) it.next()).getClass())) {
                return true;
            }
        }
        return false;
    }
}
