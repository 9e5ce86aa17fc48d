/*
 * Click handler that applies the spinner and checkbox choices to the camera map fragment and
 * closes the options dialog. It then opens a place-picker dialog that lists fixed actions followed
 * by preset city names.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Spinner;

public final class FindCamerasClickListener implements View.OnClickListener {
    public final CameraMapFragment fragment;
    public final Spinner spinner;
    public final CheckBox checkBox;
    public final AlertDialog dialog;

    public FindCamerasClickListener(CameraMapFragment fragment, Spinner spinner, CheckBox checkBox, AlertDialog dialog) {
        this.fragment = fragment;
        this.spinner = spinner;
        this.checkBox = checkBox;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        CameraMapFragment fragment = this.fragment;
        fragment.applyFindOptions(this.spinner, this.checkBox);

        this.dialog.dismiss();
        // The second dialog needs a live context, so it opens only while the fragment is attached
        // and has a view.
        if (fragment.isAdded() && fragment.getView() != null) {
            // six fixed entries, followed by the preset place names
            String[] options = new String[23];
            options[0] = "Search any city or address...";
            int wifiCount = fragment.recordingListings.size() + (fragment.liveListings.size());
            // The count adds recording, live and unlocated YouTube entries; for example, 3
            // recordings, 2 live and 4 unlocated give 9.
            int youtubeCount = wifiCount + UnlocatedYouTubeStore.loadUnlocatedYouTubeEntries(fragment.requireContext()).size();
            options[1] = "YouTube videos / No GPS (" + youtubeCount + ")...";
            options[2] = "Add public webcam (URL + map location)...";
            options[3] = "Manage added public webcams...";
            options[4] = "My Wi-Fi cameras (RTSP)...";
            options[5] = "Scan Wi-Fi for cameras...";
            // Copies 17 city names into slots 6 to 22, which fills the 23-slot array. CITY_NAMES
            // must hold at least 17 entries or this throws.
            System.arraycopy(CameraMapFragment.CITY_NAMES, 0, options, 6, 17);
            // The neutral button label follows the current playableOnly setting and offers the
            // opposite choice.
            new AlertDialog.Builder(fragment.requireContext()).setTitle("Find public cameras in a place").setItems(options, new FindPlaceItemListener(fragment)).setNeutralButton(fragment.playableOnly ? "Include website links" : "Hide website-only", new PlayablePinsDialogListener(fragment)).setNegativeButton("Cancel", null).show();
        }
    }
}
