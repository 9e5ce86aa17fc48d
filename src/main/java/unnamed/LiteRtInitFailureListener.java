/*
 * Failure callback that builds an init-failed message from the exception and stores it in the
 * detector's status, unless the detector is already closed.
 */
package unnamed;

import com.google.android.gms.tasks.OnFailureListener;

public final class LiteRtInitFailureListener implements OnFailureListener {
  public final BvrObjectDetector detector;

  public LiteRtInitFailureListener(BvrObjectDetector detector) {
    this.detector = detector;
  }

  @Override
  public final void onFailure(Exception e) {
    BvrObjectDetector detector = this.detector;
    if (!detector.closed) {
      detector.status = ErrorMessages.build(e, new StringBuilder("LiteRT init failed: "));
    }
  }
}
