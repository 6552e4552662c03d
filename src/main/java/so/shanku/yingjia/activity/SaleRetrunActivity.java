/*
 * Hosts an after-sale web page in a WebView and supplies images for the page's file inputs.
 * onCreate encrypts the user id with AESUtil, hex-encodes it and appends it as the UId query
 * parameter. Every navigation then goes through shouldOverrideUrlLoading, which closes the
 * activity when the URL contains AfterSales/back. When the page asks for a file, MyWebChromeClient
 * stores one pending callback in mUploadMessage and selectImage offers camera or gallery.
 * onActivityResult hands the resulting Uri, or null, back to that callback and clears it;
 * cancelUpload does the same on the missing-storage, dialog-cancel and permission-denied paths.
 */
package so.shanku.yingjia.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.example.mylibrary.view.httputils.AESUtil;
import com.example.mylibrary.view.httputils.StringUtil;

import java.io.File;

import so.shanku.yingjia.PublicTopActivity;
import so.shanku.yingjia.R;
import so.shanku.yingjia.util.getdata.FileUtils;
import so.shanku.yingjia.util.getdata.MyUtils;

/**
 * 售后
 */

public class SaleRetrunActivity extends PublicTopActivity {
    WebView webView;
    /**
     * Dismisses the loading toast when the delayed message from the end of onCreate arrives, so a
     * toast from the first load closes after 4 seconds even if onPageFinished has not run.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg){
            loadingToast.dismiss();
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sale_retrun);
        webView = findViewById(R.id.webView);
        // JavaScript is enabled for the page's scripts, local file access is off, and zoom
        // controls are hidden.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAllowFileAccess(false);
        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setUseWideViewPort(false);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.setWebChromeClient(new MyWebChromeClient());

        String beforeEnc = getMyApplication().getUserId_2();
        String temp = null;
        try {
            // The id is encrypted and then hex-encoded so the result can be placed in the query
            // string.
            temp = AESUtil.encrypt(beforeEnc);
        } catch (Exception e) {
            e.printStackTrace();
        }
        temp = StringUtil.str2HexStr(temp);
        webView.loadUrl("http://services.aftersale.example:8081/AfterSales/AfterSale.aspx?UId=" + temp);
        MyUtils.toLo("http://services.aftersale.example:8081/AfterSales/AfterSale.aspx");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                MyUtils.toLo("输出拦截的url" + url);
                if (url.contains("AfterSales/back")) {
                    SaleRetrunActivity.this.finish();
                }
                if (!url.contains("__BRIDGE_LOADED")) {
                    view.loadUrl(url);
                }
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Shown on every page start and dismissed on finish, so each in-page navigation
                // shows the loading toast.
                loadingToast.show();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                loadingToast.dismiss();
            }
        });

        // Fallback dismissal after 4000 ms; onDestroy removes the message if the activity closes
        // first.
        handler.sendEmptyMessageDelayed(10, 4000);
    }

    @Override
    protected void onDestroy() {
        // Removing all pending messages keeps the handler from touching the toast after the
        // activity is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Older WebView versions call the openFileChooser overloads, while newer ones call
     * onShowFileChooser. All of them funnel into the two-argument overload, so only one chooser is
     * pending at a time.
     */
    private class MyWebChromeClient extends WebChromeClient {
        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            openFileChooser(uploadMsg, "");
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
            // A request that arrives while another is pending is ignored, and the accept type is
            // not used.
            if (mUploadMessage == null) {
                mUploadMessage = uploadMsg;
                selectImage();
            }
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            openFileChooser(uploadMsg, acceptType);
        }

        @Override
        public boolean onShowFileChooser(WebView view, final ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            // Returning false tells the WebView the request was not handled, because the pending
            // callback still belongs to an earlier request.
            if (mUploadMessage != null) {
                return false;
            }
            // Wraps the array callback in a single-Uri one so onActivityResult and cancelUpload
            // treat both paths alike. A null result stays null, which the WebView reads as no file
            // chosen.
            openFileChooser(new ValueCallback<Uri>() {
                @Override
                public void onReceiveValue(Uri value) {
                    filePathCallback.onReceiveValue(value == null ? null : new Uri[]{value});
                }
            }, "");
            return true;
        }
    }


    /**
     * Checks that external storage is mounted and tells the user with a toast when it is not.
     */
    public final boolean checkSDcard() {
        boolean flag = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        if (!flag) {
            Toast.makeText(this, "请插入手机存储卡再使用本功能", Toast.LENGTH_SHORT).show();
        }
        return flag;
    }

    private static final int REQ_CAMERA = 2;
    private static final int REQ_CHOOSE = 3;
    protected final void selectImage() {

        // Without storage there is nowhere to write the camera file, so the pending callback gets
        // null at once. The WebView waits for an answer before it opens another chooser.
        if (!checkSDcard()) {
            cancelUpload();
            return;
        }
        // Item 0 opens the camera and item 1 the gallery, matching the which values in the switch
        // below.
        String[] selectPicTypeStr = {"相机", "从相册中选择"};
        new AlertDialog.Builder(this).setItems(selectPicTypeStr, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // which 下标从0开始
                switch (which) {
                    case 0:
                        //安卓6.0需要动态添加权限
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            String[] perms = {"android.permission.CAMERA"};
                            if (hasPermissions(SaleRetrunActivity.this, perms)) {
                                openCarcme();
                            } else {
                                requestPermissions(perms, REQUEST_CAMERA);
                            }
                        } else {
                            openCarcme();
                        }
                        break;
                    case 1:
                        chosePic();
                        break;
                }
                // compressPath is set after the launch call but still before onActivityResult can
                // run, because startActivityForResult only queues the launch. afterOpenCamera
                // reads it when the camera returns.
                compressPath = Environment.getExternalStorageDirectory().getPath() + "/fuiou_wmp/temp";
                new File(compressPath).mkdirs();
                compressPath += File.separator + "compress.jpg";
            }
        }).setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                cancelUpload();
            }
        }).show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CAMERA:
                // Only the first result is read because exactly one permission is requested. A
                // denial ends the pending upload with null.
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openCarcme();
                } else {
                    Toast.makeText(this, "目前没有拍照权限，功能可能无法正常使用", Toast.LENGTH_SHORT).show();
                    cancelUpload();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Results are handled only while an upload is pending. A successful camera shot is
        // registered with the gallery, compressed into compressPath, and its original file Uri
        // returned. A gallery pick returns the chosen Uri. A cancelled camera, or any other
        // request code, returns null. Clearing mUploadMessage afterwards lets the next chooser
        // request through.
        if (mUploadMessage != null) {
            Uri uri = null;
            if (requestCode == REQ_CAMERA && resultCode == RESULT_OK) {
                afterOpenCamera();
                uri = cameraUri;
            } else if (requestCode == REQ_CHOOSE) {
                uri = afterChosePic(intent);
            }
            mUploadMessage.onReceiveValue(uri);
            mUploadMessage = null;
            super.onActivityResult(requestCode, resultCode, intent);
        }

    }

    // 打开图库
    private void chosePic() {
        Intent intent = new Intent();
        /* 开启Pictures画面Type设定为image */
        intent.setAction(Intent.ACTION_PICK);
        intent.setType("image/*");
        /* 取得相片后返回本画面 */
        startActivityForResult(intent, REQ_CHOOSE);
    }

    /**
     * A cancelled pick returns no intent, which gives null.
     */
    private Uri afterChosePic(Intent data) {
        Uri uri = null;
        if (data != null) {
            uri = data.getData();
        }
        return uri;
    }

    String compressPath = "";
    Uri cameraUri;

    private static final int REQUEST_CAMERA = 777;

    /**
     * Below Android 6.0 permissions are granted at install time, so this returns true. Otherwise
     * it returns false at the first permission not granted.
     */
    public boolean hasPermissions(Activity context, String... perms) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (String perm : perms) {
                boolean hasPerm = (context.checkSelfPermission(perm) == PackageManager.PERMISSION_GRANTED);
                if (!hasPerm) {
                    return false;
                }
            }
        }
        return true;
    }

    String imagePaths;

    private void openCarcme() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The file name is the current time in milliseconds, so each shot gets its own path.
        // imagePaths keeps that path for afterOpenCamera.
        imagePaths = Environment.getExternalStorageDirectory().getPath() + "/fuiou_wmp/temp/" + System.currentTimeMillis() + ".jpg";
        File vFile = new File(imagePaths);
        // The parent folder is created when the file is new. An existing file with the same name
        // is deleted so the camera writes a fresh one.
        if (!vFile.exists()) {
            File vDirPath = vFile.getParentFile();
            vDirPath.mkdirs();
        } else {
            // 文件已存在就先删除
            if (vFile.exists()) {
                vFile.delete();
            }
        }
        // The camera app writes the full image to this file Uri, and the same Uri is later handed
        // to the page.
        cameraUri = Uri.fromFile(vFile);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
        startActivityForResult(intent, REQ_CAMERA);
    }


    // 针对照相后的操作-保存文件给相册提示更新
    private void afterOpenCamera() {
        File f = new File(imagePaths);
        addImageGallery(f);
        FileUtils.compressFile(f.getPath(), compressPath);
    }

    /**
     * Adds a MediaStore row with the file's path and JPEG type so gallery apps list the photo.
     */
    private void addImageGallery(File file) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }


    ValueCallback<Uri> mUploadMessage;
    public static final int FILECHOOSER_RESULTCODE = 1;

    /**
     * Answers the pending chooser with null, meaning no file, and clears it so a new request can
     * be accepted. Does nothing when no request is pending.
     */
    private void cancelUpload() {
        if (mUploadMessage != null) {
            mUploadMessage.onReceiveValue(null);
            mUploadMessage = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first back press closes the activity instead of going back in the WebView history.
        // Key repeats fall through to the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
