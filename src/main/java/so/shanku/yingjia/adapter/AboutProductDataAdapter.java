/*
 * Adapts a list of JsonMap rows for a RecyclerView, where each row is either a "more" tile or a
 * product tile. A row whose "isShow" is true hides the image and bottom bar and shows the more
 * text, whose click calls AddClickCallBack. Other rows load ProductPic with Picasso and show
 * ProductName and a formatted Price; tapping the image opens ProductInfoActivity with the row's
 * ProductId. The adapter keeps the list it was given and reads its size on every getItemCount
 * call.
 */
package so.shanku.yingjia.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import aym.util.json.JsonMap;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.example.mylibrary.view.ScreenUtil;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.util.List;

import so.shanku.yingjia.R;
import so.shanku.yingjia.activity.ProductInfoActivity;
import so.shanku.yingjia.util.getdata.MyUtils;

public class AboutProductDataAdapter extends RecyclerView.Adapter<AboutProductDataAdapter.ViewHolder> {
    private Context context;
    private List<JsonMap<String, Object>> data;
    /**
     * Pixel width applied to both the product image and the name view. The image height is
     * computed from the screen width instead.
     */
    private final int length;
    private AddClickCallBack addClickCallBack;

    public AboutProductDataAdapter(Context context, List<JsonMap<String, Object>> dataBrand, int length, AddClickCallBack addClickCallBack) {
        this.context = context;
        this.data = dataBrand;
        this.length = length;
        this.addClickCallBack = addClickCallBack;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so the root's layout params come from RecyclerView rather than
        // from a parent view.
        View view = View.inflate(context, R.layout.item_about_product, null);
        ViewHolder vh = new ViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // More tile: the image is removed, and the bottom bar is made INVISIBLE rather than GONE,
        // so its space stays in the layout.
        if (data.get(position).getBoolean("isShow")) {
            holder.mIvImgProduct.setVisibility(View.GONE);
            holder.mLlButtom.setVisibility(View.INVISIBLE);
            holder.mTvMore.setVisibility(View.VISIBLE);
        } else {
            // The memory policy passed is NO_STORE, so loaded images are not kept in Picasso's
            // memory cache.
            if (!TextUtils.isEmpty(data.get(position).getStringNoNull("ProductPic"))) {
                Picasso.with(context).load(data.get(position).getStringNoNull("ProductPic"))
                        .placeholder(R.drawable.banner_1).error(R.drawable.banner_1)
                        .memoryPolicy(MemoryPolicy.NO_STORE, MemoryPolicy.NO_STORE).into(holder.mIvImgProduct);
            } else {
                // Cancels any load still pending for this recycled image view, so an earlier row's
                // picture cannot replace the placeholder.
                Picasso.with(context).cancelRequest(holder.mIvImgProduct);
                holder.mIvImgProduct.setImageResource(R.drawable.banner_1);
            }
            // Height is the screen width divided by 3.5, truncated, minus 20dp. For example, a
            // 1080 px screen gives 308, and if dip2px returns 60 for 20dp, the image is 248 px
            // tall.
            int screenWidth = ScreenUtil.getScreenWidth(context);
            int itemWidth = (int) (screenWidth / 3.5);
            int imageWidth = itemWidth - ScreenUtil.dip2px(context, 20);

            ViewGroup.LayoutParams layoutParams =  holder.mIvImgProduct.getLayoutParams();
            layoutParams.height  = imageWidth;
            layoutParams.width = length;
            holder.mIvImgProduct.setLayoutParams(layoutParams);

            ViewGroup.LayoutParams layoutParams1 =  holder.mTvProducName.getLayoutParams();
            layoutParams1.width = length;
            holder.mTvProducName.setLayoutParams(layoutParams1);

            // Visibilities are set again on every bind, because a holder last used as a more tile
            // can be reused for a product row.
            holder.mLlButtom.setVisibility(View.VISIBLE);
            holder.mTvMore.setVisibility(View.GONE);
            holder.mIvImgProduct.setVisibility(View.VISIBLE);

            holder.mTvProducName.setText(data.get(position).getStringNoNull("ProductName"));
            holder.mTvProudctMoney.setText(context.getString(R.string.money_tv_sign) + MyUtils.formatPrice(data.get(position).getStringNoNull("Price")));
        }


        // Listeners are reattached on every bind. The captured position is read when the click
        // happens.
        holder.mTvMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addClickCallBack.addcaback();
            }
        });
        holder.mIvImgProduct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the ProductId of the row at the bound position and passes it under the
                // ProductInfoActivity.pid key.
                Intent inent = new Intent(context, ProductInfoActivity.class);
                String productId = data.get(position).getStringNoNull("ProductId");
                inent.putExtra(ProductInfoActivity.pid,productId);
                context.startActivity(inent);
            }
        });

    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.tv_more)
        TextView mTvMore;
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
     * Implemented by the owner to react when the more tile is tapped.
     */
    public interface AddClickCallBack {
        void addcaback();
    }

}
