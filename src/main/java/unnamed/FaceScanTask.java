/*
 * Background job that counts how many webcam snapshots show a person. It filters the entries to at
 * most 36 playable ones with a snapshot and a permitted public URL, posts that count, and waits
 * for the fragment's detector. It then fetches and scans each snapshot, posting a label per entry
 * and a running tally to the main handler. The generation and pageGeneration captured at creation
 * are compared with the fragment's counters before each step, so a newer refresh or search, or an
 * interrupt, stops the task without further posts.
 */
package unnamed;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class FaceScanTask implements Runnable {
    public final CameraMapFragment fragment;
    public final ArrayList entries;
    /**
     * Copy of the fragment's refreshGeneration when the task was made; a later mismatch marks this
     * scan as stale.
     */
    public final int generation;
    public final int pageGeneration;

    @Override // java.lang.Runnable
    public final void run() {
        CameraMapFragment cameraMapFragment = this.fragment;
        ArrayList entryList = this.entries;
        int generation = this.generation;
        int pageGeneration = this.pageGeneration;
        ArrayList candidates = new ArrayList();
        int size = entryList.size();
        int index = 0;
        // Collect up to 36 usable webcams
        while (index < size) {
            WebcamEntry webcamEntry = (WebcamEntry) entryList.get(index);
            index++;
            // Checked before each entry so a stale or interrupted scan exits before posting any
            // count.
            if (generation != cameraMapFragment.refreshGeneration || pageGeneration != cameraMapFragment.searchGeneration || Thread.currentThread().isInterrupted()) {
                return;
            }
            if (webcamEntry == null || !webcamEntry.isPlayable() || !webcamEntry.hasSnapshot() || !CameraMapFragment.isPermittedPublicUrl(webcamEntry.getImageUrl())) {
                continue;
            }
            candidates.add(webcamEntry);
            if (candidates.size() >= 36) {
                break;
            }
        }
        int candidateCount = candidates.size();
        // The count is posted even when zero, before any waiting, so the UI learns the candidate
        // total at once.
        cameraMapFragment.mainHandler.post(new ScanCountTask(cameraMapFragment, generation, candidateCount));
        if (candidates.isEmpty()) {
            return;
        }
        // Wait up to 20 times 500 ms for the detector to get ready
        for (int attempt = 0; attempt < 20; attempt++) {
            BvrObjectDetector bvrObjectDetector = cameraMapFragment.detector;
            // A null detector also ends the wait and is then handled by the check after the loop.
            if (bvrObjectDetector == null || bvrObjectDetector.isReady()) {
                break;
            }
            // While waiting, only refreshGeneration and the interrupt flag are checked, not
            // searchGeneration.
            if (generation != cameraMapFragment.refreshGeneration || Thread.currentThread().isInterrupted()) {
                return;
            }
            try {
                Thread.sleep(500L);
            } catch (InterruptedException unused) {
                // sleep clears the interrupt flag when it throws, so it is set again for code
                // higher up before returning.
                Thread.currentThread().interrupt();
                return;
            }
        }
        // Reached after readiness or after 20 tries of 500 ms (about 10 s); a detector still null
        // or not ready gets a status post instead of a scan.
        BvrObjectDetector bvrObjectDetector2 = cameraMapFragment.detector;
        if (bvrObjectDetector2 == null || !bvrObjectDetector2.isReady()) {
            cameraMapFragment.mainHandler.post(new DetectorStatusUpdater(generation, cameraMapFragment));
            return;
        }
        int fetched = 0;
        int persons = 0;
        int processed = 0;
        int count = candidates.size();
        int position = 0;
        while (position < count) {
            WebcamEntry webcamEntry2 = (WebcamEntry) candidates.get(position);
            position++;
            if (generation != cameraMapFragment.refreshGeneration || pageGeneration != cameraMapFragment.searchGeneration || Thread.currentThread().isInterrupted()) {
                return;
            }
            Bitmap snapshot = null;
            try {
                snapshot = CameraMapFragment.fetchSnapshot(webcamEntry2.getImageUrl());
                fetched++;
                // A null detection list counts as no person.
                List detections = cameraMapFragment.detector.detect(snapshot);
                boolean hasPerson = false;
                if (detections != null) {
                    Iterator it = detections.iterator();
                    while (it.hasNext()) {
                        DetectedObject detectedObject = (DetectedObject) it.next();
                        // Only an exact "person" label counts; one match is enough, e.g. 3
                        // snapshots fetched with 1 person give fetched=3, persons=1.
                        if (detectedObject != null && "person".equals(detectedObject.label)) {
                            hasPerson = true;
                            break;
                        }
                    }
                }
                if (hasPerson) {
                    persons++;
                }
                cameraMapFragment.mainHandler.post(new DetectionLabelUpdater(cameraMapFragment, generation, hasPerson, webcamEntry2));
            } catch (Exception unused2) {
                String entryName = webcamEntry2.name;
            } finally {
                // The bitmap is recycled on every path once it has been used, freeing its pixels
                // before the next fetch.
                if (snapshot != null && !snapshot.isRecycled()) {
                    snapshot.recycle();
                }
            }
            // processed counts every candidate reached; fetched counts those whose download
            // returned, even if detection then threw, so processed is never below fetched.
            processed++;
            cameraMapFragment.mainHandler.post(new ScanProgressTask(cameraMapFragment, generation, processed, persons, fetched));
        }
    }

    public FaceScanTask(CameraMapFragment fragment, ArrayList entries, int generation, int pageGeneration) {
        this.fragment = fragment;
        this.entries = entries;
        this.generation = generation;
        this.pageGeneration = pageGeneration;
    }
}
