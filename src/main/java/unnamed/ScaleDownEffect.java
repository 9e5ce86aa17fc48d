/*
 * Multiplies a stored factor, capping it at 1, and reports one minus it. For example, 0.5 × 4 caps
 * at 1, so getScale returns 0.
 */
package unnamed;

public final class ScaleDownEffect implements ScaleEffect {
  public float scale;

  @Override
  public final void scaleBy(float factor) {
    if ((scale *= factor) > 1) {
      scale = 1;
    }
  }

  @Override
  public final float getScale() {
    return 1 - scale;
  }

  @Override
  public final int getType() {
    return 0;
  }

  @Override
  public final String toString() {
    return "{ scale: down, scale: " + scale + " }";
  }

  public ScaleDownEffect() {}
}
