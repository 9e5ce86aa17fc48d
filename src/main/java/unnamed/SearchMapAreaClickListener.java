package unnamed;

import android.app.AlertDialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Spinner;

/**
 * Applies the chosen find options and searches around the centre of the map.
 */
public final class SearchMapAreaClickListener implements View.OnClickListener {
    public final CameraMapFragment fragment;
    public final Spinner radius;
    public final CheckBox includePublic;
    public final AlertDialog dialog;

    public SearchMapAreaClickListener(CameraMapFragment fragment, Spinner radius, CheckBox includePublic, AlertDialog dialog) {
        this.fragment = fragment;
        this.radius = radius;
        this.includePublic = includePublic;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        fragment.applyFindOptions(radius, includePublic);
        dialog.dismiss();
        fragment.searchMapCenter();
    }
}
