/*
 * Lists the user's collected products as cards with image, name, price, sales count, description
 * and an imported badge. The constructor's list is kept, not copied, and is read by getCount and
 * getView. getView reuses a recycled view but finds each child by id on every call, then fills
 * every field from the map at that position.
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

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.util.List;

import so.shanku.yingjia.R;
import so.shanku.yingjia.util.getdata.MyUtils;

/**
 * 我的收藏-商品列表数据适配器
 */
public class MyCollectionCommodityNameAdapter extends BaseAdapter {
    Context context;
    List<JsonMap<String, Object>> tempData;

    public MyCollectionCommodityNameAdapter(Context myCollectionActivity, List<JsonMap<String, Object>> tempData) {
        this.tempData = tempData;
        this.context = myCollectionActivity;
    }

    @Override
    public int getCount() {
        // The list must not be null; nothing here guards it.
        return tempData.size();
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

        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_my_collection_product, null);
        }
        View view = convertView;

        ImageView productImg = (ImageView) view.findViewById(R.id.product_img);
        TextView tvName = (TextView) view.findViewById(R.id.tv_product_name);
        TextView tvMoney = (TextView) view.findViewById(R.id.tv_money);
        TextView tvSale = (TextView) view.findViewById(R.id.tv_sale);
        TextView tvProudctDesc = (TextView) view.findViewById(R.id.product_desc);
        JsonMap<String, Object> jsonMap = tempData.get(position);
        String path = jsonMap.getString("Path");
        String url = path;
        // For an empty or null Path, any Picasso load still pending for this ImageView is
        // cancelled first. This stops an older request from a recycled row from replacing the
        // gridview_1 image set next.
        if (TextUtils.isEmpty(url)) {
            Picasso.with(context).cancelRequest(productImg);
            productImg.setImageResource(R.drawable.gridview_1);
        } else {
            // Otherwise Picasso loads at high priority and neither reads nor writes its memory
            // cache. gridview_1 shows while the image is loading.
            Picasso.with(context).load(url).
                    placeholder(R.drawable.gridview_1).
                    memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).
                    priority(Picasso.Priority.HIGH).
                    memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).
                    into(productImg);
        }
        tvName.setText(jsonMap.getString("ProductName"));
        double price = jsonMap.getDouble("price");
        String showPrice = jsonMap.getStringNoNull("price");
        DecimalFormat decimalFormat = new DecimalFormat("######0.00");
        // The price string is shown exactly as received.
        tvMoney.setText(showPrice);
        // Here the sales count comes from ConsumedStoreNum and is shaped by MyUtils.numberFormat
        // before the 已售 prefix.
        String saleNum = jsonMap.getStringNoNull("ConsumedStoreNum");
        String s = MyUtils.numberFormat(saleNum);
        tvSale.setText("已售" + s);
        tvProudctDesc.setText(jsonMap.getStringNoNull("Describe"));
        ImageView ivImport = (ImageView) view.findViewById(R.id.iv_is_import_product);

        int isImported = jsonMap.getInt("IsImported");
        // Only 1 shows the imported badge. Other values hide it, which also clears the badge on a
        // recycled row.
        if (isImported == 1) {
            ivImport.setVisibility(View.VISIBLE);
        } else {
            ivImport.setVisibility(View.GONE);
        }
        return view;
    }
}
