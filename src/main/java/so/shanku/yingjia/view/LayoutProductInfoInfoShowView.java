/*
 * Sets up a WebView once, in its layout constructor, to run scripts and to scale wide pages down
 * to the view's width.
 */
package so.shanku.yingjia.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows a product's HTML detail page; links open inside the view.
 */
public class LayoutProductInfoInfoShowView extends WebView {

    @SuppressLint("SetJavaScriptEnabled")
    public LayoutProductInfoInfoShowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        // Wide viewport together with overview mode makes a page wider than the screen load zoomed
        // out to fit its width.
        getSettings().setUseWideViewPort(true);
        getSettings().setLoadWithOverviewMode(true);
        setWebViewClient(new WebViewClient());
    }
}
