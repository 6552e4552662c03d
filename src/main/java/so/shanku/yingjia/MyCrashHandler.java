/*
 * Writes a crash report for uncaught exceptions, then hands the exception on. init records the
 * context and the handler that was the default before. uncaughtException logs the device, Android
 * version, app version, thread and stack trace to a timestamped file under files/crash, then calls
 * that earlier handler.
 */
package so.shanku.yingjia;

import android.content.Context;
import android.os.Build;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 未捕获异常的处理：把机型、版本和异常堆栈写到 files/crash/ 下的日志，再交给系统默认的处理
 */
public class MyCrashHandler implements Thread.UncaughtExceptionHandler {
    private static final MyCrashHandler INSTANCE = new MyCrashHandler();
    private Context context;
    private Thread.UncaughtExceptionHandler defaultHandler;

    private MyCrashHandler() {
    }

    public static MyCrashHandler getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context;
        // init must run before this object becomes the default handler. Otherwise it would record
        // itself and call itself again.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        try {
            File dir = new File(context.getFilesDir(), "crash");
            dir.mkdirs();
            // File names go to the second, so two crashes within one second share a name and the
            // later report replaces the earlier.
            String time = new SimpleDateFormat("yyyyMMdd-HHmmss").format(new Date());
            PrintWriter writer = new PrintWriter(new FileWriter(new File(dir, "crash-" + time + ".log")));
            writer.println(time + " " + Build.MANUFACTURER + " " + Build.MODEL + " Android " + Build.VERSION.RELEASE
                    + " app " + context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName);
            writer.println("thread " + thread.getName());
            ex.printStackTrace(writer);
            writer.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        }
    }
}
