/*
 * Clips the image's drawing to a circle that is recomputed from the view's current size on every
 * draw.
 */
package so.shanku.yingjia.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Round avatar: the picture is drawn inside the largest circle that fits the view.
 */
public class MyImageView extends ImageView {
    private final Path circle = new Path();

    public MyImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        circle.reset();
        // The radius is half the shorter side: a 200×120 view gets centre (100, 60) and radius 60,
        // so its left and right ends are cut off.
        circle.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(circle);
        super.onDraw(canvas);
        canvas.restore();
    }
}
