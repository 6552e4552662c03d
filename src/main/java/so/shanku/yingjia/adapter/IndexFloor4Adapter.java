/*
 * Binds recommended-product cells through HasClickAdapter, then writes the price from the third
 * key with a "¥" prefix and, when a fourth key is given, the sold count.
 */
package so.shanku.yingjia.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import aym.util.json.JsonMap;

import java.util.List;
import java.util.Map;

import so.shanku.yingjia.R;
import so.shanku.yingjia.util.getdata.MyUtils;

/**
 * 推荐商品: image, title and price from the first three keys; with a fourth key, the sales count
 * as "已售" plus the formatted number.
 */
public class IndexFloor4Adapter extends HasClickAdapter {

    private List<JsonMap<String, Object>> data;
    private String[] from;

    public IndexFloor4Adapter(Context context, List<? extends Map<String, ?>> data, int resource, String[] from, int[] to, int defaultImgResource) {
        super(context, data, resource, from, to, defaultImgResource);
        // Rows must be JsonMap for the reads in getView, and from must hold at least three keys,
        // because from[2] is read for every cell.
        this.data = (List<JsonMap<String, Object>>) data;
        this.from = from;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = super.getView(position, convertView, parent);
        JsonMap<String, Object> item = data.get(position);
        ((TextView) v.findViewById(R.id.index_tv_price)).setText("¥" + item.getStringNoNull(from[2]));
        TextView sale = (TextView) v.findViewById(R.id.index_tv_salamount);
        if (from.length >= 4) {
            sale.setText("已售" + MyUtils.numberFormat(item.getStringNoNull(from[3])));
        } else {
            // Cleared rather than left alone, so a recycled cell does not keep the sold count of
            // an earlier row; e.g. from = {image, title, price} always gives an empty label.
            sale.setText("");
        }
        return v;
    }
}
