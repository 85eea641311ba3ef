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
 * STAND-IN for LibVLC's native engine, part 4 of 4: the video output's surface. Under
 * Robolectric a SurfaceView's holder has no surface (the host has no display), so the library's
 * AWindow could never see its video surface created and MediaPlayer.play() would wait for it
 * forever. This shadow of AWindow$SurfaceHelper.attachSurfaceView() does what the real method
 * does, and where the holder gives no valid surface it hands the window a surface made from a
 * SurfaceTexture, as the display would; the library's own code then reports the surfaces created.
 * It skips the library's Surface.isValid() check: under native graphics (@GraphicsMode NATIVE)
 * such a surface is never valid, and the window would wait for its surfaces as above.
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
        if (surface == null || !surface.isValid()) {
            surface = new Surface(new SurfaceTexture(false));
        }
        // What setSurface(surface) does, without its surface.isValid() check: under native graphics
        // Robolectric gives a Surface made from a SurfaceTexture no native object, so it is never valid.
        Object window = field(c, "this$0").get(real);
        int id = field(c, "mId").getInt(real);
        if (call(window, "getNativeSurface", new Class<?>[]{int.class}, id) != null) return;
        field(c, "mSurface").set(real, surface);
        call(window, "setNativeSurface", new Class<?>[]{int.class, Surface.class}, id, surface);
        call(window, "onSurfaceCreated", new Class<?>[0]);
    }

    private static Object call(Object o, String name, Class<?>[] types, Object... args) throws Exception {
        Method m = o.getClass().getDeclaredMethod(name, types);
        m.setAccessible(true);
        return m.invoke(o, args);
    }

    private static Field field(Class<?> c, String name) throws NoSuchFieldException {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }
}
