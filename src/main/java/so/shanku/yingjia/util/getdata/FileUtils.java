/*
 * Shrinks a photo in two decode passes: the first reads only its size to pick a power-of-two
 * sample factor, and the second decodes at that factor and writes a JPEG.
 */
package so.shanku.yingjia.util.getdata;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 拍照图片的压缩
 */
public class FileUtils {

    /** 把 srcImagePath 的图片缩到长边不超过 1280 像素，按 JPEG 质量 80 写到 compressPath */
    public static void compressFile(String srcImagePath, String compressPath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, this call allocates no pixels and only fills outWidth and
        // outHeight.
        BitmapFactory.decodeFile(srcImagePath, options);
        int scale = 1;
        // Example: a 4000 by 3000 photo doubles scale to 4 and decodes at about 1000 by 750. If
        // the first pass failed, outWidth and outHeight are -1 and scale stays 1.
        while (options.outWidth / scale > 1280 || options.outHeight / scale > 1280) {
            scale *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = scale;
        Bitmap bitmap = BitmapFactory.decodeFile(srcImagePath, options);
        // Null when the source is missing or can't be decoded, and then no output file is created.
        if (bitmap == null) {
            return;
        }
        try {
            FileOutputStream out = new FileOutputStream(compressPath);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        bitmap.recycle();
    }
}
