/*
 * Backs a floor grid with its own BaseAdapter: each row inflates item_index_floor4 when no reused
 * view is given, then fills a title, a formatted sales count, the ShowPrice text and a
 * Glide-loaded image from the row's JSON map. A null list counts as zero rows.
 */
package so.shanku.yingjia.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import aym.util.json.JsonMap;
import aym.view.asyimgview.AsyImgView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.text.DecimalFormat;
import java.util.List;

import so.shanku.yingjia.R;
import so.shanku.yingjia.util.getdata.MyUtils;

public class IndexFloor3Adapter extends BaseAdapter {
    private List<JsonMap<String, Object>> data;
    private Context context;
    private int width1;

    public IndexFloor3Adapter(Context indexActivity, List<JsonMap<String, Object>> data_floor4, int width1) {
        this.data = data_floor4;
        this.context=indexActivity;
        this.width1 = width1;
    }

    @Override
    public int getCount() {
        // A null data list yields zero rows instead of an exception.
        return data == null?0:data.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Only a null convertView is inflated; a reused view keeps its children and all four are
        // looked up and refilled below.
        if(convertView==null){
            convertView = View.inflate(context, R.layout.item_index_floor4, null);
        }

        JsonMap<String, Object> jsonmap = data.get(position);

        AsyImgView img = (AsyImgView)convertView.findViewById(R.id.index_aiv);
        TextView tvSalesname=(TextView) convertView.findViewById(R.id.index_tv);
        TextView tvPrice = (TextView)convertView.findViewById(R.id.index_tv_price);
        TextView tvAmount=(TextView)convertView.findViewById(R.id.index_tv_salamount);

        tvSalesname.setText(jsonmap.getString("Title"));
        String saleNum = jsonmap.getString("SaleNum");
        // The SaleNum string goes through MyUtils.numberFormat and its result is shown.
        String amountText  = MyUtils.numberFormat(saleNum);
        tvAmount.setText(amountText);
        DecimalFormat df = new DecimalFormat("######0.00");
        double price = jsonmap.getDouble("ShowPrice");
        // The price view shows the ShowPrice string exactly as stored.
        String price1 = jsonmap.getStringNoNull("ShowPrice");
        tvPrice.setText(price1);
        String productPic = jsonmap.getString("Path");
        final JsonMap<String, Object> map = data.get(position);
        final String url =productPic;
        // A null or empty Path sets banner_1 directly, which also replaces any image left on a
        // reused view.
        if (url!= null && !TextUtils.isEmpty(url)) {
            // Disk caching is off and a one-tenth-size thumbnail shows until the full image
            // arrives; banner_1 covers both loading and failure.
            Glide.with(context)
                    .load(url)//加载url
                    .placeholder(R.drawable.banner_1)//占位图
                    .error(R.drawable.banner_1)//错误图片
                    .diskCacheStrategy(DiskCacheStrategy.NONE)  //禁用磁盘缓存
                    .thumbnail(0.1f)//设置缩略图
                    .into(img);

        }else{
            img.setImageResource(R.drawable.banner_1);
        }



        return convertView;
    }
}
