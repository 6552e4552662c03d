// Stand-in for the lzy ImagePicker library's crop view (no Maven registry serves it): only the
// crop shape the app sets. This replacement picks several images and does not crop.
package com.lzy.imagepicker.view;

public class CropImageView {

    public enum Style {
        RECTANGLE
    }
}
