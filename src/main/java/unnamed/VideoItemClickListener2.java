/*
 * Opens the clicked gallery item in VideoEditorActivity. The item's path, name, flags and a
 * content Uri are copied into intent extras. Any location metadata is then read with a
 * MediaMetadataRetriever, and the editor is started for a result with request code 3002. If
 * building the Uri or reading the location fails, the error is logged and the step is skipped. Any
 * other failure is logged, and the editor is not opened.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.View;

import androidx.core.content.FileProvider;

import com.selvitro.BVRUltimate.Editor.VideoEditorActivity;

import java.io.File;
import java.util.ArrayList;

/**
 * Click listener that opens a gallery item in the video editor.
 */
public final class VideoItemClickListener2 implements View.OnClickListener {
  public final VideoPreviewAdapter adapter;
  public final int position;

  public VideoItemClickListener2(VideoPreviewAdapter videoPreviewAdapter, int i) {
    this.adapter = videoPreviewAdapter;
    this.position = i;
  }

  @Override // android.view.View.OnClickListener
  public final void onClick(View view) {
    VideoPreviewAdapter videoPreviewAdapter = this.adapter;
    Activity activity = videoPreviewAdapter.activity;
    ArrayList items = videoPreviewAdapter.items;
    int position = this.position;
    // This lookup comes before the try, so a position past the end of the list throws out of
    // onClick rather than being logged.
    MediaEntry item = (MediaEntry) items.get(position);
    try {
      String path = item.path;
      Intent intent = new Intent(activity, VideoEditorActivity.class);
      intent.putExtra("POSITION", position);
      intent.putExtra("sqItem.AbsolutePath", item.path);
      intent.putExtra("sqItem.IsUri", item.usesUri);
      intent.putExtra("sqItem.FileName", item.name);
      Uri uri = item.uri;
      if (uri != null) {
        intent.putExtra("sqItem.uri", uri.toString());
      } else {
        try {
          // When the item has no stored Uri, a FileProvider Uri is built under the package name
          // plus .provider; if that fails, the extra is left out.
          intent.putExtra("sqItem.uri",
              FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", new File(path)).toString());
        } catch (Exception e) {
          Log.e("BVRUltimateTAG", e.toString());
        }
      }
      intent.putExtra("sqItem.IsExternal", item.isExternalSd);
      MediaMetadataRetriever retriever = new MediaMetadataRetriever();
      try {
      // Items without a uri, and before API 29 local items that are not external, are read
      // through a file Uri; all others use item.uri.
      if (item.uri == null || (Build.VERSION.SDK_INT < 29 && !item.usesUri && !item.isExternalSd)) {
        retriever.setDataSource(activity, Uri.fromFile(new File(path)));
      } else {
        retriever.setDataSource(activity, item.uri);
      }
      try {
        // Location metadata holds latitude and longitude separated by '-' or '+'
        String location = retriever.extractMetadata(23);
        if (location != null && !location.equals("")) {
          // The split point is the last '-' or '+', and the final character is dropped; for
          // example, "+37.4219-122.0840/" gives Lat:+37.4219 and Long:-122.0840. With neither sign
          // present, the index is -1, substring throws, and Location is set to empty.
          int lastIndexOf = Math.max(location.lastIndexOf(45), location.lastIndexOf(43));
          intent.putExtra("sqItem.Location",
              "Lat:" + location.substring(0, lastIndexOf) + " Long:"
              + location.substring(lastIndexOf, location.length() - 1));
        } else {
          intent.putExtra("sqItem.Location", "");
        }
      } catch (Exception e) {
        Log.e("BVRUltimateTAG", e.toString());
        intent.putExtra("sqItem.Location", "");
      }
      } finally {
        // release runs even when setDataSource throws, and that exception then reaches the outer
        // catch.
        retriever.release();
      }
      // 3002 is the request code that the activity receives back with the editor's result.
      activity.startActivityForResult(intent, 3002);
    } catch (Exception e) {
      Log.e("BVRUltimateTAG", e.toString());
    }
  }
}
