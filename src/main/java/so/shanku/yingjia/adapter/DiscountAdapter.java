package so.shanku.yingjia.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import aym.util.json.JsonMap;
import aym.util.log.Log;

import java.util.List;

import so.shanku.yingjia.R;

/**
 * Shows discount names in a RecyclerView and reports taps. Each row view is inflated with this
 * adapter as its click listener. onBindViewHolder writes the row's Name and stores the position as
 * the view's tag, and onClick reads the tag back to call the registered OnItemClickListener with
 * the view and its index.
 */
public class DiscountAdapter extends RecyclerView.Adapter<DiscountAdapter.ViewHolder> implements View.OnClickListener {
    private List<JsonMap<String, Object>> mData;
    private OnItemClickListener mOnItemClickListener = null;
    private LayoutInflater mLayoutInflater;
    private ViewHolder viewHolder;
    private Context context;


    public DiscountAdapter(Context context, List<JsonMap<String, Object>> jsonMaps) {
        this.mLayoutInflater = LayoutInflater.from(context);
        mData = jsonMaps;
        this.context = context;
    }

    /**
     * Can be set at any time; while it is null, taps are ignored.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public DiscountAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflating with the parent but without attaching lets the RecyclerView's layout params
        // apply to the row.
        View view = mLayoutInflater.inflate(R.layout.item_lingquan_desc, viewGroup, false);
        viewHolder = new ViewHolder(view);
        viewHolder.tv_discout_desc_1= (TextView) view.findViewById(R.id.tv_discout_desc_1);
        view.setOnClickListener(this);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(DiscountAdapter.ViewHolder viewHolder, int i) {
        Log.i("mdataa",""+ String.valueOf(mData.get(i)));
        Log.i("namez",mData.get(i).getStringNoNull("Name"));
        viewHolder.tv_discout_desc_1.setText(mData.get(i).getStringNoNull("Name"));
        // The tag must be reset on every bind because holders are reused for other positions;
        // onClick's int cast relies on it being an Integer.
        viewHolder.itemView.setTag(i);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int pos);
    }

    @Override
    public void onClick(View v) {
        if(mOnItemClickListener != null){
            // The position comes from the tag set at the last bind, not from a lookup at click
            // time.
            mOnItemClickListener.onItemClick(v, (int)v.getTag());
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv_discout_desc_1;
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

}
