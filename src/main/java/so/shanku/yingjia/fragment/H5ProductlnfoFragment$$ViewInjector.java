/*
 * Binds the fragment's single webview field to R.id.webview when injected, and clears it on reset
 * so the fragment drops the view after onDestroyView.
 */
package so.shanku.yingjia.fragment;

import android.view.View;

import butterknife.ButterKnife;

import so.shanku.yingjia.R;

public class H5ProductlnfoFragment$$ViewInjector<T extends H5ProductlnfoFragment> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.webview, "field 'webview'");
        target.webview = finder.castView(view, R.id.webview, "field 'webview'");
      }

  @Override public void reset(T target) {
    target.webview = null;
  }
}
