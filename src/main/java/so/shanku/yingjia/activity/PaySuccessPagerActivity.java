/*
 * Reads the order status ("type", default 0), order number and amount ("orderMoney", default 0)
 * from the launching intent into fields and sets the order title bar; clickD has an empty body.
 */
package so.shanku.yingjia.activity;

import android.os.Bundle;
import android.view.View;

import so.shanku.yingjia.PublicTopActivity;
import so.shanku.yingjia.R;

public class PaySuccessPagerActivity extends PublicTopActivity {

	//没有完成
	public static final int CODE_NOT_FINISH = 0;
	//完成
	public static final int CODE_FINISH = 1;
	
	private int type;//订单状态
	private String orderNumber;//订单号
	private double orderMoney;//订单总数



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_success_pager);
		//0 交易未支付  1 交易支付完成
		type = getIntent().getIntExtra("type", 0);
		orderNumber = getIntent().getStringExtra("orderNumber");
		orderMoney = getIntent().getDoubleExtra("orderMoney", 0);
		setAllTitle(true, R.string.order_text, false, 0 , false, 0, null);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	public void clickD(View view) {		
		
	}
}
