/*
 * Lets the user rate the products of one order and submit the rating. The product list arrives as
 * JSON in the "prodcutData" extra and the order number in "OrderNum"; setData binds the list to
 * the adapter. selectPing records one of three ratings in pingFalg, and sendPingLun refuses to
 * post until one is chosen. sendPiPing then sends the order number and grade, and callBacks closes
 * the screen on success. The top-bar back arrow asks for confirmation through isBackEdit.
 */
package so.shanku.yingjia.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import aym.util.json.JsonMap;
import aym.util.json.JsonMapOrListJsonMap2JsonUtil;
import aym.util.json.JsonParseHelper;

import com.example.mylibrary.view.httputils.GetDataUtil;
import com.example.mylibrary.view.httputils.SingletEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.annotation.view.ViewInject;

import okhttp3.Response;

import so.shanku.yingjia.PublicTopActivity;
import so.shanku.yingjia.R;
import so.shanku.yingjia.adapter.WritePingPruductAdapter;
import so.shanku.yingjia.util.getdata.GetDataConfing;
import so.shanku.yingjia.util.getdata.MyUtils;
import so.shanku.yingjia.util.getdata.ParamsConfing;
import so.shanku.yingjia.util.getdata.ShowGetDataError;
import so.shanku.yingjia.view.GridViewNoScroll;
import so.shanku.yingjia.view.ListViewNoScroll;

/**
 * 评论商品
 * PiPingProductActivity
 */
public class PiPingProductActivity extends PublicTopActivity {
	
	@ViewInject(click = "goBack", id = R.id.top_iv_back)
	ImageView btnBack;
	
	
	@ViewInject(id = R.id.product_list)
	private ListViewNoScroll lvProduct;

	@ViewInject(id = R.id.add_say_gridView)
	GridViewNoScroll imageGridView;

	private List<JsonMap<String, Object>> list_jsonMap;

	private ArrayList<String> photoUrl;
	
	
	@ViewInject(id = R.id.say_et_content)
	TextView et;
	
	@ViewInject(click = "sendPingLun", id = R.id.top_tv_function)
	TextView sendPing;
	
	@ViewInject(click = "selectPing", id = R.id.ll_good_ping_select)
	LinearLayout llGoodPing;
	@ViewInject(click = "selectPing", id = R.id.ll_zhong_ping_select)
	LinearLayout llZhongPing;
	@ViewInject(click = "selectPing", id = R.id.ll_bad_ping_select)
	LinearLayout llBadPing;

	
	@ViewInject(id = R.id.iv_good_ping)
	ImageView ivGoodPing;
	@ViewInject(id = R.id.iv_zhong_ping)
	ImageView ivZhongPing;
	@ViewInject(id = R.id.iv_bad_ping)
	ImageView ivBadPing;
	
	/**
	 * Internal choice codes; sendPiPing maps them to the grade values sent to the server.
	 */
	private final int  FLAG_GOOD = 1;
	private final int  FLAG_ZHONG = 2;
	private final int  FLAG_BAD = 3;
	/**
	 * 0 means no rating has been chosen yet; onCreate resets it to 0.
	 */
	private int pingFalg = 0;

	
	private String OrderNum;
	/**
	 * Shared click target of the three rating rows. It marks the tapped row's circle selected,
	 * clears the other two and stores the matching flag; any other id leaves everything unchanged.
	 */
	public void selectPing(View view) {
		int ID = view.getId();
		switch (ID) {
		case R.id.ll_good_ping_select:
			ivBadPing.setImageResource(R.drawable.circle_unselect);
			ivGoodPing.setImageResource(R.drawable.circle_select);
			ivZhongPing.setImageResource(R.drawable.circle_unselect);
			pingFalg = FLAG_GOOD;
			break;
		case R.id.ll_zhong_ping_select:
			ivBadPing.setImageResource(R.drawable.circle_unselect);
			ivGoodPing.setImageResource(R.drawable.circle_unselect);
			ivZhongPing.setImageResource(R.drawable.circle_select);
			pingFalg = FLAG_ZHONG;
			break;
		case R.id.ll_bad_ping_select:
			ivBadPing.setImageResource(R.drawable.circle_select);
			ivGoodPing.setImageResource(R.drawable.circle_unselect);
			ivZhongPing.setImageResource(R.drawable.circle_unselect);
			pingFalg = FLAG_BAD;
			break;
		}
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pi_ping_product);
		String prodcutData = getIntent().getStringExtra("prodcutData");
		// Parsed once here; the adapter in setData is built from this list.
		list_jsonMap = JsonParseHelper.getList_JsonMap(prodcutData);
		OrderNum = getIntent().getStringExtra("OrderNum");
		// Must run after list_jsonMap is parsed, because the adapter is built from it.
		setData();
		pingFalg = 0;
		// The listener set here makes the back arrow open the confirmation dialog instead of
		// closing at once.
		ivBack = (ImageView) findViewById(R.id.top_iv_back);
		ivBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				isBackEdit();
			}
		});
		photoUrl = new ArrayList<String>();

		// When the activity is recreated, the text saved under "temp" is put back into the comment
		// box.
		if (null != savedInstanceState) {
			String temp = savedInstanceState.getString("temp");
			et.setText(temp);
		}

		
	}


	
	private void setData() {
		// Maps each entry's "Path" and "ProductName" keys to the image and name views of the row
		// layout.
		lvProduct.setAdapter(new WritePingPruductAdapter(this, list_jsonMap, R.layout.item_write_ping_prudcut, new String[]{"Path", "ProductName"}, new int[]{R.id.image_product, R.id.prudcut_name}, 0));

	}
	
	private Dialog dialog;

	/**
	 * 判断是否要返回
	 * @return void
	 */
	public void isBackEdit() {
		// The dialog is created once and reused; its content view and listeners are replaced on
		// every call.
		if (dialog == null) {
			dialog = new Dialog(this, R.style.MyDialogStyle);
		}
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(true);
		View view = LayoutInflater.from(this).inflate(R.layout.layout_dialog_is_back, null);
		TextView tvCancel = (TextView) view.findViewById(R.id.exit_cancel);
		TextView tvSure = (TextView) view.findViewById(R.id.exit_sure);
		dialog.setContentView(view);
		Window dialogWindow = dialog.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		@SuppressWarnings("deprecation")
		int screenWidth = getWindowManager().getDefaultDisplay().getWidth();
		// The dialog takes 80% of the screen width, e.g. 720 px gives 576 px.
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
				// Confirming closes the dialog first and then the activity, dropping the rating
				// that was entered.
				dialog.cancel();
				finish();
			}
		});
		
		if (!dialog.isShowing()) {
			dialog.show();
		}
	}
	
	
	//退出
	public void  goBack(View view) {
		finish();
	}
	
	/**
	 * 提交评论
	 * @param view
	 * @return void
	 */
	public void sendPingLun(View view) {
		// With no rating chosen, no request is sent and only a prompt toast appears.
		if (pingFalg == 0) {
			toast.showToast("请选择评论");
			loadingToast.dismiss();
		} else {
			sendPiPing();
		}
	}
	/**
	 * 发送评论
	 * @return void
	 */
	private void sendPiPing() {
		loadingToast.show();
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("Params_key", ParamsConfing.typeData);
		params.put("OrderNum", OrderNum);
		// Grades sent to the server: bad is 1, middle is 3, good is 5, so tapping the middle row
		// sends Grade 3. Flag 0 never gets here because sendPingLun filters it out.
		if (pingFalg == FLAG_BAD) {
			params.put("Grade", 1);
		} else if (pingFalg == FLAG_ZHONG) {
			params.put("Grade", 3);
		} else if (pingFalg == FLAG_GOOD) {
			params.put("Grade", 5);
		}
		MyUtils.toLo("批量评论" + new JsonMapOrListJsonMap2JsonUtil<JsonMap<String, Object>>().map2Json(params));
		GetDataUtil gdu = new GetDataUtil(callBacks);
		// Request code 1 comes back in each callback; the action path comes from GetDataConfing.
		gdu.doPost(GetDataConfing.Action_PiPing, ParamsConfing.typeData, params, 1);
		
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
			// Only code "0" shows the server message and closes the screen; other codes leave it
			// open with no message.
			if ("0".equals(Code)) {//请求成功
				toast.showToast(Msg);
				finish();
			}
		}
		@Override
		public void resultReturnError(int requestCode, Response response, Exception e) {
			ShowGetDataError.showNetError(PiPingProductActivity.this);
		}
		@Override
		public void resultFinally(int requestCode, String resultMsg) {
			// Runs after success or error and hides the indicator shown in sendPiPing.
			loadingToast.dismiss();
		}
	};
	
}
