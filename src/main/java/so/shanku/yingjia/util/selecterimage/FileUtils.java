/*
 * Manages one fixed scratch folder on external storage: saveBitmap creates the folder when needed
 * and writes JPEGs into it, and deleteDir empties and removes it.
 */
package so.shanku.yingjia.util.selecterimage;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 评论选图时的临时图片目录
 */
public class FileUtils {
    /**
     * Computed once, when the class loads.
     */
    public static final String SDPATH = Environment.getExternalStorageDirectory() + "/yingjia/photo/";

    /** 把图片存为 SDPATH 下的 fileName.JPEG */
    public static void saveBitmap(Bitmap bm, String fileName) {
        try {
            new File(SDPATH).mkdirs();
            // Saving under a fileName already used overwrites the earlier file.
            FileOutputStream out = new FileOutputStream(new File(SDPATH, fileName + ".JPEG"));
            bm.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** 删除临时目录及其中的图片 */
    public static void deleteDir() {
        File dir = new File(SDPATH);
        // listFiles gives null when the folder doesn't exist, so nothing is deleted in that case.
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
        // Only files directly inside are removed above, so this succeeds only when the folder held
        // no subfolders.
        dir.delete();
    }
}
