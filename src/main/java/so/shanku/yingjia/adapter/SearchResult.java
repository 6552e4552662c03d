/*
 * Fills product search result cells. super.getView builds the cell, and this adapter then sets the
 * product image, name, price, sales count, description and an imported badge from the row map. The
 * image height is set from with1, the width given to the first constructor. The second constructor
 * stores resId and a click listener for the base class instead and leaves with1 at 0.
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

import com.example.mylibrary.view.ScreenUtil;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.util.List;
import java.util.Map;

import so.shanku.yingjia.R;
import so.shanku.yingjia.util.getdata.MyUtils;

/**
 * 搜索得到的结果
 */
public class SearchResult extends HasClickAdapter {

    private List<JsonMap<String, Object>> data;
    private int resId = 0;
    private Context context;
    private int with1;

    /**
     * @param context         上下文
     * @param data            数据源
     * @param resource        每个条目的布局
     * @param from            每个条目的map的key值
     * @param to              ItemView的id
     * @param defaultImgResId 默认图片id
     */
    public SearchResult(Context context, List<? extends Map<String, ?>> data, int resource, String[] from,
                        int[] to, int defaultImgResId, int witth) {
        super(context, data, resource, from, to, defaultImgResId);
        // The cast is unchecked; rows must really be JsonMap, or reading them in getView throws
        // ClassCastException.
        this.data = (List<JsonMap<String, Object>>) data;
        this.context = context;
        this.with1 = witth;
    }

    /**
     * @param context  上下文
     * @param data     数据源
     * @param resource 每个条目的布局
     * @param from     每个条目的map的key值
     * @param to       ItemView的id
     * @param resId
     */
    public SearchResult(Context context, List<? extends Map<String, ?>> data, int resource, String[] from,
                        int[] to, int defaultImgResId, int resId, ItemOneViewClickListener oneViewClickListener) {
        super(context, data, resource, from, to, defaultImgResId, resId, oneViewClickListener);
        this.data = (List<JsonMap<String, Object>>) data;
        this.resId = resId;
        this.context = context;
    }

    public int getCount() {
        return data == null ? 0 : data.size();
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View v = super.getView(position, convertView, parent);
        final ImageView img = (ImageView) v.findViewById(R.id.index_aiv);//上面的商品图
        String productPic = data.get(position).getString("ProductPic");
        // An empty ProductPic shows the gridview_1 drawable; otherwise Picasso loads the picture
        // with the same drawable as placeholder and no memory caching.
        if (TextUtils.isEmpty(productPic)) {
            img.setImageResource(R.drawable.gridview_1);
        } else {
            Picasso.with(context).load(productPic).memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).placeholder(R.drawable.gridview_1).priority(Picasso.Priority.HIGH).memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).into(img);
        }
        TextView tvName = (TextView) v.findViewById(R.id.index_tv);//商品名
        tvName.setText(data.get(position).getString("SalesName"));
        TextView tvPrice = (TextView) v.findViewById(R.id.index_tv_price);//商品价格
        DecimalFormat df = new DecimalFormat("######0.00");
        Double price = data.get(position).getDouble("Price");
        String price1 = data.get(position).getStringNoNull("Price");
        // The price is shown as the raw string stored under "Price".
        tvPrice.setText(price1);
        TextView tvSale = (TextView) v.findViewById(R.id.index_tv_salamount);//已售的销量
        // SaleNum goes through MyUtils.numberFormat and is shown after "已售" (sold).
        String saleNum = MyUtils.numberFormat(data.get(position).getString("SaleNum"));
        tvSale.setText("已售" + saleNum);
        // The image's parent must be a LinearLayout, or this cast throws.
        LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) img.getLayoutParams();
        // The height is with1 / 2.7 truncated to an int, e.g. 1080 gives 400, and 1000 gives
        // 370.37, so 370 px.
        double scaledHeight = with1 / 2.7;
        int heightPx = new Double(scaledHeight).intValue();

        param.height = heightPx;
        img.setLayoutParams(param);
        TextView proudctDesc = (TextView) v.findViewById(R.id.product_desc);//商品描述
        proudctDesc.setText(data.get(position).getStringNoNull("Describe"));
        ImageView ivImport = (ImageView) v.findViewById(R.id.iv_is_import_product);//是否是进口的图
        int isImported = data.get(position).getInt("IsImported");//是否进口商品
        // Only an IsImported value of 1 shows the badge; any other value hides it, which also
        // resets recycled cells.
        if (isImported == 1) {
            ivImport.setVisibility(View.VISIBLE);
        } else {
            ivImport.setVisibility(View.GONE);
        }
        int screenWidth = ScreenUtil.getScreenWidth(context);
        // Half the screen width after subtracting the dip2px result for 10, e.g. a 1080 px screen
        // and a result of 30 give (1080 - 30) / 2 = 525.
        int itemWidth = (screenWidth - ScreenUtil.dip2px(context, 10)) / 2;
        return v;
    }
}
