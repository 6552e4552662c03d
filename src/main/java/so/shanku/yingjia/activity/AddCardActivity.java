/*
 * Redeems a gift card for the logged-in user. Fields and the submit click are bound through
 * afinal's ViewInject annotations. GoSubment checks that the card number and password are filled
 * in, then goSubmentData posts both with the user name. The server's reply is shown in a custom
 * toast placed below the middle of the screen.
 */
package so.shanku.yingjia.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import aym.util.json.JsonMapOrListJsonMap2JsonUtil;
import aym.util.json.JsonParseHelper;

import com.example.mylibrary.view.httputils.GetDataUtil;
import com.example.mylibrary.view.httputils.SingletEntity;

import java.util.HashMap;
import java.util.Map;

import net.tsz.afinal.annotation.view.ViewInject;

import okhttp3.Response;

import so.shanku.yingjia.PublicTopActivity;
import so.shanku.yingjia.R;
import so.shanku.yingjia.util.getdata.GetDataConfing;
import so.shanku.yingjia.util.getdata.MyUtils;
import so.shanku.yingjia.util.getdata.ParamsConfing;
import so.shanku.yingjia.util.getdata.ShowGetDataError;

/**
 * 添加礼金卡
 */
public class AddCardActivity extends PublicTopActivity {
	
	@ViewInject(id = R.id.card_number)
	EditText etCardNumber;
	@ViewInject(id = R.id.card_pwd)
	EditText etPassWord;
	/**
	 * The click attribute names the handler by string, so renaming GoSubment without changing it
	 * here leaves the button without a handler.
	 */
	@ViewInject(click = "GoSubment", id = R.id.btn_submit)
	TextView btnSubment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_card);
		setAllTitle(true, R.string.add_card_lijin, false, 0, false, 0, null);
	}

	/**
	 * Checks the card number first and then the password, and stops at the first empty one with a
	 * short system toast.
	 */
	public void GoSubment(View v) 
	{
		String cardNumber = etCardNumber.getText().toString().trim();
		if (TextUtils.isEmpty(cardNumber)) 
		{
			Toast.makeText(AddCardActivity.this, "请输入礼金卡号", Toast.LENGTH_SHORT)
					.show();
			return;
		}
		String passWord = etPassWord.getText().toString().trim();

		if (TextUtils.isEmpty(passWord)) {
			Toast.makeText(AddCardActivity.this, "请输入密码", Toast.LENGTH_SHORT)
					.show();
			return;
		}

		goSubmentData(cardNumber, passWord);
	}

	/**
	 * 传提交数据
	 */

	private void goSubmentData(String cardNumber, String passWord) {
		loadingToast.show();

		Map<String, Object> params = new HashMap<String, Object>();
		params.put("Params_key", ParamsConfing.typeData);
		params.put("UserName", getMyApplication().getUserName());
		params.put("CardNum", cardNumber);
		params.put("CardPassword", passWord);

		// 日志中不输出密码
		Map<String, Object> logParams = new HashMap<String, Object>(params);
		logParams.remove("CardPassword");
		MyUtils.toLo("添加礼金卡"
				+ new JsonMapOrListJsonMap2JsonUtil<Object>()
						.map2Json(logParams));

		GetDataUtil getDataUtil = new GetDataUtil(callBacks);
		// The tag is 0 because this screen sends only one kind of request, and the callbacks never
		// read it.
		getDataUtil.doPost(GetDataConfing.Action_AddGiftCard, "data", params, 0);

	}

	GetDataUtil.ICallBackResult callBacks = new GetDataUtil.ICallBackResult() {

		@Override
		public void resultReturnSuccess(int tag, SingletEntity entity) {
			Integer what = tag;
			String code = entity.getCode();
			String msg = entity.getMsg();
			String info2 = entity.getInfo();

			// On failure, the server's own message is shown; on code "0", a fixed success text is
			// shown instead.
			if (!"0".equals(code)) {// 接口调用失败
				initToast(msg);
				return;
			}

			else if ("0".equals(code)) {
				initToast("充值成功");
			}
		}

		@Override
		public void resultReturnError(int tag, Response response, Exception e) {
			ShowGetDataError.showNetError(AddCardActivity.this);
		}

		@Override
		public void resultFinally(int tag, String smsg) {
			loadingToast.dismiss();
		}
	};

	/**
	 * Reads Code from a JSON string with -1 as the default when it is absent, and returns true
	 * only when Code is 0.
	 */
	private boolean isOkAndCodeIsNot1(Context context, String jsonStr) {
		int _code = JsonParseHelper.getJsonMap(jsonStr).getInt(
				"Code", -1);
		return -1 != _code && _code == 0;
	}

	private void initToast(String str) {
		View toastRoot = getLayoutInflater()
				.inflate(R.layout.toast_my, null);
		TextView message = (TextView) toastRoot
				.findViewById(R.id.message);
		message.setText(str);

		// The toast's y offset is the screen height divided by 2.5; on a 1920 px tall screen, it
		// sits 768 px above the bottom edge.
		int screenHeight = getWindowManager().getDefaultDisplay().getHeight();

		Toast toastStart = new Toast(AddCardActivity.this);
		toastStart.setGravity(Gravity.BOTTOM, 0,
				(int) (screenHeight / 2.5));
		toastStart.setDuration(Toast.LENGTH_LONG);
		toastStart.setView(toastRoot);
		toastStart.show();
	}
	
	/**
	 * Shows the toast_mylijin layout as-is, with no text set, at the same position as initToast.
	 */
	private void initToastlijin() {
		View toastRoot = getLayoutInflater().inflate(
				R.layout.toast_mylijin, null);

		int screenHeight = getWindowManager().getDefaultDisplay().getHeight();

		Toast toastStart = new Toast(AddCardActivity.this);
		toastStart.setGravity(Gravity.BOTTOM, 0,
				(int) (screenHeight / 2.5));
		toastStart.setDuration(Toast.LENGTH_LONG);
		toastStart.setView(toastRoot);
		toastStart.show();

	}

}
