/*
 * Shows the reservation result layout under the reservation_result title and keeps no state of its
 * own.
 */
package so.shanku.yingjia.activity;

import android.os.Bundle;

import so.shanku.yingjia.AymActivity;
import so.shanku.yingjia.R;

public class ShoppingReservationResultActivity extends AymActivity {

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shopping_reservation_result);
		initActivityTitle(getString(R.string.reservation_result), true);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

}
