package unnamed;

import android.view.animation.Interpolator;

/**
 * An interpolator that also exposes a current value.
 */
public abstract class ValueInterpolator implements Interpolator {

  /** Returns the current value. */
  public abstract float getValue();
}
