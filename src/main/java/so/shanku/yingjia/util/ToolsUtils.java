/*
 * Small UI helpers that read the screen's display metrics. Both tab styles go through one private
 * builder, so selected and unselected tabs get drawables of the same size and differ only in
 * colour. Image saving downloads on a worker thread and reports back on the main thread through a
 * handler.
 */
package so.shanku.yingjia.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;

import so.shanku.yingjia.R;

/**
 * 界面小工具：标签选中样式、按屏宽定高、保存网络图片
 */
public class ToolsUtils {

    /** 选中的标签：文字下方一条主题色下划线 */
    public static void setAppTextButtonMianColor(Context context, TextView textView) {
        setBottomLine(context, textView, context.getResources().getColor(R.color.app_main_color));
    }

    /** 未选中的标签：下划线透明（占位不变，标签不跳动） */
    public static void setAppTextButtonWhiteColor(Context context, TextView textView) {
        setBottomLine(context, textView, context.getResources().getColor(R.color.transparent));
    }

    /**
     * Builds a new 20dp by 2dp rectangle in the given colour and sets it as the bottom compound
     * drawable, passing null for the other three sides.
     */
    private static void setBottomLine(Context context, TextView textView, int color) {
        float density = context.getResources().getDisplayMetrics().density;
        GradientDrawable line = new GradientDrawable();
        line.setColor(color);
        // Sizes are dp converted to pixels and truncated, so at density 3.0 the line is 60 by 6
        // pixels. setSize gives the drawable the intrinsic bounds that the call below relies on.
        line.setSize((int) (20 * density), (int) (2 * density));
        textView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, line);
    }

    /**
     * A page dot in the defaultImgBG style. The style-taking constructor exists from API 21 (the
     * manifest admits 15); older devices show the dot without the style.
     */
    public static ImageView newPageDot(Context context) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? new ImageView(context, null, 0, R.style.defaultImgBG)
                : new ImageView(context);
    }

    /** 把 view 的高设为屏宽乘以 ratio（ratio 为设计稿的高/750） */
    public static void setViewHigh(Context context, View view, double ratio) {
        int width = context.getResources().getDisplayMetrics().widthPixels;
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Example: a 1080-pixel-wide screen with ratio 400/750 gives a height of 576. The view
        // must already have layout params, since getLayoutParams returns null otherwise.
        params.height = (int) (width * ratio);
        view.setLayoutParams(params);
    }

    /** 在后台下载图片存入系统相册，完成后提示 */
    public static void downLoadImage(final Context context, final String imageUrl) {
        // Bound to the main looper, so the toast posted from the worker thread runs on the UI
        // thread.
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                String uri = null;
                try {
                    // Picasso's get() loads synchronously and must not run on the main thread,
                    // which is why this block runs on a new Thread.
                    Bitmap bitmap = Picasso.with(context).load(imageUrl).get();
                    uri = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap,
                            "yingjia_" + System.currentTimeMillis(), "");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // insertImage returns null when the insert fails, and an exception also leaves uri
                // null, so both paths end in the failure toast.
                final boolean saved = uri != null;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(context, saved ? "图片已保存到相册" : "图片保存失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }).start();
    }
}
