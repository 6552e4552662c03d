/*
 * Reads the rotation the media store records for one image, querying only the orientation column.
 */
package so.shanku.yingjia.util.getdata;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * 图片信息
 */
public class BitmapUtils {

    /** 媒体库记录的图片旋转角度（0、90、180、270），查不到时为 0 */
    public static int getOrientation(Context context, Uri uri) {
        int orientation = 0;
        Cursor cursor = context.getContentResolver().query(uri,
                new String[]{MediaStore.Images.ImageColumns.ORIENTATION}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst() && !cursor.isNull(0)) {
                orientation = cursor.getInt(0);
            }
            // Closed whether or not a value was found.
            cursor.close();
        }
        return orientation;
    }
}
