/*
 * Opens the trimmer screen for the video at a given adapter position. It copies the item's path,
 * flags and name into the intent, resolves a content URI, preferring the item's own and otherwise
 * building one through FileProvider, and starts the activity for a result with request code 3001.
 * A missing item returns silently, a missing URI shows a toast, and any thrown error is logged and
 * shown as a toast.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.selvitro.BVRUltimate.trimmer.TrimmerActivity;

import java.io.File;

public final class TrimmerClickListener implements View.OnClickListener {
    public final VideoPreviewAdapter adapter;
    public final int position;

    public TrimmerClickListener(VideoPreviewAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        int position = this.position;
        VideoPreviewAdapter adapter = this.adapter;
        Activity activity = adapter.activity;
        try {
            // A stale position can make get throw; the catch below turns that into the toast.
            MediaEntry item = (MediaEntry) adapter.items.get(position);
            if (item == null) {
                return;
            }
            String path = item.path;
            Intent intent = new Intent(activity, TrimmerActivity.class);
            intent.putExtra("POSITION", position);
            intent.putExtra("sqItem.AbsolutePath", item.path);
            intent.putExtra("sqItem.IsUri", item.usesUri);
            intent.putExtra("sqItem.IsExternal", item.isExternalSd);
            intent.putExtra("sqItem.FileName", item.name);
            Uri uri = item.uri;
            // A file URI is built only for a non-blank path that exists; the authority is the
            // package name plus .provider, which has to match the declared FileProvider.
            if (uri == null && path != null && !path.trim().isEmpty()) {
                File file = new File(path);
                if (file.exists()) {
                    uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", file);
                }
            }
            if (uri == null) {
                Toast.makeText(activity, "Video file not found", Toast.LENGTH_LONG).show();
                return;
            }
            intent.putExtra("sqItem.uri", uri.toString());
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            activity.startActivityForResult(intent, 3001);
        } catch (Throwable error) {
            Log.e("BVRUltimateTAG", "Trim failed", error);
            Toast.makeText(activity, "Could not open trimmer", Toast.LENGTH_LONG).show();
        }
    }
}
