/*
 * Base type for osmdroid map overlays whose draw, detach and touch hooks subclasses override; the
 * tap hooks return false to leave the event unhandled.
 */
package unnamed;

import android.graphics.Canvas;
import android.view.MotionEvent;

import java.util.concurrent.atomic.AtomicInteger;

import org.osmdroid.views.MapView;

/** Base class for map overlays; every hook does nothing unless overridden. */
public abstract class MapOverlay {
    /**
     * One counter shared by every overlay instance.
     */
    public static final AtomicInteger idCounter = new AtomicInteger();

    public MapOverlay() {
        MapView.getTileSystem();
        // The bounds span latitudes ±85.05112877980658, the Web Mercator limit, and the full
        // longitude range.
        new GeoBounds(85.05112877980658, 180.0, -85.05112877980658, -180.0);
    }

    public void draw(Canvas canvas, MapProjection projection) {}

    public void onDetach() {}

    public boolean onSingleTap(MotionEvent e, MapView mapView) { return false; }

    public boolean onLongPress(MotionEvent e, MapView mapView) { return false; }
}
