/*
 * Lets the user pick one of three payment methods (codes 1, 9 and 4), highlights the choice and
 * hands it back to the calling screen. onCreate reads the preselected code from the "msg1" extra
 * and, from "payMy", whether the wallet balance is enough, then setOnclik paints the starting
 * selection. A tap on a row goes through Myclick, which either returns the code under "result"
 * with result code PAY_RESULT and closes, or sends the user to set a pay password or to the top-up
 * dialog. newToPay posts a cash-payment request whose reply is handled by callBacks.
 */
package so.shanku.yingjia.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import aym.util.getservicesdata.GetServicesDataQueue;
import aym.util.getservicesdata.GetServicesDataUtil;
import aym.util.json.JsonMap;
import aym.util.json.JsonMapOrListJsonMap2JsonUtil;
import aym.util.json.JsonParseHelper;

import com.example.mylibrary.view.httputils.GetDataUtil;
import com.example.mylibrary.view.httputils.SingletEntity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.annotation.view.ViewInject;

import okhttp3.Response;

import so.shanku.yingjia.PublicTopActivity;
import so.shanku.yingjia.R;
import so.shanku.yingjia.util.getdata.MyUtils;
import so.shanku.yingjia.util.getdata.ParamsConfing;
import so.shanku.yingjia.util.getdata.ShowGetDataError;

public class PayMoneyActivity extends PublicTopActivity {

	/**
	 * Current method code, read by newToPay and set by the click handler. It defaults to
	 * PAY_ALIPAY.
	 */
	private int signPay = 1;
	
	@ViewInject(id = R.id.my_wallet_number)
	private TextView tvMyWallet;
	
	@ViewInject(id = R.id.tv_alipay_img)
	private TextView tvAlipay;
	
	@ViewInject(id = R.id.tv_mywallet_img)
	private TextView tvMyWellet;
	
	@ViewInject(id = R.id.tv_wechat_pay)
	private TextView tvWechat;
	/**
	 * When false, tapping the wallet row opens the top-up dialog instead of selecting the wallet.
	 */
	private boolean payMy ;
	
	@ViewInject(id = R.id.no_chose_my)
	RelativeLayout rlNoChoseMy;
	
	
	//支付宝
	public final static int PAY_ALIPAY = 1;
	//微信支付
	public final static int PAY_WECHAT = 9;
	//我的钱包
	public final static int PAY_MYWALLET = 4;
	//返回的值
	public final static int PAY_RESULT = 22;
	
	/**
	 * Refreshed from the application on each wallet tap and read straight after.
	 */
	private boolean isSettingpwd;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_money);
		setAllTitle(true, R.string.pay_way, false, 0 , false, 0, null);
		signPay = 1;
		// If the "msg1" extra is missing, signPay stays 1, so Alipay is shown as selected.
		payMy = getIntent().getBooleanExtra("payMy", false);
		signPay = getIntent().getIntExtra("msg1", 1);
		// Only the wallet label differs between the branches; rlNoChoseMy is hidden in both.
		if (payMy) {
			tvMyWallet.setText("我的钱包");
			rlNoChoseMy.setVisibility(View.GONE);
		} else {
			tvMyWallet.setText("我的钱包(余额不足)");
			rlNoChoseMy.setVisibility(View.GONE);
		}
		Myclick myClick = new Myclick();
		//支付宝
		LinearLayout tabAlipay = (LinearLayout) findViewById(R.id.ll_pay_way_alipay);
		//微信支付
		LinearLayout tabWechat = (LinearLayout) findViewById(R.id.ll_pay_way_wechat);
		//我的钱包
		LinearLayout tabMyWallet = (LinearLayout) findViewById(R.id.ll_pay_way_mywallet);
		tabMyWallet.setOnClickListener(myClick);
		tabWechat.setOnClickListener(myClick);
		tabAlipay.setOnClickListener(myClick);
		// A code other than 1, 9 or 4 falls to the default branch, so no indicator is repainted
		// while signPay keeps that code.
		setOnclik(signPay);
		
	}
	
	
	/**
	 * Marks one indicator selected and the other two unselected; unlike the click handler, it
	 * neither changes signPay nor finishes.
	 */
	public void setOnclik(int id) {
		switch (id) {
		case PAY_ALIPAY:
			tvAlipay.setBackgroundResource(R.drawable.select_selected);
			tvMyWellet.setBackgroundResource(R.drawable.select_unselected);
			tvWechat.setBackgroundResource(R.drawable.select_unselected);
			break;
		case PAY_WECHAT:
			tvWechat.setBackgroundResource(R.drawable.select_selected);
			tvAlipay.setBackgroundResource(R.drawable.select_unselected);
			tvMyWellet.setBackgroundResource(R.drawable.select_unselected);
			break;
		case PAY_MYWALLET:	
			tvMyWellet.setBackgroundResource(R.drawable.select_selected);
			tvWechat.setBackgroundResource(R.drawable.select_unselected);
			tvAlipay.setBackgroundResource(R.drawable.select_unselected);
			break;
		default:
			break;
		}
	}
	
	class Myclick implements View.OnClickListener {
		@Override
		public void onClick(View view) {
			// One listener serves all three rows, so it dispatches on the tapped view's id.
			int ID = view.getId();
			switch (ID) {
			case R.id.ll_pay_way_alipay://支付宝
				tvAlipay.setBackgroundResource(R.drawable.select_selected);
				tvMyWellet.setBackgroundResource(R.drawable.select_unselected);
				tvWechat.setBackgroundResource(R.drawable.select_unselected);
				signPay = PAY_ALIPAY;
				break;
			case R.id.ll_pay_way_wechat://微信支付
				tvWechat.setBackgroundResource(R.drawable.select_selected);
				tvAlipay.setBackgroundResource(R.drawable.select_unselected);
				tvMyWellet.setBackgroundResource(R.drawable.select_unselected);
				signPay = PAY_WECHAT;
				break;
			case R.id.ll_pay_way_mywallet://我的钱包
				// The wallet can only be chosen when the balance is enough and a pay password
				// exists; if either is missing, the method returns before any result is sent, so
				// this screen stays open.
				if (payMy) {
					// 判断是否设置支付密码
					isSettingpwd = getMyApplication().getIsSettingPwd();
					if (isSettingpwd) {
						signPay = PAY_MYWALLET;
						tvMyWellet.setBackgroundResource(R.drawable.select_selected);
						tvWechat.setBackgroundResource(R.drawable.select_unselected);
						tvAlipay.setBackgroundResource(R.drawable.select_unselected);
					} else {
						//没有设置密码
						Intent intent = new Intent(PayMoneyActivity.this, SetPayPwdActivity1.class);
						intent.putExtra("msg6", "SetPay");
						intent.putExtra("issetting", true);
						// Returns without finishing, so after setting a password the user comes
						// back here and can tap the wallet row again.
						startActivity(intent);
						return;
					}
					
				} else {
					//跳转到充值界面
					goTopUp();
					return;
				}
			}
			// Reached for Alipay, WeChat and an allowed wallet choice; the caller reads the code
			// from the "result" extra, e.g. 9 for WeChat.
			Intent intent = new Intent();
			intent.putExtra("result", signPay);
			setResult(PAY_RESULT, intent);
			finish();
		}
		
	}
	
	
	/**
	 * Only the wallet code starts a server request; codes 1 and 9 do nothing here.
	 */
	public void newToPay (View view) {
		switch (signPay) {
		case PAY_ALIPAY:
			break;
		case PAY_WECHAT:
			break;
		case PAY_MYWALLET:
			
			getShoppingCatListData();
			break;
		}
	}
	
	/**
	 * 获取数据 
	 * @return void
	 */
	private void getShoppingCatListData() {
		// The loading indicator shown here is dismissed in callBacks.resultFinally, which runs
		// after success or error.
		loadingToast.show();
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("Params_key", ParamsConfing.typeData);
		params.put(ParamsConfing.payMoneyUserName, getMyApplication().getUserId_2());
		params.put(ParamsConfing.payMoneyOrderNum, "16134");
		// Logs the request parameters serialized as JSON.
		MyUtils.toLo("现金支付的数据"+ new JsonMapOrListJsonMap2JsonUtil<JsonMap<String, Object>>().map2Json(params));
		GetDataUtil gdu = new GetDataUtil(callBacks);
		// Request code 1 is passed back to each callback method.
		gdu.doPost("/ShoppingCartWebService.asmx/Getpaymoney", ParamsConfing.typeData, params, 1);
	}
	/**
	 * 返回成功的数据的处理
	 * 成功返回0，未成功的返回其他值
	 */
	GetDataUtil.ICallBackResult  callBacks = new GetDataUtil.ICallBackResult() {
		@Override
		public void resultReturnSuccess(int requestCode, SingletEntity result) {
			String Code = result.getCode();
			String Msg = result.getMsg();
			String Info = result.getInfo();
			Map<String, Object> info_map = null ;
			List<JsonMap<String, Object>> info_list = null;
			// Only code "0" counts as success. The first entry of the returned list is taken, and
			// an empty list is reported as a network error; other codes show nothing.
			if ("0".equals(Code)) {//请求成功
				info_list = JsonParseHelper.getList_JsonMap(result.getInfo());
				if (info_list.size() != 0) {
					info_map = info_list.get(0);
				} else {
					ShowGetDataError.showNetError(PayMoneyActivity.this);
				}
			}
		}
		@Override
		public void resultReturnError(int requestCode, Response response, Exception e) {
			ShowGetDataError.showNetError(PayMoneyActivity.this);
		}
		@Override
		public void resultFinally(int requestCode, String resultMsg) {
			loadingToast.dismiss();
		}
	};

	private GetServicesDataUtil.IGetServicesDataCallBack callBack = new GetServicesDataUtil.IGetServicesDataCallBack() {
		@Override
		public void onLoaded(GetServicesDataQueue entity) {
			MyUtils.toLo("现金支付的返回数据" + entity.getInfo());
			// A failed load shows the network error, and the loading indicator is dismissed
			// whether or not the load succeeded.
			if (!entity.isOk()) {
				ShowGetDataError.showNetError(PayMoneyActivity.this);
			}
			loadingToast.dismiss();
		}
	};
	
	/**
	 * Created on the first goTopUp call and reused on later calls.
	 */
	Dialog dialog;
	
	/**
	 * 余额不足，充值
	 * @return void
	 */
	@SuppressLint("InflateParams")
	public void goTopUp() {
		// The Dialog object is reused, but a fresh content view is inflated on each call, so the
		// listeners below are always bound to the views on screen.
		if (dialog == null) {
			dialog = new Dialog(this, R.style.MyDialogStyle);
		}
		// Touches outside the dialog are ignored, but the back key still cancels it.
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(true);
		View view = LayoutInflater.from(this).inflate(
				R.layout.layout_dialog_clear_cashe, null);
		TextView tvCancel = (TextView) view.findViewById(R.id.exit_cancel);
		TextView tv_head =  (TextView) view.findViewById(R.id.title);
		tv_head.setVisibility(View.VISIBLE);
		tv_head.setText("提示");
		TextView tv_content =  (TextView) view.findViewById(R.id.content);
		tv_content.setText("余额不足，请前往充值");
		TextView tvSure = (TextView) view.findViewById(R.id.exit_sure);
		tvSure.setText("去充值");
		dialog.setContentView(view);
		Window dialogWindow = dialog.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		@SuppressWarnings("deprecation")
		int screenWidth = getWindowManager().getDefaultDisplay().getWidth();
		// The dialog takes 80% of the screen width, e.g. 1080 px gives 864 px; the int cast drops
		// any fraction.
		lp.width = (int) (0.8 * screenWidth);
		dialogWindow.setAttributes(lp);
		tvCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		});
		
		tvSure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(PayMoneyActivity.this, TopUpActivity.class);
				startActivity(intent);
				// Finishes this screen, so leaving the top-up screen does not return to the method
				// picker.
				finish();
				dialog.cancel();
				
			}
		});
		
		// Avoids showing the dialog twice if it is called while already visible.
		if (!dialog.isShowing()) {
			dialog.show();
		}
	}
	

}
