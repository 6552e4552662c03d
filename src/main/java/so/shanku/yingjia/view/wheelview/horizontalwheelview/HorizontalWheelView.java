package so.shanku.yingjia.view.wheelview.horizontalwheelview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The horizontal wheel that the listener interfaces of this package name. No screen lays one out
 * or registers a listener on one, so it holds nothing more.
 */
public class HorizontalWheelView extends View {

    public HorizontalWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
