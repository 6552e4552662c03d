/*
 * Builds the rows of a goods-return list. Each row shows the return number, status and request
 * time of one entry, plus a nested ListView of that return's GoodsReturnOrderDetailList items. The
 * details link opens Returngods1Activity and the progress link opens ReturngodsActivity, both with
 * the GoodsReturnNum, and tapping a nested item opens ProductInfoActivity with its ProductId.
 * After the nested adapter is set, setListViewHeightBasedOnChildren fixes the nested list's height
 * to fit all of its rows.
 */
package so.shanku.yingjia.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import aym.util.json.JsonMap;

import com.umeng.socialize.utils.Log;

import java.util.List;

import so.shanku.yingjia.R;
import so.shanku.yingjia.activity.ProductInfoActivity;
import so.shanku.yingjia.activity.Returngods1Activity;
import so.shanku.yingjia.activity.ReturngodsActivity;

public class ReturnGodsAdapter extends BaseAdapter {

    //声明对象
    private Context mcontext;
    private List<JsonMap<String,Object>> godsData;
    /**
     * Replaced with a new ReturnGodsitemAdapter on each getView call, so it refers only to the
     * nested adapter of the last row bound.
     */
    private ReturnGodsitemAdapter adapter;

    //声明构造方法
    public ReturnGodsAdapter(Context context,List<JsonMap<String,Object>> data){
        super();
        this.mcontext=context;
        this.godsData=data;

    }
    @Override
    public int getCount() {
        return godsData.size();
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
    public View getView(int position, View convertView, final ViewGroup parent) {
        ViewHolder holder;
        if (convertView==null){
            holder=new ViewHolder();
            convertView= LayoutInflater.from(mcontext).inflate(R.layout.item_return_gods,null);
            //退货单号
            holder.tv_returnkuan_number=(TextView) convertView.findViewById(R.id.tv_returnkuan_number);
            //退货详情
            holder.tv_returnstatus=(TextView) convertView.findViewById(R.id.tv_returnstatus);
            //退货单状态
            holder.tv_returngods_status =(TextView) convertView.findViewById(R.id.tv_returngods_status);
            //退货时间
            holder.tv_returngodstime =(TextView) convertView.findViewById(R.id.tv_returngodstime);
            //退货进度查询
            holder.tv_returnschedlue=(TextView)convertView.findViewById(R.id.tv_returnschedlue);
            holder.lv_reurnschedule_pro=(ListView)convertView.findViewById(R.id.lv_reurnschedule_pro);
            convertView.setTag(holder);
        }else{
            holder=(ViewHolder) convertView.getTag();
        }

        //退货单状态
        String status=godsData.get(position).getStringNoNull("StatusStr");
        holder.tv_returngods_status.setText("状态:"+status);

        //退货单号
        final String RefundNum=godsData.get(position).getStringNoNull("GoodsReturnNum");
        holder.tv_returnkuan_number.setText("退货单:"+RefundNum);
        //退货时间
        String createTime=godsData.get(position).getStringNoNull("CreateTimeStr");
        holder.tv_returngodstime.setText("申请时间:"+createTime);

        holder.tv_returnschedlue.setText("退货进度");
        // Both listeners capture this row's RefundNum and are set again on every bind, so a
        // recycled row opens the return it currently shows.
        holder.tv_returnstatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //退货详情
                Intent  intent=new Intent(mcontext, Returngods1Activity.class);
                intent.putExtra("GoodsReturnNum",RefundNum);
                mcontext.startActivity(intent);
            }
        });



        holder.tv_returnschedlue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //退货进度查询
                Intent  intent=new Intent(mcontext, ReturngodsActivity.class);
                intent.putExtra("GoodsReturnNum",RefundNum);
                mcontext.startActivity(intent);
            }
        });

        //获取二级列表
        final List<JsonMap<String,Object>>godsData1=godsData.get(position).getList_JsonMap("GoodsReturnOrderDetailList");
        Log.i("godsData1",godsData1+"");
        //对适配器进行初始化
        adapter=new ReturnGodsitemAdapter(mcontext,godsData1);

        //设置适配器
        holder.lv_reurnschedule_pro.setAdapter(adapter);

        holder.lv_reurnschedule_pro.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent=new Intent(mcontext,ProductInfoActivity.class);
                intent.putExtra("id",godsData1.get(position).getStringNoNull("ProductId"));
                mcontext.startActivity(intent);
            }
        });

        // Must follow setAdapter, because the height is computed from whichever adapter the nested
        // list holds at this moment.
        setListViewHeightBasedOnChildren(holder.lv_reurnschedule_pro);

        return convertView;
    }
    public class ViewHolder{
        TextView tv_returnkuan_number,tv_returnstatus,tv_returngodstime,tv_returngods_status,tv_returnschedlue;
        ListView lv_reurnschedule_pro;
    }

    /**
     * Sets the list's layout height to the sum of every row's measured height plus the dividers
     * between them, and returns unchanged if no adapter is set. For three rows of 100 px with a 2
     * px divider, the height becomes 300 + 2 × 2 = 304; with no rows, it becomes minus one divider
     * height.
     */
    public void  setListViewHeightBasedOnChildren(ListView listView){
        //获取ListView对应的Adapter
        ListAdapter listAdapter=listView.getAdapter();
        if(listAdapter==null){
            //pre-condition
            return;
        }

        int totalHeight=0;
        int len=listAdapter.getCount();

        for (int i = 0; i < len; i++) {
            // Each row is built fresh with a null convertView and measured with 0 specs, which is
            // MeasureSpec.UNSPECIFIED, so it takes its natural height without size limits.
            View listItem=listAdapter.getView(i,null,listView);
            listItem.measure(0,0);
            totalHeight+=listItem.getMeasuredHeight();
        }

        // Reuses the list's existing layout params, so the list must already belong to a parent
        // layout that gave it params.
        ViewGroup.LayoutParams params=listView.getLayoutParams();
        params.height=totalHeight+(listView.getDividerHeight()*(listAdapter.getCount()-1));
        //listView.getDividerHeight()获取子项间分隔符的高度
        //params.height设置最终的高度
        listView.setLayoutParams(params);
    }



}
