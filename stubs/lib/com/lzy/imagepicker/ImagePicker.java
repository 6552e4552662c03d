// Replacement for the lzy ImagePicker library (no Maven registry serves it), written from this
// app's calls: the picker settings, and the extra keys and result codes its screens read.
package com.lzy.imagepicker;

import com.lzy.imagepicker.loader.ImageLoader;
import com.lzy.imagepicker.view.CropImageView;

/**
 * Settings shared by the picker screens (a singleton, set by the app before it opens them).
 * Cropping applies to a single pick only; the app always picks several, so the crop settings are
 * kept but never used.
 */
public class ImagePicker {

    /** Result of ImageGridActivity: ArrayList&lt;ImageItem&gt; picked. */
    public static final String EXTRA_RESULT_ITEMS = "extra_result_items";
    /** Items given to ImagePreviewDelActivity, and the ones left that it returns. */
    public static final String EXTRA_IMAGE_ITEMS = "extra_image_items";
    /** Position of the item the preview opens on. */
    public static final String EXTRA_SELECTED_IMAGE_POSITION = "selected_image_position";
    /** Set by the app when the preview shows the app's own items. */
    public static final String EXTRA_FROM_ITEMS = "extra_from_items";
    /** resultCode of ImageGridActivity after a pick. */
    public static final int RESULT_CODE_ITEMS = 1004;
    /** resultCode of ImagePreviewDelActivity when it goes back. */
    public static final int RESULT_CODE_BACK = 1005;

    private static ImagePicker instance;

    private ImageLoader imageLoader;
    private boolean showCamera;
    private boolean crop;
    private boolean saveRectangle;
    private int selectLimit = 9;
    private CropImageView.Style style;
    private int focusWidth;
    private int focusHeight;
    private int outPutX;
    private int outPutY;

    public static synchronized ImagePicker getInstance() {
        if (instance == null) {
            instance = new ImagePicker();
        }
        return instance;
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    public void setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    public boolean isShowCamera() {
        return showCamera;
    }

    /** Shows a camera button on the grid screen. */
    public void setShowCamera(boolean showCamera) {
        this.showCamera = showCamera;
    }

    public void setCrop(boolean crop) {
        this.crop = crop;
    }

    public void setSaveRectangle(boolean saveRectangle) {
        this.saveRectangle = saveRectangle;
    }

    public int getSelectLimit() {
        return selectLimit;
    }

    public void setSelectLimit(int selectLimit) {
        this.selectLimit = selectLimit;
    }

    public void setStyle(CropImageView.Style style) {
        this.style = style;
    }

    public void setFocusWidth(int focusWidth) {
        this.focusWidth = focusWidth;
    }

    public void setFocusHeight(int focusHeight) {
        this.focusHeight = focusHeight;
    }

    public void setOutPutX(int outPutX) {
        this.outPutX = outPutX;
    }

    public void setOutPutY(int outPutY) {
        this.outPutY = outPutY;
    }
}
