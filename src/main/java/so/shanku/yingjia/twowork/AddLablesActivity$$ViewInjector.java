/*
 * Binds AddLablesActivity's annotated view fields to views found in a given source, and routes
 * clicks on the back icon and the cancel text to the activity's onClick. inject looks up each id,
 * casts the view to the field's type and stores it on the target. reset clears the same four
 * fields. Every lookup is required, so inject only works once the layout holding these ids is in
 * place.
 */
package so.shanku.yingjia.twowork;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import so.shanku.yingjia.R;
import so.shanku.yingjia.view.tagview.TagCloudLayout;

public class AddLablesActivity$$ViewInjector<T extends AddLablesActivity> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // If this id is absent from the source, ButterKnife reports the error with this
        // description string; castView does the same when the view's type doesn't match the field.
        view = finder.findRequiredView(source, R.id.top_iv_back, "field 'mTopIvBack' and method 'onClick'");
        target.mTopIvBack = finder.castView(view, R.id.top_iv_back, "field 'mTopIvBack'");
        // The debouncing wrapper filters rapid repeat clicks. It then passes the clicked view on,
        // so onClick can tell back from cancel by id.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.et_chose_lable, "field 'mEtChoseLable'");
        target.mEtChoseLable = finder.castView(view, R.id.et_chose_lable, "field 'mEtChoseLable'");
        view = finder.findRequiredView(source, R.id.tv_cancel, "field 'mTvCancel' and method 'onClick'");
        target.mTvCancel = finder.castView(view, R.id.tv_cancel, "field 'mTvCancel'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.lable_container_taglayout, "field 'mLableContainerTaglayout'");
        target.mLableContainerTaglayout = finder.castView(view, R.id.lable_container_taglayout, "field 'mLableContainerTaglayout'");
    }

    /**
     * Nulls every field that inject set, so the target stops holding the views.
     */
    @Override public void reset(T target) {
        target.mTopIvBack = null;
        target.mEtChoseLable = null;
        target.mTvCancel = null;
        target.mLableContainerTaglayout = null;
    }
}
