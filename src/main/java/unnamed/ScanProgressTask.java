package unnamed;

import android.widget.TextView;

/**
 * Shows the people scan's progress: images checked, images fetched and images with people.
 */
public final class ScanProgressTask implements Runnable {
    public final CameraMapFragment fragment;
    public final int generation;
    public final int processed;
    public final int persons;
    public final int fetched;

    public ScanProgressTask(CameraMapFragment fragment, int generation, int processed, int persons, int fetched) {
        this.fragment = fragment;
        this.generation = generation;
        this.processed = processed;
        this.persons = persons;
        this.fetched = fetched;
    }

    @Override
    public final void run() {
        TextView status = fragment.statusText;
        if (generation == fragment.refreshGeneration && fragment.resumed && status != null) {
            status.setText(fragment.lastImageKey + " \u00b7 " + processed + " checked, " + fetched + " loaded, " + persons
                    + " with people");
        }
    }
}
