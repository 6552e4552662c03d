/*
 * Downloads the file at the "downurl" extra to yingjia.apk on a background thread, then reports
 * "finish" or "fail" to one registered callback on the main thread and stops itself. A client
 * binds, registers with addCallback and then calls start. The URL comes from whichever intent
 * reached onBind or onStartCommand last.
 */
package so.shanku.yingjia;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import so.shanku.yingjia.utils.ICallbackResult;

/**
 * 下载新版本安装包（intent 的 "downurl"）。绑定得到 DownloadBinder：addCallback 注册回调，start 开始下载；
 * 下载完成时回调 "finish"，失败时回调 "fail"（都在主线程），然后服务结束
 */
public class DownloadWcsApkService extends Service {
    private String downUrl;
    /**
     * Holds one callback only, so addCallback replaces any earlier one. A callback added after the
     * result has been posted is never called.
     */
    private ICallbackResult callback;
    /**
     * Set by the first start and never cleared, so later start calls on the same instance do
     * nothing.
     */
    private boolean started;
    private final DownloadBinder binder = new DownloadBinder();
    /**
     * Tied to the main looper, so the callback runs on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public class DownloadBinder extends Binder {
        public void addCallback(ICallbackResult callback) {
            DownloadWcsApkService.this.callback = callback;
        }

        public void start() {
            if (started) {
                return;
            }
            started = true;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    download();
                }
            }).start();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            downUrl = intent.getStringExtra("downurl");
        }
        // Not sticky, so the system does not recreate the service after killing it.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        downUrl = intent.getStringExtra("downurl");
        return binder;
    }

    /** 安装包存放位置：应用外部文件目录（不可用时为内部目录）下的 yingjia.apk */
    private File apkFile() {
        File dir = getExternalFilesDir(null);
        return new File(dir != null ? dir : getFilesDir(), "yingjia.apk");
    }

    private void download() {
        // Stays "fail" for an unsuccessful response or any exception. Only a completed copy
        // changes it to "finish".
        String result = "fail";
        try {
            Response response = new OkHttpClient().newCall(new Request.Builder().url(downUrl).build()).execute();
            try {
                if (response.isSuccessful()) {
                    InputStream in = response.body().byteStream();
                    // Opening the stream truncates any earlier yingjia.apk, so each download
                    // replaces the previous file.
                    OutputStream out = new FileOutputStream(apkFile());
                    try {
                        byte[] buffer = new byte[8192];
                        int n;
                        while ((n = in.read(buffer)) != -1) {
                            out.write(buffer, 0, n);
                        }
                    } finally {
                        out.close();
                    }
                    result = "finish";
                }
            } finally {
                // Closing the response releases the connection even when the copy throws.
                response.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        final String backResult = result;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.OnBackResult(backResult);
                }
                // The service stops after reporting, whatever the result.
                stopSelf();
            }
        });
    }
}
