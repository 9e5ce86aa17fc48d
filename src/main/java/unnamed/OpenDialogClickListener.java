/*
 * On click, opens a dialog titled with the item's display name that lists the popup_menu_item
 * string array. A choice is handled by an ItemMenuClickListener bound to the same adapter and
 * item.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import com.selvitro.BVRUltimate.R;

public final class OpenDialogClickListener implements View.OnClickListener {
    public final RecordingListAdapter adapter;
    public final MediaItem item;

    public OpenDialogClickListener(RecordingListAdapter recordingListAdapter, MediaItem mediaItem) {
        this.adapter = recordingListAdapter;
        this.item = mediaItem;
    }

    @Override
    public final void onClick(View view) {
        Context requireContext = this.adapter.hostFragment.requireContext();
        AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(requireContext, 0);
        DialogBuilder dialogBuilder = alertDialogBuilder.setTitle(this.item.displayName);
        ItemMenuClickListener itemMenuClickListener = new ItemMenuClickListener(this.adapter, this.item);
        AlertParams alertParams = dialogBuilder.params;
        // Items and their listener are written straight into the builder's params after setTitle;
        // both must be set before show() builds the dialog.
        alertParams.items = alertParams.context.getResources().getTextArray(R.array.popup_menu_item);
        alertParams.onClickListener = itemMenuClickListener;
        dialogBuilder.show();
    }
}
