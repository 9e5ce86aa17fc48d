/*
 * Animator evaluator that linearly interpolates a RevealInfo's center x, center y and radius
 * between start and end by the given fraction.
 */
package unnamed;

import android.animation.TypeEvaluator;

public final class Vector3Evaluator implements TypeEvaluator {
  public static final Vector3Evaluator instance = new Vector3Evaluator();
  /**
   * Every evaluate call overwrites and returns this one object, which is shared through the
   * singleton, so callers should keep copies rather than the returned reference.
   */
  public final RevealInfo temp = new RevealInfo();

  @Override
  public Object evaluate(float fraction, Object start, Object end) {
    RevealInfo startValue = (RevealInfo) start;
    RevealInfo endValue = (RevealInfo) end;
    float startX = startValue.centerX;
    float startY = startValue.centerY;
    float startZ = startValue.radius;

    float endX = endValue.centerX;
    float endY = endValue.centerY;
    float endZ = endValue.radius;

    temp.centerX = Interpolation.lerp(startX, endX, fraction);
    temp.centerY = Interpolation.lerp(startY, endY, fraction);
    temp.radius = Interpolation.lerp(startZ, endZ, fraction);

    return temp;
  }

}
