/*
 * Subclass of Glide's RequestOptions whose overrides call the RequestOptions implementation and
 * cast the result back to GlideRequestOptions. Each cast assumes the superclass returns this
 * object or a copy of the same class; any other object raises ClassCastException. A few methods do
 * not delegate by name: downsample stores its strategy through set under
 * DownsampleStrategy.OPTION, transform calls applyTransform, lock sets isLocked directly, and
 * clone goes through copy.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

public final class GlideRequestOptions extends RequestOptions {
    public GlideRequestOptions() {
    }

    @Override
    public final GlideRequestOptions apply(BaseRequestOptions options) {
        // Merges the given options into this one through the superclass, then narrows the result
        // to this class.
        return (GlideRequestOptions) super.apply(options);
    }

    @Override
    public final BaseRequestOptions autoClone() {
        return (GlideRequestOptions) super.autoClone();
    }

    @Override
    public final BaseRequestOptions centerCrop() {
        return (GlideRequestOptions) super.centerCrop();
    }

    @Override
    public final Object clone() {
        // Goes through copy rather than Object.clone, so clone and copy return the same kind of
        // object.
        return (GlideRequestOptions) super.copy();
    }

    @Override
    public final BaseRequestOptions centerInside() {
        return (GlideRequestOptions) super.centerInside();
    }

    @Override
    public final BaseRequestOptions copy() {
        // Copies are created by the superclass, which must produce this class for the cast to
        // hold.
        return (GlideRequestOptions) super.copy();
    }

    @Override
    public final BaseRequestOptions decode(Class cls) {
        return (GlideRequestOptions) super.decode(cls);
    }

    @Override
    public final BaseRequestOptions diskCacheStrategy(DiskCacheStrategy strategy) {
        // The cache strategy is stored by the superclass; this override only narrows the return
        // type.
        return (GlideRequestOptions) super.diskCacheStrategy(strategy);
    }

    @Override
    public final BaseRequestOptions dontAnimate() {
        return (GlideRequestOptions) super.dontAnimate();
    }

    @Override
    public final BaseRequestOptions dontTransform() {
        return (GlideRequestOptions) super.dontTransform();
    }

    @Override
    public final BaseRequestOptions downsample(DownsampleStrategy strategy) {
        // Stores the strategy through this class's own set override rather than super.downsample,
        // so the result is cast once in set and again here.
        return (GlideRequestOptions) set(DownsampleStrategy.OPTION, strategy);
    }

    @Override
    public final BaseRequestOptions error(int i) {
        return (GlideRequestOptions) super.error(i);
    }

    @Override
    public final BaseRequestOptions format(DecodeFormat decodeFormat) {
        return (GlideRequestOptions) super.format(decodeFormat);
    }

    @Override
    public final BaseRequestOptions lock() {
        // Sets the flag itself instead of calling super.lock and returns this object, not a copy.
        this.isLocked = true;
        return this;
    }

    @Override
    public final BaseRequestOptions optionalCenterCrop() {
        return (GlideRequestOptions) super.optionalCenterCrop();
    }

    @Override
    public final BaseRequestOptions optionalCenterInside() {
        return (GlideRequestOptions) super.optionalCenterInside();
    }

    @Override
    public final BaseRequestOptions optionalFitCenter() {
        return (GlideRequestOptions) super.optionalFitCenter();
    }

    @Override
    public final BaseRequestOptions override(int i, int i2) {
        return (GlideRequestOptions) super.override(i, i2);
    }

    @Override
    public final BaseRequestOptions placeholder(int i) {
        return (GlideRequestOptions) super.placeholder(i);
    }

    @Override
    public final BaseRequestOptions placeholderDrawable(Drawable drawable) {
        return (GlideRequestOptions) super.placeholderDrawable(drawable);
    }

    @Override
    public final BaseRequestOptions circleCrop() {
        return (GlideRequestOptions) super.circleCrop();
    }

    @Override
    public final BaseRequestOptions set(Option option, Object value) {
        // Each option write ends in the superclass set; downsample depends on this override.
        return (GlideRequestOptions) super.set(option, value);
    }

    @Override
    public final BaseRequestOptions signature(Key key) {
        return (GlideRequestOptions) super.signature(key);
    }

    @Override
    public final BaseRequestOptions skipMemoryCache(boolean skip) {
        return (GlideRequestOptions) super.skipMemoryCache(skip);
    }

    @Override
    public final BaseRequestOptions theme(Resources.Theme theme) {
        return (GlideRequestOptions) super.theme(theme);
    }

    @Override
    public final BaseRequestOptions transform(Transformation transformation) {
        // Calls applyTransform with true as its second argument instead of super.transform, and
        // casts the result.
        return (GlideRequestOptions) applyTransform(transformation, true);
    }

    @Override
    public final BaseRequestOptions useAnimationPool() {
        return (GlideRequestOptions) super.useAnimationPool();
    }

    @Override
    public final BaseRequestOptions fitCenter() {
        throw null;
    }
}
