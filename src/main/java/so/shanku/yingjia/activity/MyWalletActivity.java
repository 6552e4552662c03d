/*
 * Shows the user's wallet: the account balance and the withdrawable bonus amount, both fetched
 * again on every onResume by two POST requests. The two requests share one callback, which tells
 * their responses apart by request code and writes each formatted amount into its own text view. A
 * "more" popup menu, rebuilt on each open, sends the user to detail, management, bonus withdrawal,
 * top-up or help screens. The window dims while the popup is open. The header's height is scaled
 * from the screen width.
 */
package so.shanku.yingjia.activity;

import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import aym.util.json.JsonMap;
import aym.util.json.JsonMapOrListJsonMap2JsonUtil;
import aym.util.json.JsonParseHelper;

import com.example.mylibrary.view.httputils.GetDataUtil;
import com.example.mylibrary.view.httputils.SingletEntity;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.annotation.view.ViewInject;

import okhttp3.Response;

import so.shanku.yingjia.MyActivity;
import so.shanku.yingjia.R;
import so.shanku.yingjia.util.getdata.GetDataConfing;
import so.shanku.yingjia.util.getdata.MyUtils;
import so.shanku.yingjia.util.getdata.ParamsConfing;
import so.shanku.yingjia.util.getdata.ShowGetDataError;

/**
 * 我的钱包
 */
public class MyWalletActivity extends MyActivity{

    /**
     * Header layout whose height onCreate sets from the screen width.
     */
    @ViewInject(id = R.id.mywallet_ll)RelativeLayout rl_bg_bg;
	/**
	 * The click attribute names the public handler method below that this button calls (Recharge);
	 * the other injected views follow the same pattern.
	 */
	@ViewInject(click = "Recharge", id = R.id.mywallet_btn_recharge)
	private Button btnRecharge;
	@ViewInject(click = "chongZhi", id = R.id.chongzhi)
	private Button btn_chaong;
	@ViewInject(click = "GoBack", id = R.id.mywallet_iv_back)
	private ImageView ivBack;
	@ViewInject(click = "GoMore", id = R.id.mywallet_iv_more)
	private ImageView ivMore;
	//popupwindow中的控件
	private TextView tvDetail, tvManage, tvCancel, tvHelp,tvJiangjian,tvTopTo;
	@ViewInject(id = R.id.mywallet_tv_havemoney_value)
	private TextView tvHaveMoney;//账户金额
	@ViewInject(id=R.id.tv_jiangjin_to_cash ) private TextView tvJiangToCash;//奖金可提现金额
	/**
	 * Null until GoMore first runs, then replaced by a new popup on every GoMore call.
	 */
	private PopupWindow window;
	/**
	 * Withdrawable bonus from the latest CODE_REQUEST_MM response; it stays 0.0 until that
	 * response arrives and is passed on as the "msg1" extra.
	 */
	private double mygetMoney ;
	/**
	 * Request codes go to doPost and come back as the callback's type, so the shared callback
	 * knows which response it got.
	 */
	private static final int CODE_REQUEST_MM = 13;

	private static final int CODE_REQUEST_MONEY = 12;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mywallet);
        // Header height is the screen width times a fixed factor, truncated: a 1080 px wide screen
        // gives 637.08, so 637 px.
        ViewGroup.LayoutParams vl = rl_bg_bg.getLayoutParams();
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        double h = width * 0.5898876404494382;
        vl.height = (int)h;
        rl_bg_bg.setLayoutParams(vl);
    }

@Override
protected  void onResume() {
	super.onResume();
	// Both values are reloaded on every resume, so they are fresh after returning from top-up or
	// withdrawal screens; the responses may arrive in either order.
	getMyWalletData();
	getMyWallet();
}

	/**
	 * One listener serves all six popup text views and picks the action by object equality with
	 * the view fields GoMore last assigned.
	 */
	private View.OnClickListener clickListener = new    View.OnClickListener() {
		public void onClick(View v) {
			if (v.equals(tvDetail)) {
				window.dismiss();
				Intent intent = new Intent(MyWalletActivity.this, PayDetailActivity.class);
				startActivity(intent);
			} else if (v.equals(tvManage)) {
				window.dismiss();
				Intent intent = new Intent(MyWalletActivity.this, PayManageActivity.class);
				startActivity(intent);
			}else if(v.equals(tvCancel)){
				window.dismiss();
			}else if(v.equals(tvJiangjian)){
				// The amount forwarded is whatever mygetMoney holds now, so it can be 0.0 if the
				// bonus response has not arrived yet.
				Intent intent = new Intent(MyWalletActivity.this,GetCaschActivity.class);
				intent.putExtra("msg1",mygetMoney);
				startActivity(intent);
				window.dismiss();
			}else if(v.equals(tvTopTo)){
				Intent intent = new Intent(MyWalletActivity.this,TopUpActivity.class);
				startActivity(intent);
				window.dismiss();
			}
			else {
				// Only tvHelp reaches this branch, because it is the one popup view not matched
				// above; it opens UserAboutActivity with type 2.
				Intent intent = new Intent(MyWalletActivity.this,UserAboutActivity.class);
				intent.putExtra("type",2);
				startActivity(intent);
				window.dismiss();
			}
		}
	};

	/**
	 * 返回
	 * 
	 * @param v
	 */
	public void GoBack(View v) {
		finish();
	}
    

	/**
	 * 显示popupwindow
	 * 
	 * @param v
	 */
	public void GoMore(View v) {
		// The recharge button is used only as an anchor; the popup is placed at the bottom of the
		// screen.
		View parentView = findViewById(R.id.mywallet_btn_recharge);
		
		// Inflated again on each call, so the view fields always refer to the newest popup's
		// views.
		View view = getLayoutInflater().inflate(
				R.layout.layout_mywallet_more, null);
		tvDetail = (TextView) view
				.findViewById(R.id.mywallet_more_ppw_tv_detail);
		tvManage = (TextView) view
				.findViewById(R.id.mywallet_more_ppw_tv_manage);
		tvCancel = (TextView) view
				.findViewById(R.id.mywallet_more_ppw_tv_cancel);
		tvHelp = (TextView) view
				.findViewById(R.id.mywallet_more_help );//帮助
		tvJiangjian= (TextView) view.findViewById(R.id.mywallet_more_cash_jiangjin);//奖金提现
		tvTopTo = (TextView) view.findViewById(R.id.top_up_activity);//充值


		tvDetail.setOnClickListener(clickListener);
		tvManage.setOnClickListener(clickListener);
		tvCancel.setOnClickListener(clickListener);
		tvHelp.setOnClickListener(clickListener);
		tvJiangjian.setOnClickListener(clickListener);
		tvTopTo.setOnClickListener(clickListener);
		
		window = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		window.setAnimationStyle(R.style.popwindow_anim_style);
		// A background drawable is set together with outside-touchable, so touches outside the
		// popup close it.
		window.setBackgroundDrawable(new BitmapDrawable());
		window.setFocusable(true);//在此处设为true，点back键也可以退出
		window.setOutsideTouchable(true);
		// However the popup closes, this listener fades the window back to full brightness.
		window.setOnDismissListener(new PopupWindow.OnDismissListener() {
			public void onDismiss() {
				setWindowAlpa(false);
			}
		});

		window.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
		setWindowAlpa(true);
	}

	/**
	 * 弹出窗，透明
	 * @param isopen
     */
	public void setWindowAlpa(boolean isopen) {
		// Below Honeycomb, ValueAnimator is not available, so no dimming happens at all.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			final Window window = getWindow();
			final WindowManager.LayoutParams lp = window.getAttributes();
			// The dim-behind flag is set on every call and is never cleared here.
			window.setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND,
					WindowManager.LayoutParams.FLAG_DIM_BEHIND);
			ValueAnimator animator;
			if (isopen) {
				// Opening fades the window alpha from 1.0 to 0.5 over 400 ms; closing runs the
				// same fade in reverse.
				animator = ValueAnimator.ofFloat(1.0F, 0.5F);
			} else {
				animator = ValueAnimator.ofFloat(0.5F, 1.0F);
			}
			animator.setDuration(400);
			animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
				@TargetApi(Build.VERSION_CODES.HONEYCOMB)
				public void onAnimationUpdate(ValueAnimator animation) {
					float f = Float.parseFloat(animation.getAnimatedValue().toString());
					// The one LayoutParams object read before the animation is changed on each
					// frame and applied again to the window.
					lp.alpha = f;
					window.setAttributes(lp);
				}
			});
			animator.start();
		}
	}

	/**
	 * 充值
	 * 
	 * @param v
	 */
	public void chongZhi(View v){
		// Opens top-up and also closes the popup if one was ever created.
		Intent intent = new Intent(MyWalletActivity.this, TopUpActivity.class);
		startActivity(intent);
		if (window != null) {
			window.dismiss();
		}
	}


	public void Recharge(View v) {

		// Adding a card needs a payment password; without one, the user is sent to set it first,
		// with issetting true.
		if(getMyApplication().getIsSettingPwd()){

			Intent intent = new Intent(MyWalletActivity.this, AddCardActivity.class);
			startActivity(intent);
		}else{
			Toast.makeText(this, "请先设置支付密码", Toast.LENGTH_SHORT).show();
			Intent intent = new Intent(MyWalletActivity.this, SetPayPwdActivity1.class);
			intent.putExtra("issetting",true);
			startActivity(intent);
		}
	}


	/**
	 * Shared by both wallet requests; the type argument is the request code given to doPost.
	 */
	GetDataUtil.ICallBackResult callBacks= new GetDataUtil.ICallBackResult() {

		@Override
		public void resultReturnSuccess(int type, SingletEntity singletEntity) {
			Integer typeCode = type;
			String code = singletEntity.getCode();
			String msg = singletEntity.getMsg();
			Object info = singletEntity.getInfo();
			// Any server code other than "0" is ignored without a message.
			if("0".equals(code)){
				if (typeCode == CODE_REQUEST_MONEY){
					//账户余额
					JsonMap<String,Object> Info = null;
					// Only the first entry of the returned info list is read.
					List<JsonMap<String, Object>> jsonMap_list_jsonMap = JsonParseHelper.getList_JsonMap(
							singletEntity.getInfo());
					Info =  jsonMap_list_jsonMap.get(0);

					double havemoney = Info.getDouble("canUseCashAmount");
					// At least one integer digit and exactly two decimals: 3.456 shows as "3.46"
					// and 0.5 as "0.50".
					DecimalFormat df = new DecimalFormat("######0.00");
					tvHaveMoney.setText(df.format(havemoney));

				}
				if (typeCode == CODE_REQUEST_MM){
					//可体现的钱
					JsonMap<String,Object> Info = null;
					List<JsonMap<String, Object>> jsonMap_list_jsonMap = JsonParseHelper.getList_JsonMap(
							singletEntity.getInfo());
					Info =  jsonMap_list_jsonMap.get(0);
					DecimalFormat df = new DecimalFormat("######0.00");
					// Kept in a field so the popup's bonus-withdrawal item can forward it.
					mygetMoney = Info.getDouble("AvailableMoney");
					 tvJiangToCash.setText(df.format(mygetMoney));


				}

			}
		}

		@Override
		public void resultReturnError(int type, Response response, Exception e) {
			ShowGetDataError.showNetError(MyWalletActivity.this);
		}
		@Override
		public void resultFinally(int type, String jsonString) {
			// Runs after both success and error, so the loading indicator is always hidden.
			loadingToast.dismiss();
		}
	};


	/**
	 * 账户余额
	 */
	private void getMyWalletData() {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("Params_key", "UserName");
		params.put("userName", getMyApplication().getUserName());
		// Logs the request parameters as JSON.
		MyUtils.toLo("我的钱包请求数据" + new JsonMapOrListJsonMap2JsonUtil().map2Json(params));
		GetDataUtil mGetDataUtil = new GetDataUtil(callBacks);
		mGetDataUtil.doPost(GetDataConfing.Action_MyWalletGet, "UserName", params, CODE_REQUEST_MONEY);

	}


	/**
	 * 可体现的奖金
	 */
	private void getMyWallet() {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("Params_key", "data");
		params.put("userName", getMyApplication().getUserName());
		MyUtils.toLo("我的钱包请求数据" + new JsonMapOrListJsonMap2JsonUtil().map2Json(params));
		GetDataUtil mGetDataUtil = new GetDataUtil(callBacks);
		mGetDataUtil.doPost(GetDataConfing.Action_MyWalletGetDeata, ParamsConfing.typeData, params, CODE_REQUEST_MM);

	}
	
}
