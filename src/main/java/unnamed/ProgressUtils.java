/*
 * Splits one progress value into two halves: the first falls from 1 to 0, then the second rises
 * from 0 to 1.
 */
package unnamed;

public abstract class ProgressUtils {
  public static void splitProgress(float[] out, float progress) {
    // 0.25 gives {0.5, 0}, 0.5 gives {0, 0}, and 0.75 gives {0, 0.5}.
    if (progress <= 0.5f) {
      out[0] = 1.0f - progress * 2.0f;
      out[1] = 0.0f;
    } else {
      out[0] = 0.0f;
      out[1] = progress * 2.0f - 1.0f;
    }
  }
}
