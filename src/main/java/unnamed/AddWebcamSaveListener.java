package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Spinner;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Gives the Add public webcam dialog's save button its handler once the dialog is shown. The
 * webcam is saved on this device at the entered position, and the area around it searched again.
 */
public final class AddWebcamSaveListener implements DialogInterface.OnShowListener {
    public final CameraMapFragment fragment;
    public final AlertDialog dialog;
    public final Context context;
    public final EditText latField;
    public final EditText lonField;
    public final EditText nameField;
    public final EditText urlField;
    public final Spinner typeSpinner;

    public AddWebcamSaveListener(CameraMapFragment fragment, AlertDialog dialog, Context context, EditText latField,
            EditText lonField, EditText nameField, EditText urlField, Spinner typeSpinner) {
        this.fragment = fragment;
        this.dialog = dialog;
        this.context = context;
        this.latField = latField;
        this.lonField = lonField;
        this.nameField = nameField;
        this.urlField = urlField;
        this.typeSpinner = typeSpinner;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(view -> save());
    }

    public final void save() {
        String name = nameField.getText().toString().trim();
        if (name.isEmpty() || name.length() > 80) {
            nameField.setError("Enter a name of at most 80 characters");
            return;
        }
        String url = urlField.getText().toString().trim();
        if (CameraMapFragment.validateHttpUrl(url) == null) {
            urlField.setError("Enter an http or https URL");
            return;
        }
        double lat;
        double lon;
        try {
            lat = Double.parseDouble(latField.getText().toString().trim());
            lon = Double.parseDouble(lonField.getText().toString().trim());
        } catch (NumberFormatException e) {
            latField.setError("Enter latitude and longitude in degrees");
            return;
        }
        if (!Double.isFinite(lat) || !Double.isFinite(lon) || Math.abs(lat) > 85.0 || Math.abs(lon) > 180.0) {
            latField.setError("Latitude must be within ±85 and longitude within ±180");
            return;
        }
        int position = Math.max(0, Math.min(StreamTypeOptions.types.length - 1, typeSpinner.getSelectedItemPosition()));
        String type = StreamTypeOptions.types[position];
        String streamUrl = url;
        String feedUrl = "";
        if ("iframe".equals(type)) {
            String videoId = UnlocatedYouTubeStore.extractYouTubeVideoId(url);
            if (videoId == null) {
                urlField.setError("Enter a specific public YouTube video URL");
                return;
            }
            streamUrl = "https://www.youtube.com/embed/" + videoId + "?autoplay=1&mute=1&playsinline=1";
        } else if ("jpg".equals(type)) {
            feedUrl = url;
            streamUrl = "";
        } else if ("external".equals(type)) {
            streamUrl = "";
        }
        try {
            JSONObject webcam = new JSONObject();
            webcam.put("id", "user-public-" + Integer.toHexString(url.hashCode()));
            webcam.put("name", name);
            webcam.put("lat", lat);
            webcam.put("lng", lon);
            webcam.put("city", "");
            webcam.put("country", "");
            webcam.put("source", "Added by you");
            webcam.put("stream_type", type);
            webcam.put("stream_url", streamUrl);
            webcam.put("feed_url", feedUrl);
            webcam.put("external_url", url);
            WebcamCatalog.add(context, webcam);
        } catch (JSONException e) {
            AppLogger.logError("Cannot save public webcam", e);
            return;
        }
        dialog.dismiss();
        if (fragment.statusText != null) {
            fragment.statusText.setText("Saved public webcam: " + name);
        }
        fragment.searchCamerasNear(lat, lon);
    }
}
