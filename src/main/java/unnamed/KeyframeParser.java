/*
 * Reads an animated property's keyframes from the JSON object of a reader and links neighbouring
 * keyframes. Only the "k" name is parsed; every other name is skipped. Its value may be an array
 * of keyframes, an array parsed as one keyframe, or one keyframe outside any array.
 */
package unnamed;

import java.util.ArrayList;

public abstract class KeyframeParser {
    public static final StringOptions NAME_KEY = StringOptions.of(new String[]{"k"});

    public static ArrayList parseKeyframes(JsonEscapes reader, LottieComposition composition, float scale, ScaleFunction factory, boolean isDp) {
        ArrayList keyframes = new ArrayList();
        // Peek result 6 records a warning and returns an empty list without consuming the value.
        if (reader.peek() == 6) {
            composition.addWarning("Lottie doesn't support expressions.");
            return keyframes;
        }

        reader.beginObject();
        while (reader.hasNext()) {
            if (reader.selectName(NAME_KEY) != 0) {
                reader.skipValue();
            } else if (reader.peek() == 1) {
                reader.beginArray();
                // When the first array element peeks as 7, the whole array is parsed as one
                // keyframe with the flag off; otherwise each element becomes a keyframe with the
                // flag on.
                if (reader.peek() == 7) {
                    keyframes.add(KeyframeUtils.parseKeyframe(reader, composition, scale, factory, false, isDp));
                } else {
                    while (reader.hasNext()) {
                        keyframes.add(KeyframeUtils.parseKeyframe(reader, composition, scale, factory, true, isDp));
                    }
                }
                reader.endArray();
            } else {
                keyframes.add(KeyframeUtils.parseKeyframe(reader, composition, scale, factory, false, isDp));
            }
        }
        reader.endObject();

        linkKeyframes(keyframes);

        return keyframes;
    }

    /**
     * Sets each keyframe's endFrame to the next one's startFrame and fills a missing endValue from
     * the next startValue, recomputing RecomputingKeyframe instances.
     */
    public static void linkKeyframes(ArrayList keyframes) {
        for (int i = 0; i < keyframes.size() - 1; i++) {
            Keyframe current = (Keyframe) keyframes.get(i);
            Keyframe next = (Keyframe) keyframes.get(i + 1);
            current.endFrame = next.startFrame;
            if (current.endValue == null && next.startValue != null) {
                current.endValue = next.startValue;
                if (current instanceof RecomputingKeyframe) {
                    ((RecomputingKeyframe) current).recompute();
                }
            }
        }
        // An empty list makes get(-1) throw IndexOutOfBoundsException; a lone keyframe is kept
        // even when incomplete, but with three keyframes a last one lacking endValue is removed,
        // leaving two.
        Keyframe last = (Keyframe) keyframes.get(keyframes.size() - 1);
        if ((last.startValue == null || last.endValue == null) && keyframes.size() > 1) {
            keyframes.remove(last);
        }
    }
}
