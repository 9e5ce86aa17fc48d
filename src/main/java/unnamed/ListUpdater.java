/*
 * Inserts or replaces a ListEntry in a list of entries, keeps a parallel list of labels in step
 * with it, and then tells the adapter that the data has changed. Entries are matched by name and
 * tag joined with a colon.
 */
package unnamed;

import android.widget.ArrayAdapter;

import java.util.ArrayList;

public final class ListUpdater implements Runnable {
    /**
     * Holds the entries; index i here corresponds to index i in three.
     */
    public final ArrayList item;
    public final ArrayAdapter labels;
    public final ListEntry list;
    /**
     * Holds the labels, kept parallel to item so that both lists always have the same length and
     * order.
     */
    public final ArrayList three;

    public ListUpdater(ArrayList arrayList, ListEntry listEntry, ArrayList arrayList2, ArrayAdapter arrayAdapter) {
        this.item = arrayList;
        this.list = listEntry;
        this.three = arrayList2;
        this.labels = arrayAdapter;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Find an existing entry with the same name and tag, or -1 if none.
        int index = -1;
        for (int i = 0; i < this.item.size(); i++) {
            ListEntry entry = (ListEntry) this.item.get(i);
            // The key is name and tag joined with a colon, so "cam" with tag "1" matches as
            // "cam:1". The pairs ("a:b", "c") and ("a", "b:c") also produce the same key, "a:b:c".
            if ((entry.name + ":" + entry.tag).equals(this.list.name + ":" + this.list.tag)) {
                index = i;
                break;
            }
        }
        if (index < 0) {
            // A new entry and its label are appended to both lists together, so their indexes stay
            // aligned.
            this.item.add(this.list);
            this.three.add(this.list.getLabel());
        } else {
            // A matching entry is replaced where it stands, keeping its position in both lists.
            this.item.set(index, this.list);
            this.three.set(index, this.list.getLabel());
        }
        // The adapter is notified only after both lists have been updated.
        this.labels.notifyDataSetChanged();
    }
}
