package unnamed;

import androidx.media3.effect.ConvolutionFunction1D;
import androidx.media3.effect.SeparableConvolution;

/**
 * Local contrast ("clarity"): the frame plus amount percent of its difference from a Gaussian blur
 * of the given radius in pixels, applied as a separable unsharp mask.
 */
public final class ClarityEffect extends SeparableConvolution {
    public final float amount;
    public final float radius;

    public ClarityEffect(float amount, float radius) {
        this.amount = amount / 100f;
        this.radius = Math.max(0.5f, radius);
    }

    @Override
    public final ConvolutionFunction1D getConvolution(long presentationTimeUs) {
        return new UnsharpMask(amount, radius);
    }

    private static final class UnsharpMask implements ConvolutionFunction1D {
        public final float amount;
        public final float sigma;

        public UnsharpMask(float amount, float sigma) {
            this.amount = amount;
            this.sigma = sigma;
        }

        @Override
        public final float value(float position) {
            float gaussian = (float) (Math.exp(-(position * position) / (2f * sigma * sigma))
                    / (Math.sqrt(2 * Math.PI) * sigma));
            // The centre tap carries 1 + amount, every tap loses amount times the blur weight.
            float centre = Math.abs(position) < 0.5f ? 1f + amount : 0f;
            return centre - amount * gaussian;
        }

        @Override
        public final float domainStart() {
            return -2f * sigma;
        }

        @Override
        public final float domainEnd() {
            return 2f * sigma;
        }
    }
}
