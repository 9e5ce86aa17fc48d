package unnamed;

/**
 * Where the selfie cut-out is drawn over the picture, as a shift in normalised device units.
 */
public final class SelfiePipeline {
    public volatile float translateX;
    public volatile float translateY;
}
