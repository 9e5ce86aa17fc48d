/*
 * When the pose task fails, logs a fixed tag and message and clears the owner's running flag; the
 * exception itself is not logged.
 */
package unnamed;

import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;

public final class PoseFailureListener implements OnFailureListener
{
    public final PoseTracker owner;

    public PoseFailureListener(PoseTracker owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onFailure(Exception e)
    {
        String message = "Task:Pose:addOnFailureListener";

        Log.e("NimbusProTAG", message);
        owner.running.set(false);
    }
}
