/*
 * Toggles camera recording through the activity. It reports a wait while the recording state is
 * unknown and refuses while the camera is still saving. Otherwise it sends the stop command if
 * recording or the start command if not.
 */
package unnamed;

import com.selvitro.BVRUltimate.TvWebRTCActivity;

public final class RecordToggleRunnable implements Runnable {
 public final TvWebRTCActivity activity;

 public RecordToggleRunnable(TvWebRTCActivity activity) {
  this.activity = activity;
 }

 @Override
 public final void run() {
  if (!activity.isRecordingStateKnown()) {
   activity.showStatus("Waiting for camera recording status", false);
   return;
  }
  if (activity.cameraSaving) {
   activity.showStatus("Camera is finalizing MP4 with audio", false);
   return;
  }
  activity.sendCommand(activity.cameraRecording ? "BabyStopRecording" : "BabyRecord");
 }
}
