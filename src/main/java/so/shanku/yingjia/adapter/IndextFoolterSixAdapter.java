/*
 * Shows product cards with image, title, price, sales count, description and an imported badge,
 * drawn from a list the adapter owns. setItemData clears that list, copies in every map from the
 * given list and notifies the view, so later changes to the caller's list do not reach the
 * display. getView reuses a recycled view when there is one, but looks up each child by id on
 * every call. It also sets the image height from the screen width.
 */
package so.shanku.yingjia.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import aym.util.json.JsonMap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.example.mylibrary.view.ScreenUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import so.shanku.yingjia.R;
import so.shanku.yingjia.util.getdata.MyUtils;

/**
 * 同样货物
 */
public class IndextFoolterSixAdapter extends BaseAdapter {
    Context context;
    /**
     * Starts empty, so getCount returns 0 before the first setItemData.
     */
    private List<JsonMap<String, Object>> tempData = new ArrayList<>();

    public IndextFoolterSixAdapter(Context myCollectionActivity) {
        this.context = myCollectionActivity;
    }

    /**
     * 刷新列表数据
     */
    public void setItemData(List<JsonMap<String, Object>> newData) {
        // newData must not be null. Passing this adapter's own list would clear it before the copy
        // and leave it empty.
        tempData.clear();
        tempData.addAll(newData);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return tempData == null ? 0 : tempData.size();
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
        // No holder is kept, so the child views below are looked up again on every bind.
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

        String path = jsonMap.getStringNoNull("Path");

        String url = path;
        // Glide loads Path without any disk caching and first shows a thumbnail at 10% of full
        // size. gridview_1 shows while loading and on failure.
        Glide.with(context).
                load(url).
                placeholder(R.drawable.gridview_1).
                error(R.drawable.gridview_1).
                diskCacheStrategy(DiskCacheStrategy.NONE).
                thumbnail(0.1f).
                into(productImg);

        int screenWidth = ScreenUtil.getScreenWidth(context);

        ViewGroup.LayoutParams layoutParams = productImg.getLayoutParams();
        // The height is 70% of half the screen width. For a 1080-pixel screen, 1080/2 = 540 and
        // 540*0.7 = 378. The integer division happens first, so 1081 also gives 378.
        layoutParams.height = (int) ((screenWidth/2)*0.7);
        productImg.setLayoutParams(layoutParams);

        tvName.setText(jsonMap.getStringNoNull("Title"));

        double price = jsonMap.getDouble("ShowPrice");
        String showPrice = jsonMap.getStringNoNull("ShowPrice");

        DecimalFormat decimalFormat = new DecimalFormat("######0.00");
        // The ShowPrice string is shown exactly as received.
        tvMoney.setText(showPrice);

        String saleNum = jsonMap.getStringNoNull("SaleNum");
        // MyUtils.numberFormat reshapes the SaleNum string before the 已售 prefix is added.
        String s = MyUtils.numberFormat(saleNum);
        tvSale.setText("已售"+s);

        tvProudctDesc.setText(jsonMap.getStringNoNull("Describe"));

        ImageView ivImport = (ImageView) view.findViewById(R.id.iv_is_import_product);

        int isImported = jsonMap.getInt("IsImported");
        // Only the value 1 shows the imported badge. Any other value hides it, which also clears a
        // badge left on a recycled row.
        if (isImported == 1) {
            ivImport.setVisibility(View.VISIBLE);
        } else {
            ivImport.setVisibility(View.GONE);
        }


        return view;
    }
}
