/*
 * Play services failure callback that logs a warning, with the exception attached, naming the wear
 * node whose direct status request failed.
 */
package unnamed;

import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;

public final class DirectWearFailureListener implements OnFailureListener {

    public final String wearNodeId;

    public DirectWearFailureListener(String str) {
        this.wearNodeId = str;
    }

    @Override
    public final void onFailure(Exception exc) {
        Log.w("BVRUltimateTAG", "Direct Wear status failed for " + this.wearNodeId, exc);
    }


}
