/*
 * Lists refund orders. Each row shows the refund number, status, amount and the creation time of
 * the first detail, plus a nested ListView of that order's products built with
 * ReturnproductAdapter. Because the nested ListView sits inside a row of another list,
 * setListViewHeightBasedOnChildren sets its height to the full height of all its rows after the
 * adapter is attached. Tapping a nested product opens ProductInfoActivity with that product's id.
 * Tapping the progress label opens ReturnDetilsActivity with the refund number.
 */
package so.shanku.yingjia.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import aym.util.json.JsonMap;

import java.util.List;

import so.shanku.yingjia.R;
import so.shanku.yingjia.activity.ProductInfoActivity;
import so.shanku.yingjia.activity.ReturnDetilsActivity;

public class ReturnScheduleAdapter extends BaseAdapter {
    private Context context;

    private List<JsonMap<String, Object>> mData;
    /**
     * Reassigned on every getView call, so it holds the nested adapter of the most recently bound
     * row.
     */
    private ReturnproductAdapter adapter;

    public ReturnScheduleAdapter(Context context, List<JsonMap<String, Object>> mData) {
        this.context = context;
        this.mData = mData;
    }

    @Override
    public int getCount() {
        return mData.size();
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_returnkuan, null);

            viewHolder.tv_returnkuan_number = (TextView) convertView.findViewById(R.id.tv_returnkuan_number);
            viewHolder.tv_returnstatus = (TextView) convertView.findViewById(R.id.tv_returnstatus);
            viewHolder.tv_returnmoney = (TextView) convertView.findViewById(R.id.tv_returnmoney);
            viewHolder.tv_returntime = (TextView) convertView.findViewById(R.id.tv_returntime);
            viewHolder.tv_returnschedlue = (TextView) convertView.findViewById(R.id.tv_returnschedlue);
            viewHolder.lv_reurnschedule_pro = (ListView) convertView.findViewById(R.id.lv_reurnschedule_pro);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        String StatusStr = mData.get(position).getStringNoNull("StatusStr");
        viewHolder.tv_returnstatus.setText(StatusStr);
        // Declared final so the click listener created below can capture it.
        final String RefundNum = mData.get(position).getStringNoNull("RefundNum");
        viewHolder.tv_returnkuan_number.setText("退款单:" + RefundNum);


        // Detail entries of this refund order; index 0 is read right away, so the list must
        // contain at least one entry.
        final List<JsonMap<String, Object>> mData11 = mData.get(position).getList_JsonMap("refundmentOrderDetail");
        String str_ReturnCount = mData11.get(0).getStringNoNull("ReturnCount");
        String OrderDetailSum = mData11.get(0).getStringNoNull("OrderDetailSum");
        String str_describe = mData11.get(0).getStringNoNull("Describe");
        String str_path = mData11.get(0).getStringNoNull("Path");

        String RefundAmount = mData.get(position).getStringNoNull("RefundAmount");
        // The amount comes from the order itself, not from a detail entry, and is shown after a
        // fixed label with a yuan sign.
        viewHolder.tv_returnmoney.setText("退款金额:¥" + RefundAmount);
        // The time shown for the order is the creation time of its first detail entry.
        String CreateTimeStr = mData11.get(0).getStringNoNull("CreateTimeStr");
        viewHolder.tv_returntime.setText(CreateTimeStr);
        viewHolder.tv_returnschedlue.setText("退款进度");

        // A new nested adapter is built on each bind because a recycled row may now be showing a
        // different order's products.
        adapter = new ReturnproductAdapter(context, mData11);
        viewHolder.lv_reurnschedule_pro.setAdapter(adapter);
        // The position i in the nested list indexes into the captured mData11, so the id sent is
        // that of the product that was tapped.
        viewHolder.lv_reurnschedule_pro.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent=new Intent(context, ProductInfoActivity.class);
                intent.putExtra("id", mData11.get(i).getStringNoNull("ProductId"));
                context.startActivity(intent);
            }
        });
       // Must run after setAdapter, because the height method reads listView.getAdapter() and
       // returns without changes when there is none.
       setListViewHeightBasedOnChildren(viewHolder.lv_reurnschedule_pro);

        List<JsonMap<String, Object>> speciViewlist = mData11.get(0).getList_JsonMap("SpecificationValueDescribeVOList");
        Log.i("zzzzww", "" + speciViewlist);


        // The progress label's text color is set from the color resource on every bind.
        viewHolder.tv_returnschedlue.setTextColor(context.getResources().getColor(R.color.bgcolor_white));
        viewHolder.tv_returnschedlue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starts the refund detail screen for this row's refund number, which the listener
                // captured when the row was bound.
                Intent intent = new Intent(context, ReturnDetilsActivity.class);
                intent.putExtra("RefundNum", RefundNum);
                Log.i("RefundNum",RefundNum);
                context.startActivity(intent);
            }
        });


        return convertView;

    }

    /**
     * 动态设置ListView的高度
     *
     * @param listView
     */
    public void setListViewHeightBasedOnChildren(ListView listView) {
        // The height is the sum of every child's measured height plus one divider between each
        // pair of rows. For example, three rows of 120px with a 2px divider give 360 + 2*2 =
        // 364px.
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
            // A fresh view is created for each item (convertView is null) so each item is measured
            // on its own.
            View listItem = listAdapter.getView(i, null, listView);
            // A measure spec of 0 means UNSPECIFIED with size 0, so each child reports its natural
            // height without a parent limit.
            listItem.measure(0, 0); // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // getCount()-1 dividers are added because dividers sit only between rows.
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));// listView.getDividerHeight()获取子项间分隔符占用的高度
        // params.height最后得到整个ListView完整显示需要的高度
        listView.setLayoutParams(params);
    }

    /**
     * Child views of one refund-order row, including the nested product ListView, cached through
     * the row's tag.
     */
    public class ViewHolder {
        TextView tv_returnkuan_number;
        TextView tv_returnstatus;
        TextView tv_returnmoney;
        TextView tv_returntime;
        TextView tv_returnschedlue;
        ListView lv_reurnschedule_pro;
    }
}
