package unnamed;

import android.content.DialogInterface;

import java.util.ArrayList;

/**
 * Searches cameras around the chosen place.
 */
public final class PlaceChoiceListener implements DialogInterface.OnClickListener {
    public final CameraMapFragment fragment;
    public final ArrayList results;

    public PlaceChoiceListener(CameraMapFragment fragment, ArrayList results) {
        this.fragment = fragment;
        this.results = results;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (which >= 0 && which < results.size()) {
            PlaceResult place = (PlaceResult) results.get(which);
            fragment.searchArea(place.name, place.lat, place.lon);
        }
    }
}
