package so.shanku.yingjia.view.countdown;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Flash-sale countdown shown as "HH:MM:SS", ticking once a second down to 00:00:00.
 */
public class CountDownView extends TextView {
    private long endAt;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            long left = Math.max(0, endAt - System.currentTimeMillis());
            setText(format(left / 1000));
            if (left > 0) {
                postDelayed(this, 1000);
            }
        }
    };

    public CountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Milliseconds still to run; a negative value shows zero. */
    public void setLeftTime(long millis) {
        endAt = System.currentTimeMillis() + millis;
    }

    /** Starts ticking, replacing any earlier countdown of this view. */
    public void start() {
        removeCallbacks(tick);
        tick.run();
    }

    protected String format(long seconds) {
        return String.format("%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (endAt != 0) {
            start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(tick);
        super.onDetachedFromWindow();
    }
}
