/*
 * Glide request-options subclass whose overrides call the parent and cast the result back to this
 * subclass, so chained calls keep the subclass type. A few methods work directly: errorWith
 * applies a transformation, downsample stores the downsample option, lockOptions sets the locked
 * flag and returns this, and clone copies through cloneOptions.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import org.tensorflow.lite.task.core.BaseOptions;

public final class RequestOptionsBuilder extends RequestOptions {

    /**
     * Each cast assumes the parent returns this instance or a copy of this subclass; any other
     * type throws ClassCastException.
     */
    @Override
    public final BaseOptions set(OptionKey key, Object value) {
        return (RequestOptionsBuilder) super.set(key, value);
    }

    /**
     * A signature key changes the cache identity, so options with different signatures load
     * separately.
     */
    @Override
    public final BaseOptions signature(SignatureKey signature) {
        return (RequestOptionsBuilder) super.signature(signature);
    }

    /**
     * With true, Glide bypasses its memory cache for the request; the result is cast like the
     * rest.
     */
    @Override
    public final BaseOptions skipMemoryCache(boolean skip) {
        return (RequestOptionsBuilder) super.skipMemoryCache(skip);
    }

    @Override
    public final BaseOptions theme(Resources.Theme theme) {
        return (RequestOptionsBuilder) super.theme(theme);
    }

    @Override
    public final BaseOptions errorWith(BitmapTransformation bitmapTransformation) {
        // Unlike most overrides, this goes to applyTransformation with true as its second
        // argument, not to a parent method of the same name.
        return (RequestOptionsBuilder) this.applyTransformation(bitmapTransformation, true);
    }

    @Override
    public final BaseOptions autoLock() {
        return (RequestOptionsBuilder) super.autoLock();
    }

    /**
     * Merges another options object into this one through the parent and returns the subclass type
     * directly.
     */
    @Override
    public final RequestOptionsBuilder apply(BaseOptions options) {
        return (RequestOptionsBuilder) super.apply(options);
    }

    @Override
    public final BaseOptions centerCrop() {
        return (RequestOptionsBuilder) super.centerCrop();
    }

    @Override
    public final BaseOptions centerInside() {
        return (RequestOptionsBuilder) super.centerInside();
    }

    /**
     * clone goes through cloneOptions so copies come back typed as this subclass.
     */
    @Override
    public final Object clone() {
        return (RequestOptionsBuilder) super.cloneOptions();
    }

    @Override
    public final BaseOptions circleCrop() {
        return (RequestOptionsBuilder) super.circleCrop();
    }

    /**
     * The cast keeps the copy typed as the subclass, so callers can keep chaining these overrides
     * on it.
     */
    @Override
    public final BaseOptions cloneOptions() {
        return (RequestOptionsBuilder) super.cloneOptions();
    }

    @Override
    public final BaseOptions decode(Class resourceClass) {
        return (RequestOptionsBuilder) super.decode(resourceClass);
    }

    /**
     * Controls which resource forms Glide writes to and reads from its disk cache.
     */
    @Override
    public final BaseOptions diskCacheStrategy(DiskCacheStrategy strategy) {
        return (RequestOptionsBuilder) super.diskCacheStrategy(strategy);
    }

    @Override
    public final BaseOptions dontAnimate() {
        return (RequestOptionsBuilder) super.dontAnimate();
    }

    @Override
    public final BaseOptions dontTransform() {
        return (RequestOptionsBuilder) super.dontTransform();
    }

    @Override
    public final BaseOptions downsample(DownsampleStrategy strategy) {
        // Stores the strategy under DownsampleStrategy.OPTION through the overridden set, which
        // casts the result too.
        return (RequestOptionsBuilder) set(DownsampleStrategy.OPTION, strategy);
    }

    @Override
    public final BaseOptions errorResource(int resourceId) {
        return (RequestOptionsBuilder) super.errorResource(resourceId);
    }

    @Override
    public final BaseOptions format(DecodeFormat format) {
        return (RequestOptionsBuilder) super.format(format);
    }

    /**
     * Sets locked on this instance and returns it without making a copy or calling the parent.
     */
    @Override
    public final BaseOptions lockOptions() {
        this.locked = true;
        return this;
    }

    @Override
    public final BaseOptions optionalCenterCrop() {
        return (RequestOptionsBuilder) super.optionalCenterCrop();
    }

    @Override
    public final BaseOptions optionalCenterInside() {
        return (RequestOptionsBuilder) super.optionalCenterInside();
    }

    @Override
    public final BaseOptions optionalFitCenter() {
        return (RequestOptionsBuilder) super.optionalFitCenter();
    }

    /**
     * Fixes the target width and height in pixels instead of taking them from the view.
     */
    @Override
    public final BaseOptions override(int width, int height) {
        return (RequestOptionsBuilder) super.override(width, height);
    }

    @Override
    public final BaseOptions placeholderResource(int resourceId) {
        return (RequestOptionsBuilder) super.placeholderResource(resourceId);
    }

    @Override
    public final BaseOptions placeholder(Drawable drawable) {
        return (RequestOptionsBuilder) super.placeholder(drawable);
    }

    @Override
    public final BaseOptions disallowHardwareConfig() {
        return (RequestOptionsBuilder) super.disallowHardwareConfig();
    }

    @Override
    public final BaseOptions optionalCircleCrop() {
        throw null;
    }
}
