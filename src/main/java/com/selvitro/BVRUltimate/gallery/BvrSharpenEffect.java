/*
 * Sharpening built on Media3's separable convolution, which applies the same 1D kernel
 * horizontally and then vertically. The kernel does not change over time: every frame gets a
 * SharpenConvolution built with the clamped strength.
 */
package com.selvitro.BVRUltimate.gallery;

import androidx.media3.effect.ConvolutionFunction1D;
import androidx.media3.effect.SeparableConvolution;

public final class BvrSharpenEffect extends SeparableConvolution {

    public final float strength;

    public BvrSharpenEffect(float strength) {
        // Clamp to 0.0–1.0
        this.strength = Math.max(0f, Math.min(1f, strength));
    }

    @Override
    public final ConvolutionFunction1D getConvolution(long presentationTimeUs) {
        return new SharpenConvolution(strength);
    }

    private static final class SharpenConvolution implements ConvolutionFunction1D {

        public final float strength;

        public SharpenConvolution(float strength) {
            this.strength = strength;
        }

        @Override
        public final float value(float value) {
            // A centre weight of 1+2s against one -s tap on each side sums to 1, so flat areas
            // keep their brightness. At strength 0.5 the weights are -0.5, 2 and -0.5.
            return (value <= -0.5f || value >= 0.5f)
                    ? -strength
                    : 1f + (2f * strength);
        }

        @Override
        public final float domainEnd() {
            return 1f;
        }

        @Override
        public final float domainStart() {
            return -1f;
        }
    }
}
