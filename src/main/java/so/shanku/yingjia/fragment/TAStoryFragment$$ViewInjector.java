/*
 * Binds the fragment's pager and linear layout fields to views found by id in the given source,
 * casting each to its field type, and clears both fields again when reset is called after the view
 * is torn down.
 */
package so.shanku.yingjia.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import so.shanku.yingjia.R;

public class TAStoryFragment$$ViewInjector<T extends TAStoryFragment> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // A required lookup fails when the id is missing from the layout, and the quoted field
        // name is used in that failure message.
        view = finder.findRequiredView(source, R.id.ceo_vp_pager, "field 'mCeoVpPager'");
        target.mCeoVpPager = finder.castView(view, R.id.ceo_vp_pager, "field 'mCeoVpPager'");
        view = finder.findRequiredView(source, R.id.discovery_ll2, "field 'discoveryLl2'");
        target.discoveryLl2 = finder.castView(view, R.id.discovery_ll2, "field 'discoveryLl2'");
    }

    @Override
    public void reset(T target) {
        target.mCeoVpPager = null;
        target.discoveryLl2 = null;
    }
}
