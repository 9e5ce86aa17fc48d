package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * A row of the Car Mode incident history: plays the incident's video when the event kept one,
 * otherwise says so.
 */
public final class IncidentSelectListener implements DialogInterface.OnClickListener {
    public final CameraFragment fragment;
    public final List events;
    public final Context context;

    public IncidentSelectListener(CameraFragment fragment, List events, Context context) {
        this.fragment = fragment;
        this.events = events;
        this.context = context;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        String videoUri = null;
        try {
            videoUri = new JSONObject((String) events.get(which)).optString("video_uri", null);
        } catch (JSONException e) {
            // An unreadable line has no video to open.
        }
        if (videoUri == null || videoUri.isEmpty()) {
            Toast.makeText(context, "No video was kept for this incident", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse(videoUri), "video/mp4")
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "No app can play this video", Toast.LENGTH_SHORT).show();
        }
    }
}
