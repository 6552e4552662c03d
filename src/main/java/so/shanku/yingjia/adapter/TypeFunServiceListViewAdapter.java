/*
 * Builds one row per entry of data, and inside each row a fresh
 * FunServiceRelaxationGridViewAdapter over sonData, so every row's inner grid shows the same child
 * list. Each row's stripe TextView takes its background color from color_funService by position.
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
import so.shanku.yingjia.view.GridViewNoScroll;

public class TypeFunServiceListViewAdapter extends HasClickAdapter {

    /**
     * Indexed directly by row position, so the list can have at most four rows; a fifth position
     * would run past the array.
     */
    private int[] color_funService = {
            R.color.titlebar_text_orange,
            R.color.type_green,
            R.color.type_blue,
            R.color.type_purple
    };
    private List<Map<String, Object>> sonData;
    private List<JsonMap<String, Object>> data;
    private Context context;
    /**
     * These two fields hold only the adapter and grid of the most recently bound row; each getView
     * call overwrites them.
     */
    private FunServiceRelaxationGridViewAdapter typeRelaxationAdapter;
    private GridViewNoScroll relaxation_gridview;

    public TypeFunServiceListViewAdapter(Context context, List<? extends Map<String, ?>> data, int resource, String[] from, int[] to, List<? extends Map<String, ?>> sonData, int defaultImgResource) {
        super(context, data, resource, from, to, defaultImgResource);
        this.data = (List<JsonMap<String, Object>>) data;
        this.sonData = (List<Map<String, Object>>) sonData;
        this.context = context;
    }

    @Override
    public View getView(int postion, View convertView, ViewGroup parent) {
        View v = super.getView(postion, convertView, parent);
        relaxation_gridview = (GridViewNoScroll) v.findViewById(R.id.i_t_gridview_relaxation);
        TextView tv_linear = (TextView) v.findViewById(R.id.i_t_tv_linear);
        tv_linear.setBackgroundResource(color_funService[postion]);
        // A new inner adapter is created on every bind, recycled rows included.
        typeRelaxationAdapter = new FunServiceRelaxationGridViewAdapter(context, sonData, R.layout.item_relaxation_gridview, new String[]{"img", "text"}, new int[]{R.id.i_r_aiv, R.id.i_r_tv}, R.drawable.icon_order);
        relaxation_gridview.setAdapter(typeRelaxationAdapter);
        return v;
    }

}
