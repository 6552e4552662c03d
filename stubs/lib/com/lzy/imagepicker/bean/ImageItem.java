// Replacement for the lzy ImagePicker library's ImageItem (no Maven registry serves it): one
// picked image, passed between screens in an ArrayList extra.
package com.lzy.imagepicker.bean;

import java.io.Serializable;

public class ImageItem implements Serializable {

    /** File path of the image; null for the app's blank "add" cell. */
    public String path;
}
