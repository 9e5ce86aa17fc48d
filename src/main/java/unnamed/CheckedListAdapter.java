/*
 * Array adapter for a dialog's item list that marks rows as checked when they are shown. It reads
 * the checked state from the owner's boolean array u, indexed by row position.
 */
package unnamed;

import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import androidx.appcompat.app.AlertController$RecycleListView;

public final class CheckedListAdapter extends ArrayAdapter {
    public final AlertController$RecycleListView listView;
    public final AlertParams owner;
    public CheckedListAdapter(AlertParams owner, ContextThemeWrapper context, int res, CharSequence[] items, AlertController$RecycleListView listView) {
        super(context, res, android.R.id.text1, (Object[]) items);
        this.owner = owner;
        this.listView = listView;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        boolean[] u = owner.u;
        // A null array leaves every row alone, and a false flag does not uncheck a row.
        if (u != null && u[position]) {
            listView.setItemChecked(position, true);
        }
        return view;
    }
}
