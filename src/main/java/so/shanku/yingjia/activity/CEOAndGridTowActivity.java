/*
 * Shows a web page from the "url" extra in a WebView. The title is chosen by the int extra "type":
 * 0, 1 (the default when absent) or 2. Any other type value loads no page and sets no title.
 */
package so.shanku.yingjia.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import net.tsz.afinal.annotation.view.ViewInject;

import so.shanku.yingjia.PublicTopActivity;
import so.shanku.yingjia.R;

public class CEOAndGridTowActivity extends PublicTopActivity {

    @ViewInject(id = R.id.webView)
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ceoand_grid_tow);
        String url = getIntent().getStringExtra("url");
        int type = getIntent().getIntExtra("type", 1);
        if (type == 1) {
            webView.loadUrl(url);
            setAllTitle(true, R.string.goddess_history, false, 0, false, 0, null);
            // The loading toast shown for each type closes in onPageFinished.
            loadingToast.show();
        } else if (type == 0) {
            webView.loadUrl(url);
            setAllTitle(true, R.string.ceo_story, false, 0, false, 0, null);
            loadingToast.show();
        } else if (type == 2) {
            webView.loadUrl(url);
            setAllTitle(true, R.string.discovery_tab3, false, 0, false, 0, null);
            loadingToast.show();
        }
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAllowFileAccess(false);
        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setUseWideViewPort(false);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                loadingToast.dismiss();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view,
                                                    String url) {
                // Every link loads in this same WebView instead of leaving the screen. Returning
                // true tells the WebView that the load is handled here.
                view.loadUrl(url);
                return true;
            }
        });
    }
}
