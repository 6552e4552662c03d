/*
 * Draws the adapter's views itself without adding them as children: onDraw translates each row's
 * cached view onto the canvas, shifted by scrollingOffset. Touches go to a GestureDetector. Drags
 * call scrollBy directly, while flings and the final snap run a Scroller that the animation
 * Runnable polls once per frame, passing the change in y to scrollBy. scrollBy turns whole rows of
 * offset into changes of currentItem through setCurrentItem and keeps the remainder in
 * scrollingOffset, and justify then rolls that remainder to zero.
 */
package so.shanku.yingjia.view.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

import so.shanku.yingjia.view.wheelview.adapter.WheelViewAdapter;

/**
 * Vertical picker wheel: shows visibleItems rows of the adapter around the current item, which
 * sits between two lines in the middle. Dragging or flinging turns it and it settles on a whole
 * item; each change of the current item goes to the changing listeners, and the start and end of
 * a turn to the scrolling listeners.
 */
public class WheelView extends View {
    private WheelViewAdapter viewAdapter;
    private int currentItem;
    /**
     * The number of rows the preferred height is sized for.
     */
    private int visibleItems = 5;
    /**
     * When true, indices wrap modulo the item count, and neither scrollBy nor justify stops at an
     * end.
     */
    private boolean isCyclic;
    private int[] shadows = {0xEFFFFFFF, 0x9FFFFFFF, 0x00FFFFFF};

    /**
     * The height of one row in pixels, set in onMeasure from the first item's natural height.
     */
    private int itemHeight;
    /** How far the items are moved down (positive) or up from their resting place, in pixels. */
    private int scrollingOffset;
    /**
     * True between the scrolling-started and scrolling-finished notifications, so each is sent
     * once per turn.
     */
    private boolean isScrolling;
    /**
     * Marks a Scroller run that came from a fling, which is followed by a justify; a justify run
     * is not marked.
     */
    private boolean flinging;
    /**
     * The Scroller y already applied, so each frame passes only the difference to scrollBy.
     */
    private int lastScrollY;

    /**
     * Item views cached by index; they are created on first draw and dropped when a new adapter is
     * set.
     */
    private final SparseArray<View> items = new SparseArray<View>();
    private final Scroller scroller;
    private final GestureDetector gestureDetector;
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<OnWheelScrollListener>();

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // A new touch stops any running fling or snap at once.
                scroller.forceFinished(true);
                removeCallbacks(animation);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                startScrolling();
                // distanceY is the old y minus the new y, so its negation moves the items with the
                // finger: dragging down gives a positive dy.
                scrollBy((int) -distanceY);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                startScrolling();
                flinging = true;
                lastScrollY = 0;
                // Flings along a virtual axis that starts at 0 with wide bounds; only the
                // differences from frame to frame are used.
                scroller.fling(0, 0, 0, (int) velocityY, 0, 0, -0x7FFFFFF, 0x7FFFFFF);
                postOnAnimation(animation);
                return true;
            }
        });
    }

    public void setViewAdapter(WheelViewAdapter viewAdapter) {
        this.viewAdapter = viewAdapter;
        items.clear();
        int count = itemsCount();
        // Keeps currentItem inside the new range; an empty adapter sets it to 0.
        if (currentItem >= count) {
            currentItem = Math.max(0, count - 1);
        }
        scrollingOffset = 0;
        requestLayout();
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        int count = itemsCount();
        if (count == 0) {
            return;
        }
        if (index < 0 || index >= count) {
            if (!isCyclic) {
                return;
            }
            // Cyclic wheels wrap out-of-range indices: with 12 items, -1 becomes 11 and 13 becomes
            // 1. Non-cyclic wheels ignore them.
            index = (index % count + count) % count;
        }
        // The offset is reset even when the index does not change; scrollBy overwrites it right
        // after this call.
        scrollingOffset = 0;
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            // Listeners hear only real changes, with the old index and the new one.
            for (OnWheelChangedListener listener : changingListeners) {
                listener.onChanged(this, old, currentItem);
            }
        }
        invalidate();
    }

    public void setCyclic(boolean isCyclic) {
        this.isCyclic = isCyclic;
        invalidate();
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        requestLayout();
    }

    /** Colours of the fade over the top and bottom rows, from the edge towards the middle. */
    public void setShadowColor(int start, int middle, int end) {
        shadows = new int[]{start, middle, end};
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    private int itemsCount() {
        return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
    }

    /** The laid-out view of the item at index (wrapped when cyclic), or null if there is none. */
    private View itemView(int index, int width) {
        int count = itemsCount();
        if (count == 0) {
            return null;
        }
        if (isCyclic) {
            index = (index % count + count) % count;
        } else if (index < 0 || index >= count) {
            return null;
        }
        View view = items.get(index);
        if (view == null) {
            // The adapter is called with no convert view and no parent. Each index gets its view
            // once, and that view is kept.
            view = viewAdapter.getItem(index, null, null);
            if (view == null) {
                return null;
            }
            items.put(index, view);
        }
        // Views are measured and laid out as one row at the wheel's width, and again only when
        // that size changes.
        if (view.getWidth() != width || view.getHeight() != itemHeight) {
            view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(itemHeight, MeasureSpec.EXACTLY));
            view.layout(0, 0, width, itemHeight);
        }
        return view;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The row height defaults to 40 dp and is replaced by the first item's unconstrained
        // height, never below 1 pixel. Item 0 is built afresh here and not cached.
        itemHeight = (int) (40 * getResources().getDisplayMetrics().density);
        View first = itemsCount() > 0 ? viewAdapter.getItem(0, null, null) : null;
        if (first != null) {
            first.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            itemHeight = Math.max(1, first.getMeasuredHeight());
        }
        // The preferred height is itemHeight × visibleItems, so 5 rows of 40 px ask for 200 px.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(itemHeight * visibleItems, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        // The top of the centre row, which lies between the two lines.
        int centerTop = (getHeight() - itemHeight) / 2;
        // Draws visibleItems / 2 + 2 rows on each side of the current row, so rows sliding in
        // during a scroll are already painted. With 5 visible items that is 4 on each side, 9 rows
        // in all.
        int rows = visibleItems / 2 + 2;
        for (int i = -rows; i <= rows; i++) {
            View view = itemView(currentItem + i, width);
            if (view != null) {
                canvas.save();
                // Row i sits i rows from the centre, and all rows are moved by scrollingOffset.
                canvas.translate(0, centerTop + i * itemHeight + scrollingOffset);
                view.draw(canvas);
                canvas.restore();
            }
        }
        // Fades cover everything above and below the centre row, and two 2-pixel lines mark its
        // top and bottom edges.
        GradientDrawable top = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, shadows);
        top.setBounds(0, 0, width, centerTop);
        top.draw(canvas);
        GradientDrawable bottom = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, shadows);
        bottom.setBounds(0, centerTop + itemHeight, width, getHeight());
        bottom.draw(canvas);
        GradientDrawable line = new GradientDrawable();
        line.setColor(0xFFDDDDDD);
        line.setBounds(0, centerTop, width, centerTop + 2);
        line.draw(canvas);
        line.setBounds(0, centerTop + itemHeight - 2, width, centerTop + itemHeight);
        line.draw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches are consumed even when the wheel is disabled or empty, so they do not reach the
        // views behind it.
        if (!isEnabled() || itemsCount() == 0) {
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN && getParent() != null) {
            // The parent may not intercept from DOWN on, so an enclosing scroll view cannot take
            // the drag.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        // An UP that the detector did not handle, so no fling, snaps the wheel to the nearest row.
        if (!gestureDetector.onTouchEvent(event) && event.getAction() == MotionEvent.ACTION_UP) {
            justify();
        }
        return true;
    }

    /** Moves the items by dy pixels, stepping the current item once per whole row. */
    private void scrollBy(int dy) {
        int count = itemsCount();
        if (count == 0 || itemHeight == 0) {
            return;
        }
        // With itemHeight 40, currentItem 5, scrollingOffset 0 and dy = 90: offset 90, steps 2,
        // new item 3, and 10 is left over. Integer division truncates toward zero, so the leftover
        // has the sign of the movement.
        int offset = scrollingOffset + dy;
        int steps = offset / itemHeight;
        int pos = currentItem - steps;
        if (!isCyclic) {
            // At either end the wheel gives at most half a row, then stops.
            if (pos <= 0) {
                // At item 1, with itemHeight 40 and offset 100, pos is -1. That gives steps 1, pos
                // 0 and offset min(100, 60) = 60, which leaves 20 pixels past the top.
                steps = currentItem;
                pos = 0;
                offset = Math.min(offset, steps * itemHeight + itemHeight / 2);
            } else if (pos >= count - 1) {
                // At the last end steps is zero or negative, and the offset is held to at most
                // half a row beyond the last item.
                steps = currentItem - count + 1;
                pos = count - 1;
                offset = Math.max(offset, steps * itemHeight - itemHeight / 2);
            }
        }
        // setCurrentItem zeroes scrollingOffset and notifies listeners before the remainder is
        // stored.
        setCurrentItem(pos);
        // What is left after the whole rows have moved into currentItem.
        scrollingOffset = offset - steps * itemHeight;
        invalidate();
    }

    /** Rolls to the nearest whole item. */
    private void justify() {
        int offset = scrollingOffset;
        int target = 0;
        boolean canGoBack = isCyclic || currentItem > 0;
        boolean canGoOn = isCyclic || currentItem < itemsCount() - 1;
        // Past half a row the wheel finishes the step to the neighbour, if there is one, and
        // otherwise rolls back to rest. With itemHeight 40 and offset 25 the target is 40, so it
        // scrolls 15 more, and scrollBy then moves currentItem back by one.
        if (offset > itemHeight / 2 && canGoBack) {
            target = itemHeight;
        } else if (offset < -itemHeight / 2 && canGoOn) {
            target = -itemHeight;
        }
        // The wheel is already at rest, so only the finished notification is due.
        if (offset == target) {
            finishScrolling();
            return;
        }
        flinging = false;
        lastScrollY = 0;
        scroller.startScroll(0, 0, 0, target - offset, 300);
        postOnAnimation(animation);
    }

    private final Runnable animation = new Runnable() {
        @Override
        public void run() {
            // Each frame applies just the change since the previous frame.
            boolean more = scroller.computeScrollOffset();
            int y = scroller.getCurrY();
            scrollBy(y - lastScrollY);
            lastScrollY = y;
            if (more && !scroller.isFinished()) {
                postOnAnimation(this);
            } else if (flinging) {
                flinging = false;
                justify();
            } else {
                scrollingOffset = 0;
                invalidate();
                finishScrolling();
            }
        }
    };

    private void startScrolling() {
        // The started notification goes out once per turn, guarded by isScrolling.
        if (!isScrolling) {
            isScrolling = true;
            for (OnWheelScrollListener listener : scrollingListeners) {
                listener.onScrollingStarted(this);
            }
        }
    }

    private void finishScrolling() {
        if (isScrolling) {
            isScrolling = false;
            for (OnWheelScrollListener listener : scrollingListeners) {
                listener.onScrollingFinished(this);
            }
        }
    }
}
