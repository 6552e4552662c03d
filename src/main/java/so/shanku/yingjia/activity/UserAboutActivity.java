/*
 * Shows one of four server pages in a WebView, chosen by the int extra under the `type` key, and
 * sets the matching title. A loading toast stays up until a page finishes. Links followed inside
 * the page also load in the same WebView. Any value other than 0–3 loads no page and leaves the
 * title unset.
 */
package so.shanku.yingjia.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import so.shanku.yingjia.PublicTopActivity;
import so.shanku.yingjia.R;
import so.shanku.yingjia.util.getdata.MyUtils;

public class UserAboutActivity extends PublicTopActivity {
	/**
	 * 类型
	 */
	public static final String type = "type";

	private WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_about);

		webView = (WebView) findViewById(R.id.webview);

		// A missing extra defaults to 0, so the registration agreement page is shown.
		int type = getIntent().getIntExtra(UserAboutActivity.type, 0);

		if (type == 1) {
			webView.loadUrl("http://shop.example:8081/App/UserShoppingNotice");
			MyUtils.toLo("购买须知-----http://shop.example:8081/App/UserShoppingNotice");
			this.setAllTitle(true, R.string.buy_must_to_kenow_tv, false, 0, false,
					0, null);

			loadingToast.show();

		} else if(type == 0) {
			webView.loadUrl("http://shop.example:8081/App/GetRegistAgreement");
			MyUtils.toLo("注册协议-----http://shop.example:8081/App/UserShoppingNotice");
			this.setAllTitle(true, R.string.user_agreement, false, 0, false, 0,
					null);

			loadingToast.show();

		}else if(type == 2) {
			webView.loadUrl("http://shop.example:8081/App/HelperCenter");
			MyUtils.toLo("帮助中心-----http://shop.example:8081/App/UserShoppingNotice");
			this.setAllTitle(true, R.string.my_wallet_help_center, false, 0, false, 0,
					null);
			
			loadingToast.show();
			
		} else if(type == 3) {
			webView.loadUrl("http://shop.example:8081/App/SpreadEnvoy");
			MyUtils.toLo("推广大使-----http://shop.example:8081/App/UserShoppingNotice");
			this.setAllTitle(true, R.string.dashi_tui, false, 0, false, 0,
					null);
			
			loadingToast.show();
			
		}

		/* 不会弹出新的浏览器，而是直接填充页面 */
		webView.setWebViewClient(new WebViewClient() {
			// Closes the loading toast shown before the load; it also fires for pages reached by
			// following links.
			@Override
			public void onPageFinished(WebView view, String url) {

				loadingToast.dismiss();

			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Loading the URL here and returning true keeps navigation inside this WebView
				// instead of handing it to a browser.
				webView.loadUrl(url);
				return true;
			}
		});

		/* 设置如何显示每个页面 */
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setAllowFileAccess(false);/* 设置WebView是否可以访问文件 */
		webView.getSettings().setBuiltInZoomControls(false);/* 设置是否显示缩放按钮，默认false */
		webView.getSettings().setUseWideViewPort(false);/* 设置WebView是否使用它的宽支持HTML标签，默认false */
		webView.getSettings().setLoadWithOverviewMode(true);/* WebView是否加载页面在概览模式，默认false */
	}
}
