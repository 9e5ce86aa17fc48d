/*
 * Gesture listener that hands double taps and confirmed single taps to a map view. Each method
 * takes a reverse iterator over the overlay manager's CopyOnWriteArrayList, so overlays are
 * visited from the last added to the first. Confirmed single taps go to each overlay in turn until
 * one consumes them. A double tap converts the touch position into a point through the map
 * projection, then zooms the map in by one level around that point.
 */
package unnamed;

import android.graphics.Point;
import android.view.GestureDetector;
import android.view.MotionEvent;

import java.util.ListIterator;
import java.util.concurrent.CopyOnWriteArrayList;

import org.osmdroid.views.MapView;

public final class MapDoubleTapListener implements GestureDetector.OnDoubleTapListener {
    public final MapView mapView;

    public MapDoubleTapListener(MapView mapView) {
        this.mapView = mapView;
    }

    @Override
    public final boolean onDoubleTap(MotionEvent e) {
        MapView mapView = this.mapView;
        // Reuses the map view's Point object as the output of the projection below instead of
        // allocating one per tap.
        Point point = mapView.C;
        ObservableListHolder observableListHolder = (ObservableListHolder) mapView.getOverlayManager();
        while (true) {
            ListIterator listIterator;
            try {
                CopyOnWriteArrayList copyOnWriteArrayList = observableListHolder.overlays;
                // size() and listIterator(index) read the list separately, so an overlay removed
                // in between makes the index too large; the loop then retries with a fresh size.
                listIterator = copyOnWriteArrayList.listIterator(copyOnWriteArrayList.size());
            } catch (IndexOutOfBoundsException unused) {
                continue;
            }
            ReversedListIterator it = new ReversedListIterator(listIterator);
            // walk the overlays from top to bottom
            while (it.listIterator.hasPrevious()) {
                it.next();
            }
            push projection = mapView.getProjection();
            int x2 = (int) e.getX();
            int y3 = (int) e.getY();
            // The last argument is true whenever the map orientation is non-zero, so a rotated map
            // is accounted for when the screen coordinates are converted.
            projection.transformPoint(x2, y3, point, projection.matrix, projection.orientation != 0.0f);
            ZoomController zoomController = (ZoomController) mapView.getController();
            // Zoom target is the current zoom plus one. For example, a double tap at level 12.0
            // zooms to 13.0, centred on the converted tap point. The returned value tells the
            // gesture detector whether the tap was consumed.
            return zoomController.zoomAround(point.x, zoomController.mapView.getZoomLevelDouble() + 1.0d, point.y);
        }
    }

    @Override
    public final boolean onDoubleTapEvent(MotionEvent e) {
        ObservableListHolder observableListHolder = (ObservableListHolder) mapView.getOverlayManager();
        while (true) {
            ListIterator listIterator;
            try {
                CopyOnWriteArrayList copyOnWriteArrayList = observableListHolder.overlays;
                listIterator = copyOnWriteArrayList.listIterator(copyOnWriteArrayList.size());
            } catch (IndexOutOfBoundsException unused) {
                continue;
            }
            ReversedListIterator it = new ReversedListIterator(listIterator);
            while (it.listIterator.hasPrevious()) {
                it.next();
            }
            // Always false, so this listener never consumes the individual events within a double
            // tap.
            return false;
        }
    }

    @Override
    public final boolean onSingleTapConfirmed(MotionEvent e) {
        MapView mapView = this.mapView;
        ObservableListHolder observableListHolder = (ObservableListHolder) mapView.getOverlayManager();
        while (true) {
            ListIterator listIterator;
            try {
                CopyOnWriteArrayList copyOnWriteArrayList = observableListHolder.overlays;
                listIterator = copyOnWriteArrayList.listIterator(copyOnWriteArrayList.size());
            } catch (IndexOutOfBoundsException unused) {
                continue;
            }
            ReversedListIterator it = new ReversedListIterator(listIterator);
            while (it.listIterator.hasPrevious()) {
                // The topmost overlay gets the tap first; the first one that returns true stops
                // the walk, and overlays below it never see the event.
                if (((Overlay) it.next()).onSingleTapConfirmed(e, mapView)) {
                    return true;
                }
            }
            return false;
        }
    }
}
