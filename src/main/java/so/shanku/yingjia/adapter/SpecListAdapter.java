package so.shanku.yingjia.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import aym.util.json.JsonMap;

import java.util.List;
import java.util.Map;

import so.shanku.yingjia.R;

/**
 * 规格值: one cell per value of a spec group, its name in tv_spec; the value whose "IsChecked" is
 * true is drawn in the main colour with a red frame, the others grey.
 */
public class SpecListAdapter extends HasClickAdapter {

    private List<JsonMap<String, Object>> data;
    private Context context;

    public SpecListAdapter(Context context, List<? extends Map<String, ?>> data, int resource, String[] from, int[] to, int defaultImgResource) {
        super(context, data, resource, from, to, defaultImgResource);
        this.data = (List<JsonMap<String, Object>>) data;
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = super.getView(position, convertView, parent);
        TextView tv = (TextView) v.findViewById(R.id.tv_spec);
        boolean checked = data.get(position).getBoolean("IsChecked");
        tv.setTextColor(context.getResources().getColor(checked ? R.color.app_main_color : R.color.color_333333));
        tv.setBackgroundResource(checked ? R.drawable.lab_line_red : R.drawable.lab_line_gray);
        return v;
    }
}
