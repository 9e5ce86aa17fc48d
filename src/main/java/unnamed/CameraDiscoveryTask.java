package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

/**
 * Handles one provider's scan result for one request generation. Results that arrive after the
 * generation changes are dropped.
 */
public final class CameraDiscoveryTask {
    public final CameraMapFragment scanner;
    public final int requestId;
    public final int[] checkedCount;
    public final Context context;
    public final double latitude;
    public final double longitude;
    public final int radius;
    public final ArrayList<WebcamEntry> savedCameras;

    public CameraDiscoveryTask(CameraMapFragment cameraMapFragment, int i, int[] iArr, Context context, double d, double d2, int i2, ArrayList<WebcamEntry> arrayList) {
        this.scanner = cameraMapFragment;
        this.requestId = i;
        this.checkedCount = iArr;
        this.context = context;
        this.latitude = d;
        this.longitude = d2;
        this.radius = i2;
        this.savedCameras = arrayList;
    }

    public final void reportResult(String str, String str2, List<WebcamEntry> list) {
        String str3;
        CameraMapFragment cameraMapFragment = this.scanner;
        int i = this.requestId;
        int[] iArr = this.checkedCount;
        Context context = this.context;
        double d = this.latitude;
        double d2 = this.longitude;
        int i2 = this.radius;
        ArrayList<WebcamEntry> arrayList = this.savedCameras;
        // Results from a stale requestId or an interrupted thread post nothing and leave
        // checkedCount unchanged.
        if (i == cameraMapFragment.searchGeneration && !Thread.currentThread().isInterrupted()) {
            // checkedCount is a one-element array so the count survives across every task that
            // shares it.
            iArr[0] = iArr[0] + 1;
            ScanSummary summary = null;
            // Merges only when there is no error string and a list exists. A null summary then
            // selects the "unavailable" message.
            if (str2 == null && list != null) {
                summary = CameraRegistryCache.mergeProviderCameras(context, str, d, d2, i2, list);
            }
            ArrayList<WebcamEntry> cameras = CameraRegistryCache.findNearbyCameras(context, d, d2, i2);
            // A saved camera is added only when its cameraKey is not already among the nearby
            // results, so on duplicates the registry entry wins.
            if (!arrayList.isEmpty()) {
                HashSet hashSet = new HashSet();
                Iterator<WebcamEntry> it = cameras.iterator();
                while (it.hasNext()) {
                    hashSet.add(CameraRegistryCache.cameraKey(it.next()));
                }
                for (WebcamEntry webcamEntry : arrayList) {
                    if (hashSet.add(CameraRegistryCache.cameraKey(webcamEntry))) {
                        cameras.add(webcamEntry);
                    }
                }
            }
            if (summary != null) {
                // Produces text such as "Updated X · +3 / changed 1 / removed 0 · 12 known
                // cameras".
                str3 = "Updated " + str + " · +" + summary.added + " / changed " + summary.updated + " / removed " + summary.removed + " · " + cameras.size() + " known cameras";
            } else {
                str3 = str + " unavailable · " + cameras.size() + " saved cameras kept · " + iArr[0] + " checked";
            }
            cameraMapFragment.mainHandler.post(new ScanCallback(cameraMapFragment, i, cameras, str3));
        }
    }
}
