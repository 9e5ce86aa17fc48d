/*
 * Holds a picked colour as a touch position plus an HSV triple copied from the caller.
 * withBrightness returns the same hue and saturation with a different value, reusing one lazily
 * made array.
 */
package unnamed;

import android.graphics.Color;

public final class HsvColor {
    public final float[] hsv = new float[3];
    public float positionX;
    public float positionY;
    public float[] brightnessCopy;

    public HsvColor(float x, float y, float[] hsvValues) {
        update(x, y, hsvValues);
    }

    /**
     * Returns the same array on every call, so a caller that keeps the result will see it
     * overwritten by the next call.
     */
    public final float[] withBrightness(float brightness) {
        float[] copy = this.brightnessCopy;
        float[] hsv = this.hsv;
        if (copy == null) {
            copy = (float[]) hsv.clone();
            this.brightnessCopy = copy;
        }
        copy[0] = hsv[0];
        copy[1] = hsv[1];
        copy[2] = brightness;
        return copy;
    }

    public final void update(float x, float y, float[] hsvValues) {
        this.positionX = x;
        this.positionY = y;
        float hue = hsvValues[0];
        float[] hsv = this.hsv;
        hsv[0] = hue;
        // Values are copied element by element, so later changes to the caller's array do not
        // affect this colour.
        hsv[1] = hsvValues[1];
        hsv[2] = hsvValues[2];
        Color.HSVToColor(hsv);
    }
}
