/*
 * Holds parallel color and position arrays for gradient stops, filled either from lists or from
 * colors spaced evenly over 0 to 1.
 */
package unnamed;

import java.util.ArrayList;

/**
 * Stores the gradient stops of a gradient paint
 */
public final class GradientStops {
    public final int[] colors;
    public final float[] positions;

    /**
     * The arrays are sized by colors. positions needs at least as many entries, and a null element
     * fails on unboxing.
     */
    public GradientStops(ArrayList<Integer> colors, ArrayList<Float> positions) {
        int stops = colors.size();
        this.colors = new int[stops];;
        this.positions = new float[stops];
        for (int i = 0; i < stops; i++) {
            this.colors[i] = colors.get(i);
            this.positions[i] = positions.get(i);
        }
    }

    public GradientStops(int color1, int color2) {
        colors = new int[] {color1, color2};
        positions = new float[] {0.0f, 1.0f};
    }

    public GradientStops(int color1, int color2, int color3) {
        colors = new int[] {color1, color2, color3};
        positions = new float[] {0.0f, 0.5f, 1.0f};
    }
}
