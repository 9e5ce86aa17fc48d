/*
 * Maps a progress value onto a float range bounded by min and max.
 */
package unnamed;

public interface FloatScale {

  float scale(float progressValue);

  float getMinValue();

  float getMaxValue();
}
