/*
 * Shows one discover or story item as a web page in a WebView, with a native comment box, an emoji
 * panel, a collect (favourite) toggle, a share popup, a row of related products and an optional
 * linked-product banner. onCreate reads the intent extras, sets up the comment box, and calls
 * initViews. initViews configures the WebView, picks the page URL by the "type" extra in
 * initTitle, and starts the product requests; onCreate then queries the collect state. Taps on
 * links inside the page go to shouldOverrideUrlLoading, which turns reply links into reply mode on
 * the comment box, sends share and collect to the popup or to page JavaScript, and opens product
 * pages natively. Sending from the keyboard posts the comment through huiSay or setPing, and those
 * callbacks reload the page; the fields id/jsonMap, DiscoverId, discoverAndCommentId and the
 * shared loadingToast tie these steps together.
 */
package so.shanku.yingjia.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.ClipboardManager;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import aym.util.json.JsonMap;
import aym.util.json.JsonMapOrListJsonMap2JsonUtil;
import aym.util.json.JsonParseHelper;

import com.example.mylibrary.view.ScreenUtil;
import com.example.mylibrary.view.httputils.GetDataUtil;
import com.example.mylibrary.view.httputils.SingletEntity;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.umeng.socialize.UMShareAPI;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.annotation.view.ViewInject;

import okhttp3.Response;

import so.shanku.yingjia.PublicTopActivity;
import so.shanku.yingjia.R;
import so.shanku.yingjia.adapter.AboutProductDataAdapter;
import so.shanku.yingjia.emoji.EmojiParser;
import so.shanku.yingjia.emoji.Message;
import so.shanku.yingjia.emoji.ParseEmojiMsgUtil;
import so.shanku.yingjia.emoji.SelectFaceHelper;
import so.shanku.yingjia.emoji.Util;
import so.shanku.yingjia.twowork.AddSay2Activity;
import so.shanku.yingjia.twowork.UserLoginActivity;
import so.shanku.yingjia.util.ToolsUtils;
import so.shanku.yingjia.util.getdata.GetDataConfing;
import so.shanku.yingjia.util.getdata.MyUtils;
import so.shanku.yingjia.util.getdata.ParamsConfing;
import so.shanku.yingjia.util.getdata.ShowGetDataError;
import so.shanku.yingjia.utils.CircleTransform;
import so.shanku.yingjia.view.SharePopWindows;

public class CEOStoryActvitiy extends PublicTopActivity {

    /**
     * Request tags passed to doPost and handed back to callbackR, so the one callback can tell the
     * collect-state query (223) from the collect toggle (56).
     */
    private static final int TAG_IS_COLLECT = 223;
    private static final int TAG_GO_COLLEXXT = 56;
    /**
     * 返回
     */
    @ViewInject(id = R.id.top_iv_back)
    private ImageView ivback;
    /**
     * 分享
     */
    @ViewInject(id = R.id.top_image_share)
    private ImageView ivShare;
    /**
     * 收藏
     */
    @ViewInject(id = R.id.top_iv_collection, click = "goCollect")
    private ImageView ivCollect;
    @ViewInject(id = R.id.top_tv_title)
    private TextView tvTitle;
    @ViewInject(id = R.id.iv_user_photo)
    private ImageView mIvUserPhoto;
    /**
     * Item id from the "id" extra, assigned in initViews. When it is null, every request falls
     * back to the "Id" field of jsonMap, so at least one of the two extras must identify the item.
     */
    private String id;
    /**
     * Parsed from the "data" extra in onCreate and left null when that extra is empty. Its "Title"
     * feeds the share title, and its "Id" is used where id is null and always in
     * getShopDetilsbyDiscoverId.
     */
    private JsonMap<String, Object> jsonMap;
    private EditText mEditMessageEt;
    private ImageView mFaceBtn;
    private SelectFaceHelper mFaceHelper;
    private WebView webView;
    /**
     * Collect state of the item as last reported by the server; callbackR sets it, and
     * goCollectOrCannelCollect reads it to choose the request Type.
     */
    private boolean isCollect;
    /**
     * Item id sent with every comment. initTitle sets it from id, or from the postContentId query
     * value for type 12; when a "url" extra is supplied for types 1 and 18 it is not assigned.
     */
    private String DiscoverId;
    /**
     * Value of the "url" extra. For types 1 and 18 a non-empty value is loaded instead of a URL
     * built from id, and type 12 reads the same extra again in initTitle.
     */
    private String ppppUrl;
    /**
     * Target of the next comment: "0" after initViews or a tap on the comment box, or the comment
     * id cut out of a reply link in shouldOverrideUrlLoading.
     */
    private String discoverAndCommentId;
    /**
     * Value of the "type" extra (default 1). It selects the page URL, which link markers are
     * intercepted, and whether sending calls huiSay (12) or setPing (anything else).
     */
    private int type;
    /**
     * Rebuilt on each toShare call; itemsOnClick dismisses whichever popup is current before
     * acting.
     */
    private SharePopWindows sharePop;
    private Dialog dialog;
    private ProgressDialog dialog1;
    private RecyclerView mRecyleaboutProduct;
    /**
     * Related products from callBacks1; setAboutData always appends one extra marker entry before
     * passing the list to the adapter.
     */
    private List<JsonMap<String, Object>> mAboutProductData;
    private AboutProductDataAdapter mAboutProuductAdapter;
    private TextView mTvMoreAboutProduct;
    private TextView mTvMoreAboutProduct1;
    /**
     * Tag for the related-product request; callBacks1 ignores tags, so it is only passed through.
     */
    private static final int TAG_POST_FEATURE_PRODUCT = 15;

    /**
     * 获取相关产品
     */
    GetDataUtil.ICallBackResult callBacks1 = new GetDataUtil.ICallBackResult() {
        // Fills the related-product row only when the server code is "0"; for any other code the
        // row is left unset.
        @Override
        public void resultReturnSuccess(int tag, SingletEntity entity) {
            String code = entity.getCode();
            if ("0".equals(code)) {
                mAboutProductData = JsonParseHelper.getList_JsonMap(entity.getInfo());
                Log.i("mAboutProductData1", "" + mAboutProductData);
                setAboutData();
            }
        }

        @Override
        public void resultReturnError(int tag, Response response, Exception e) {
            ShowGetDataError.showNetError(CEOStoryActvitiy.this);
        }

        @Override
        public void resultFinally(int tag, String smsg) {
            // All requests in this activity share the one loadingToast, so the first request to
            // finish dismisses it even if another is still pending.
            loadingToast.dismiss();
        }
    };

    /**
     * 相关产品的监听
     */
    AboutProductDataAdapter.AddClickCallBack buyedCallBack = new AboutProductDataAdapter.AddClickCallBack() {

        @Override
        public void addcaback() {

        }

    };
    /**
     * Banner views: rl_fengle holds the linked product's image and name plus the close button.
     * initViews shows it only when type2 is 4, and an empty product list hides it again.
     */
    @ViewInject(id = R.id.iv_dialg_111)
    private ImageView iv_dialg_111;
    @ViewInject(id = R.id.tv_pro_name)
    private TextView tv_pro_name;
    @ViewInject(id = R.id.rl_fengle)
    private RelativeLayout rl_fengle;

    @ViewInject(id = R.id.close)
    private ImageView close;

    /**
     * Handles both collect requests: the state query sets the icon and isCollect, and a finished
     * toggle triggers a fresh state query so the icon follows the server.
     */
    GetDataUtil.ICallBackResult callbackR = new GetDataUtil.ICallBackResult() {
        @Override
        public void resultReturnSuccess(int tag, SingletEntity entity) {
            int gid = tag;
            String code = entity.getCode();
            String msg = entity.getMsg();

            if ("0".equals(code)) {
                if (gid == TAG_IS_COLLECT) {
                    // Success code "0" comes back for both states; only the message text "没有记录"
                    // (no record) means the item is not collected, and any other message counts as
                    // collected.
                    if ("没有记录".equals(msg)) {
                        isCollect = false;
                        ivCollect.setImageResource(R.mipmap.collect_image);
                    } else {
                        isCollect = true;
                        ivCollect.setImageResource(R.mipmap.collect_selected);
                    }
                }
                // A completed toggle does not set isCollect itself; getIsCollect runs again and
                // its TAG_IS_COLLECT reply updates the icon and flag.
                if (gid == TAG_GO_COLLEXXT) {
                    getIsCollect();
                }

            }
        }

        @Override
        public void resultReturnError(int tag, Response response, Exception e) {
            ShowGetDataError.showNetError(CEOStoryActvitiy.this);
        }

        @Override
        public void resultFinally(int tag, String smsg) {
            loadingToast.dismiss();
        }
    };


    /**
     * Result of huiSay (type 12 comments). On code "0" the page is reloaded so the new comment
     * shows and the input is cleared; the text is kept when posting fails.
     */
    GetDataUtil.ICallBackResult callBackqqs = new GetDataUtil.ICallBackResult() {
        @Override
        public void resultReturnSuccess(int tag, SingletEntity entity) {
            String code = entity.getCode();
            String msg = entity.getMsg();

            if ("0".equals(code)) {
                webView.reload();
                if ("0".equals(code)) {

                    Toast.makeText(CEOStoryActvitiy.this, "发表成功", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(CEOStoryActvitiy.this, msg, Toast.LENGTH_SHORT).show();
                }
                mEditMessageEt.setText("");
            } else {
                Toast.makeText(CEOStoryActvitiy.this, "发表失败", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void resultReturnError(int tag, Response response, Exception e) {
            ShowGetDataError.showNetError(CEOStoryActvitiy.this);
        }

        @Override
        public void resultFinally(int tag, String smsg) {
            loadingToast.dismiss();
        }
    };
    /**
     * Runs for every button in the share popup. It closes the popup first, then builds the title
     * and link shared by all targets.
     */
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {

        public void onClick(View v) {
            sharePop.dismiss();
            String title;
            // Title comes from the "Title" of the data extra, or a fixed app name when that extra
            // was absent.
            if (jsonMap != null) {
                title = jsonMap.getStringNoNull("Title");
            } else {
                title = "桃奢生活";
            }
            String content = "年轻人最喜欢的全球跨境情趣用品社区电商APP";
            String sharetitle = title;


            // The link is the WebView's current URL, so it reflects any navigation inside the
            // page. With no URL the popup is already closed and nothing is shared or copied.
            String linkUrl = webView.getUrl();
            if (TextUtils.isEmpty(linkUrl)) {
                return;
            }
            MyUtils.toLo(linkUrl);
            // Replaces the last character of the URL with "1". For example, a loaded "...&type=0"
            // becomes "...&type=1", and that is the link that is shared and copied.
            String ReplyCommentId = linkUrl.substring(0, linkUrl.length() - 1);
            linkUrl = ReplyCommentId + 1;
            MyUtils.toLo("处理过的网址" + linkUrl);


            // Each platform button passes its own pair of numeric codes, unchanged, to the
            // application's goShare along with the title, the fixed description and the link. Only
            // the WeChat-friend case passes 0 as the fifth argument.
            switch (v.getId()) {
                case R.id.share_wechat_friend:
                    getMyApplication().goShare(
                            CEOStoryActvitiy.this,
                            sharetitle,
                            content,
                            linkUrl,
                            0, "",
                            0);
                    break;
                case R.id.share_wechat_circle:
                    getMyApplication().goShare(
                            CEOStoryActvitiy.this,
                            sharetitle,
                            content,
                            linkUrl,
                            1, "",
                            1);
                    break;
                case R.id.share_qq_friend:
                    getMyApplication().goShare(
                            CEOStoryActvitiy.this,
                            sharetitle,
                            content,
                            linkUrl,
                            1, "",
                            3);
                    break;
                case R.id.share_qq_zone:
                    getMyApplication().goShare(
                            CEOStoryActvitiy.this,
                            sharetitle,
                            content,
                            linkUrl,
                            1, "",
                            4);
                    break;
                case R.id.share_sina:
                    getMyApplication().goShare(
                            CEOStoryActvitiy.this,
                            sharetitle,
                            content,
                            linkUrl,
                            1, "",
                            2);
                    break;
//分享到桃奢
                case R.id.share_to_taoshe_say:
                    // Opens the in-app post screen with the item id under "msg1", using the same
                    // id-or-jsonMap fallback as the network requests.
                    Intent intent = new Intent(CEOStoryActvitiy.this, AddSay2Activity.class);
                    if (id == null) {
                        intent.putExtra("msg1", jsonMap.getStringNoNull("Id"));
                    } else {
                        intent.putExtra("msg1", id);
                    }

                    startActivity(intent);
                    break;

                case R.id.share_to_copy_link:
                    // Copies the rewritten link from above, not the raw page URL.
                    ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    cm.setText(linkUrl);
                    MyUtils.initToast(CEOStoryActvitiy.this, "成功复制到剪切板");
                    break;
            }


        }

    };
    private boolean isVisbilityFace = false;

    /**
     * 初始化Data
     */
    private List<Message> mData = new ArrayList<Message>();
    private View addFaceToolView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here: the comment box must exist before the WebView client can use it, and
        // initViews must assign id before getIsCollect reads it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ceo_story);

        // Creates mEditMessageEt, the emoji panel and their listeners, which the link handler and
        // the comment callbacks later use.
        initEmoji();

        webView = (WebView) findViewById(R.id.web_view);
        mRecyleaboutProduct = (RecyclerView) findViewById(R.id.about_product1);
        mTvMoreAboutProduct = (TextView) findViewById(R.id.tv_more_about_product);
        mTvMoreAboutProduct1 = (TextView) findViewById(R.id.tv_is_about_proudct);
        // Title bar text comes from the "msg1" extra.
        String titles = getIntent().getStringExtra("msg1");
        tvTitle.setText(titles);
        String datas = getIntent().getStringExtra("data");
        // A missing or empty "data" extra leaves jsonMap null, which the fallbacks below then
        // depend on id to cover.
        if (!TextUtils.isEmpty(datas)) {
            jsonMap = JsonParseHelper.getJsonMap(datas);
        }
        // Reads the id, type, type2 and url extras, configures the WebView and starts the page
        // load and product requests.
        initViews();
        isCollect = false;
        getIsCollect();
        // setOnClickListener replaces earlier listeners, so this one, which sends the collect
        // toggle request, overrides the one initTitle set on the same view.
        ivCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goCollectOrCannelCollect();
            }
        });
    }

    /**
     * 得到收藏
     */
    private void getIsCollect() {

        // Shows the shared loading toast and asks the server whether this user has collected the
        // item; callbackR handles the reply under TAG_IS_COLLECT.
        loadingToast.show();
        // This JsonMap is the http-utils class from mylibrary, not the aym JsonMap used for parsed
        // data.
        com.example.mylibrary.view.httputils.JsonMap<String, Object> params = new com.example.mylibrary.view.httputils.JsonMap<>();
        GetDataUtil getDataUtil = new GetDataUtil(callbackR);
        params.put("UserInfoId", getMyApplication().getUserId_2());
        // Same id fallback as everywhere else: the "id" extra, or else the "Id" of the data extra.
        if (id == null) {
            params.put("DiscoverId", jsonMap.getStringNoNull("Id"));
        } else {
            params.put("DiscoverId", id);
        }

        getDataUtil.doPost(GetDataConfing.Action_isCollection, "data", params, TAG_IS_COLLECT);
    }

    /**
     * 特色产品
     */
    private void getFeaturedProudct() {
        // Requests the related products with no parameters; callBacks1 fills the horizontal list
        // when the reply succeeds.
        loadingToast.show();
        GetDataUtil getDataUtil = new GetDataUtil(callBacks1);
        getDataUtil.doPost(GetDataConfing.Action_GetProduct_Product, TAG_POST_FEATURE_PRODUCT);
    }

    /**
     * 设置特色产品
     */
    private void setAboutData() {

        // A null parse result becomes an empty list, so the marker entry below can always be
        // added.
        if (mAboutProductData == null) {
            mAboutProductData = new ArrayList<>();
        }
        // Appends one extra entry flagged "isShow" after the products; the adapter receives it as
        // the last item. An empty reply therefore still yields a one-item list.
        JsonMap<String, Object> map = new JsonMap<>();
        map.put("isShow", true);
        mAboutProductData.add(map);
        ToolsUtils.setViewHigh(this, mRecyleaboutProduct, 0.49866666666666665);
        int screenWidth = ScreenUtil.getScreenWidth(this);
        // Item size is derived from screen width: on a 1080-pixel screen w = (int)(1080 / 3.5) =
        // 308, and minHeight is 308 minus 20 dp converted to pixels by ScreenUtil.
        int w = (int) (screenWidth / 3.5);
        int minHeight = w - ScreenUtil.dip2px(this, 20.0F);
        mAboutProuductAdapter = new AboutProductDataAdapter(this, mAboutProductData, minHeight, buyedCallBack);
        // A GridLayoutManager with one span and horizontal orientation lays the items out as a
        // single row that scrolls sideways.
        GridLayoutManager mLayoutManager = new GridLayoutManager(this, 1, GridLayoutManager.HORIZONTAL, false);
        mRecyleaboutProduct.setLayoutManager(mLayoutManager);
        mRecyleaboutProduct.setAdapter(mAboutProuductAdapter);
    }


    /**
     * 收藏或取消收藏
     */
    private void goCollectOrCannelCollect() {
        // Sends the collect toggle for the current item; callbackR re-queries the state under
        // TAG_GO_COLLEXXT once the request succeeds.
        loadingToast.show();
        com.example.mylibrary.view.httputils.JsonMap<String, Object> params = new com.example.mylibrary.view.httputils.JsonMap<>();
        GetDataUtil getDataUtil = new GetDataUtil(callbackR);
        params.put("UserInfoId", getMyApplication().getUserId_2());
        // Type 1 is sent when the item is currently collected and 0 when it is not, based on the
        // last state callbackR recorded.
        if (isCollect) {
            params.put("Type", 1);
        } else {
            params.put("Type", 0);
        }
        if (id == null) {
            params.put("DiscoverId", jsonMap.getStringNoNull("Id"));
        } else {
            params.put("DiscoverId", id);
        }
        getDataUtil.doPost(GetDataConfing.Action_goCollection, "data", params, TAG_GO_COLLEXXT);
    }


    private void initViews() {


        // Shows the user's photo cropped to a circle, skipping Picasso's memory cache so a changed
        // photo is fetched again; with no photo URL the default face is shown.
        if (!TextUtils.isEmpty(getMyApplication().getUserPhoto())) {
            Picasso.with(this)
                    .load(getMyApplication().getUserPhoto())
                    .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                    .error(R.drawable.userface)
                    .placeholder(R.drawable.userface)
                    .transform(new CircleTransform())
                    .into(mIvUserPhoto);
        } else {
            mIvUserPhoto.setImageResource(R.drawable.userface);
        }
        // JavaScript must stay enabled: the collect and follow actions run page functions through
        // javascript: URLs.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAllowFileAccess(false);
        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setUseWideViewPort(false);

        webView.getSettings().setLoadWithOverviewMode(true);
        // Starts in plain-comment mode; a reply link later overwrites this with a comment id.
        discoverAndCommentId = "0";
        // id and type are read here, before initTitle and the WebView client, both of which depend
        // on them.
        id = getIntent().getStringExtra("id");
        type = getIntent().getIntExtra("type", 1);
        // type2 controls only the product banner: 0 hides it, 4 shows it and fetches its content,
        // and any other value leaves the layout default.
        int type2 = getIntent().getIntExtra("type2", -1);
        if (type2 == 0) {
            rl_fengle.setVisibility(View.GONE);


        } else if (type2 == 4) {
            rl_fengle.setVisibility(View.VISIBLE);
            getShopDetilsbyDiscoverId();

        }


        // Must be read before initTitle, which uses it to choose the page to load for types 1 and
        // 18.
        ppppUrl = getIntent().getStringExtra("url");

        // A logged-out user is sent to the page as user id "0".
        String userId = getMyApplication().getUserId_2();
        if (TextUtils.isEmpty(userId)) {
            userId = "0";
        }

        initTitle(id, userId);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Dismisses the loading toast that initTitle shows for types other than 12.
                loadingToast.dismiss();
            }

            // Every navigation is handled here and the method always returns true, so the WebView
            // never follows a link on its own. The type branch checks its reply marker first, then
            // "share", then "Collect" (plus "PostUserInfoAttention" for type 12). A URL matching
            // none of them falls through to the product-detail check.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, final String url) {
                MyUtils.toLo("打印的链接，做拦截使用" + url);

                if (type == 1) {
                    if (url.contains("LadyComment")) {
                        // The reply link's tail after "LadyComment" is split on commas. For
                        // example, "...LadyComment,5,abc" gives ["", "5", "abc"]: index 1 is the
                        // comment id and index 2 is the URL-encoded name shown in the hint. The
                        // tail needs at least two commas.
                        String[] split = url.substring(url.indexOf("LadyComment") + "LadyComment".length(), url.length()).split(",");
                        String ReplyCommentId = split[1];

                        MyUtils.toLo("女神密使" + ReplyCommentId);

                        // Switches the comment box into reply mode; the next send posts this
                        // comment id instead of "0".
                        discoverAndCommentId = ReplyCommentId;


                        // Focuses the comment box, shows "回复：" plus the decoded name as hint, and
                        // forces the soft keyboard open.
                        mEditMessageEt.setFocusable(true);
                        mEditMessageEt.requestFocus();//获取焦点 光标出现
                        String text = "";
                        try {
                            // If decoding throws, the hint shows only the "回复：" prefix.
                            text = (URLDecoder.decode(split[2], "utf-8"));
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }

                        mEditMessageEt.setHint("回复：" + text);
                        InputMethodManager inputManager = (InputMethodManager) mEditMessageEt.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputManager.toggleSoftInput(0, InputMethodManager.SHOW_FORCED);

                        // Returning true keeps the reply link from loading in the page.
                        return true;
                    }
                    // Any URL containing "share" opens the native share popup; a logged-out user
                    // (no user name) is sent to the login screen instead.
                    if (url.contains("share")) {
                        if (TextUtils.isEmpty(getMyApplication().getUserName())) {
                            toast.showToast("亲，请先登录哦~");
                            goLogin();
                            return true;
                        }
                        toShare(null);
                        return true;
                    }
                    // Collecting is delegated to the page: the LadyAdd JavaScript function is
                    // called with 'DiscoverAndCollect', after the same login check as sharing.
                    if (url.contains("Collect")) {
                        if (TextUtils.isEmpty(getMyApplication().getUserName())) {
                            toast.showToast("亲，请先登录哦~");
                            goLogin();
                            return true;
                        }
                        webView.loadUrl("javascript:LadyAdd('DiscoverAndCollect','')");

                        return true;
                    }

                } else if (type == 12) {
                    if (url.contains("PostCommentShow")) {
                        // Type 12 reply links are cut after the last "w" in the whole URL. For
                        // "...PostCommentShow,5,abc" that is the end of "Show", giving ["", "5",
                        // "abc"]: comment id 5 and encoded name "abc".
                        String[] split = url.substring(url.lastIndexOf("w") + 1, url.length()).split(",");
                        String ReplyCommentId = split[1];
                        discoverAndCommentId = ReplyCommentId;

                        MyUtils.toLo("ceogushi " + ReplyCommentId);


                        mEditMessageEt.setFocusable(true);
                        mEditMessageEt.requestFocus();//获取焦点 光标出现
                        String text = "";
                        try {
                            text = (URLDecoder.decode(split[2], "utf-8"));
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }

                        mEditMessageEt.setHint("回复：" + text);
                        InputMethodManager inputManager = (InputMethodManager) mEditMessageEt.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputManager.toggleSoftInput(0, InputMethodManager.SHOW_FORCED);

                        return true;
                    }
                    if (url.contains("share")) {
                        if (TextUtils.isEmpty(getMyApplication().getUserName())) {
                            toast.showToast("亲，请先登录哦~");
                            goLogin();
                            return true;
                        }

                        toShare(null);
                        return true;
                    }
                    if (url.contains("Collect")) {
                        if (TextUtils.isEmpty(getMyApplication().getUserName())) {
                            toast.showToast("亲，请先登录哦~");
                            goLogin();
                            return true;
                        }

                        // Type 12 posts use the page's 'PostCollect' action rather than
                        // 'DiscoverAndCollect'.
                        webView.loadUrl("javascript:LadyAdd('PostCollect','')");

                        return true;
                    }
                    if (url.contains("PostUserInfoAttention")) {
                        // The followed user's id is the text after the last comma, for example
                        // "...PostUserInfoAttention,42" gives "42".
                        String idAbbout = url.substring(url.lastIndexOf(",") + 1, url.length());

                        if (TextUtils.isEmpty(getMyApplication().getUserName())) {
                            toast.showToast("亲，请先登录哦~");
                            goLogin();
                            return true;
                        }
                        // An empty or non-numeric id is consumed without action, so only digits
                        // are ever placed in the Guanzhu call below.
                        if (TextUtils.isEmpty(idAbbout) || !TextUtils.isDigitsOnly(idAbbout)) {
                            return true;
                        }
                        String usernamer = getMyApplication().getUserId_2();
                        // Calls the page's Guanzhu function with the followed id and the current
                        // user id as two bare arguments.
                        webView.loadUrl("javascript:Guanzhu(" + idAbbout + "," + usernamer + ")");

                        return true;
                    }

                } else if (type == 18) {
                    if (url.contains("LadyComment")) {
                        // Type 18 reply links have the same comma format as type 1, and the same
                        // reply-mode steps follow.
                        String ReplyCommentId = url.substring(url.indexOf("LadyComment") + "LadyComment".length(), url.length());
                        MyUtils.toLo("女神密使" + ReplyCommentId);
                        String[] split = ReplyCommentId.split(",");
                        ReplyCommentId = split[1];

                        discoverAndCommentId = ReplyCommentId;


                        mEditMessageEt.setFocusable(true);
                        mEditMessageEt.requestFocus();//获取焦点 光标出现
                        String text = "";
                        try {
                            text = (URLDecoder.decode(split[2], "utf-8"));
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }

                        mEditMessageEt.setHint("回复：" + text);
                        InputMethodManager inputManager = (InputMethodManager) mEditMessageEt.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputManager.toggleSoftInput(0, InputMethodManager.SHOW_FORCED);

                        return true;
                    }
                    if (url.contains("share")) {
                        if (TextUtils.isEmpty(getMyApplication().getUserName())) {
                            toast.showToast("亲，请先登录哦~");
                            goLogin();
                            return true;
                        }
                        toShare(null);
                        return true;
                    }
                    if (url.contains("Collect")) {
                        if (TextUtils.isEmpty(getMyApplication().getUserName())) {
                            toast.showToast("亲，请先登录哦~");
                            goLogin();
                            return true;
                        }

                        webView.loadUrl("javascript:LadyAdd('DiscoverAndCollect','')");

                        return true;
                    }


                } else {
                    // Any other type uses "StoryComment" as its reply marker, with the same comma
                    // format: index 1 is the comment id, index 2 the encoded name.
                    if (url.contains("StoryComment")) {

                        String ReplyCommentId = url.substring(url.indexOf("StoryComment") + "StoryComment".length(), url.length());

                        String[] split = ReplyCommentId.split(",");
                        ReplyCommentId = split[1];
                        discoverAndCommentId = ReplyCommentId;

                        MyUtils.toLo("ceogushi " + ReplyCommentId);


                        mEditMessageEt.setFocusable(true);
                        mEditMessageEt.requestFocus();//获取焦点 光标出现
                        String text = "";
                        try {
                            text = (URLDecoder.decode(split[2], "utf-8"));
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }

                        mEditMessageEt.setHint("回复：" + text);
                        InputMethodManager inputManager = (InputMethodManager) mEditMessageEt.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputManager.toggleSoftInput(0, InputMethodManager.SHOW_FORCED);
                        return true;
                    }
                    if (url.contains("share")) {
                        if (TextUtils.isEmpty(getMyApplication().getUserName())) {
                            toast.showToast("亲，请先登录哦~");
                            goLogin();
                            return true;
                        }
                        toShare(null);
                        return true;
                    }
                    if (url.contains("Collect")) {
                        if (TextUtils.isEmpty(getMyApplication().getUserName())) {
                            toast.showToast("亲，请先登录哦~");
                            goLogin();
                            return true;
                        }
                        webView.loadUrl("javascript:LadyAdd('DiscoverAndCollect','')");

                        return true;
                    }

                }


                // Product links open the native product screen with the text after the last "=" as
                // id, for example "...ProductDetail?ProductId=42" passes "42".
                if (url.contains("ProductDetail?ProductId")) {
                    Intent intent = new Intent(CEOStoryActvitiy.this, ProductInfoActivity.class);
                    String ReplyCommentId = url.substring(url.lastIndexOf("=") + 1, url.length());
                    intent.putExtra(ProductInfoActivity.pid, ReplyCommentId);
                    startActivity(intent);
                } else {
                    // Any other link is loaded in the same WebView.
                    view.loadUrl(url);
                }
                return true;
            }
        });

        //获取去相关的产品
        getFeaturedProudct();
        webView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    /**
     * Wires the title bar buttons to onClickListenter and the banner's close button, then loads
     * the page chosen by type. The collect button's listener set here is replaced later in
     * onCreate.
     */
    private void initTitle(String id, String userId) {
        ivback.setVisibility(View.VISIBLE);
        ivback.setOnClickListener(onClickListenter);
        ivShare.setOnClickListener(onClickListenter);
        ivCollect.setOnClickListener(onClickListenter);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    rl_fengle.setVisibility(View.GONE);
            }
        });
        // Types 1 and 18 load the DiscoverLady page built from id and userId unless a "url" extra
        // is given, in which case that URL is loaded with "&type=0" appended.
        if (type == 1) {
            if (TextUtils.isEmpty(ppppUrl)) {
                webView.loadUrl("http://wap.shop.example:8081/Discover/DiscoverLady?discoverId=" + id + "&userInfoId=" + userId+"&type=0");
                MyUtils.toLo("输出http://h5.shop.example/Discover/DiscoverLady?discoverId=" + id + "&userInfoId=" + userId);
                // DiscoverId is set only when the URL is built from id; the "url" extra path
                // leaves it as it was.
                DiscoverId = id;
            } else {
                webView.loadUrl(ppppUrl + "&type=0");
            }

            loadingToast.show();


        } else if (type == 12) {
            // Type 12 always loads the "url" extra and shows no loading toast here.
            String url = getIntent().getStringExtra("url");

            webView.loadUrl(url + "&type=0");

            MyUtils.toLo("输出suosuoi" + url);

            // The post id is the text between "postContentId=" (14 characters long) and
            // "&userInfoId=". For "...?postContentId=77&userInfoId=3" the result is "77"; the URL
            // must contain both markers.
            String Discover = url.substring(url.lastIndexOf("postContentId=") + 14, url.lastIndexOf("&userInfoId="));
            DiscoverId = Discover;
        } else if (type == 18) {

            if (TextUtils.isEmpty(ppppUrl)) {
                webView.loadUrl("http://wap.shop.example:8081/Discover/DiscoverLady?discoverId=" + id + "&userInfoId=" + userId+"&type=0");
                MyUtils.toLo("输出http://h5.shop.example/Discover/DiscoverLady?discoverId=" + id + "&userInfoId=" + userId);
                DiscoverId = id;
            } else {
                webView.loadUrl(ppppUrl + "&type=0");
            }
            loadingToast.show();


        } else {
            // Every other type loads the DiscoverCEO page for id and userId.
            webView.loadUrl("http://wap.shop.example:8081/Discover/DiscoverCEO?discoverId=" + id + "&userInfoId=" + userId+"&type=0");
            MyUtils.toLo("输出http://h5.shop.example/Discover/DiscoverCEO?discoverId=" + id + "&userInfoId=" + getMyApplication().getUserId_2());
            DiscoverId = id;
            loadingToast.show();

        }
    }

    /**
     * Starts the login screen without waiting for a result; the login checks read the user name
     * again on the next action.
     */
    private void goLogin() {
        Intent intent = new Intent(this, UserLoginActivity.class);
        startActivity(intent);
    }

    /**
     * Posts a type 12 comment. A logged-out user is sent to login; otherwise the text goes out as
     * Content with PostContentId and ReplyCommentId, the latter being "0" or the comment id from a
     * reply link.
     */
    private void huiSay(String Content) {

        if (TextUtils.isEmpty(getMyApplication().getUserName())) {
            toast.showToast("亲，请先登录哦~");
            goLogin();
        } else {
            Map<String, Object> params1 = new HashMap<>();
            params1.put("Params_key", ParamsConfing.typeData);
            params1.put("PostContentId", DiscoverId);
            params1.put("ReplyCommentId", discoverAndCommentId);
            params1.put("Content", Content);
            params1.put("UserInfoId", getMyApplication().getUserId_2());
            MyUtils.toLo("发表评论" + new JsonMapOrListJsonMap2JsonUtil<Object>().map2Json(params1));

            GetDataUtil getDataUtil = new GetDataUtil(callBackqqs);
            // callBackqqs handles the reply and reloads the page on success.
            getDataUtil.doPost(GetDataConfing.Action_ReturnPing, ParamsConfing.typeData, params1, 1);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 点击事件
     */
    private View.OnClickListener onClickListenter = new View.OnClickListener() {
        // Back finishes the activity and share opens the share popup.
        @Override
        public void onClick(View v) {
            if (v.equals(ivback)) {//返回
                finish();
            } else if (v.equals(ivCollect)) {//收藏
                webView.loadUrl("javascript:LadyAdd('DiscoverAndCollect','')");
            } else if (v.equals(ivShare)) {//分享
                toShare(v);
            }
        }
    };


    /**
     * Loads the linked product for the banner. The item id is taken only from the "Id" of the data
     * extra, so this path needs that extra even when "id" was given.
     */
    private void getShopDetilsbyDiscoverId() {
        loadingToast.show();
        JsonMap<String, Object> params = new JsonMap<>();
        params.put("Params_key", ParamsConfing.typeData);
        params.put("DiscoverId",jsonMap.getStringNoNull("Id"));
        Log.i("idididididid",jsonMap.getStringNoNull("Id"));
        GetDataUtil getDataUtil = new GetDataUtil(new GetDataUtil.ICallBackResult() {

            @Override
            public void resultReturnSuccess(int tag, SingletEntity entity) {
                String code = entity.getCode();
                if (!"0".equals(code)) {

                }
                // The banner shows only the first product of the reply; a null or empty list hides
                // the banner.
                final List<JsonMap<String, Object>> list_jsonMap = JsonParseHelper.getList_JsonMap(entity.getInfo());
                Log.i("shopdetil", list_jsonMap +"");
                if (list_jsonMap == null||list_jsonMap.size() == 0) {
                   rl_fengle.setVisibility(View.GONE);
                }else {

                    tv_pro_name.setText(list_jsonMap.get(0).getStringNoNull("ProductName"));
                    // An empty image path shows a local placeholder; otherwise Picasso loads it at
                    // high priority without using the memory cache.
                    String path = list_jsonMap.get(0).getStringNoNull("ProductImg");
                    if (TextUtils.isEmpty(path)) {
                        iv_dialg_111.setImageResource(R.drawable.gridview_1);
                    } else {
                        Picasso.with(CEOStoryActvitiy.this)
                                .load(path)
                                .placeholder(R.drawable.banner_1)
                                .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                                .priority(Picasso.Priority.HIGH)
                                .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                                .into(iv_dialg_111);
                    }
                    // Tapping the banner opens the product screen with the first product's
                    // ProductId passed under the "id" key.
                    rl_fengle.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(CEOStoryActvitiy.this, ProductInfoActivity.class);
                            intent.putExtra("id",list_jsonMap.get(0).getStringNoNull("ProductId"));
                            startActivity(intent);
                        }
                    });
                }
            }

                @Override
            public void resultReturnError(int tag, Response response, Exception e) {
                ShowGetDataError.showNetError(CEOStoryActvitiy.this);
            }

            @Override
            public void resultFinally(int tag, String smsg) {
                loadingToast.dismiss();
            }
        });
        // Posted with tag 0; the anonymous callback above ignores the tag.
        getDataUtil.doPost(GetDataConfing.Action_GETSHOPDETILSBYDISCID, ParamsConfing.typeData, params, 0);
    }
    /**
     * Builds a new share popup each time and shows it at the bottom centre. setWindowAlpa(true) on
     * show is paired with setWindowAlpa(false) in the dismiss listener, whichever way the popup
     * closes.
     */
    public void toShare(View v) {
        sharePop = new SharePopWindows(CEOStoryActvitiy.this, itemsOnClick, true);
        //设置弹出框在底部的位置
        sharePop.showAtLocation(getLayoutInflater().inflate(R.layout.activity_productinfo, null), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        setWindowAlpa(true);
        //监听窗口消失
        sharePop.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                setWindowAlpa(false);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards activity results to the Umeng share SDK so it receives the results of the
        // platform share screens it started.
        UMShareAPI.get(CEOStoryActvitiy.this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 初始化控件
     */
    private void initEmoji() {
        // Seeds the message list, then wires the emoji button, the comment box touch and click
        // handlers, and the keyboard send action.
        initData();

        addFaceToolView = findViewById(R.id.add_tool);
        mEditMessageEt = (EditText) findViewById(R.id.txtMessage);
        mFaceBtn = (ImageView) findViewById(R.id.btn_to_face);
        mFaceBtn.setOnClickListener(faceClick);

        // Touching the comment box hides the emoji panel; returning false lets the touch continue
        // so the box still gains focus and the keyboard can open.
        mEditMessageEt.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                isVisbilityFace = false;
                addFaceToolView.setVisibility(View.GONE);
                return false;
            }
        });
        // A plain tap on the box leaves reply mode: the hint goes back to the default prompt and
        // the reply target returns to "0".
        mEditMessageEt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEditMessageEt.setHint("我也来说一句");
                discoverAndCommentId = "0";
            }
        });
        mEditMessageEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // Only the keyboard's Send action posts; every other action falls through and
                // returns false.
                switch (actionId) {

                    case EditorInfo.IME_ACTION_SEND:// 发送消息

                        // Empty input is ignored. Otherwise the text, with emoji spans converted
                        // to message codes, goes to huiSay for type 12 and to setPing for all
                        // other types.
                        if (!mEditMessageEt.getText().toString().equals("")) {

                            String msgStr = ParseEmojiMsgUtil.convertToMsg(mEditMessageEt.getText(), CEOStoryActvitiy.this);
                            EmojiParser.getInstance(CEOStoryActvitiy.this).parseEmoji(msgStr);
                            if (type == 12) {
                                huiSay(msgStr);
                            } else {
                                setPing(msgStr);
                            }

                        }

                        break;

                    default:

                        break;

                }

                // Always returns false, so the editor's default action handling still runs after a
                // send.
                return false;

            }

        });
    }

    /**
     * Adds five sample messages to mData, alternating the sent flag starting with true.
     */
    private void initData() {

        for (int i = 0; i < 5; i++) {
            Message msg = new Message();
            msg.setContent("测试emoji" + i);
            msg.setSend(i % 2 == 0 ? true : false);
            msg.setTime(Util.getDate());
            mData.add(msg);
        }
    }

    /**
     * 隐藏输入法
     *
     * @param ct
     */
    public void hideInputManager(Context ct) {
        // If no view has focus, getCurrentFocus returns null and the resulting exception is caught
        // and logged, leaving the keyboard as it was.
        try {
            InputMethodManager manager = ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE));
            manager.hideSoftInputFromWindow(((Activity) ct)
                    .getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            Log.e(TAG, "hideInputManager Catch error,skip it!", e);
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open emoji panel and only finishes the activity when the panel is
        // already hidden.
        if (isVisbilityFace) {
            isVisbilityFace = false;
            addFaceToolView.setVisibility(View.GONE);
        } else {
            finish();
        }
    }

    /**
     * 表情点击的监听器
     */
    View.OnClickListener faceClick = new View.OnClickListener() {
        // Creates the emoji helper on first use only, then toggles the panel; showing it also
        // hides the soft keyboard so the two do not overlap.
        @Override
        public void onClick(View v) {
            if (mFaceHelper == null) {
                mFaceHelper = new SelectFaceHelper(CEOStoryActvitiy.this, addFaceToolView);
                mFaceHelper.setFaceOpreateListener(mOnFaceOprateListener);
            }
            if (isVisbilityFace) {
                isVisbilityFace = false;
                addFaceToolView.setVisibility(View.GONE);
            } else {
                isVisbilityFace = true;
                addFaceToolView.setVisibility(View.VISIBLE);
                hideInputManager(CEOStoryActvitiy.this);
            }
        }
    };

    /**
     * 表情选择监听器
     */
    SelectFaceHelper.OnFaceOprateListener mOnFaceOprateListener = new SelectFaceHelper.OnFaceOprateListener() {

        // append adds the emoji at the end of the text, not at the cursor.
        @Override
        public void onFaceSelected(SpannableString spanEmojiStr) {
            if (spanEmojiStr != null) {
                mEditMessageEt.append(spanEmojiStr);
            }
        }

        @Override
        public void onFaceDeleted() {
            // Deletes a whole emoji code when the character before the cursor is "]". For example,
            // "hi[smile]" with the cursor at 9 finds "[" at 2 and deletes 2 to 9, leaving "hi".
            // Otherwise one character is deleted, and a cursor at 0 deletes nothing.
            int selection = mEditMessageEt.getSelectionStart();
            String text = mEditMessageEt.getText().toString();
            if (selection > 0) {
                String text2 = text.substring(selection - 1, selection);
                if ("]".equals(text2)) {
                    int start = text.lastIndexOf("[", selection - 1);
                    int end = selection;
                    // 光标前是表情代码时整段删除
                    if (start >= 0) {
                        mEditMessageEt.getText().delete(start, end);
                        return;
                    }
                }
                mEditMessageEt.getText().delete(selection - 1, selection);
            }
        }
    };
    /**
     * Converts the input to message text, appends it to mData as a sent message and clears the
     * box; empty input is ignored.
     */
    View.OnClickListener sendClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!mEditMessageEt.getText().toString().equals("")) {
                Message mMessage = new Message();
                String msgStr = ParseEmojiMsgUtil.convertToMsg(mEditMessageEt.getText(), CEOStoryActvitiy.this);
                mMessage.setContent(msgStr);
                mMessage.setSend(true);
                mMessage.setTime(Util.getDate());
                mData.add(mMessage);
                mEditMessageEt.setText("");
            }
        }
    };
    /**
     * 收藏
     */
    public void goCollect(View v) {
        // Click target named in the ViewInject annotation on ivCollect; it sends the same toggle
        // request as the listener set in onCreate.
        goCollectOrCannelCollect();
    }

    /**
     * 回复的监听
     */
    GetDataUtil.ICallBackResult callBacks = new GetDataUtil.ICallBackResult() {
        // Result of setPing: on code "0" the page is reloaded to show the new comment and the box
        // is cleared; otherwise the text is kept and a failure toast shows.
        @Override
        public void resultReturnSuccess(int tag, SingletEntity entity) {
            String code = entity.getCode();

            if ("0".equals(code)) {
                webView.reload();
                Toast.makeText(CEOStoryActvitiy.this, "发表成功", Toast.LENGTH_SHORT).show();
                mEditMessageEt.setText("");
            } else {
                Toast.makeText(CEOStoryActvitiy.this, "发表失败", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void resultReturnError(int tag, Response response, Exception e) {
            ShowGetDataError.showNetError(CEOStoryActvitiy.this);
        }

        @Override
        public void resultFinally(int tag, String smsg) {
            loadingToast.dismiss();
        }
    };


    /**
     * 点击发表评论
     *
     * @param Content 包含表情字符串的String
     */
    private void setPing(String Content) {

        // Posts a comment for every type except 12. A logged-out user is sent to login; otherwise
        // the loading toast is shown and the text is sent.
        if (TextUtils.isEmpty(getMyApplication().getUserName())) {
            toast.showToast("亲，请先登录哦~");
            goLogin();
        } else {
            loadingToast.show();
            Map<String, Object> params1 = new HashMap<>();
            params1.put("Params_key", ParamsConfing.typeData);
            params1.put("DiscoverId", DiscoverId);
            // Carries "0" or the comment id taken from a reply link, depending on whether the box
            // was last put in reply mode or reset.
            params1.put("DiscoverAndCommentId", discoverAndCommentId);
            params1.put("Content", Content);
            params1.put("UserInfoId", getMyApplication().getUserId_2());
            MyUtils.toLo("发表评论" + new JsonMapOrListJsonMap2JsonUtil<Object>().map2Json(params1));

            // callBacks handles the reply; the request tag 1 is not read by that callback.
            GetDataUtil getDataUtil = new GetDataUtil(callBacks);
            getDataUtil.doPost(GetDataConfing.Action_addSayPing, ParamsConfing.typeData, params1, 1);
        }
    }

}
