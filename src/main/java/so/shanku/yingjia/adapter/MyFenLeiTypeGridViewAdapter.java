/*
 * Draws one grid cell per filter option in item_text, reading the label and the chosen flag under
 * keys given to the constructor. The public constructor uses "name" and "feilei", and subclasses
 * can pass their own keys through the protected one.
 */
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
 * 筛选弹窗的分类: one cell per category, its "name" in tv_type; the chosen one ("feilei") in the
 * main colour and bold. No divider after the last cell of a row of four.
 */
public class MyFenLeiTypeGridViewAdapter extends BaseAdapter {

    private Context mContext;
    private List<JsonMap<String, Object>> data;
    /**
     * Keys into each row: nameKey holds the label, and chosenKey holds a boolean that marks the
     * row as chosen.
     */
    private final String nameKey, chosenKey;

    public MyFenLeiTypeGridViewAdapter(Context mContext, List<JsonMap<String, Object>> data) {
        this(mContext, data, "name", "feilei");
    }

    protected MyFenLeiTypeGridViewAdapter(Context mContext, List<JsonMap<String, Object>> data, String nameKey, String chosenKey) {
        this.mContext = mContext;
        this.data = data;
        this.nameKey = nameKey;
        this.chosenKey = chosenKey;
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
        // Colour and bold are set in both branches, so a recycled cell never keeps an earlier
        // row's highlight.
        boolean chosen = data.get(i).getBoolean(chosenKey);
        tvType.setTextColor(mContext.getResources().getColor(chosen ? R.color.app_main_color : R.color.color_666666));
        tvType.getPaint().setFakeBoldText(chosen);
        tvType.setText(data.get(i).getStringNoNull(nameKey));
        // The iv_tioamu view of item_text is always hidden here.
        view.findViewById(R.id.iv_tioamu).setVisibility(View.GONE);
        // The divider is hidden after every fourth cell and after the last one; e.g. with six
        // cells it is hidden at i = 3 and i = 5 and shown at 0, 1, 2 and 4.
        view.findViewById(R.id.tv_line).setVisibility((i + 1) % 4 == 0 || i + 1 == data.size() ? View.GONE : View.VISIBLE);
        return view;
    }
}
