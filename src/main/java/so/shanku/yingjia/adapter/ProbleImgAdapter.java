/*
 * RecyclerView adapter that shows one image per entry of the given list. Each entry's ImgPath is
 * loaded with Picasso, with a default drawable as fallback. The constructor stores the caller's
 * list itself, so later changes to it show after the caller notifies the adapter.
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

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.umeng.socialize.utils.Log;

import java.util.List;

import so.shanku.yingjia.R;

public class ProbleImgAdapter extends RecyclerView.Adapter<ProbleImgAdapter.ViewHolder> {
    private List<JsonMap<String, Object>> imgdata;
    private List<JsonMap<String, Object>> imgdata1;
    private Context context;
    /**
     * Holds only the most recently created ViewHolder; onBindViewHolder uses its own parameter
     * instead.
     */
    private ViewHolder holder;
    public ProbleImgAdapter(Context context, List<JsonMap<String, Object>> list_jsonMap){

        this.context=context;
        imgdata=list_jsonMap;
    }
    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can exist before any data is set.
        if(imgdata==null  || imgdata.size()==0){
            return 0;
        }else{
            Log.i("size",""+imgdata.size());
            return imgdata.size();
        }

    }

    @Override
    public ProbleImgAdapter.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.item_proble_image, viewGroup, false);
        // The ImageView is looked up once here and cached on the holder for all later binds.
        holder = new ViewHolder(view);

        holder.iv_pro_img=(ImageView)view.findViewById(R.id.iv_pro_img);

        return holder;
    }

    @Override
    public void onBindViewHolder(final ProbleImgAdapter.ViewHolder viewHolder, int position) {

        String path=imgdata.get(position).getStringNoNull("ImgPath");
        Log.i("jjjj",imgdata.get(position).getStringNoNull("ImgPath"));
        if(TextUtils.isEmpty(path)){
            // Cancelling first keeps an earlier load into this recycled view from overwriting the
            // default image set next.
            Picasso.with(context).cancelRequest(viewHolder.iv_pro_img);
            viewHolder.iv_pro_img.setImageResource(R.drawable.gridview_1);
        }else{
            // The memory cache is bypassed for both lookup and storage, so each bind asks Picasso
            // to load the path again.
            Picasso.with(context)
                    .load(path)
                    .placeholder(R.drawable.gridview_1)
                    .error(R.drawable.gridview_1)
                    .memoryPolicy(MemoryPolicy.NO_CACHE,
                            MemoryPolicy.NO_STORE)
                    .into(viewHolder.iv_pro_img);
        }

        viewHolder.iv_pro_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

    }

    @Override
    public long getItemId(int position) {
        // Returns 0 for every position.
        return 0;
    }

    /**
     * Inner non-static class, so each holder references its adapter. Its image field is filled in
     * by onCreateViewHolder, not by this constructor.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_pro_img;
        public ViewHolder(View itemView) {

            super(itemView);
        }
    }
}
