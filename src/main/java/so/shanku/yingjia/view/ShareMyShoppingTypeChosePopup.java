/*
 * Shows a popup with three tabs: a rules web page, a paged ranking list and a panel of the user's
 * own sales and customer figures. Tapping a tab header in onClick shows one section, hides the
 * other two, and starts that tab's load. Ranking pages come from getDataMessageList, keyed by the
 * shared page counter current, and land in setRealTimeRankingData, which replaces the list on page
 * 1 and appends on later pages. The constructor calls getUserSxing to fetch the user's QR image
 * path into sxingPaht. The share dialog's QR preview and save-to-gallery actions later read that
 * path.
 */
package so.shanku.yingjia.view;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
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

import com.example.mylibrary.view.httputils.GetDataUtil;
import com.example.mylibrary.view.httputils.SingletEntity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.BitmapCallback;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import so.shanku.yingjia.R;
import so.shanku.yingjia.activity.ShareGreatCoffeeActivity;
import so.shanku.yingjia.adapter.ShareMasmterMyRealTimeRankingAdapter;
import so.shanku.yingjia.twowork.ContactsFriendsActivity;
import so.shanku.yingjia.twowork.HomePageActivity;
import so.shanku.yingjia.twowork.IndexFrendsActivity;
import so.shanku.yingjia.util.LablesUtils;
import so.shanku.yingjia.util.getdata.GetDataConfing;
import so.shanku.yingjia.util.getdata.MyUtils;
import so.shanku.yingjia.util.getdata.ParamsConfing;
import so.shanku.yingjia.util.getdata.ShowGetDataError;
import so.shanku.yingjia.utils.CircleTransform;

/**
 * Acts as its own click listener for the tab headers, close icon, share button, header photo and
 * customer-count row; share-dialog buttons go through popopWindowOnclicker instead.
 */
public class ShareMyShoppingTypeChosePopup extends PopupWindow implements
        View.OnClickListener {





    private final RelativeLayout rlWebView;
    private final TextView tvNameRual;
    private final ImageView ivNameRual;
    private final WebView webView;
    private final RelativeLayout rlRealTimeRanking;
    private final TextView tvNameRanking;
    private final ImageView ivNameRanking;
    private final PullToRefreshScrollView mPullScrorView;
    private final MyImageView mivRealTimePhoto;
    private final TextView tvRealTimeRankingNumber;
    private final ListViewNoScroll mListView;
    private final ShareMasmterMyRealTimeRankingAdapter adapter;
    private final RelativeLayout rlMyRuanlChile;
    private final TextView tvNameMy;
    private final ImageView ivNameMy;
    private final TextView tvMyRualCustomerNumber;
    private final TextView tvMyRualSaleNumber;
    private final TextView tvMyRualReturnMoneyNumber;
    private final TextView tvMyRualSharedCustomerNumber;
    private final TextView tvMyRualTotalSaleNumber;
    private final TextView tvMyRualHomePagerShareBonusNumber;
    private final ImageView ivMyRualShare;
    public static final int FORM_TYPE = 22;
    public CallBack callback = null;
    private final RelativeLayout rlMyRualChileKeHuNumber;
    /**
     * Kept as the concrete activity type because the code uses its getMyApplication(), toast,
     * getWindow() and getWindowManager() members.
     */
    private ShareGreatCoffeeActivity mContext;
    private PopupWindow mPopupWindow;
    private List<JsonMap<String,Object>> data;
    private JsonMap<String, Object> realTimeRankingData,myRualData;
    /**
     * One-based ranking page index. Opening the ranking tab or pulling down sets it to 1, and
     * pulling up raises it. A failed request lowers it again when it is above 1.
     */
    private int current;
    /**
     * Header entry (photo, userName, userId) lifted from the first ranking row on page 1. It stays
     * null until page 1 arrives and is empty when that page has a single row; the header-photo
     * click checks for both.
     */
    private JsonMap<String,Object> jsonMap;
    /**
     * Accumulated ranking rows, shared with the adapter. It is null until page 1 succeeds with
     * data, is replaced on page 1 and is appended to on later pages.
     */
    private List<JsonMap<String,Object>> mRealTImeRankingData;

    public interface CallBack {
        public void callback(int type);
    }
    /**
     * The width and height are applied directly to the popup. The data list and callback are only
     * stored here, and the type argument is not read in this constructor.
     */
    public ShareMyShoppingTypeChosePopup(ShareGreatCoffeeActivity context, int width, int height,
                                         List<JsonMap<String,Object>> data, CallBack callback, int type) {
        mContext = context;
        this.callback = callback;
        this.data = data;
         // With focus off, the popup does not take key focus, and with outside touch off, taps
         // outside it do not close it. Closing happens through the cancel icon or an adapter
         // callback.
         setFocusable(false);
        setTouchable(true);
        setOutsideTouchable(false);

        /* 设置弹出窗口特征尺寸　 */
       setWidth(width);
        int heightPixels = mContext.getResources().getDisplayMetrics().heightPixels;

        setHeight(height);

        // Inflated with a null parent, so the popup's own size set above governs the layout rather
        // than any parent's params.
        View view = LayoutInflater.from(mContext).inflate(R.layout.pop_share, null);

        // 设置弹窗的View
        setContentView(view);

        RelativeLayout rlRual = (RelativeLayout) view.findViewById(R.id.rl_rule);
        rlWebView = (RelativeLayout) view.findViewById(R.id.rl_webview);
        tvNameRual = (TextView) view.findViewById(R.id.tv_name_rule);
        ivNameRual= (ImageView) view.findViewById(R.id.iv_name_rual);
        webView= (WebView) view.findViewById(R.id.webview);

        //排行榜
        RelativeLayout rlRanking = (RelativeLayout) view.findViewById(R.id.rl_ranking);
        rlRealTimeRanking = (RelativeLayout) view.findViewById(R.id.rl_real_time_ranking);
        tvNameRanking = (TextView) view.findViewById(R.id.tv_name_ranking);
        ivNameRanking= (ImageView) view.findViewById(R.id.iv_name_ranking);
        mPullScrorView= (PullToRefreshScrollView) view.findViewById(R.id.pull_to_refresh);
        mivRealTimePhoto= (MyImageView) view.findViewById(R.id.miv_real_time_ranking_photo);
        tvRealTimeRankingNumber= (TextView) view.findViewById(R.id.tv_ranking_buju);
        mListView= (ListViewNoScroll) view.findViewById(R.id.list_share_dren_user);
        // The adapter is attached empty. Rows appear only after setRealTimeRankingData hands it a
        // list.
        adapter = new ShareMasmterMyRealTimeRankingAdapter ( mContext) ;
        mListView.setAdapter ( adapter ) ;

        // Started at construction so that sxingPaht is likely filled before the user reaches the
        // QR preview or save actions. Until the reply arrives, both of those see an empty path.
        getUserSxing();
        //我的鲁栏
        RelativeLayout rlMyRual = (RelativeLayout) view.findViewById(R.id.rl_my_rual);
        rlMyRuanlChile = (RelativeLayout) view.findViewById(R.id.rl_my_rual_chile);
        rlMyRualChileKeHuNumber = (RelativeLayout) view.findViewById(R.id.share_kehu_number);
        tvNameMy = (TextView) view.findViewById(R.id.tv_name_my);
        ivNameMy= (ImageView) view.findViewById(R.id.iv_name_my);
        tvMyRualCustomerNumber = (TextView) view.findViewById(R.id.customer_number);
        tvMyRualSaleNumber = (TextView) view.findViewById(R.id.sale_number);
        tvMyRualReturnMoneyNumber = (TextView) view.findViewById(R.id.return_money_number);
        tvMyRualSharedCustomerNumber = (TextView) view.findViewById(R.id.shared_customer_number);
        tvMyRualTotalSaleNumber = (TextView) view.findViewById(R.id.total_sale_number);
        tvMyRualHomePagerShareBonusNumber = (TextView) view.findViewById(R.id.home_pager_share_bonus_number);
        ivMyRualShare = (ImageView) view.findViewById(R.id.btn_go_ta_say_say);
        ImageView ivCanle = (ImageView) view.findViewById(R.id.iv_cancel);
        //加载规则页面
        initViews();
        rlRual.setOnClickListener(this);//规则
        rlRanking.setOnClickListener(this);//排行榜
        rlMyRual.setOnClickListener(this);//我的鲁栏
        ivCanle.setOnClickListener(this);//点击关闭popuewindow
        ivMyRualShare.setOnClickListener(this);
        mivRealTimePhoto.setOnClickListener(this);
        rlMyRualChileKeHuNumber.setOnClickListener(this);

        mPullScrorView.getRefreshableView().smoothScrollTo(0, 0);
        // PULL_FROM_END lets only the pull-up gesture fire, so paging forward goes through
        // onPullUpToRefresh. Page 1 is loaded by selecting the ranking tab.
        mPullScrorView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        mPullScrorView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                current=1;
                getDataMessageList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // With page 1 not loaded yet, page 1 is asked again.
                if (mRealTImeRankingData != null) {
                    current++;
                }
                getDataMessageList();
            }
        });

        // Lets a row action inside the ranking adapter close this popup.
        adapter.setCallbacke(new ShareMasmterMyRealTimeRankingAdapter.GoPopShareDismiss() {
            @Override
            public void goDismiss() {
                dismiss();
            }
        });
    }

    @Override
    public void onClick(View view) {
        // The three tab branches share one pattern. The chosen section and its indicator image
        // become VISIBLE, the other two become GONE, and the chosen title gets the MAX_MORE
        // dimension while the others get MAX_VALUE. Unit 0 in setTextSize is COMPLEX_UNIT_PX,
        // matching getDimension, which returns pixels.
        switch (view.getId()){
            case R.id.share_kehu_number://点击鲁栏，查看客户数量
                Intent intent = new Intent(mContext, IndexFrendsActivity.class);
                // The extra is passed as a fixed value that the target activity reads.
                intent.putExtra("msg1", 52);
                mContext.startActivity(intent);
                break;
            case R.id.btn_go_ta_say_say://点击分享
                goMyRualShare();
                break;
            case R.id.iv_cancel:
                dismiss();
                break;
            case R.id.rl_rule://点击规则
                rlWebView.setVisibility(View.VISIBLE);
                ivNameRual.setVisibility(View.VISIBLE);
                tvNameRual.setTextSize(0, mContext.getResources().getDimension(LablesUtils.MAX_MORE ));
                rlRealTimeRanking.setVisibility(View.GONE);
                ivNameRanking.setVisibility(View.GONE);
                tvNameRanking.setTextSize(0, mContext.getResources().getDimension(LablesUtils.MAX_VALUE ));
                rlMyRuanlChile.setVisibility(View.GONE);
                ivNameMy.setVisibility(View.GONE);
                tvNameMy.setTextSize(0, mContext.getResources().getDimension(LablesUtils.MAX_VALUE ));
                // Calls loadUrl again, so the rules page is re-requested each time this tab is
                // chosen.
                initViews();
                break;
            case R.id.rl_ranking://点击排行版
                mPullScrorView.getRefreshableView().smoothScrollTo(0, 0);
                rlWebView.setVisibility(View.GONE);
                ivNameRual.setVisibility(View.GONE);
                tvNameRual.setTextSize(0, mContext.getResources().getDimension(LablesUtils.MAX_VALUE ));
                rlRealTimeRanking.setVisibility(View.VISIBLE);
                ivNameRanking.setVisibility(View.VISIBLE);
                tvNameRanking.setTextSize(0, mContext.getResources().getDimension(LablesUtils.MAX_MORE ));
                rlMyRuanlChile.setVisibility(View.GONE);
                ivNameMy.setVisibility(View.GONE);
                tvNameMy.setTextSize(0, mContext.getResources().getDimension(LablesUtils.MAX_VALUE ));
                // Resetting to page 1 makes setRealTimeRankingData replace the list instead of
                // appending to it. Reopening the tab therefore never shows rows twice.
                current = 1;
                getDataMessageList();
                break;
            case R.id.rl_my_rual://点击我的鲁栏
                rlWebView.setVisibility(View.GONE);
                ivNameRual.setVisibility(View.GONE);
                tvNameRual.setTextSize(0, mContext.getResources().getDimension(LablesUtils.MAX_VALUE ));
                rlRealTimeRanking.setVisibility(View.GONE);
                ivNameRanking.setVisibility(View.GONE);
                tvNameRanking.setTextSize(0, mContext.getResources().getDimension(LablesUtils.MAX_VALUE ));
                rlMyRuanlChile.setVisibility(View.VISIBLE);
                ivNameMy.setVisibility(View.VISIBLE);
                tvNameMy.setTextSize(0, mContext.getResources().getDimension(LablesUtils.MAX_MORE ));
                // The stats are refetched on every visit to this tab; nothing is cached between
                // visits.
                getDataByUserId();
                break;
            case R.id.miv_real_time_ranking_photo://点击排行榜里面，自己的头像，进入自己的个人主页
                // There is nothing to open until page 1 has supplied a header entry with at least
                // one field.
                if (jsonMap == null || jsonMap.size() == 0) {
                    return;
                }
                Intent goIntent = new Intent(mContext, HomePageActivity.class);
                goIntent.putExtra("type", 1);
                goIntent.putExtra("userId", jsonMap.getStringNoNull("userId"));
                mContext.startActivity(goIntent);
                dismiss();
                break;
        }
    }

    /**
     * Holds the QR image path, or stays empty until a successful reply. Readers test it with
     * TextUtils.isEmpty.
     */
    String sxingPaht="";//用户的二维码的图片
    /**
     * Posts the current user id. On status "0" it reads the first element of the returned list and
     * takes its "Path". If the list is empty or that element has no fields, sxingPaht is left as
     * it was. Any other status shows the server message as a toast.
     */
    public void getUserSxing(){
        Map<String,Object> params= new HashMap<>();
        params.put("Params_key",ParamsConfing.typeData);
        params.put("userId",mContext.getMyApplication().getUserId_2());
        MyUtils.toLo("获得用户的二维码；；"+new JsonMapOrListJsonMap2JsonUtil<>().map2Json(params));
        GetDataUtil getDataUtil=new GetDataUtil(new GetDataUtil.ICallBackResult() {
            @Override
            public void resultReturnSuccess(int tag, SingletEntity entity) {
                Integer satue=tag;
                String status=entity.getCode();//状态
                String msg=entity.getMsg();//内容
                Object data=entity.getInfo();//数据
                if("0".equals(status)){
                    List<JsonMap<String,Object>> myDataubngDatas=JsonParseHelper.getList_JsonMap(entity.getInfo());
                    if(myDataubngDatas.size()!=0){
                        JsonMap<String, Object> uer=myDataubngDatas.get(0);
                        if(uer.size()>0){
                            sxingPaht=uer.getStringNoNull("Path");//图片
                        }
                    }
                }else{
                    mContext.toast.showToast(msg);
                }
            }

            @Override
            public void resultReturnError(int tag, Response response, Exception e) {
                ShowGetDataError.showNetError(mContext);
            }

            @Override
            public void resultFinally(int tag, String smsg) {

            }
        });
        getDataUtil.doPost(GetDataConfing.Action_GetUserSxingPath,ParamsConfing.typeData,params,1);
    }

    Dialog dialog;
    /**
     * 弹出分享方式选择框
     */
    public void goMyRualShare(){
        // One dialog instance is reused across calls. Its content view is re-inflated and the
        // listeners re-attached on each call.
        if(myRualDialog==null){
            myRualDialog = new Dialog(mContext, R.style.MyDialogStyle);
        }
        myRualDialog.setCanceledOnTouchOutside(false);
        myRualDialog.setCancelable(true);
        View popupWindow_view = LayoutInflater.from(mContext).inflate(R.layout.activity_key_share, null);
        myRualDialog.setContentView(popupWindow_view);

        Window dialogWindow = myRualDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The dialog spans the full screen width, for example 1080 px on a 1080 px wide display.
        int screenWidth=mContext.getWindowManager().getDefaultDisplay().getWidth();
        lp.width = screenWidth;
        dialogWindow.setAttributes(lp);

        LinearLayout llWeiChat=(LinearLayout) popupWindow_view.findViewById(R.id.ll_wei_chat);
        LinearLayout llPengQuan=(LinearLayout) popupWindow_view.findViewById(R.id.ll_peng_quan);
        LinearLayout llSignalCommunication=(LinearLayout) popupWindow_view.findViewById(R.id.ll_signal_communication);
        LinearLayout llSannerSxing=(LinearLayout) popupWindow_view.findViewById(R.id.ll_sanner_sxing);
        LinearLayout llDownLoadSxing=(LinearLayout) popupWindow_view.findViewById(R.id.ll_down_load_sxing);
        LinearLayout llCopyLink=(LinearLayout) popupWindow_view.findViewById(R.id.ll_copy_link);
        RelativeLayout rlCannale=(RelativeLayout) popupWindow_view.findViewById(R.id.ll_cancal_popup);
        llWeiChat.setOnClickListener(popopWindowOnclicker);
        llPengQuan.setOnClickListener(popopWindowOnclicker);
        llSignalCommunication.setOnClickListener(popopWindowOnclicker);
        llSannerSxing.setOnClickListener(popopWindowOnclicker);
        llDownLoadSxing.setOnClickListener(popopWindowOnclicker);
        llCopyLink.setOnClickListener(popopWindowOnclicker);
        rlCannale.setOnClickListener(popopWindowOnclicker);

        // The isShowing check keeps a second tap from calling show on a dialog already on screen.
        if(!myRualDialog.isShowing()){
            myRualDialog.show();
        }

    }

    private Dialog myRualDialog;
    /**
     * Each branch except copy-link closes the share dialog after acting. Copy-link leaves the
     * dialog open and shows a confirmation toast. The two first branches pass type 1 or 2 on to
     * isBackEdit(String,int) and then to shareWeixin.
     */
    public View.OnClickListener popopWindowOnclicker = new View.OnClickListener() {

        public void onClick(View v) {

            switch (v.getId()) {
                case R.id.ll_wei_chat://微信好友
                    isBackEdit("'示例应用'想要打开'微信'",1);
                    myRualDialog.dismiss();
                    break;
                case R.id.ll_peng_quan://朋友圈
                    isBackEdit("'示例应用'想要打开'微信'",2);
                    myRualDialog.dismiss();
                    break;
                case R.id.ll_signal_communication://内部通讯
                    Intent intent = new Intent(mContext, ContactsFriendsActivity.class);
                    mContext.startActivity(intent);
                    myRualDialog.dismiss();
                    break;
                case R.id.ll_sanner_sxing://生成二维码
                    isBackEdit();
                    myRualDialog.dismiss();
                    break;
                case R.id.ll_down_load_sxing://保存二维码
                    downLoadImage();
                    myRualDialog.dismiss();
                    break;
                case R.id.ll_copy_link://复制链接
                    ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                    // The copied link is the base address plus the user's invite info from the
                    // application object, the same link that shareWeixin builds.
                    cm.setText("http://wap.example:8081/Discover/?userInvite="+mContext.getMyApplication().getUserInviteInfo());
                    MyUtils.initToast(mContext,"成功复制到剪切板");
                    break;
                case R.id.ll_cancal_popup://取消弹出
                    myRualDialog.dismiss();
                    break;
            }
        }

    };
    /**
     * Shows a confirm dialog whose button labels depend on type. Type 0 gets cancel/save and any
     * other type gets open/cancel. Only the left button of a non-zero type does more than close,
     * by calling shareWeixin(type).
     */
    public void isBackEdit(String title,final int type) {
        if(dialog==null){
            dialog = new Dialog(mContext, R.style.MyDialogStyle);
        }
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_dialog_is_back1, null);
        TextView tvLift=(TextView) view.findViewById(R.id.exit_cancel);
        TextView tvRight=(TextView) view.findViewById(R.id.exit_sure);
        TextView tvTitle=(TextView) view.findViewById(R.id.total_text);
        tvTitle.setText(title);
        if(type==0){
            tvLift.setText("取消");
            tvRight.setText("保存");
        }else{
            tvLift.setText("打开");
            tvRight.setText("取消");
        }
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        int screenWidth=mContext.getWindowManager().getDefaultDisplay().getWidth();
        // The dialog takes 80% of the screen width, truncated: 1080 px gives 864 px.
        lp.width = (int) (screenWidth*0.8);
        dialogWindow.setAttributes(lp);


        tvLift.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // cancel runs before the share call, so the confirm dialog is gone before the
                // share flow starts.
                dialog.cancel();
                if(type==0){
                }else{

                    shareWeixin(type);
                }
            }
        });

        tvRight.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                dialog.cancel();
                if(type==0){

                }else{
                }
            }
        });
        if(!dialog.isShowing()){
            dialog.show();
        }
    }
    Dialog sxingDialog;
    /**
     * Shows the user's name and the QR image from sxingPaht. With an empty path, no load is issued
     * and the ImageView keeps whatever the layout gives it.
     */
    public void isBackEdit() {
        if(sxingDialog==null){
            sxingDialog = new Dialog(mContext, R.style.MyDialogStyle);
        }
        sxingDialog.setCanceledOnTouchOutside(false);
        sxingDialog.setCancelable(true);
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_dialog_sxing, null);
        LinearLayout llCancel=(LinearLayout) view.findViewById(R.id.exit_cancel);
        TextView tvUserName=(TextView) view.findViewById(R.id.tv_user_name);
        ImageView ivSxing=(ImageView) view.findViewById(R.id.iv_sxing);
        tvUserName.setText(mContext.getMyApplication().getUserName());
        if(!TextUtils.isEmpty(sxingPaht)){
            // NO_CACHE and NO_STORE make Picasso skip its memory cache both ways, so each opening
            // fetches the image again. banner_1 is shown while loading and if loading fails.
            Picasso.with(mContext).load(sxingPaht).placeholder(R.drawable.banner_1).error(R.drawable.banner_1).memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).into(ivSxing);
        }
        sxingDialog.setContentView(view);
        Window dialogWindow = sxingDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        int screenWidth=mContext.getWindowManager().getDefaultDisplay().getWidth();
        // Width is a fixed fraction of the screen, cast down: 1080 px × 0.8373333333333334 =
        // 904.32, giving 904 px.
        lp.width = (int) (screenWidth*0.8373333333333334);
        dialogWindow.setAttributes(lp);

        llCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                sxingDialog.cancel();
            }
        });
        if(!sxingDialog.isShowing()){
            sxingDialog.show();
        }
    }

    /**
     * Builds the title, text and invite link, then maps type 1 to a final goShare argument of 0
     * and type 2 to 1. Any other type falls through without sharing.
     */
    public void shareWeixin(int type){
        String title = " — 示例应用";

        String sharetitle=title;
        String content="示例应用，最新最潮最好玩的女性健康社区~这么高逼格的情趣用品你见过吗";
        String linkUrl="http://wap.example:8081/Discover/?userInvite="+mContext.getMyApplication().getUserInviteInfo();
        MyUtils.toLo("处理过的网址"+linkUrl);
        switch(type){
            case 1:
                mContext.getMyApplication().goShare(mContext,content,sharetitle,linkUrl,1,"",0);
                break;
            case 2:
                mContext.getMyApplication().goShare(mContext,content,sharetitle,linkUrl,1,"",1);
                break;
        }

    }

    /**
     * Silently does nothing when sxingPaht is empty. Otherwise it downloads the image as a Bitmap
     * and saves it from the response callback.
     */
    private void downLoadImage(){

        if(!TextUtils.isEmpty(sxingPaht)){
            OkHttpUtils.get().url(sxingPaht).build().execute(new BitmapCallback() {
                @Override
                public void onError(Call call, Exception e) {
                    mContext.toast.showToast("保存失败");
                }
                @Override
                public void onResponse(Bitmap bitmap) {
                    Context context=mContext;
                    File file;
                    // The target folder sits directly under external storage. mkdir creates only
                    // that single level.
                    File appDir = new File(Environment.getExternalStorageDirectory(),"exampleapp");
                    if(!appDir.exists()){
                        appDir.mkdir();
                    }
                    // Using the current time in milliseconds as the file name keeps repeated saves
                    // from overwriting each other, for example 1700000000000.jpg.
                    String fileName = System.currentTimeMillis()+".jpg";
                    file = new File(appDir,fileName);
                    try {
                        FileOutputStream fos = new FileOutputStream(file);
                        // JPEG at quality 100 keeps the QR image's edges as sharp as JPEG allows.
                        bitmap.compress(Bitmap.CompressFormat.JPEG,100,fos);
                        fos.flush();
                        fos.close();
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        mContext.toast.showToast("保存失败");
                        // A write failure shows the failure toast and returns before any gallery
                        // step, so no media entry is made for a missing file.
                        return;
                    } catch (IOException e) {
                        e.printStackTrace();
                        mContext.toast.showToast("保存失败");
                        return;
                    }
                    //通知图库更新
                    try {
                        // insertImage registers a copy in MediaStore. A FileNotFoundException here
                        // is only logged, and the scan broadcast and success toast still follow.
                        MediaStore.Images.Media.insertImage(context.getContentResolver(),file.getAbsolutePath(), fileName, null);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                    // The scan broadcast asks the media scanner to index the saved file at its own
                    // path.
                    context.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.parse("file://" + file.getAbsolutePath())));
                    Toast.makeText(mContext, "保存成功到：" + file.getAbsolutePath(), Toast.LENGTH_LONG).show();

                }
            });
        }
    }

    @SuppressLint("NewApi")
    public void setWindowAlpa(boolean isopen){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            final Window window = mContext.getWindow();
            final WindowManager.LayoutParams lp = window.getAttributes();
            // FLAG_DIM_BEHIND is set on both the opening and closing runs.
            window.setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            ValueAnimator animator = null;
            if (isopen) {
                animator = ValueAnimator.ofFloat(1.0f, 0.5f);
            } else {
                animator = ValueAnimator.ofFloat(0.5f, 1.0f);
            }
            animator.setDuration(400);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @TargetApi(Build.VERSION_CODES.HONEYCOMB)
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float alpha = (Float) animation.getAnimatedValue();
                    lp.alpha = alpha;
                    window.setAttributes(lp);
                }
            });
            animator.start();
        }

    }
    /**
     * Configures the rules WebView with JavaScript on, file access off and zoom controls off, then
     * loads the rules page.
     */
    private void initViews() {
        webView.getSettings().setJavaScriptEnabled(true);//设置支持javaScript
        webView.getSettings().setAllowFileAccess(false);//禁止访问文件
        //关闭webView 的内置缩放功能
        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setUseWideViewPort(false);
        // With wide viewport off and overview mode on, the page is laid out to the view's own
        // width.
        webView.getSettings().setLoadWithOverviewMode(true);

        webView.loadUrl("http://wap.example:8081//App/SpreadEnvoy");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
            }

            @TargetApi(Build.VERSION_CODES.KITKAT)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true claims every navigation without loading it, so link taps inside
                // the rules page stay on that page.
                return true;
            }
        });
    }


    /**
     * Requests one page of 10 rows for the current user, using the current value of current. Both
     * outcomes end in resultFinally, which stops the pull indicator.
     */
    private void getDataMessageList() {//排行榜
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("Params_key",ParamsConfing.typeData);
        params.put("userId",mContext.getMyApplication().getUserId_2());
        params.put("pageIndex",current);
        params.put("pageSize",10);
        MyUtils.toLo("分享大咖的的排行数据"+new JsonMapOrListJsonMap2JsonUtil<>().map2Json(params));
        GetDataUtil getDataUtil = new GetDataUtil(
                new GetDataUtil.ICallBackResult() {
                    @Override
                    public void resultReturnSuccess(int tag,
                                                    SingletEntity entity) {
                        String msg = entity.getMsg();// 内容
                        String code = entity.getCode();// 状态
                        Object info = entity.getInfo();// 数据
                        // A non-zero status shows the message but still passes the info on.
                        // setRealTimeRankingData then handles an empty or missing payload.
                        if (!"0".equals(code)) {
                            mContext.toast.showToast(msg);
                        }
                        JsonMap<String, Object> dataList = JsonParseHelper
                                .getJsonMap(entity.getInfo());
                        setRealTimeRankingData(dataList);
                    }

                    @Override
                    public void resultReturnError(int tag, Response response,
                                                  Exception e) {
                        // Rolling back the page index means the next pull-up asks for the same
                        // page again, so no page is skipped after a failure.
                        if (current > 1) {
                            current--;
                        }
                        ShowGetDataError.showNetError(mContext);
                    }



                    @Override
                    public void resultFinally(int tag, String smsg) {
                        mPullScrorView.onRefreshComplete();
                    }
                });
        getDataUtil.doPost(GetDataConfing.Action_ShareDrenPaiHang, ParamsConfing.typeData, params, 1);
    }
    /**
     * On page 1, empty data hides the whole ranking section. Otherwise the rows under "dataList"
     * replace the list and the first row becomes the header entry, but only when more than one row
     * came back. Later pages append their rows, and an empty later page changes nothing.
     */
    public void setRealTimeRankingData(JsonMap<String, Object> realTimeRankingData){
        if(current==1){
            if(realTimeRankingData == null || realTimeRankingData.size() == 0){
                rlRealTimeRanking.setVisibility(View.GONE);
            }else{
                mRealTImeRankingData = realTimeRankingData.getList_JsonMap("dataList");
                int size=mRealTImeRankingData.size();
                jsonMap=new JsonMap<>();
                if(size>1){
                    jsonMap.put("photo",mRealTImeRankingData.get(0).getStringNoNull("photo"));
                    jsonMap.put("userName",mRealTImeRankingData.get(0).getStringNoNull("userName"));
                    jsonMap.put("userId",mRealTImeRankingData.get(0).getStringNoNull("userId"));
                    // Removing the header row keeps it out of the adapter's list. With exactly one
                    // row, the header stays empty and that row remains in the list.
                    mRealTImeRankingData.remove(0);
                }
                adapter.setRealTimeRankingData(mRealTImeRankingData);
                String photo = jsonMap.getStringNoNull("photo");
                if(!TextUtils.isEmpty(photo)){
                    Picasso.with(mContext).load(photo).placeholder(R.drawable.userface).error(R.drawable.userface).transform(new CircleTransform()).into(mivRealTimePhoto);
                }
            }
        }else if(realTimeRankingData != null && realTimeRankingData.size() != 0){
            List<JsonMap<String, Object>> mData = realTimeRankingData.getList_JsonMap("dataList");
            mRealTImeRankingData.addAll(mData);
            adapter.setRealTimeRankingData(mRealTImeRankingData);
        }
        if(mRealTImeRankingData==null||mRealTImeRankingData.size()==0){
            return;
        }
        if(mRealTImeRankingData.size()>100){
            // The rank text is the list size plus one. For example, page 1 returns 10 rows, the
            // header takes one, 9 remain and the text shows 10. After page 2 adds 10 more, 19
            // remain and it shows 20. Above 100 rows, the note about showing only the top 100 is
            // appended.
            tvRealTimeRankingNumber.setText("当前排名："+(mRealTImeRankingData.size()+1)+"位（只显示前100名）");
        }else{
            tvRealTimeRankingNumber.setText("当前排名："+(mRealTImeRankingData.size()+1)+"位");
        }
    }

    //根据用户的id查询我的鲁栏数据
    private void getDataByUserId() {
        // The same user id is sent as both userId and myUserId.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("Params_key",ParamsConfing.typeData);
        params.put("userId",mContext.getMyApplication().getUserId_2());
        params.put("myUserId",mContext.getMyApplication().getUserId_2());
        MyUtils.toLo("aaaaaaa"+new JsonMapOrListJsonMap2JsonUtil<>().map2Json(params));
        GetDataUtil getDataUtil = new GetDataUtil(new GetDataUtil.ICallBackResult() {
            @Override
            public void resultReturnSuccess(int tag, SingletEntity entity) {
                String msg = entity.getMsg();// 内容
                Object data = entity.getInfo();// 数据
                String code = entity.getCode();// 状态
                // As with the ranking call, a non-zero status only shows the message. The info is
                // still parsed and applied.
                if (!"0".equals(code)) {
                    mContext.toast.showToast(msg);
                }
                JsonMap<String, Object> dataList = JsonParseHelper.getJsonMap(entity.getInfo());
                setMyRualData(dataList);
            }

            @Override
            public void resultReturnError(int tag, Response response, Exception e) {
                ShowGetDataError.showNetError(mContext);
            }
            @Override
            public void resultFinally(int tag, String smsg) {
            }
        });
        getDataUtil.doPost(GetDataConfing.Action_GetDataHomePager, ParamsConfing.typeData, params, 1);
    }

    /**
     * Fills the six stat fields from the reply. The three daily values get a leading "+", and the
     * money values use two decimals.
     */
    public void setMyRualData(JsonMap<String, Object> myRualData){
        String funsTodayNum = myRualData.getStringNoNull("funsTodayNum");//今日新增客户数量
        tvMyRualCustomerNumber.setText("+"+funsTodayNum);

        double orderTodayMoney = myRualData.getDouble("OrderTodayMoney");//今日新增销售额
        // At least one integer digit and exactly two decimals: 3.5 becomes "3.50" and 0.125
        // becomes "0.12" under the default HALF_EVEN rounding.
        DecimalFormat df=new DecimalFormat("######0.00");
        tvMyRualSaleNumber.setText("+"+df.format(orderTodayMoney));

        double commisionTodayMoney = myRualData.getDouble("CommisionTodayMoney");//今日新增返利
        tvMyRualReturnMoneyNumber.setText("+"+df.format(commisionTodayMoney));

        int funsNum = myRualData.getInt("funsNum");//共享客户
        tvMyRualSharedCustomerNumber.setText(""+funsNum);

        double orderTotalMoney = myRualData.getDouble("OrderTotalMoney");//总销售额
        // A total of exactly zero shows "0" instead of "0.00". Any other value, even 0.001, goes
        // through the formatter and shows "0.00".
        if(orderTotalMoney == 0.00){
            tvMyRualTotalSaleNumber.setText("0");
        }else{
            tvMyRualTotalSaleNumber.setText(df.format(orderTotalMoney));
        }

        double commisionTotalMoney = myRualData.getDouble("CommisionTotalMoney");//首页分成
        if(commisionTotalMoney == 0.00){
            tvMyRualHomePagerShareBonusNumber.setText("0");
        }else{
            tvMyRualHomePagerShareBonusNumber.setText(df.format(commisionTotalMoney));
        }
    }

    @Override
    public void dismiss(){
        super.dismiss();
    }
    /**
     * Stores v's on-screen position in mLocation, then anchors the popup just below v.
     */
    public void show(View v){
        v.getLocationOnScreen(mLocation);
        this.showAsDropDown(v);
    }
    private final int[] mLocation = new int[2];
}
