/*
 * Shows the community feed pages in a WebView and turns links tapped on those pages into native
 * actions. changeTalk loads one of three feed pages for the current user and installs a
 * WebViewClient. That client reads marker text in each tapped URL and opens a follow call, a post
 * detail screen, a per-post action popup, comment reply or delete, a profile page or another
 * detail screen. Calls back into the page go through javascript: URLs or evaluateJavascript, with
 * ids checked by jsNumber and text escaped by escapeJs. The bottom comment bar is emoji-aware;
 * typeping, repasfe and syssysId are set by the tap handlers and decide on send whether the text
 * is a reply to a comment or a new comment on a post. A background request fills the unread
 * share-message badge.
 */
package so.shanku.yingjia.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import aym.util.json.JsonMapOrListJsonMap2JsonUtil;
import aym.util.json.JsonParseHelper;

import com.example.mylibrary.view.MypointTitlePopup;
import com.example.mylibrary.view.httputils.GetDataUtil;
import com.example.mylibrary.view.httputils.SingletEntity;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.annotation.view.ViewInject;

import okhttp3.Response;

import so.shanku.yingjia.PublicTopActivity;
import so.shanku.yingjia.R;
import so.shanku.yingjia.emoji.EmojiParser;
import so.shanku.yingjia.emoji.Message;
import so.shanku.yingjia.emoji.ParseEmojiMsgUtil;
import so.shanku.yingjia.emoji.SelectFaceHelper;
import so.shanku.yingjia.emoji.Util;
import so.shanku.yingjia.postsactivity.SendPostActivity;
import so.shanku.yingjia.twowork.HomePageActivity;
import so.shanku.yingjia.twowork.MessageShareDrenActivity;
import so.shanku.yingjia.twowork.ToReportActivity;
import so.shanku.yingjia.twowork.UserLoginActivity;
import so.shanku.yingjia.util.LoginUtils;
import so.shanku.yingjia.util.ToolsUtils;
import so.shanku.yingjia.util.getdata.GetDataConfing;
import so.shanku.yingjia.util.getdata.MyUtils;
import so.shanku.yingjia.util.getdata.ParamsConfing;
import so.shanku.yingjia.util.getdata.ShowGetDataError;
import so.shanku.yingjia.view.MypointChatPopup;
import so.shanku.yingjia.view.SharePopWindows;

/**
 * 说说页面：WebView展示帖子，支持评论、点赞、举报
 */
public class SecretChatActivity extends PublicTopActivity {
    @ViewInject(id = R.id.top_iv_function)
    private ImageView ivFun;
    @ViewInject(id = R.id.top_tv_title)
    private TextView tvTitle;
    private MypointTitlePopup titlePopup;
    /**
     * The click attribute names the method on this activity that receives taps; all three tabs
     * share changeTalk, which tells them apart by view id.
     */
    @ViewInject(click = "changeTalk", id = R.id.discovery_tab4_mytalk)
    private TextView tvMyTalk;
    @ViewInject(click = "changeTalk", id = R.id.discovery_mimi)
    private TextView tvMiMi;     //密密
    @ViewInject(click = "changeTalk", id = R.id.discovery_tab4_othertalk)
    private TextView tvOtherTalk;
    @ViewInject(id = R.id.my_say_web_view)
    WebView webView;
    @ViewInject(click = "goMessageShareDren", id = R.id.share_dren_message)
    private RelativeLayout rl_message;
    @ViewInject(click = "addSomeSay", id = R.id.ll_add_say)
    private ImageView ivAddSay;
    /**
     * Created by the first deleteSay call and reused after that; deleteSay replaces its content
     * view each time.
     */
    Dialog dialog;
    @ViewInject(id = R.id.ll_ping_lun)
    private LinearLayout llPingLun;
    /**
     * Chooses what a sent comment does: 12, set by the comment-tap branch, sends a reply through
     * huiSay; any other value, such as 3 from the popup's comment action or the starting 0, goes
     * to setPing.
     */
    int typeping = 0;
    private static final int SAY_SGIN_OTHER = 0;
    private static final int SAY_SGIN_MY = 1;
    /**
     * Set by changeTalk: SAY_SGIN_MY for the own-posts tab, SAY_SGIN_OTHER for the other two tabs.
     */
    private int saySgin = SAY_SGIN_OTHER;    //   0:other 1:my
    /**
     * Time of the last sent comment. The tap handlers ignore post and comment taps for 1500 ms
     * after it, so a tap landing on the page right after sending does not reopen a popup.
     */
    private long pingTime;
    private SharePopWindows sharePop;
    /**
     * A new popup is built on each post tap, and the callBack2 methods dismiss the one stored
     * here.
     */
    private MypointChatPopup chatPopup1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_secret_chat);
        // The WebView settings must be in place before changeTalk starts the first load, which
        // opens the others' feed tab; initEmoji then looks up the comment bar views that the key
        // and tap handlers use.
        initWebview();
        changeTalk(tvOtherTalk);
        initEmoji();
        getUserInfoIndex();
    }

    private void initWebview() {
        // The comment bar starts hidden; the comment-tap branch and the popup's comment action
        // show it, and sending or Back hides it again.
        llPingLun.setVisibility(View.GONE);
        // JavaScript has to be on because the activity drives the page by calling its functions,
        // such as Guanzhu, PostZan, AddComment and getPosition.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAllowFileAccess(false); //禁止访问文件
        webView.getSettings().setBuiltInZoomControls(false);    //设置内置的缩放控件。若为false，则该WebView不可缩放
        webView.getSettings().setUseWideViewPort(false);
        webView.getSettings().setLoadWithOverviewMode(true);
    }

    /**
     * When the comment bar is open, Back closes it and clears the draft and reports the key as
     * handled. Since the superclass is not called in that case, the press does not reach
     * onBackPressed, so the activity stays open. Other keys, and Back with the bar closed, get the
     * default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean  boo=false;
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0&&llPingLun.getVisibility()==View.VISIBLE) {
            llPingLun.setVisibility(View.GONE);
            mEditMessageEt.setText("");
            boo=true;
        } else {
            boo=super.onKeyDown(keyCode, event);
        }
        return boo;
    }

    /**
     * Highlights the tapped tab, loads its feed page and resets the page client. Each page URL
     * carries the user id and the first page of 10 items.
     */
    public void changeTalk(View view) {
        Map<String, Object> maps = new HashMap<>();
        String subUrl = "&pageIndex=1&pageSize=10&type=0&userId=0";
        String userId = getMyApplication().getUserId_2();
        // A guest with no stored id is sent as user id 0, so the public feeds still load.
        userId = TextUtils.isEmpty(userId) ? "0" : userId;
        switch (view.getId()) {
            case R.id.discovery_tab4_othertalk: {
                tvOtherTalk.setTextColor(getResources().getColor(R.color.app_main_color));
                ToolsUtils.setAppTextButtonMianColor(SecretChatActivity.this, tvOtherTalk);
                tvMyTalk.setTextColor(getResources().getColor(R.color.tab_no_chose_color));
                ToolsUtils.setAppTextButtonWhiteColor(SecretChatActivity.this, tvMyTalk);
                tvMiMi.setTextColor(getResources().getColor(R.color.tab_no_chose_color));
                ToolsUtils.setAppTextButtonWhiteColor(SecretChatActivity.this, tvMiMi);
                tvOtherTalk.setTextSize(14);
                tvMyTalk.setTextSize(13);
                tvMiMi.setTextSize(13);
                webView.loadUrl("http://wap.example:8081/Discover/Post?postType=1&userInfoId=" + userId + subUrl);
                MyUtils.toLo("http://wap.example:8081/Discover/Post?postType=1&userInfoId=" + userId + "&pageIndex=1&pageSize=10&type=0&userId=''");
                loadingToast.show();
                saySgin = SAY_SGIN_OTHER;
                break;
            }
            case R.id.discovery_mimi:{
                tvOtherTalk.setTextColor(getResources().getColor(R.color.tab_no_chose_color));
                ToolsUtils.setAppTextButtonWhiteColor(SecretChatActivity.this, tvOtherTalk);
                tvMyTalk.setTextColor(getResources().getColor(R.color.tab_no_chose_color));
                ToolsUtils.setAppTextButtonWhiteColor(SecretChatActivity.this, tvMyTalk);
                tvMiMi.setTextColor(getResources().getColor(R.color.app_main_color));
                ToolsUtils.setAppTextButtonMianColor(SecretChatActivity.this, tvMiMi);
                tvMiMi.setTextSize(14);
                tvOtherTalk.setTextSize(13);
                tvMyTalk.setTextSize(13);
                webView.loadUrl("http://wap.example:8081/Discover/PostAnonymous?postType=1&userInfoId=" + userId + subUrl);
                MyUtils.toLo("http://wap.example:8081/Discover/PostAnonymous?postType=1&userInfoId=" + userId + "&pageIndex=1&pageSize=10&type=0&userId=''");
                loadingToast.show();
                saySgin = SAY_SGIN_OTHER;
                break;
            }
            case R.id.discovery_tab4_mytalk:{
                // Only the own-posts tab needs a login. Without one, the tab colours and the
                // current page stay as they were and the login screen opens.
                if (TextUtils.isEmpty(getMyApplication().getUserName())) {
                    toast.showToast("亲，请先登录哦~");
                    goLogin();
                    return;
                }
                tvOtherTalk.setTextColor(getResources().getColor(R.color.tab_no_chose_color));
                ToolsUtils.setAppTextButtonWhiteColor(SecretChatActivity.this, tvOtherTalk);
                tvMyTalk.setTextColor(getResources().getColor(R.color.app_main_color));
                ToolsUtils.setAppTextButtonMianColor(SecretChatActivity.this, tvMyTalk);
                tvMiMi.setTextColor(getResources().getColor(R.color.tab_no_chose_color));
                ToolsUtils.setAppTextButtonWhiteColor(SecretChatActivity.this, tvMiMi);
                tvMyTalk.setTextSize(14);
                tvOtherTalk.setTextSize(13);
                tvMiMi.setTextSize(13);
                webView.loadUrl("http://wap.example:8081/Discover/Post?postType=2&userInfoId=" + userId + subUrl);
                MyUtils.toLo("http://wap.example:8081/Discover/Post?postType=3&userInfoId=" + userId + "&pageIndex=1&pageSize=10&type=0&userId=''");
                loadingToast.show();
                saySgin = SAY_SGIN_MY;
                break;

            }
        }
        // The client is replaced on every tab switch. onPageFinished closes the loading toast
        // shown above, and shouldOverrideUrlLoading routes taps on page links.
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                loadingToast.dismiss();
            }

            @TargetApi(Build.VERSION_CODES.KITKAT)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true keeps the WebView from loading the URL; every recognised link,
                // including one that fails to parse, is consumed this way.
                boolean boo=false;
                //支持关注
                if (url.contains("payattention?obj")) {
                    String substring = url.substring(url.lastIndexOf("=")+1, url.length());
                    if (TextUtils.isEmpty(getMyApplication().getUserName())) {
                        toast.showToast("亲，请先登录哦~");
                        goLogin();
                    } else {
                        String usernamer = getMyApplication().getUserId_2();
                        String targetId = jsNumber(substring);
                        if (targetId != null) {
                            webView.loadUrl("javascript:Guanzhu(" + targetId + "," + usernamer + ")");
                        }
                    }
                    boo=true;
                } else if (url.contains("PostShow")) {
                    // Post-detail links need a stored user id; with one, the full URL and type 12
                    // go to the detail activity.
                    if(TextUtils.isEmpty(getMyApplication().getUserId_2())){
                        LoginUtils.goLogin(SecretChatActivity.this);
                        boo=true;
                    }else{
                        Intent intent = new Intent(SecretChatActivity.this, CEOStoryActvitiy.class);
                        intent.putExtra("url", url);
                        intent.putExtra("type", 12);
                        startActivity(intent);
                        boo=true;
                    }
                } else {
                    // Every remaining link needs a logged-in user name; without one, the login
                    // screen opens and the link is consumed.
                    if (TextUtils.isEmpty(getMyApplication().getUserName())) {
                        toast.showToast("亲，请先登录哦~");
                        goLogin();
                        boo=true;
                    } else{
                        MyUtils.toLo("说说的拦截url"+url);
                        if (url.contains("Post-Show")) {
                            try {
                                // Example: a comment sent at 10000 ms and a tap at 11200 ms differ
                                // by 1200 ms, which is under 1500, so the tap is ignored.
                                if(System.currentTimeMillis()-pingTime<1500){
                                    return true;
                                }
                                if (TextUtils.isEmpty(getMyApplication().getUserId_2())) {
                                    goLogin();
                                    return true;
                                }
                                // The URL is cut by ',' and then by '&'. Example:
                                // "...Post-Show,a=57,x&div-3&Ann,uid-42" gives four parts. The
                                // third part yields the element key "div-3" and the report name
                                // "Ann". The second part yields post id 57, and the last part
                                // yields author id 42. Too few parts throws, and the catch below
                                // swallows it.
                                String[] urls = url.split(",");
                                String divshow = urls[urls.length - 2];
                                String[] divshows = divshow.split("&");
                                String divshowsstr = divshows[divshows.length - 2];
                                String[]  divshowId=divshowsstr.split("-");
                                String s = divshowId[divshowId.length - 1];
                                String Idurl1 = urls[urls.length - 3];
                                String[] split = Idurl1.split("=");
                                String id = jsNumber(split[split.length - 1]);
                                if (id == null) {
                                    return true;
                                }
                                String datauids = urls[urls.length - 1];
                                String[] split1 = datauids.split("-");
                                String datauid = split1[split1.length - 1];
                                reportUserName = divshows[divshows.length - 1];
                                // The page returns the element's on-screen position, which is
                                // parsed as a double and used to place the popup. The callback
                                // runs later, outside the surrounding try.
                                webView.evaluateJavascript("getPosition('"+escapeJs(divshowsstr)+"')"
                                        , new ValueCallback<String>() {
                                    @Override
                                    public void onReceiveValue(String value) {
                                        MyUtils.toLo(value);
                                        double distance = Double.parseDouble(value);
                                        String datauids = "";
                                        // The popup gets a marker string and a hidden report item
                                        // when the post's author id equals the current user's id.
                                        if (getMyApplication().getUserId_2().equals(datauid)) {
                                            datauids = "gfg";
                                        }
                                        //点击紧接着弹出一个popuWindow.拦截事件
                                        chatPopup1 = new MypointChatPopup(SecretChatActivity.this, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, callBack2, id, datauids, 2);
                                        if (getMyApplication().getUserId_2().equals(datauid)) {
                                            chatPopup1.jubao.setVisibility(View.GONE);
                                        } else {
                                            chatPopup1.jubao.setVisibility(View.VISIBLE);
                                        }
                                        chatPopup1.show(webView, distance);
                                    }

                                });
                                boo=true;
                            } catch (Exception e) {
                                // 解析失败也拦截这个请求
                                boo=true;
                            }
                        } else if (url.contains("PostCommentShow")) {
                            if(System.currentTimeMillis()-pingTime<1500){
                                return true;
                            }
                            try {
                                // Everything from the first '&' on is split by '&', giving a
                                // leading empty field. Example: "...?p=0&55&42&Ann&9" gives ["",
                                // "55", "42", "Ann", "9"]. The layout counts from the end: 55 is
                                // the post id (length-4), 42 the comment author (length-3), then
                                // Ann and 9 as the last two fields, where 9 is the comment id. A
                                // URL with no '&' makes substring(-1) throw, and the catch
                                // consumes the link.
                                int singS = url.indexOf("&");
                                String uuuurl = url.substring(singS,url.length());
                                repasfe = uuuurl.split("&");
                                typeping = 12;
                                // Tapping one's own comment asks to delete it; tapping someone
                                // else's opens the bar in reply mode, with repasfe kept for
                                // huiSay.
                                if(repasfe[repasfe.length-3].equals(getMyApplication().getUserId_2())){
                                    deleteSay();
                                }else {
                                    if(View.GONE == llPingLun.getVisibility()){
                                        llPingLun.setVisibility(View.VISIBLE);
                                    }
                                    showInputManager(SecretChatActivity.this);
                                }
                                boo=true;    //拦截这个请求
                            } catch (Exception e) {
                                boo=true;
                            }
                        } else if(url.contains("PostHerHome")){
                            try {
                                // The profile link carries the user id after its last '='.
                                String uuuurl = url.substring(url.lastIndexOf("=")+1, url.length());
                                Intent intent = new Intent(SecretChatActivity.this, HomePageActivity.class);
                                intent.putExtra("userId", uuuurl);
                                intent.putExtra("msg1", false);
                                startActivity(intent);
                                boo=true;
                            } catch (Exception e1) {
                                boo=true;
                            }
                        } else if(url.contains("DiscoverLady")){
                            try {
                                // The id is the part before '&' in the next-to-last '='-separated
                                // piece. Example: "...?id=88&k=2" gives pieces "...?id", "88&k"
                                // and "2", so the id is 88.
                                String[] split = url.split("=");
                                String tru = split[split.length - 2];
                                String[] split1 = tru.split("&");
                                Intent intent = new Intent(SecretChatActivity.this, CEOStoryActvitiy.class);
                                intent.putExtra("id", split1[0]);
                                intent.putExtra("type", 1);
                                startActivity(intent);
                                boo=true;
                            } catch (Exception e1) {
                                boo=true;
                            }
                        }else{
                            view.loadUrl(url);
                            boo=super.shouldOverrideUrlLoading(view, url);
                        }
                    }

                }
                return boo;
            }
        });

    }

    /**
     * Author name of the last tapped post, set by the Post-Show branch and read by the report
     * action.
     */
    private String reportUserName;
    /**
     * Fields of the last tapped comment link, as laid out in the PostCommentShow branch; read by
     * deleteSay and huiSay.
     */
    private String[] repasfe;

    /**
     * 举报，分享，赞，评论回调接口
     */
    MypointChatPopup.CallBack callBack2 = new MypointChatPopup.CallBack() {


        //评论
        @Override
        public void ping(String id) {
            // Points the next send at this post: typeping 3 makes the send handler call setPing,
            // which uses syssysId.
            chatPopup1.dismiss();
            if(View.GONE == llPingLun.getVisibility()){
                llPingLun.setVisibility(View.VISIBLE);
            }
            typeping = 3;
            syssysId = id;
            showInputManager(SecretChatActivity.this);
        }

        //赞
        @Override
        public void zan(String id) {
            chatPopup1.dismiss();
            // Likes the post through the page's own PostZan function, with the post id and the
            // current user id.
            webView.loadUrl("javascript:PostZan(" + id + "," + getMyApplication().getUserId_2() + ")");
        }

        //分享
        @TargetApi(Build.VERSION_CODES.KITKAT)
        @Override
        public void share(String id) {
            chatPopup1.dismiss();
            // Keeps the id for itemsOnClick's share link, then runs a page script with the post id
            // and user id; once it returns, the page reloads so the feed shows the change.
            shareId = id;
            webView.evaluateJavascript("DeletePostContent("+id+","+getMyApplication().getUserId_2()+")"
                    , new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                    toast.showToast("删除成功");
                    webView.reload();
                }
            });

        }

        //举报
        @Override
        public void jubao(String id) {
            // Sends the report screen the author name saved by the last post tap, together with
            // the post id.
            Intent intent = new Intent(SecretChatActivity.this, ToReportActivity.class);
            intent.putExtra("msg1", reportUserName);
            intent.putExtra("msg2", id);
            startActivity(intent);
        }
    };
    /**
     * Post id from the popup's share action; itemsOnClick builds the shared link from it.
     */
    private String shareId;
    /**
     * Post id from the popup's comment action; setPing does nothing while it is empty.
     */
    private String syssysId;


    /**
     * 删除评论
     */
    private void deleteSay() {
        // Asks for confirmation before deleting the comment last tapped in the PostCommentShow
        // branch. The dialog can be dismissed with Back but not by tapping outside it.
        if (dialog == null) {
            dialog = new Dialog(SecretChatActivity.this,
                    R.style.MyDialogStyle);
        }
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        View view = LayoutInflater.from(SecretChatActivity.this).inflate(R.layout.layout_dialog_clear_cashe, null);
        TextView tvCancel = (TextView) view.findViewById(R.id.exit_cancel);
        TextView tvSure = (TextView) view.findViewById(R.id.exit_sure);
        TextView tvContent = (TextView) view.findViewById(R.id.content);
        tvContent.setText("是否删除该条消息？");
        dialog.setContentView(view);

        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        int screenWidth = getWindowManager().getDefaultDisplay().getWidth();

        // The dialog takes 80% of the screen width; on a 1080 px screen that is 864 px.
        lp.width = (int) (screenWidth * 0.8); // 宽度

        dialogWindow.setAttributes(lp);

        // ----------------按钮的点击事件------------------------------
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dialog.cancel();
            }
        });
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The comment id is the last field of repasfe. If it is not a whole number, no
                // script runs, but the dialog still closes.
                String commentId = jsNumber(repasfe[repasfe.length - 1]);
                if (commentId != null) {
                    webView.loadUrl("javascript:DeletePostComment("
                            + commentId + "," + getMyApplication().getUserId_2()
                            + ")");
                }
                dialog.cancel();
            }
        });
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every return brings back posts, likes and login changes made on other
        // screens. It also runs right after onCreate's first load.
        webView.reload();
    }

    private void changeTalkState(TextView tvSelect, TextView tvNoSelect1, TextView tvNoSelect2) {
        tvSelect.setTextColor(getResources().getColor(R.color.app_main_color));
        tvNoSelect1.setTextColor(getResources().getColor(R.color.TextColorBlack));
        tvNoSelect2.setTextColor(getResources().getColor(R.color.TextColorBlack));
        tvSelect.setBackgroundResource(R.drawable.layer_list_comment_bg_red);
        tvNoSelect1.setBackgroundResource(R.drawable.layer_list_comment_bg_gray);
        tvNoSelect2.setBackgroundResource(R.drawable.layer_list_comment_bg_gray);
    }

    /**
     * Opens the login screen without waiting for a result; onResume's reload picks up the new
     * login.
     */
    private void goLogin() {
        Intent intent = new Intent(SecretChatActivity.this, UserLoginActivity.class);
        startActivity(intent);
    }


    /**
     * 向 添加一条我的心声说说界面跳转（发布说说）
     * @param v
     */
    public void addSomeSay(View v){
        // Publishing a post needs a logged-in user name.
        if (TextUtils.isEmpty(getMyApplication().getUserName())) {
            toast.showToast("亲，请先登录哦~");
            goLogin();
        } else {
            Intent intent = new Intent(this, SendPostActivity.class);
            startActivity(intent);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hands results back to the share library so share flows started from this screen can
        // finish.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    //分享布局点击事件
    View.OnClickListener itemsOnClick = new View.OnClickListener() {

        public void onClick(View v) {
            // Closes the share panel, then builds the shared link from shareId and the current
            // user id. The final goShare argument differs for each share button, and other views
            // do nothing.
            sharePop.dismiss();
            String title = " — 悦品";
            String sharetitle = title;
            String content = "悦品，最新最潮最好玩的女性健康社区~这么高逼格的情趣用品你见过吗";
            String linkUrl = webView.getUrl();
            MyUtils.toLo(linkUrl);
            linkUrl = "http://wap.example:8081/Discover/PostShow?postContentId="+ shareId +"&userInfoId="+getMyApplication().getUserId_2()+"&type=1";
            MyUtils.toLo("处理过的网址" + linkUrl);
            switch (v.getId()) {
                // 分享到微信好友
                case R.id.share_wechat_friend:
                    getMyApplication().goShare(SecretChatActivity.this, content, sharetitle, linkUrl, 1, "", 0);
                    break;
                // 分享到微信圈
                case R.id.share_wechat_circle:
                    getMyApplication().goShare(SecretChatActivity.this, content, sharetitle, linkUrl, 1, "", 1);
                    break;
                // 分享到QQ好友
                case R.id.share_qq_friend:
                    getMyApplication().goShare(SecretChatActivity.this, content, sharetitle, linkUrl, 1, "", 3);
                    break;
                // 分享到qq空间
                case R.id.share_qq_zone:
                    getMyApplication().goShare(SecretChatActivity.this, content, sharetitle, linkUrl, 1, "", 4);
                    break;
                // 分享到sina
                case R.id.share_sina:
                    getMyApplication().goShare(SecretChatActivity.this, content, sharetitle, linkUrl, 1, "", 2);
                    break;

                default:
                    break;
            }


        }
    };

    private EditText mEditMessageEt;
    private ImageView mFaceBtn;
    private View addFaceToolView;
    private SelectFaceHelper mFaceHelper;
    private boolean isVisbilityFace;
    /**
     * Creates the emoji picker on the first tap, then toggles its panel. Opening the panel hides
     * the soft keyboard, so the two do not overlap.
     */
    View.OnClickListener faceClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (mFaceHelper == null) {
                mFaceHelper = new SelectFaceHelper(SecretChatActivity.this, addFaceToolView);
                mFaceHelper.setFaceOpreateListener(mOnFaceOprateListener);
            }
            if (isVisbilityFace) {
                isVisbilityFace = false;
                addFaceToolView.setVisibility(View.GONE);
            } else {
                isVisbilityFace = true;
                addFaceToolView.setVisibility(View.VISIBLE);

                hideInputManager(SecretChatActivity.this);
            }


        }
    };

    SelectFaceHelper.OnFaceOprateListener mOnFaceOprateListener = new SelectFaceHelper.OnFaceOprateListener() {

        @Override
        public void onFaceSelected(SpannableString spanEmojiStr) {
            // The chosen emoji span is appended at the end of the text, not at the cursor.
            if (spanEmojiStr != null) {
                mEditMessageEt.append(spanEmojiStr);
            }

        }

        @Override
        public void onFaceDeleted() {
            // Backspace removes a whole [..] emoji code when the character before the cursor is
            // ']'. Example: "ab[smile]" with the cursor at 9 deletes 2..9 and leaves "ab".
            // Otherwise one character before the cursor is removed, and at position 0 nothing is
            // removed.
            int selection = mEditMessageEt.getSelectionStart();
            String text = mEditMessageEt.getText().toString();
            if (selection > 0) {
                String text2 = text.substring(selection - 1, selection);
                int start = text.lastIndexOf("[", selection - 1);
                if ("]".equals(text2) && start >= 0) {
                    int end = selection;
                    mEditMessageEt.getText().delete(start, end);
                    return;
                }
                mEditMessageEt.getText().delete(selection - 1, selection);
            }

        }
    };
    /**
     * Messages built by sendClick, plus the five samples initData adds at startup.
     */
    private List<Message> mData = new ArrayList<Message>();
    /**
     * Converts the typed text and its emoji spans into message text, stores it with the send flag
     * and current time in mData, and clears the box; empty text is skipped.
     */
    View.OnClickListener sendClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (!mEditMessageEt.getText().toString().equals("")) {
                Message mMessage = new Message();

                String msgStr = ParseEmojiMsgUtil.convertToMsg(mEditMessageEt.getText(), SecretChatActivity.this);


                mMessage.setContent(msgStr);

                mMessage.setSend(true);

                mMessage.setTime(Util.getDate());

                mData.add(mMessage);

                mEditMessageEt.setText("");
            }
        }
    };

    private void initEmoji() {
        // initData runs first so mData holds its sample messages before any views are wired.
        initData();


        addFaceToolView = findViewById(R.id.add_tool);

        mEditMessageEt = (EditText) findViewById(R.id.txtMessage);

        mFaceBtn = (ImageView) findViewById(R.id.btn_to_face);

        mFaceBtn.setOnClickListener(faceClick);

        mEditMessageEt.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touching the box closes the emoji panel. Returning false lets the normal focus
                // and keyboard handling go on.
                isVisbilityFace = false;
                addFaceToolView.setVisibility(View.GONE);

                return false;
            }
        });

        mEditMessageEt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Sets the box's hint on each tap.
                mEditMessageEt.setHint("我也来说一句");

            }
        });

        // 键盘回车拦截
        mEditMessageEt
                .setOnEditorActionListener(new TextView.OnEditorActionListener() {

                    @Override
                    public boolean onEditorAction(TextView v, int actionId,
                                                  KeyEvent event) {

                        // Only the keyboard's send action is handled. Non-empty text is converted
                        // to message text and sent as a reply when typeping is 12, or as a post
                        // comment otherwise.
                        switch (actionId) {
                            case EditorInfo.IME_ACTION_SEND:
                                if (!mEditMessageEt.getText().toString().equals("")) {
                                    String msgStr = ParseEmojiMsgUtil.convertToMsg(mEditMessageEt.getText(), SecretChatActivity.this);
                                    EmojiParser.getInstance(SecretChatActivity.this).parseEmoji(msgStr);
                                    if(typeping == 12){
                                        huiSay(msgStr);
                                    }else{
                                        setPing(msgStr);
                                    }
                                    // Starts the 1500 ms window in which the tap handlers ignore
                                    // page taps.
                                    pingTime = System.currentTimeMillis();
                                    mEditMessageEt.setText("");
                                }
                                break;
                        }


                        // Returning false leaves the keyboard's own send handling in place as
                        // well.
                        return false;
                    }
                });

    }

    /**
     * Posts a reply to the comment in repasfe through the page's AddComment function. The post id
     * must parse as a number, or nothing is sent and the bar stays open.
     */
    private void huiSay(String msgStr) {
        if (!TextUtils.isEmpty(msgStr)) {
            String userId = getMyApplication().getUserId_2();
            String postId = jsNumber(repasfe[repasfe.length - 4]);
            if (postId == null) {
                return;
            }
            // Argument order: post id, user id, then four quoted strings: user name, the last and
            // next-to-last comment fields, and the message. Each quoted value is escaped for a
            // single-quoted JS string.
            String jsUrl = "javascript:AddComment(" + postId + "," + userId + ",'" + escapeJs(getMyApplication().getUserName()) + "','" + escapeJs(repasfe[repasfe.length - 1]) + "','" + escapeJs(repasfe[repasfe.length - 2]) + "','" + escapeJs(msgStr) + "')";
            webView.loadUrl(jsUrl);
            if(llPingLun.getVisibility() == View.VISIBLE){
                llPingLun.setVisibility(View.GONE);
            }
            hideInputManager(SecretChatActivity.this);
        }
    }

    /**
     * Posts a new comment on the post in syssysId through AddComment, with both comment-reply
     * fields left empty. On success the bar closes and the keyboard hides.
     */
    private void setPing(String msgStr) {
        if (!TextUtils.isEmpty(syssysId)) {
            String userId = getMyApplication().getUserId_2();
            String jsUrl = "javascript:AddComment(" + syssysId + "," + userId + ",'" + escapeJs(getMyApplication().getUserName()) + "','','','" + escapeJs(msgStr) + "')";
            webView.loadUrl(jsUrl);
            if(llPingLun.getVisibility() == View.VISIBLE){
                llPingLun.setVisibility(View.GONE);
            }
            hideInputManager(SecretChatActivity.this);
        }
    }

    /**
     * 转义后放入JS单引号字符串
     */
    private static String escapeJs(String str) {
        // Backslashes are doubled first, so the backslashes added for quotes and line breaks are
        // not doubled again. Example: it's becomes it\'s, and a newline becomes \n. Null stays
        // null.
        if (str == null) {
            return null;
        }
        return str.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r");
    }

    /**
     * 作为JS数字参数，非数字时返回null
     */
    private static String jsNumber(String str) {
        // Parsing as a long and printing it back keeps only a plain number. Examples: "007"
        // becomes "7", "12a" becomes null, and null or a value outside the long range also become
        // null.
        try {
            return String.valueOf(Long.parseLong(str));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private void initData() {
        // Adds five sample messages to mData; even indexes 0, 2 and 4 are marked as sent.
        for (int i = 0; i < 5; i++) {
            Message msg = new Message();
            msg.setContent("测试emoji" + i);
            msg.setSend(i % 2 == 0 ? true : false);
            msg.setTime(Util.getDate());
            mData.add(msg);
        }
    }


    /**
     * 关闭编辑框
     */
    public void hideInputManager(Context ct) {
        // getCurrentFocus can be null when nothing has focus; the resulting exception is logged
        // and skipped.
        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(((Activity) ct).getCurrentFocus()
                    .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            Log.e(TAG, "hideInputManager Catch error,skip it!", e);
        }

    }

    /**
     * 打开编辑框
     */
    public void showInputManager(Context ct) {
        try {
            // Focus moves to the comment box first so the keyboard opens for it.
            mEditMessageEt.requestFocus();
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(mEditMessageEt, InputMethodManager.SHOW_IMPLICIT);
        } catch (Exception e) {
            Log.e(TAG, "showInputManager Catch error,skip it!", e);
        }

    }

    @Override
    public void onBackPressed() {
        // Back first closes the emoji panel; a second Back finishes the activity.
        if (isVisbilityFace) {
            isVisbilityFace = false;
            addFaceToolView.setVisibility(View.GONE);
        } else {
            finish();
        }


    }
    public void goMessageShareDren(View v){
        // The share-messages screen needs a stored user id; without one, the login screen opens.
        if (TextUtils.isEmpty(getMyApplication().getUserId_2())) {
            goLogin();
        } else{
            Intent intent = new Intent(SecretChatActivity.this, MessageShareDrenActivity.class);
            startActivity(intent);
        }
    }

    @ViewInject(id = R.id.tv_message_number)
    TextView textViewMessageNumber;

    /**
     * Asks the server for the user's client data, which includes the unread share-message count.
     * Guests send no request, so the badge keeps its layout state.
     */
    private void getUserInfoIndex() {
        Map<String, Object> params = new HashMap<String, Object>();// 封装参数
        params.put("Params_key", ParamsConfing.typeData);
        String userId = getMyApplication().getUserId_2();
        if(!TextUtils.isEmpty(userId)){
            params.put("userId", userId);
            MyUtils.toLo("用户请求" + new JsonMapOrListJsonMap2JsonUtil<>().map2Json(params));
            GetDataUtil getDataUtil = new GetDataUtil(callBackis);
            getDataUtil.doPost(GetDataConfing.Action_GetUserClient, ParamsConfing.typeData, params, 1);
        }
    }

    /**
     * Handles the request from getUserInfoIndex, which uses tag 1.
     */
    GetDataUtil.ICallBackResult callBackis = new GetDataUtil.ICallBackResult() {

        @Override
        public void resultReturnSuccess(int tag, SingletEntity entity) {
            Integer.valueOf(tag);
            String code = entity.getCode();
            String msg = entity.getMsg();
            String result = entity.getInfo();
            // Code "0" marks success. The badge is hidden for zero and otherwise shows the
            // ShareMsgNum count.
            if ("0".equals(code)) {
                int shareMsgNum = JsonParseHelper.getJsonMap(entity.getInfo()).getInt("ShareMsgNum");
                if(shareMsgNum == 0){
                    textViewMessageNumber.setVisibility(View.GONE);
                }else{
                    textViewMessageNumber.setVisibility(View.VISIBLE);
                    textViewMessageNumber.setText("" + shareMsgNum);
                }
            }
        }

        @Override
        public void resultReturnError(int tag, Response response, Exception e) {
                // Any failed request shows the shared network-error message.
                ShowGetDataError.showNetError(SecretChatActivity.this);
            }

        @Override
        public void resultFinally(int tag, String smsg) {
            // Closes the loading toast once the request ends, whatever the outcome; the toast is
            // shared with page loading.
            loadingToast.dismiss();
        }

    };
}
