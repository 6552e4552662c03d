/*
 * Turns a list of returned-product records, each a JsonMap, into rows of the item_returnpro
 * layout, one row per list entry. getView inflates a row only when the ListView hands in no
 * recycled view, and it keeps that row's child views in a ViewHolder stored as the view's tag. It
 * then fills the quantity, commission, description, image and up to two specification lines from
 * the entry at the requested position. The constructor stores the caller's list reference, so the
 * list's size at call time decides getCount.
 */
package so.shanku.yingjia.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import aym.util.json.JsonMap;
import aym.view.asyimgview.AsyImgView;

import com.squareup.picasso.Picasso;

import java.util.List;

import so.shanku.yingjia.R;

public class ReturnGodsitemAdapter extends BaseAdapter {

    /**
     * Used both to inflate rows and as the Picasso context for image loading.
     */
    private Context context;

    /**
     * Source of every row; getCount and getView both index into it by position.
     */
    private List<JsonMap<String, Object>> godData1;
    private List<JsonMap<String, Object>> godData2;

    public ReturnGodsitemAdapter(Context context, List<JsonMap<String, Object>> mData) {
        this.context = context;
        this.godData1 = mData;
    }

    @Override
    public int getCount() {
        return godData1.size();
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
        ViewHolder viewHolder;
        // A null convertView means no row is available for reuse, so the layout is inflated and
        // its child views are looked up once here.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_returnpro, null);

            viewHolder.item_order_img = (AsyImgView) convertView.findViewById(R.id.item_order_img);
            viewHolder.tv_daxiao_desc_1 = (TextView) convertView.findViewById(R.id.tv_daxiao_desc_1);
            viewHolder.tv_chahao_1 = (TextView) convertView.findViewById(R.id.tv_chahao_1);
            viewHolder.item_order_count = (TextView) convertView.findViewById(R.id.item_order_count);
            viewHolder.item_show_sgin_number = (TextView) convertView.findViewById(R.id.item_show_sgin_number);
            viewHolder.tv_product_color_2 = (TextView) convertView.findViewById(R.id.tv_product_color_2);
            viewHolder.item_order_product_message = (TextView) convertView.findViewById(R.id.item_order_product_message);

            // Storing the holder as the tag lets the else branch reuse the lookups instead of
            // calling findViewById again for a recycled row.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        String str_ReturnCount = godData1.get(position).getStringNoNull("ReturnCount");
        viewHolder.item_order_count.setText(str_ReturnCount);

        String str_revo_price = godData1.get(position).getStringNoNull("ReturnCommission");
        // The commission is shown with a yuan sign in front, so "12.50" is displayed as "¥12.50".
        viewHolder.item_show_sgin_number.setText("¥" + str_revo_price);

        String str_describe = godData1.get(position).getStringNoNull("Describe");
        String str_produtnum = godData1.get(position).getStringNoNull("ProductName");
        // Description and product name are joined by a middle dot, so "Red" and "Shirt" become
        // "Red·Shirt".
        viewHolder.item_order_product_message.setText(str_describe + "·" + str_produtnum);

        String str_path = godData1.get(position).getStringNoNull("Path");
        // TextUtils.isEmpty is true for null or a zero-length path, and in that case the default
        // drawable is set directly without starting a network load.
        if (TextUtils.isEmpty(str_path)) {
            viewHolder.item_order_img.setImageResource(R.drawable.gridview_1);
        } else {
            // Picasso shows the same default drawable until the image arrives and binds the
            // request to this image view, so a later load into a recycled row supersedes the
            // earlier one.
            Picasso.with(context)
                    .load(str_path)
                    .placeholder(R.drawable.gridview_1)
                    .into(viewHolder.item_order_img);
        }

        // The nested specification list may be absent, which is why every branch below checks it
        // for null first.
        List<JsonMap<String, Object>> speciViewlist = godData1.get(position).getList_JsonMap("SpecificationValueDescribeVOList");
        Log.i("zzzzww", "" + speciViewlist);

        // With two or more specifications, only the first two are shown. For example, [color,
        // size, material] puts color in tv_product_color_2 and size in tv_daxiao_desc_1, and
        // material is not shown.
        if (speciViewlist != null && speciViewlist.size() > 1) {
            String specificationName_1 = speciViewlist.get(0).getStringNoNull("SpecificationName");
            String specificationValueName_1 = speciViewlist.get(0).getStringNoNull("SpecificationValueName");
            viewHolder.tv_product_color_2.setText(specificationName_1 + ":" + specificationValueName_1);
            viewHolder.tv_product_color_2.setVisibility(View.VISIBLE);

            String specificationName_2 = speciViewlist.get(1).getStringNoNull("SpecificationName");
            String specificationValueName_2 = speciViewlist.get(1).getStringNoNull("SpecificationValueName");
            viewHolder.tv_daxiao_desc_1.setText(specificationName_2 + ":" + specificationValueName_2);
            viewHolder.tv_daxiao_desc_1.setVisibility(View.VISIBLE);

        } else if (speciViewlist != null && speciViewlist.size() == 1) {
            String specificationName_1 = speciViewlist.get(0).getStringNoNull("SpecificationName");
            String specificationValueName_1 = speciViewlist.get(0).getStringNoNull("SpecificationValueName");
            viewHolder.tv_product_color_2.setText(specificationName_1 + ":" + specificationValueName_1);
            viewHolder.tv_product_color_2.setVisibility(View.VISIBLE);

            viewHolder.tv_daxiao_desc_1.setText("");
        } else {
            // A null or empty list hides both specification lines with GONE so they take no space
            // in the row.
            viewHolder.tv_product_color_2.setVisibility(View.GONE);
            viewHolder.tv_daxiao_desc_1.setVisibility(View.GONE);

        }

        return convertView;
    }

    /**
     * Holds the child views found once per inflated row. The ViewHolder rides on the row's tag so
     * that getView can rebind a recycled row quickly.
     */
    public class ViewHolder {
        TextView item_order_count;
        TextView item_show_sgin_number;
        TextView item_order_product_message;
        AsyImgView item_order_img;

        TextView tv_product_color_2;
        TextView tv_daxiao_desc_1;
        TextView tv_chahao_1;
    }
}
