/*
 * Extends the base click adapter to show product cards. After the superclass supplies the row
 * view, getView loads the product picture and writes the name, a two-decimal price behind a yuan
 * sign, a sales count passed through MyUtils.numberFormat, and the description. It scales the
 * picture's height from a width given at construction and shows an import marker only when
 * IsImported is 1. The data list is kept a second time here, cast to JsonMap so its typed getters
 * can be used.
 */
package so.shanku.yingjia.adapter;

import android.content.Context;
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

public class TypeDataAdapter extends HasClickAdapter {

    private List<JsonMap<String, Object>> data;
    private Context context;
    private int resId = 0;
    /**
     * Set only by the first constructor; with the listener constructor it stays 0, and getView
     * then computes a picture height of 0.
     */
    private int with1;

    public TypeDataAdapter(Context context, List<? extends Map<String, ?>> data, int resource, String[] from, int[] to, int defaultImgResource, int witth) {
        super(context, data, resource, from, to, defaultImgResource);
        this.data = (List<JsonMap<String, Object>>) data;
        this.context = context;
        this.with1 = witth;

    }

    public TypeDataAdapter(Context context, List<? extends Map<String, ?>> data, int resource, String[] from, int[] to, int defaultImgResource, int resId, ItemOneViewClickListener clickListener) {
        super(context, data, resource, from, to, defaultImgResource, resId, clickListener);
        this.data = (List<JsonMap<String, Object>>) data;
        this.resId = resId;
        this.context = context;

    }

    @Override
    public View getView(int postion, View convertView, ViewGroup parent) {
        View v = super.getView(postion, convertView, parent);
        ImageView img = (ImageView) v.findViewById(R.id.index_aiv);

        TextView tvProudctDesc = (TextView) v.findViewById(R.id.product_desc);
        String url = data.get(postion).getString("ProductPic");
        // A null or blank URL becomes null, which Picasso accepts by showing the gridview_1
        // placeholder instead of loading anything.
        Picasso.with(context)
               .load((url == null || url.trim().length() == 0) ? null : url).placeholder(R.drawable.gridview_1)
               .memoryPolicy(MemoryPolicy.NO_CACHE,
                        MemoryPolicy.NO_STORE).priority(Picasso.Priority.HIGH).into(img);
        TextView tvName = (TextView) v.findViewById(R.id.index_tv);
        tvName.setText(data.get(postion).getString("ProductName"));
        TextView tvPrice = (TextView) v.findViewById(R.id.index_tv_price);
        // Always two decimals with at least one integer digit: 12.5 prints as 12.50 and 0.2 as
        // 0.20.
        DecimalFormat df = new DecimalFormat("######0.00");
        double price = data.get(postion).getDouble("Price");
        tvPrice.setText("¥" + df.format(price));
        TextView tvSale = (TextView) v.findViewById(R.id.index_tv_salamount);
        String saleNum = data.get(postion).getString("SaleNum");
        String s = MyUtils.numberFormat(saleNum);
        tvSale.setText("已售" + s);
        LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) img.getLayoutParams();
        // Integer division runs before the 1.3 divide: with1 of 1080 gives 540, then 415.38, cast
        // down to 415 pixels.
        param.height = (int) ((with1 / 2) / 1.3);
        img.setLayoutParams(param);
        tvProudctDesc.setText(data.get(postion).getStringNoNull("Describe"));
        ImageView ivImport = (ImageView) v.findViewById(R.id.iv_is_import_product);
        int isImported = data.get(postion).getInt("IsImported");
        if (isImported == 1) {
            ivImport.setVisibility(View.VISIBLE);
        } else {
            ivImport.setVisibility(View.GONE);
        }
        return v;
    }
}
