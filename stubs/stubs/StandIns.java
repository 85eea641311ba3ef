package stubs;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

/**
 * The test base for runs under Robolectric: starts the stand-ins of stubs/ and points the app at
 * them. Call StandIns.start() before the app's AppState is first used (e.g. in @Before): it starts
 * the IPTV stand-in (IptvServer) and sets KidsCatalogHelper.pendingTitle to its address, which is
 * where AppState takes its base URL from (nothing is decoded), and points the JVM's http/https
 * proxy at the local proxy (LocalProxy), which refuses every host that no test registered, so no
 * request leaves the machine and the app's licence check fails as it must here.
 */
public final class StandIns {
    private StandIns() {
    }

    public static IptvServer start() {
        IptvServer server = IptvServer.get();
        LocalProxy.get().installProperties();
        // Through reflection, so that the stand-ins compile whatever state the app's classes are in.
        try {
            Field title = Class.forName("unnamed.KidsCatalogHelper").getField("pendingTitle");
            if (title.get(null) == null) title.set(null, server.baseUrl());
            Object base = Class.forName("unnamed.AppState").getField("baseUrl").get(null);
            if (!server.baseUrl().equals(base)) {
                throw new IllegalStateException("AppState was used before StandIns.start(); its base URL is " + base);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return server;
    }

    public static IptvServer server() {
        return IptvServer.get();
    }

    /** The proxy, for register(host, handler) of more stand-ins (football, update download). */
    public static LocalProxy proxy() {
        return LocalProxy.get();
    }

    /**
     * Runs the main looper's due tasks until condition holds, waiting in real time between rounds
     * for the stand-ins' threads (network, player input); false when timeoutMs passed first.
     */
    public static boolean waitFor(BooleanSupplier condition, long timeoutMs) throws InterruptedException {
        long until = System.currentTimeMillis() + timeoutMs;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return true;
            if (System.currentTimeMillis() > until) return false;
            Thread.sleep(20);
        }
    }
}
