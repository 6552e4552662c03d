/*
 * Loads a local file path into the picker's ImageView through Picasso, showing gridview_1 while
 * loading and on failure.
 */
package so.shanku.yingjia.postsactivity;

import android.app.Activity;
import android.net.Uri;
import android.widget.ImageView;

import com.lzy.imagepicker.loader.ImageLoader;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.File;

import so.shanku.yingjia.R;

/**
 * 图片选择器用 Picasso 加载本地图片
 */
public class PicassoImageLoader implements ImageLoader {

    @Override
    public void displayImage(Activity activity, String path, ImageView imageView, int width, int height) {
        RequestCreator request = Picasso.with(activity).load(Uri.fromFile(new File(path)))
                .placeholder(R.drawable.gridview_1).error(R.drawable.gridview_1);
        // 宽高为 0 时按原图加载
        if (width > 0 && height > 0) {
            // Scales the image down to fit within width by height while keeping its aspect ratio;
            // a 400x300 photo in a 200x200 cell becomes 200x150.
            request.resize(width, height).centerInside();
        }
        request.into(imageView);
    }
}
