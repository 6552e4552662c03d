/*
 * Loads banner images with Picasso. The path object is cast to a String URL, and banner_1 shows
 * while loading and on failure. The memory cache is neither read nor written, and the request runs
 * at high priority.
 */
package so.shanku.yingjia.util;

import android.content.Context;
import android.widget.ImageView;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.youth.banner.loader.ImageLoader;

import so.shanku.yingjia.R;

public class BannerImageLoader extends ImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {

        String mPath= (String) path;
        Picasso.with(context).load(mPath).placeholder(R.drawable.banner_1).error(R.drawable.banner_1).memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).priority(Picasso.Priority.HIGH).into(imageView);

    }
}
