/*
 * Wraps the library LoadMoreListView and configures it lazily on the first setAdapter call. That
 * setup installs the footer view, turns on automatic loading and registers this view as the
 * library's load-more listener, but only if a LoadMoreDataListener was already set. Library
 * load-more events are then forwarded to that listener. setLoadMoreDataListener must therefore
 * come before the first setAdapter, or loading is never hooked up. Page sizes are always forced to
 * Confing.PageSize.
 */
package so.shanku.yingjia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListAdapter;

import aym.view.listview.LoadMoreListView;

import so.shanku.yingjia.R;
import so.shanku.yingjia.util.stringutils.Confing;

public class MyLoadMoreListView extends LoadMoreListView implements LoadMoreListView.OnLoadMoreDataListener {
    private Context context;
    private LoadMoreDataListener loadMoreDataListener;
    private boolean isInited;

    public MyLoadMoreListView(Context context) {
        super(context);
        this.context=context;
    }

    public MyLoadMoreListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context=context;
    }

    public MyLoadMoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
    }

    /**
     * Guarded by isInited so it runs once; later setAdapter calls skip it even if a listener is
     * added afterwards. Scroll bars and the background are removed whether or not a listener
     * exists.
     */
    private void init(){
        if (!isInited){
            if (loadMoreDataListener!=null){
                setLoadMoreView(LayoutInflater.from(context).inflate(R.layout.layout_loadmore, null));
                setAutoLoadMore(true);
                setOnLoadMoreDataListener(this);
            }
            setHorizontalScrollBarEnabled(false);
            setVerticalScrollBarEnabled(false);
            setBackgroundDrawable(null);
            isInited=true;
        }
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        init();

        super.setAdapter(adapter);
    }


    /**
     * Invoked by the library when the footer triggers; forwards to the registered listener if
     * there is one.
     */
    @Override
    public void loadMore(View loadMoreView) {
        if (loadMoreDataListener!=null){
            loadMoreDataListener.loadMore();
        }
    }

    public void setLoadMoreDataListener(LoadMoreDataListener loadMoreDataListener) {
        this.loadMoreDataListener = loadMoreDataListener;

    }

    public interface LoadMoreDataListener{
        public void loadMore();
    }

    /**
     * The argument is ignored, so setPageSize(50) still uses Confing.PageSize;
     * openAutoCorrectCurrentPage below does the same.
     */
    @Override
    public void setPageSize(int pageSize) {
        super.setPageSize(Confing.PageSize);
    }

    @Override
    public void openAutoCorrectCurrentPage(int pageSize) {
        super.openAutoCorrectCurrentPage(Confing.PageSize);
    }

    @Override
    public void loadMoreFinish(View loadMoreView) {

    }
}
