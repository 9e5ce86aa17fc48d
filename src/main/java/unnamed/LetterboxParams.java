package unnamed;

/**
 * How a frame was fitted into the model input: its scale and the padding added on the left and
 * top.
 */
public final class LetterboxParams {
    public final float scale;
    public final float padX;
    public final float padY;

    public LetterboxParams(float scale, float padX, float padY) {
        this.scale = scale;
        this.padX = padX;
        this.padY = padY;
    }
}
