/*
 * Shows one image per JSON map in a RecyclerView and reports row clicks with their position.
 * onBindViewHolder writes the position into the row's tag. onClick, which all rows share, reads
 * that tag back for the listener set through setOnItemClickListener.
 */
package so.shanku.yingjia.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import aym.util.json.JsonMap;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import so.shanku.yingjia.R;

public class orderRecyerAdapter extends RecyclerView.Adapter<orderRecyerAdapter.ViewHolder>implements View.OnClickListener{

    private OnItemClickListener mOnItemClickListener = null;

    private int width;
    private Context mContext;
    private List<JsonMap<String, Object>> data;

    /**
     * Starts with an empty list, so the view shows no rows until setdataItemData is called.
     */
    public orderRecyerAdapter(Context mContext) {
        this.mContext = mContext;
        data = new ArrayList<>();
    }

    /**
     * Replaces the list by reference, keeps width and redraws all rows; a null list yields a count
     * of zero.
     */
    public void setdataItemData(List<JsonMap<String, Object>> data, int width) {
        this.data = data;
        this.width = width;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.adapter_item_order, parent, false);
        ViewHolder vh = new ViewHolder(inflate);
       vh.itemView.setOnClickListener(this);
        return vh;
    }

    public interface OnItemClickListener{
        void onItemClick(View view,int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener){
        this.mOnItemClickListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (mOnItemClickListener !=null){
            // The cast relies on onBindViewHolder having tagged the view with its position, and
            // clicks do nothing when no listener is set.
            mOnItemClickListener.onItemClick(v, (Integer) v.getTag());
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        String path = data.get(position).getStringNoNull("Path");
            // Set on each bind because a holder is reused for other positions, and the old tag
            // would report the wrong row.
            holder.itemView.setTag(position);


        if (TextUtils.isEmpty(path)) {
            // Cancelling keeps an earlier load for this reused holder from overwriting the
            // fallback image.
            Picasso.with(mContext).cancelRequest(holder.ivPth);
            holder.ivPth.setImageResource(R.drawable.gridview_1);
        } else {
            Picasso.with(mContext)
                    .load(path)
                    .placeholder(R.drawable.gridview_1)
                    .error(R.drawable.gridview_1)
                    .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                    .into(holder.ivPth);
        }

    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @InjectView(R.id.iv_pth)
        ImageView ivPth;

        ViewHolder(View view) {
            super(view);
            ButterKnife.inject(this, view);
        }
    }
}
