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
 * class. The declared return type stays BaseRequestOptions, so a chained call needs a cast before
 * it can reach applyOptions.
 */
public final class AppRequestOptions extends RequestOptions {

   @Override
   public final BaseRequestOptions apply(BaseRequestOptions arg) {
      return (AppRequestOptions)super.apply(arg);
   }

   /**
    * autoClone locks the options, and later changes then act on a copy instead of throwing.
    */
   @Override
   public final BaseRequestOptions autoClone() {
      return (AppRequestOptions)super.autoClone();
   }

   @Override
   public final BaseRequestOptions centerCrop() {
      return (AppRequestOptions)super.centerCrop();
   }

   @Override
   public final BaseRequestOptions centerInside() {
      return (AppRequestOptions)super.centerInside();
   }

   @Override
   public final BaseRequestOptions circleCrop() {
      return (AppRequestOptions)super.circleCrop();
   }

   /**
    * Returns a new AppRequestOptions, so changes to the copy leave this one untouched.
    */
   @Override
   public final BaseRequestOptions clone() {
      return (AppRequestOptions)super.clone();
   }

   @Override
   public final BaseRequestOptions decode(Class arg) {
      return (AppRequestOptions)super.decode(arg);
   }

   @Override
   public final BaseRequestOptions disallowHardwareConfig() {
      return (AppRequestOptions)super.disallowHardwareConfig();
   }

   @Override
   public final BaseRequestOptions diskCacheStrategy(DiskCacheStrategy arg) {
      return (AppRequestOptions)super.diskCacheStrategy(arg);
   }

   @Override
   public final BaseRequestOptions dontAnimate() {
      return (AppRequestOptions)super.dontAnimate();
   }

   @Override
   public final BaseRequestOptions dontTransform() {
      return (AppRequestOptions)super.dontTransform();
   }

   @Override
   public final BaseRequestOptions downsample(DownsampleStrategy arg) {
      return (AppRequestOptions)super.downsample(arg);
   }

   @Override
   public final BaseRequestOptions encodeFormat(Bitmap.CompressFormat arg) {
      return (AppRequestOptions)super.encodeFormat(arg);
   }

   /**
    * Glide accepts quality only from 0 to 100.
    */
   @Override
   public final BaseRequestOptions encodeQuality(int arg) {
      return (AppRequestOptions)super.encodeQuality(arg);
   }

   @Override
   public final BaseRequestOptions error(Drawable arg) {
      return (AppRequestOptions)super.error(arg);
   }

   @Override
   public final BaseRequestOptions fallback(Drawable arg) {
      return (AppRequestOptions)super.fallback(arg);
   }

   @Override
   public final BaseRequestOptions fitCenter() {
      return (AppRequestOptions)super.fitCenter();
   }

   @Override
   public final BaseRequestOptions format(DecodeFormat arg) {
      return (AppRequestOptions)super.format(arg);
   }

   /**
    * The frame time is in microseconds.
    */
   @Override
   public final BaseRequestOptions frame(long arg) {
      return (AppRequestOptions)super.frame(arg);
   }

   /**
    * Same effect as apply, but typed as AppRequestOptions so callers need no cast.
    */
   public final AppRequestOptions applyOptions(RequestOptions arg) {
      return (AppRequestOptions)super.apply(arg);
   }

   @Override
   public final BaseRequestOptions lock() {
      return (AppRequestOptions)super.lock();
   }

   /**
    * When true, a request whose result is not cached fails instead of loading from the source.
    */
   @Override
   public final BaseRequestOptions onlyRetrieveFromCache(boolean arg) {
      return (AppRequestOptions)super.onlyRetrieveFromCache(arg);
   }

   @Override
   public final BaseRequestOptions optionalCenterCrop() {
      return (AppRequestOptions)super.optionalCenterCrop();
   }

   @Override
   public final BaseRequestOptions optionalCenterInside() {
      return (AppRequestOptions)super.optionalCenterInside();
   }

   @Override
   public final BaseRequestOptions optionalCircleCrop() {
      return (AppRequestOptions)super.optionalCircleCrop();
   }

   @Override
   public final BaseRequestOptions optionalFitCenter() {
      return (AppRequestOptions)super.optionalFitCenter();
   }

   @Override
   public final BaseRequestOptions optionalTransform(Transformation arg) {
      return (AppRequestOptions)super.optionalTransform(arg);
   }

   @Override
   public final BaseRequestOptions override(int arg0, int arg1) {
      return (AppRequestOptions)super.override(arg0, arg1);
   }

   @Override
   public final BaseRequestOptions placeholder(Drawable arg) {
      return (AppRequestOptions)super.placeholder(arg);
   }

   @Override
   public final BaseRequestOptions priority(Priority arg) {
      return (AppRequestOptions)super.priority(arg);
   }

   @Override
   public final BaseRequestOptions set(Option arg0, Object arg1) {
      return (AppRequestOptions)super.set(arg0, arg1);
   }

   @Override
   public final BaseRequestOptions signature(Key arg) {
      return (AppRequestOptions)super.signature(arg);
   }

   /**
    * The multiplier must lie between 0 and 1.
    */
   @Override
   public final BaseRequestOptions sizeMultiplier(float arg) {
      return (AppRequestOptions)super.sizeMultiplier(arg);
   }

   @Override
   public final BaseRequestOptions skipMemoryCache(boolean arg) {
      return (AppRequestOptions)super.skipMemoryCache(arg);
   }

   @Override
   public final BaseRequestOptions theme(Resources.Theme arg) {
      return (AppRequestOptions)super.theme(arg);
   }

   /**
    * The timeout is in milliseconds.
    */
   @Override
   public final BaseRequestOptions timeout(int arg) {
      return (AppRequestOptions)super.timeout(arg);
   }

   @Override
   public final BaseRequestOptions transform(Transformation arg) {
      return (AppRequestOptions)super.transform(arg);
   }

   /**
    * The transformations run in array order, each one working on the previous one's output.
    */
   @Override
   public final BaseRequestOptions transforms(Transformation[] arg) {
      return (AppRequestOptions)super.transforms(arg);
   }

   @Override
   public final BaseRequestOptions useAnimationPool(boolean arg) {
      return (AppRequestOptions)super.useAnimationPool(arg);
   }

   @Override
   public final BaseRequestOptions useUnlimitedSourceGeneratorsPool(boolean arg) {
      return (AppRequestOptions)super.useUnlimitedSourceGeneratorsPool(arg);
   }

   /**
    * These int overloads take a drawable resource id, not a color.
    */
   @Override
   public final BaseRequestOptions error(int arg) {
      return (AppRequestOptions)super.error(arg);
   }

   @Override
   public final BaseRequestOptions fallback(int arg) {
      return (AppRequestOptions)super.fallback(arg);
   }

   @Override
   public final BaseRequestOptions optionalTransform(Class arg0, Transformation arg1) {
      return (AppRequestOptions)super.optionalTransform(arg0, arg1);
   }

   /**
    * A single size sets both width and height, so override(200) equals override(200, 200).
    */
   @Override
   public final BaseRequestOptions override(int arg) {
      return (AppRequestOptions)super.override(arg);
   }

   @Override
   public final BaseRequestOptions placeholder(int arg) {
      return (AppRequestOptions)super.placeholder(arg);
   }

   @Override
   public final BaseRequestOptions transform(Transformation[] arg) {
      return (AppRequestOptions)super.transform(arg);
   }

   @Override
   public final BaseRequestOptions transform(Class arg0, Transformation arg1) {
      return (AppRequestOptions)super.transform(arg0, arg1);
   }
}
