/*
 * Binds the three ImageView fields of GuidancePagerFourFragment to views in its layout and routes
 * clicks on the use button and the close image to the fragment's onClick. ButterKnife.inject calls
 * inject from onCreateView, and ButterKnife.reset calls reset from onDestroyView.
 */
package so.shanku.yingjia.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import so.shanku.yingjia.R;

public class GuidancePagerFourFragment$$ViewInjector<T extends GuidancePagerFourFragment> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws with this description if the layout lacks the id, so a missing
        // view fails at inject time instead of as a later null.
        view = finder.findRequiredView(source, R.id.btn_use, "field 'btnUse' and method 'onClick'");
        target.btnUse = finder.castView(view, R.id.btn_use, "field 'btnUse'");
        // Both clickable views get a debouncing listener that forwards to the same onClick, which
        // then branches on the view id.
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(
                    View p0
                ) {
                    target.onClick(p0);
                }
            });
        view = finder.findRequiredView(source, R.id.close_image, "field 'closeImage' and method 'onClick'");
        target.closeImage = finder.castView(view, R.id.close_image, "field 'closeImage'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(
                    View p0
                ) {
                    target.onClick(p0);
                }
            });
        view = finder.findRequiredView(source, R.id.iv_image, "field 'ivImage'");
        target.ivImage = finder.castView(view, R.id.iv_image, "field 'ivImage'");
    }

    @Override
    public void reset(T target) {
        target.btnUse = null;
        target.closeImage = null;
        target.ivImage = null;
    }
}
