/*
 * Shows the user's personal centre: a header with avatar, name, signature and counts, order-state
 * badges, a four-item function grid, and entries that open other screens. onCreate inflates the
 * layout, binds the ButterKnife fields and fills the grid. onResume runs on every return to the
 * screen: it resizes the header for the current login state, then calls getUserInfoIndex.
 * getUserInfoIndex either resets the UI for a logged-out user or posts a request whose callBacks
 * handler fills the views. The isLogin flag, set only by setUserPhotoAndUserName, gates most click
 * handlers, while others check the stored user id directly.
 */
package so.shanku.yingjia.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import aym.util.json.JsonMap;
import aym.util.json.JsonMapOrListJsonMap2JsonUtil;
import aym.util.json.JsonParseHelper;
import so.shanku.yingjia.view.GridViewNoScroll;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnItemClick;

import com.example.mylibrary.view.httputils.GetDataUtil;
import com.example.mylibrary.view.httputils.SingletEntity;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import net.tsz.afinal.annotation.view.ViewInject;

import okhttp3.Response;

import so.shanku.yingjia.MyActivity;
import so.shanku.yingjia.MyApplication;
import so.shanku.yingjia.R;
import so.shanku.yingjia.adapter.UserFunctionGVAdapter;
import so.shanku.yingjia.twowork.HelpAboutActivity;
import so.shanku.yingjia.twowork.HomePageActivity;
import so.shanku.yingjia.twowork.IndexFrendsActivity;
import so.shanku.yingjia.twowork.MessageShareDrenActivity;
import so.shanku.yingjia.twowork.ShareDrenActivity;
import so.shanku.yingjia.twowork.UserLoginActivity;
import so.shanku.yingjia.util.ClickStatisticsUtils;
import so.shanku.yingjia.util.getdata.GetDataConfing;
import so.shanku.yingjia.util.getdata.GradeUtils;
import so.shanku.yingjia.util.getdata.MyUtils;
import so.shanku.yingjia.util.getdata.ParamsConfing;
import so.shanku.yingjia.util.getdata.PermissionUtil;
import so.shanku.yingjia.util.getdata.ShowGetDataError;
import so.shanku.yingjia.utils.CircleTransform;
import so.shanku.yingjia.view.ElasticScrollView;
import so.shanku.yingjia.view.MyImageView;

public class UserActivity extends MyActivity {
    /**
     * Last user-info map parsed from a callBacks response with code 0. setUserPhotoAndUserName
     * also reads RealName from it.
     */
    private JsonMap<String, Object> data;

    /**
     * Grid entries built by initViewData. Their index order matches the positions handled in
     * onItemClick.
     */
    private ArrayList<JsonMap<String, Object>> functionData;


    /**
     * Fields marked ViewInject carry a layout id and, where click is given, the name of a public
     * method of this class that takes a View, such as goSetting or GoWallet.
     */
    @ViewInject(id = R.id.is_login_ll)
    private RelativeLayout relative_login;

    @ViewInject(id = R.id.ll_no_login)
    private RelativeLayout relative_no_login;

    @ViewInject(click = "goSetting", id = R.id.iv_setting)
    private ImageView ivGoSetting;

    @ViewInject(id = R.id.tv_daifukuan)
    private TextView tvDaiFuKuan;

    @ViewInject(id = R.id.tv_daipinglun)
    private TextView tvDaiPinLun;

    @ViewInject(id = R.id.tv_tuihuanhuo)
    private TextView tvTuiHuanHuo;

    @ViewInject(id = R.id.tv_shoucang)
    private TextView tvShouChang;

    @ViewInject(id = R.id.tv_beizan)
    private TextView tvNumZan;

    @ViewInject(id = R.id.tv_number_share)
    private TextView tvShareNum;

    @ViewInject(click = "GoUserInfoDetail", id = R.id.iv_go_setting)
    private ImageView mIvGoSetting;

    @ViewInject(id = R.id.tv_shopping_cart_number1)
    private TextView tvShoopingCartNumber;

    @ViewInject(click = "goLogin", id = R.id.a_u_aiv_uphoto)
    private MyImageView login;

    @ViewInject(id = R.id.is_login)
    private TextView tvUserName;

    /**
     * Both message_ll and ll_big_shut_message need a stored user id. They open the share-message
     * screen and the share screen respectively.
     */
    @ViewInject(click = "goShareBigShot", id = R.id.message_ll)
    private RelativeLayout rl_message_ll;

    @ViewInject(click = "goShareDren", id = R.id.ll_big_shut_message)
    private LinearLayout ll_big_shut;

    /**
     * The a_u_tr_shopping_cat row runs GoShoppingCat, and the a_u_tr_ticket row runs GoWallet, not
     * a coupon handler.
     */
    @ViewInject(click = "GoShoppingCat", id = R.id.a_u_tr_shopping_cat)
    private TableRow trWallet;

    @ViewInject(click = "goContactCustorm", id = R.id.a_u_tr_call_kefu)
    private TableRow mCallService;



    @ViewInject(click = "GoWallet", id = R.id.a_u_tr_ticket)
    private TableRow trCoupon;



    @ViewInject(click = "GoDaiFuKuan", id = R.id.to_dai_fu_kuan)
    private LinearLayout llToPay;

    @ViewInject(click = "GoDaiShouHuo", id = R.id.to_dai_shou_huo)
    private LinearLayout llShouHun;

    @ViewInject(click = "GoDaiPingLun", id = R.id.to_dai_ping_lun)
    private LinearLayout llToPingLun;

    @ViewInject(click = "GoDaiTuiHuo", id = R.id.to_dai_tui_huo)
    private LinearLayout llToTuoHuo;

    private UserFunctionGVAdapter userFunctionGVAdapter;

    /**
     * Request code passed to requestPermissions in goScan and matched again in
     * onRequestPermissionsResult.
     */
    private static final int REQUEST_CAMERA = 123252;

    @ViewInject(id = R.id.user_grade_image)
    private ImageView imvUserLevel;

    @ViewInject(id = R.id.user_back_img)
    private ImageView imgbg;
    @ViewInject(id = R.id.fl_bg)
    private RelativeLayout fl_bg;

    @ViewInject(id = R.id.tv_daishouhuo)
    private TextView tvDaiShouHuo;

    /**
     * The fans number and its row share goFun. The customer number and its row share goKeHu.
     */
    @ViewInject(click = "goFun", id = R.id.tv_fun_number)
    private TextView tvFunNumber;

    @ViewInject(click = "goFun", id = R.id.rl_fans)
    private RelativeLayout rlFunNumber;

    @ViewInject(click = "goKeHu", id = R.id.tv_kehu_number)
    private TextView tvKeHuNumber;

    @ViewInject(click = "goKeHu", id = R.id.rl_kehu)
    private RelativeLayout rlKeHuNumber;

    @ViewInject(id = R.id.user_qianming)
    private TextView tvQianMing;

    /**
     * Starts false and changes only in setUserPhotoAndUserName. Taps gated on it are therefore
     * refused until a user-info response with code 0 has been handled, even when a user id is
     * already stored.
     */
    private boolean isLogin = false;

    @ViewInject(click = "MyOrder", id = R.id.a_u_tr_order)
    private RelativeLayout tr_order;

    /**
     * The avatar image and the contact row both run goMenstruation, which opens HomePageActivity.
     */
    @ViewInject(click = "goMenstruation", id = R.id.a_u_iv_notlogged)
    private ImageView ivPhoto;

    @ViewInject(click = "goMenstruation", id = R.id.ll_constact_custom)
    private LinearLayout ll_contact_kefu;

    @ViewInject(click = "goHigherStory", id = R.id.ll_higher_ups_story)
    private LinearLayout ll_higher_ups_story;

    @ViewInject(click = "goH5", id = R.id.ll_menstruation_assistant)
    private LinearLayout ll_menstruation_assistant;

    @ViewInject(id = R.id.tv_message_number)
    TextView textViewMessageNumber;

    @ViewInject(id = R.id.ll_buttom)
    private LinearLayout LLButtom;

    @ViewInject(click = "GoCollection", id = R.id.a_u_tr_collection)
    private TableRow trCollection;



    /**
     * Fields marked InjectView are filled by ButterKnife.inject in onCreate through the generated
     * injector. They cannot be private, because that injector assigns them directly from the same
     * package.
     */
    @InjectView(R.id.gridView)
    GridViewNoScroll gridView;

    @InjectView(R.id.iv_user_back_img)
    ImageView ivUserBackImg;

    @InjectView(R.id.scroll_view_bbc)
    ElasticScrollView scrollViewBbc;

    @InjectView(R.id.back_user)
    ImageView backUser;
    @InjectView(R.id.zhuantailan)
    LinearLayout zhuantailan;

    @InjectView(R.id.rl_go_shopping_cart)
    RelativeLayout rlGoShoppingCart;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_bbc);
        // Must follow setContentView so the ids can be found. It must also come before
        // initViewData, which sets the adapter on gridView.
        ButterKnife.inject(this);
        initViewData();
        // The signature stays hidden until setUserPhotoAndUserName takes its logged-in branch.
        tvQianMing.setVisibility(View.GONE);
        boolean isEmpty = TextUtils.isEmpty(getMyApplication().getUserId_2());
        if(isEmpty){
            ViewGroup.LayoutParams layoutParams = fl_bg.getLayoutParams();
            DisplayMetrics dm=getResources().getDisplayMetrics();
            int dpi=dm.widthPixels;
            // Header height scales with screen width: at 1080 pixels, 193*1080/375.0 = 555.84,
            // truncated to 555. onResume, which always runs after onCreate, sets the height again.
            int halidth= (int) (193*dpi/375.0);
            layoutParams.height=halidth;
            fl_bg.setLayoutParams(layoutParams);
        }
        scrollViewBbc.smoothScrollTo(0,0);

        // Cart shortcut: a logged-out tap gets a toast and the login screen. Otherwise it opens
        // MyShoppingCartTwoActivity, a different screen from the MyShoppingCartActivity that
        // GoShoppingCat opens.
        rlGoShoppingCart.setOnClickListener(new View.OnClickListener() {
                                                 @Override
                                                 public void onClick(View view) {
                                                     if(!isLogin){
                                                         toast.showToast("亲，请先登录哦~");
                                                         goLogin();
                                                     }else{
                                                         Intent intent=new Intent(UserActivity.this, MyShoppingCartTwoActivity.class);
                                                         startActivity(intent);
                                                     }
                                                 }
                                             });
        // The scroll view receives the header image as its zoom view, along with the two ratio
        // values 0.8 and 1.
        scrollViewBbc.setZoomView(ivUserBackImg);
        scrollViewBbc.setmScaleRatio(0.8f);
        scrollViewBbc.setmReplyRatio(1f);
        backUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }

    /**
     * Builds four grid entries, each a JsonMap holding a FunctionName string and a ResId drawable
     * id, then binds them to gridView through UserFunctionGVAdapter.
     */
    private void initViewData() {
        functionData = new ArrayList<>();
        JsonMap<String, Object> itemFunction = null;
        for (int i = 0; i < 4; i++) {
            itemFunction = new JsonMap<>();
            // 钱包，收藏，卡券，客服帮助
            switch (i) {
                case 0:
                    itemFunction.put("FunctionName", getResources().getString(R.string.user_wallet));
                    itemFunction.put("ResId", R.mipmap.wallet);
                    break;
                case 1:
                    itemFunction.put("FunctionName", getResources().getString(R.string.user_collection));
                    itemFunction.put("ResId", R.mipmap.collect);
                    break;
                case 2:
                    itemFunction.put("FunctionName", getResources().getString(R.string.user_coupons));
                    itemFunction.put("ResId", R.mipmap.discount);
                    break;
                case 3:
                    itemFunction.put("FunctionName", getResources().getString(R.string.user_ke_and_help));
                    itemFunction.put("ResId", R.mipmap.service_call);
                    break;
            }
            functionData.add(itemFunction);
        }    //绑定适配器
        // Kept in a field so callBacks can later push the Num count into the grid through
        // setItemVData.
        userFunctionGVAdapter = new UserFunctionGVAdapter(this, functionData, R.layout.item_user_function, new String[]{}, new int[]{}, 0);
        gridView.setAdapter(userFunctionGVAdapter);
    }

    /**
     * Runs on every return to this screen, so header size, login panels and counts are rebuilt
     * after the user logs in or out on another screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        boolean isEmpty = TextUtils.isEmpty(getMyApplication().getUserId_2());
        // Logged out: hides the cart badge and level icon, requests the background image, shows
        // the logged-out panel and resets the header image to bg_bbc.
        if(isEmpty){
            tvShoopingCartNumber.setVisibility(View.GONE);
            imvUserLevel.setVisibility(View.GONE);
            getUseBgImage();
            relative_no_login.setVisibility(View.VISIBLE);
            relative_login.setVisibility(View.GONE);
            ViewGroup.LayoutParams layoutParams = fl_bg.getLayoutParams();
            DisplayMetrics dm = getResources().getDisplayMetrics();
            int dpi = dm.widthPixels;
            ivUserBackImg.setImageResource(R.mipmap.bg_bbc);
            // At a 1080-pixel width the logged-out header is 130*1080/375.0 = 374.4, so 374 pixels
            // high. The logged-in branch gives 153*1080/375.0 = 440.64, so 440. Both branches set
            // the width to the full screen width.
            int halidth= (int) (130*dpi/375.0);
            layoutParams.height = halidth;
            layoutParams.width=dpi;
            fl_bg.setLayoutParams(layoutParams);
        }else{
            ViewGroup.LayoutParams layoutParams = fl_bg.getLayoutParams();
            DisplayMetrics dm = getResources().getDisplayMetrics();
            int dpi = dm.widthPixels;
            int halidth = (int) (153*dpi/375.0);
            layoutParams.height = halidth;
            layoutParams.width=dpi;
            fl_bg.setLayoutParams(layoutParams);
        }
        // Called in both branches. For a logged-out user it only resets views and sends no
        // request.
        getUserInfoIndex();
    }

    /**
     * With no user id, it passes null to setUserPhotoAndUserName, which sets isLogin false and
     * shows the default avatar, and it hides the four order badges. Otherwise it posts the id to
     * Action_GetUserClient and leaves every view update to callBacks.
     */
    private void getUserInfoIndex() {
        Map<String, Object> params = new HashMap<>();
        params.put("Params_key", ParamsConfing.typeData);
        String userId = getMyApplication().getUserId_2();
        if (TextUtils.isEmpty(userId)) {
            setUserPhotoAndUserName(null);
            tvDaiFuKuan.setVisibility(View.GONE);
            tvDaiShouHuo.setVisibility(View.GONE);
            tvDaiPinLun.setVisibility(View.GONE);
            tvTuiHuanHuo.setVisibility(View.GONE);
        } else {
            params.put("userId", userId);
            MyUtils.toLo("用户请求" + new JsonMapOrListJsonMap2JsonUtil().map2Json(params));
            GetDataUtil getDataUtil = new GetDataUtil(callBacks);
            getDataUtil.doPost(GetDataConfing.Action_GetUserClient, ParamsConfing.typeData, params, 1);
        }
    }

    /**************************************************请求背景图片**************************************************/

    private void getUseBgImage(){
        // Posts the KeyName AppUserCententBIUrl to Action_getUserBgImage. The reply goes to
        // callBackImage.
        Map<String, Object> params = new HashMap<>();
        params.put("Params_key", ParamsConfing.typeData);
        params.put("KeyName", "AppUserCententBIUrl");
        GetDataUtil getDataUtil = new GetDataUtil(callBackImage);
        getDataUtil.doPost(GetDataConfing.Action_getUserBgImage, ParamsConfing.typeData, params, 1);
    }
    /**
     * Handles the background-image reply: on code 0 it parses info into a map and reads Value from
     * it. A network error shows the shared error message.
     */
    GetDataUtil.ICallBackResult callBackImage = new GetDataUtil.ICallBackResult() {
        @Override
        public void resultReturnSuccess(int tag, SingletEntity entity) {
            int  nTag = tag;
            String code = entity.getCode();
            String msg = entity.getMsg();
            String info = entity.getInfo();
            if ("0".equals(code)) {
                JsonMap<String, Object> data = JsonParseHelper.getJsonMap(entity.getInfo());
                String value = data.getStringNoNull("Value");
            }
        }

        @Override
        public void resultReturnError(int tag, Response response, Exception e) {
            ShowGetDataError.showNetError(UserActivity.this);
        }

        @Override
        public void resultFinally(int tag, String smsg) {
            // Dismisses loadingToast when the request ends, whatever its outcome.
            loadingToast.dismiss();
        }
    };


    //请求用户数据回调接口
    GetDataUtil.ICallBackResult callBacks = new GetDataUtil.ICallBackResult() {

        // A code other than 0 shows the logged-out panel and leaves isLogin and every other view
        // unchanged. On code 0 the info JSON becomes data and fills the header, badges, counts and
        // cover.
        @Override
        public void resultReturnSuccess(int tag, SingletEntity entity) {

            int nTag = tag;
            String code = entity.getCode();
            String msg = entity.getMsg();
            String info = entity.getInfo();
            if (!"0".equals(code)) {
                relative_no_login.setVisibility(View.VISIBLE);
                relative_login.setVisibility(View.GONE);
            } else {
                data = JsonParseHelper.getJsonMap(entity.getInfo());
                // Re-reads the user id when the reply arrives. If the id is empty by then, the
                // reply is ignored and the logged-out views stay as they are.
                boolean emptty = TextUtils.isEmpty(getMyApplication().getUserId_2());
                if(!emptty){
                    relative_no_login.setVisibility(View.GONE);
                    relative_login.setVisibility(View.VISIBLE);
                    setUserPhotoAndUserName(data);
                    //关注数，客户数
                    tvFunNumber.setText("" + data.getStringNoNull("AttentionNum"));
                    tvKeHuNumber.setText("" + data.getStringNoNull("PostUserInfoAttentionNumber"));
                    //签名
                    if (!TextUtils.isEmpty(data.getStringNoNull("UserSignature"))) {
                        tvQianMing.setText(data.getStringNoNull("UserSignature"));
                    } else {
                        tvQianMing.setText(getString(R.string.qingming));
                    }
                    // Each order count shows its badge with the number only when it is above 0.
                    // For example, a UserUnPaymentOrderCount of 3 shows "3", while 0 hides the
                    // badge.
                    int userUnPaymentOrderCount = data.getInt("UserUnPaymentOrderCount");
                    if (userUnPaymentOrderCount > 0) {
                        tvDaiFuKuan.setVisibility(View.VISIBLE);
                        tvDaiFuKuan.setText(userUnPaymentOrderCount + "");
                    } else {
                        tvDaiFuKuan.setVisibility(View.GONE);
                    }
                    int userUnGoodsReceiptOrderCount = data.getInt("UserUnGoodsReceiptOrderCount");
                    if (userUnGoodsReceiptOrderCount > 0) {
                        tvDaiShouHuo.setVisibility(View.VISIBLE);
                        tvDaiShouHuo.setText(userUnGoodsReceiptOrderCount + "");
                    } else {
                        tvDaiShouHuo.setVisibility(View.GONE);
                    }

                    // The level icon is hidden first; GradeUtils.setGradeImage then receives the
                    // LevelId and the icon.
                    int levelId = data.getInt("LevelId");
                    imvUserLevel.setVisibility(View.GONE);
                    GradeUtils.setGradeImage(levelId, imvUserLevel);
                    int userCompleteOrderCount = data.getInt("UserCompleteOrderCount"); //待评论
                    if (userCompleteOrderCount > 0) {
                        tvDaiPinLun.setVisibility(View.VISIBLE);
                        tvDaiPinLun.setText(userCompleteOrderCount + "");
                    } else {
                        tvDaiPinLun.setVisibility(View.GONE);
                    }
                    // IsSetPayCode is stored on MyApplication rather than shown on this screen.
                    boolean isSetPayCode = data.getBoolean("IsSetPayCode");
                    getMyApplication().setIsSettingPwd(isSetPayCode);

                    // Num goes both to the grid adapter and to the application's shopping-cart
                    // count. The cart badge stays GONE on every branch, so only the stored count
                    // differs: Num when it is positive and the id is set, otherwise 0.
                    int userReturnGoodedOrderCount = data.getInt("Num");
                    userFunctionGVAdapter.setItemVData(userReturnGoodedOrderCount);

                    boolean empty = TextUtils.isEmpty(getMyApplication().getUserId_2());
                    if (!empty) {
                        if (userReturnGoodedOrderCount > 0) {
                            tvShoopingCartNumber.setVisibility(View.GONE);
                            tvShoopingCartNumber.setText(userReturnGoodedOrderCount + "");
                            getMyApplication().setShoppingcartnumber(userReturnGoodedOrderCount);
                        } else {
                            tvShoopingCartNumber.setVisibility(View.GONE);
                            getMyApplication().setShoppingcartnumber(0);
                        }
                    } else {
                        tvShoopingCartNumber.setVisibility(View.GONE);
                        getMyApplication().setShoppingcartnumber(0);
                    }

                    //消息数量

                    int mMessageCount = data.getInt("ShareMsgNum");
                    // A ShareMsgNum of 0 hides the message badge and stores 0. Any other value,
                    // negative included, is shown and stored as it is.
                    if (mMessageCount == 0) {
                        textViewMessageNumber.setVisibility(View.GONE);
                        getMyApplication().setMessageCount(0);
                    } else {
                        textViewMessageNumber.setVisibility(View.VISIBLE);
                        textViewMessageNumber.setText("" + mMessageCount);
                        getMyApplication().setMessageCount(mMessageCount);
                    }

                    // BeLike and BeCollected are written as plain numbers with no visibility
                    // check.
                    tvNumZan.setText(""+data.getInt("BeLike"));
                    tvShouChang.setText(""+data.getInt("BeCollected"));

                    //设置背景图片
                    String photoUrl = data.getStringNoNull("cover");
                    // An empty cover URL falls back to bg_bbc. Otherwise Picasso loads the URL
                    // with bg_bbc as its placeholder.
                    if (!TextUtils.isEmpty(photoUrl)) {
                        Picasso.with(UserActivity.this).load(photoUrl).placeholder(R.mipmap.bg_bbc).into(ivUserBackImg);
                    } else {
                        ivUserBackImg.setImageResource(R.mipmap.bg_bbc);
                    }

                }
            }
        }

        @Override
        public void resultReturnError(int tag, Response response, Exception e) {
            // A network failure only shows the shared error message. The views keep whatever they
            // showed before.
            ShowGetDataError.showNetError(UserActivity.this);
        }

        @Override
        public void resultFinally(int tag, String smsg) {
            loadingToast.dismiss();
        }
    };


    //设置用户头像和用户名
    public void setUserPhotoAndUserName(JsonMap<String, Object> userObject) {
        // The logged-out branch is taken only when userObject is null and the stored id is empty.
        // It sets isLogin false, shows the not-logged-in label and clears the photo, id and points
        // stored on MyApplication. Otherwise isLogin becomes true and the name is RealName from
        // the data field, falling back to userObject's UserName when RealName is empty. callBacks
        // passes data itself, so both reads use the same map.
        MyApplication myApplication = (MyApplication) this.getApplication();
        String userId = myApplication.getUserId_2();
        if (userObject == null && TextUtils.isEmpty(userId)) {
            isLogin = false;
            tvUserName.setText("未登录");
            myApplication.setUserPhoto("");
            myApplication.setUserId("");
            myApplication.setUserTotalPoint("");
            tvQianMing.setVisibility(View.GONE);
        } else {
            isLogin = true;
            String realName = data.getStringNoNull("RealName");
            if (TextUtils.isEmpty(realName)) {
                tvUserName.setText(userObject.getString("UserName"));
            } else {
                tvUserName.setText(realName);
            }
            tvQianMing.setVisibility(View.VISIBLE);
        }

        // The avatar uses the bundled userface image when the user is logged out or Photo is
        // empty.
        if (!isLogin) {
            ivPhoto.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.userface));
        } else {
            String photoUrl = userObject.getStringNoNull("Photo");
            if (TextUtils.isEmpty(photoUrl)) {
                ivPhoto.setImageBitmap(BitmapFactory.decodeResource(getResources(),
                        R.drawable.userface));
            } else {
                // A photo URL loads at high priority, with userface as both placeholder and error
                // image. It bypasses Picasso's memory cache, so each call loads the photo again
                // instead of reusing an in-memory bitmap, and the image passes through
                // CircleTransform.
                Picasso.with(this).load(photoUrl)
                        .placeholder(R.drawable.userface)
                        .error(R.drawable.userface)
                        .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_CACHE)
                        .transform(new CircleTransform())
                        .priority(Picasso.Priority.HIGH)
                        .into(ivPhoto);
            }

        }
    }

    /*跳转登录界面*/
    private void goLogin() {
        // Starts UserLoginActivity on top of this screen. When the user comes back, onResume
        // reloads the login state and user data.
        Intent intent = new Intent(this, UserLoginActivity.class);
        startActivity(intent);
    }


    // 跳转到个人信息界面
    public void GoUserInfoDetail(View v) {
        // Gated on isLogin rather than on the stored id, so taps are refused until callBacks has
        // handled a successful reply.
        if(!isLogin){
            toast.showToast("亲，请先登录哦~");
            goLogin();
        }else{
            Intent intent = new Intent(this, UserInfoDetailActivity.class);
            startActivity(intent);
        }
    }

    // 我的订单
    public void MyOrder(View v) {
        // Same isLogin gate and toast as GoUserInfoDetail, opening the full order list without an
        // open_code.
        if(!isLogin){
            toast.showToast("亲，请先登录哦~");
            goLogin();
        }else{
            Intent intent = new Intent(this, MyOrderActivity.class);
            startActivity(intent);
        }


    }

    // 购物车
    public void GoShoppingCat(View v) {
        if(!isLogin){
            toast.showToast("亲，请先登录哦~");
            goLogin();
        }else{
            Intent intent = new Intent(this, MyShoppingCartActivity.class);
            startActivity(intent);
        }


    }

    //钱包
    public void GoWallet(View v) {
        if(!isLogin){
            toast.showToast("亲，请先登录哦~");
            goLogin();
        }else{
            Intent intent = new Intent(this, MyWalletActivity.class);
            startActivity(intent);
        }


    }

    //设置
    public void GoMore(View v) {
        // Opens MoreActivity with no login check. goSetting delegates here.
        Intent intent = new Intent(this, MoreActivity.class);
        startActivity(intent);
    }

    /**
     * 收藏
     *
     * @param v
     */
    public void GoCollection(View v) {
        if(!isLogin){
            toast.showToast("亲，请先登录哦~");
            goLogin();
        }else{
            Intent intent = new Intent(this, MyCollectionGoodActivity.class);
            startActivity(intent);
        }


    }

    /**************************************************订单**************************************************/

    //待付款
    public void GoDaiFuKuan(View v) {
        // open_code tells MyOrderActivity which list to open. The values are listed above
        // GoDaiTuiHuo.
        if(!isLogin){
            toast.showToast("亲，请先登录哦~");
            goLogin();
        }else{
            Intent intent = new Intent(this, MyOrderActivity.class);
            intent.putExtra("open_code", 1);
            startActivity(intent);
        }

    }

    //待收货
    public void GoDaiShouHuo(View v) {
        if(!isLogin){
            toast.showToast("亲，请先登录哦~");
            goLogin();
        }else{
            Intent intent = new Intent(this, MyOrderActivity.class);
            intent.putExtra("open_code", 2);
            startActivity(intent);
        }

    }

    //待评论
    public void GoDaiPingLun(View v) {
        if(!isLogin){
            toast.showToast("亲，请先登录哦~");
            goLogin();
        }else{
            Intent intent = new Intent(this, MyOrderActivity.class);
            intent.putExtra("open_code", 3);
            startActivity(intent);
        }

    }

    //待退货

    /**
     * open_code  待付款：1； 待收货：2 ;待评论：3  退换货： 5
     *
     * @param v
     */
    public void GoDaiTuiHuo(View v) {
        if(!isLogin){
            toast.showToast("亲，请先登录哦~");
            goLogin();
        }else{
            // Return and exchange orders go to SaleRetrunActivity instead of MyOrderActivity.
            Intent intent = new Intent(this, SaleRetrunActivity.class);
            intent.putExtra("open_code", 5);
            startActivity(intent);
        }


    }

    /**************************************************我的推广**************************************************/


    //我的推广
    public void toTuiGuang(View v) {
        // No login check. UserAboutActivity receives type 3.
        Intent intent = new Intent(this, UserAboutActivity.class);
        intent.putExtra("type", 3);
        startActivity(intent);
    }

    //扫描二维码
    public void goScan(View v) {
        // Runtime permissions exist only from Android 6.0 (M). Below that, CAMERA is granted at
        // install, so only a toast is shown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //判断权限
            if (!PermissionUtil.hasPermissions(this, perms)) {
                //申请权限

                this.requestPermissions(perms, REQUEST_CAMERA);
            } else {
                //已授予权限
                toast.showToast("获得权限11111dddd1111’");
            }
        } else {
            toast.showToast("获得权限111111111’");
        }
    }

    /**
     * Permissions requested by goScan. As a field initializer, it is set before any click can
     * reach goScan.
     */
    String[] perms = {Manifest.permission.CAMERA};

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CAMERA:
                // An empty grantResults, as when the request is cancelled, counts as denied. Only
                // the first entry is checked because perms holds a single permission.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    toast.showToast("获得权限");
                } else {
                    toast.showToast("未获得权限");
                }
                break;
            default:
                break;
        }
    }


    //联系客服

    public void goContactCustorm(View v) {
        // These handlers check the stored user id rather than isLogin, so they work while the
        // user-info request is still pending. They send logged-out users to login without a toast.
        boolean empty = TextUtils.isEmpty(getMyApplication().getUserId_2());
        if (empty) {
            goLogin();
        } else {
            Intent intent = new Intent(this, HelpAboutActivity.class);
            startActivity(intent);
        }
    }


    // 大咖分享的页面
    public void goShareDren(View v) {
        boolean empty = TextUtils.isEmpty(getMyApplication().getUserId_2());
        if (empty) {
            goLogin();
        } else {
            Intent intent = new Intent(this, ShareDrenActivity.class);
            startActivity(intent);
            // The statistic is recorded only when the screen actually starts, so refused taps are
            // not counted.
            ClickStatisticsUtils.goStatistics(this, "PersonalCenterShareClick");
        }

    }

    // 大咖分享消息的页面
    public void goShareBigShot(View v) {
        boolean empty = TextUtils.isEmpty(getMyApplication().getUserId_2());
        if (empty) {
            goLogin();
        } else {
            Intent intent = new Intent(this, MessageShareDrenActivity.class);
            startActivity(intent);
            ClickStatisticsUtils.goStatistics(this, "PersonalCenterShareClick");
        }

    }

    public void goMenstruation(View v) {
        boolean empty = TextUtils.isEmpty(getMyApplication().getUserId_2());
        if (empty) {
            goLogin();
        } else {
            // Passes type 1 and the current user id to HomePageActivity.
            Intent intent = new Intent(this, HomePageActivity.class);
            intent.putExtra("type", 1);
            intent.putExtra("userId",getMyApplication().getUserId_2());
            startActivity(intent);
        }
    }

    public void goHigherStory(View v) {
        // Switches the main screen held by MyApplication to view 3 when one is registered, and
        // does nothing otherwise.
        if (getMyApplication().getMain() != null) {
            getMyApplication().getMain().switchView(3);
        }
    }

    public void goFun(View v) {
        boolean empty = TextUtils.isEmpty(getMyApplication().getUserId_2());
        if (empty) {
            goLogin();
        } else {
            Intent intent = new Intent(this, IndexFrendsActivity.class);
            // IndexFrendsActivity receives msg1 = 53.
            intent.putExtra("msg1",53);
            startActivity(intent);
        }

    }

    public void goKeHu(View v) {


    }
    /**
     * Overload with a View parameter so the avatar's click attribute can name goLogin.
     */
    public void goLogin(View v){
        goLogin();
    }

    /**
     * Click target of iv_setting; gives the same result as GoMore.
     */
    public void goSetting(View v) {
        GoMore(v);
    }

    public void goH5(View v) {
        // No login check. Records the same PersonalCenterShareClick statistic as the share
        // screens.
        Intent intent = new Intent(this, H5KnowenRuleActivity.class);
        startActivity(intent);
        ClickStatisticsUtils.goStatistics(this, "PersonalCenterShareClick");
    }


    /**
     * Called through the listener set in the generated injector. Position i follows initViewData's
     * order: 0 user_wallet, 1 user_collection, 2 user_coupons, 3 user_ke_and_help.
     */
    @OnItemClick(R.id.gridView)
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

        // Stays null when a gated tap is refused or the position is outside 0 to 3, so nothing
        // starts beyond the login screen.
        Intent intent = null;
        switch (i) {
            case 0:
                //钱包
                if(!isLogin){
                    toast.showToast("亲，请先登录哦~");
                    goLogin();
                }else{
                    intent = new Intent(this, MyWalletActivity.class);
                }

                break;
            case 1:
                //收藏
                if(!isLogin){
                    toast.showToast("亲，请先登录哦~");
                    goLogin();
                }else{
                    intent = new Intent(this, MyCollectionGoodActivity.class);
                }

                break;
            case 2:
                //卡券界面
                if(!isLogin){
                    toast.showToast("亲，请先登录哦~");
                    goLogin();
                }else{
                    // The coupon entry also logs a HomeMenuClick statistic with a msg entry before
                    // its screen starts.
                    intent = new Intent(this, MyRedPacketActvitiy.class);
                    intent.putExtra("type", 0);
                    HashMap<String, String> storeMap = new HashMap<>();
                    storeMap.put("msg", "优惠券点击");
                    ClickStatisticsUtils.goStatistics(this, "HomeMenuClick", storeMap);
                }


                break;
            case 3:
                // Help and service needs no login, unlike the other three entries.
                intent = new Intent(this, HelpAboutActivity.class);
                break;

        }
        if (intent != null) {
            startActivity(intent);
        }
    }
}
