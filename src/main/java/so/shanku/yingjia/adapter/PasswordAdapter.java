/*
 * Backs the payment-password keypad: each map in the list becomes one key, showing its "name" in
 * tv_title of the given layout.
 */
package so.shanku.yingjia.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Map;

import so.shanku.yingjia.R;

/**
 * 支付密码键盘: one key per entry, its "name" ("1".."9", "", "0", "X") on the key.
 */
public class PasswordAdapter extends BaseAdapter {

    private Context context;
    /**
     * The same list that UpdatePayPwdActivity reads on a key press, so keypad positions match its
     * key handling: 0..8 are 1..9, 9 is blank, 10 is "0" and 11 is "X".
     */
    private ArrayList<Map<String, String>> valueList;
    private int resource;

    public PasswordAdapter(Context context, ArrayList<Map<String, String>> valueList, int resource) {
        this.context = context;
        this.valueList = valueList;
        this.resource = resource;
    }

    @Override
    public int getCount() {
        return valueList == null ? 0 : valueList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the key's map, not its label.
        return valueList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The layout must contain a TextView with id tv_title.
            convertView = View.inflate(context, resource, null);
        }
        ((TextView) convertView.findViewById(R.id.tv_title)).setText(valueList.get(position).get("name"));
        return convertView;
    }
}
