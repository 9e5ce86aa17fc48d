/*
 * Turns a filter state into an ordered list of Media3 video effects, checking each flag and slider
 * in a fixed sequence so that list order is the order effects run. A null state gives an empty
 * list. Presets stack rather than replace one another, manual brightness and contrast follow the
 * presets, and rotation is applied last.
 */
package com.selvitro.BVRUltimate.gallery;

import java.util.ArrayList;

import androidx.media3.effect.Brightness;
import androidx.media3.effect.Contrast;
import androidx.media3.effect.GaussianBlur;
import androidx.media3.effect.RgbFilter;
import androidx.media3.effect.RgbMatrix;
import androidx.media3.effect.ScaleAndRotateTransformation;

import unnamed.ClarityEffect;

/**
 * Builds the list of video effects for a {@link BvrVideoFilterState}.
 */
public abstract class BvrVideoEffectsFactory {

    /**
     * Each check is independent, so with both lowLight and xHdr on the list gets two Brightness,
     * two Contrast and two ClarityEffect entries, in that order.
     */
    public static ArrayList buildEffects(BvrVideoFilterState state) {
        ArrayList effects = new ArrayList<>();
        if (state == null) {
            return effects;
        }

        if (state.denoise) {
            effects.add(new GaussianBlur(0.45f));
        }
        if (state.lowLight) {
            effects.add(new Brightness(0.16f));
            effects.add(new Contrast(-0.06f));
            effects.add(new ClarityEffect(4f, 7f));
        }
        if (state.xHdr) {
            effects.add(new Brightness(0.04f));
            effects.add(new Contrast(0.14f));
            effects.add(new ClarityEffect(10f, 2f));
        }
        if (state.autoEnhance) {
            // Keeps a single blur in the chain: when denoise already added one at 0.45, auto
            // enhance does not add its own at 0.32.
            if (!state.denoise) {
                effects.add(new GaussianBlur(0.32f));
            }
            effects.add(new Brightness(0.025f));
            effects.add(new Contrast(0.08f));
            effects.add(new ClarityEffect(6f, 1.5f));
        }
        // Values within 0.001 of zero count as off and add nothing; others are clamped to [-1, 1],
        // so 1.4 becomes 1.
        if (Math.abs(state.brightness) > 0.001f) {
            effects.add(new Brightness(Math.max(-1f, Math.min(1f, state.brightness))));
        }
        if (Math.abs(state.contrast) > 0.001f) {
            effects.add(new Contrast(Math.max(-1f, Math.min(1f, state.contrast))));
        }
        // Sharpen's stronger 0.22 wins, and auto enhance's lighter 0.12 applies only when sharpen
        // is off.
        if (state.sharpen) {
            effects.add(new BvrSharpenEffect(0.22f));
        } else if (state.autoEnhance) {
            effects.add(new BvrSharpenEffect(0.12f));
        }
        if (state.bw) {
            effects.add(RgbFilter.createGrayscaleFilter());
        }
        if (state.invert) {
            effects.add(new InvertRgbMatrix());
        }
        // Normalize the rotation into [0, 360)
        float rotate = state.rotation % 360f;
        // Java's % keeps the dividend's sign: -90 % 360 is -90, and adding 360 gives 270.
        if (rotate < 0f) {
            rotate += 360f;
        }
        // A whole number of turns, such as 720, normalizes to 0 and adds no transformation; 450
        // becomes 90.
        if (Math.abs(rotate) > 0.001f) {
            float wrapped = rotate % 360f;
            float degrees = wrapped < 0f ? wrapped + 360f : wrapped;
            effects.add(new ScaleAndRotateTransformation.Builder().setRotationDegrees(degrees).build());
        }

        return effects;
    }

    public static final class InvertRgbMatrix implements RgbMatrix {
        @Override
        public final float[] getMatrix(long presentationTimeUs, boolean useHdr) {
            // Column-major: each output channel is alpha minus the input channel, and alpha is
            // unchanged, so at alpha 1 a red of 0.2 becomes 0.8.
            return new float[]{
                    -1f, 0f, 0f, 0f,
                    0f, -1f, 0f, 0f,
                    0f, 0f, -1f, 0f,
                    1f, 1f, 1f, 1f,
            };
        }

        @Override
        public final boolean isNoOp(int inputWidth, int inputHeight) {
            // Reports false for every input size, so the inversion is never skipped as a no-op.
            return false;
        }
    }
}
