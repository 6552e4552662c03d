package so.shanku.yingjia.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import aym.util.json.JsonMap;

import java.util.List;

import so.shanku.yingjia.R;

/**
 * 店铺分类弹窗: one cell per shop category, its name ("isChose") in tv_type; the chosen one ("is")
 * in the main colour and bold. No divider after the last cell of a row of four.
 */
public class MyShopingTypeGridViewAdapter extends BaseAdapter {

    private Context mContext;
    private List<JsonMap<String, Object>> data;

    public MyShopingTypeGridViewAdapter(Context mContext, List<JsonMap<String, Object>> data) {
        this.mContext = mContext;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = View.inflate(mContext, R.layout.item_text, null);
        }
        TextView tvType = (TextView) view.findViewById(R.id.tv_type);
        boolean chosen = data.get(i).getBoolean("is");
        tvType.setTextColor(mContext.getResources().getColor(chosen ? R.color.app_main_color : R.color.color_666666));
        tvType.getPaint().setFakeBoldText(chosen);
        tvType.setText(data.get(i).getStringNoNull("isChose"));
        view.findViewById(R.id.iv_tioamu).setVisibility(View.GONE);
        view.findViewById(R.id.tv_line).setVisibility((i + 1) % 4 == 0 || i + 1 == data.size() ? View.GONE : View.VISIBLE);
        return view;
    }
}
