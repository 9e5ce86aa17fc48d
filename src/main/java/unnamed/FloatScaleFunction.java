/*
 * Singleton scale function that reads a float through JsonValueReader and returns it multiplied by
 * the scale, boxed as a Float.
 */
package unnamed;

public final class FloatScaleFunction implements ScaleFunction {
    public static final FloatScaleFunction INSTANCE = new FloatScaleFunction();

    @Override
    public final Object scale(JsonEscapes jsonEscapes, float scale) {
        return JsonValueReader.readFloat(jsonEscapes) * scale;
    }
}
