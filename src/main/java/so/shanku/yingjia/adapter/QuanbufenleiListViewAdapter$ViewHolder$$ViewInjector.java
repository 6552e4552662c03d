/*
 * Binds the six views of QuanbufenleiListViewAdapter.ViewHolder from an item view: the category
 * title, header layout and category grid, then the shop title, second header layout and shop grid.
 * Each lookup goes through findRequiredView, which fails with the quoted field description if the
 * id is absent, and castView converts the view to the field's type. reset sets all six fields back
 * to null.
 */
package so.shanku.yingjia.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import so.shanku.yingjia.R;
import so.shanku.yingjia.view.GridViewNoScroll;

public class QuanbufenleiListViewAdapter$ViewHolder$$ViewInjector<T extends QuanbufenleiListViewAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_quanbufenlei_title, "field 'tvQuanbufenleiTitle'");
    target.tvQuanbufenleiTitle = finder.castView(view, R.id.tv_quanbufenlei_title, "field 'tvQuanbufenleiTitle'");
    // The field rv_quanbufenlei is bound to the view with id line_haohuo, and rv_quanbufenlei_1
    // below is bound to line_haohuo_1, so field names and layout ids differ here.
    view = finder.findRequiredView(source, R.id.line_haohuo, "field 'rv_quanbufenlei'");
    target.rv_quanbufenlei = finder.castView(view, R.id.line_haohuo, "field 'rv_quanbufenlei'");
    view = finder.findRequiredView(source, R.id.gv_quanbufeilei, "field 'gvQuanbufeilei'");
    target.gvQuanbufeilei = finder.castView(view, R.id.gv_quanbufeilei, "field 'gvQuanbufeilei'");
    view = finder.findRequiredView(source, R.id.tv_allshop_title, "field 'tv_allshop_title'");
    target.tv_allshop_title = finder.castView(view, R.id.tv_allshop_title, "field 'tv_allshop_title'");
    view = finder.findRequiredView(source, R.id.line_haohuo_1, "field 'rv_quanbufenlei_1'");
    target.rv_quanbufenlei_1 = finder.castView(view, R.id.line_haohuo_1, "field 'rv_quanbufenlei_1'");
    view = finder.findRequiredView(source, R.id.gv_quanbufeilei_allshop, "field 'gv_quanbufeilei_allshop'");
    target.gv_quanbufeilei_allshop = finder.castView(view, R.id.gv_quanbufeilei_allshop, "field 'gv_quanbufeilei_allshop'");
  }

  @Override public void reset(T target) {
    target.tvQuanbufenleiTitle = null;
    target.rv_quanbufenlei = null;
    target.gvQuanbufeilei = null;
    target.tv_allshop_title = null;
    target.rv_quanbufenlei_1 = null;
    target.gv_quanbufeilei_allshop = null;
  }
}
