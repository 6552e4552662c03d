/*
 * Generated view binding for PingWebPagerActivity: inject looks up the web view and the chat input
 * box by id, casts them and stores them in the activity's fields, and reset clears both fields
 * again.
 */
package so.shanku.yingjia.activity;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import so.shanku.yingjia.R;
import so.shanku.yingjia.chat.widget.KJChatKeyboard2;

public class PingWebPagerActivity$$ViewInjector<T extends PingWebPagerActivity> implements ButterKnife.Injector<T> {
  /**
   * Each required view is found first and then cast, so a missing id or a view of the wrong type
   * fails here, not later when the field is used.
   */
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.webView, "field 'webView'");
    target.webView = (WebView) finder.castView(view, R.id.webView, "field 'webView'");
    view = (View) finder.findRequiredView(source, R.id.chat_msg_input_box, "field 'box'");
    target.box = (KJChatKeyboard2) finder.castView(view, R.id.chat_msg_input_box, "field 'box'");
  }

  @Override public void reset(T target) {
    target.webView = null;
    target.box = null;
  }
}
