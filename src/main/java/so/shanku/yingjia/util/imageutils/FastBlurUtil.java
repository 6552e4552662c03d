/*
 * Produces a blurred copy of an image, either from a given bitmap or after downloading one. toBlur
 * scales the image down, copies its pixels into an int array, blurs that array in place with
 * alternating horizontal and vertical passes, and writes it back. The download path returns null
 * instead of throwing on any failure.
 */
package so.shanku.yingjia.util.imageutils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 毛玻璃效果：先按比例缩小，再做几遍盒式模糊（近似高斯模糊）。耗时，在后台线程调用
 */
public class FastBlurUtil {
    /**
     * Each output pixel averages up to 2 * RADIUS + 1 = 17 neighbours along the pass direction.
     */
    private static final int RADIUS = 8;

    /** 下载图片后模糊；下载失败时为 null */
    public static Bitmap GetUrlBitmap(String url, int scaleRatio) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            // Connecting and reading each time out after 10 seconds. A timeout ends in the catch
            // with a null result.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            InputStream in = conn.getInputStream();
            Bitmap bitmap;
            try {
                // decodeStream returns null for data it can't decode, and toBlur passes that null
                // straight back.
                bitmap = BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
            return toBlur(bitmap, scaleRatio);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /** 缩小 scaleRatio 倍后模糊，返回新的图片 */
    public static Bitmap toBlur(Bitmap original, int scaleRatio) {
        if (original == null) {
            return null;
        }
        // Clamped to at least 1, so a zero or negative ratio never divides by zero.
        int ratio = Math.max(scaleRatio, 1);
        // Example: 1000 by 600 at ratio 4 becomes 250 by 150, and the max with 1 keeps tiny images
        // at one pixel or more. The mutable ARGB_8888 copy lets setPixels write back, and fixes
        // the channel layout that boxBlur unpacks.
        Bitmap blurred = Bitmap.createScaledBitmap(original, Math.max(original.getWidth() / ratio, 1),
                Math.max(original.getHeight() / ratio, 1), true).copy(Bitmap.Config.ARGB_8888, true);
        int w = blurred.getWidth();
        int h = blurred.getHeight();
        int[] pix = new int[w * h];
        blurred.getPixels(pix, 0, w, 0, 0, w, h);
        // Three rounds of horizontal plus vertical box blur approximate a Gaussian blur.
        for (int pass = 0; pass < 3; pass++) {
            boxBlur(pix, w, h, true);
            boxBlur(pix, w, h, false);
        }
        blurred.setPixels(pix, 0, w, 0, 0, w, h);
        return blurred;
    }

    /** 每个像素取同一行（或同一列）前后 RADIUS 个像素的平均值 */
    private static void boxBlur(int[] pix, int w, int h, boolean horizontal) {
        int lines = horizontal ? h : w;
        int len = horizontal ? w : h;
        // The line is copied first because results are written into pix as they are computed, and
        // every average must read unblurred neighbours.
        int[] line = new int[len];
        for (int l = 0; l < lines; l++) {
            for (int i = 0; i < len; i++) {
                line[i] = pix[horizontal ? l * w + i : i * w + l];
            }
            for (int i = 0; i < len; i++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                // The window is cut off at the line ends and n counts only the pixels read, so at
                // i = 0 the average covers 9 pixels (0 to 8).
                for (int k = Math.max(0, i - RADIUS); k <= Math.min(len - 1, i + RADIUS); k++) {
                    int c = line[k];
                    // The unsigned shift keeps alpha in 0..255 even when its top bit is set.
                    a += c >>> 24;
                    r += (c >> 16) & 0xff;
                    g += (c >> 8) & 0xff;
                    b += c & 0xff;
                    n++;
                }
                pix[horizontal ? l * w + i : i * w + l] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | b / n;
            }
        }
    }
}
