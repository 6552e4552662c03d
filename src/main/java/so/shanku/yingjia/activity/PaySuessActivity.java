/*
 * Shows the result of an order. onCreate reads "type", "orderNumber" and "orderMoney" from the
 * intent and fills the status, order number and total texts. The "rl_order_look" row, wired to
 * clickD by annotation, opens the order list.
 */
package so.shanku.yingjia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.text.DecimalFormat;

import net.tsz.afinal.annotation.view.ViewInject;

import so.shanku.yingjia.PublicTopActivity;
import so.shanku.yingjia.R;

public class PaySuessActivity extends PublicTopActivity {
	
	//没有完成
	public static final int CODE_NOT_FINISH = 0;
	//完成
	public static final int CODE_FINISH = 1;
	
	@ViewInject(id = R.id.order_statea)
	private TextView tvOrderStatue;
	@ViewInject(id = R.id.order_text_top)
	private TextView tvOrderTop;
	@ViewInject(id = R.id.order_number)
	private TextView tvOrderNumber;
	@ViewInject(id = R.id.order_total_number)
	private TextView tvOrderTotalNumber;
	@ViewInject(id = R.id.order_text_bottom)
	private TextView tvOrderButtom;
	
	@ViewInject(click = "clickD", id = R.id.rl_order_look)
	private RelativeLayout btnLook;
	
	
	
	private int type;//订单状态
	private String orderNumber;//订单号
	private double orderMoney;//订单总数
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_suess);
		type = getIntent().getIntExtra("type", 0);
		orderNumber = getIntent().getStringExtra("orderNumber");
		orderMoney = getIntent().getDoubleExtra("orderMoney", 0);
		setAllTitle(true, R.string.order_text, false, 0 , false, 0, null);
		// Only type 1 counts as completed; any other value, including the default 0 from a missing
		// extra, shows the unfinished status.
		if (type == 1) {
			tvOrderStatue.setText("交易完成");
			tvOrderTop.setText("您的订单提交成功，");
			tvOrderButtom.setText("您可以在全部订单中进行查看"); 
			
		} else {
			tvOrderStatue.setText("交易未完成"); 
			tvOrderTop.setText("您的订单提交成功，");
			tvOrderButtom.setText("您可以在全部订单中进行查看"); 
			
		}
		tvOrderNumber.setText("交易号：" + orderNumber);
		// Runs after both branches, so the bottom text always ends up as this label.
		tvOrderButtom.setText("查看订单");
		// Formats with two decimals and at least one integer digit, e.g. 12.5 becomes "12.50" and
		// a missing amount (0) becomes "0.00".
		DecimalFormat df = new DecimalFormat("######0.00");
		tvOrderTotalNumber.setText("共计： " + getString(R.string.money_tv_sign) +  df.format(orderMoney));
	}

	/**
	 * Opens the order list on top of this screen without finishing it.
	 */
	public void clickD(View view) {		
		Intent intent = new Intent(this, MyOrderActivity.class);
		startActivity(intent);
		
	}
}
