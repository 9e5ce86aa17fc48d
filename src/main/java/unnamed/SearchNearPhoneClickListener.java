package unnamed;

import android.app.AlertDialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Spinner;

/**
 * Applies the chosen find options and searches around the phone's next position fix.
 */
public final class SearchNearPhoneClickListener implements View.OnClickListener {
    public final CameraMapFragment fragment;
    public final Spinner radius;
    public final CheckBox includePublic;
    public final AlertDialog dialog;

    public SearchNearPhoneClickListener(CameraMapFragment fragment, Spinner radius, CheckBox includePublic,
            AlertDialog dialog) {
        this.fragment = fragment;
        this.radius = radius;
        this.includePublic = includePublic;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        CameraMapFragment fragment = this.fragment;
        fragment.applyFindOptions(radius, includePublic);
        dialog.dismiss();
        // The next fix centres the map and, with the map not moved by hand, starts the search.
        fragment.autoCenterPending = true;
        fragment.userMovedMap = false;
        fragment.requestLocation(true);
    }
}
