/*
 * Adapter for a grid of categories, each cell showing the CategotyMobilePic image and the name
 * text of one entry. Data arrives through setItem after construction, and the grid stays empty
 * until then. getView reuses cells through a ViewHolder kept in the view tag and binds the entry
 * at the requested position.
 */
package so.shanku.yingjia.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import aym.util.json.JsonMap;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import so.shanku.yingjia.R;

public class Quanbufenlei1Adapter extends BaseAdapter{

    // 1.上下文类
    private Context context;
    // 2.定义一个Arrylist 用来装数据
    private List<JsonMap<String,Object>> mData;

    // 构造方法 对进行初始化
    public Quanbufenlei1Adapter(Context context) {
        super();
        this.context = context;
        mData=new ArrayList<JsonMap<String, Object>>();
    }

    /**
     * Replaces the contents of the adapter's own list instead of keeping the caller's list, so
     * later changes to the passed list are not seen until setItem is called again. The notify call
     * makes the grid redraw with the new count.
     */
    public void setItem(List<JsonMap<String, Object>> mdata1) {
        mData.clear();
        mData.addAll(mdata1);
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData.size();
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
        // <1> 声明viewholder
        ViewHolder viewHolder;

        /*<2>*/
        if (convertView == null) {
            // 创建ViewHodler的实例对象
            viewHolder = new ViewHolder();
            // 将自定义界面转换成view对象
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_quanbufenlei_1, null);
            // 实例化界面控件
            viewHolder.iv_bigband = (ImageView) convertView
                    .findViewById(R.id.iv_bigband);
            viewHolder.tv_bigband_desc=(TextView)convertView.findViewById(R.id.tv_bigban_desc);

            // 设置一个tag
            convertView.setTag(viewHolder);
            // 最后使用viewholder的时候，就直接取出。
        } else {
            // 直接获得实例对象
            viewHolder = (ViewHolder) convertView.getTag();
        }

        //<3>设置对应的属性
        JsonMap<String, Object> oneProductCategory = mData.get(position);
        // 1. 设置图片
        String imagepath=oneProductCategory.getStringNoNull("CategotyMobilePic");
        // For a blank image path, any Picasso request still bound to this recycled ImageView is
        // cancelled before the default drawable is set, so an older load cannot overwrite it.
        if (TextUtils.isEmpty(imagepath)) {
            Picasso.with(context).cancelRequest(viewHolder.iv_bigband);
            viewHolder.iv_bigband.setImageResource(R.drawable.gridview_1);

        } else {
            // Images are neither read from nor stored in Picasso's memory cache. The default
            // drawable shows while loading and on failure.
            Picasso.with(context)
                    .load(imagepath)
                    .placeholder(R.drawable.gridview_1)
                    .error(R.drawable.gridview_1)
                    .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                    .into(viewHolder.iv_bigband);
        }

        // 2. 设置文本
        String positiondesc=oneProductCategory.getStringNoNull("name");
        viewHolder.tv_bigband_desc.setText(positiondesc);
        return convertView;

    }

    // 内部类 存储界面控件
    public static  class ViewHolder{
        ImageView iv_bigband;
        TextView tv_bigband_desc;
    }
}
