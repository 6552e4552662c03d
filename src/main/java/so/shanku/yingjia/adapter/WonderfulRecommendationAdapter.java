/*
 * Shows products as list rows built from JSON maps. getView either reuses the ViewHolder kept in a
 * recycled row's tag or inflates a new row and binds a holder. It then copies the image path,
 * texts, sale count and price of the map at that position into the holder's views, with Picasso
 * loading the image.
 */
package so.shanku.yingjia.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import aym.util.json.JsonMap;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.util.List;

import so.shanku.yingjia.R;

/**
 * Desc: 精彩推荐 数据适配 通用
 */
public class WonderfulRecommendationAdapter extends BaseAdapter {


    private AddShoppingCallback callback;
    private final Context mContext;
    private final List<JsonMap<String, Object>> data;

    public WonderfulRecommendationAdapter(Context context, List<JsonMap<String, Object>> productList, AddShoppingCallback callback) {
        mContext = context;
        // The caller's list is kept by reference, not copied, so its current size is what getCount
        // reports.
        data = productList;
        this.callback = callback;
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
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder vh;
        // A new row gets its holder stored as the tag, so later calls with the same recycled view
        // skip inflation and view lookup.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_wonder_recomd_layout, null);
            vh = new ViewHolder(convertView);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        JsonMap<String, Object> jmap = data.get(position);
        String path = jmap.getStringNoNull("Path");
        if (!TextUtils.isEmpty(path)) {
            // The memory cache is neither read nor written for these loads, and banner_1 shows
            // both while loading and on failure.
            Picasso.with(mContext)
                    .load(path)
                    .error(R.drawable.banner_1)
                    .placeholder(R.drawable.banner_1)
                    .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                    .into(vh.mProductImage);
        } else {
            // A recycled row may still have a load pending for its former position; cancelling
            // stops that load from replacing the fallback image set here.
            Picasso.with(mContext).cancelRequest(vh.mProductImage);
            vh.mProductImage.setImageResource(R.drawable.banner_1);
        }
        vh.mProductName.setText(jmap.getStringNoNull("Describe"));
        vh.mProductDesc.setText(jmap.getStringNoNull("Title"));
        // The label text is the is_sale string followed directly by the SaleNum value with nothing
        // between them, so a SaleNum of 12 is appended as 12.
        vh.mProudctSaleNumber.setText(mContext.getString(R.string.is_sale) + jmap.getStringNoNull("SaleNum"));
        vh.mProductMoney.setText(jmap.getStringNoNull("ShowPrice"));

        return convertView;
    }

    static class ViewHolder {
        @InjectView(R.id.product_image)//商品的图片
                ImageView mProductImage;
        @InjectView(R.id.product_name)//商品的名字
                TextView mProductName;
        @InjectView(R.id.product_desc)//商品的描述
                TextView mProductDesc;
        @InjectView(R.id.money_sing)//人民币符号
                TextView mMoneySing;
        @InjectView(R.id.product_money)//商品的价格
                TextView mProductMoney;
        @InjectView(R.id.proudct_sale_number)//销量
                TextView mProudctSaleNumber;
        @InjectView(R.id.proudct_add_shopping)//添加购物车
                TextView mProudctAddShopping;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    public interface AddShoppingCallback {
        void clickItem(int position);
    }
}
