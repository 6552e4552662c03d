/*
 * Shows a returned-goods progress log, one row per entry of the list passed in, using the same
 * item_returnjindu row layout. Each row shows the operator, the time read from "OperateTimeStr"
 * and a status line read from "StatusStr". The divider under the last row is hidden so the
 * timeline ends cleanly.
 */
package so.shanku.yingjia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import aym.util.json.JsonMap;

import java.util.List;

import so.shanku.yingjia.R;

public class ReturngodsJinduAdapter extends BaseAdapter {

    private Context context;
    /**
     * Progress entries in display order; the caller's list reference is stored, so getCount
     * follows its current size.
     */
    private List<JsonMap<String,Object>> data;

    public ReturngodsJinduAdapter(Context context, List<JsonMap<String,Object>> mData) {
        this.context = context;
        this.data = mData;
    }
    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;

        // Inflates and looks up the child views only for a new row; a recycled row reuses the
        // holder stored in its tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();

            convertView = LayoutInflater.from(context).inflate(R.layout.item_returnjindu, null);

            viewHolder.tv_returntime1 = (TextView) convertView.findViewById(R.id.tv_returntime1);

            viewHolder.view_line_1 = convertView.findViewById(R.id.view_line_1);
            viewHolder.tv_returndesc = (TextView) convertView.findViewById(R.id.tv_returndesc);
            viewHolder.tv_return_pepole = (TextView) convertView.findViewById(R.id.tv_return_pepole);


            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();

        }


        // The divider is set before the text is filled. With two entries, position 0 shows the
        // divider and position 1 hides it. With a single entry, the divider's visibility is not
        // changed here.
        if (data.size() > 1) {
            if ((data.size() - 1) == position) {
                viewHolder.view_line_1.setVisibility(View.GONE);


            } else {
                viewHolder.view_line_1.setVisibility(View.VISIBLE);


            }
        }
        String OperateUser = data.get(position).getStringNoNull("OperateUser");
        viewHolder.tv_return_pepole.setText("操作人:" + OperateUser);
        String OperateTimeStr = data.get(position).getStringNoNull("OperateTimeStr");
        viewHolder.tv_returntime1.setText(OperateTimeStr);
        // The description line is filled from the "StatusStr" key.
        String HandleInforMation = data.get(position).getStringNoNull("StatusStr");
        viewHolder.tv_returndesc.setText(HandleInforMation);


        return convertView;
    }


    /**
     * Child views of one progress row, found once when the row is inflated.
     */
    public class ViewHolder {
        TextView tv_returntime1;
        TextView tv_returndesc;
        TextView tv_return_pepole;
        View view_line_1;


    }
}
