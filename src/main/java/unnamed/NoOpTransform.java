/*
 * Identity transform: returns the decode result unchanged and ignores the options.
 */
package unnamed;

public final class NoOpTransform implements DecodeResultTransform {
    public static final NoOpTransform INSTANCE = new NoOpTransform();

    @Override // unnamed.DecodeResultTransform
    public final DecodeResult2 apply(DecodeResult2 result, DecodeOptions options) {
        return result;
    }
}
