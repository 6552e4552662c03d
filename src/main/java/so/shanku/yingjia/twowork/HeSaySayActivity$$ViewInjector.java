/*
 * Butter Knife binding for HeSaySayActivity: inject finds the required view R.id.webview_ta in the
 * source, casts it into the target's webView field, and reset sets that field back to null.
 */
package so.shanku.yingjia.twowork;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import so.shanku.yingjia.R;

public class HeSaySayActivity$$ViewInjector<T extends HeSaySayActivity> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.webview_ta, "field 'webView'");
        target.webView = finder.castView(view, R.id.webview_ta, "field 'webView'");
    }

    @Override public void reset(T target) {
        target.webView = null;
    }
}
