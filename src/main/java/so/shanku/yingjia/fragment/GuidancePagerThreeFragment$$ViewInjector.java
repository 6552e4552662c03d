/*
 * Binds five fields of GuidancePagerThreeFragment: the phone and code inputs, the get-code and
 * new_regestor text views, and the background image. Clicks on the get-code and new_regestor views
 * go to the fragment's onClick. inject runs through ButterKnife.inject in onCreateView, and reset
 * through ButterKnife.reset in onDestroyView.
 */
package so.shanku.yingjia.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import so.shanku.yingjia.R;

public class GuidancePagerThreeFragment$$ViewInjector<T extends GuidancePagerThreeFragment> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // castView fails with the given description if the view under this id is not of the
        // field's declared type.
        view = finder.findRequiredView(source, R.id.tv_number, "field 'tvNumber'");
        target.tvNumber = finder.castView(view, R.id.tv_number, "field 'tvNumber'");
        view = finder.findRequiredView(source, R.id.et_code, "field 'etCode'");
        target.etCode = finder.castView(view, R.id.et_code, "field 'etCode'");
        view = finder.findRequiredView(source, R.id.tv_get_code, "field 'tvGetCode' and method 'onClick'");
        target.tvGetCode = finder.castView(view, R.id.tv_get_code, "field 'tvGetCode'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(
                    View p0
                ) {
                    target.onClick(p0);
                }
            });
        view = finder.findRequiredView(source, R.id.new_regestor, "field 'newRegestor' and method 'onClick'");
        target.newRegestor = finder.castView(view, R.id.new_regestor, "field 'newRegestor'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(
                    View p0
                ) {
                    target.onClick(p0);
                }
            });
        view = finder.findRequiredView(source, R.id.bg_image, "field 'bgImage'");
        target.bgImage = finder.castView(view, R.id.bg_image, "field 'bgImage'");
    }

    /**
     * Nulling all five fields drops the references to the destroyed layout. The fragment itself
     * removes the countdown messages that would otherwise still touch tvGetCode.
     */
    @Override
    public void reset(T target) {
        target.tvNumber = null;
        target.etCode = null;
        target.tvGetCode = null;
        target.newRegestor = null;
        target.bgImage = null;
    }
}
