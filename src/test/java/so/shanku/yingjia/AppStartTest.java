package so.shanku.yingjia;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: launches InitActivity as a phone would, follows it to the screen it opens, and writes a PNG of each
 * screen to target/screens/. Run alone with: mvn -B test -Dtest=AppStartTest
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    @BeforeClass
    public static void server() throws Exception {
        TestServer.start();
    }

    @After
    public void settle() throws Exception {
        TestServer.settle();
    }

    @Test
    public void firstRunOpensTheGuide() throws Exception {
        Activity next = follow(launch(), "first-run");
        assertEquals(GuidanceActivity.class, next.getClass());
    }

    @Test
    public void laterRunsOpenTheMainScreenWithItsTwoTabs() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("start", 0).edit().putBoolean("isFrist", false).commit();
        Activity main = follow(launch(), "later-run");
        assertEquals(MainActivity.class, main.getClass());
        ViewPager pager = (ViewPager) main.findViewById(R.id.main_viewpager);
        assertEquals(2, pager.getAdapter().getCount());
    }

    private static Activity launch() throws Exception {
        Intent start = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return Robolectric.buildActivity(InitActivity.class, start).setup().get();
    }

    /** Waits for the screen that {@code from} opens, starts it, and writes both screens' PNGs. */
    private static Activity follow(final Activity from, String run) throws Exception {
        shot(from, run + "-1-" + from.getClass().getSimpleName());
        final Intent[] next = {null};
        TestServer.idleUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        Class<? extends Activity> cls = Class.forName(next[0].getComponent().getClassName()).asSubclass(Activity.class);
        Activity to = Robolectric.buildActivity(cls, next[0]).setup().get();
        TestServer.idleUntil(() -> true);
        shot(to, run + "-2-" + cls.getSimpleName());
        return to;
    }

    static void shot(Activity a, String name) throws Exception {
        shadowOf(android.os.Looper.getMainLooper()).idle(); // lays the screen out
        View v = a.getWindow().getDecorView();
        Bitmap b = Bitmap.createBitmap(Math.max(v.getWidth(), 1), Math.max(v.getHeight(), 1), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
