/*
 * Wraps each adapter view in a private Row ViewGroup that lays the menu buttons out beyond its
 * right edge, so scrolling the row left uncovers them. Touch events pass through track() from both
 * onInterceptTouchEvent and onTouchEvent. A horizontal drag past the touch slop takes over the
 * gesture, scrolls the row with the finger, and on release snaps it open or shut. The list
 * remembers the row being touched and the row left open. Each Row asks the creator for its menu
 * once, when the Row is built, so setMenuCreator must come before rows are created.
 */
package so.shanku.yingjia.view.slidedelete;

import android.animation.ValueAnimator;
import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A list whose rows slide left under the finger to show the menu that the creator builds for
 * them; a tap on a menu button goes to the OnMenuItemClickListener with the row position.
 * Only one row stays open: touching another row closes it.
 */
public class SwipeMenuListView extends ListView {
    private SwipeMenuCreator menuCreator;
    private OnMenuItemClickListener onMenuItemClickListener;
    /**
     * The minimum horizontal travel, in pixels, before a drag counts as a swipe.
     */
    private final int touchSlop;
    /**
     * The Row under the finger at ACTION_DOWN, or null when the touch started outside any row.
     */
    private Row touchRow;
    /**
     * The Row left open after the last swipe; it is closed when a touch lands on another row or
     * one of its menu buttons is tapped.
     */
    private Row openRow;
    private float downX;
    private float downY;
    /**
     * touchRow's scroll at ACTION_DOWN, so a drag on a row that is already open continues from the
     * open position.
     */
    private int downScroll;
    /**
     * Set once a move counts as a horizontal swipe; from then on track claims the rest of the
     * gesture.
     */
    private boolean swiping;

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        this.menuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener onMenuItemClickListener) {
        this.onMenuItemClickListener = onMenuItemClickListener;
    }

    /** Shows the adapter's rows, each wrapped in a Row that carries its menu. */
    @Override
    public void setAdapter(final ListAdapter adapter) {
        // A null adapter is passed on as null. Otherwise a BaseAdapter forwards counts, items,
        // ids, view types, enabled state and observers to the given adapter and only wraps its
        // views.
        super.setAdapter(adapter == null ? null : new BaseAdapter() {
            @Override
            public int getCount() {
                return adapter.getCount();
            }

            @Override
            public Object getItem(int position) {
                return adapter.getItem(position);
            }

            @Override
            public long getItemId(int position) {
                return adapter.getItemId(position);
            }

            @Override
            public int getViewTypeCount() {
                return adapter.getViewTypeCount();
            }

            @Override
            public int getItemViewType(int position) {
                return adapter.getItemViewType(position);
            }

            @Override
            public boolean isEnabled(int position) {
                return adapter.isEnabled(position);
            }

            @Override
            public void registerDataSetObserver(DataSetObserver observer) {
                // Observers are registered on the wrapped adapter, so its data change
                // notifications reach the list directly.
                adapter.registerDataSetObserver(observer);
            }

            @Override
            public void unregisterDataSetObserver(DataSetObserver observer) {
                adapter.unregisterDataSetObserver(observer);
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Every view this adapter returns is a Row, so recycled views can be reused as
                // they are. The Row's previous content goes to the inner adapter as its
                // convertView, which keeps the inner adapter's own recycling working; a new Row
                // passes null.
                Row row = convertView instanceof Row ? (Row) convertView : new Row(getContext());
                row.bind(position, adapter.getView(position, row.content, parent));
                return row;
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // track runs first. While a swipe is under way it returns true, so the list takes the
        // events away from its child views and skips its own scrolling and clicks.
        return track(ev) || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return track(ev) || super.onTouchEvent(ev);
    }

    /** Follows a sideways drag over a row; true while the gesture is such a drag. */
    private boolean track(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                swiping = false;
                downX = ev.getX();
                downY = ev.getY();
                // pointToPosition gives the adapter position under the finger, and subtracting the
                // first visible position turns it into a child index. Off any row the index is out
                // of range and getChildAt gives null, so touchRow becomes null.
                View child = getChildAt(pointToPosition((int) downX, (int) downY) - getFirstVisiblePosition());
                touchRow = child instanceof Row ? (Row) child : null;
                // Touching anywhere except the open row animates that row shut first.
                if (openRow != null && openRow != touchRow) {
                    openRow.slideTo(0);
                    openRow = null;
                }
                downScroll = touchRow == null ? 0 : touchRow.getScrollX();
                // DOWN is never consumed, so taps and vertical list scrolling start as usual.
                return false;
            case MotionEvent.ACTION_MOVE:
                // A row whose menu has no items cannot be swiped.
                if (touchRow == null || touchRow.menuWidth == 0) {
                    return false;
                }
                float dx = ev.getX() - downX;
                // A swipe starts only when horizontal travel is larger than the slop and larger
                // than vertical travel. For example, if the slop were 16, dx = -30 with dy = 10
                // qualifies, but dx = -30 with dy = 40 does not.
                if (!swiping && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                    swiping = true;
                    // Enclosing views may no longer take the gesture. A synthetic ACTION_CANCEL
                    // given to ListView's own handler ends any press, long press or list scroll it
                    // had already started.
                    getParent().requestDisallowInterceptTouchEvent(true);
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                }
                if (swiping) {
                    // A leftward drag makes dx negative and so raises the scroll, which is clamped
                    // to 0..menuWidth. With a 200 px menu and a closed row (downScroll 0), dx =
                    // -80 gives a scroll of 80, and dx = -300 stops at 200.
                    touchRow.scrollTo(Math.max(0, Math.min(touchRow.menuWidth, downScroll - (int) dx)), 0);
                }
                return swiping;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!swiping) {
                    return false;
                }
                swiping = false;
                // On release the row snaps by the halfway point: with menuWidth 200, a scroll of
                // 101 opens it fully, and 100 or less closes it.
                boolean open = touchRow.getScrollX() > touchRow.menuWidth / 2;
                touchRow.slideTo(open ? touchRow.menuWidth : 0);
                openRow = open ? touchRow : null;
                return true;
        }
        return false;
    }

    /** A list row: the adapter's view, with the menu laid out just past its right edge. */
    private class Row extends ViewGroup {
        /**
         * The current adapter view, kept as child 0; it is null only until the first bind.
         */
        View content;
        final LinearLayout menuView;
        /**
         * The sum of the item widths; 0 when the menu is empty, which keeps the row from swiping.
         */
        int menuWidth;
        /**
         * The adapter position of the last bind, read by the menu buttons' click listeners.
         */
        int position;

        Row(Context context) {
            super(context);
            // Every Row calls the creator once with a fresh SwipeMenu, and that same object is
            // later passed to the click listener.
            final SwipeMenu menu = new SwipeMenu();
            if (menuCreator != null) {
                menuCreator.create(menu);
            }
            menuView = new LinearLayout(getContext());
            for (int i = 0; i < menu.items.size(); i++) {
                // The index is copied into a final local for the listener. position is read at
                // click time, so a recycled row reports its current position.
                final int index = i;
                SwipeMenuItem item = menu.items.get(i);
                View button = button(item);
                button.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onMenuItemClickListener != null) {
                            onMenuItemClickListener.onMenuItemClick(position, menu, index);
                        }
                        // After a click the row slides shut and is no longer the open row.
                        slideTo(0);
                        openRow = null;
                    }
                });
                // Each button takes its item's width and the full row height, and menuWidth adds
                // up these widths.
                menuView.addView(button, new LinearLayout.LayoutParams(item.width, LayoutParams.MATCH_PARENT));
                menuWidth += item.width;
            }
            addView(menuView);
        }

        private View button(SwipeMenuItem item) {
            LinearLayout button = new LinearLayout(getContext());
            button.setOrientation(LinearLayout.VERTICAL);
            button.setGravity(Gravity.CENTER);
            // Zero fields count as unset: no background and no icon. An icon width or height of 0
            // or less falls back to wrap_content, and a title size of 0 or less keeps the default
            // size.
            if (item.background != 0) {
                button.setBackgroundResource(item.background);
            }
            if (item.icon != 0) {
                ImageView icon = new ImageView(getContext());
                icon.setImageResource(item.icon);
                button.addView(icon, new LinearLayout.LayoutParams(
                        item.iconWidth > 0 ? item.iconWidth : LayoutParams.WRAP_CONTENT,
                        item.iconHeight > 0 ? item.iconHeight : LayoutParams.WRAP_CONTENT));
            }
            if (item.title != null) {
                TextView title = new TextView(getContext());
                title.setText(item.title);
                title.setGravity(Gravity.CENTER);
                title.setTextColor(item.titleColor);
                if (item.titleSize > 0) {
                    title.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.titleSize);
                }
                button.addView(title);
            }
            return button;
        }

        void bind(int position, View view) {
            this.position = position;
            // The content is swapped only when the adapter returned a different view. Index 0
            // keeps it before the menu in child order.
            if (view != content) {
                if (content != null) {
                    removeView(content);
                }
                content = view;
                addView(view, 0);
            }
            // A recycled row starts closed, whatever scroll it had before.
            scrollTo(0, 0);
        }

        void slideTo(int x) {
            // Animates the horizontal scroll from its current value to x over 200 ms, one scrollTo
            // per animation frame.
            ValueAnimator slide = ValueAnimator.ofInt(getScrollX(), x);
            slide.setDuration(200);
            slide.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    scrollTo((Integer) animation.getAnimatedValue(), 0);
                }
            });
            slide.start();
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // The row takes the list's width. The content is forced to that width and gets its
            // layout height if that height is fixed, otherwise as much height as it wants; the
            // result becomes the row's height.
            int width = MeasureSpec.getSize(widthMeasureSpec);
            LayoutParams lp = content.getLayoutParams();
            content.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    lp != null && lp.height >= 0 ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                            : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int height = content.getMeasuredHeight();
            // The menu is measured at its total width and at the content's height, so the buttons
            // fill the row vertically.
            menuView.measure(MeasureSpec.makeMeasureSpec(menuWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            setMeasuredDimension(width, height);
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            content.layout(0, 0, r - l, b - t);
            // The menu sits just past the right edge, from width to width + menuWidth; scrolling
            // the row by up to menuWidth brings it into view.
            menuView.layout(r - l, 0, r - l + menuWidth, b - t);
        }
    }

    public interface OnMenuItemClickListener {
        void onMenuItemClick(int position, SwipeMenu menu, int index);
    }
}
