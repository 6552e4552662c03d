/*
 * Resolves a picked or captured image's Uri to a file, and prepares its bitmap by turning it
 * upright from EXIF and capping its long side at 1000 pixels.
 */
package so.shanku.yingjia.util;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.IOException;

/**
 * 选图、拍照后的图片处理
 */
public class ImageUtils {

    /** 媒体库 uri（或 file uri）对应的文件；uri 为空或查不到路径时为空路径的文件 */
    public static File getFileFromMediaUri(Context context, Uri uri) {
        String path = "";
        if (uri != null) {
            // Content uris are looked up in the media store's DATA column; any other scheme, such
            // as file, uses the uri's own path.
            if ("content".equals(uri.getScheme())) {
                Cursor cursor = context.getContentResolver().query(uri,
                        new String[]{MediaStore.Images.Media.DATA}, null, null, null);
                if (cursor != null) {
                    if (cursor.moveToFirst() && cursor.getString(0) != null) {
                        path = cursor.getString(0);
                    }
                    cursor.close();
                }
            } else if (uri.getPath() != null) {
                path = uri.getPath();
            }
        }
        return new File(path);
    }

    /** 按文件的 EXIF 方向转正，并把长边缩到 1000 像素以内 */
    public static Bitmap widthAndHeightMin(Bitmap bitmap, String filePath) {
        int degree = 0;
        try {
            int orientation = new ExifInterface(filePath).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            // Only the three rotation values are applied; other orientation values leave degree at
            // 0.
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                degree = 90;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                degree = 180;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                degree = 270;
            }
        } catch (IOException e) {
            // An unreadable EXIF leaves degree at 0, so the bitmap is only scaled.
            e.printStackTrace();
        }
        // A 4000x3000 photo gets scale 0.25 and becomes 1000x750, or 750x1000 with
        // ORIENTATION_ROTATE_90; a long side of 1000 or less keeps scale 1.
        float scale = Math.min(1f, 1000f / Math.max(bitmap.getWidth(), bitmap.getHeight()));
        if (degree == 0 && scale == 1f) {
            // When there is nothing to do, the same Bitmap object is returned; otherwise a new
            // bitmap is made and the input is left as is.
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        matrix.postRotate(degree);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
