/*
 * Puts a vertical pull-to-refresh wrapper around an ObserveScrollView. createRefreshableView
 * builds an inner subclass that passes each overscroll back to this wrapper through
 * OverscrollHelper. The two isReadyFor checks compare the scroll offset with the content height to
 * decide when a pull may start at the top or at the bottom.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * PullToRefreshScrollView over an ObserveScrollView, so its scrolling can be followed.
 */
public class PullToRefreshSpeceScrollView extends PullToRefreshBase<ObserveScrollView> {

	public PullToRefreshSpeceScrollView(Context context) {
		super(context);
	}

	public PullToRefreshSpeceScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PullToRefreshSpeceScrollView(Context context, Mode mode) {
		super(context, mode);
	}

	public PullToRefreshSpeceScrollView(Context context, Mode mode, AnimationStyle style) {
		super(context, mode, style);
	}

	@Override
	public final Orientation getPullToRefreshScrollDirection() {
		return Orientation.VERTICAL;
	}

	@Override
	protected ObserveScrollView createRefreshableView(Context context, AttributeSet attrs) {
		ObserveScrollView scrollView = new InternalObserveScrollView(context, attrs);
		// With a fixed id, the framework can save and restore the scroll view's state.
		scrollView.setId(R.id.scrollview);
		return scrollView;
	}

	@Override
	protected boolean isReadyForPullStart() {
		// A pull from the top is allowed only when the content is scrolled fully to the top.
		return mRefreshableView.getScrollY() == 0;
	}

	@Override
	protected boolean isReadyForPullEnd() {
		View scrollViewChild = mRefreshableView.getChildAt(0);
		if (null != scrollViewChild) {
			// The bottom is ready once the scroll offset reaches the child's height minus this
			// wrapper's height. For example, a 1500 px child in a 1000 px wrapper is ready at
			// scrollY 500 or more. With no child there is nothing to scroll, so a pull from the
			// end is refused.
			return mRefreshableView.getScrollY() >= (scrollViewChild.getHeight() - getHeight());
		}
		return false;
	}

	final class InternalObserveScrollView extends ObserveScrollView {

		public InternalObserveScrollView(Context context, AttributeSet attrs) {
			super(context, attrs);
		}

		@Override
		protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX,
				int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
			// The normal overscroll runs first and its result is returned unchanged. The same
			// deltas and positions are then passed on, together with this view's own scroll range.
			final boolean returnValue = super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX,
					scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);
			OverscrollHelper.overScrollBy(PullToRefreshSpeceScrollView.this, deltaX, scrollX, deltaY, scrollY,
					getScrollRange(), isTouchEvent);
			return returnValue;
		}

		/** How far the content can scroll. */
		private int getScrollRange() {
			int scrollRange = 0;
			if (getChildCount() > 0) {
				View child = getChildAt(0);
				// The range is the child's height beyond the padded inner height, and never below
				// 0. For example, a 1200 px child with height 1000 and 20 px padding top and
				// bottom leaves 960 visible, so the range is 240.
				scrollRange = Math.max(0, child.getHeight() - (getHeight() - getPaddingBottom() - getPaddingTop()));
			}
			return scrollRange;
		}
	}
}
