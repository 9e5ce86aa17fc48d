package unnamed;

import android.view.Choreographer;

import com.selvitro.BVRUltimate.SpaceProj.GyroTiltView;

public final class GyroFrameCallback implements Choreographer.FrameCallback {
  public final GyroTiltView view;

  @Override
  public final void doFrame(long nanos) {
      GyroTiltView view = this.view;
      if (view.frameScheduled) {
          if (view.lastFrameTime == 0) {
              view.lastFrameTime = nanos;
          }
          view.lastFrameTime = nanos;
          float pitchStep = (view.tiltX - view.smoothedPitch) * 0.28f;
          view.smoothedPitch += pitchStep;
          float rollStep = (view.tiltY - view.smoothedRoll) * 0.28f;
          view.smoothedRoll += rollStep;
          // Damped spring pulling the target position towards the smoothed tilt.
          float x = view.targetX;
          float y = view.targetY;
          view.smoothedX = (view.smoothedX + (-x * 0.02f + (view.smoothedPitch - x) * 0.24f)) * 0.8f;
          view.smoothedY = (view.smoothedY + (-y * 0.02f + (view.smoothedRoll - y) * 0.24f)) * 0.8f;
          view.targetX = x + view.smoothedX;
          view.targetY = y + view.smoothedY;
          view.applyTilt(view.targetX, view.targetY);
          Choreographer.getInstance().postFrameCallback(this);
      }
  }

  public GyroFrameCallback(GyroTiltView view) {
      this.view = view;
  }
}
