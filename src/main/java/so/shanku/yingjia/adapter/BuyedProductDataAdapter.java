/*
 * Shows a strip of chosen products in a RecyclerView, working directly on the caller's list. An
 * entry whose isShow flag is true is drawn as an "add product" tile instead of a product. Product
 * tiles are sized from length: a square image, a name of the same width, and a delete icon offset
 * by that width. The delete icon removes its entry from the shared list. A tap on the image of the
 * last entry calls AddClickCallBack.addcaback.
 */
package so.shanku.yingjia.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import aym.util.json.JsonMap;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.util.List;

import so.shanku.yingjia.R;

public class BuyedProductDataAdapter extends RecyclerView.Adapter<BuyedProductDataAdapter.ViewHolder> {
    private Context context;
    private List<JsonMap<String, Object>> data;
    /**
     * Side in pixels used for the image square, the name width and the delete icon's left margin.
     */
    private final int length;
    private AddClickCallBack addClickCallBack;

    public BuyedProductDataAdapter(Context context, List<JsonMap<String, Object>> dataBrand, int length, AddClickCallBack addClickCallBack) {
        this.context = context;
        data = dataBrand;

        this.length = length;
        this.addClickCallBack = addClickCallBack;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null root, the top view's layout_ attributes from item_buyed_product are not
        // applied.
        View view = View.inflate(context, R.layout.item_buyed_product, null);
        ViewHolder vh = new ViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // Add tile: the Picasso request is cancelled first so an older product image cannot
        // replace the choice_commodity icon on a recycled holder. INVISIBLE keeps the bottom
        // area's space, while GONE removes the delete icon entirely.
        if (data.get(position).getBoolean("isShow")) {
            Picasso.with(context).cancelRequest(holder.mIvImgProduct);
            holder.mIvImgProduct.setImageResource(R.mipmap.choice_commodity);
            holder.mLlButtom.setVisibility(View.INVISIBLE);
            holder.mIvDelData.setVisibility(View.GONE);
        } else {

            if (!TextUtils.isEmpty(data.get(position).getStringNoNull("ProductPic"))) {
                // Remote picture with banner_1 as placeholder and error image. The result is not
                // stored in the memory cache.
                Picasso.with(context).load(data.get(position).getStringNoNull("ProductPic")).
                        placeholder(R.drawable.banner_1).error(R.drawable.banner_1).
                        memoryPolicy(MemoryPolicy.NO_STORE, MemoryPolicy.NO_STORE).into(holder.mIvImgProduct);
            } else {
                Picasso.with(context).cancelRequest(holder.mIvImgProduct);
                holder.mIvImgProduct.setImageResource(R.drawable.banner_1);
            }
            ViewGroup.LayoutParams layoutParams = holder.mIvImgProduct.getLayoutParams();
            layoutParams.height = length;
            layoutParams.width = length;
            holder.mIvImgProduct.setLayoutParams(layoutParams);
            // Copies the icon's current params and sets a left margin equal to length, the image's
            // width. For example, with length 200 the icon sits 200 px from the left.
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(holder.mIvDelData.getLayoutParams());
            lp.setMargins(length, 0, 0, 0);
            holder.mIvDelData.setLayoutParams(lp);

            ViewGroup.LayoutParams naamLayoutParams = holder.mTvProducName.getLayoutParams();
            naamLayoutParams.width = length;
            holder.mTvProducName.setLayoutParams(naamLayoutParams);
            holder.mLlButtom.setVisibility(View.VISIBLE);
            holder.mIvDelData.setVisibility(View.VISIBLE);
            holder.mTvProducName.setText(data.get(position).getStringNoNull("ProductName"));


            // money_tv_sign is prefixed to ShowPrice exactly as received.
            holder.mTvProudctMoney.setText(context.getString(R.string.money_tv_sign) + data.get(position).getStringNoNull("ShowPrice"));

        }
        holder.mIvImgProduct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the image of the last entry reacts. For example, with 3 entries only
                // position 2 calls back; other taps do nothing.
                if (position == data.size() - 1) {
                    addClickCallBack.addcaback();
                }
            }
        });

        holder.mIvDelData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes the entry from the caller's list and redraws every row.
                data.remove(position);
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {

        return data.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @InjectView(R.id.iv_del_data)
        ImageView mIvDelData;
        @InjectView(R.id.iv_img_product)
        ImageView mIvImgProduct;
        @InjectView(R.id.produc_name)
        TextView mTvProducName;
        @InjectView(R.id.proudct_money)
        TextView mTvProudctMoney;
        @InjectView(R.id.ll_buttom)
        LinearLayout mLlButtom;

        ViewHolder(View view) {
            super(view);
            ButterKnife.inject(this, view);
        }
    }

    /**
     * Called when the image of the last entry is tapped.
     */
    public interface AddClickCallBack {
        void addcaback();
    }
}
