/*
 * Narrows Glide's RequestManager so that the builders it returns are GlideRequestBuilder instances
 * and its chaining calls return this subclass. Builders are created in the as() override. The
 * typed entry points (asBitmap, load, download and so on) run the base logic, which reaches as()
 * with a resource class, and then cast the result. Calls that change default options run inside
 * synchronized (this). setRequestOptions converts plain options into AppRequestOptions before the
 * base stores them.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.net.URL;

public final class GlideRequestManager extends RequestManager {
    public GlideRequestManager(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode requestManagerTreeNode, Context context) {
        super(glide, lifecycle, requestManagerTreeNode, context);
    }

    @Override
    public final RequestManager addDefaultRequestListener(RequestListener requestListener) {
        // The base method registers the listener and returns this same manager, so the cast back
        // to GlideRequestManager holds. The declared return type stays RequestManager to match the
        // overridden signature.
        return (GlideRequestManager) super.addDefaultRequestListener(requestListener);
    }

    @Override
    public final RequestManager applyDefaultRequestOptions(RequestOptions requestOptions) {
        GlideRequestManager glideRequestManager;
        // Holding this manager's lock keeps the option merge from interleaving with the other
        // synchronized option and clear-on-stop calls on the same manager.
        synchronized (this) {
            glideRequestManager = (GlideRequestManager) super.applyDefaultRequestOptions(requestOptions);
        }
        return glideRequestManager;
    }

    @Override
    public final RequestBuilder as(Class cls) {
        // The typed paths of the base class (asBitmap, asDrawable, asFile, asGif, downloadOnly and
        // every load overload) build their requests through as(). That is why their results can be
        // cast to GlideRequestBuilder.
        return new GlideRequestBuilder(this.glide, this, cls, this.context);
    }

    @Override
    public final RequestBuilder asBitmap() {
        return (GlideRequestBuilder) super.asBitmap();
    }

    @Override
    public final RequestBuilder asDrawable() {
        return (GlideRequestBuilder) super.asDrawable();
    }

    @Override
    public final RequestBuilder asFile() {
        return (GlideRequestBuilder) super.asFile();
    }

    @Override
    public final RequestBuilder asGif() {
        return (GlideRequestBuilder) super.asGif();
    }

    @Override
    public final RequestManager clearOnStop() {
        GlideRequestManager glideRequestManager;
        synchronized (this) {
            glideRequestManager = (GlideRequestManager) super.clearOnStop();
        }
        return glideRequestManager;
    }

    @Override
    public final RequestBuilder download(Object obj) {
        return (GlideRequestBuilder) super.download(obj);
    }

    @Override
    public final RequestBuilder downloadOnly() {
        return (GlideRequestBuilder) super.downloadOnly();
    }

    @Override
    public final RequestBuilder load(Bitmap bitmap) {
        return (GlideRequestBuilder) super.load(bitmap);
    }

    @Override
    public final RequestManager setDefaultRequestOptions(RequestOptions requestOptions) {
        GlideRequestManager glideRequestManager;
        synchronized (this) {
            glideRequestManager = (GlideRequestManager) super.setDefaultRequestOptions(requestOptions);
        }
        return glideRequestManager;
    }

    @Override
    public final void setRequestOptions(RequestOptions requestOptions) {
        // Options that are already AppRequestOptions pass through as they are. Anything else is
        // applied onto a new AppRequestOptions, and the base stores that result instead of the
        // caller's object.
        if (requestOptions instanceof AppRequestOptions) {
            super.setRequestOptions(requestOptions);
        } else {
            super.setRequestOptions(new AppRequestOptions().applyOptions(requestOptions));
        }
    }

    @Override
    public final RequestBuilder load(Drawable drawable) {
        return (GlideRequestBuilder) super.load(drawable);
    }

    @Override
    public final RequestBuilder load(String str) {
        return (GlideRequestBuilder) super.load(str);
    }

    @Override
    public final RequestBuilder load(Uri uri) {
        return (GlideRequestBuilder) super.load(uri);
    }

    @Override
    public final RequestBuilder load(File file) {
        return (GlideRequestBuilder) super.load(file);
    }

    @Override
    public final RequestBuilder load(Integer num) {
        return (GlideRequestBuilder) super.load(num);
    }

    @Override
    public final RequestBuilder load(URL url) {
        return (GlideRequestBuilder) super.load(url);
    }

    @Override
    public final RequestBuilder load(byte[] bArr) {
        return (GlideRequestBuilder) super.load(bArr);
    }

    @Override
    public final RequestBuilder load(Object obj) {
        return (GlideRequestBuilder) super.load(obj);
    }
}
