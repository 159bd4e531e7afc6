/*
 * Request options whose chained setters return AppRequestOptions, so calls can be chained without
 * losing the type. Each override calls the same RequestOptions method and casts the result. The
 * cast holds because the superclass returns this object, or, for options that are cloned before a
 * change, a copy with the same runtime class. AppRequestManager.setRequestOptions converts
 * incoming options to this type, and AppRequestBuilder.apply accepts it like any other
 * BaseRequestOptions.
 */
package com.veldaren.app;

import android.graphics.Bitmap;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

/**
 * Holds no fields of its own; every option value is kept in RequestOptions.
 */
public final class AppRequestOptions extends RequestOptions {

    @Override
    
    public AppRequestOptions optionalCenterCrop() {
        return (AppRequestOptions) super.optionalCenterCrop();
    }

    @Override
    
    public AppRequestOptions optionalCenterInside() {
        return (AppRequestOptions) super.optionalCenterInside();
    }

    @Override
    
    public AppRequestOptions optionalCircleCrop() {
        return (AppRequestOptions) super.optionalCircleCrop();
    }

    @Override
    
    public AppRequestOptions optionalFitCenter() {
        return (AppRequestOptions) super.optionalFitCenter();
    }

    @Override
    
    public AppRequestOptions override(int width, int height) {
        // Width and height are passed unchanged, so override(200, 100) asks the superclass for a
        // 200 by 100 target.
        return (AppRequestOptions) super.override(width, height);
    }

    @Override
    
    public AppRequestOptions placeholder(int resourceId) {
        return (AppRequestOptions) super.placeholder(resourceId);
    }

    @Override
    
    public AppRequestOptions priority(Priority priority) {
        return (AppRequestOptions) super.priority(priority);
    }

    @Override
    
    public <Y> AppRequestOptions set(Option<Y> option, Y value) {
        return (AppRequestOptions) super.set(option, value);
    }

    @Override
    
    public AppRequestOptions signature(Key key) {
        return (AppRequestOptions) super.signature(key);
    }

    @Override
    
    public AppRequestOptions sizeMultiplier(float sizeMultiplier) {
        return (AppRequestOptions) super.sizeMultiplier(sizeMultiplier);
    }

    @Override
    
    public AppRequestOptions skipMemoryCache(boolean flag) {
        return (AppRequestOptions) super.skipMemoryCache(flag);
    }

    @Override
    
    public AppRequestOptions transform(Transformation<Bitmap> transformation) {
        return (AppRequestOptions) super.transform(transformation);
    }

    @Override
    
    public AppRequestOptions useAnimationPool(boolean flag) {
        return (AppRequestOptions) super.useAnimationPool(flag);
    }

    @Override
    
    public AppRequestOptions apply(BaseRequestOptions<?> options) {
        // Merges the given options into these ones. The argument can be any BaseRequestOptions,
        // which is how AppRequestManager copies plain RequestOptions into this type.
        return (AppRequestOptions) super.apply(options);
    }

    @Override
    
    public AppRequestOptions centerCrop() {
        // Unlike optionalCenterCrop above, this calls the superclass's non-optional crop.
        return (AppRequestOptions) super.centerCrop();
    }

    @Override
    
    public AppRequestOptions clone() {
        // Object cloning keeps the runtime class, so the copy is an AppRequestOptions.
        return (AppRequestOptions) super.clone();
    }

    @Override
    
    public AppRequestOptions decode(Class<?> resourceClass) {
        return (AppRequestOptions) super.decode(resourceClass);
    }

    @Override
    
    public AppRequestOptions diskCacheStrategy(DiskCacheStrategy strategy) {
        return (AppRequestOptions) super.diskCacheStrategy(strategy);
    }

    @Override
    
    public AppRequestOptions downsample(DownsampleStrategy strategy) {
        return (AppRequestOptions) super.downsample(strategy);
    }

    @Override
    
    public AppRequestOptions error(int resourceId) {
        return (AppRequestOptions) super.error(resourceId);
    }
}
