// Replacement for the lzy ImagePicker library's loader interface (no Maven registry serves it).
// The app gives its own (so.shanku.yingjia.postsactivity.PicassoImageLoader).
package com.lzy.imagepicker.loader;

import android.app.Activity;
import android.widget.ImageView;

public interface ImageLoader {

    /** Loads the image file at path into imageView; width and height 0 mean no resizing. */
    void displayImage(Activity activity, String path, ImageView imageView, int width, int height);
}
