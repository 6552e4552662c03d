package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A ScrollView that tells its ScrollListener each time it scrolls.
 */
public class ObserveScrollView extends ScrollView {

	public interface ScrollListener {
		/** l and t are the new scroll offsets of the content, oldl and oldt the previous ones. */
		void scrollOritention(int l, int t, int oldl, int oldt);
	}

	private ScrollListener scrollListener;

	public ObserveScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setScrollListener(ScrollListener scrollListener) {
		this.scrollListener = scrollListener;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (scrollListener != null) {
			scrollListener.scrollOritention(l, t, oldl, oldt);
		}
	}
}
