package com.selvitro.BVRUltimate.gallery;

import java.util.ArrayList;

import unnamed.bja;
import unnamed.ey5;
import unnamed.fq0;
import unnamed.kaa;
import unnamed.l03;
import unnamed.laa;
import unnamed.ph5;

/**
 * Builds the list of video effects for a {@link BvrVideoFilterState}.
 */
public abstract class BvrVideoEffectsFactory {

    public static ArrayList buildEffects(BvrVideoFilterState state) {
        ArrayList effects = new ArrayList<>();
        if (state == null) {
            return effects;
        }

        if (state.f) {
            effects.add(new ph5(0.45f));
        }
        if (state.h) {
            effects.add(new fq0(0.16f));
            effects.add(new l03(-0.06f));
            effects.add(new ey5(4f, 7f));
        }
        if (state.e) {
            effects.add(new fq0(0.04f));
            effects.add(new l03(0.14f));
            effects.add(new ey5(10f, 2f));
        }
        if (state.i) {
            // Keeps a single ph5 in the chain: when f already added one at 0.45, i does not add
            // its own at 0.32.
            if (!state.f) {
                effects.add(new ph5(0.32f));
            }
            effects.add(new fq0(0.025f));
            effects.add(new l03(0.08f));
            effects.add(new ey5(6f, 1.5f));
        }
        // Values within 0.001 of zero add no effect, and others are clamped to [-1, 1], so 1.7 is
        // applied as 1.
        if (Math.abs(state.a) > 0.001f) {
            effects.add(new fq0(Math.max(-1f, Math.min(1f, state.a))));
        }
        if (Math.abs(state.b) > 0.001f) {
            effects.add(new l03(Math.max(-1f, Math.min(1f, state.b))));
        }
        // g's stronger sharpen wins, and i's lighter 0.12 sharpen applies only when g is off.
        if (state.g) {
            effects.add(new BvrSharpenEffect(0.22f));
        } else if (state.i) {
            effects.add(new BvrSharpenEffect(0.12f));
        }
        if (state.c) {
            effects.add(new kaa());
        }
        if (state.d) {
            effects.add(new InvertRgbMatrix());
        }
        // Normalize the rotation into [0, 360)
        float rotate = state.j % 360f;
        // A negative remainder is shifted up, so -90 becomes 270. A full turn such as 360 becomes
        // 0 and adds no rotation.
        if (rotate < 0f) {
            rotate += 360f;
        }
        if (Math.abs(rotate) > 0.001f) {
            float wrapped = rotate % 360f;
            float degrees = wrapped < 0f ? wrapped + 360f : wrapped;
            effects.add(new bja(degrees));
        }

        return effects;
    }

    public static final class InvertRgbMatrix implements laa {
        @Override
        public final float[] d(boolean firstReadOfFrame) {
            return new float[]{
                    -1f, 0f, 0f, 0f,
                    0f, -1f, 0f, 0f,
                    0f, 0f, -1f, 0f,
                    1f, 1f, 1f, 1f,
            };
        }

        @Override
        public final boolean isNoOp(int inputWidth, int inputHeight) {
            // Always false, so this effect is never skipped.
            return false;
        }
    }
}
