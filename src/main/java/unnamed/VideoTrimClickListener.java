/*
 * Click handler that opens the trimmer activity for the media viewer's current item. It does
 * nothing when there is no current item, and shows a toast when no share URI can be made.
 * Otherwise it puts the item and URI into the intent and starts the activity for a result.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import com.selvitro.BVRUltimate.gallery.BvrMediaViewerActivity;
import com.selvitro.BVRUltimate.gallery.TrimmerChatActivity;

public final class VideoTrimClickListener implements View.OnClickListener {
    public final BvrMediaViewerActivity activity;

    public VideoTrimClickListener(BvrMediaViewerActivity bvrMediaViewerActivity) {
        this.activity = bvrMediaViewerActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        MediaItem currentItem = this.activity.getCurrentItem();
        if (currentItem == null) {
            return;
        }
        Uri shareUri = this.activity.getShareUri(currentItem);
        if (shareUri == null) {
            this.activity.showToast("Video file not found");
            return;
        }
        Intent intent = new Intent(this.activity, TrimmerChatActivity.class);
        this.activity.putItemExtras(intent, currentItem, shareUri);
        try {
            // Request code 3001 marks this result when it comes back to the same activity.
            this.activity.startActivityForResult(intent, 3001);
        } catch (SecurityException e) {
            Log.e("BVRUltimateTAG", "Unable to grant trimmer access to URI: ".concat(String.valueOf(shareUri)), e);
            this.activity.showToast("Unable to trim this video. Storage permission is no longer valid.");
        }
    }
}
