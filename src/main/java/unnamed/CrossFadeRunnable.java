package unnamed;

import android.view.View;

/**
 * Hides {@link #fromView}, shows {@link #toView} and animates its alpha to 1 over 150ms.
 */
public final class CrossFadeRunnable implements Runnable {
  public final View fromView;
  public final View toView;

  public CrossFadeRunnable(View fromView,
                           View toView) {
    this.fromView = fromView;
    this.toView = toView;
  }

  @Override
  public final void run() {
    fromView.setVisibility(View.GONE);
    View toView = this.toView;
    toView.setVisibility(View.VISIBLE);
    toView.animate().alpha(1f).setDuration(150).start();
  }
}
