/*
 * Holds the list of picture addresses, which subclasses turn into pages, and the two listeners.
 * The ViewPager calls setPrimaryItem as a page settles in front. That call tells the
 * GalleryViewPager which view is now in front, so it can reset the zoom of the previous one, and
 * reports the new position once per change. getCount, isViewFromObject and destroyItem all assume
 * that each page object is the view that was added to the container.
 */
package so.shanku.yingjia.zoomview;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pager adapter over a list of picture addresses, one page each, for a GalleryViewPager. It tells
 * its listener when another page comes to the front.
 */
public abstract class BasePagerAdapter extends PagerAdapter {
    protected final Context mContext;
    protected final List<String> mResources;
    protected OnItemChangeListener mOnItemChangeListener;
    protected OnItemLongClickListener mOnItemLongClickListener;
    /**
     * Starts at -1 so that the first setPrimaryItem, even for position 0, counts as a change.
     */
    private int mCurrentPosition = -1;

    public BasePagerAdapter(Context context, List<String> resources) {
        mContext = context;
        mResources = resources;
    }

    public void setOnItemChangeListener(OnItemChangeListener listener) {
        mOnItemChangeListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        mOnItemLongClickListener = listener;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        // This can be called again for a page that is already in front. The guard makes sure the
        // pager and the listener hear about each change only once.
        if (mCurrentPosition == position) {
            return;
        }
        mCurrentPosition = position;
        ((GalleryViewPager) container).showing((View) object);
        if (mOnItemChangeListener != null) {
            mOnItemChangeListener.onItemChange(position);
        }
    }

    @Override
    public int getCount() {
        // A null list counts as no pages.
        return mResources == null ? 0 : mResources.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page is its own key, because instantiateItem returns the view it added.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the same view that instantiateItem added and returned.
        container.removeView((View) object);
    }

    public interface OnItemChangeListener {
        void onItemChange(int currentPosition);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(int position);
    }
}
