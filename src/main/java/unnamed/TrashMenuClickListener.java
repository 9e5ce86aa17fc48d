package unnamed;

import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import com.selvitro.BVRUltimate.gallery.BvrTrashActivity;

import java.util.ArrayList;

/**
 * The Trash screen's menu: 1 refresh, 2 select all, 3 clear selection, 4 restore, 5 delete
 * permanently, 6 empty the Trash.
 */
public final class TrashMenuClickListener implements Toolbar.OnMenuItemClickListener {
    public final BvrTrashActivity activity;

    public TrashMenuClickListener(BvrTrashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        BvrTrashActivity a = activity;
        switch (item.getItemId()) {
            case 1:
                a.startScan();
                return true;
            case 2:
                a.adapter.selectAll();
                return true;
            case 3:
                a.adapter.clearSelection();
                return true;
            case 4:
                a.showConfirmDialog(a.adapter.getSelectedItems(), true);
                return true;
            case 5:
                a.showConfirmDialog(a.adapter.getSelectedItems(), false);
                return true;
            case 6:
                a.showConfirmDialog(new ArrayList<>(a.adapter.items), false);
                return true;
            default:
                return false;
        }
    }
}
