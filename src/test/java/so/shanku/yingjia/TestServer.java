package so.shanku.yingjia;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import backend.Backend;

import java.util.concurrent.Callable;

import so.shanku.yingjia.util.getdata.GetDataConfing;

/** For tests: the backend stand-in, started once, and waiting on the main looper for answers. */
public final class TestServer {
    private static Backend backend;

    private TestServer() {
    }

    /**
     * Starts the stand-in (once) and points the app at it through the system property yingjia.server.
     * Call it before any app class that reads the property is loaded, e.g. in a @BeforeClass.
     */
    public static synchronized Backend start() throws Exception {
        if (backend == null) {
            backend = Backend.start();
            System.setProperty("yingjia.server", backend.url);
        }
        if (!backend.url.equals(GetDataConfing.ip))
            throw new IllegalStateException("GetDataConfing was loaded before TestServer.start()");
        return backend;
    }

    /** Idles the main looper (where network answers arrive) until cond holds; fails after 10 s. */
    public static void idleUntil(Callable<Boolean> cond) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (cond.call()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting on the main looper");
            Thread.sleep(10);
        }
    }
}
