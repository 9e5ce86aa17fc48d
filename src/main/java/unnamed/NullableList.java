/*
 * Collects per-index results into a list sized to the tracker's item count and publishes them as
 * an unmodifiable list. setValueAt wraps each value so that a stored null differs from an unset
 * slot. finishList unwraps the slots, and unset ones become null.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class NullableList extends AggregateTask {
    public List entries;

    public NullableList(EmptyTracker emptyTracker) {
        super(emptyTracker, true, true);
        List<PresentValue> list;
        if (emptyTracker.isEmpty()) {
            // An empty tracker gets the shared empty list; the fill loop then runs zero times, so
            // nothing is added to it.
            list = Collections.EMPTY_LIST;
        } else {
            int size = emptyTracker.size();
            Preconditions4.checkNonnegative(size, "initialArraySize");
            list = new ArrayList<>(size);
        }
        for (int i = 0; i < emptyTracker.size(); i++) {
            list.add(null);
        }
        this.entries = list;
        // init runs only after entries holds one null slot per item.
        init();
    }

    @Override
    public final void setValueAt(int i, Object obj) {
        List list = this.entries;
        if (list != null) {
            list.set(i, new PresentValue(obj));
        }
    }

    @Override
    public final void finishList() {
        List list = this.entries;
        if (list != null) {
            int size = list.size();
            Preconditions4.checkNonnegative(size, "initialArraySize");
            ArrayList arrayList = new ArrayList(size);
            Iterator it = list.iterator();
            while (it.hasNext()) {
                PresentValue present = (PresentValue) it.next();
                arrayList.add(present != null ? present.value : null);
            }
            setResult(Collections.unmodifiableList(arrayList));
        }
    }

    @Override
    public final void clearField(int i) {
        // Index 0 throws NullPointerException; any other index drops futures and entries, after
        // which setValueAt and finishList do nothing.
        if (i == 0) {
            throw null;
        }
        this.futures = null;
        this.entries = null;
    }
}
