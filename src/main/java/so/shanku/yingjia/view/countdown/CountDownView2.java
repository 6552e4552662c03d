/*
 * Keeps the parent's once-a-second ticking and only changes how the remaining seconds are written.
 */
package so.shanku.yingjia.view.countdown;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The product page's countdown: days are shown apart, as "2天 05:04:03".
 */
public class CountDownView2 extends CountDownView {

    public CountDownView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected String format(long seconds) {
        // 191043 seconds gives 2 days and a remainder of 18243, which formats as 05:04:03; below
        // 86400 seconds only the time shows.
        long days = seconds / 86400;
        String rest = super.format(seconds % 86400);
        return days > 0 ? days + "天 " + rest : rest;
    }
}
