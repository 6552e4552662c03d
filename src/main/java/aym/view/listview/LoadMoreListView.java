/*
 * onScroll asks the listener for the next page when the list end comes into view. The adapter's
 * next data-set change is then taken as that page arriving: pageLoaded recomputes currentPage and
 * hasMore and calls loadMoreFinish. Until that change or loadDataError, loading blocks any further
 * request.
 */
package aym.view.listview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A paged list. Scrolled to its end with more pages to come, it asks its OnLoadMoreDataListener
 * for the next page and shows the load-more view meanwhile. With openAutoCorrectCurrentPage the
 * current page follows the adapter's row count: a page shorter than the page size is the last.
 */
public class LoadMoreListView extends ListView implements AbsListView.OnScrollListener {
	private View loadMoreView;
	private LinearLayout footer;
	private boolean autoLoadMore;
	private OnLoadMoreDataListener listener;
	private int pageSize = 10;
	private boolean autoCorrect;
	private int currentPage;
	private boolean loading;
	private boolean hasMore;
	private ListAdapter adapter;
	private final DataSetObserver observer = new DataSetObserver() {
		@Override
		public void onChanged() {
			pageLoaded();
		}
	};

	public LoadMoreListView(Context context) {
		super(context);
		setOnScrollListener(this);
	}

	public LoadMoreListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnScrollListener(this);
	}

	public LoadMoreListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setOnScrollListener(this);
	}

	public void setLoadMoreView(View loadMoreView) {
		if (footer == null) {
			footer = new LinearLayout(getContext());
			// The wrapper footer is added only once and then reused, so setting a new load-more
			// view never adds a second footer.
			addFooterView(footer, null, false);
		}
		footer.removeAllViews();
		this.loadMoreView = loadMoreView;
		footer.addView(loadMoreView);
		showLoadMoreView();
	}

	public void setAutoLoadMore(boolean autoLoadMore) {
		this.autoLoadMore = autoLoadMore;
	}

	public void setOnLoadMoreDataListener(OnLoadMoreDataListener listener) {
		this.listener = listener;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	/**
	 * pageSize must be above zero, because pageLoaded divides by it.
	 */
	public void openAutoCorrectCurrentPage(int pageSize) {
		autoCorrect = true;
		this.pageSize = pageSize;
	}

	public int getCurrentPage() {
		return currentPage;
	}

	public int getNextPage() {
		return currentPage + 1;
	}

	/** The page asked for did not come: it may be asked for again. */
	public void loadDataError() {
		loading = false;
		showLoadMoreView();
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (this.adapter != null)
			this.adapter.unregisterDataSetObserver(observer);
		this.adapter = adapter;
		// A new adapter restarts paging at page 0 and drops any pending request.
		currentPage = 0;
		loading = false;
		if (adapter != null)
			adapter.registerDataSetObserver(observer);
		super.setAdapter(adapter);
		pageLoaded();
	}

	private void pageLoaded() {
		int count = adapter == null ? 0 : adapter.getCount();
		if (autoCorrect) {
			// With pageSize 10, a count of 25 gives page 3 and no more pages (25 % 10 = 5). A
			// count of 30 gives page 3 with more to come. A count of 0 gives page 0 with none.
			currentPage = (count + pageSize - 1) / pageSize;
			hasMore = count > 0 && count % pageSize == 0;
		} else {
			// The page advances only for a change that answers a request, or for the first
			// non-empty data at page 0. Any other data change keeps the page, and in this mode
			// hasMore depends only on whether there are rows.
			if (loading || (currentPage == 0 && count > 0))
				currentPage++;
			hasMore = count > 0;
		}
		// loadMoreFinish is called only for a change that answers a request, not for the change
		// made by setAdapter.
		if (loading) {
			loading = false;
			if (listener != null)
				listener.loadMoreFinish(loadMoreView);
		}
		showLoadMoreView();
	}

	private void showLoadMoreView() {
		if (loadMoreView != null)
			loadMoreView.setVisibility(hasMore && listener != null ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// totalItemCount includes the footer, so the footer coming into view counts as reaching
		// the end; visibleItemCount > 0 skips calls that come before layout.
		if (autoLoadMore && hasMore && !loading && listener != null && visibleItemCount > 0
				&& firstVisibleItem + visibleItemCount >= totalItemCount) {
			// Set before the call, so that a notifyDataSetChanged made inside loadMore is still
			// counted as the page arriving.
			loading = true;
			listener.loadMore(loadMoreView);
		}
	}

	public interface OnLoadMoreDataListener {
		void loadMore(View loadMoreView);

		void loadMoreFinish(View loadMoreView);
	}
}
