/*
 * Binds floor product cells on top of the superclass: an image from the field named by from[0]
 * unless that key is "img", a price from from[2] and a sold count from from[3]. Items are read as
 * JsonMaps, and the price and sales text are written only when from holds enough keys.
 */
package so.shanku.yingjia.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import aym.util.json.JsonMap;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.util.List;
import java.util.Map;

import so.shanku.yingjia.R;

public class IndexFloor2Adapter extends HasClickAdapter {
    private    List<JsonMap<String, Object>> data;
    private Context context;
    private  String[] from;
    private int[] to;

    public IndexFloor2Adapter(Context context, List<? extends Map<String, ?>> data, int resource, String[] from, int[] to, int defaultImgResource) {
        super(context, data, resource, from, to, defaultImgResource);
        this.data = (List<JsonMap<String, Object>>) data;
        this.context = context;
        this.from = from;
        this.to = to;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = super.getView(position, convertView, parent);
        // The literal "img" in from[0] turns off the image step.
        if(!"img".equals(from[0])){

           ImageView img= (ImageView)v.findViewById(R.id.index_aiv);
            JsonMap<String, Object> jsonMap = data.get(position);
            Object path=jsonMap.get(from[0]);
            String picUrl=(String)path;
            String url =picUrl;
            // A non-empty URL is loaded with high priority and no memory caching; an empty or null
            // one gets banner_1 directly, the same drawable used as placeholder and error image.
            if(!TextUtils.isEmpty(url)){
                Picasso.with(context)
                        .load(url)
                        .placeholder(R.drawable.banner_1)
                        .error(R.drawable.banner_1)
                        .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                        .priority(Picasso.Priority.HIGH)
                        .into(img);
            }else{
                img.setImageResource(R.drawable.banner_1);
            }

        }

        TextView price = (TextView) v.findViewById(R.id.index_tv_price);
        // With fewer than three keys the price view is not written in this call.
        if(from.length>=3){
            String pricekey = from[2];
            String priceText = data.get(position).getStringNoNull(pricekey);
            price.setText(priceText);
        }
        TextView sale = (TextView) v.findViewById(R.id.index_tv_salamount);
        // The fourth key is read as an int and appended to a fixed prefix, so a value of 25 shows
        // as that prefix followed by 25.
        if(from.length>=4){
            String salea = from[3];
            int saleAmount = data.get(position).getInt(salea);

            sale.setText("已售"+saleAmount);
        }

        return v;    }
}
