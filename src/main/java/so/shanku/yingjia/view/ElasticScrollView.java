/*
 * Stretches the zoom view by changing its layout height while the user drags down from the top,
 * then animates it back to the recorded height on release. A startY of -1 means no stretch is in
 * progress: the first move seen at scroll position 0 records the finger position and the current
 * height, and up or cancel resets startY. Without a zoom view, it behaves as a plain ScrollView.
 */
package so.shanku.yingjia.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

/**
 * ScrollView with a stretching header: pulling down at the top makes the zoom view taller
 * (the pull times mScaleRatio), and on release it springs back over mReplyRatio times 300 ms.
 */
public class ElasticScrollView extends ScrollView {
    private View zoomView;
    private float mScaleRatio = 0.5f;
    private float mReplyRatio = 1f;
    private int zoomHeight;
    private float startY = -1;

    public ElasticScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Overscroll effects are turned off, so the stretch is the only feedback at the top edge.
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    public void setZoomView(View zoomView) {
        this.zoomView = zoomView;
    }

    public void setmScaleRatio(float mScaleRatio) {
        this.mScaleRatio = mScaleRatio;
    }

    public void setmReplyRatio(float mReplyRatio) {
        this.mReplyRatio = mReplyRatio;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (zoomView == null) {
            return super.onTouchEvent(ev);
        }
        ViewGroup.LayoutParams lp = zoomView.getLayoutParams();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                if (startY < 0) {
                    // While scrolled away from the top, no start is recorded and the event scrolls
                    // as usual. The stretch begins on the first move seen at scroll position 0.
                    if (getScrollY() != 0) {
                        break;
                    }
                    startY = ev.getY();
                    zoomHeight = zoomView.getHeight();
                }
                // Example: a finger 200 pixels below startY with mScaleRatio 0.5 adds 100 pixels.
                int pull = (int) ((ev.getY() - startY) * mScaleRatio);
                if (pull > 0) {
                    lp.height = zoomHeight + pull;
                    zoomView.setLayoutParams(lp);
                    // Consuming the event keeps the ScrollView from also scrolling while the view
                    // stretches.
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Springs back only if a stretch was started and left the view taller than it
                // began.
                if (startY >= 0 && zoomView.getHeight() > zoomHeight) {
                    ValueAnimator back = ValueAnimator.ofInt(zoomView.getHeight(), zoomHeight);
                    // Example: mReplyRatio 1 gives 300 ms, and 2 gives 600 ms.
                    back.setDuration((long) (300 * mReplyRatio));
                    back.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            ViewGroup.LayoutParams p = zoomView.getLayoutParams();
                            p.height = (Integer) animation.getAnimatedValue();
                            zoomView.setLayoutParams(p);
                        }
                    });
                    back.start();
                }
                startY = -1;
                break;
        }
        return super.onTouchEvent(ev);
    }
}
