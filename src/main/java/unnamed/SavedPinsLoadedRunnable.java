/*
 * Runnable that shows saved camera pins on the map fragment once loading finishes. It does nothing
 * if a newer search has started, the fragment is not resumed or there is no map view.
 */
package unnamed;

import java.util.ArrayList;

public final class SavedPinsLoadedRunnable implements Runnable {
    public final CameraMapFragment owner;
    public final int generation;
    public final ArrayList pins;
    public final String source;

    public SavedPinsLoadedRunnable(CameraMapFragment owner, int generation, ArrayList pins, String source) {
        this.owner = owner;
        this.generation = generation;
        this.pins = pins;
        this.source = source;
    }

    @Override
    public final void run() {
        CameraMapFragment owner = this.owner;
        int generation = this.generation;
        ArrayList pins = this.pins;
        String source = this.source;
        // A different generation means a later search has started, so this older result is
        // dropped.
        if (generation == owner.searchGeneration && owner.resumed && owner.mapView != null) {
            // A null source adds the checking-for-updates suffix and any other source adds the
            // offline suffix. For example, 3 pins with a null source gives "Loaded 3 saved camera
            // pins · Checking for updates...".
            owner.applyListings(pins, false, new StringBuilder().append("Loaded ").
                    append(pins.size()).
                    append(" saved camera pins").
                    append((source == null ? " · Checking for updates..." : " · Offline")).
                    toString(), true
            );
            pins.size();
        }
    }
}
