/*
 * Subclass of Glide's RequestOptions that narrows return types, so a chain such as
 * centerCrop().placeholder(r).override(w, h) stays typed as AppRequestOptions without a cast at
 * each step. Each method calls the matching RequestOptions method and adds no state or behaviour
 * of its own, so option values, locking and cloning follow Glide's rules. Overloaded pairs (error,
 * fallback, placeholder, override, transform, optionalTransform) are narrowed one by one, because
 * overriding one overload does not cover the others.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

/**
 * Glide request options whose overrides cast each result to AppRequestOptions. The casts hold
 * because the base methods return this object or a clone of it, and a clone keeps the runtime
 * class.
 */
public final class AppRequestOptions extends RequestOptions {

   /**
    * Merges the options set on arg into this object; applyOptions below does the same through a
    * RequestOptions-typed parameter.
    */
   @Override
   public final AppRequestOptions apply(BaseRequestOptions arg) {
      return (AppRequestOptions)super.apply(arg);
   }

   /**
    * Locks this object and turns on auto cloning, so later setter calls return a changed copy and
    * leave a shared base set of options as it was.
    */
   @Override
   public final AppRequestOptions autoClone() {
      return (AppRequestOptions)super.autoClone();
   }

   @Override
   public final AppRequestOptions centerCrop() {
      return (AppRequestOptions)super.centerCrop();
   }

   @Override
   public final AppRequestOptions centerInside() {
      return (AppRequestOptions)super.centerInside();
   }

   @Override
   public final AppRequestOptions circleCrop() {
      return (AppRequestOptions)super.circleCrop();
   }

   /**
    * Glide returns the copy unlocked, so it can be changed even when this object was locked.
    */
   @Override
   public final AppRequestOptions clone() {
      return (AppRequestOptions)super.clone();
   }

   @Override
   public final AppRequestOptions decode(Class arg) {
      // Sets the resource class to decode into, for example Bitmap.class.
      return (AppRequestOptions)super.decode(arg);
   }

   @Override
   public final AppRequestOptions disallowHardwareConfig() {
      return (AppRequestOptions)super.disallowHardwareConfig();
   }

   @Override
   public final AppRequestOptions diskCacheStrategy(DiskCacheStrategy arg) {
      return (AppRequestOptions)super.diskCacheStrategy(arg);
   }

   @Override
   public final AppRequestOptions dontAnimate() {
      return (AppRequestOptions)super.dontAnimate();
   }

   @Override
   public final AppRequestOptions dontTransform() {
      return (AppRequestOptions)super.dontTransform();
   }

   @Override
   public final AppRequestOptions downsample(DownsampleStrategy arg) {
      return (AppRequestOptions)super.downsample(arg);
   }

   @Override
   public final AppRequestOptions encodeFormat(Bitmap.CompressFormat arg) {
      return (AppRequestOptions)super.encodeFormat(arg);
   }

   /**
    * Quality used when encoding bitmaps for the disk cache; Glide accepts values from 0 to 100.
    */
   @Override
   public final AppRequestOptions encodeQuality(int arg) {
      return (AppRequestOptions)super.encodeQuality(arg);
   }

   @Override
   public final AppRequestOptions error(Drawable arg) {
      return (AppRequestOptions)super.error(arg);
   }

   @Override
   public final AppRequestOptions fallback(Drawable arg) {
      return (AppRequestOptions)super.fallback(arg);
   }

   @Override
   public final AppRequestOptions fitCenter() {
      return (AppRequestOptions)super.fitCenter();
   }

   @Override
   public final AppRequestOptions format(DecodeFormat arg) {
      return (AppRequestOptions)super.format(arg);
   }

   /**
    * Frame time in microseconds to take when the source is a video.
    */
   @Override
   public final AppRequestOptions frame(long arg) {
      return (AppRequestOptions)super.frame(arg);
   }

   /**
    * Not an override: it takes the narrower RequestOptions type and calls super.apply, so for such
    * an argument it gives the same result as apply above.
    */
   public final AppRequestOptions applyOptions(RequestOptions arg) {
      return (AppRequestOptions)super.apply(arg);
   }

   @Override
   public final AppRequestOptions lock() {
      // Once locked, a setter call fails unless autoClone was used; clone gives an unlocked copy
      // that can still be changed.
      return (AppRequestOptions)super.lock();
   }

   /**
    * When true, a load that misses both memory and disk caches fails instead of fetching the
    * source.
    */
   @Override
   public final AppRequestOptions onlyRetrieveFromCache(boolean arg) {
      return (AppRequestOptions)super.onlyRetrieveFromCache(arg);
   }

   /**
    * Unlike centerCrop, the optional forms leave resource types the transformation cannot handle
    * unchanged instead of failing.
    */
   @Override
   public final AppRequestOptions optionalCenterCrop() {
      return (AppRequestOptions)super.optionalCenterCrop();
   }

   @Override
   public final AppRequestOptions optionalCenterInside() {
      return (AppRequestOptions)super.optionalCenterInside();
   }

   @Override
   public final AppRequestOptions optionalCircleCrop() {
      return (AppRequestOptions)super.optionalCircleCrop();
   }

   @Override
   public final AppRequestOptions optionalFitCenter() {
      return (AppRequestOptions)super.optionalFitCenter();
   }

   @Override
   public final AppRequestOptions optionalTransform(Transformation arg) {
      return (AppRequestOptions)super.optionalTransform(arg);
   }

   /**
    * Target decode size in pixels, width first and then height.
    */
   @Override
   public final AppRequestOptions override(int arg0, int arg1) {
      return (AppRequestOptions)super.override(arg0, arg1);
   }

   @Override
   public final AppRequestOptions placeholder(Drawable arg) {
      return (AppRequestOptions)super.placeholder(arg);
   }

   @Override
   public final AppRequestOptions priority(Priority arg) {
      return (AppRequestOptions)super.priority(arg);
   }

   @Override
   public final AppRequestOptions set(Option arg0, Object arg1) {
      return (AppRequestOptions)super.set(arg0, arg1);
   }

   @Override
   public final AppRequestOptions signature(Key arg) {
      return (AppRequestOptions)super.signature(arg);
   }

   /**
    * Scales the target size by arg; Glide accepts only values from 0 to 1.
    */
   @Override
   public final AppRequestOptions sizeMultiplier(float arg) {
      return (AppRequestOptions)super.sizeMultiplier(arg);
   }

   @Override
   public final AppRequestOptions skipMemoryCache(boolean arg) {
      return (AppRequestOptions)super.skipMemoryCache(arg);
   }

   @Override
   public final AppRequestOptions theme(Resources.Theme arg) {
      return (AppRequestOptions)super.theme(arg);
   }

   /**
    * Timeout in milliseconds for fetching the source over the network.
    */
   @Override
   public final AppRequestOptions timeout(int arg) {
      return (AppRequestOptions)super.timeout(arg);
   }

   @Override
   public final AppRequestOptions transform(Transformation arg) {
      return (AppRequestOptions)super.transform(arg);
   }

   /**
    * transforms and the array form of transform both combine every given transformation into one,
    * applied in array order.
    */
   @Override
   public final AppRequestOptions transforms(Transformation[] arg) {
      return (AppRequestOptions)super.transforms(arg);
   }

   @Override
   public final AppRequestOptions useAnimationPool(boolean arg) {
      return (AppRequestOptions)super.useAnimationPool(arg);
   }

   @Override
   public final AppRequestOptions useUnlimitedSourceGeneratorsPool(boolean arg) {
      return (AppRequestOptions)super.useUnlimitedSourceGeneratorsPool(arg);
   }

   /**
    * Resource id form; the Drawable form above takes an already built drawable.
    */
   @Override
   public final AppRequestOptions error(int arg) {
      return (AppRequestOptions)super.error(arg);
   }

   @Override
   public final AppRequestOptions fallback(int arg) {
      return (AppRequestOptions)super.fallback(arg);
   }

   @Override
   public final AppRequestOptions optionalTransform(Class arg0, Transformation arg1) {
      return (AppRequestOptions)super.optionalTransform(arg0, arg1);
   }

   /**
    * The single-argument form uses arg as both width and height, giving a square target.
    */
   @Override
   public final AppRequestOptions override(int arg) {
      return (AppRequestOptions)super.override(arg);
   }

   @Override
   public final AppRequestOptions placeholder(int arg) {
      return (AppRequestOptions)super.placeholder(arg);
   }

   @Override
   public final AppRequestOptions transform(Transformation[] arg) {
      return (AppRequestOptions)super.transform(arg);
   }

   /**
    * Applies arg only to resources of the given class.
    */
   @Override
   public final AppRequestOptions transform(Class arg0, Transformation arg1) {
      return (AppRequestOptions)super.transform(arg0, arg1);
   }
}
