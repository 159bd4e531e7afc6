/*
 * Narrows the return type of RequestBuilder's chained setters so that a load chain keeps the
 * AppRequestBuilder type from start to finish. Each override calls the same method on
 * RequestBuilder with its arguments unchanged and casts what comes back. The cast holds because
 * those calls return this builder, or a clone of it whose runtime class is still
 * AppRequestBuilder. AppRequestManager.as is the shown place that creates instances, and its
 * asBitmap, asDrawable, asGif and load overloads reach this type through it. No state is added, so
 * all behavior, validation and ordering rules stay in the superclass.
 */
package com.veldaren.app;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

import java.io.File;

/**
 * The type parameter is the resource class the request finally produces, for example Bitmap for
 * asBitmap, and it passes through to RequestBuilder unchanged.
 */
public class AppRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> {

    /**
     * Package-private, so code outside com.veldaren.app cannot call it and has to get a builder from
     * a request manager.
     */
    AppRequestBuilder(Glide glide, RequestManager requestManager, Class<TranscodeType> transcodeClass, Context context) {
        // All state lives in RequestBuilder, and the transcode class passed here fixes
        // TranscodeType for the builder's whole life.
        super(glide, requestManager, transcodeClass, context);
    }

    @Override
    
    public AppRequestBuilder<TranscodeType> addListener(RequestListener<TranscodeType> listener) {
        // Adds to the listeners RequestBuilder already holds rather than replacing them; the cast
        // works the same way as in every method below.
        return (AppRequestBuilder<TranscodeType>) super.addListener(listener);
    }

    @Override
    
    public AppRequestBuilder<TranscodeType> apply(BaseRequestOptions<?> options) {
        return (AppRequestBuilder<TranscodeType>) super.apply(options);
    }

    @Override
    
    public AppRequestBuilder<TranscodeType> clone() {
        // Object cloning keeps the runtime class, so the copy is an AppRequestBuilder and the cast
        // holds.
        return (AppRequestBuilder<TranscodeType>) super.clone();
    }

    @Override
    @SuppressWarnings("unchecked")
    
    public AppRequestBuilder<TranscodeType> decode(Class<?> resourceClass) {
        return (AppRequestBuilder<TranscodeType>) super.decode(resourceClass);
    }

    @Override
    @SuppressWarnings("unchecked")
    
    public AppRequestBuilder<TranscodeType> diskCacheStrategy(DiskCacheStrategy strategy) {
        return (AppRequestBuilder<TranscodeType>) super.diskCacheStrategy(strategy);
    }

    @Override
    @SuppressWarnings("unchecked")
    
    public AppRequestBuilder<TranscodeType> downsample(DownsampleStrategy strategy) {
        return (AppRequestBuilder<TranscodeType>) super.downsample(strategy);
    }

    @Override
    @SuppressWarnings("unchecked")
    
    public AppRequestBuilder<TranscodeType> error(int resourceId) {
        return (AppRequestBuilder<TranscodeType>) super.error(resourceId);
    }

    @Override
    @SuppressWarnings("unchecked")
    
    public AppRequestBuilder<TranscodeType> load(File file) {
        return (AppRequestBuilder<TranscodeType>) super.load(file);
    }

    @Override
    @SuppressWarnings("unchecked")
    
    public AppRequestBuilder<TranscodeType> load(Integer resourceId) {
        return (AppRequestBuilder<TranscodeType>) super.load(resourceId);
    }

    @Override
    @SuppressWarnings("unchecked")
    
    public AppRequestBuilder<TranscodeType> load(Object model) {
        // The File, Integer and String overloads are more specific, so Java picks them over this
        // one when the static type matches; for example, load("a.png") goes to load(String).
        return (AppRequestBuilder<TranscodeType>) super.load(model);
    }

    @Override
    @SuppressWarnings("unchecked")
    
    public AppRequestBuilder<TranscodeType> load(String string) {
        return (AppRequestBuilder<TranscodeType>) super.load(string);
    }

    @Override
    @SuppressWarnings("unchecked")
    
    public AppRequestBuilder<TranscodeType> optionalCenterCrop() {
        return (AppRequestBuilder<TranscodeType>) super.optionalCenterCrop();
    }

    @Override
    @SuppressWarnings("unchecked")
    
    public AppRequestBuilder<TranscodeType> optionalCenterInside() {
        return (AppRequestBuilder<TranscodeType>) super.optionalCenterInside();
    }

    @Override
    @SuppressWarnings("unchecked")
    
    public AppRequestBuilder<TranscodeType> optionalCircleCrop() {
        return (AppRequestBuilder<TranscodeType>) super.optionalCircleCrop();
    }

    @Override
    @SuppressWarnings("unchecked")
    
    public AppRequestBuilder<TranscodeType> optionalFitCenter() {
        return (AppRequestBuilder<TranscodeType>) super.optionalFitCenter();
    }

    @Override
    @SuppressWarnings("unchecked")
    
    public AppRequestBuilder<TranscodeType> override(int resourceId) {
        // Forwards the single int to RequestBuilder's one-argument override, unlike
        // override(width, height) below, which passes two sizes.
        return (AppRequestBuilder<TranscodeType>) super.override(resourceId);
    }

    @Override
    
    public AppRequestBuilder<TranscodeType> override(int width, int height) {
        return (AppRequestBuilder<TranscodeType>) super.override(width, height);
    }

    @Override
    
    public AppRequestBuilder<TranscodeType> placeholder(int resourceId) {
        return (AppRequestBuilder<TranscodeType>) super.placeholder(resourceId);
    }

    @Override
    @SuppressWarnings("unchecked")
    
    public AppRequestBuilder<TranscodeType> priority(Priority priority) {
        return (AppRequestBuilder<TranscodeType>) super.priority(priority);
    }

    @Override
    @SuppressWarnings("unchecked")
    
    public <Y> AppRequestBuilder<TranscodeType> set(Option<Y> option, Y value) {
        // Y ties the value's type to the option's type at compile time, so an Option<Boolean> only
        // accepts a Boolean.
        return (AppRequestBuilder<TranscodeType>) super.set(option, value);
    }

    @Override
    @SuppressWarnings("unchecked")
    
    public AppRequestBuilder<TranscodeType> signature(Key key) {
        return (AppRequestBuilder<TranscodeType>) super.signature(key);
    }

    @Override
    @SuppressWarnings("unchecked")
    
    public AppRequestBuilder<TranscodeType> sizeMultiplier(float sizeMultiplier) {
        // The float is passed on unchanged, and any range check on it belongs to RequestBuilder.
        return (AppRequestBuilder<TranscodeType>) super.sizeMultiplier(sizeMultiplier);
    }

    @Override
    @SuppressWarnings("unchecked")
    
    public AppRequestBuilder<TranscodeType> skipMemoryCache(boolean flag) {
        return (AppRequestBuilder<TranscodeType>) super.skipMemoryCache(flag);
    }

    @Override
    @SuppressWarnings("unchecked")
    
    public AppRequestBuilder<TranscodeType> thumbnail(RequestBuilder<TranscodeType> request) {
        // The argument may be any RequestBuilder of the same TranscodeType, not only an
        // AppRequestBuilder; only the returned builder is cast.
        return (AppRequestBuilder<TranscodeType>) super.thumbnail(request);
    }

    @Override
    @SuppressWarnings("unchecked")
    
    public AppRequestBuilder<TranscodeType> transform(Transformation<Bitmap> transformation) {
        return (AppRequestBuilder<TranscodeType>) super.transform(transformation);
    }

    @Override
    @SuppressWarnings("unchecked")
    
    public AppRequestBuilder<TranscodeType> transition(
            TransitionOptions<?, ? super TranscodeType> transitionOptions) {
        // The ? super TranscodeType bound lets a transition written for a supertype, such as
        // Drawable, serve a builder of a subtype, such as GifDrawable.
        return (AppRequestBuilder<TranscodeType>) super.transition(transitionOptions);
    }

    @Override
    @SuppressWarnings("unchecked")
    
    public AppRequestBuilder<TranscodeType> useAnimationPool(boolean flag) {
        return (AppRequestBuilder<TranscodeType>) super.useAnimationPool(flag);
    }
}
