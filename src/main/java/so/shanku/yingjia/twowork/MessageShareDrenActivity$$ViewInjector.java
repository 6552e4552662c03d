package so.shanku.yingjia.twowork;

import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import so.shanku.yingjia.R;

public class MessageShareDrenActivity$$ViewInjector<T extends so.shanku.yingjia.twowork.MessageShareDrenActivity> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.list_share_dren_message, "field 'listShareDrenMessage' and method 'onItemClick'");
        target.listShareDrenMessage = finder.castView(view, R.id.list_share_dren_message, "field 'listShareDrenMessage'");
        ((AdapterView<?>) view).setOnItemClickListener(
            new AdapterView.OnItemClickListener() {
              @Override public void onItemClick(
                  AdapterView<?> p0,
                  View p1,
                  int p2,
                  long p3
              ) {
                target.onItemClick(p0, p1, p2, p3);
              }
            });
        view = finder.findRequiredView(source, R.id.pull_to_refresh, "field 'pullToRefresh'");
        target.pullToRefresh = finder.castView(view, R.id.pull_to_refresh, "field 'pullToRefresh'");
        view = finder.findRequiredView(source, R.id.image_chose, "field 'imageChose' and method 'onClick'");
        target.imageChose = finder.castView(view, R.id.image_chose, "field 'imageChose'");
        view.setOnClickListener(
          new DebouncingOnClickListener() {
            @Override public void doClick(
              View p0
            ) {
              target.onClick(p0);
            }
          });
        view = finder.findRequiredView(source, R.id.tv_del_text, "field 'tvDelText' and method 'onClick'");
        target.tvDelText = finder.castView(view, R.id.tv_del_text, "field 'tvDelText'");
        view.setOnClickListener(
          new DebouncingOnClickListener() {
            @Override public void doClick(
              View p0
            ) {
              target.onClick(p0);
            }
          });
        view = finder.findRequiredView(source, R.id.ll_buttom_ll, "field 'll_buttom'");
        target.ll_buttom = finder.castView(view, R.id.ll_buttom_ll, "field 'll_buttom'");
        view = finder.findRequiredView(source, R.id.ll_buttom_ll2, "field 'll_buttom2'");
        target.ll_buttom2 = finder.castView(view, R.id.ll_buttom_ll2, "field 'll_buttom2'");
      }

    @Override public void reset(T target) {
      target.listShareDrenMessage = null;
      target.pullToRefresh = null;
      target.imageChose = null;
      target.tvDelText = null;
      target.ll_buttom = null;
      target.ll_buttom2 = null;
    }
  }
