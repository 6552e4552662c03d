// Replacement for the outside library banner (com.youth.banner), written from the app's calls:
// the loader so.shanku.yingjia.util.BannerImageLoader extends; Banner asks it to show each image.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {

    /** Shows the image given by path (an item of Banner.setImages) in imageView. */
    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
