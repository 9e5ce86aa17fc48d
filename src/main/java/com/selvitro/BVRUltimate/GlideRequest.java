/*
 * Subclasses Glide's RequestBuilder so that a request keeps the GlideRequest type as calls are
 * chained. Every override calls the base method, then casts the result to GlideRequest, even where
 * the declared return type is RequestBuilder or BaseRequestOptions. The cast succeeds because the
 * base returns this builder or a clone of the same runtime class. Instances come from
 * GlideRequests.as, which gives every typed request made through that manager this class.
 */
package com.selvitro.BVRUltimate;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

public final class GlideRequest extends RequestBuilder {
    /**
     * cls is the resource type the request produces, such as Bitmap or Drawable, and it comes from
     * GlideRequests.as.
     */
    public GlideRequest(Glide glide, RequestManager requestManager, Class cls, Context context) {
        super(glide, requestManager, cls, context);
    }

    @Override
    public final RequestBuilder addListener(RequestListener requestListener) {
        // Adds a listener alongside any already registered, whereas listener below replaces them.
        return (GlideRequest) super.addListener(requestListener);
    }

    @Override
    public final RequestBuilder apply(BaseRequestOptions baseRequestOptions) {
        return (GlideRequest) super.apply(baseRequestOptions);
    }

    @Override
    public final RequestBuilder clone() {
        // Copies the builder so it can be reused or changed without changing requests already
        // started from it.
        return (GlideRequest) super.clone();
    }

    @Override
    public final BaseRequestOptions decode(Class cls) {
        // Sets the resource class used for decoding, independent of the class given to the
        // constructor.
        return (GlideRequest) super.decode(cls);
    }

    @Override
    public final BaseRequestOptions diskCacheStrategy(DiskCacheStrategy diskCacheStrategy) {
        return (GlideRequest) super.diskCacheStrategy(diskCacheStrategy);
    }

    @Override
    public final BaseRequestOptions dontAnimate() {
        return (GlideRequest) super.dontAnimate();
    }

    @Override
    public final BaseRequestOptions dontTransform() {
        return (GlideRequest) super.dontTransform();
    }

    @Override
    public final BaseRequestOptions downsample(DownsampleStrategy downsampleStrategy) {
        // Stores the strategy under DownsampleStrategy.OPTION through set, so the value passes
        // through the set override and comes back as a GlideRequest.
        return (GlideRequest) set(DownsampleStrategy.OPTION, downsampleStrategy);
    }

    @Override
    public final BaseRequestOptions error(int i) {
        return (GlideRequest) super.error(i);
    }

    @Override
    public final RequestBuilder listener(RequestListener requestListener) {
        // Replaces any listeners set before with this single one.
        return (GlideRequest) super.listener(requestListener);
    }

    @Override
    public final RequestBuilder load(Bitmap bitmap) {
        return (GlideRequest) super.load(bitmap);
    }

    @Override
    public final RequestBuilder load(Uri uri) {
        return (GlideRequest) super.load(uri);
    }

    @Override
    public final RequestBuilder load(Integer num) {
        return (GlideRequest) super.load(num);
    }

    @Override
    public final RequestBuilder load(Object obj) {
        // The generic form for models with no typed overload; the typed overloads above keep their
        // own specific load paths.
        return (GlideRequest) super.load(obj);
    }

    @Override
    public final RequestBuilder load(String str) {
        return (GlideRequest) super.load(str);
    }

    @Override
    public final RequestBuilder load(byte[] bArr) {
        return (GlideRequest) super.load(bArr);
    }

    @Override
    public final BaseRequestOptions lock() {
        super.lock();
        // Locks in place and returns this, since locking makes no copy.
        return this;
    }

    @Override
    public final BaseRequestOptions optionalCenterCrop() {
        return (GlideRequest) super.optionalCenterCrop();
    }

    @Override
    public final BaseRequestOptions optionalCenterInside() {
        return (GlideRequest) super.optionalCenterInside();
    }

    @Override
    public final BaseRequestOptions optionalFitCenter() {
        return (GlideRequest) super.optionalFitCenter();
    }

    @Override
    public final BaseRequestOptions override(int width, int height) {
        return (GlideRequest) super.override(width, height);
    }

    @Override
    public final BaseRequestOptions placeholder(int i) {
        return (GlideRequest) super.placeholder(i);
    }

    @Override
    public final BaseRequestOptions placeholder(Drawable drawable) {
        return (GlideRequest) super.placeholder(drawable);
    }

    @Override
    public final BaseRequestOptions priority(Priority priority) {
        return (GlideRequest) super.priority(priority);
    }

    @Override
    public final BaseRequestOptions set(Option option, Object obj) {
        // Stores a single option value on this request; downsample also routes through this
        // method.
        return (GlideRequest) super.set(option, obj);
    }

    @Override
    public final BaseRequestOptions signature(Key key) {
        return (GlideRequest) super.signature(key);
    }

    @Override
    public final BaseRequestOptions skipMemoryCache(boolean z) {
        return (GlideRequest) super.skipMemoryCache(z);
    }

    @Override
    public final BaseRequestOptions theme(Resources.Theme theme) {
        return (GlideRequest) super.theme(theme);
    }

    /**
     * Takes a raw Transformation, unlike GlideOptions, which accepts only a Transformation of
     * Bitmap.
     */
    @Override
    public final BaseRequestOptions transform(Transformation bitmapTransformation) {
        return (GlideRequest) super.transform(bitmapTransformation);
    }

    @Override
    public final BaseRequestOptions useAnimationPool(boolean z) {
        return (GlideRequest) super.useAnimationPool(z);
    }
}
