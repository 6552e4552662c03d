/*
 * Shows one user's posts in a WebView and turns the page's special link clicks into native
 * actions. A post tap opens a popup for reporting, deleting, liking or commenting. A comment
 * long-press offers a reply or a delete, and other links follow a user, start a private chat or
 * open a story page. shouldOverrideUrlLoading parses ids out of each clicked URL and calls back
 * into the page's JavaScript through loadUrl("javascript:...") or evaluateJavascript. A shared
 * bottom panel (llPingLun) with an EditText and an emoji picker collects comment text, while
 * typeping, syssysId and repasfe remember the post or comment it belongs to until the keyboard's
 * send action submits it. Back presses close the emoji panel or the comment panel before the
 * screen is left.
 */
package so.shanku.yingjia.twowork;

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
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;

import so.shanku.yingjia.PublicTopActivity;
import so.shanku.yingjia.R;
import so.shanku.yingjia.activity.CEOStoryActvitiy;
import so.shanku.yingjia.chat.ChatActivity;
import so.shanku.yingjia.emoji.EmojiParser;
import so.shanku.yingjia.emoji.Message;
import so.shanku.yingjia.emoji.ParseEmojiMsgUtil;
import so.shanku.yingjia.emoji.SelectFaceHelper;
import so.shanku.yingjia.emoji.Util;
import so.shanku.yingjia.util.LoginUtils;
import so.shanku.yingjia.util.getdata.MyUtils;
import so.shanku.yingjia.view.MypointChatPopup;

/**
 * 说说
 */
public class HeSaySayActivity extends PublicTopActivity {

    /**
     * Filled by ButterKnife.inject in onCreate from R.id.webview_ta; it must be bound before any
     * setting or load touches it.
     */
    @InjectView(R.id.webview_ta)
    WebView webView;
    /**
     * Author name from the last Post-Show link, passed as msg1 to the report screen by
     * callBack2.jubao.
     */
    private String reportUserName;
    /**
     * Popup for the last tapped post; rebuilt on every Post-Show tap and dismissed by the share,
     * zan and ping callbacks.
     */
    private MypointChatPopup chatPopup1;
    /**
     * Time of the last sent comment; Post-Show and PostCommentShow links arriving within 1500 ms
     * of it are consumed without any action.
     */
    private long pingTime;
    /**
     * Created on the first deleteSay call and reused afterwards.
     */
    Dialog dialog;
    /**
     * Post id chosen through the popup's ping callback; setPing sends nothing while it is null or
     * empty.
     */
    private String syssysId;
    /**
     * The '&'-separated parts of the last PostCommentShow URL; huiSay reads the fourth-, third-
     * and second-from-last parts and deleteSay the last, so both depend on such a tap having
     * happened first.
     */
    private String repasfe[];

    /**
     * This activity's own msg2 extra, forwarded as msg1 to ChatActivity when the page's SendMsg
     * link is tapped.
     */
    private String chatName;
    /**
     * Selects the submit path on send: 12, set by a comment long-press, goes to huiSay; any other
     * value, such as 3 set by the popup's ping, goes to setPing.
     */
    int typeping=0;
    @ViewInject(id = R.id.ll_ping_lun)
    private LinearLayout llPingLun;

/*********************emoji**********************/
    private View addFaceToolView;
    /**
     * Mirrors whether addFaceToolView is shown; every place that toggles the panel updates both
     * together.
     */
    private boolean isVisbilityFace;
    private ImageView mFaceBtn;
    /**
     * 消息输入框
     */
    private EditText mEditMessageEt;
    /**
     * 填充emoji视图，用于显示点击之后的文本框状态，包含了基本功能的ImageView和文本框EditText
     */
    private SelectFaceHelper mFaceHelper;
    /**
     * Filled with sample messages by initData.
     */
    private List<Message> mData = new ArrayList<>();
    /************************************************/


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_he_say_say);
        // Binds webView; it must run before the settings below, which dereference it.
        ButterKnife.inject(this);
        // msg1 is the id of the user whose posts are shown, and msg2 is a chat name forwarded to
        // ChatActivity.
        String userId = getIntent().getStringExtra("msg1");

        if(getMyApplication().getUserId_2().equals(userId)){
        }
        chatName= getIntent().getStringExtra("msg2");
        webView.getSettings().setJavaScriptEnabled(true);//让WebView支持JavaScript的脚本
        webView.getSettings().setAllowFileAccess(false);//禁止访问文件
        webView.getSettings().setBuiltInZoomControls(false);//是否显示缩放按钮，默认false
        webView.getSettings().setUseWideViewPort(false);//不使用大视图模式
        webView.getSettings().setLoadWithOverviewMode(true);//和setUseWideViewPort(true)一起解决网页自适应问题

        // Requests page 1 with page size 10 of the shown user's posts, sending both the logged-in
        // user id and the shown user id as query parameters.
        webView.loadUrl("http://app.example:8081/Discover/Post?postType=3&userInfoId=" + getMyApplication().getUserId_2() + "&pageIndex=1&pageSize=10&type=0&userId=" + userId);
        // Installs the WebView client that routes page links, then wires the comment and emoji
        // input.
        intitView();
    }


    private void intitView() {

        // Every link the page opens passes through here. The method returns true on every path, so
        // this activity handles each URL itself, either as an action or by loading it in the same
        // WebView.
        webView.setWebViewClient(new WebViewClient() {

            // Dismisses the inherited loadingToast once the page has loaded.
            @Override
            public void onPageFinished(WebView view, String url) {
                //                        加载完毕处理
                loadingToast.dismiss();
            }

            // evaluateJavascript, used below, requires API 19 (KitKat).
            @TargetApi(Build.VERSION_CODES.KITKAT)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {


                // Post tap: ignored within 1500 ms of the last sent comment. A guest is sent to
                // login; otherwise ids are parsed from the URL and the action popup opens.
                if (url.contains("Post-Show")) {
                    if (System.currentTimeMillis() - pingTime < 1500) {
                        return true;
                    }
                    if (TextUtils.isEmpty(getMyApplication().getUserId_2())) {
                        goLogin();
                    } else {

                        // Ids are taken by position from the end of the comma-separated URL.
                        // Example: ...,a=5,p&div-7&bob,uid-9 gives divshowsstr div-7, id 5 (after
                        // the last '='), reportUserName bob and datauid 9 (after the last '-'). A
                        // URL with fewer parts throws an index exception.
                        String[] urls = url.split(",");
                        String divshow = urls[urls.length - 2];
                        String[] divshows = divshow.split("&");

                        String divshowsstr=divshows[divshows.length-2];
                        String[] divshowId = divshowsstr.split("-");
                        String s = divshowId[divshowId.length - 1];

                        String Idurl1 = urls[urls.length - 3];

                        String[] split = Idurl1.split("=");
                        final String id = split[split.length - 1];
                        //点击的用户id
                        String datauids = urls[urls.length - 1];
                        String[] split1 = datauids.split("-");
                        final String datauid = split1[split1.length - 1];

                        reportUserName = divshows[divshows.length - 1];
                        // Asks the page's getPosition for the element with that id. The returned
                        // string is parsed as a double and passed with webView to chatPopup1.show.
                        webView.evaluateJavascript("getPosition('" + escapeJs(divshowsstr) + "')", new ValueCallback<String>() {
                            @Override
                            public void onReceiveValue(String value) {
                                MyUtils.toLo(value);
                                double distance = Double.parseDouble(value);


                                String datauids;
                                // Own posts get a different flag string for the popup and have the
                                // report (jubao) view hidden; other users' posts show it.
                                if (getMyApplication().getUserId_2().equals(datauid)) {
                                    datauids = "gfg";
                                } else {
                                    datauids = "";
                                }
                                chatPopup1 = new MypointChatPopup(HeSaySayActivity.this, -2, -2, callBack2, id, datauids, 1);

                                if (getMyApplication().getUserId_2().equals(datauid)) {
                                    chatPopup1.jubao.setVisibility(View.GONE);
                                } else {
                                    chatPopup1.jubao.setVisibility(View.VISIBLE);
                                }

                                chatPopup1.show(webView, distance);
                            }
                        });

                    }
                } else if (url.contains("PostCommentShow")) {//长按评论
                    // Comment long-press, also ignored within 1500 ms of the last send.
                    if (System.currentTimeMillis() - pingTime < 1500) {
                        return true;
                    }

                   try {
                        // Everything from the first '&' on is split, so the first part is empty
                        // and the ids sit at the end. Example: ...?x&10&22&bob&55 gives repasfe [,
                        // 10, 22, bob, 55]; huiSay uses 10, 22 and bob, the owner check uses 22,
                        // and deleteSay uses 55. A URL without '&' makes substring throw, and the
                        // empty catch turns the tap into a no-op.
                        int singS = url.indexOf("&");
                        String uuuurl = url.substring(singS, url.length());
                        repasfe = uuuurl.split("&");
                       //设置为回复类型
                       typeping=12;
                       // If the third-from-last part equals the current user's id, the comment is
                       // offered for deletion; otherwise the reply panel opens with the keyboard.
                       if (repasfe[repasfe.length - 3].equals(getMyApplication().getUserId_2())) {

                           deleteSay();

                       } else {
                           // 8 is the value of View.GONE, so this is the same visibility check
                           // that ping makes.
                           if (8==llPingLun.getVisibility()) {

                               llPingLun.setVisibility(View.VISIBLE);
                           }
                           showInputManager(HeSaySayActivity.this);
                       }
                    }catch (Exception e){

                    }

                } else if (url.contains("GuanzhuHer")) {//关注他
                    // The followed user's id is everything after the last '='. It and the current
                    // user id are inserted without quotes into the GuanzhuHer call.
                    String substring = url.substring(url.lastIndexOf("=") + 1, url.length());
                    // Login here is judged by the user name, while the Post-Show and DiscoverLady
                    // branches check the user id.
                    if (TextUtils.isEmpty(getMyApplication().getUserName())) {

                        toast.showToast("亲，请先登录哦~");
                        goLogin();

                    } else {
                        String usernamer = getMyApplication().getUserId_2();
                        webView.loadUrl("javascript:GuanzhuHer(" + substring + "," + usernamer + ")");
                    }
                } else if (url.contains("SendMsg")) {//私信
                    // The user id after the last '=' becomes ChatActivity's msg2, and chatName its
                    // msg1.
                    String substring = url.substring(url.lastIndexOf("=") + 1, url.length());
                    if (TextUtils.isEmpty(getMyApplication().getUserName())) {

                        toast.showToast("亲，请先登录哦~");
                        goLogin();

                    } else {
                        Intent intent = new Intent(HeSaySayActivity.this, ChatActivity.class);
                        intent.putExtra("msg2", substring);
                        intent.putExtra("msg1", chatName);
                        startActivity(intent);

                    }

                } else if (url.contains("PostHerHome")) {
                    String uuuurl = url.substring(url.lastIndexOf("=") + 1, url.length());
                    if (getMyApplication().getUserId_2().equals(uuuurl)) {

                    }

                } else if (url.contains("DiscoverLady")) {
                // Opens CEOStoryActvitiy with type 1 and the id between the second-to-last '=' and
                // the next '&'; for example, a?id=42&t=1 splits into a?id, 42&t and 1, yielding
                // 42.
                if (TextUtils.isEmpty(getMyApplication().getUserId_2())) {

                    LoginUtils.goLogin(HeSaySayActivity.this);

                } else {

                    String[] split = url.split("=");
                    String tru = split[split.length - 2];
                    String[] split1 = tru.split("&");
                    Intent ceo = new Intent(HeSaySayActivity.this, CEOStoryActvitiy.class);
                    ceo.putExtra("id", split1[0]);
                    ceo.putExtra("type", 1);
                    startActivity(ceo);
                }
            } else {
                    // Any other link is loaded in this same WebView rather than handed to another
                    // app.
                    view.loadUrl(url);
                }
                return true;
            }
        });
        // Called once, after the client is set; it registers the listeners that submit comments.
        initEmoji();
    }

    /**
     * Receives the post popup's buttons; each id arrives as a string and is spliced unchanged into
     * a script call.
     */
    MypointChatPopup.CallBack callBack2 = new MypointChatPopup.CallBack() {

        @Override
        public void jubao(String id) {

            // Opens ToReportActivity with the author name saved by the last Post-Show tap and the
            // post id; the popup is left open.
            Intent intent = new Intent(HeSaySayActivity.this, ToReportActivity.class);
            intent.putExtra("msg1", reportUserName);
            intent.putExtra("msg2", id);
            startActivity(intent);
        }

            @TargetApi(Build.VERSION_CODES.KITKAT)
            @Override
            public void share(String id) {

                // Calls the page's DeletePostContent with the post id and the user id. Once the
                // script returns, whatever value it gives, it shows a success toast and reloads
                // the page.
                chatPopup1.dismiss();
                webView.evaluateJavascript("DeletePostContent(" + id + "," +
                        getMyApplication().getUserId_2() + ")", new ValueCallback<String>() {

                    @Override
                    public void onReceiveValue(String value) {
                        toast.showToast("删除成功");
                        webView.reload();
                    }
                });
            }

            @Override
            public void zan(String id) {
                // Calls the page's PostZan with the post id and user id; no result is awaited.
                chatPopup1.dismiss();
                webView.loadUrl("javascript:PostZan(" + id + "," +
                        getMyApplication().getUserId_2() + ")");

            }

            /**
             * 弹出评论的输入框
             */
            @Override
            public void ping(String id) {
                // Switches input to a comment on this post: typeping 3 routes the next send to
                // setPing, which targets syssysId.
                chatPopup1.dismiss();
                if (llPingLun.getVisibility() == View.GONE) {
                    llPingLun.setVisibility(View.VISIBLE);
                }
                typeping=3;
                syssysId = id;
                showInputManager(HeSaySayActivity.this);


            }
        };
    /*****************************************************提交评论**************************************************/
    private void huiSay(String msgStr) {
        // An empty message does nothing and leaves the panel open.
        if (!TextUtils.isEmpty(msgStr)) {
            String userId = getMyApplication().getUserId_2();
            // Builds AddComment(fourth-from-last part, user id, user name, third-from-last part,
            // second-from-last part, text). Only the quoted string arguments go through escapeJs;
            // the first two are spliced as they are.
            String jsUrl = "javascript:AddComment(" + repasfe[repasfe.length - 4] + "," + userId + ",'" + escapeJs(getMyApplication().getUserName()) + "'," + "'" + escapeJs(repasfe[repasfe.length - 3]) + "'" + ",'" + escapeJs(repasfe[repasfe.length - 2]) + "','" + escapeJs(msgStr) + "')";
            webView.loadUrl(jsUrl);
            // After sending, the panel and keyboard close; typeping stays 12, so later sends keep
            // replying to the same comment until ping changes it.
            if (llPingLun.getVisibility() == View.VISIBLE) {

                llPingLun.setVisibility(View.GONE);
            }
            hideInputManager(this);
        }

    }

    //提交数据
    private void setPing(String msgStr) {
        // Nothing is sent unless a post was picked through ping; the caller still clears the text
        // box afterwards.
        if (!TextUtils.isEmpty(syssysId)) {

            String userId = getMyApplication().getUserId_2();
            // Same AddComment call as huiSay, but with two empty strings in the places huiSay
            // fills from the replied comment.
            String jsUrl = "javascript:AddComment(" + syssysId + "," + userId + ",'" + escapeJs(getMyApplication().getUserName()) + "'," + "''" + ",'" +  "','" + escapeJs(msgStr) + "')";
            webView.loadUrl(jsUrl);
            if (llPingLun.getVisibility() == View.VISIBLE) {

                llPingLun.setVisibility(View.GONE);
            }
            hideInputManager(this);
        }
    }

    // 转义反斜杠和单引号，防止输入内容破坏拼接的脚本
    private static String escapeJs(String str) {
        if (str == null) {
            return null;
        }
        // Backslashes are doubled before quotes are escaped. In the other order, the backslash
        // added before each quote would itself be doubled, leaving the quote unescaped. Example:
        // a\'b becomes a\\\'b. A null input stays null.
        return str.replace("\\", "\\\\").replace("'", "\\'");
    }

/***************************************************************************************************************************************/

    private void initEmoji() {

        initData();

        addFaceToolView = findViewById(R.id.add_tool);

        mEditMessageEt = (EditText) findViewById(R.id.txtMessage);
        mFaceBtn = (ImageView) findViewById(R.id.btn_to_face);
        mFaceBtn.setOnClickListener(faceClick);
        mEditMessageEt.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touching the text box hides the emoji panel; returning false lets the EditText
                // still take focus and open the keyboard.
                isVisbilityFace = false;
                addFaceToolView.setVisibility(View.GONE);
                return false;
            }
        });
        mEditMessageEt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEditMessageEt.setHint("我也来说一句");
            }
        });
        // The keyboard's send action submits the comment through huiSay or setPing.
        mEditMessageEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                switch (actionId) {
                    case EditorInfo.IME_ACTION_SEND:
                        // Empty text is ignored entirely, so pingTime is not updated either.
                        if (!mEditMessageEt.getText().toString().equals("")) {
                            // convertToMsg turns the box's Editable into the message string that
                            // is sent below.
                            String msgStr = ParseEmojiMsgUtil
                                    .convertToMsg(
                                            mEditMessageEt.getText(),
                                            HeSaySayActivity.this);
                            EmojiParser.getInstance(
                                    HeSaySayActivity.this)
                                    .parseEmoji(msgStr);
                            if (typeping==12) {
                                huiSay(msgStr);
                            }else {
                                setPing(msgStr);
                            }
                            // Starts the 1500 ms window in which post and comment taps from the
                            // page are ignored.
                            pingTime = System.currentTimeMillis();
                            mEditMessageEt.setText(""); // 清空
                        }
                        break;

                    default:
                        break;
                }
                // Returning false leaves the keyboard's default handling of the action in place.
                return false;
            }
        });
    }

    /**
     * Adds five sample messages to mData, alternating sent and received; i = 0, 2 and 4 are marked
     * sent.
     */
    private void initData() {

        for (int i = 0; i < 5; i++) {
            Message msg = new Message();
            msg.setContent("测试emoji" + i);
            msg.setSend(i % 2 == 0);
            msg.setTime(Util.getDate());
            mData.add(msg);
        }
    }

    View.OnClickListener faceClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The helper is created on the first tap only, then reused with its listener.
            if (mFaceHelper == null) {
                mFaceHelper = new SelectFaceHelper(HeSaySayActivity.this,
                        addFaceToolView);
                mFaceHelper
                        .setFaceOpreateListener(mOnFaceOprateListener);
            }
            // Toggles the emoji panel; showing it also hides the soft keyboard.
            if (isVisbilityFace) {
                isVisbilityFace = false;
                addFaceToolView.setVisibility(View.GONE);
            } else {
                isVisbilityFace = true;
                addFaceToolView.setVisibility(View.VISIBLE);

                hideInputManager(HeSaySayActivity.this);
            }
        }
    };
    SelectFaceHelper.OnFaceOprateListener mOnFaceOprateListener = new SelectFaceHelper.OnFaceOprateListener() {

        @Override
        public void onFaceSelected(SpannableString spanEmojiStr) {
            if (spanEmojiStr != null) {
                mEditMessageEt.append(spanEmojiStr);
            }
        }

        @Override
        public void onFaceDeleted() {
            // Works as a backspace at the cursor. If the character before the cursor is ']' and a
            // '[' lies before that, the whole bracketed token is removed: hi[smile] with the
            // cursor at 9 finds '[' at 2 and deletes 2..9, leaving hi. Otherwise one character is
            // removed, and at position 0 nothing happens.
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
                mEditMessageEt.getText().delete(selection - 1,selection);
            }
        }
    };

/*************************emoji*******************************/

    @Override
    public void onBackPressed() {

        // The first back press closes the emoji panel; only when it is hidden does the activity
        // finish.
        if (isVisbilityFace) {
            isVisbilityFace = false;
            addFaceToolView.setVisibility(View.GONE);
        } else {
            finish();
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On the first back key-down (no repeat), an open comment panel is closed and its text
        // cleared; returning true consumes the press, so the screen stays.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {


            if (llPingLun.getVisibility() == View.VISIBLE) {

                llPingLun.setVisibility(View.GONE);
                mEditMessageEt.setText("");
                return true;
            } else {
                return super.onKeyDown(keyCode, event);

            }
        } else {

            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * 跳转登录注册页面
     */
    private void goLogin() {

        // Opens UserLoginActivity without finishing this screen.
        Intent intent = new Intent(this, UserLoginActivity.class);
        startActivity(intent);
    }

    public void showInputManager(Context ct) {
        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            // showSoftInput only acts on a focused view, so the text box takes focus first.
            mEditMessageEt.requestFocus();
            imm.showSoftInput(mEditMessageEt, InputMethodManager.SHOW_IMPLICIT);
        } catch (Exception e) {
            // Failures are only logged, never rethrown.
            Log.e(TAG, "showInputManager Catch error,skip it!", e);

        }
    }

    public void hideInputManager(Context ct) {
        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            // Uses the window token of ct's focused view, so ct must be an Activity. If nothing
            // has focus, the null dereference is caught and logged, and the keyboard stays as it
            // is.
            imm.hideSoftInputFromWindow(((Activity) ct).getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            Log.e(TAG, "hideInputManager Catch error,skip it!", e);

        }
    }


    private void deleteSay() {

        // A single Dialog is kept, but its content view is inflated anew on each call.
        if (dialog == null) {
            dialog = new Dialog(this, R.style.MyDialogStyle);
        }
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        View view = LayoutInflater.from(this).inflate(R.layout.layout_dialog_clear_cashe, null);
        TextView tvCancel = (TextView) view.findViewById(R.id.exit_cancel);
        TextView tvSure = (TextView) view.findViewById(R.id.exit_sure);
        TextView teText = (TextView) view.findViewById(R.id.content);
        teText.setText("是否删除该条消息？");

        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        int screenWidth = this.getWindowManager().getDefaultDisplay().getWidth();
        // Width is 80% of the screen width; for example, 1080 px gives 864.
        lp.width = (int) (screenWidth * 0.8);
        dialogWindow.setAttributes(lp);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dialog.cancel();
            }
        });
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                // Calls the page's DeletePostComment with the last repasfe part and the current
                // user id.
                webView.loadUrl("javascript:DeletePostComment(" +
                        repasfe[repasfe.length - 1] + "," +
                        getMyApplication().getUserId_2() + ")");
                dialog.cancel();

            }
        });
        // Prevents showing the dialog again while it is already visible.
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

}
