package so.shanku.yingjia.zoomview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

/**
 * Picture pager: two fingers zoom the picture in front (up to 4x), one finger moves a zoomed
 * picture around, and only an unzoomed picture lets the finger turn the page.
 */
public class GalleryViewPager extends ViewPager {
    private View currentView;
    private final ScaleGestureDetector scaleDetector;
    private float lastX;
    private float lastY;

    public GalleryViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                if (currentView == null) {
                    return false;
                }
                float scale = Math.max(1f, Math.min(4f, currentView.getScaleX() * detector.getScaleFactor()));
                currentView.setScaleX(scale);
                currentView.setScaleY(scale);
                moveBy(0, 0);
                return true;
            }
        });
    }

    /** The page now in front; the one before it goes back to its normal size. */
    void showing(View view) {
        if (currentView != null && currentView != view) {
            currentView.setScaleX(1f);
            currentView.setScaleY(1f);
            currentView.setTranslationX(0);
            currentView.setTranslationY(0);
        }
        currentView = view;
    }

    private boolean zoomed() {
        return currentView != null && currentView.getScaleX() > 1f;
    }

    /** Moves the zoomed picture, keeping its edges outside the screen. */
    private void moveBy(float dx, float dy) {
        float maxX = (currentView.getScaleX() - 1) * currentView.getWidth() / 2;
        float maxY = (currentView.getScaleY() - 1) * currentView.getHeight() / 2;
        currentView.setTranslationX(Math.max(-maxX, Math.min(maxX, currentView.getTranslationX() + dx)));
        currentView.setTranslationY(Math.max(-maxY, Math.min(maxY, currentView.getTranslationY() + dy)));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        lastX = ev.getX();
        lastY = ev.getY();
        if (ev.getPointerCount() > 1 || zoomed()) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        scaleDetector.onTouchEvent(ev);
        if (ev.getPointerCount() > 1 || zoomed()) {
            if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && ev.getPointerCount() == 1 && zoomed()) {
                moveBy(ev.getX() - lastX, ev.getY() - lastY);
            }
            lastX = ev.getX();
            lastY = ev.getY();
            return true;
        }
        return super.onTouchEvent(ev);
    }
}
