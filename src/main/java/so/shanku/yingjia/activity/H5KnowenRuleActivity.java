/*
 * Shows a rules page in a WebView and offers a share button in the title bar. onCreate shows the
 * loading toast, which the WebViewClient dismisses when the page finishes. The share button opens
 * a SharePopWindows popup. Its item listener closes the popup and passes the WebView's current URL
 * to goShare with a per-channel number. onActivityResult forwards results to UMShareAPI so the
 * share SDK receives them.
 */
package so.shanku.yingjia.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.PopupWindow;

import com.umeng.socialize.UMShareAPI;

import net.tsz.afinal.annotation.view.ViewInject;

import so.shanku.yingjia.PublicTopActivity;
import so.shanku.yingjia.R;
import so.shanku.yingjia.view.SharePopWindows;

/**
 * 申请达人  规则
 */
public class H5KnowenRuleActivity extends PublicTopActivity {


    @ViewInject(id = R.id.webview)
    private WebView webView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_h5_knowen_rule);
        setAllTitle(true, R.string.dashi_tui, false, 0, false, 0, null);
        initViews();
        ivFun.setImageResource(R.mipmap.share_image);
        ivFun.setVisibility(View.VISIBLE);
        ivFun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toShare(v);
            }
        });
        // Shown after loading has started; onPageFinished is what hides it.
        loadingToast.show();
    }


    private void initViews() {
        webView.getSettings().setJavaScriptEnabled(true);//是否启用javascript
        webView.getSettings().setAllowFileAccess(false);//是否访问文件（file协议） 建议关闭！
        webView.getSettings().setBuiltInZoomControls(false);//是否支持控制缩放
        webView.getSettings().setUseWideViewPort(false);//不使用宽视口
        webView.getSettings().setLoadWithOverviewMode(true);//以概览模式加载页面
        webView.loadUrl("http://app.example:8081//App/SpreadEnvoy");

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                loadingToast.dismiss();
            }

            //拦截页面内的所有跳转
            @TargetApi(Build.VERSION_CODES.KITKAT)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true for every URL means links tapped inside the page do nothing, so
                // the WebView stays on the page loaded above.
                return true;
            }
        });
    }

    private SharePopWindows sharePop;

    /**
     * 分享
     *
     * @param v
     */
    public void toShare(View v) {
        // A new popup is built on every tap; the field keeps the latest one so itemsOnClick can
        // dismiss it.
        sharePop = new SharePopWindows(this, itemsOnClick, false);
        // 显示窗口
        sharePop.showAtLocation(
                this.getLayoutInflater().inflate(R.layout.activity_productinfo, null),
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

        // Dims the window while the popup is open; the dismiss listener below restores it however
        // the popup closes.
        setWindowAlpa(true);
        sharePop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpa(false);
            }
        });

    }

    // 为弹出窗口实现监听类
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // 隐藏弹出框
            sharePop.dismiss();
            String sharetitle = "分享大咖规则";
            String content = "    ";
            // Because in-page navigation is blocked, this is the URL loaded in initViews once
            // loading has begun.
            String linkUrl = webView.getUrl();
            switch (v.getId()) {
                // Every channel gets the same title, content, 1 and ""; only the last argument
                // differs, chosen by the button id.
                case R.id.share_wechat_friend://微信好友
                    getMyApplication().goShare(H5KnowenRuleActivity.this,
                            sharetitle, content, linkUrl, 1, "", 0);
                    break;
                case R.id.share_wechat_circle://朋友圈
                    getMyApplication().goShare(H5KnowenRuleActivity.this, sharetitle, content, linkUrl, 1, "", 1);
                    break;
                case R.id.share_qq_friend://qq好友
                    getMyApplication().goShare(H5KnowenRuleActivity.this,
                            sharetitle, content, linkUrl, 1, "", 3);
                    break;
                case R.id.share_qq_zone://QQ空间
                    getMyApplication().goShare(H5KnowenRuleActivity.this, sharetitle, content, linkUrl, 1, "", 4);
                    break;
                case R.id.share_sina://新浪微博
                    getMyApplication().goShare(H5KnowenRuleActivity.this, sharetitle, content, linkUrl, 1, "", 2);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the result on so the share SDK can finish its callback after returning from the
        // other app.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
