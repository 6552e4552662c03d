package so.shanku.yingjia.view.slidedelete;

import android.content.Context;

/**
 * One button of a row's swipe menu: width and background, and an optional icon above the title.
 */
public class SwipeMenuItem {
    final Context context;
    int background;
    int width;
    String title;
    int titleSize;
    int titleColor;
    int icon;
    int iconWidth;
    int iconHeight;

    public SwipeMenuItem(Context context) {
        this.context = context;
    }

    /** A drawable or colour resource. */
    public void setBackground(int background) {
        this.background = background;
    }

    /** In pixels. */
    public void setWidth(int width) {
        this.width = width;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /** In sp. */
    public void setTitleSize(int titleSize) {
        this.titleSize = titleSize;
    }

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    /** In pixels. */
    public void setIconWidth(int iconWidth) {
        this.iconWidth = iconWidth;
    }

    /** In pixels. */
    public void setIconHeigth(int iconHeight) {
        this.iconHeight = iconHeight;
    }
}
