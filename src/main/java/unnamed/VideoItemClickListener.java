/*
 * Opens the media entry at one adapter position when its view is clicked. Entries whose name ends
 * in .json start RawPlayerActivity with their path. Other entries get a content Uri, either their
 * own or one made by FileProvider from a non-empty file path, and are sent to an external viewer
 * with ACTION_VIEW. Each failure, including any thrown exception, ends in a message through
 * sendToSpaceActivity rather than an error leaving this method.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import androidx.core.content.FileProvider;

import com.selvitro.BVRUltimate.SpaceProj.RawPlayerActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

public final class VideoItemClickListener implements View.OnClickListener {

    public final VideoPreviewAdapter host;
    public final  int position;

    public VideoItemClickListener(VideoPreviewAdapter adapter, int pos) {
        host = adapter;
        position = pos;
    }

    @Override
    public final void onClick(View v) {
        Activity act = host.activity;
        ArrayList<MediaEntry> items = host.items;

        try {
            // The list is read at click time, but the position was fixed at construction, so the
            // bounds are rechecked here.
            if (items == null || position < 0 || position >= items.size()) {
                Log.e("BVRUltimateTAG", "Invalid position: " + position);
                host.sendToSpaceActivity("Video item not found");
                return;
            }

            MediaEntry item = items.get(position);

            if (item == null) {
                Log.e("BVRUltimateTAG", "SquareViewItem is null at pos: " + position);
                host.sendToSpaceActivity("Video item not found");
                return;
            }

            String fileName = item.name;
            // A name ending in .json (any case) opens the raw player with item.path as the path.
            if (fileName != null && fileName.toLowerCase(Locale.US).endsWith(".json")) {
                String jsonPath = item.path;

                ActivityHolder holder = host.spaceActivityRef;
                if (holder != null) {
                    // The holder is notified before launch; a null holder just skips that step.
                    holder.onItemOpened( position);
                }

                Intent intent = new Intent(act, RawPlayerActivity.class);
                intent.putExtra("RAW_JSON_PATH", jsonPath);
                act.startActivity(intent);
                return;
            }

            String path = item.path;
            Uri videoUri = item.uri;
            // The stored Uri is used only when it is present and usesUri is set; otherwise a file
            // path is needed, e.g. a set Uri with usesUri false still falls through to the path.
            if (videoUri == null  || !item.usesUri) {
                if (path != null && !path.trim().isEmpty()) {

                    File videoFile = new File(path);

                    // A missing or zero-length file is rejected before any Uri is made for it.
                    if (!videoFile.exists() || videoFile.length() <= 0) {
                        Log.e("BVRUltimateTAG", "Video file missing/empty: " + path);
                        host.sendToSpaceActivity("Video file not found");
                        return;
                    }

                    // getUriForFile throws IllegalArgumentException for a file outside the
                    // provider's configured paths; the catch below turns that into a message.
                    String authority = act.getPackageName() + ".provider";
                    videoUri = FileProvider.getUriForFile(act, authority, videoFile);
                } else {
                    videoUri = null;
                }
            }

            if (videoUri == null) {
                Log.e("BVRUltimateTAG", "videoUri is null. pos=" + position + " path=" + path);
                host.sendToSpaceActivity("Unable to open video");
                return;
            }

            ActivityHolder holder = host.spaceActivityRef;
            if (holder != null) {
                holder.onItemOpened( position);
            }

            Intent intent = new Intent(Intent.ACTION_VIEW);

            intent.setDataAndType(videoUri, "video/*");
            // The read grant lets the chosen viewer open the content Uri; NO_HISTORY keeps the
            // viewer out of the back stack once the user leaves it.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);

            // Without a matching activity, startActivityForResult would throw
            // ActivityNotFoundException, so checking first allows the install hint; 3003 is the
            // request code for the result.
            if (intent.resolveActivity(act.getPackageManager()) != null) {
                act.startActivityForResult(intent, 3003);
            } else {
                host.sendToSpaceActivity("Install a video player");
            }

        } catch (Exception e) {
            // Any exception, such as one from getUriForFile, is logged and reported here instead
            // of propagating.
            Log.e("BVRUltimateTAG", "VideoView exception: " + e);
            host.sendToSpaceActivity("Unable to open video");
        }
    }
}
