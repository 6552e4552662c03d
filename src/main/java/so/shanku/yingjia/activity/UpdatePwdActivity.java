/*
 * Runs a two-step password change for the logged-in user's phone number. Step 1 requests an SMS
 * code and then verifies the typed code. On success it swaps the step-1 panel for the step-2
 * panel, where the new password is checked locally and posted. All three requests share the
 * `callBacks` object, which tells the responses apart by the tag constant passed to `doPost`. A
 * `Handler` counts down the resend button after each code is sent.
 */
package so.shanku.yingjia.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import aym.util.json.JsonMapOrListJsonMap2JsonUtil;

import com.example.mylibrary.view.httputils.GetDataUtil;
import com.example.mylibrary.view.httputils.SingletEntity;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.tsz.afinal.annotation.view.ViewInject;

import okhttp3.Response;

import so.shanku.yingjia.PublicTopActivity;
import so.shanku.yingjia.R;
import so.shanku.yingjia.util.getdata.MyUtils;
import so.shanku.yingjia.util.getdata.ParamsConfing;
import so.shanku.yingjia.util.getdata.ShowGetDataError;

public class UpdatePwdActivity extends PublicTopActivity {

	/**
	 * Request tags: each is passed to `doPost` and comes back as `tag` in `callBacks`, which
	 * selects the matching success branch.
	 */
	private static final int CODE_GET_CODE = 1;
	private static final int CODE_TO_NEXT_STEP = 2;
	private static final int CODE_UPDATE_PHONE_NUMBER = 3;

	@ViewInject(id = R.id.updatepwd_tv_phone_value)
	private TextView tvPhoneValue;

	@ViewInject(id = R.id.updatepwd_et_code)
	private EditText etCode;
	@ViewInject(id = R.id.updatepwd_et_newpwd)
	private EditText etNewPwd;
	@ViewInject(id = R.id.updatepwd_et_newpwd_confirm)
	private EditText etNewPwdConfirm;

	@ViewInject(id = R.id.updatepwd_tv_step1)
	private TextView tvStep1;
	@ViewInject(id = R.id.updatepwd_tv_step2)
	private TextView tvStep2;

	@ViewInject(id = R.id.updatepwd_ll_step1)
	private LinearLayout llStep1;
	@ViewInject(id = R.id.updatepwd_ll_step2)
	private LinearLayout llStep2;

	@ViewInject(id = R.id.updatepwd_btn_getcode, click = "getCode")
	private Button btnGetCode;
	@ViewInject(id = R.id.updatepwd_btn_next, click = "nextStep")
	private TextView btnNext;
	@ViewInject(id = R.id.updatepwd_btn_submit, click = "goSubmit")
	private TextView btnSubmit;

	private String userPhone;

	/**
	 * Seconds left before the code button is enabled again; the handler restores it to 60 when the
	 * countdown ends.
	 */
	int miao = 60;

	/**
	 * Every message decrements `miao` and, while it stays positive, reposts itself with what=10
	 * one second later. After a send the button therefore shows 59, 58, … 1, is reset on the 60th
	 * tick, and stays unclickable throughout.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			miao--;
			if (miao > 0) {

				btnGetCode.setText(getString(R.string.wait_again_send_new) + miao
						+ "s)");
				btnGetCode.setClickable(false);
				btnGetCode
						.setBackgroundResource(R.drawable.shape_verification_code_no);
				this.sendEmptyMessageDelayed(10, 1000);
			} else {
				btnGetCode.setText(getString(R.string.setpaypwd_step1_btn_getcode));
				btnGetCode.setClickable(true);
				btnGetCode
						.setBackgroundResource(R.drawable.shape_verification_code);
				miao = 60;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_updatepwd);
		this.setAllTitle(true, R.string.user_infodetail_tv_updatepwd, false, 0,
				false, 0, null);
		// The phone shown here is the number that `getCode(View)` and `nextStep` later read back
		// from the TextView.
		userPhone = getMyApplication().getUserNumber();
		tvPhoneValue.setText(userPhone);

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// Drops the pending what=10 tick so the self-reposting countdown stops and no longer
		// updates the button once the activity is gone.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	public void getCode(View v) {
		String phoneNumber = tvPhoneValue.getText().toString().trim();
		getCode(phoneNumber);
		toast.showToast("获取验证码");
	}

	public void nextStep(View v) {
		String phoneNumber = tvPhoneValue.getText().toString().trim();
		String code = etCode.getText().toString().trim();
		if (TextUtils.isEmpty(code)) {
			toast.showToast("验证码不能为空！");
		} else {
			toNextStep(phoneNumber, code);
		}
	}

	public void goSubmit(View v) {
		String newPwd = etNewPwd.getText().toString().trim();
		String newPwdConfirm = etNewPwdConfirm.getText().toString().trim();
		// Checks run in order (empty, then mismatch, then the 6–16 digit rule), so only the first
		// failing rule is shown.
		if (TextUtils.isEmpty(newPwd)) {
			Toast.makeText(this, "新的密码不能为空", Toast.LENGTH_SHORT).show();
		} else if (!newPwd.equals(newPwdConfirm)) {
			Toast.makeText(this, "两次输入的密码不一致！", Toast.LENGTH_SHORT).show();

		} else if (!isNumeric(newPwd)) {
			toast.showToast("请输入六位以上的数字！");
		} else {
			setNewPwd(newPwd);
		}
	}

	/**
	 * Returns true only when the whole string is 6 to 16 digits, because `matches()` must cover
	 * all input: "123456" passes, while "12345" and "12a456" fail.
	 */
	public boolean isNumeric(String str) {
		Pattern pattern = Pattern.compile("\\d{6,16}");
		Matcher isNum = pattern.matcher(str);

		return isNum.matches();
	}

	GetDataUtil.ICallBackResult callBacks = new GetDataUtil.ICallBackResult() {

		@Override
		public void resultReturnSuccess(int tag, SingletEntity entity) {
			Integer what = tag;
			String code = entity.getCode();
			entity.getMsg();
			entity.getInfo();
			// Server code "0" means success; any other code shows the server's message and leaves
			// the screen unchanged.
			if ("0".equals(code)) {
				/** 成功的回调 */
				if (what == CODE_GET_CODE) {
					Toast.makeText(UpdatePwdActivity.this, "验证码已发送", Toast.LENGTH_SHORT).show();
					// Removing any queued tick before starting keeps a repeated send from running
					// two countdowns at once, which would make `miao` drop twice per second.
					handler.removeMessages(10);
					handler.sendEmptyMessageDelayed(10, 1000);
				}
				if (what == CODE_TO_NEXT_STEP) {
					Toast.makeText(UpdatePwdActivity.this, "验证成功！", Toast.LENGTH_SHORT).show();

					// Marks step 2 as current in the header, then hides the code panel and shows
					// the password panel.
					tvStep1.setTextColor(getResources().getColor(
							R.color.TextColorGray1));
					tvStep2.setTextColor(getResources().getColor(
							R.color.app_main_color));
					
					llStep1.setVisibility(View.GONE);
					llStep2.setVisibility(View.VISIBLE);
				}
				if (what == CODE_UPDATE_PHONE_NUMBER) {
					Toast.makeText(UpdatePwdActivity.this, "密码修改成功", Toast.LENGTH_SHORT).show();
					finish();
				}
			} else {
				Toast.makeText(UpdatePwdActivity.this, entity.getMsg(), Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		public void resultReturnError(int tag, Response response, Exception e) {
			ShowGetDataError.showNetError(UpdatePwdActivity.this);
		}

		@Override
		public void resultFinally(int tag, String smsg) {
			// Runs after success or error for every request, closing the loading toast that each
			// request method shows first.
			loadingToast.dismiss();
		}

	};

	/**
	 * Sends the same password as both `Password` and `Passwords`, and takes the phone from the
	 * application rather than the TextView. A success response finishes the activity.
	 */
	private void setNewPwd(String pwd) {
		loadingToast.show();
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("Params_key", ParamsConfing.TypeUserInfo);
		params.put("Phone", getMyApplication().getUserNumber());
		params.put("Password", pwd);
		params.put("Passwords", pwd);
		params.put(ParamsConfing.userNames, getMyApplication().getUserName());
		MyUtils.toLo("修改密码");
		GetDataUtil getDataUtil = new GetDataUtil(callBacks);
		getDataUtil.doPost("/UserWebService.asmx/ModifyPassword",
				ParamsConfing.TypeUserInfo, params, CODE_UPDATE_PHONE_NUMBER);
	}

	/**
	 * Posts an SMS request for the given phone with `smsKey` "Password". The countdown starts only
	 * when the server replies with code "0".
	 */
	private void getCode(String phoneNumber) {
		loadingToast.show();
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("Params_key", ParamsConfing.TypeUserInfo);
		params.put("Phone", phoneNumber);
		params.put(ParamsConfing.userNames, getMyApplication().getUserName());
		params.put("smsKey", "Password");

		MyUtils.toLo("aaaaaaa"+new JsonMapOrListJsonMap2JsonUtil<Object>().map2Json(params));
		GetDataUtil getDataUtil = new GetDataUtil(callBacks);
		getDataUtil.doPost("/UserWebService.asmx/SendMessage",
				ParamsConfing.TypeUserInfo, params, CODE_GET_CODE);
	}

	/**
	 * Unlike the other two requests, this one uses `ParamsConfing.typeData` as both the
	 * `Params_key` value and the request type.
	 */
	private void toNextStep(String phoneNumber, String code) {
		loadingToast.show();
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("Params_key", ParamsConfing.typeData);
		params.put("Phone", phoneNumber);
		params.put("Code", code);
		params.put(ParamsConfing.userNames, getMyApplication().getUserName());
		MyUtils.toLo("验证登录数据"+ new JsonMapOrListJsonMap2JsonUtil<Object>().map2Json(params) );
		GetDataUtil getDataUtil = new GetDataUtil(callBacks);
		getDataUtil.doPost("/UserWebService.asmx/ModifyPasswordCheck",
				ParamsConfing.typeData, params, CODE_TO_NEXT_STEP);
	}

}
