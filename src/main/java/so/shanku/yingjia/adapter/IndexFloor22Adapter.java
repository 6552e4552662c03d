/*
 * Binds product cells: the superclass builds each cell, then getView loads an image, sets the
 * price text, sold count, description and imported badge, and makes the whole cell open
 * ProductInfoActivity for the row's ProductId. The from array doubles as configuration: from[0]
 * names the image field, with the literal "img" turning image loading off here, and from[2], when
 * present, names the price field.
 */
package so.shanku.yingjia.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import aym.util.json.JsonMap;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.util.List;
import java.util.Map;

import so.shanku.yingjia.R;
import so.shanku.yingjia.activity.ProductInfoActivity;
import so.shanku.yingjia.util.getdata.MyUtils;

public class IndexFloor22Adapter extends HasClickAdapter {
    private    List<JsonMap<String, Object>> data;
    private Context context;
    private  String[] from;
    private int[] to;

    public IndexFloor22Adapter(Context context, List<? extends Map<String, ?>> data, int resource, String[] from, int[] to, int defaultImgResource) {
        super(context, data, resource, from, to, defaultImgResource);
        // Items must be JsonMaps, since getView calls getStringNoNull, getDouble, getInt and
        // getString on them.
        this.data = (List<JsonMap<String, Object>>) data;
        this.context = context;
        this.from = from;
        this.to = to;
    }

    public int getCount() {
        return data == null?0:data.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = super.getView(position, convertView, parent);
        // When from[0] is "img" the image step is skipped and the ImageView is left untouched
        // here.
        if(!"img".equals(from[0])){
            ImageView img= (ImageView)v.findViewById(R.id.index_aiv);
            JsonMap<String, Object> jsonMap = data.get(position);


            Object path=jsonMap.get(from[0]);
            String picUrl = (String) path;
            // An empty URL becomes null, and Picasso given a null path starts no request but still
            // shows the placeholder.
            String url = TextUtils.isEmpty(picUrl) ? null : picUrl;
            // The cell image bypasses Picasso's memory cache and is requested with high priority.
            Picasso.with(context)
                    .load(url)
                    .placeholder(R.drawable.gridview_1)
                    .memoryPolicy(MemoryPolicy.NO_CACHE,MemoryPolicy.NO_STORE)
                    .priority(Picasso.Priority.HIGH)
                    .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                    .into(img);


        }

        DecimalFormat df = new DecimalFormat("######0.00");

        TextView price = (TextView) v.findViewById(R.id.index_tv_price);
        // The price is written only when from has a third key, and that field's string value is
        // shown as stored.
        if(from.length>=3){
            String pricekey = from[2];
            double priceValue = data.get(position).getDouble(pricekey);
            String priceText = data.get(position).getStringNoNull(pricekey);
            df.format(priceValue);
            price.setText(priceText);
        }
        // The SaleNum text is appended after a fixed prefix.
        String saleNum = data.get(position).getStringNoNull("SaleNum");
        TextView olde = (TextView) v.findViewById(R.id.old_priceaaaaa);
        olde.setText("已售"+saleNum);

        TextView prudctDesc = (TextView) v.findViewById(R.id.product_desc);
        prudctDesc.setText(data.get(position).getStringNoNull("Describe"));

        ImageView ivImport = (ImageView) v.findViewById(R.id.iv_is_import_product);
        // Only an IsImported of 1 shows the badge; other values hide it, which also resets reused
        // cells.
        int isImported = data.get(position).getInt("IsImported");
        if(isImported==1){
            ivImport.setVisibility(View.VISIBLE);
        }else {
            ivImport.setVisibility(View.GONE);

        }

        // The id is read here and captured, so the listener opens the product of the position
        // bound in this call.
        final String  productId = data.get(position).getString("ProductId");
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
				// The id travels under the ProductInfoActivity.pid key, and the activity is
				// started from the adapter's context.
				Intent intent=new Intent(context, ProductInfoActivity.class);
                intent.putExtra(ProductInfoActivity.pid,productId);
                MyUtils.toLo("送闺蜜"+productId);
				context.startActivity(intent);
            }
        });

        return v;
    }
}
