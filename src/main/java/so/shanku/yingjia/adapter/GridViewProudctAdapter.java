/*
 * Binds product grid cells on top of HasClickAdapter. After the parent builds each cell, getView
 * overwrites the picture, title, price, sales text, description and imported mark from this.data.
 * The picture height comes from the width given to the first constructor, so the image in every
 * cell has the same height.
 */
package so.shanku.yingjia.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import aym.util.json.JsonMap;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.util.List;
import java.util.Map;

import so.shanku.yingjia.R;
import so.shanku.yingjia.util.getdata.MyUtils;

public class GridViewProudctAdapter extends HasClickAdapter {

    private List<JsonMap<String,Object>> data;
    private Context context;
    private int resId = 0;
    private int itemWidth;

    public GridViewProudctAdapter(Context context,
                                  List<? extends Map<String,?>> data, int resource, String[] from,
                                  int[] to, int defaultImgResource,int width) {
        super(context, data, resource, from, to, defaultImgResource);
        // The list is cast so getView can use the JsonMap typed getters, and the caller must pass
        // JsonMap entries.
        this.data = (List<JsonMap<String, Object>>) data;
        this.context = context;
        this.itemWidth = width;
    }


    public GridViewProudctAdapter(Context context,
                                  List<? extends Map<String,?>> data, int resource, String[] from,
                                  int[] to, int defaultImgResource, int resId, ItemOneViewClickListener clickListener) {
        super(context, data, resource, from, to, defaultImgResource, resId, clickListener);
        this.data = (List<JsonMap<String, Object>>) data;
        this.resId=resId;
        this.context = context;
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        final View v=super.getView(position, convertView, parent);
        ImageView img=(ImageView) v.findViewById(R.id.index_aiv);
        String path = this.data.get(position).getString("Path");
        // An empty path is turned into null, which Picasso treats as no request and only shows the
        // placeholder, so a recycled cell does not keep another product's picture.
        Picasso.with(context).load(TextUtils.isEmpty(path) ? null : path)
                .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                .placeholder(R.drawable.ceo_bg).priority(Picasso.Priority.HIGH)
                .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).into(img);
        TextView tvName=(TextView) v.findViewById(R.id.index_tv);
        tvName.setText(this.data.get(position).getString("Title"));
        TextView tvPrice=(TextView) v.findViewById(R.id.index_tv_price);

        double d = this.data.get(position).getDouble("ShowPrice");

        DecimalFormat formatDecimalData = new DecimalFormat("######0.00");

        // The price text is shown exactly as the server sent it.
        String priceStr = this.data.get(position).getStringNoNull("ShowPrice");
        tvPrice.setText(priceStr);

        TextView tvSale=(TextView) v.findViewById(R.id.index_tv_salamount);

        // The sales count goes through MyUtils.numberFormat before the 已售 prefix is added.
        String saleSrt = MyUtils.numberFormat(this.data.get(position).getString("SaleNum"));
        tvSale.setText("已售"+saleSrt);
        // 商品图片的高度根据传入的宽度计算
        LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) img.getLayoutParams();
        // Height is a third of itemWidth: 600 px gives 200. The cast above needs the image's
        // parent to be a LinearLayout.
        param.height = itemWidth/3;
        img.setLayoutParams(param);


        //描述
        TextView prudctDes = (TextView) v.findViewById(R.id.product_desc);
        prudctDes.setText(this.data.get(position).getStringNoNull("Describe"));

        ImageView ivImport = (ImageView) v.findViewById(R.id.iv_is_import_product);
        int isImported = this.data.get(position).getInt("IsImported");
        // Visibility is set on both branches, so a recycled cell never keeps the previous
        // product's imported mark.
        if (isImported == 1){
            ivImport.setVisibility(View.VISIBLE);
        }else{
            ivImport.setVisibility(View.GONE);
        }

        return v;
    }

}
