/*
 * Click handler that closes the trash activity by calling finish() on it, whatever view was
 * clicked.
 */
package unnamed;

import android.view.View;

import com.selvitro.BVRUltimate.gallery.BvrTrashActivity;

public final class TrashCloseListener implements View.OnClickListener {
    public final BvrTrashActivity activity;

    public TrashCloseListener(BvrTrashActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.activity.finish();
    }
}
