package so.shanku.yingjia;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import backend.Backend;

import com.lzy.okgo.OkGo;
import com.zhy.http.okhttp.OkHttpUtils;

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
        // ButterKnife drops clicks until a post on the main looper turns them on again; a test that ended
        // before that post ran leaves them off for the next test class.
        java.lang.reflect.Field on = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        on.setAccessible(true);
        on.setBoolean(null, true);
        // Each test class starts as a new app process would: no answer to an earlier class's request still on its
        // way reaches this class's screens, and no earlier screen listens on the app's event bus.
        for (okhttp3.OkHttpClient c : new okhttp3.OkHttpClient[] {OkGo.getInstance().getOkHttpClient(), OkHttpUtils.getOkHttpClient()})
            for (long end = System.currentTimeMillis() + 10000; c.dispatcher().runningCallsCount() > 0 && System.currentTimeMillis() < end; )
                Thread.sleep(10);
        Thread.sleep(50);
        if (Looper.getMainLooper() != null) shadowOf(Looper.getMainLooper().getQueue()).reset();
        java.lang.reflect.Field bus = so.shanku.yingjia.util.RxBus.class.getDeclaredField("instance");
        bus.setAccessible(true);
        bus.set(null, null);
        if (!backend.url.equals(GetDataConfing.ip))
            throw new IllegalStateException("GetDataConfing was loaded before TestServer.start()");
        return backend;
    }

    /**
     * For each test class's @After: lets the answers to the test's requests arrive while its screens live, then
     * destroys every screen the test built (their fragments leave the app's static RxBus, their dialogs close), so
     * nothing of this test runs in the next one.
     */
    public static void settle() throws Exception {
        drain();
        Class<?> stage = Class.forName("androidx.test.runner.lifecycle.Stage");
        Object monitor = Class.forName("androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry").getMethod("getInstance").invoke(null);
        java.lang.reflect.Method in = monitor.getClass().getMethod("getActivitiesInStage", stage);
        android.app.Instrumentation i = (android.app.Instrumentation) Class.forName("androidx.test.platform.app.InstrumentationRegistry")
                .getMethod("getInstrumentation").invoke(null);
        for (String s : new String[] {"RESUMED", "PAUSED", "STARTED", "RESTARTED", "STOPPED", "CREATED", "PRE_ON_CREATE"})
            for (Object o : new java.util.ArrayList<Object>((java.util.Collection<?>) in.invoke(monitor, stage.getField(s).get(null)))) {
                android.app.Activity a = (android.app.Activity) o;
                if (s.equals("RESUMED")) i.callActivityOnPause(a);
                i.callActivityOnDestroy(a);
            }
        drain();
    }

    /** Idles the main looper until no request of the app's HTTP clients is on its way (all answers have arrived). */
    public static void drain() throws Exception {
        java.lang.reflect.Field f = aym.util.getservicesdata.GetServicesDataUtil.class.getDeclaredField("client");
        f.setAccessible(true);
        final okhttp3.Dispatcher[] ds = {OkGo.getInstance().getOkHttpClient().dispatcher(), OkHttpUtils.getOkHttpClient().dispatcher(),
                ((okhttp3.OkHttpClient) f.get(aym.util.getservicesdata.GetServicesDataUtil.init())).dispatcher()};
        for (int k = 0; k < 2; k++)
            idleUntil(() -> {
                for (okhttp3.Dispatcher d : ds) if (d.runningCallsCount() + d.queuedCallsCount() > 0) return false;
                return true;
            });
    }

    /** An id for a new entry of a state list that no entry has: 1 + the largest. */
    public static int nextId(org.json.JSONArray a) throws Exception {
        int id = 0;
        for (int i = 0; i < a.length(); i++) id = Math.max(id, a.getJSONObject(i).optInt("Id"));
        return id + 1;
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
