/*
 * Feeds report reasons to an AdapterView, one row per map, built from the item_report layout. Each
 * row shows the map's "title" and a selected or unselected mark chosen by its "isChose" flag. The
 * list is kept by reference, so a caller that flips "isChose" and calls notifyDataSetChanged sees
 * the marks redrawn.
 */
package so.shanku.yingjia.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import aym.util.json.JsonMap;

import java.util.ArrayList;

import so.shanku.yingjia.R;

/**
 * 举报原因: one row per reason ("title"), the chosen one ("isChose") marked.
 */
public class ReportItemAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<JsonMap<String, Object>> data;

    public ReportItemAdapter(Context context, ArrayList<JsonMap<String, Object>> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the view shows no rows instead of failing.
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The layout is inflated only when no recycled row is offered; a reused row is simply
            // rebound below.
            convertView = View.inflate(context, R.layout.item_report, null);
        }
        JsonMap<String, Object> map = data.get(position);
        ((TextView) convertView.findViewById(R.id.tv_report_title)).setText(map.getStringNoNull("title"));
        ((ImageView) convertView.findViewById(R.id.iv_report_chose)).setImageResource(
                map.getBoolean("isChose") ? R.drawable.select_selected : R.drawable.select_unselected);
        return convertView;
    }
}
