package unnamed;

import org.osmdroid.util.GeoPoint;

/**
 * A long press on the map searches cameras exactly at that point; taps are left to the pins.
 */
public final class MapEventsReceiver implements org.osmdroid.events.MapEventsReceiver {
    public final CameraMapFragment fragment;

    public MapEventsReceiver(CameraMapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean singleTapConfirmedHelper(GeoPoint point) {
        return false;
    }

    @Override
    public final boolean longPressHelper(GeoPoint point) {
        fragment.searchArea("Map point", point.getLatitude(), point.getLongitude());
        return true;
    }
}
