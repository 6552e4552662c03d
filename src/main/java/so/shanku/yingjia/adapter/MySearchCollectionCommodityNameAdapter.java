/*
 * Adapter that shows a list of product JSON records as rows of the collection product layout. Each
 * row fills in an image, name, price, sold count, description and import badge from keys of the
 * record at that position. The adapter keeps the list passed in, not a copy, and the row count
 * follows that list's size.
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

public class MySearchCollectionCommodityNameAdapter extends BaseAdapter {
    List<JsonMap<String, Object>> tempData;
    Context context;

    public MySearchCollectionCommodityNameAdapter(Context myCollectionActivity, List<JsonMap<String, Object>> tempData) {
        this.tempData = tempData;
        context = myCollectionActivity;

    }


    public int getCount() {

        return tempData.size();
    }


    public Object getItem(int position) {

        // getItem always returns null and getItemId always returns 0, so code that needs a row's
        // record must read it from the list directly.
        return null;
    }


    public long getItemId(int position) {
        return 0;
    }


    public View getView(int position, View convertView, ViewGroup parent) {

        // Recycled rows keep their old contents, so every field below is set on each call, and the
        // import badge's visibility is set in both cases.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_my_collection_product, null);
        }
        ImageView productImg = (ImageView) convertView.findViewById(R.id.product_img);
        TextView tvName = (TextView) convertView.findViewById(R.id.tv_product_name);
        TextView tvMoney = (TextView) convertView.findViewById(R.id.tv_money);
        TextView tvSale = (TextView) convertView.findViewById(R.id.tv_sale);
        TextView tvProudctDesc = (TextView) convertView.findViewById(R.id.product_desc);
        JsonMap<String, Object> jsonMap = tempData.get(position);
        String path = jsonMap.getString("Path");
        String url = path;
        // An empty or null path shows the local drawable and starts no Picasso load.
        if (TextUtils.isEmpty(url)) {
            productImg.setImageResource(R.drawable.gridview_1);
        } else {
            // The load runs at high priority and skips Picasso's memory cache for both reads and
            // writes, so each bind fetches the image again.
            Picasso.with(context)
                    .load(url)
                    .placeholder(R.drawable.gridview_1).memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).priority(Picasso.Priority.HIGH)
                    .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                    .into(productImg);

        }
        tvName.setText(jsonMap.getString("ProductName"));//商品的名字
        double price = jsonMap.getDouble("price");
        // The pattern keeps at least one integer digit and exactly two decimals, so 5.5 becomes
        // "5.50".
        DecimalFormat df = new DecimalFormat("######0.00");
        tvMoney.setText("¥" + df.format(price));

        String aa = jsonMap.getStringNoNull("ConsumedStoreNum");
        String s = MyUtils.numberFormat(aa);
        tvSale.setText("已售" + s);
        tvProudctDesc.setText(jsonMap.getStringNoNull("Describe"));
        //如果是进口商品，就显示
        ImageView ivImport = (ImageView) convertView.findViewById(R.id.iv_is_import_product);
        // Only a value of 1 shows the badge; any other value hides it.
        int isImported = jsonMap.getInt("IsImported");
        if (isImported == 1) {
            ivImport.setVisibility(View.VISIBLE);
        } else {
            ivImport.setVisibility(View.GONE);
        }
        return convertView;
    }
}
