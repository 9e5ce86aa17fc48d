/*
 * Parses an animated transform from JSON into a ShapeGroup2 holding anchor, position, scale,
 * rotation, opacity and skew tracks. parseShape walks the object's keys, hands each value to
 * PathParser2, KeyframeListParser or AnimatedValueParser, and skips keys it does not know. The
 * four rotation tracks go through ensureDefaultKeyframe as soon as they are parsed, so each has a
 * first keyframe with a start value. After reading, tracks that are static at an identity value (a
 * zero point, unit scale or zero angle) are set to null before the group is built.
 */
package unnamed;

import android.graphics.PointF;

import java.util.List;

public abstract class KeyframeParser2 {
    /**
     * Key names for the transform object; their order fixes the case numbers in parseShape's
     * switch.
     */
    public static final StringOptions SHAPE_PROPERTY_NAMES;
    /**
     * The single key read inside the anchor's nested object.
     */
    public static final StringOptions KEYFRAME_PROPERTY_NAMES;

    static {
        SHAPE_PROPERTY_NAMES = StringOptions.of("a", "p", "s", "rz", "r", "o", "so", "eo", "sk", "sa", "rx", "ry");
        KEYFRAME_PROPERTY_NAMES = StringOptions.of("k");
    }

    // Adds a zero keyframe when the list is empty, or replaces a first keyframe that has no start value.
    public static void ensureDefaultKeyframe(final ListBackedSequence listBackedSequence, final AnimationComposition lottieComposition) {
        // Both inserted keyframes use this boxed zero for their two value arguments and the
        // composition's endFrame as the last argument.
        final Float zero = 0.0f;
        final List keyframes = listBackedSequence.keyframes;
        // The sequence must be non-null, and its keyframe list is changed in place, so the
        // caller's object gains the default keyframe.
        if (keyframes.isEmpty()) {
            keyframes.add(new KeyframeEntry(lottieComposition, zero, zero, null, 0.0f, Float.valueOf(lottieComposition.endFrame)));
            return;
        }
        if (((KeyframeEntry) keyframes.get(0)).startValue == null) {
            keyframes.set(0, new KeyframeEntry(lottieComposition, zero, zero, null, 0.0f, Float.valueOf(lottieComposition.endFrame)));
        }
    }

    /**
     * Returns true for a null sequence, or for a static one whose first keyframe starts at exactly
     * 0.0f. isStatic is tested first, so the keyframe list is read only for static sequences, and
     * its start value must be a Float or the cast fails.
     */
    public static boolean isAbsentOrZero(final ListBackedSequence listBackedSequence) {
        return listBackedSequence == null || (listBackedSequence.isStatic() && ((Float) ((KeyframeEntry) listBackedSequence.keyframes.get(0)).startValue).floatValue() == 0.0f);
    }

    public static ShapeGroup2 parseShape(final JsonReader2 jsonReader2, final AnimationComposition lottieComposition) {
        // When peek returns 3, this method opens an object here and closes it after the loop;
        // otherwise it reads keys at the reader's current level.
        final boolean isObject = jsonReader2.peek() == 3;
        if (isObject) {
            jsonReader2.beginObject();
        }
        AnchorValue anchor = null;
        AnimatableFloatValue2 position = null;
        ScaleValue scale = null;
        ListBackedSequence rotationY = null;
        ListBackedSequence rotation = null;
        ListBackedSequence skew = null;
        ListBackedSequence skewAngle = null;
        ListBackedSequence rotationX = null;
        ListBackedSequence endOpacity = null;
        ListBackedSequence startOpacity = null;
        AnimatableOpacityValue2 opacity = null;
        ListBackedSequence rotationZ = null;
        while (jsonReader2.hasNext()) {
            // selectName matches each key against SHAPE_PROPERTY_NAMES, and the case number is the
            // key's position in that list, so case 3 is "rz" and case 4 is "r". Keys not in the
            // list fall to default, where both name and value are skipped.
            switch (jsonReader2.selectName(KeyframeParser2.SHAPE_PROPERTY_NAMES)) {
                case 0: {
                    // The anchor value is itself an object. Only its "k" entry is parsed, and
                    // every other entry is skipped so the reader stays aligned.
                    jsonReader2.beginObject();
                    while (jsonReader2.hasNext()) {
                        switch (jsonReader2.selectName(KeyframeParser2.KEYFRAME_PROPERTY_NAMES)) {
                            case 0: {
                                anchor = PathParser2.parseAnchor(jsonReader2, lottieComposition);
                                continue;
                            }
                            default: {
                                jsonReader2.skipName();
                                jsonReader2.skipValue();
                                continue;
                            }
                        }
                    }
                    jsonReader2.endObject();
                    continue;
                }
                case 1: {
                    position = PathParser2.parsePath(jsonReader2, lottieComposition);
                    continue;
                }
                case 2: {
                    scale = new ScaleValue(KeyframeListParser.parseKeyframes(jsonReader2, lottieComposition, 1.0f, Interpolator2.LINEAR, false));
                    continue;
                }
                case 3: {
                    rotationZ = AnimatedValueParser.parseValue(jsonReader2, lottieComposition, false);
                    // Adding the default keyframe right after parsing means the zero check at the
                    // end always finds a first keyframe for this track.
                    ensureDefaultKeyframe(rotationZ, lottieComposition);
                    continue;
                }
                case 4: {
                    rotation = AnimatedValueParser.parseValue(jsonReader2, lottieComposition, false);
                    ensureDefaultKeyframe(rotation, lottieComposition);
                    continue;
                }
                case 5: {
                    opacity = AnimatedValueParser.parseOpacity(jsonReader2, lottieComposition);
                    continue;
                }
                case 6: {
                    // The "so" and "eo" tracks are kept exactly as parsed, and no identity check
                    // is applied to them later.
                    startOpacity = AnimatedValueParser.parseValue(jsonReader2, lottieComposition, false);
                    continue;
                }
                case 7: {
                    endOpacity = AnimatedValueParser.parseValue(jsonReader2, lottieComposition, false);
                    continue;
                }
                case 8: {
                    skew = AnimatedValueParser.parseValue(jsonReader2, lottieComposition, false);
                    continue;
                }
                case 9: {
                    skewAngle = AnimatedValueParser.parseValue(jsonReader2, lottieComposition, false);
                    continue;
                }
                case 10: {
                    rotationX = AnimatedValueParser.parseValue(jsonReader2, lottieComposition, false);
                    ensureDefaultKeyframe(rotationX, lottieComposition);
                    continue;
                }
                case 11: {
                    rotationY = AnimatedValueParser.parseValue(jsonReader2, lottieComposition, false);
                    ensureDefaultKeyframe(rotationY, lottieComposition);
                    continue;
                }
                default: {
                    jsonReader2.skipName();
                    jsonReader2.skipValue();
                    continue;
                }
            }
        }
        // The object is closed only if this method opened it, which keeps the reader's nesting
        // balanced for the caller.
        if (isObject) {
            jsonReader2.endObject();
        }
        // An anchor that stays static at point (0,0) is dropped, and its start value must be a
        // PointF for this check.
        if (anchor != null && anchor.isStatic() && ((PointF) ((KeyframeEntry) anchor.keyframes.get(0)).startValue).equals(0.0f, 0.0f)) {
            anchor = null;
        }
        AnimatableFloatValue2 retainedPosition;
        // Position is kept if it is a ShapeFill2, is animated, or is static at a nonzero point.
        // For example, a static position at (0,0) becomes null, but the same value held in a
        // ShapeFill2 is kept, because the type test comes first.
        if (position != null && (position instanceof ShapeFill2 || !position.isStatic() || !((PointF) ((KeyframeEntry) position.keyframes().get(0)).startValue).equals(0.0f, 0.0f))) {
            retainedPosition = position;
        }
        else {
            retainedPosition = null;
        }
        if (isAbsentOrZero(rotation)) {
            rotation = null;
        }
        // A static scale of exactly 1.0 on both axes is dropped, so a static (1.0, 0.5) scale is
        // kept.
        if (scale != null && scale.isStatic()) {
            final ScalePair scaleValue = (ScalePair) ((KeyframeEntry) scale.keyframes.get(0)).startValue;
            if (scaleValue.scaleX == 1.0f && scaleValue.scaleY == 1.0f) {
                scale = null;
            }
        }
        ListBackedSequence retainedSkew = null;
        // Skew is kept when it is animated or when its static start value is not 0.0f; otherwise
        // it stays null.
        if (skew != null && (!skew.isStatic() || ((Float) ((KeyframeEntry) skew.keyframes.get(0)).startValue).floatValue() != 0.0f)) {
            retainedSkew = skew;
        }
        // skewAngle follows the same rule as isAbsentOrZero, written inline.
        if (skewAngle == null || (skewAngle.isStatic() && ((Float) ((KeyframeEntry) skewAngle.keyframes.get(0)).startValue).floatValue() == 0.0f)) {
            skewAngle = null;
        }
        if (isAbsentOrZero(rotationX)) {
            rotationX = null;
        }
        if (isAbsentOrZero(rotationY)) {
            rotationY = null;
        }
        if (isAbsentOrZero(rotationZ)) {
            rotationZ = null;
        }
        // Dropped tracks reach ShapeGroup2 as null. The argument order differs from the parse
        // order, with rotationX, rotationY and rotationZ last.
        return new ShapeGroup2(anchor, retainedPosition, scale, rotation, opacity, startOpacity, endOpacity, retainedSkew, skewAngle, rotationX, rotationY, rotationZ);
    }
}
