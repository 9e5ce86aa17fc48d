/*
 * Immutable set of view transform values; IDENTITY uses scale 1, zero translation, pivot (1, 1),
 * zero rotation and alpha, gravity -1 and no mirroring.
 */
package unnamed;

public final class ViewTransform {
    public static final ViewTransform IDENTITY =
        new ViewTransform(1.0f, new FloatPair(0.0f, 0.0f), new FloatPair(1.0f, 1.0f), 0.0f, 0.0f, -1, 0);
    public final float scale;
    public final FloatPair translation;
    public final FloatPair pivot;
    public final float rotation;
    public final float alpha;
    public final int gravity;
    public final boolean mirrored;

    public ViewTransform(float scale, FloatPair translation, FloatPair pivot, float rotation, float alpha, int gravity, int mirrored) { this.scale = scale;
        this.translation = translation;
        this.pivot = pivot;
        this.rotation = rotation;
        this.alpha = alpha;
        this.gravity = gravity;
        // The int argument becomes a boolean: any nonzero value means mirrored.
        this.mirrored = mirrored != 0;
    }
}
