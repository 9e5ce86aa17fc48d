package unnamed;

import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.Marker;

/**
 * Previews the tapped pin's camera and shows its info window.
 */
public final class MarkerClickHandler implements Marker.OnMarkerClickListener {
    public final CameraMapFragment host;
    public final WebcamEntry listing;

    public MarkerClickHandler(CameraMapFragment host, WebcamEntry listing) {
        this.host = host;
        this.listing = listing;
    }

    @Override
    public final boolean onMarkerClick(Marker marker, MapView mapView) {
        marker.showInfoWindow();
        host.setPreviewListing(listing);
        return true;
    }
}
