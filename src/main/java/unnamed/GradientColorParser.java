/*
 * Reads a flat list of floats into a KeyframeValue gradient. The first `colorCount * 4` values are
 * groups of (position, red, green, blue) in 0..1, which become opaque colors. Any remaining values
 * are (position, opacity) pairs. When opacity pairs exist, the color and opacity positions are
 * merged into one sorted list. Each merged position gets an ARGB color: its RGB comes from the
 * color stops and its alpha from the opacity stops, interpolating where it falls between stops.
 * `colorCount` carries over between calls.
 */
package unnamed;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.Arrays;

public final class GradientColorParser implements ScaleFunction {
    /**
     * A value of -1 means "derive from the data"; the first parse then stores the derived count.
     */
    public int colorCount;

    @Override
    public final Object parse(JsonEscapes reader, float scale) {
        boolean isArray;
        ArrayList arrayList = new ArrayList();
        // When `peek` returns 1, the numbers are wrapped in an array, which must be opened here
        // and closed after reading.
        if (reader.peek() == 1) {
            isArray = true;
        } else {
            isArray = false;
        }
        if (isArray) {
            reader.beginArray();
        }
        while (reader.hasNext()) {
            arrayList.add(Float.valueOf((float) reader.nextDouble()));
        }
        // A single stop given as exactly four numbers starting with 1.0 is widened to two
        // identical stops at 0 and 1. For example, [1, .2, .4, .6] becomes [0, .2, .4, .6, 1, .2,
        // .4, .6] with colorCount 2.
        if (arrayList.size() == 4 && ((Float) arrayList.get(0)).floatValue() == 1.0f) {
            arrayList.set(0, Float.valueOf(0.0f));
            arrayList.add(Float.valueOf(1.0f));
            arrayList.add((Float) arrayList.get(1));
            arrayList.add((Float) arrayList.get(2));
            arrayList.add((Float) arrayList.get(3));
            this.colorCount = 2;
        }
        if (isArray) {
            reader.endArray();
        }
        int count = this.colorCount;
        if (count == -1) {
            // Integer division drops trailing values, for example 10 values give 2 color stops.
            // This only happens when colorCount is -1; any other stored count is used as is.
            count = arrayList.size() / 4;
            this.colorCount = count;
        }
        float[] colorPositions = new float[count];
        int[] colors = new int[count];
        int red = 0;
        int green = 0;
        // Each group of four is read in order: component 0 is the position, 1 and 2 hold red and
        // green in locals, and 3 completes the color. Values are scaled by 255 and truncated, so
        // 0.5 becomes 127.
        for (int index = 0; index < this.colorCount << 2; index++) {
            int colorIndex = index / 4;
            double value = ((Float) arrayList.get(index)).floatValue();
            int component = index % 4;
            if (component == 0) {
                if (colorIndex > 0) {
                    float previousPosition = colorPositions[colorIndex - 1];
                    float position = (float) value;
                    // A position that does not rise above the previous stored one is replaced by
                    // itself plus 0.01; for example 0.5 after 0.5 becomes 0.51.
                    if (previousPosition >= position) {
                        colorPositions[colorIndex] = position + 0.01f;
                    } else {
                        colorPositions[colorIndex] = position;
                    }
                } else {
                    colorPositions[colorIndex] = (float) value;
                }
            } else if (component != 1) {
                if (component != 2) {
                    if (component == 3) {
                        colors[colorIndex] = Color.argb(255, red, green, (int) (255.0d * value));
                    }
                } else {
                    green = (int) (value * 255.0d);
                }
            } else {
                red = (int) (value * 255.0d);
            }
        }
        KeyframeValue gradient = new KeyframeValue(colorPositions, colors);
        // With no values beyond the color groups, the opaque color stops are returned unchanged.
        if (arrayList.size() <= this.colorCount << 2) {
            return gradient;
        }
        // `colorCount << 2` is even, so inside the loop below even indices hold positions and odd
        // indices hold opacities. Each opacity moves `opacityIndex` to the next pair.
        int opacityCount = (arrayList.size() - (this.colorCount << 2)) / 2;
        float[] opacityPositions = new float[opacityCount];
        float[] opacities = new float[opacityCount];
        int opacityIndex = 0;
        for (int index = this.colorCount << 2; index < arrayList.size(); index++) {
            if (index % 2 == 0) {
                opacityPositions[opacityIndex] = ((Float) arrayList.get(index)).floatValue();
            } else {
                opacities[opacityIndex] = ((Float) arrayList.get(index)).floatValue();
                opacityIndex++;
            }
        }
        float[] positions = gradient.positions;
        // An empty color-position array occurs only with zero color stops; the opacity positions
        // are then used directly.
        if (positions.length == 0) {
            positions = opacityPositions;
        } else if (opacityCount != 0) {
            // 合并两组已排序的位置，相同的位置只保留一次
            int length = positions.length + opacityCount;
            float[] merged = new float[length];
            int duplicates = 0;
            int colorCursor = 0;
            int opacityCursor = 0;
            // NaN marks a list that has run out. Equal positions are written once and both cursors
            // move, counting a duplicate. Trace for colors [0, 1] and opacities [0, 0.5]: 0 is
            // shared, then 0.5, then 1, giving [0, 0.5, 1, NaN]. That is trimmed to length 3.
            for (int mergedIndex = 0; mergedIndex < length; mergedIndex++) {
                float colorPosition = colorCursor < positions.length ? positions[colorCursor] : Float.NaN;
                float opacityPosition = opacityCursor < opacityCount ? opacityPositions[opacityCursor] : Float.NaN;
                if (!Float.isNaN(opacityPosition) && !(colorPosition < opacityPosition)) {
                    if (!Float.isNaN(colorPosition) && !(opacityPosition < colorPosition)) {
                        merged[mergedIndex] = colorPosition;
                        colorCursor++;
                        opacityCursor++;
                        duplicates++;
                    } else {
                        merged[mergedIndex] = opacityPosition;
                        opacityCursor++;
                    }
                } else {
                    merged[mergedIndex] = colorPosition;
                    colorCursor++;
                }
            }
            if (duplicates == 0) {
                positions = merged;
            } else {
                positions = Arrays.copyOf(merged, length - duplicates);
            }
        }
        int resultLength = positions.length;
        int[] resultColors = new int[resultLength];
        for (int i = 0; i < resultLength; i++) {
            float position = positions[i];
            int colorStop = Arrays.binarySearch(colorPositions, position);
            int opacityStop = Arrays.binarySearch(opacityPositions, position);
            // The position is a color stop and is not an opacity stop beyond index 0. It keeps
            // that stop's RGB and takes its alpha from the opacity curve.
            if (colorStop >= 0 && opacityStop <= 0) {
                int color = colors[colorStop];
                int argb;
                found:
                {
                    // At or before the first opacity stop, or with fewer than two opacity stops,
                    // the first opacity is used.
                    if (opacityCount >= 2 && !(position <= opacityPositions[0])) {
                        for (int j = 1; j < opacityCount; j++) {
                            float nextPosition = opacityPositions[j];
                            // The loop stops at the first opacity stop at or after the position,
                            // or at the last stop. Past the last stop its opacity is used.
                            // Otherwise the fraction between neighbours goes to `lerp`, for
                            // example position 0.5 between stops 0 and 1 gives t = 0.5.
                            if (nextPosition < position && j != opacityCount - 1) {
                                continue;
                            }
                            float opacity;
                            if (nextPosition <= position) {
                                opacity = opacities[j];
                            } else {
                                float previousPosition = opacityPositions[j - 1];
                                opacity = GeometryUtils.lerp(opacities[j - 1], opacities[j], (position - previousPosition) / (nextPosition - previousPosition));
                            }
                            argb = Color.argb((int) (opacity * 255.0f), Color.red(color), Color.green(color), Color.blue(color));
                            break found;
                        }
                        Preconditions2.fail("Unreachable code.");
                        return null;
                    }
                    argb = Color.argb((int) (opacities[0] * 255.0f), Color.red(color), Color.green(color), Color.blue(color));
                }
                resultColors[i] = argb;
            } else {
                // A negative binarySearch result encodes the insertion point as `-(point + 1)`.
                // The conversion recovers that point, so a position missing from the opacity stops
                // takes the opacity of the next stop.
                if (opacityStop < 0) {
                    opacityStop = -(opacityStop + 1);
                }
                float opacity = opacities[opacityStop];
                int argb;
                found:
                {
                    // RGB is blended between the two color stops around the position. Past the
                    // last color stop, that stop's RGB is used. Either way the alpha comes from
                    // `opacity`.
                    if (count >= 2 && position != colorPositions[0]) {
                        for (int j = 1; j < count; j++) {
                            float nextPosition = colorPositions[j];
                            if (nextPosition < position && j != count - 1) {
                                continue;
                            }
                            if (j == count - 1 && position >= nextPosition) {
                                argb = Color.argb((int) (opacity * 255.0f), Color.red(colors[j]), Color.green(colors[j]), Color.blue(colors[j]));
                                break found;
                            }
                            float previousPosition = colorPositions[j - 1];
                            int blended = ValueInterpolator2.blend(colors[j - 1], (position - previousPosition) / (nextPosition - previousPosition), colors[j]);
                            argb = Color.argb((int) (opacity * 255.0f), Color.red(blended), Color.green(blended), Color.blue(blended));
                            break found;
                        }
                        Preconditions2.fail("Unreachable code.");
                        return null;
                    }
                    // With fewer than two color stops, or at the first color position, the first
                    // color is used as stored, keeping its full alpha.
                    argb = colors[0];
                }
                resultColors[i] = argb;
            }
        }
        return new KeyframeValue(positions, resultColors);
    }
}
