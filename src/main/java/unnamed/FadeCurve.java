package unnamed;

/**
 * Time-based fade curve: fades in from the start time and, once the fade start
 * time is set and reached, moves towards full level.
 */
public final class FadeCurve {

  public long startTime;
  public long fadeStartTime;
  public long endTime;
  public float peakLevel;
  public float sustainLevel;
  public int fadeDuration;
  public short fadeInDuration;
  public short holdDuration;

  /** Returns the fade level at the given time. */
  public final float getVolume(long time) {
    if (time < startTime) return 0.0f;
    if (fadeStartTime >= 0L && time >= fadeStartTime) {
      float progress = RangeUtils.clamp(
        (float)(time - fadeStartTime) / (float)fadeDuration, 0.0f, 1.0f
      ) * sustainLevel;
      return 1.0f - sustainLevel + progress;
    }
    return 0.5f * RangeUtils.clamp(
      (float)(time - startTime) / (float)fadeInDuration, 0.0f, 1.0f
    );
  }
}
