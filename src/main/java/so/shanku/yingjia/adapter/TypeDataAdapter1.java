/*
 * Renders product cards on top of the base click adapter. The superclass builds the row, then
 * getView loads ProductPic with Picasso and copies the name. It puts the ShowPrice text straight
 * into the price view and shows SalesNum through MyUtils.numberFormat behind a 已售 prefix. Finally
 * it sets the description and shows the import marker only when IsImported equals 1. The picture
 * height is derived from the width passed to the first constructor.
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

public class TypeDataAdapter1 extends HasClickAdapter {
    private List<JsonMap<String, Object>> data;
    private Context context;
    private int resId = 0;
    /**
     * Only the first constructor sets this width; with the listener constructor it keeps 0.
     */
    private int with1;

    public TypeDataAdapter1(Context context, List<? extends Map<String, ?>> data, int resource, String[] from, int[] to, int defaultImgResource, int witth) {
        super(context, data, resource, from, to, defaultImgResource);
        this.data = (List<JsonMap<String, Object>>) data;
        this.context = context;
        this.with1 = witth;

    }

    public TypeDataAdapter1(Context context, List<? extends Map<String, ?>> data, int resource, String[] from, int[] to, int defaultImgResource, int resId, ItemOneViewClickListener clickListener) {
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

        Picasso.with(context)
                .load(TextUtils.isEmpty(url) ? null : url).placeholder(R.drawable.gridview_1)
                .memoryPolicy(MemoryPolicy.NO_CACHE,
                        MemoryPolicy.NO_STORE).priority(Picasso.Priority.HIGH).into(img);
        TextView tvName = (TextView) v.findViewById(R.id.index_tv);
        tvName.setText(data.get(postion).getString("ProductName"));
        TextView tvPrice = (TextView) v.findViewById(R.id.index_tv_price);
        DecimalFormat df = new DecimalFormat("######0.00");

        double price = data.get(postion).getDouble("ShowPrice");
        String price1 = data.get(postion).getStringNoNull("ShowPrice");
        // The price view shows the raw ShowPrice string, so its formatting and any currency sign
        // come from the data itself.
        tvPrice.setText(price1);
        TextView tvSale = (TextView) v.findViewById(R.id.index_tv_salamount);
        String saleNum = data.get(postion).getString("SalesNum");
        String s = MyUtils.numberFormat(saleNum);
        tvSale.setText("已售" + s);
        LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) img.getLayoutParams();
        // Half the width, divided by 1.3 and truncated: 720 gives 360, then 276.9, then 276
        // pixels.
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
