/*
 * Shows the cancel-order reasons from the cancel_order string array as a single-choice list, with
 * an underlined text view above or below it in the layout.
 */
package so.shanku.yingjia.activity;

import android.graphics.Paint;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import net.tsz.afinal.annotation.view.ViewInject;

import so.shanku.yingjia.AymActivity;
import so.shanku.yingjia.R;
import so.shanku.yingjia.adapter.ChoiceModeSingleAdapter;
import so.shanku.yingjia.view.ListViewNoScroll;

public class ShoppingCancelOrderActivity extends AymActivity {
	@ViewInject(id=R.id.listView1) private ListViewNoScroll list;
	@ViewInject(id=R.id.cancel_order_text) private TextView cancel_order_text;
	String[] items;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shopping_cancel_order);
		initActivityTitle(R.string.cancel_order, true);
		// setFlags replaces every paint flag with underline alone, which clears anti-aliasing, so
		// the next line turns it back on.
		cancel_order_text.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);  
		cancel_order_text.getPaint().setAntiAlias(true);
		items = getResources().getStringArray(R.array.cancel_order);
		ChoiceModeSingleAdapter adapter = new ChoiceModeSingleAdapter(this, items);
		list.setAdapter(adapter);
		// In single-choice mode the list keeps one checked row, and checking another row unchecks
		// the previous one.
		list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

}
