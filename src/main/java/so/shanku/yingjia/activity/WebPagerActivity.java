/*
 * Shows the page whose address comes in the msg1 extra inside a WebView, with the msg2 extra as
 * the title, and keeps the loading toast up until a page finishes.
 */
package so.shanku.yingjia.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import net.tsz.afinal.annotation.view.ViewInject;

import so.shanku.yingjia.PublicTopActivity;
import so.shanku.yingjia.R;

/**
 * 网页：msg1 为地址，msg2 为标题
 */
public class WebPagerActivity extends PublicTopActivity {

    @ViewInject(id = R.id.webView)
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_pager);
        setAllTitle(true, 0, false, 0, false, 0, null);
        tvTitle.setText(getIntent().getStringExtra("msg2"));
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAllowFileAccess(false);
        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setUseWideViewPort(false);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                // Called for every finished page, including links followed later, while the toast
                // is shown only once, before the first load.
                loadingToast.dismiss();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link is loaded in this same WebView; returning true tells the WebView that
                // the app has handled the URL itself.
                view.loadUrl(url);
                return true;
            }
        });
        loadingToast.show();
        webView.loadUrl(getIntent().getStringExtra("msg1"));
    }
}
