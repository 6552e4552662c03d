package so.shanku.yingjia.sortlistview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Index bar down the side of a sorted list: shows each initial of the list once, top to bottom,
 * in the order the rows give them.
 */
public class SideBar extends View {
    private final List<String> letters = new ArrayList<String>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFF666666);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(12 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    /** The initial of every row, in row order; repeats are shown once. */
    public void setSoure(List<String> source) {
        letters.clear();
        for (String letter : source) {
            if (!letters.contains(letter)) {
                letters.add(letter);
            }
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (letters.isEmpty()) {
            return;
        }
        float cell = Math.min(getHeight() / (float) letters.size(), paint.getTextSize() * 1.6f);
        for (int i = 0; i < letters.size(); i++) {
            canvas.drawText(letters.get(i), getWidth() / 2f, cell * (i + 0.75f), paint);
        }
    }
}
