/*
 * Collects a new bank card (account name, card number and bank type) and posts it to the server.
 * onCreate requests the list of bank types, and its success callback stores them in data. The
 * bank-type row opens a wheel picker popup built from those names; confirming a row stores the
 * matching entry in currMap and shows its name. The next-step button checks the inputs, including
 * a Luhn check, then posts the card and closes the screen on success.
 */
package so.shanku.yingjia.activity;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import aym.util.json.JsonMap;
import aym.util.json.JsonMapOrListJsonMap2JsonUtil;
import aym.util.json.JsonParseHelper;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.example.mylibrary.view.httputils.GetDataUtil;
import com.example.mylibrary.view.httputils.SingletEntity;

import java.util.List;
import java.util.Map;

import okhttp3.Response;

import so.shanku.yingjia.PublicTopActivity;
import so.shanku.yingjia.R;
import so.shanku.yingjia.util.CheckBankNumber;
import so.shanku.yingjia.util.getdata.GetDataConfing;
import so.shanku.yingjia.util.getdata.MyUtils;
import so.shanku.yingjia.util.getdata.ParamsConfing;
import so.shanku.yingjia.util.getdata.ShowGetDataError;
import so.shanku.yingjia.view.wheelview.WheelView;
import so.shanku.yingjia.view.wheelview.adapter.ArrayWheelAdapter;

public class AddBankCardActivity extends PublicTopActivity {


	@InjectView(R.id.et_user_number)
	EditText etUserNumber;
	@InjectView(R.id.et_bank_card_number)
	EditText etBankCardNumber;
	@InjectView(R.id.tv_bank_kind)
	TextView tvBankKind;
	@InjectView(R.id.ll_chose_kind_bank_card)
	LinearLayout llChoseKindBankCard;
	@InjectView(R.id.btn_next_step)
	TextView btnNextStep;
	/**
	 * Bank types from the CODE_GET_DATA_LIST response; while this is still null, tapping the
	 * bank-type row opens nothing.
	 */
	private List<JsonMap<String, Object>> data;
	/**
	 * The bank type confirmed in the picker; addCard refuses to submit while it is null.
	 */
	private JsonMap<String, Object> currMap;



	/**
	 * 获取数据
	 */
	private static final int CODE_GET_DATA_LIST = 111;
	/**
	 * 添加银行卡
	 */
	private static final int CODE_ADD_BANK_CARD = 22;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_bank_card);
		ButterKnife.inject(this);
		this.setAllTitle(true, R.string.bank_card_string, false, 0, false, 0, null);
		initData();
	}

	/**
	 * 获取 银行的种类
	 */
	private void initData() {
		loadingToast.show();
		GetDataUtil getDataUtil = new GetDataUtil(callBacks);
		getDataUtil.doPost(GetDataConfing.Action_GetDataByKind,
				CODE_GET_DATA_LIST);

	}

	@OnClick({ R.id.ll_chose_kind_bank_card, R.id.btn_next_step })
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.ll_chose_kind_bank_card:
				// Hides the soft keyboard, if the input method is active, before the bottom popup
				// opens, so the keyboard does not cover it.
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				boolean isOpen= imm.isActive();
				if (isOpen) {
					View v=view;
					imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
				}
				choseKind(view);
				break;
			case R.id.btn_next_step:
				addCard();
				break;
		}
	}

	/**
	 * 添加银行卡
	 */

	private void addCard() {

		// Checks run in this order: card number, account name, bank type, then the card number's
		// Luhn result. The first failure shows a toast and stops.
		String bankCardnumber = etBankCardNumber.getText().toString().trim();
		if(TextUtils.isEmpty(bankCardnumber)){
			toast.showToast("请输入卡号");
			return;
		}
		String userId = etUserNumber.getText().toString().trim();
		if(TextUtils.isEmpty(userId)){
			toast.showToast("请输入账户名");
			return;
		}
		String s= CheckBankNumber.luhmCheck(bankCardnumber);

		if (currMap==null){
			toast.showToast("请选择账户类型");
			return;
		}
		// luhmCheck returns "true" when the number passes. An empty string shows the generic
		// invalid-number resource; any other string is shown as the message itself.
		if(!"true".equals(s)){
			if("".equals(CheckBankNumber.luhmCheck(bankCardnumber))) {
				toast.showToast(getResources().getString(R.string.bandcard_msg_false_bankno));
			}else {
				toast.showToast(CheckBankNumber.luhmCheck(bankCardnumber));
			}
			return;
		}



		loadingToast.show();
		Map<String, Object> params = new JsonMap<String, Object>();
		// The request body carries the chosen bank's name, the entered card number and account
		// name, and the logged-in user's name.
		params.put("Params_key", ParamsConfing.typeData);
		params.put("BankName", currMap.getStringNoNull("BankName"));
		params.put("CardNum", bankCardnumber);
		params.put("BankAccountName", userId);
		params.put("UserName", getMyApplication().getUserName());

		MyUtils.toLo("修改信息" + new JsonMapOrListJsonMap2JsonUtil<Object>().map2Json(params));

		GetDataUtil getDataUtil = new GetDataUtil(callBacks);
		getDataUtil.doPost(GetDataConfing.Action_GetDataAddCard, "data",
				params, CODE_ADD_BANK_CARD);
	}

	/**
	 * 选择类型 dialog
	 */

	private void choseKind(View v) {
		// A new popup is built only when none is currently showing, so repeated taps do not stack
		// popups.
		if (null == mPopupWindow || !mPopupWindow.isShowing()) {
			String ss = "";

			if (data != null) {
				for (int i = 0; i < data.size(); i++) {
					// Builds a comma-joined list of bank names, then substring(1) strips the
					// leading comma before splitting. For example, names A and B become ",A,B",
					// then "A,B", then [A, B], so wheel index i matches data index i.
					ss = ss + "," + data.get(i).getStringNoNull("BankName");
				}

				String[] split = ss.substring(1, ss.length()).split(",");
				View popupWindow_view = LayoutInflater.from(this).inflate(
						R.layout.layout_select_bank_kind, null);
				wheelView = (WheelView) popupWindow_view
						.findViewById(R.id.bank_card);
				TextView tvCannle = (TextView) popupWindow_view
						.findViewById(R.id.selectarea_ppw_tv_cancel);
				TextView tvTrue = (TextView) popupWindow_view
						.findViewById(R.id.selectarea_ppw_tv_sure);

				tvCannle.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						mPopupWindow.dismiss();
					}
				});
				tvTrue.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						try {
							int currentItem = wheelView.getCurrentItem();
							// The confirm handler depends on that index match to turn the wheel
							// position back into the full data entry.
							currMap = data.get(currentItem);
							tvBankKind.setText(currMap
									.getStringNoNull("BankName"));
							mPopupWindow.dismiss();

						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});

				ArrayWheelAdapter<String> numericWheelAdapter1 = new ArrayWheelAdapter<String>(
						(AddBankCardActivity) this, split);
				wheelView.setViewAdapter(numericWheelAdapter1);
				wheelView.setCyclic(false);

				// The wheel shows seven rows and stops at both ends instead of wrapping around.
				wheelView.setVisibleItems(7);
				wheelView
						.setShadowColor(0xEFFFFFFF, 0xCFFFFFFF, 0xCFFFFFFF);
				mPopupWindow = new PopupWindow(popupWindow_view,
						WindowManager.LayoutParams.MATCH_PARENT,
						WindowManager.LayoutParams.WRAP_CONTENT);
				mPopupWindow.setAnimationStyle(R.style.popwindow_anim_style);
				// A background drawable together with focusable and outside-touchable lets a tap
				// outside the popup dismiss it.
				mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
				mPopupWindow.setFocusable(true);
				mPopupWindow.setOutsideTouchable(true);
				mPopupWindow
						.setOnDismissListener(new PopupWindow.OnDismissListener() {
							@Override
							public void onDismiss() {
								// setWindowAlpa(true) runs when the popup is shown, and this
								// dismiss hook calls setWindowAlpa(false), so the two calls always
								// come in pairs.
								setWindowAlpa(false);
							}
						});
				if (mPopupWindow != null
						&& !mPopupWindow.isShowing()) {
					mPopupWindow
							.showAtLocation(v, Gravity.BOTTOM, 0,
									0);
				}
				setWindowAlpa(true);

			}
		}
	}

	GetDataUtil.ICallBackResult callBacks = new GetDataUtil.ICallBackResult() {

		@Override
		public void resultReturnSuccess(int tag, SingletEntity entity) {
			Integer what = tag;
			String code = entity.getCode();
			entity.getMsg();
			String info2 = entity.getInfo();

			// A non-"0" code for either request is ignored without a message; the loading toast is
			// still dismissed in resultFinally.
			if (!"0".equals(code)) {// 接口调用失败
				return;
			}
			if (what == CODE_GET_DATA_LIST) {// 银行种类

				data = JsonParseHelper.getList_JsonMap(info2);

			}

			// A successful add shows a toast and finishes the activity, returning the user to the
			// previous screen.
			if (what == CODE_ADD_BANK_CARD){
				toast.showToast("添加成功");
				finish();

			}
		}

		@Override
		public void resultReturnError(int tag, Response response, Exception e) {
			ShowGetDataError
					.showNetError(AddBankCardActivity.this);

		}

		@Override
		public void resultFinally(int tag, String smsg) {
			loadingToast.dismiss();
		}
	};
	/**
	 * Kept across calls so choseKind can check whether a popup is already showing; the wheel is
	 * read by the confirm handler.
	 */
	private PopupWindow mPopupWindow;
	private WheelView wheelView;

}
