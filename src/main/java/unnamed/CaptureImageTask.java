/*
 * Holds one activity reference fixed at construction; each run issues one capture command, so
 * running it twice sends two.
 */
package unnamed;

import com.selvitro.BVRUltimate.TvWebRTCActivity;

/** Sends the "BabyCaptureImage" command through the activity. */
public final class CaptureImageTask implements Runnable {
  public final TvWebRTCActivity activity;
  public CaptureImageTask(TvWebRTCActivity activity) { this.activity = activity; }
  @Override public void run() {
    int sessionCounter = TvWebRTCActivity.instanceCount;
    this.activity.sendCommand("BabyCaptureImage");
  }
}
