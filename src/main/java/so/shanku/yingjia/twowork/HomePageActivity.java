/*
 * Shows a user profile page in one of two modes, chosen by comparing the userId extra with the
 * logged-in id. onCreate binds views, sizes header blocks from the screen width, starts two POST
 * requests (profile data and QR-code path) and places a posts fragment. The callbacks fill labels
 * and a blurred background, and store the profile map and QR path in fields that the share popup,
 * QR dialog and save-to-gallery flow read later. The type field set in onCreate decides which
 * buttons are shown and what the shared handlers do: follow and private message for another user,
 * and the share popup and friends list for one's own page.
 */
package so.shanku.yingjia.twowork;

import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.FragmentTransaction;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import aym.util.json.JsonMap;
import aym.util.json.JsonMapOrListJsonMap2JsonUtil;
import aym.util.json.JsonParseHelper;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.example.mylibrary.view.ScreenUtil;
import com.example.mylibrary.view.httputils.GetDataUtil;
import com.example.mylibrary.view.httputils.SingletEntity;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.umeng.socialize.UMShareAPI;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.BitmapCallback;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.annotation.view.ViewInject;

import okhttp3.Call;
import okhttp3.Response;

import so.shanku.yingjia.MyApplication;
import so.shanku.yingjia.PublicTopActivity;
import so.shanku.yingjia.R;
import so.shanku.yingjia.activity.H5KnowenRuleActivity;
import so.shanku.yingjia.chat.ChatActivity;
import so.shanku.yingjia.fragment.MyPostsDataFragment;
import so.shanku.yingjia.util.ToolsUtils;
import so.shanku.yingjia.util.getdata.GetDataConfing;
import so.shanku.yingjia.util.getdata.GradeUtils;
import so.shanku.yingjia.util.getdata.MyUtils;
import so.shanku.yingjia.util.getdata.ParamsConfing;
import so.shanku.yingjia.util.getdata.ShowGetDataError;
import so.shanku.yingjia.util.imageutils.FastBlurUtil;
import so.shanku.yingjia.utils.CircleTransform;
import so.shanku.yingjia.utils.Util;
import so.shanku.yingjia.view.BottomPopupOption;

public class HomePageActivity extends PublicTopActivity {
    /**
     * Request codes read in onActivityResult. The album pick returns RESULT_ALBUM, and the crop it
     * starts returns CROP_PICTURE; any other code is passed on to the share SDK.
     */
    private static final int CROP_PICTURE = 321; //相册裁剪
    private static final int RESULT_ALBUM = 122;            //相册

    /**
     * Filled by the generated binder when ButterKnife.inject runs in onCreate, and cleared again
     * by its reset.
     */
    @InjectView(R.id.back_image)
    ImageView backImage;
    @InjectView(R.id.user_image_photo)
    ImageView userImagePhoto;//用户头像
    @InjectView(R.id.user_level)
    ImageView userLevel;//等级图标
    @InjectView(R.id.customer_number)
    TextView customerNumber;//今日客户数
    @InjectView(R.id.sale_number)
    TextView saleNumber;//今日销售额
    @InjectView(R.id.return_money_number)
    TextView returnMoneyNumber;//预估返现金额
    @InjectView(R.id.ll_bottom)
    LinearLayout llBottom;
    @InjectView(R.id.shared_customer_number)
    TextView sharedCustomerNumber;
    @InjectView(R.id.home_pager_share_bonus_number)
    TextView homePagerShareBonusNumber;
    @InjectView(R.id.btn_go_ta_say_say)
    TextView btnGoTaSaySay;
    @InjectView(R.id.tv_home_pager_share_customer_number)
    TextView tvHomePagerShareCustomerNumber;
    @InjectView(R.id.tv_home_pager_sale_number)
    TextView tvHomePagerSaleNumber;
    @InjectView(R.id.tv_home_pager_share_bonus_number)
    TextView tvHomePagerShareBonusNumber;
    @InjectView(R.id.user_name)
    TextView tvUsername;
    @InjectView(R.id.ll_saysa)
    LinearLayout ll_saysa;
    @InjectView(R.id.go_attention)
    ImageView isAnttent;
    @InjectView(R.id.go_private_message)
    ImageView ivMessagePrivate;
    @InjectView(R.id.total_sale_number)
    TextView tvSaleTotal;//累计销售额
    @InjectView(R.id.share_daka_ll)
    RelativeLayout share_daka_ll;//达卡罗细则
    @ViewInject(id = R.id.tv_beizan)
    private TextView tvNumZan;
    @ViewInject(id = R.id.tv_shoucang)
    private TextView tvShouChang;
    @InjectView(R.id.tv_say)
    TextView mTvSay;
    @InjectView(R.id.tv_daka)
    TextView mTvDaka;
    /**
     * Looked up separately with findViewById in onCreate. It is the same rl_kehu_top view as
     * rlKehuTop, and only this reference is resized.
     */
    RelativeLayout lrl_kehu_top;
    @InjectView(R.id.rl_kehu_top)
    RelativeLayout rlKehuTop;
    @InjectView(R.id.share_kehu_number)
    RelativeLayout shareKehuNumber;
    @InjectView(R.id.rl_next_stop)
    RelativeLayout rlNextStop;
    @InjectView(R.id.rl_bg_head)
    RelativeLayout rl_head;
    @InjectView(R.id.scroll_view_daka)
    ScrollView scroll_view_daka;
    @InjectView(R.id.tv_qianming)
    TextView tv_qianming;
    @InjectView(R.id.tv_fun)
    TextView tv_fun;
    @InjectView(R.id.tv_kehu)
    TextView tv_kehu;


    /**
     * type=0；他人主页 ta ta  type=1，自己的主页  me
     */
    public int type = 0;
    /**
     * Id of the profile being shown, taken from the userId extra. It is used by the profile
     * request, the posts fragment, follow, chat and the compose screen.
     */
    private String userId;
    /**
     * One Dialog reused by isBackEdit(String, int); a fresh content view is inflated into it on
     * each call.
     */
    Dialog dialog;
    /**
     * Last profile response. It stays null until the first successful load, which is why the QR
     * dialog checks it before reading userName.
     */
    private JsonMap<String, Object> data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_page);
        ButterKnife.inject(this);
        // The value read from the extra is overwritten by the id comparison below, so the extra
        // never decides the mode.
        type = getIntent().getIntExtra("type", 0);
        userId = getIntent().getStringExtra("userId");
        // The msg1 extra defaults to true when absent.
        boolean msg1 = getIntent().getBooleanExtra("msg1", true);

        lrl_kehu_top = (RelativeLayout) findViewById(R.id.rl_kehu_top);

        // equals is called on the logged-in id, so that id must be non-null. A null userId extra
        // simply gives type 0.
        if (getMyApplication().getUserId_2().equals(userId)) {
            type = 1;
        } else {
            type = 0;
        }

        if (type == 0) {//ta
            setAllTitle(true,
                    R.string.ta_home_index_title,
                    false, 0,
                    false, 0,
                    null);
            btnGoTaSaySay.setVisibility(View.GONE);
            rlNextStop.setVisibility(View.GONE);
            isAnttent.setVisibility(View.VISIBLE);//关注按钮显示
            ivMessagePrivate.setVisibility(View.VISIBLE);
            // The header height scales with screen width. On a 1080 px wide screen, 1080 ×
            // 0.35125448028673834 = 379.35, which truncates to 379 px.
            ViewGroup.LayoutParams params = rl_head.getLayoutParams();
            params.height = (int) (ScreenUtil.getScreenWidth(this) * 0.35125448028673834);
            rl_head.setLayoutParams(params);
//            设置日志内容
            mTvSay.setText(getString(R.string.her_say_say_post));

        } else {//me
            setAllTitle(true,
                    R.string.me_home_index_title,
                    false, 0,
                    false, 0,
                    null);
            isAnttent.setVisibility(View.GONE);//关注按钮隐藏
            rlNextStop.setVisibility(View.VISIBLE);
            ivMessagePrivate.setVisibility(View.GONE);
            ViewGroup.LayoutParams params = rl_head.getLayoutParams();
            // Here the own-page header is shorter: for 1080 px, 1080 × 0.30666666666666664 =
            // 331.2, which truncates to 331 px.
            params.height = (int) (ScreenUtil.getScreenWidth(this) * 0.30666666666666664);
            rl_head.setLayoutParams(params);
//            设置日志内容
            mTvSay.setText(getString(R.string.my_say_say_post));
        }
        // Applies in both modes. For 1080 px, 1080 × 0.26666666666666666 = 288 px.
        ViewGroup.LayoutParams params = lrl_kehu_top.getLayoutParams();
        params.height = (int) (ScreenUtil.getScreenWidth(this) * 0.26666666666666666);
        lrl_kehu_top.setLayoutParams(params);

        // Both requests show loadingToast, and each callback's resultFinally dismisses it.
        getDataByUserId();
        getUserSxing();

        //存放日志的内容
        {
            // The container is emptied before the fragment replaces its content, so no earlier
            // child views remain under the posts list.
            ll_saysa.removeAllViews();
            MyPostsDataFragment messageDataFragment = new MyPostsDataFragment(this, userId);
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();

            fragmentTransaction.replace(R.id.ll_saysa, messageDataFragment);
            fragmentTransaction.commit();
        }
        //判断从本页面如何跳转
        if (msg1) {
            onClick(mTvSay);
        } else {
            onClick(mTvSay);
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * Posts the viewed id together with the logged-in id, using request code 1. The reply is
     * handled by callBacks, which passes the info map on to setData.
     */
    private void getDataByUserId() {
        loadingToast.show();
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("Params_key", ParamsConfing.typeData);
        paramsMap.put("userId", userId);
        paramsMap.put("myUserId", getMyApplication().getUserId_2());
        // Logs the request parameters serialised as JSON.
        MyUtils.toLo("aaaaaaa" + new JsonMapOrListJsonMap2JsonUtil().map2Json(paramsMap));


        GetDataUtil getDataUtil = new GetDataUtil(callBacks);
        getDataUtil.doPost(GetDataConfing.Action_GetDataHomePager,
                ParamsConfing.typeData, paramsMap, 1);

    }

    //主页数据
    GetDataUtil.ICallBackResult callBacks = new GetDataUtil.ICallBackResult() {
        // Only code "0" counts as success. Any other code leaves the display unchanged, while
        // resultFinally still hides the loading indicator.
        @Override
        public void resultReturnSuccess(int requestCode, SingletEntity entity) {
            int position = requestCode;
            String backCode = entity.getCode();
            String backMsg = entity.getMsg();
            String backData = entity.getInfo();
            if ("0".equals(backCode)) {
                JsonMap<String, Object> jsonMap = JsonParseHelper.getJsonMap(entity.getInfo());
                setData(jsonMap);
            }
        }

        @Override
        public void resultReturnError(int requestCode, Response response, Exception e) {
            ShowGetDataError.showNetError(HomePageActivity.this);
        }

        @Override
        public void resultFinally(int requestCode, String backString) {
            loadingToast.dismiss();

        }
    };

    /**
     * Keeps the map for the QR dialog, then fills the labels, icons and background from it, and
     * finally switches the captions by mode.
     */
    private void setData(JsonMap<String, Object> data) {
        this.data = data;
        String userSignature = data.getStringNoNull("UserSignature");
        if (!TextUtils.isEmpty(userSignature)) {
            tv_qianming.setText(data.getStringNoNull("UserSignature"));
        } else {
            tv_qianming.setText(getString(R.string.qingming));
        }
        // The follow icon reflects IsGuanZhu. The follow callback later changes the same icon from
        // the server message.
        boolean isGuanZhu = data.getBoolean("IsGuanZhu");
        if (isGuanZhu) {
            isAnttent.setImageResource(R.drawable.yiguanzhu);
        } else {
            isAnttent.setImageResource(R.mipmap.attention_image);
        }
        /*–..各个地方的数据*/
        String attentionNum = data.getStringNoNull("AttentionNum");
        // The counts are shown with a Chinese suffix: "粉丝" (fans) here and "关注" (following) below.
        tv_fun.setText(attentionNum + "粉丝");

        String postUserInfoAttentionNumber = data.getStringNoNull("PostUserInfoAttentionNumber");
        tv_kehu.setText(postUserInfoAttentionNumber + "关注");

        int beLike = data.getInt("BeLike");
        tvNumZan.setText(beLike + getString(R.string.peizan));

        int beCollected = data.getInt("BeCollected");
        tvShouChang.setText(beCollected + getString(R.string.pei_colloection));
        /*设置头像*/
        String photo = data.getStringNoNull("photo");
        if (!TextUtils.isEmpty(photo)) {
            Picasso.with(this)
                    .load(photo)
                    .placeholder(R.drawable.userface)
                    .error(R.drawable.userface)
                    .transform(new CircleTransform())
                    .into(userImagePhoto);
        }
        /*设置等级*/
        int levelId = data.getInt("LevelId");
        GradeUtils.setGradeImage(levelId, userLevel);
        /*设置用户名*/
        String userName = data.getStringNoNull("userName");
        tvUsername.setText(userName);
        /*今日客户数*/
        String todayNum = data.getStringNoNull("funsTodayNum");
        // Today's figures get a leading "+"; the amounts first pass through Util.setPrice.
        customerNumber.setText("+" + todayNum);
        /*今日销售额*/
        String saleNum = data.getStringNoNull("OrderTodayMoney");
        saleNum = Util.setPrice(saleNum);
        saleNumber.setText("+" + saleNum);
        /*今日预估返现额*/
        String returnText = data.getStringNoNull("CommisionTodayMoney");
        returnText = Util.setPrice(returnText);
        returnMoneyNumber.setText("+" + returnText);
        /*累计分享客户数*/
        String funsNum = data.getStringNoNull("funsNum");
        // Double.parseDouble throws NumberFormatException on blank or non-numeric text, so funsNum
        // must parse as a number. The formatted value is shown whenever formatNumber returns
        // non-empty text, otherwise the raw value is shown.
        if (TextUtils.isEmpty(MyUtils.formatNumber(Double.parseDouble(funsNum)))) {
            sharedCustomerNumber.setText(funsNum);
        }else {
            sharedCustomerNumber.setText(MyUtils.formatNumber(Double.parseDouble(funsNum)));
        }
        /*累计销售额*/
        String saleTotalText = data.getStringNoNull("OrderTotalMoney");
        // The price text from setPrice is displayed as is, but it is also passed to parseDouble,
        // so setPrice's output has to be numeric here.
        saleTotalText = Util.setPrice(saleTotalText);
        if (TextUtils.isEmpty(MyUtils.formatNumber(Double.parseDouble(saleTotalText)))) {
            tvSaleTotal.setText(saleTotalText);
        }else {
            tvSaleTotal.setText(saleTotalText);
        }

        /*分享赏金*/
        String bonusNumber = data.getStringNoNull("CommisionTotalMoney");
        bonusNumber = Util.setPrice(bonusNumber);
        if (TextUtils.isEmpty(MyUtils.formatNumber(Double.parseDouble(bonusNumber)))) {
            homePagerShareBonusNumber.setText(bonusNumber);
        }else {
            homePagerShareBonusNumber.setText(bonusNumber);
        }
        /*头像模糊后作为背景*/
        data.getStringNoNull("SelfPhotoPath");
        // The blur source is the remote photo when the URL contains "http", otherwise the bundled
        // default face. Fetching and blurring run on a new thread, and the result goes back
        // through runOnUIThread because views may only be touched on the main thread.
        if (!TextUtils.isEmpty(photo) && photo.contains("http")) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // ratioText is the constant "2". isEmpty is false and scaleRatio is still 0,
                    // so the last branch runs and scaleRatio becomes 2.
                    String ratioText = "2";
                    int scaleRatio = 0;
                    if (TextUtils.isEmpty(ratioText)) {
                        scaleRatio = 0;
                    } else if (scaleRatio < 0) {
                        scaleRatio = 10;
                    } else {
                        scaleRatio = Integer.parseInt(ratioText);
                    }
                    // photo is captured by this inner class, so it must stay effectively final
                    // within setData.
                    Bitmap blurBitmap2 = FastBlurUtil.GetUrlBitmap(photo, scaleRatio);

                    MyApplication.runOnUIThread(new Runnable() {
                        @Override
                        public void run() {
                            backImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            backImage.setImageBitmap(blurBitmap2);
                        }
                    });
                }
            }).start();
        } else {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    String ratioText = "2";
                    int scaleRatio = 0;
                    if (TextUtils.isEmpty(ratioText)) {
                        scaleRatio = 0;
                    } else if (scaleRatio < 0) {
                        scaleRatio = 10;
                    } else {
                        scaleRatio = Integer.parseInt(ratioText);
                    }
                    // Decodes the bundled face on this background thread and blurs it with the
                    // same ratio of 2.
                    Bitmap but = BitmapFactory.decodeResource(HomePageActivity.this.getResources(), R.drawable.userface);
                    Bitmap blurBitmap2 = FastBlurUtil.toBlur(but, scaleRatio);

                    MyApplication.runOnUIThread(new Runnable() {
                        @Override
                        public void run() {
                            backImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            backImage.setImageBitmap(blurBitmap2);
                        }
                    });
                }
            }).start();
        }
        // Captions differ between another user's page and one's own. The rules row is shown only
        // on one's own page.
        if (type == 0) {
            tvHomePagerShareCustomerNumber.setText(R.string.home_pager_share_customer_number);
            tvHomePagerSaleNumber.setText(R.string.home_pager_sale_number);
            tvHomePagerShareBonusNumber.setText(R.string.home_pager_share_bonus_number);
            btnGoTaSaySay.setText(R.string.go_ta_say_say);
            share_daka_ll.setVisibility(View.GONE);
        } else {
            tvHomePagerShareCustomerNumber.setText(R.string.home_pager_share_customer_number1);
            tvHomePagerSaleNumber.setText(R.string.home_pager_sale_number1);
            tvHomePagerShareBonusNumber.setText(R.string.home_pager_share_bonus_number1);
            btnGoTaSaySay.setText("一键分享");

            share_daka_ll.setVisibility(View.VISIBLE);
        }

    }

    @OnClick(R.id.share_daka_ll)
    public void kenowGui(View view) {
        Intent intent = new Intent(this, H5KnowenRuleActivity.class);
        startActivity(intent);
    }

    /**
     * On another user's page this opens the compose screen for that user. On one's own page it
     * builds the share popup instead.
     */
    @OnClick({R.id.btn_go_ta_say_say})
    public void onClick() {
        if (type == 0) {//撰写内容
            Intent intent = new Intent(this, HeSaySayActivity.class);
            // The compose screen receives the user id as msg1 and the displayed name as msg2.
            intent.putExtra("msg1", userId);
            intent.putExtra("msg2", tvUsername.getText().toString().trim());
            startActivity(intent);
        } else {//分享
            View popupWindow_view = View.inflate(this, R.layout.popup_home_index, null);
            LinearLayout llWeiChat = (LinearLayout) popupWindow_view.findViewById(R.id.ll_wei_chat);//分享微信   1
            LinearLayout llPengQuan = (LinearLayout) popupWindow_view.findViewById(R.id.ll_peng_quan);//分享朋友圈   2
            LinearLayout llSignalCommunication = (LinearLayout) popupWindow_view.findViewById(R.id.ll_signal_communication);//分享单独联系人
            LinearLayout llSannerSxing = (LinearLayout) popupWindow_view.findViewById(R.id.ll_sanner_sxing);//二维码扫描
            LinearLayout llDownLoadSxing = (LinearLayout) popupWindow_view.findViewById(R.id.ll_down_load_sxing);//保存到本地
            LinearLayout llCopyLink = (LinearLayout) popupWindow_view.findViewById(R.id.ll_copy_link);//复制链接
            RelativeLayout rlCannale = (RelativeLayout) popupWindow_view.findViewById(R.id.ll_cancal_popup);

            //添加事件
            llWeiChat.setOnClickListener(popopWindowOnclicker);
            llPengQuan.setOnClickListener(popopWindowOnclicker);
            llSignalCommunication.setOnClickListener(popopWindowOnclicker);
            llSannerSxing.setOnClickListener(popopWindowOnclicker);
            llDownLoadSxing.setOnClickListener(popopWindowOnclicker);
            llCopyLink.setOnClickListener(popopWindowOnclicker);
            rlCannale.setOnClickListener(popopWindowOnclicker);

            // The popup spans the full width and wraps its height, and it is shown anchored to the
            // bottom of the window.
            mPopupWindow = new PopupWindow(popupWindow_view,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            mPopupWindow.setAnimationStyle(R.style.popwindow_anim_style);
            // The empty background together with focusable and outside-touchable lets an outside
            // tap or the back key dismiss the popup. Dismissal triggers the listener below, which
            // restores the window alpha.
            mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
            mPopupWindow.setFocusable(true);
            mPopupWindow.setOutsideTouchable(true);
            mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    setWindowAlpa(false);
                }
            });

            if (mPopupWindow != null && !mPopupWindow.isShowing()) {
                mPopupWindow.showAtLocation(btnGoTaSaySay, Gravity.BOTTOM, 0, 0);
            }
            // Starts dimming the window at the same time as the popup appears; the dismiss
            // listener reverses it.
            setWindowAlpa(true);
        }
    }

    //popupwindow分享的点击变暗
    @Override
    public void setWindowAlpa(final boolean isopen) {
        // Animates the activity window's alpha over 400 ms, from 1.0 to 0.5 when opening and from
        // 0.5 to 1.0 when closing. Below Honeycomb nothing happens, because ValueAnimator is
        // unavailable there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            final Window window = getWindow(); //得到当前窗口
            final WindowManager.LayoutParams lp = window.getAttributes();
            window.setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND,
                    WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            ValueAnimator animator;
            if (isopen)
                animator = ValueAnimator.ofFloat(1.0f, 0.5f);
            else
                animator = ValueAnimator.ofFloat(0.5f, 1.0f);
            animator.setDuration(400);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @TargetApi(11)
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // The animated value is a Float, read back by parsing its text and written to
                    // the window attributes on every frame.
                    float value = Float.parseFloat(animation.getAnimatedValue().toString());
                    lp.alpha = value;
                    window.setAttributes(lp);
                }
            });
            animator.start();
        }
    }


    /**
     * The type parameter shadows the field, so here it means the share target, not the page mode.
     * Type 0 labels the buttons cancel/save. Any other value labels them open/cancel, and the left
     * button then starts the WeChat share for that type.
     */
    public void isBackEdit(String mssage, final int type) {//1为微信好友 2为微信朋友圈
        if (dialog == null)
            dialog = new Dialog(this, R.style.MyDialogStyle);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        View view = LayoutInflater.from(this).inflate(
                R.layout.layout_dialog_is_back1, null);
        TextView tvLift = (TextView) view.findViewById(R.id.exit_cancel);
        TextView tvRight = (TextView) view.findViewById(R.id.exit_sure);
        TextView tvTitle = (TextView) view.findViewById(R.id.total_text);
        tvTitle.setText(mssage);
        if (type == 0) {
            tvLift.setText("取消");
            tvRight.setText("保存");
        } else {
            tvLift.setText("打开");
            tvRight.setText("取消");
        }

        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        /* 获取屏幕的宽度值 */
        WindowManager windowManager = getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        int width = display.getWidth();
        // With a 1080 px display the dialog becomes 864 px wide.
        lp.width = (int) (width * 0.8); // 宽度为屏幕宽度80%
        dialogWindow.setAttributes(lp);

        //左侧按钮：type不为0时打开微信分享
        tvLift.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dialog.cancel();
                if (type != 0) {
                    shareWeixin(type);
                }
            }
        });
        // The right button only closes the dialog; neither branch does anything more.
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dialog.cancel();
                if (type == 0) {
                } else {
                }
            }
        });
        if (!dialog.isShowing())
            dialog.show();
    }

    /**
     * 分享微信朋友或朋友圈
     *
     * @param type 1为微信好友 2为微信朋友圈
     */
    public void shareWeixin(int type) {
        // Builds the share text and a link that carries the user's invite info. Types 1 and 2
        // differ only in goShare's last argument (0 or 1), and any other value shares nothing.
        String title = " — 桃奢生活";
        String sharetitle = title;
        String content = "桃奢生活，最新最潮最好玩的女性健康社区~这么高逼格的情趣用品你见过吗";
        String linkUrl = "http://invite.example:8081/Discover/?userInvite=" + getMyApplication().getUserInviteInfo();
        MyUtils.toLo("处理过的网址" + linkUrl);
        switch (type) {
            case 1://微信好友
                getMyApplication().goShare(this, content, sharetitle, linkUrl, 1, "", 0);
                break;
            case 2://朋友圈
                getMyApplication().goShare(this, content, sharetitle, linkUrl, 1, "", 1);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This is the pick, crop and upload chain. The album result's Uri is passed to
        // startPhotoZoom, and the crop result carries the bitmap in its "data" extra. That bitmap
        // is shown at once as the background and uploaded as Base64 PNG.
        switch (requestCode) {
            case RESULT_ALBUM:
                if (data != null) {
                    Uri uri = data.getData();
                    startPhotoZoom(uri);
                }
                break;
            case CROP_PICTURE:
                if (data != null) {
                    Bundle extras = data.getExtras();
                    if (extras != null && extras.getParcelable("data") != null) {
                        Bitmap bitmap = (Bitmap) data.getParcelableExtra("data");

                        backImage.setImageBitmap(bitmap);
                        //转换成Base64码    filetext fileType
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                        // Base64.DEFAULT wraps lines, so the uploaded text contains line breaks.
                        String uploadBuffer = new String(Base64.encode(baos.toByteArray(), Base64.DEFAULT));
                        String filetext = uploadBuffer;
                        String fileType = "png";
                        upLoadUserPic(filetext, fileType);
                    }
                }
                break;
            default:
                // Any other request code goes to UMShareAPI, so the share SDK receives the results
                // of the activities it started.
                UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        }
    }

    //点击图标上传背景图片
    public void backClickListenter(View v) {
        // This does nothing on another user's page. On one's own page it offers a single option,
        // and position 0 opens the album.
        if (type == 0) {
        } else {
            final BottomPopupOption bottomPopupOption = new BottomPopupOption(this);
            bottomPopupOption.setItemText(getResources().getString(R.string.user_infodetail_tv_select_photofromimgs));
            bottomPopupOption.showPopupWindow();

            bottomPopupOption.setItemClickListener(new BottomPopupOption.onPopupWindowItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    switch (position) {
                        case 0:
                            doAlbum();
                            bottomPopupOption.dismiss();
                            break;
                        default:
                            break;

                    }
                }
            });
        }
    }

    //相册
    private void doAlbum() {
        // ACTION_PICK with an image type lets the user choose a picture; the result returns under
        // RESULT_ALBUM.
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, RESULT_ALBUM);
    }

    /**
     * Sends the cover as content plus type under the current user name. On code "0" the server
     * message is shown as a toast.
     */
    private void upLoadUserPic(String fileText, String fileType) {
        loadingToast.show();
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("Params_key", "userCover");
        paramsMap.put("userName", getMyApplication().getUserName());
        paramsMap.put("coverContent", fileText);
        paramsMap.put("coverType", fileType);

        GetDataUtil getDataUtil = new GetDataUtil(new GetDataUtil.ICallBackResult() {
            @Override
            public void resultReturnSuccess(int requestCode, SingletEntity entity) {
                int position = requestCode;
                String backCode = entity.getCode();
                String backMsg = entity.getMsg();
                String backData = entity.getInfo();
                if ("0".equals(backCode)) {
                    toast.showToast(backMsg);
                }
            }

            @Override
            public void resultReturnError(int requestCode, Response response, Exception e) {
                ShowGetDataError.showNetError(HomePageActivity.this);
            }

            @Override
            public void resultFinally(int requestCode, String backString) {
                loadingToast.dismiss();

            }
        });
        getDataUtil.doPost(GetDataConfing.Action_UpdatebackImage,
                "userCover",
                paramsMap, 1);
    }

    //裁剪图片
    public void startPhotoZoom(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // crop=true是设置在开启的Intent中设置显示的View可以剪裁
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", 150);
        intent.putExtra("outputY", 150);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, CROP_PICTURE);
    }

    /**
     * Created anew by onClick() each time the share popup opens. The listener below dismisses
     * whichever instance was created last.
     */
    private PopupWindow mPopupWindow;
    /**
     * Routes the popup items by view id. The copy-link case leaves the popup open; every other
     * case closes it after acting.
     */
    public View.OnClickListener popopWindowOnclicker = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.ll_wei_chat://微信好友
                    // Both WeChat items first show a confirmation dialog. Its left button performs
                    // the share with 1 for friends or 2 for moments.
                    isBackEdit("'桃奢生活'想要打开'微信'", 1);
                    mPopupWindow.dismiss();
                    break;
                case R.id.ll_peng_quan://朋友圈
                    isBackEdit("'桃奢生活'想要打开'微信'", 2);
                    mPopupWindow.dismiss();
                    break;
                case R.id.ll_signal_communication://分享单独联系人
                    Intent intent = new Intent(HomePageActivity.this, ContactsFriendsActivity.class);
                    startActivity(intent);
                    mPopupWindow.dismiss();
                    break;
                case R.id.ll_sanner_sxing://二维码扫描
                    // Shows the code dialog. Before the profile has loaded, the name stays empty.
                    isBackEdit();
                    mPopupWindow.dismiss();
                    break;
                case R.id.ll_down_load_sxing://保存到本地
                    downLoadImage();
                    mPopupWindow.dismiss();
                    break;
                case R.id.ll_copy_link://复制链接
                    ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    // Copies the same invite link that shareWeixin shares.
                    cm.setText("http://invite.example:8081/Discover/?userInvite=" + getMyApplication().getUserInviteInfo());
                    MyUtils.initToast(HomePageActivity.this, "成功复制到剪切板");
                    break;
                case R.id.ll_cancal_popup:
                    mPopupWindow.dismiss();
                    break;
            }
        }
    };


    //获得二维码图片
    public void getUserSxing() {
        // Requests the QR path for the logged-in user, not for the viewed one. The reply only sets
        // sxingPaht, so until it arrives the QR dialog shows no code image and the save action
        // does nothing.
        loadingToast.show();
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("Params_key", ParamsConfing.typeData);
        paramsMap.put("userId", getMyApplication().getUserId_2());
        MyUtils.toLo("获得用户的二维码；；" + new JsonMapOrListJsonMap2JsonUtil().map2Json(paramsMap));

        GetDataUtil getDataUtil = new GetDataUtil(callBackGetSxings);
        getDataUtil.doPost(GetDataConfing.Action_GetUserSxingPath,
                ParamsConfing.typeData,
                paramsMap, 1);
    }

    GetDataUtil.ICallBackResult callBackGetSxings = new GetDataUtil.ICallBackResult() {
        @Override
        public void resultReturnSuccess(int requestCode, SingletEntity entity) {
            int position = requestCode;
            String backCode = entity.getCode();
            String backMsg = entity.getMsg();
            String backData = entity.getInfo();
            if ("0".equals(backCode)) {
                // Only the first list entry is used, and its Path is read only when that entry is
                // non-empty.
                List<JsonMap<String, Object>> rList = JsonParseHelper.getList_JsonMap(backData);
                if (rList.size() != 0) {
                    JsonMap<String, Object> jsonMap = rList.get(0);
                    if (jsonMap.size() > 0) {
                        sxingPaht = jsonMap.getStringNoNull("Path");
                    }
                }
            }
        }

        @Override
        public void resultReturnError(int requestCode, Response response, Exception e) {
            ShowGetDataError.showNetError(HomePageActivity.this);
        }

        @Override
        public void resultFinally(int requestCode, String backString) {
            loadingToast.dismiss();

        }
    };
    /**
     * Remains empty until the QR request succeeds; the QR dialog and downLoadImage both check it.
     */
    private String sxingPaht = "";
    Dialog sxingDialog;//二维码

    /**
     * This no-argument overload shows the QR dialog. It reuses one Dialog and inflates a fresh
     * view into it on each call.
     */
    public void isBackEdit() {
        if (sxingDialog == null)
            sxingDialog = new Dialog(this, R.style.MyDialogStyle);
        sxingDialog.setCanceledOnTouchOutside(false);
        sxingDialog.setCancelable(true);

        View view = LayoutInflater.from(this).inflate(R.layout.layout_dialog_sxing, null);
        LinearLayout llCancel = (LinearLayout) view.findViewById(R.id.exit_cancel);//确定
        TextView tvUserName = (TextView) view.findViewById(R.id.tv_user_name);
        ImageView ivSxing = (ImageView) view.findViewById(R.id.iv_sxing);

        if (data != null) {
            tvUserName.setText(data.getStringNoNull("userName"));
        }
        if (!TextUtils.isEmpty(sxingPaht)) {
            // NO_CACHE and NO_STORE make Picasso fetch the image again each time, so a new image
            // at the same URL is displayed.
            Picasso.with(this)
                    .load(sxingPaht)
                    .placeholder(R.drawable.banner_1)
                    .error(R.drawable.banner_1)
                    .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                    .into(ivSxing);//缓存问题
        }
        sxingDialog.setContentView(view);
        Window dialogWindow = sxingDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        /* 获取屏幕的宽度值 */
        WindowManager windowManager = getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        int width = display.getWidth();
        // With a 1080 px display this gives 1080 × 0.8373333333333334 = 904.32, which truncates to
        // 904 px.
        lp.width = (int) (width * 0.8373333333333334); // 宽度约为屏幕宽度84%
        dialogWindow.setAttributes(lp);


        llCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                sxingDialog.cancel();
            }
        });
        if (!sxingDialog.isShowing())
            sxingDialog.show();
    }

    //保存到本地
    private void downLoadImage() {
        // Downloads the QR image and writes it as a JPEG, named by the current time in
        // milliseconds, into a folder on external storage. It then registers the file with
        // MediaStore and broadcasts a scan so galleries list it.
        if (!TextUtils.isEmpty(sxingPaht)) {
            OkHttpUtils
                    .get()
                    .url(sxingPaht)
                    .build()
                    .execute(new BitmapCallback() {

                        @Override
                        public void onError(Call call, Exception e) {
                            toast.showToast("保存失败");
                        }

                        @Override
                        public void onResponse(Bitmap bitmap) {
                            Context context = HomePageActivity.this;
                            File appDir = new File(Environment.getExternalStorageDirectory(), "taoshe");
                            if (!appDir.exists()) {
                                // mkdir creates only this one level, which works because the
                                // external storage root already exists.
                                appDir.mkdir();
                            }
                            String fileName = System.currentTimeMillis() + ".jpg";
                            File file = new File(appDir, fileName);
                            try {
                                FileOutputStream fos = new FileOutputStream(file);
                                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                                fos.flush();
                                fos.close();
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                                toast.showToast("保存失败");
                                // A failed write returns here, so the MediaStore step and the
                                // success toast run only once the file has been written.
                                return;
                            } catch (IOException e) {
                                e.printStackTrace();
                                toast.showToast("保存失败");
                                return;
                            }
                            try {
                                MediaStore.Images.Media.insertImage(context.getContentResolver(),
                                        file.getAbsolutePath(), fileName, null);
                            } catch (FileNotFoundException e) {
                                // A failed MediaStore insert is only logged, and the scan
                                // broadcast and success toast still follow.
                                e.printStackTrace();
                            }
                            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                                    Uri.parse("file://" + file.getAbsolutePath())));
                            Toast.makeText(HomePageActivity.this, "保存成功到：" + file.getAbsolutePath(), Toast.LENGTH_LONG).show();
                        }
                    });
        }

    }

    @OnClick(R.id.share_kehu_number)
    public void goKeHu() {
        // Only one's own page opens the friends list, passing 52 as msg1; on another user's page
        // the click does nothing.
        if (type == 1) {
            Intent intent = new Intent(this, IndexFrendsActivity.class);
            intent.putExtra("msg1", 52);
            startActivity(intent);
        }
    }

    /**
     * Performs the same action as goKeHu for the kehu_ll row.
     */
    @OnClick(R.id.kehu_ll)
    public void onClickiii() {
        if (type == 1) {
            Intent intent = new Intent(this, IndexFrendsActivity.class);
            intent.putExtra("msg1", 52);
            startActivity(intent);
        }
    }

    /*日志与打卡标签的切换*/
    @OnClick({R.id.tv_say, R.id.tv_daka})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_say:
                //切换背景颜色
                mTvDaka.setTextColor(getResources().getColor(R.color.textcolor_gray));
                ToolsUtils.setAppTextButtonWhiteColor(this, mTvDaka);
                mTvSay.setTextColor(getResources().getColor(R.color.app_main_color));
                ToolsUtils.setAppTextButtonMianColor(this, mTvSay);

                scroll_view_daka.setVisibility(View.GONE);
                ll_saysa.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_daka:

                //切换背景颜色
                mTvSay.setTextColor(getResources().getColor(R.color.textcolor_gray));
                ToolsUtils.setAppTextButtonWhiteColor(this, mTvSay);
                mTvDaka.setTextColor(getResources().getColor(R.color.app_main_color));
                ToolsUtils.setAppTextButtonMianColor(this, mTvDaka);

                scroll_view_daka.setVisibility(View.VISIBLE);
                ll_saysa.setVisibility(View.GONE);
                break;
        }
    }

    @OnClick({R.id.go_attention, R.id.go_private_message})
    public void onClickGo(View view) {
        switch (view.getId()) {
            case R.id.go_attention://关注
                goAttention(view);
                break;
            // The chat screen receives the user id as msg2 and the name as msg1, which is the
            // reverse of the compose screen's extras.
            case R.id.go_private_message://私信
                Intent intent = new Intent(this, ChatActivity.class);
                intent.putExtra("msg2", userId);
                intent.putExtra("msg1", tvUsername.getText().toString().trim());
                startActivity(intent);
                break;
        }
    }

    /**
     * Posts the viewer's id and the viewed id, and the reply is handled by callBackAttentions. The
     * same button and request are used whatever the current follow state is.
     */
    public void goAttention(View v) {
        loadingToast.show();
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("Params_key", ParamsConfing.typeData);
        paramsMap.put("userId", getMyApplication().getUserId_2());
        paramsMap.put("userInfoId", userId);

        GetDataUtil getDataUtil = new GetDataUtil(callBackAttentions);
        getDataUtil.doPost(GetDataConfing.Action_GetUserSxingPathsss,
                ParamsConfing.typeData,
                paramsMap, 1);
    }

    GetDataUtil.ICallBackResult callBackAttentions = new GetDataUtil.ICallBackResult() {
        @Override
        public void resultReturnSuccess(int requestCode, SingletEntity entity) {
            int position = requestCode;
            String backCode = entity.getCode();
            String backMsg = entity.getMsg();
            String backData = entity.getInfo();
            if ("0".equals(backCode)) {
                // The icon follows the server message. Text containing "关注成功" (follow succeeded)
                // shows the followed icon, and any other success message shows the follow icon.
                if (entity.getMsg().contains("关注成功")) {
                    toast.showToast("关注成功");
                    isAnttent.setImageResource(R.drawable.yiguanzhu);
                } else {
                    toast.showToast(backMsg);
                    isAnttent.setImageResource(R.mipmap.attention_image);
                }
                if ("0".equals(backCode)) {
                    // Reloads the profile so the counts and the follow state reflect the change.
                    getDataByUserId();
                }
            }
        }

        @Override
        public void resultReturnError(int requestCode, Response response, Exception e) {
            ShowGetDataError.showNetError(HomePageActivity.this);
        }

        @Override
        public void resultFinally(int requestCode, String backString) {
            loadingToast.dismiss();

        }
    };
}
