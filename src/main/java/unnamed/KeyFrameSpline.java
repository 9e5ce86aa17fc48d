/*
 * Collects keyframes as parallel time and value arrays. setup sorts them by time, drops repeated
 * times and builds the SplineCurve that interpolate and setViewAlpha read. setup must run after
 * the last addPoint and before any interpolation, because interpolator stays null until it does.
 */
package unnamed;

import android.view.View;

import java.text.DecimalFormat;
import java.util.Arrays;

public abstract class KeyFrameSpline {
    public int[] times = new int[10];
    public float[] values = new float[10];
    public String type;
    public int size;
    public SplineCurve interpolator;

    public final float interpolate(float x) {
        return (float) interpolator.valueAt(x);
    }

    public void addPoint(float value, int time) {
        // Doubles both arrays together when full, keeping them index-aligned; the eleventh point
        // grows 10 slots to 20.
        if (times.length < size + 1) {
            times = Arrays.copyOf(times, times.length * 2);
            values = Arrays.copyOf(values, values.length * 2);
        }
        times[size] = time;
        values[size] = value;
        size = size + 1;
    }

    public void setViewAlpha(View view, float x) {
        view.setAlpha(interpolate(x));
    }

    public void setup(int i) {
        int count = size;
        if (count == 0) {
            // With no points nothing is built and interpolator keeps its previous value.
            return;
        }
        // Iterative quicksort of the points by time, keeping values aligned.
        int[] stack = new int[times.length + 10];
        // Ranges sit on the stack as end-then-start pairs with start on top; the whole range
        // 0..count-1 is pushed first.
        stack[0] = count - 1;
        stack[1] = 0;
        int top = 2;
        while (top > 0) {
            int start = stack[top - 1];
            int end = stack[top - 2];
            if (start < end) {
                // Partitions around the last time, moving times equal to the pivot to its left.
                int pivot = times[end];
                int i2 = start;
                for (int i3 = start; i3 < end; i3++) {
                    int current = times[i3];
                    if (current <= pivot) {
                        int tmp = times[i2];
                        times[i2] = current;
                        times[i3] = tmp;
                        float tmpf = values[i2];
                        values[i2] = values[i3];
                        values[i3] = tmpf;
                        i2++;
                    }
                }
                // Puts the pivot at i2, its final position, then pushes the left range and the
                // right range, so the right one is popped first.
                int tmp2 = times[i2];
                times[i2] = times[end];
                times[end] = tmp2;
                float tmpf2 = values[i2];
                values[i2] = values[end];
                values[end] = tmpf2;
                stack[top - 2] = i2 - 1;
                stack[top - 1] = start;
                stack[top] = end;
                stack[top + 1] = i2 + 1;
                top += 2;
            } else {
                top -= 2;
            }
        }
        // Counts distinct times in the sorted array; times 0, 50, 50, 100 give 3.
        int count2 = 1;
        for (int j = 1; j < size; j++) {
            if (times[j - 1] != times[j]) {
                count2++;
            }
        }
        double[] time = new double[count2];
        double[][] value = new double[count2][1];
        int index = 0;
        for (int j3 = 0; j3 < size; j3++) {
            // Keeps the first point of each run of equal times, so of two points at time 50
            // whichever sorted first wins.
            if (j3 <= 0 || times[j3] != times[j3 - 1]) {
                // Scales times by 0.01, so time 50 becomes 0.5.
                time[index] = times[j3] * 0.01;
                value[index][0] = values[j3];
                index++;
            }
        }
        interpolator = SplineCurve.create(i, time, value);
    }

    @Override
    public final String toString() {
        String str = type;
        DecimalFormat decimalFormat = new DecimalFormat("##.##");
        for (int i = 0; i < size; i++) {
            // Appends each point as its time and its value formatted with at most two decimals.
            str = StringBuilders.startWith(str, "[").append(times[i]).append(" , ").append(decimalFormat.format(values[i])).append("] ").toString();
        }
        return str;
    }
}
