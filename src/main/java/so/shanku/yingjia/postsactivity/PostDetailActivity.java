/*
 * Shows one post: a header with the author's avatar, blurred background, signature and follow
 * state, a WebView with the post body and comments, a horizontal strip of related products, a grid
 * of related posts, and a chat-style comment box. onCreate reads the author id, post id and title
 * from the launching Intent, then fires requests whose results return through callBacks,
 * dispatched by integer tag. The page talks back by navigating to marker URLs, which
 * shouldOverrideUrlLoading turns into native screens, and through the imageListener bridge.
 * Comment posting goes through fcallBacks, with PingType and repasfe carrying reply state between
 * the page and the input box.
 */
package so.shanku.yingjia.postsactivity;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import aym.util.json.JsonMap;
import aym.util.json.JsonParseHelper;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.example.mylibrary.view.ScreenUtil;
import com.example.mylibrary.view.httputils.GetDataUtil;
import com.example.mylibrary.view.httputils.SingletEntity;
import com.sina.weibo.sdk.utils.LogUtil;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.umeng.socialize.UMShareAPI;

import java.io.File;
import java.io.Serializable;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

import so.shanku.yingjia.MyApplication;
import so.shanku.yingjia.PublicTopActivity;
import so.shanku.yingjia.R;
import so.shanku.yingjia.activity.AboutPostProductActivity;
import so.shanku.yingjia.activity.PingWebPagerActivity;
import so.shanku.yingjia.adapter.AboutProductDataAdapter;
import so.shanku.yingjia.adapter.PostsDataAdapter;
import so.shanku.yingjia.chat.OnOperationListener;
import so.shanku.yingjia.chat.bean.Emojicon;
import so.shanku.yingjia.chat.bean.Faceicon;
import so.shanku.yingjia.chat.emoji.DisplayRules;
import so.shanku.yingjia.chat.widget.KJChatKeyboard2;
import so.shanku.yingjia.twowork.AddSay2Activity;
import so.shanku.yingjia.twowork.HomePageActivity;
import so.shanku.yingjia.twowork.ToReportActivity;
import so.shanku.yingjia.twowork.UserLoginActivity;
import so.shanku.yingjia.util.RxBus;
import so.shanku.yingjia.util.ToolsUtils;
import so.shanku.yingjia.util.getdata.GetDataConfing;
import so.shanku.yingjia.util.getdata.MyUtils;
import so.shanku.yingjia.util.getdata.ShowGetDataError;
import so.shanku.yingjia.util.imageutils.FastBlurUtil;
import so.shanku.yingjia.utils.CircleTransform;
import so.shanku.yingjia.view.GridViewNoScroll;
import so.shanku.yingjia.view.SharePopWindows;
import so.shanku.yingjia.zoomview.GalleryUrl2Activity;

public class PostDetailActivity extends PublicTopActivity {

    /**
     * Request tags passed to doPost and echoed back as the tag of callBacks. The dispatcher
     * compares the literals 12, 14, 15 and 16 plus TAG_POST_COLLECT_POSTS, so changing a value
     * here also means changing the matching literal there.
     */
    private static final int TAG_POST_DETAL_ANNTENTION = 14;
    private static final int TAG_POST_USER_DETAIL = 12;
    private static final int TAG_POST_FEATURE_PRODUCT = 15;
    private static final int TAG_POST_ABOUT_POST = 16;
    private static final int TAG_POST_COLLECT_POSTS = 18;
    /**
     * Filled by ButterKnife.inject in onCreate; none of these may be touched before that call.
     */
    @InjectView(R.id.top_iv_back)           ImageView mTopIvBack;
    @InjectView(R.id.top_tv_title)          TextView mTopTvTitle;
    @InjectView(R.id.top_iv_collection)     ImageView mIvopIvCollection;
    @InjectView(R.id.top_image_share)       ImageView mTopImageShare;
    @InjectView(R.id.back_image)            ImageView mBackImage;
    @InjectView(R.id.user_image_photo)      ImageView mUserImagePhoto;
    @InjectView(R.id.user_name)             TextView mUserName;
    @InjectView(R.id.tv_qianming)           TextView mTvQianming;
    @InjectView(R.id.iv_antion)          ImageView mIvAntion;
    @InjectView(R.id.rl_bg_head)            RelativeLayout mRlBgHead;
    @InjectView(R.id.tv_more_about_product) TextView mTvMoreAboutProduct;
    @InjectView(R.id.about_product)   RecyclerView mRecyleaboutProduct;
    @InjectView(R.id.about_posts)    GridViewNoScroll mAboutPostsGridView;
    @InjectView(R.id.webView)             WebView webView;
    @InjectView(R.id.ll_about_posts)      LinearLayout mLaboutPosts;
    @InjectView(R.id.chat_msg_input_box)  KJChatKeyboard2 box;
    private AboutProductDataAdapter mAboutProuductAdapter;
    /**
     * Replaced by each featured-product response; setAboutData then appends one extra trailing
     * entry to it.
     */
    private List<JsonMap<String, Object>> mAboutProductData;
    /**
     * Related posts shown in the grid. commodityListener indexes it by clicked position, so it
     * must be the same list the adapter was built with.
     */
    private List<JsonMap<String, Object>> postData;
    private PostsDataAdapter postsDataAdapter;
    /**
     * True when the signed-in user wrote this post; it hides the follow button and makes the
     * page's report link do nothing.
     */
    private boolean isSamplePeople;
    private String userId;
    private String postsId;
    private String tvTitle;
    private SharePopWindows sharePop;
    /**
     * Image URLs of the post, filled asynchronously by getAllUrl after the page loads. While null
     * or empty, sharing uses no image and image taps are ignored.
     */
    private String[] splitUrls;
    /**
     * Whether the viewer has collected this post. It is set from the user-detail response, flipped
     * on each successful collect request, and decides which Type goCollection sends.
     */
    private boolean isCollect;
    /**
     * Opens another instance of this screen for the tapped related post, passing the same three
     * extras onCreate reads: msg1 author id, msg2 post id, msg3 title.
     */
    AdapterView.OnItemClickListener commodityListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int postion, long l) {
            Intent intent = new Intent(PostDetailActivity.this, PostDetailActivity.class);
            intent.putExtra("msg1", postData.get(postion).getStringNoNull("UserInfoId"));
            intent.putExtra("msg2", postData.get(postion).getStringNoNull("Id"));
            intent.putExtra("msg3", postData.get(postion).getStringNoNull("Title"));
            startActivity(intent);
        }
    };
    /**
     * Runs after the delete delay: publishes this activity on RxBus so subscribers can react, then
     * closes the screen. Its only message is sent by the delete dialog's confirm button.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
        super.handleMessage(msg);
            RxBus.getInstance().post(PostDetailActivity.this);
            finish();
        }
    };
    /**
     * Dispatcher for every request except the comment post. A code of "0" means success and the
     * tag picks which views to update. On any other code the server message is toasted, except for
     * user detail (12), and a failed related-posts request (16) also hides that section.
     */
    GetDataUtil.ICallBackResult callBacks = new GetDataUtil.ICallBackResult() {
        @Override
        public void resultReturnSuccess(int tag, SingletEntity msg) {
            Integer what = tag;
            String code = msg.getCode();
            String smsg = msg.getMsg();
            final String str = msg.getInfo();
            JsonMap<String, Object> data;
            if ("0".equals(code)) {
                if (what == 12) {
                    data = JsonParseHelper.getJsonMap(msg.getInfo());
                    setUserInfo(data);
                }
                if (what == 14) {
                    // The follow request toggles on the server, and the returned message tells
                    // which way it went. A message containing the follow-success phrase shows the
                    // selected icon; any other shows the unselected one.
                    if (smsg.contains("关注成功")) {
                        toast.showToast(smsg);
                        mIvAntion.setImageResource(R.mipmap.follow_selected_1);
                    }else {
                        toast.showToast(smsg);
                        mIvAntion.setImageResource(R.mipmap.follow_unselected);
                    }
                }
                if (what == 15) {
                    mAboutProductData = JsonParseHelper.getList_JsonMap(msg.getInfo());
                    setAboutData();
                }
                if (what == 16) {
                    setDataGridView(JsonParseHelper.getList_JsonMap(msg.getInfo()));
                }
                // The server toggled the collection, so the local flag and icon are flipped to
                // match rather than re-read from the response.
                if (what == TAG_POST_COLLECT_POSTS) {
                    toast.showToast(smsg);
                    if(isCollect){
                        isCollect =false;
                        mIvopIvCollection.setImageResource(R.mipmap.collect_image);
                    }else {
                        isCollect =true;
                        mIvopIvCollection.setImageResource(R.mipmap.collect_selected);
                    }
                }
            } else {
                if (what != 12) {
                    toast.showToast(smsg);
                    if (what == 16) {
                        mLaboutPosts.setVisibility(View.GONE);
                    }
                }
            }
        }
        @Override
        public void resultReturnError(int tag, Response msg, Exception e) {
            ShowGetDataError.showNetError(PostDetailActivity.this);
        }
        @Override
        public void resultFinally(int tag, String msg) {
            // Runs after success and error alike, hiding the loading indicator that the request
            // methods show.
            loadingToast.dismiss();
        }
    };
    /**
     * Lets the product adapter open the full related-product list, the same as tapping the
     * more-products label.
     */
    AboutProductDataAdapter.AddClickCallBack buyedCallBack = new AboutProductDataAdapter.AddClickCallBack() {
        @Override
        public void addcaback() {
            goMoreData();
        }
    };

    /**
     * Handles a tap in the share popup. It closes the popup first, builds the shared page URL from
     * the current user id and post id, then dispatches on the tapped view id.
     */
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {
        public void onClick(View v) {
            sharePop.dismiss();
            String title = "年轻人最喜欢的全球跨境情趣用品社区电商APP";
            String sharetitle = tvTitle;
            String targeturl = "http://mobile.example:8081/NewDiscover/SharePost?userInfoId=" +
                    getMyApplication().getUserId_2() + "&postType=0&type=0&postid=" + postsId;
            String imageurl = "";
            int imagetype;
            // Uses the post's first image as the thumbnail with image type 0. When the page has
            // reported no images, the URL stays empty and type 1 is passed instead.
            if (splitUrls!=null && splitUrls.length>0) {
                imagetype = 0;
                imageurl = splitUrls[0];
            } else {
                imagetype = 1;
            }
            switch (v.getId()) {
                case  R.id.share_wechat_friend:
                    // The last argument selects the share channel; each case passes its own fixed
                    // value, and all other arguments are identical.
                    getMyApplication().goShare(PostDetailActivity.this,sharetitle,title,targeturl,imagetype,imageurl,0);
                    break;
                case  R.id.share_wechat_circle:
                    getMyApplication().goShare(PostDetailActivity.this,sharetitle,title,targeturl,imagetype,imageurl,1);
                    break;
                case  R.id.share_qq_friend:
                    getMyApplication().goShare(PostDetailActivity.this,sharetitle,title,targeturl,imagetype,imageurl,3);
                    break;
                case  R.id.share_qq_zone:
                    getMyApplication().goShare(PostDetailActivity.this,sharetitle,title,targeturl,imagetype,imageurl,4);
                    break;
                case  R.id.share_sina:
                    getMyApplication().goShare(PostDetailActivity.this,sharetitle,title,targeturl,imagetype,imageurl,2);
                    break;
                case R.id.share_to_taoshe_say:
                    Intent intent1 = new Intent(PostDetailActivity.this, AddSay2Activity.class);
                    startActivity(intent1);
                    break;
                case R.id.share_to_copy_link:
                    // Copy-link places the same share URL on the clipboard instead of launching a
                    // share.
                    ClipboardManager cm = (ClipboardManager) PostDetailActivity.this.getSystemService(Context.CLIPBOARD_SERVICE);
                    cm.setText(targeturl);
                    MyUtils.initToast(PostDetailActivity.this, "成功复制到剪切板");
                    break;
            }
        }
    };
    /**
     * Pieces of the last comment-show marker URL, split on '&'. The second-to-last piece is the
     * decoded name shown in the reply prefix; the last piece is sent as replyCommentId. It is null
     * when not replying.
     */
    private String[] repasfe;
    private final int PING_POSTS = 0;
    private final int PING_USER = 1;
    /**
     * PING_POSTS for a top-level comment, PING_USER while replying; it is reset to 0, the
     * PING_POSTS value, after a comment posts.
     */
    private int PingType = 0;
    /**
     * Handles only the comment post (tag 11, sent by getTopPhoto). On success the page reloads so
     * the new comment appears, and the reply state and input text are cleared so the next send is
     * a top-level comment.
     */
    GetDataUtil.ICallBackResult fcallBacks = new GetDataUtil.ICallBackResult() {
        @Override
        public void resultReturnSuccess(int tag, SingletEntity msg) {
            Integer what = tag;
            String code = msg.getCode();
            String smsg = msg.getMsg();
            String str = msg.getInfo();
            if ("0".equals(code)) {
                if (what ==11) {
                    toast.showToast(smsg);
                    webView.reload();
                    repasfe = null;
                    PingType =0;
                    box.setmEtMsg("");
                }
            }
        }

        @Override
        public void resultReturnError(int tag, Response msg, Exception e) {
            ShowGetDataError.showNetError(PostDetailActivity.this);
        }

        @Override
        public void resultFinally(int tag, String msg) {
            loadingToast.dismiss();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_detail);
        ButterKnife.inject(this);
        userId = getIntent().getStringExtra("msg1");
        postsId = getIntent().getStringExtra("msg2");
        tvTitle = getIntent().getStringExtra("msg3");
        mTopTvTitle.setText(tvTitle);
        mAboutPostsGridView.setOnItemClickListener(commodityListener);
        getUserInfoDetail();
        setWebViewData();
        getFeaturedProudct();
        getAboutPostData();
        isSamplePeople = false;
        // Viewing your own post hides the follow button and marks isSamplePeople, so the report
        // link is ignored.
        if(getMyApplication().getUserId_2().equals(userId)){
            mIvAntion.setVisibility(View.GONE);
            isSamplePeople =true;
        }
        initMessageInputToolBox();
        box.setImageUrl(getMyApplication().getUserPhoto());
    }

    @TargetApi(19)
    private void setWebViewData() {
        WebSettings mWebSettings = webView.getSettings();
        mWebSettings.setJavaScriptEnabled(true);
        webView.getSettings().setAllowFileAccess(false);
        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setUseWideViewPort(false);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        webView.loadUrl("http://mobile.example:8081/NewDiscover/Post?userInfoId=" +
                getMyApplication().getUserId_2() + "&postType=1&type=0&postid=" + postsId);
        // Exposes MyJavascriptInterface to page scripts under the name imageListener.
        webView.addJavascriptInterface(new MyJavascriptInterface(this), "imageListener");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                LogUtil.e("postDetail_-----url",url);
            }
            @TargetApi(19)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                boolean finalurl;
                if (url.contains("NewDiscover/PostReport")) {
                    // The report screen opens only for someone else's post; on your own post the
                    // tap is swallowed.
                    if(!isSamplePeople){
                    Intent intent = new Intent(PostDetailActivity.this, ToReportActivity.class);
                    intent.putExtra("msg1", mUserName.getText().toString().trim());
                    intent.putExtra("msg2", postsId);
                    startActivity(intent);
                }
                    finalurl = true;
                } else if (url.contains("PostPhoto"))
                {
                    Intent intent = new Intent(PostDetailActivity.this, HomePageActivity.class);
                    intent.putExtra("userId", userId);
                    startActivity(intent);
                    finalurl = true;
                } else if (url.contains("PostHerHome"))
                {
                    // Takes the query after the last '?', splits it on '&' and opens the user
                    // named by the value of the fourth parameter from the end. Example:
                    // '?a=1&uid=42&b=2&c=3&d=4' gives five parts, index 1 is 'uid=42', and '42' is
                    // passed. A malformed URL throws inside the try, and nothing opens.
                    try {
                        int singS = url.lastIndexOf("?");
                        String otherUrl = url.substring(singS + 1, url.length());
                        String[] splitss = otherUrl.split("&");
                        String[] split = splitss[(splitss.length - 4)].split("=");
                        String s = split[(split.length - 1)];
                        Intent intent = new Intent(PostDetailActivity.this, HomePageActivity.class);
                        intent.putExtra("userId",s);
                        intent.putExtra("msg1",false);
                        startActivity(intent);
                    } catch (Exception e) {

                    }
                    finalurl = true;
                } else if (url.contains("PostCommentShow"))
                {
                    try {
                        // Enters reply mode. Cutting at the first '&' keeps that '&', so the split
                        // starts with an empty element. For '...?p=1&Tom&77', repasfe is ['',
                        // 'Tom', '77']: the decoded 'Tom' goes into the colored HTML prefix, and
                        // '77' is later sent as replyCommentId.
                        int singS = url.indexOf("&");
                        String uuuurl = url.substring(singS, url.length());
                        repasfe = uuuurl.split("&");
                        PingType = PING_USER;
                        String strTest = URLDecoder.decode(repasfe[repasfe.length - 2], "UTF-8");
                        String str2 = String.format("<font color=\"#AAAAAA\">" + "回复" +
                                "<font color=\"#576b95\">%s<font color=\"#AAAAAA\">:", strTest);
                        box.setmEtMsg(str2);
                    } catch (Exception e) {

                    }
                    finalurl = true;

                } else if (url.contains("ImagePathUrl")) {
                    // Image taps do nothing until getAllUrl has filled splitUrls.
                    if(splitUrls==null || splitUrls.length==0)
                        finalurl = true;
                    else {
                        // Drops the last 12 characters, the length of 'ImagePathUrl', leaving the
                        // image URL when the marker ends the URL. The gallery gets every image and
                        // starts at the last index whose URL equals it, or 0 if none does.
                        String s = url.substring(0,url.length() - 12);
                        int position = 0;
                        ArrayList<String> list = new ArrayList<>();
                        for (int i = 0; i < splitUrls.length; i++) {
                            if (splitUrls[i].equals(s)) {
                                position = i;
                            }
                            list.add(splitUrls[i]);
                        }
                        goScanImg(list, position + "");
                        finalurl = true;
                    }
                }else if (url.contains("PostCommentList")) {
                    // The full comment list opens on its own screen with the tapped URL, the post
                    // id and the author id.
                    Intent intent = new Intent(PostDetailActivity.this, PingWebPagerActivity.class);
                    intent.putExtra("msg1",url);
                    intent.putExtra("msg3",postsId);
                    intent.putExtra("msg4",userId);
                    startActivity(intent);
                    finalurl = true;
                } else if (url.contains("shanchuPostcontent")) {
                    doDelDailog();
                    finalurl = true;
                } else {
                    // Any other URL loads in this same WebView.
                    view.loadUrl(url);
                    finalurl = super.shouldOverrideUrlLoading(view, url);
                }
                return finalurl;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The image list is fetched after every page load, including the reload after a
                // comment, so splitUrls follows the current page.
                getAllUrl();
            }
        });
    }
    /**
     * Shows a confirmation dialog sized to 80% of the screen width; a 1080 px screen gives 864.
     * Confirm calls the page's DeletePostContent with the post and user ids, and the screen
     * broadcasts and closes 500 ms later through handler. Cancel just closes the dialog.
     */
    private void doDelDailog() {
        final Dialog dialog = new Dialog(this, R.style.MyDialogStyle);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        View view = LayoutInflater.from(this).inflate(R.layout.layout_dialog_clear_cashe,
                null);
        TextView tvCancel = (TextView) view.findViewById(R.id.exit_cancel);
        TextView tvContent = (TextView) view.findViewById(R.id.content);
        TextView tvSure = (TextView) view.findViewById(R.id.exit_sure);
        tvContent.setText(getString(R.string.del_post_str));
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        int screenWidth = getWindowManager().getDefaultDisplay()
                .getWidth();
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
                webView.loadUrl("javascript:DeletePostContent(" + postsId +"," + getMyApplication().getUserId_2() +")");
                handler.sendEmptyMessageDelayed(0,500);
                dialog.cancel();
            }
        });

        if (!dialog.isShowing())
            dialog.show();
    }

    @Override
    public void finish() {
        if(handler!=null){
            handler.removeCallbacksAndMessages(null);
        }
        super.finish();
    }

    /**
     * Opens the full-screen gallery with all image URLs and a start index. position arrives as a
     * string and is parsed back to an int, so it must be a decimal number; the transition
     * animation is disabled.
     */
    private void goScanImg(List<String> list_img,String  position){
        Intent intent = new Intent(this, GalleryUrl2Activity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("list_img", (Serializable) list_img);
        intent.putExtras(bundle);
        intent.putExtra("tag", Integer.parseInt(position));
        startActivity(intent);
        overridePendingTransition(0,0);
    }
    /**
     * Requests related posts; unlike the other requests, it does not show the loading indicator.
     */
    private void getAboutPostData() {
        Map<String, Object> params = new JsonMap<>();
        params.put("postContentId", postsId);
        GetDataUtil getDataUtil = new GetDataUtil(callBacks);
        getDataUtil.doPost(GetDataConfing.Action_GetPostData_About_Post_Data, "data", params, TAG_POST_ABOUT_POST);
    }

    private void getFeaturedProudct() {
        loadingToast.show();
        Map<String, Object> params = new JsonMap<>();
        params.put("postContentId", postsId);
        GetDataUtil getDataUtil = new GetDataUtil(callBacks);
        getDataUtil.doPost(GetDataConfing.Action_GetPostData_Feature_Product, "data", params, TAG_POST_FEATURE_PRODUCT);
    }

    /**
     * Sends the author, the viewer and the post, so the response can carry whether the viewer
     * follows the author and has collected the post.
     */
    private void getUserInfoDetail() {
        loadingToast.show();
        Map<String, Object> params = new JsonMap<>();
        params.put("userId", userId);
        params.put("myUserId",getMyApplication().getUserId_2());
        params.put("PostContentId",postsId);
        GetDataUtil getDataUtil = new GetDataUtil(callBacks);
        getDataUtil.doPost(GetDataConfing.Action_GetDataHomePager, "data", params, TAG_POST_USER_DETAIL);
    }

    /**
     * A null list leaves the grid and postData unchanged. Item width is the screen width minus 30
     * dp: 1080 px at density 3 gives 1080 - 90 = 990. The section is made visible only for a
     * non-empty list.
     */
    private void setDataGridView(final  List<JsonMap<String, Object>>  arrayjsonMap) {
        if (arrayjsonMap != null) {
            postData = arrayjsonMap;
            WindowManager wm1 = PostDetailActivity.this.getWindowManager();
            int width1 = wm1.getDefaultDisplay().getWidth();
            int i = ScreenUtil.dip2px(PostDetailActivity.this, 30);
            int setImageWidth = (width1 - i);
            postsDataAdapter = new PostsDataAdapter(PostDetailActivity.this, postData,
                    R.layout.item_post_grid,
                    new String[0], new int[0], R.drawable.icon_order, setImageWidth);
            mAboutPostsGridView.setAdapter(postsDataAdapter);
            if (postData.size() > 0){
                mLaboutPosts.setVisibility(View.VISIBLE);
            }
        }
    }



    /**
     * A null list becomes empty, then one entry flagged isShow is appended, so the adapter always
     * has at least one item. Each item is a 3.5th of the screen width, and the image is that minus
     * 20 dp: 1080 px at density 3 gives 308 - 60 = 248. A single span with orientation 0 lays the
     * products out horizontally.
     */
    private void setAboutData() {
        if (mAboutProductData == null) {
            mAboutProductData = new ArrayList<>();
        }
        JsonMap<String, Object> map = new JsonMap<>();
        map.put("isShow",true);
        mAboutProductData.add(map);
        ToolsUtils.setViewHigh(this,mRecyleaboutProduct,0.49866666666666665);
        int screenWidth = ScreenUtil.getScreenWidth(this);
        int itemWidth = (int) (screenWidth / 3.5);
        int i = ScreenUtil.dip2px(this, 20);
        int imageWidth = itemWidth - i;
        mAboutProuductAdapter = new AboutProductDataAdapter(this, mAboutProductData,imageWidth,buyedCallBack);
        GridLayoutManager mLayoutManager = new GridLayoutManager(this, 1, 0, false);
        mRecyleaboutProduct.setLayoutManager(mLayoutManager);
        mRecyleaboutProduct.setAdapter(mAboutProuductAdapter);

    }

    private void goMoreData() {
        Intent intent = new Intent(this,AboutPostProductActivity.class);
        intent.putExtra("msg1",postsId);
        startActivity(intent);
    }


    /**
     * Fills the header from the user-detail response: collection and follow icons from IsShouCang
     * and IsGuanZhu, then name, avatar, signature (or a default string when empty) and a blurred
     * background.
     */
    private void setUserInfo(JsonMap<String, Object> data) {
        isCollect = data.getBoolean("IsShouCang");

        if(isCollect){
            mIvopIvCollection.setImageResource(R.mipmap.collect_selected);
        }else {
            mIvopIvCollection.setImageResource(R.mipmap.collect_image);
        }
        mUserName.setText(data.getStringNoNull("userName"));
        final String userPhoto = data.getStringNoNull("photo");
        if (TextUtils.isEmpty(userPhoto)) {
            mUserImagePhoto.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.userface));

        } else {
            // Skips Picasso's memory cache in both directions, so a changed avatar at the same URL
            // is not served stale. The default avatar shows while loading and on error.
            Picasso.with(PostDetailActivity.this)
                    .load(userPhoto)
                    .placeholder(R.drawable.userface)
                    .error(R.drawable.userface)
                    .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                    .priority(Picasso.Priority.HIGH)
                    .transform(new CircleTransform())
                    .into(mUserImagePhoto);

        }
        // The blur runs on a new thread because decoding, and in the other branch downloading,
        // would block the main thread; the result is posted back with runOnUIThread because views
        // may only be touched there. Without an http photo URL, the default avatar is blurred
        // instead.
        if (TextUtils.isEmpty(userPhoto) || !userPhoto.contains("http")) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    int scaleRatio = 2;
                    if (TextUtils.isEmpty("2")) {
                        scaleRatio = 0;
                    } else if (scaleRatio < 0) {
                        scaleRatio = 10;
                    } else {
                        scaleRatio = Integer.parseInt("2");
                    }
                    Bitmap but = BitmapFactory.decodeResource(getResources(), R.drawable.userface);
                    final Bitmap blurBitmap2 = FastBlurUtil.toBlur(but, scaleRatio);
                    MyApplication.runOnUIThread(new Runnable() {
                        @Override
                        public void run() {
                            mBackImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            mBackImage.setImageBitmap(blurBitmap2);
                        }
                    });
                }
            }).start();
        } else {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    int scaleRatio = 2;
                    if (TextUtils.isEmpty("2")) {
                        scaleRatio = 0;
                    } else if (scaleRatio < 0) {
                        scaleRatio = 10;
                    } else {
                        scaleRatio = Integer.parseInt("2");
                    }
                    final Bitmap blurBitmap2 = FastBlurUtil.GetUrlBitmap(userPhoto, scaleRatio);
                    MyApplication.runOnUIThread(new Runnable() {
                        @Override
                        public void run() {
                            mBackImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            mBackImage.setImageBitmap(blurBitmap2);
                        }
                    });
                }
            }).start();
        }

        if (!TextUtils.isEmpty(data.getStringNoNull("UserSignature"))) {
            mTvQianming.setText(data.getStringNoNull("UserSignature"));
        } else {
            mTvQianming.setText(getString(R.string.qingming));
        }
        // Follow state comes from the same response and only chooses the icon; the follow request
        // itself is sent by goAction.
        boolean isGuanZhu = data.getBoolean("IsGuanZhu");
        if (isGuanZhu) {
            mIvAntion.setImageResource(R.mipmap.follow_selected_1);
        } else {
            mIvAntion.setImageResource(R.mipmap.follow_unselected);
        }
    }

    @OnClick({R.id.top_iv_back,R.id.iv_antion,R.id.top_iv_collection,R.id.top_image_share})
    public void onClick(View v) {
        switch (v.getId()) {
            case  R.id.top_iv_back:
                goBcak();
                break;
            case  R.id.iv_antion:
                goAction();
                break;
            case  R.id.top_iv_collection:
                goCollection();
                break;
            case  R.id.top_image_share:
                goShare();
                break;
            default:
                break;
        }
    }

    /**
     * Sends a follow request for the author. The server toggles it, and callBacks picks the icon
     * from the returned message.
     */
    private void goAction() {
        loadingToast.show();
        Map<String, Object> params = new HashMap<>();
        params.put("userId", getMyApplication().getUserId_2());
        params.put("userInfoId", userId);
        GetDataUtil getDataUtil = new GetDataUtil(callBacks);
        getDataUtil.doPost(GetDataConfing.Action_GetUserSxingPathsss, "data", params, TAG_POST_DETAL_ANNTENTION);
    }
    @TargetApi(19)
    private void getAllUrl() {
        webView.evaluateJavascript("PostImages()", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                if (value.length() > 2) {
                    String substring = value.substring(1, value.length() - 1);
                    splitUrls = substring.split(",");
                }
            }
        });
    }
    /**
     * Shows the share popup at the bottom of the screen and dims the window until the popup is
     * dismissed.
     */
    private void goShare(){
        sharePop = new SharePopWindows(this, itemsOnClick,true);
        sharePop.showAtLocation(getLayoutInflater().inflate(R.layout.activity_productinfo, null),
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        setWindowAlpa(true);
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
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
    /**
     * Sends Type 1 when the post is already collected and 0 otherwise, so the request asks for the
     * opposite of the current state. isCollect flips only after the server reports success.
     */
    private void goCollection() {
        loadingToast.show();
        Map<String, Object> params = new HashMap<>();
        params.put("UserInfoId",getMyApplication().getUserId_2());
        if(isCollect){
            params.put("Type", 1);
        }else {
            params.put("Type", 0);
        }
        params.put("PostContentId", postsId);
        GetDataUtil getDataUtil = new GetDataUtil(callBacks);
        getDataUtil.doPost(GetDataConfing.Action_GetUserCollect, "data", params, TAG_POST_COLLECT_POSTS);
    }

    private void goBcak() {
        finish();
    }

    @OnClick(R.id.tv_more_about_product)
    public  void goMoreProduct(){
        goMoreData();
    }
    @OnClick(R.id.user_image_photo)
public  void goHomePager(View view){
    Intent intent = new Intent(this,HomePageActivity.class);
    intent.putExtra("userId",userId);
    startActivity(intent);
}
    /**
     * Wires the comment box. Sending needs a signed-in user; otherwise the login screen opens and
     * the text stays. A top-level comment sends an empty replyCommentId, while reply mode sends
     * the last element of repasfe. Emoji picks append their value, and backspace goes through
     * DisplayRules.
     */
    private void initMessageInputToolBox() {
        box.setOnOperationListener(new OnOperationListener() {

            @Override
            public void send(String content) {
                if (TextUtils.isEmpty(getMyApplication().getUserId_2())) {
                    goLogin();
                } else {
                    if (PingType == PING_POSTS) {
                        String str = "javascript:AddComment(" + postsId + ","
                                + getMyApplication().getUserId_2()
                                + ",'" + getMyApplication().getUserName() + "','','','" + content + "')";
                        getTopPhoto(postsId,getMyApplication().getUserId_2(),content,"");
                    }
                    if (PingType == PING_USER) {
                        getTopPhoto(postsId, getMyApplication().getUserId_2(), content, repasfe[repasfe.length - 1]);
                    }
                }
            }

            @Override
            public void selectedFace(Faceicon content) {
            }

            @Override
            public void selectedEmoji(Emojicon emoji) {
                box.getEditTextBox().append(emoji.getValue());
            }

            @Override
            public void selectedBackSpace(Emojicon back) {
                DisplayRules.backspace(box.getEditTextBox());
            }

            @Override
            public void selectedFunction(int index) {

            }
        });
        List<String> faceCagegory = new ArrayList<>();

            File faceList = new File("");
            if (faceList.isDirectory()) {
                File[] faceFolderArray = faceList.listFiles();
                for (File folder : faceFolderArray) {
                    if (!folder.isHidden()) {
                        faceCagegory.add(folder.getAbsolutePath());
                    }
                }
            }

        box.setFaceData(faceCagegory);
    }

    private void goLogin() {
        Intent intent = new Intent(this, UserLoginActivity.class);
        startActivity(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        if (keyCode == 4 && box.isShow()) {
            box.hideLayout();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
    /**
     * Bridge called by page scripts; its method runs on a WebView background thread, not the main
     * thread, and reads the splitUrls that getAllUrl set. Like the ImagePathUrl marker, it opens
     * the gallery at the last image equal to url, or at 0, and does nothing until images are
     * known.
     */
    private class MyJavascriptInterface {
        private Context context;

        public MyJavascriptInterface(Context context) {
            this.context = context;
        }

        @JavascriptInterface
        public void startShowImageActivity(String url) {
            if(splitUrls==null || splitUrls.length==0) {
            }else {
                int position = 0;
                ArrayList<String> list = new ArrayList<>();
                for (int i = 0; i < splitUrls.length; i++) {
                    if (splitUrls[i].equals(url)) {
                        position = i;
                    }
                    list.add(splitUrls[i]);
                }
                goScanImg(list, position + "");
            }
        }
    }

    /**
     * Posts a comment with tag 11 and routes the result to fcallBacks rather than callBacks;
     * replyCommentId is empty for a top-level comment.
     */
    private void getTopPhoto( String postContentId,
                              String userInfoId , String content,String replyCommentId) {
        loadingToast.show();
        Map<String, Object> params = new HashMap<>();
        params.put("postContentId", postContentId);
        params.put("userInfoId", userInfoId);
        params.put("content", content);
        params.put("replyCommentId", replyCommentId);
        GetDataUtil getDataUtil = new GetDataUtil(fcallBacks);
        getDataUtil.doPost(GetDataConfing.Action_PostsTopPing, "data", params, 11);
    }
}
