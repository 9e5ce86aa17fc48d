/*
 * Click handler that shares the media item at a fixed pager position. It resolves a local file
 * from the item's URI, or falls back to its stored path. It then exposes the file through the
 * app's `FileProvider` and opens a share chooser for an image send intent. A missing file or any
 * failure is reported through the adapter's listener instead of crashing.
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

public final class ShareClickListener implements View.OnClickListener {
    public final MotionPhotoPagerAdapter adapter;
    public final int position;

    public ShareClickListener(MotionPhotoPagerAdapter motionPhotoPagerAdapter, int position) {
        this.adapter = motionPhotoPagerAdapter;
        this.position = position;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int position = this.position;
        MotionPhotoPagerAdapter motionPhotoPagerAdapter = this.adapter;
        ArrayList arrayList = motionPhotoPagerAdapter.items;
        SpacePhotoActivity spacePhotoActivity = motionPhotoPagerAdapter.activity;
        try {
            // The position was captured when the listener was made, so the list may have changed
            // since; an out-of-range index throws and is caught by the outer handler.
            Uri uri = ((MediaEntry) arrayList.get(position)).uri;
            boolean checked = ((MediaEntry) arrayList.get(position)).usesUri;
            String path = ((MediaEntry) arrayList.get(position)).path;
            File file = null;
            if (uri != null) {
                try {
                    // Content URIs are turned into a file path by the app helper, and other URIs
                    // use their path directly; a null scheme counts as a non-content URI.
                    String filePath = (uri.getScheme() == null || !uri.getScheme().startsWith("content")) ? uri.getPath() : AppUtils.getFilePath(spacePhotoActivity, uri);
                    if (filePath != null) {
                        file = new File(filePath);
                        MotionPhotoPagerAdapter.isMotionJpegFast2(file);
                        file.toString();
                    }
                } catch (Exception e) {
                    // A failure while resolving from the URI is only logged, so the stored path
                    // can still be tried below.
                    Log.w("BVRUltimateTAG", "⚠️ Motion photo detection failed", e);
                }
            }
            // The path is a fallback, used only when the URI gave no file.
            if (file == null && path != null) {
                file = new File(path);
                if (file.exists()) {
                    MotionPhotoPagerAdapter.isMotionJpegFast2(file);
                }
            }
            // A missing file ends the share with a user notice before any provider URI is built.
            if (file == null || !file.exists()) {
                motionPhotoPagerAdapter.notifyListener("⚠️ File not found");
                return;
            }
            // The authority is the package name plus ".provider" and must match the provider
            // declared for the app, or `getUriForFile` throws.
            Uri shareUri = FileProvider.getUriForFile(spacePhotoActivity, spacePhotoActivity.getPackageName() + ".provider", file);
            Intent intent = new Intent("android.intent.action.SEND");
            // Without the read grant, the receiving app could not open the content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setType("image/*");
            intent.putExtra("android.intent.extra.STREAM", shareUri);
            spacePhotoActivity.startActivity(Intent.createChooser(intent, "Share via"));
        } catch (Exception e) {
            Log.e("BVRUltimateTAG", "❌ Share failed", e);
            // Any failure, including a bad index or an unmatched provider, is logged and shown as
            // a generic share error.
            motionPhotoPagerAdapter.notifyListener("Cannot share file");
        }
    }
}
