/*
 * Shows a refund order's processing log as a timeline. The rows come from the
 * "RefundmentOrderLogList" nested in the first element of the list passed in, not from the outer
 * list itself. Each row shows the operator, the operation time and the handling information. The
 * divider below a row is hidden on the last row.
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

public class ReturnJinduAdapter extends BaseAdapter {

    private Context context;
    /**
     * Outer list of orders; only the element at index 0 is read, and its nested log list supplies
     * every row.
     */
    List<JsonMap<String, Object>> jinduData;

    public ReturnJinduAdapter(Context context, List<JsonMap<String, Object>> mdata) {
        this.context = context;
        this.jinduData = mdata;
    }

    @Override
    public int getCount() {
        // The count is the size of the nested log list, so the outer list must hold at least one
        // element and that element must carry the log list.
        return jinduData.get(0).getList_JsonMap("RefundmentOrderLogList").size();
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
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_returnjindu, null);

            viewHolder.tv_returntime1 = (TextView) convertView.findViewById(R.id.tv_returntime1);
            viewHolder.tv_returndesc = (TextView) convertView.findViewById(R.id.tv_returndesc);
            viewHolder.tv_return_pepole = (TextView) convertView.findViewById(R.id.tv_return_pepole);
            viewHolder.view_line_1 = convertView.findViewById(R.id.view_line_1);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // getView fetches the same nested list that getCount measured, so positions from 0 to
        // size-1 map straight onto log entries.
        List<JsonMap<String, Object>> shenhedata = jinduData.get(0).getList_JsonMap("RefundmentOrderLogList");
        String OperateUser = shenhedata.get(position).getStringNoNull("OperateUser");
        // The operator name is shown after a fixed label prefix.
        viewHolder.tv_return_pepole.setText("操作人:" + OperateUser);
        String OperateTimeStr = shenhedata.get(position).getStringNoNull("OperationTimeStr");
        viewHolder.tv_returntime1.setText(OperateTimeStr);
        String HandleInforMation = shenhedata.get(position).getStringNoNull("HandleInforMation");
        viewHolder.tv_returndesc.setText(HandleInforMation);

        // When there is more than one entry, the last row hides its divider and every other row
        // shows it. With three entries, positions 0 and 1 show the line and position 2 hides it.
        // With a single entry, the divider's visibility is left as it is.
        if (shenhedata.size() > 1) {
            if ((shenhedata.size() - 1) == position) {
                viewHolder.view_line_1.setVisibility(View.GONE);

            } else {
                viewHolder.view_line_1.setVisibility(View.VISIBLE);

            }
        }
        return convertView;
    }

    /**
     * Child views of one timeline row, looked up once and reused through the row's tag.
     */
    public class ViewHolder {
        TextView tv_returntime1;
        TextView tv_returndesc;
        TextView tv_return_pepole;
        View view_line_1;
    }
}
