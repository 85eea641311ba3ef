/*
 * Subclasses Glide's RequestBuilder so that every option and load method hands back this same
 * builder type, which lets chained calls keep working on it. Each override calls the superclass
 * method and casts the result to GlideRequestBuilder. No override adds behavior of its own except
 * getDownloadOnlyRequest, which builds a new builder for File results from this one. Instances
 * come from two constructors: one takes the Glide instance, RequestManager, transcode class and
 * Context, and the other derives a builder from an existing one.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

import java.io.File;
import java.net.URL;
import java.util.List;

/**
 * The declared return types stay RequestBuilder and BaseRequestOptions, so callers still see the
 * wider types, and the cast in each override is checked only at run time.
 */
public final class GlideRequestBuilder extends RequestBuilder {
   @Override
   public final RequestBuilder addListener(RequestListener listener) {
      // addListener adds to the listeners already set, whereas listener further down replaces
      // them, so the choice decides whether earlier listeners still fire.
      return (GlideRequestBuilder)super.addListener(listener);
   }

   @Override
   public final RequestBuilder apply(BaseRequestOptions options) {
      return (GlideRequestBuilder)super.apply(options);
   }

   @Override
   public final BaseRequestOptions autoClone() {
      // The cast only succeeds if the superclass returns this builder or an object of the same
      // runtime class; a result of any other class would throw ClassCastException here.
      return (GlideRequestBuilder)super.autoClone();
   }

   @Override
   public final BaseRequestOptions centerCrop() {
      return (GlideRequestBuilder)super.centerCrop();
   }

   @Override
   public final BaseRequestOptions centerInside() {
      return (GlideRequestBuilder)super.centerInside();
   }

   @Override
   public final BaseRequestOptions circleCrop() {
      return (GlideRequestBuilder)super.circleCrop();
   }

   @Override
   public final RequestBuilder clone() {
      // A copy made through Object.clone keeps the runtime class of the original, which is what
      // lets this cast succeed.
      return (GlideRequestBuilder)super.clone();
   }

   @Override
   public final BaseRequestOptions decode(Class resourceClass) {
      return (GlideRequestBuilder)super.decode(resourceClass);
   }

   @Override
   public final BaseRequestOptions disallowHardwareConfig() {
      return (GlideRequestBuilder)super.disallowHardwareConfig();
   }

   @Override
   public final BaseRequestOptions diskCacheStrategy(DiskCacheStrategy strategy) {
      // Disk caching here, memory caching through skipMemoryCache and cache-only loading through
      // onlyRetrieveFromCache are set separately, and each is simply forwarded.
      return (GlideRequestBuilder)super.diskCacheStrategy(strategy);
   }

   @Override
   public final BaseRequestOptions dontAnimate() {
      return (GlideRequestBuilder)super.dontAnimate();
   }

   @Override
   public final BaseRequestOptions dontTransform() {
      return (GlideRequestBuilder)super.dontTransform();
   }

   @Override
   public final BaseRequestOptions downsample(DownsampleStrategy strategy) {
      return (GlideRequestBuilder)super.downsample(strategy);
   }

   @Override
   public final BaseRequestOptions encodeFormat(Bitmap.CompressFormat format) {
      return (GlideRequestBuilder)super.encodeFormat(format);
   }

   @Override
   public final BaseRequestOptions encodeQuality(int quality) {
      return (GlideRequestBuilder)super.encodeQuality(quality);
   }

   @Override
   public final BaseRequestOptions error(Drawable drawable) {
      return (GlideRequestBuilder)super.error(drawable);
   }

   @Override
   public final BaseRequestOptions fallback(Drawable drawable) {
      return (GlideRequestBuilder)super.fallback(drawable);
   }

   @Override
   public final BaseRequestOptions fitCenter() {
      return (GlideRequestBuilder)super.fitCenter();
   }

   @Override
   public final BaseRequestOptions format(DecodeFormat format) {
      return (GlideRequestBuilder)super.format(format);
   }

   @Override
   public final BaseRequestOptions frame(long frameTimeMicros) {
      return (GlideRequestBuilder)super.frame(frameTimeMicros);
   }

   @Override
   public final RequestBuilder getDownloadOnlyRequest() {
      // Builds a second builder with File as its transcode class, derived from this one, and
      // applies RequestBuilder.DOWNLOAD_ONLY_OPTIONS to that new builder rather than to this one,
      // so the request it describes yields the loaded File.
      return (GlideRequestBuilder)(new GlideRequestBuilder(File.class, this)).apply(RequestBuilder.DOWNLOAD_ONLY_OPTIONS);
   }

   @Override
   public final RequestBuilder listener(RequestListener listener) {
      return (GlideRequestBuilder)super.listener(listener);
   }

   @Override
   public final RequestBuilder load(Object model) {
      // load(Object) takes any model type. The typed load overloads further down are chosen by the
      // compiler from the argument's static type, and each likewise delegates and casts.
      return (GlideRequestBuilder)super.load(model);
   }

   @Override
   public final BaseRequestOptions lock() {
      return (GlideRequestBuilder)super.lock();
   }

   @Override
   public final BaseRequestOptions onlyRetrieveFromCache(boolean flag) {
      return (GlideRequestBuilder)super.onlyRetrieveFromCache(flag);
   }

   @Override
   public final BaseRequestOptions optionalCenterCrop() {
      return (GlideRequestBuilder)super.optionalCenterCrop();
   }

   @Override
   public final BaseRequestOptions optionalCenterInside() {
      return (GlideRequestBuilder)super.optionalCenterInside();
   }

   @Override
   public final BaseRequestOptions optionalCircleCrop() {
      return (GlideRequestBuilder)super.optionalCircleCrop();
   }

   @Override
   public final BaseRequestOptions optionalFitCenter() {
      return (GlideRequestBuilder)super.optionalFitCenter();
   }

   @Override
   public final BaseRequestOptions optionalTransform(Transformation transformation) {
      return (GlideRequestBuilder)super.optionalTransform(transformation);
   }

   @Override
   public final BaseRequestOptions override(int width, int height) {
      // Fixes the target width and height in pixels; override(int size) further down passes a
      // single value that is used for both sides.
      return (GlideRequestBuilder)super.override(width, height);
   }

   @Override
   public final BaseRequestOptions placeholder(Drawable drawable) {
      return (GlideRequestBuilder)super.placeholder(drawable);
   }

   @Override
   public final BaseRequestOptions priority(Priority priority) {
      return (GlideRequestBuilder)super.priority(priority);
   }

   @Override
   public final BaseRequestOptions set(Option option, Object value) {
      // Sets one typed Option; the value's type is not checked here because Option is used as a
      // raw type.
      return (GlideRequestBuilder)super.set(option, value);
   }

   @Override
   public final BaseRequestOptions signature(Key key) {
      return (GlideRequestBuilder)super.signature(key);
   }

   @Override
   public final BaseRequestOptions sizeMultiplier(float multiplier) {
      return (GlideRequestBuilder)super.sizeMultiplier(multiplier);
   }

   @Override
   public final BaseRequestOptions skipMemoryCache(boolean skip) {
      return (GlideRequestBuilder)super.skipMemoryCache(skip);
   }

   @Override
   public final BaseRequestOptions theme(Resources.Theme theme) {
      return (GlideRequestBuilder)super.theme(theme);
   }

   @Override
   public final RequestBuilder thumbnail(RequestBuilder thumbnailRequest) {
      // This class has four thumbnail forms: a single builder, an array, a List of builders and a
      // float size multiplier, and each forwards unchanged to the superclass.
      return (GlideRequestBuilder)super.thumbnail(thumbnailRequest);
   }

   @Override
   public final BaseRequestOptions timeout(int timeoutMs) {
      return (GlideRequestBuilder)super.timeout(timeoutMs);
   }

   @Override
   public final BaseRequestOptions transform(Transformation transformation) {
      return (GlideRequestBuilder)super.transform(transformation);
   }

   @Override
   public final BaseRequestOptions transforms(Transformation[] transformations) {
      return (GlideRequestBuilder)super.transforms(transformations);
   }

   @Override
   public final RequestBuilder transition(TransitionOptions options) {
      return (GlideRequestBuilder)super.transition(options);
   }

   @Override
   public final BaseRequestOptions useAnimationPool(boolean flag) {
      return (GlideRequestBuilder)super.useAnimationPool(flag);
   }

   @Override
   public final BaseRequestOptions useUnlimitedSourceGeneratorsPool(boolean flag) {
      return (GlideRequestBuilder)super.useUnlimitedSourceGeneratorsPool(flag);
   }

   @Override
   public final BaseRequestOptions error(int resourceId) {
      // error comes in four forms here: a resource id, a Drawable, a RequestBuilder and any model
      // Object; the argument's static type fixes which one runs.
      return (GlideRequestBuilder)super.error(resourceId);
   }

   @Override
   public final BaseRequestOptions fallback(int resourceId) {
      return (GlideRequestBuilder)super.fallback(resourceId);
   }

   @Override
   public final BaseRequestOptions optionalTransform(Class resourceClass, Transformation transformation) {
      return (GlideRequestBuilder)super.optionalTransform(resourceClass, transformation);
   }

   @Override
   public final BaseRequestOptions override(int size) {
      return (GlideRequestBuilder)super.override(size);
   }

   @Override
   public final BaseRequestOptions placeholder(int resourceId) {
      // placeholder and fallback each have a resource id form and a Drawable form, picked at
      // compile time like the error forms.
      return (GlideRequestBuilder)super.placeholder(resourceId);
   }

   @Override
   public final RequestBuilder thumbnail(RequestBuilder[] thumbnails) {
      return (GlideRequestBuilder)super.thumbnail(thumbnails);
   }

   @Override
   public final BaseRequestOptions transform(Transformation[] transformations) {
      return (GlideRequestBuilder)super.transform(transformations);
   }

   @Override
   public final RequestBuilder error(RequestBuilder errorBuilder) {
      return (GlideRequestBuilder)super.error(errorBuilder);
   }

   @Override
   public final RequestBuilder load(Bitmap bitmap) {
      return (GlideRequestBuilder)super.load(bitmap);
   }

   @Override
   public final RequestBuilder thumbnail(List thumbnails) {
      return (GlideRequestBuilder)super.thumbnail(thumbnails);
   }

   @Override
   public final BaseRequestOptions transform(Class resourceClass, Transformation transformation) {
      // The Class-taking transform and optionalTransform forms apply the transformation only to
      // resources of that class.
      return (GlideRequestBuilder)super.transform(resourceClass, transformation);
   }

   @Override
   public final RequestBuilder error(Object model) {
      return (GlideRequestBuilder)super.error(model);
   }

   @Override
   public final RequestBuilder thumbnail(float sizeMultiplier) {
      return (GlideRequestBuilder)super.thumbnail(sizeMultiplier);
   }

   @Override
   public final RequestBuilder load(Drawable drawable) {
      return (GlideRequestBuilder)super.load(drawable);
   }

   @Override
   public final RequestBuilder load(String string) {
      return (GlideRequestBuilder)super.load(string);
   }

   @Override
   public final RequestBuilder load(Uri uri) {
      return (GlideRequestBuilder)super.load(uri);
   }

   @Override
   public final RequestBuilder load(File file) {
      return (GlideRequestBuilder)super.load(file);
   }

   @Override
   public final RequestBuilder load(Integer resourceId) {
      return (GlideRequestBuilder)super.load(resourceId);
   }

   @Override
   public final RequestBuilder load(URL url) {
      return (GlideRequestBuilder)super.load(url);
   }

   @Override
   public final RequestBuilder load(byte[] bytes) {
      // This is the last of the typed load forms; like the others, it returns the builder so the
      // call can be chained.
      return (GlideRequestBuilder)super.load(bytes);
   }

   /**
    * Creates a new builder for the given transcode class; the arguments go straight to the
    * superclass constructor.
    */
   public GlideRequestBuilder(Glide glide, RequestManager requestManager, Class transcodeClass, Context context) {
      super(glide, requestManager, transcodeClass, context);
   }

   /**
    * Derives a builder for transcodeClass from other; getDownloadOnlyRequest uses it to turn this
    * builder into one for File results.
    */
   public GlideRequestBuilder(Class transcodeClass, RequestBuilder other) {
      super(transcodeClass, other);
   }
}
