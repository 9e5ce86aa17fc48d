/*
 * Precomputes a piecewise mapping between playout time and scaled time from a SpeedProvider. Three
 * parallel arrays hold, for each speed segment, its start in playout time, its start in scaled
 * time and its speed. Both conversion methods pick a segment index with Util.binarySearchFloor and
 * scale the offset inside that segment.
 */
package unnamed;

import androidx.media3.common.audio.SpeedProvider;
import androidx.media3.common.util.Assertions;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class SpeedTimeline {
  public final long[] scaledTimesUs;
  public final long[] changeTimesUs;
  public final float[] speeds;

  /**
   * Walks the provider's changes from time 0 in order. With changes at 1000 and 3000,
   * changeTimesUs becomes {0, 1000, 3000} and three speeds are kept.
   */
  public SpeedTimeline(SpeedProvider speedProvider) {
    long[] scaledTimesUs = new long[32];
    long[] changeTimesUs = new long[32];
    List<Float> speeds = new ArrayList<>();
    int count = 0;
    float currentSpeed = speedProvider.getSpeed(/* mediaTimeUs= */ 0);
    scaledTimesUs = addValue(scaledTimesUs, count, /* value= */ 0);
    changeTimesUs = addValue(changeTimesUs, count, /* value= */ 0);
    speeds.add(currentSpeed);
    count++;
    long previousChangeTimeUs = 0;
    long scaledTimeUs = 0;
    long nextChangeTimeUs = speedProvider.getNextSpeedChangeTimeUs(/* minTimeUs= */ 0);
    // A zero or negative speed throws IllegalStateException.
    Assertions.checkState(currentSpeed > 0);
    // The loop stops when getNextSpeedChangeTimeUs returns this constant.
    while (nextChangeTimeUs != -9223372036854775807L) {
      // Change times must strictly increase, which keeps changeTimesUs sorted for the searches
      // below.
      Assertions.checkState(nextChangeTimeUs > previousChangeTimeUs);
      Assertions.checkState(currentSpeed > 0);
      // Each segment's scaled start is the previous scaled start plus the previous segment's
      // playout length, scaled by the speed that applied during it.
      scaledTimeUs += Util.scaleLargeValue(nextChangeTimeUs - previousChangeTimeUs, currentSpeed);
      currentSpeed = speedProvider.getSpeed(nextChangeTimeUs);
      scaledTimesUs = addValue(scaledTimesUs, count, scaledTimeUs);
      changeTimesUs = addValue(changeTimesUs, count, nextChangeTimeUs);
      speeds.add(currentSpeed);
      count++;
      previousChangeTimeUs = nextChangeTimeUs;
      nextChangeTimeUs = speedProvider.getNextSpeedChangeTimeUs(previousChangeTimeUs);
    }
    // Trims the growing buffers to the number of segments actually recorded.
    this.scaledTimesUs = Arrays.copyOf(scaledTimesUs, count);
    this.changeTimesUs = Arrays.copyOf(changeTimesUs, count);
    Object[] speedValues = speeds.toArray();
    float[] speedArray = new float[speedValues.length];
    for (int i = 0; i < speedValues.length; i++) {
      speedArray[i] = ((Number) speedValues[i]).floatValue();
    }
    this.speeds = speedArray;
  }

  /** Stores the value at the index, doubling the array when it is full. */
  private static long[] addValue(long[] array, int index, long value) {
    // A full array is doubled before the write, so writing index 32 into a 32-slot array first
    // grows it to 64.
    if (index == array.length) {
      array = Arrays.copyOf(array, index << 1);
    }
    array[index] = value;
    return array;
  }

  public final long toScaledTimeUs(long playoutTimeUs) {
    // Negative times, including this constant and Long.MIN_VALUE, throw IllegalArgumentException.
    Assertions.checkArgument(playoutTimeUs != -9223372036854775807L && playoutTimeUs != Long.MIN_VALUE);
    Assertions.checkArgument(playoutTimeUs >= 0);
    int index = Util.binarySearchFloor(changeTimesUs, playoutTimeUs, true);
    long scaledOffset = scaledTimesUs[index];
    long offsetSincePreviousChange = playoutTimeUs - changeTimesUs[index];
    // The scaled start of the segment plus the scaled offset inside it.
    return scaledOffset + Util.scaleLargeValue(offsetSincePreviousChange, speeds[index]);
  }

  public final long toPlayoutTimeUs(long scaledTimeUs) {
    Assertions.checkArgument(scaledTimeUs != -9223372036854775807L && scaledTimeUs != Long.MIN_VALUE);
    Assertions.checkArgument(scaledTimeUs >= 0);
    int index = Util.binarySearchFloor(scaledTimesUs, scaledTimeUs, true);
    long playoutOffset = changeTimesUs[index];
    long scaledOffsetSincePreviousChange = scaledTimeUs - scaledTimesUs[index];
    // Unlike toScaledTimeUs, this direction uses the round-up variant, so conversions in the two
    // directions round differently.
    return playoutOffset
        + Util.scaleLargeValueRoundUp(scaledOffsetSincePreviousChange, speeds[index]);
  }
}
