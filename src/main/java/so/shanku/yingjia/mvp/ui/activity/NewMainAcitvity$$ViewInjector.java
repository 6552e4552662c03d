/*
 * Binds NewMainAcitvity's annotated view fields and click handlers through ButterKnife. inject
 * looks up each id in the source, casts the view into the matching target field, and for the two
 * tab layouts attaches listeners that call target.onClick. reset nulls the same eight fields so
 * the target drops its view references.
 */
package so.shanku.yingjia.mvp.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import so.shanku.yingjia.R;

public class NewMainAcitvity$$ViewInjector<T extends so.shanku.yingjia.mvp.ui.activity.NewMainAcitvity> implements ButterKnife.Injector<T> {

    /**
     * findRequiredView fails with the quoted field description if an id is absent from the layout,
     * so every one of these ids must exist in the inflated view tree.
     */
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.main_viewpager, "field 'mainViewpager'");
        // castView converts the found View to the declared field type; a type mismatch in the
        // layout surfaces here with the same description.
        target.mainViewpager = finder.castView(view, R.id.main_viewpager, "field 'mainViewpager'");
        view = finder.findRequiredView(source, R.id.iv_issue_post, "field 'ivIssuePost'");
        target.ivIssuePost = finder.castView(view, R.id.iv_issue_post, "field 'ivIssuePost'");
        view = finder.findRequiredView(source, R.id.new_manin_tv_purchase, "field 'newManinTvPurchase'");
        target.newManinTvPurchase = finder.castView(view, R.id.new_manin_tv_purchase, "field 'newManinTvPurchase'");
        view = finder.findRequiredView(source, R.id.new_manin_tv_community, "field 'newManinTvCommunity'");
        target.newManinTvCommunity = finder.castView(view, R.id.new_manin_tv_community, "field 'newManinTvCommunity'");
        view = finder.findRequiredView(source, R.id.iv_purchase, "field 'ivPurchase'");
        target.ivPurchase = finder.castView(view, R.id.iv_purchase, "field 'ivPurchase'");
        view = finder.findRequiredView(source, R.id.iv_community, "field 'ivCommunity'");
        target.ivCommunity = finder.castView(view, R.id.iv_community, "field 'ivCommunity'");
        view = finder.findRequiredView(source, R.id.tl_community, "field 'tlCommunity' and method 'onClick'");
        target.tlCommunity = finder.castView(view, R.id.tl_community, "field 'tlCommunity'");
        // ButterKnife's debouncing listener suppresses rapid repeat clicks, then forwards the
        // clicked view to target.onClick.
        view.setOnClickListener(
          new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(
              android.view.View p0
            ) {
              target.onClick(p0);
            }
          });
        view = finder.findRequiredView(source, R.id.tl_purchase, "field 'tlPurchase' and method 'onClick'");
        target.tlPurchase = finder.castView(view, R.id.tl_purchase, "field 'tlPurchase'");
        // This is the same wiring as for tlCommunity; target.onClick tells the two apart by view
        // id.
        view.setOnClickListener(
          new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(
              android.view.View p0
            ) {
              target.onClick(p0);
            }
          });
    }

    /**
     * Only the fields are cleared; the click listeners set during inject stay attached to the
     * views.
     */
    @Override public void reset(T target) {
        target.mainViewpager = null;
        target.ivIssuePost = null;
        target.newManinTvPurchase = null;
        target.newManinTvCommunity = null;
        target.ivPurchase = null;
        target.ivCommunity = null;
        target.tlCommunity = null;
        target.tlPurchase = null;
    }
}
