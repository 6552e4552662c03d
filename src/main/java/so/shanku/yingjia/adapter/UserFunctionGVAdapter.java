/*
 * Feeds the user-page function grid. The base click adapter builds each cell, then getView writes
 * the FunctionName text and uses the ResId entry as the icon's background resource. Cell 0 also
 * handles the cart count stored by setItemVData and writes it into the application object through
 * UserActivity.getMyApplication, so the constructors take a UserActivity rather than a plain
 * Context.
 */
package so.shanku.yingjia.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import aym.util.json.JsonMap;

import java.util.List;
import java.util.Map;

import so.shanku.yingjia.R;
import so.shanku.yingjia.activity.UserActivity;

public class UserFunctionGVAdapter extends HasClickAdapter {

    private List<JsonMap<String, Object>> data;
    private UserActivity context;
    private int resId = 0;
    /**
     * The latest cart count from setItemVData, read only when binding position 0.
     */
    private int mData;

    public UserFunctionGVAdapter(UserActivity context, List<? extends Map<String, ?>> data, int resource, String[] from, int[] to, int defaultImgResource) {
        super(context, data, resource, from, to, defaultImgResource);
        this.data = (List<JsonMap<String, Object>>) data;
        this.context = context;
    }

    public UserFunctionGVAdapter(UserActivity context, List<? extends Map<String, ?>> data, int resource, String[] from, int[] to, int defaultImgResource, int resId, ItemOneViewClickListener clickListener) {
        super(context, data, resource, from, to, defaultImgResource, resId, clickListener);
        this.data = (List<JsonMap<String, Object>>) data;
        this.resId = resId;
        this.context = context;
    }

    public void setItemVData(int data) {
        this.mData = data;
        // Redraws the grid so the new count reaches cell 0 straight away.
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = super.getView(position, convertView, parent);

        TextView tvText = (TextView) v.findViewById(R.id.item_userfunction_tvname);
        ImageView ivIcon = (ImageView) v.findViewById(R.id.item_userfunction_ivicon);
        TextView tvShu = (TextView) v.findViewById(R.id.tv_shopping_cart_number);
        tvText.setText(data.get(position).getStringNoNull("FunctionName"));
        ivIcon.setBackgroundResource(data.get(position).getInt("ResId"));

        if (position == 0) {

            int num = mData;
            // With no user id the badge is hidden and emptied, and the stored cart number is left
            // untouched.
            if (TextUtils.isEmpty(context.getMyApplication().getUserId_2())) {
                tvShu.setVisibility(View.GONE);
                tvShu.setText("");
            } else {

                // A positive count is saved to the application as is; zero or a negative value is
                // stored as 0.
                if (num > 0) {
                    tvShu.setVisibility(View.GONE);
                    tvShu.setText("" + num);
                    context.getMyApplication().setShoppingcartnumber(num);
                } else {

                    tvShu.setVisibility(View.GONE);
                    context.getMyApplication().setShoppingcartnumber(0);
                }

            }
        }
        return v;
    }
}
