/*
 * Shares the photo at a fixed list position through the system chooser. It resolves a local file
 * from the item's URI or stored path, checks that file with checkMotionPhoto, wraps it in a
 * FileProvider URI and sends it.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import androidx.core.content.FileProvider;

import com.selvitro.BVRUltimate.SpaceProj.SpacePhotoActivity;

import java.io.File;
import java.util.ArrayList;

public final class SharePhotoClickListener implements View.OnClickListener {

    public final PhotoShareController controller;
    public final int position;

    public SharePhotoClickListener(PhotoShareController controller, int position) {
        this.controller = controller;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        ArrayList arrayList = this.controller.items;
        SpacePhotoActivity spacePhotoActivity = this.controller.activity;
        try {
            Uri uri = ((MediaItem) arrayList.get(this.position)).uri;
            boolean isVideo = ((MediaItem) arrayList.get(this.position)).isVideo;
            String path = ((MediaItem) arrayList.get(this.position)).path;
            File file = null;
            if (uri != null) {
                try {
                    String value;
                    // A content URI needs a resolver to find a file path; any other scheme uses
                    // the URI path directly.
                    if (uri.getScheme() != null && uri.getScheme().startsWith("content")) {
                        value = UriPathResolver.getPath(spacePhotoActivity, uri);
                    } else {
                        value = uri.getPath();
                    }
                    if (value != null) {
                        file = new File(value);
                        PhotoShareController.checkMotionPhoto(file);
                        file.toString();
                    }
                } catch (Exception e) {
                    Log.w("BVRUltimateTAG", "⚠️ Motion photo detection failed", e);
                }
            }
            // The stored path is tried only when the URI produced no file; a file taken from the
            // URI that does not exist is kept and ends in File not found.
            if (file == null && path != null) {
                file = new File(path);
                if (file.exists()) {
                    PhotoShareController.checkMotionPhoto(file);
                }
            }
            if (file == null || !file.exists()) {
                this.controller.showMessage("⚠️ File not found");
                return;
            }
            // The authority is the package name plus .provider and must match a FileProvider
            // declared for this file's location, or the call throws.
            Uri uriForFile = FileProvider.getUriForFile(spacePhotoActivity, spacePhotoActivity.getPackageName() + ".provider", file);
            Intent intent = new Intent("android.intent.action.SEND");
            // Flag 1 grants the receiving app read access to the content URI.
            intent.addFlags(1);
            intent.setType("image/*");
            intent.putExtra("android.intent.extra.STREAM", uriForFile);
            spacePhotoActivity.startActivity(Intent.createChooser(intent, "Share via"));
        } catch (Exception e) {
            Log.e("BVRUltimateTAG", "❌ Share failed", e);
            this.controller.showMessage("Cannot share file");
        }
    }
}
