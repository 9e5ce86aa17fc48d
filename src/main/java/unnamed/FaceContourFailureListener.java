/*
 * Handles a failed face contour detection task by logging the exception and, when its text
 * contains "Waiting", telling the user that the ML module is downloading and needs Google Play
 * services.
 */
package unnamed;

import com.selvitro.BVRUltimate.MainService;
import com.google.android.gms.tasks.OnFailureListener;

public final class FaceContourFailureListener implements OnFailureListener {
    public final MainService service;

    public FaceContourFailureListener(MainService service) {
        this.service = service;
    }

    @Override
    public final void onFailure(Exception e) {
        service.writeLog("runFaceContourDetection::onFailure::" + e);
        if (e.toString().contains("Waiting")){

            service.showStatusMessage("Downloading ML module - make sure google play services is available");
        }
    }
}
