package unnamed;

import android.util.Log;

/**
 * Reports the counts of one analysed frame on the headless session's thread.
 */
public final class DetectionCountsUpdate implements Runnable {
    public final RtspHeadlessRenderer session;
    public final int persons;
    public final int vehicles;
    public final int animals;

    public DetectionCountsUpdate(RtspHeadlessRenderer session, int persons, int vehicles, int animals) {
        this.session = session;
        this.persons = persons;
        this.vehicles = vehicles;
        this.animals = animals;
    }

    @Override
    public final void run() {
        Log.d("BVR-RtspHeadless", "Detections " + session.url + ": persons=" + persons
            + " vehicles=" + vehicles + " animals=" + animals);
    }
}
