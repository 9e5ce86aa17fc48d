/*
 * Handles a click on a row of a multi-choice alert list. It copies the list view's checked state
 * for that row into the array held by the alert parameters, then passes the row index and its new
 * checked state to the listener in owner.y, together with the handle's dialog.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.app.AlertController$RecycleListView;

public final class AlertListItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    public final AlertParams owner;

    public final AlertController$RecycleListView listView;

    public final AlertDialogHandle dialog;

    public AlertListItemClickListener(AlertParams alertParams, AlertController$RecycleListView listView, AlertDialogHandle dialog) {
        this.owner = alertParams;
        this.listView = listView;
        this.dialog = dialog;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int i, long j) {
        // The array may be null, and then only the listener is notified; when present it is
        // indexed by row position, so it must be at least as long as the list.
        boolean[] checkedItems = owner.u;
        if (checkedItems != null)
            checkedItems[i] = this.listView.isItemChecked(i);
        owner.y.onClick(dialog.dialog, i, this.listView.isItemChecked(i));
    }
}
