package stubs;

import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

/**
 * STAND-IN for LibVLC's native engine (issue 6), part 4 of 4: the video output's surface. Under
 * Robolectric a SurfaceView's holder has no surface (the host has no display), so the library's
 * AWindow could never see its video surface created and MediaPlayer.play() would wait for it
 * forever. This shadow of AWindow$SurfaceHelper.attachSurfaceView() does what the real method
 * does, and where the holder gives no surface it hands the window a surface made from a
 * SurfaceTexture, as the display would; the library's own code then reports the surfaces created.
 */
@Implements(className = "org.videolan.libvlc.AWindow$SurfaceHelper", isInAndroidSdk = false)
public class ShadowVlcSurfaceHelper {
    @RealObject Object real;

    @Implementation
    protected void attachSurfaceView() throws Exception {
        Class<?> c = real.getClass();
        SurfaceHolder holder = (SurfaceHolder) field(c, "mSurfaceHolder").get(real);
        holder.addCallback((SurfaceHolder.Callback) field(c, "mSurfaceHolderCallback").get(real));
        Surface surface = holder.getSurface();
        if (surface == null) {
            surface = new Surface(new SurfaceTexture(false));
        }
        Method set = c.getDeclaredMethod("setSurface", Surface.class);
        set.setAccessible(true);
        set.invoke(real, surface);
    }

    private static Field field(Class<?> c, String name) throws NoSuchFieldException {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }
}
