/*
 * Shows one payment-history entry per row on the view the HasClickAdapter base returns. The amount
 * is signed and coloured according to the row's Type, and the Remark text is shown beside it.
 */
package so.shanku.yingjia.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import aym.util.json.JsonMap;

import java.text.DecimalFormat;
import java.util.List;
import java.util.Map;

import so.shanku.yingjia.R;

public class PayDetailAdapter extends HasClickAdapter {
	private List<JsonMap<String, Object>> data;
	/**
	 * Saved by the click-listener constructor; not read anywhere in this class.
	 */
	private int resId = 0;
	private Context context;

	public PayDetailAdapter(Context context, List<? extends Map<String, ?>> _data, int resource,
			final String[] from, final int[] to, int _default_imgview_resorsid) {
		super(context, _data, resource, from, to, _default_imgview_resorsid);
		
		this.data = (List<JsonMap<String, Object>>) _data;
		this.context = context;
	}

	public PayDetailAdapter(Context context, List<? extends Map<String, ?>> _data, int resource, final String[] from, final int[] to,
			int _default_imgview_resorsid, int itemChildRootIDToAddClickListener,
			ItemOneViewClickListener _ItemOneViewClickListener) {
		super(context, _data, resource, from, to, _default_imgview_resorsid, itemChildRootIDToAddClickListener,
				_ItemOneViewClickListener);

		this.data = (List<JsonMap<String, Object>>) _data;
		this.resId = itemChildRootIDToAddClickListener;
		this.context = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = super.getView(position, convertView, parent);
		
			TextView tvMoney=(TextView) v.findViewById(R.id.item_paydetail_tv_money);
			// Passes 0 as the default, so a missing CashAmount renders as "0.00" in the signed
			// branches.
			double cashAmount = data.get(position).getDouble("CashAmount",0);
			// Two fixed decimals, e.g. 7 becomes "7.00" and 0.5 becomes "0.50".
			DecimalFormat df = new DecimalFormat("######0.00");
			
			int flag=data.get(position).getInt("Type");
			String remark=data.get(position).getStringNoNull("Remark");
			// Type 0 is shown as money out: blue with a minus sign, e.g. 12.3 becomes "-12.30".
			// Type 1 is black with a plus sign. Any other type is black and keeps the bound strCashAmount.
			if(flag==0){
				
				tvMoney.setTextColor(context.getResources().getColor(R.color.BlueColor));
				tvMoney.setText("-"+df.format(cashAmount));
			}else if(flag==1){
				
				tvMoney.setTextColor(context.getResources().getColor(R.color.TextColorBlack));
				tvMoney.setText("+"+df.format(cashAmount));
				
			}else{
				// Only the colour is set in this branch; the text is left as the base view set it.
				tvMoney.setTextColor(context.getResources().getColor(R.color.TextColorBlack));
			}
			// Remark comes from getStringNoNull, so a missing value still yields a string for
			// setText.
			TextView tvRemark=(TextView) v.findViewById(R.id.item_paydetail_tv_way);
			tvRemark.setText(remark);
			
		
		return v;
	}
}
