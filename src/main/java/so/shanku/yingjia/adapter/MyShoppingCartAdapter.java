/*
 * Feeds an expandable list with shops as groups and their products as children, all held as JSON
 * maps. setItemZHUData loads the shop list into ZHUData, and the counts, items and row views are
 * then read from it on demand. Each bind reuses a row's tagged view holder. Group checkbox clicks
 * are forwarded to checkInterface when it is non-null, and edit clicks flip an "isEdtor" flag
 * inside the shop's own map before redrawing.
 */
package so.shanku.yingjia.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import aym.util.json.JsonMap;
import aym.view.asyimgview.AsyImgView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import so.shanku.yingjia.R;

/**
 * Two-level cart adapter: groups are the entries of ZHUData, and each group's children are that
 * entry's "ShoppingCartList", which getChildView reads by group and child position.
 */
public class MyShoppingCartAdapter extends BaseExpandableListAdapter {
    /**
     * Used to inflate row layouts and as the Picasso context.
     */
    private Context mContext;
    private List<JsonMap<String, Object>> childreData;
    /**
     * One map per shop holding ShopName, IsCheck, isEdtor and ShoppingCartList; every count, item
     * and view method reads this list.
     */
    private List<JsonMap<String, Object>> ZHUData;
    /**
     * Flat product list, cleared and refilled by setItemChildrenData and setChildreData.
     */
    private List<JsonMap<String, Object>> ChildrenData;

    /**
     * Both lists start empty and the setters refill these same objects, so getGroupCount returns 0
     * until setItemZHUData runs.
     */
    public MyShoppingCartAdapter(Context context) {
        this.mContext = context;
        this.ZHUData = new ArrayList<>();

        this.ChildrenData = new ArrayList<>();
    }


    /**
     * Only the first element's "VendorList" is used: [{VendorList:[shopA, shopB]}] gives two
     * groups. An empty newsData throws IndexOutOfBoundsException, and if getList_JsonMap yields
     * null, addAll throws NullPointerException.
     */
    public void setItemZHUData(List<JsonMap<String, Object>> newsData) {
        List<JsonMap<String, Object>> list_jsonMap = newsData.get(0).getList_JsonMap("VendorList");

        // Clearing and refilling keeps the same list instance, so anything already holding ZHUData
        // sees the new shops.
        ZHUData.clear();
        ZHUData.addAll(list_jsonMap);
        // Makes the list re-query group counts and rebind visible rows.
        notifyDataSetChanged();
    }

    /**
     * Replaces the stored product rows, then asks the list to redraw.
     */
    public void setItemChildrenData(List<JsonMap<String, Object>> newsChildrenData) {

        ChildrenData.clear();
        ChildrenData.addAll(newsChildrenData);
        // getGroupView calls this during binding, so every group bind also requests another
        // redraw.
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return ZHUData == null ? 0 : ZHUData.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {

        // groupPosition must be below ZHUData.size(); a shop whose ShoppingCartList comes back
        // null shows no children. Three products give 3.
        List<JsonMap<String, Object>> ShoppingCartList = ZHUData.get(groupPosition).getList_JsonMap("ShoppingCartList");

        return ShoppingCartList == null ? 0 : ShoppingCartList.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return ZHUData.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // The list only asks for positions below getChildrenCount, so the group's ShoppingCartList
        // is non-null and childPosition is in range here.
        return ZHUData.get(groupPosition).getList_JsonMap("ShoppingCartList").get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are just positions; with hasStableIds returning false, the list does not rely on
        // them across data changes.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids repeat across groups (the first product of every shop gets 0); hasStableIds
        // returning false tells the list not to treat them as stable.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    //2.返回一个视图对象展示分组里的数据内容
    @Override
    public View getGroupView(final int groupPosition, final boolean isExpanded, View convertView, ViewGroup
            parent) {
        GroupViewHolder groupViewHolder = null;

        // A new row is inflated only when there is nothing to recycle; its holder is stored as the
        // tag so recycled rows skip inflating and id lookups.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_shopcart_group, null);
            groupViewHolder = new GroupViewHolder(convertView);
            convertView.setTag(groupViewHolder);
        } else {
            groupViewHolder = (GroupViewHolder) convertView.getTag();
        }
        // final so the click listeners below can capture the same map that lives in ZHUData.
        final JsonMap<String, Object> jsonMap = ZHUData.get(groupPosition);
        List<JsonMap<String, Object>> list_jsonMapChren = jsonMap.getList_JsonMap("ShoppingCartList");
        // Binding a group copies that group's products into ChildrenData.
        setItemChildrenData(list_jsonMapChren);


        String groupName = jsonMap.getStringNoNull("ShopName");
        // The value is captured when the row is bound, so a click reports the state shown before
        // it, and the listener decides the new state.
        final boolean isCheck = jsonMap.getBoolean("IsCheck");
        groupViewHolder.tvSourceName.setText(groupName);
        groupViewHolder.determineChekbox.setImageResource(isCheck ? R.drawable.hook : R.drawable.select_unselected);

        // A fresh listener is set on every bind, replacing the one a recycled view carried, so
        // clicks report this row's groupPosition.
        groupViewHolder.determineChekbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (checkInterface != null) {
                    checkInterface.checkGroup(groupPosition, isCheck);
                }
            }
        });
        //点击编辑

        groupViewHolder.tvStoreEdtor.setOnClickListener(new GroupViewClick(groupPosition, groupViewHolder
                .tvStoreEdtor,jsonMap));



        return convertView;
    }

    //3.返回一个视图内容对象展示指定分组，指定位置的数据
    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View
            convertView, ViewGroup parent) {


        ChildViewHolder childViewHolder;
        if (convertView == null) {
            // Same holder-in-tag reuse as the group rows, using the product layout.
            convertView = View.inflate(mContext, R.layout.item_shopcart_product, null);
            childViewHolder = new ChildViewHolder(convertView);
            convertView.setTag(childViewHolder);
        } else {
            childViewHolder = (ChildViewHolder) convertView.getTag();
        }

        // Rows are read from the group's own "ShoppingCartList" by child position.
        final JsonMap<String, Object> jsonMap = ZHUData.get(groupPosition).getList_JsonMap("ShoppingCartList").get(childPosition);
        final String ProductStatus = jsonMap.getStringNoNull("ProductStatus");


        // Only "online" and "offline" change the banner; any other status keeps whatever
        // visibility the recycled row last had.
        if (ProductStatus.equals("online")){
            childViewHolder.shoppingLlIsxiajia.setVisibility(View.GONE);
        }else if (ProductStatus.equals("offline")){
            childViewHolder.shoppingLlIsxiajia.setVisibility(View.VISIBLE);
        }

        String TypeOrder = jsonMap.getStringNoNull("TypeOrder");


        // TextUtils.isEmpty is true for both null and "", and either hides the order-sale strip.
        if (TextUtils.isEmpty(TypeOrder)){
            childViewHolder.productinfoLlOrdersale.setVisibility(View.GONE);
        }else {
            childViewHolder.productinfoLlOrdersale.setVisibility(View.VISIBLE);
            childViewHolder.productinfoTvOrdersaleContent.setText(TypeOrder);
        }

        String speStrName = jsonMap.getStringNoNull("speStrName");
        childViewHolder.tvItemSpace.setText(speStrName);



        String ProductPic = jsonMap.getStringNoNull("ProductPic");

        // Cancelling first stops a pending load for a recycled view from landing over the
        // placeholder set next.
        if (TextUtils.isEmpty(ProductPic)){
            Picasso.with(mContext).cancelRequest(childViewHolder.itemShowProduct);
            childViewHolder.itemShowProduct.setImageResource(R.drawable.gridview_1);
        }else {
            // NO_CACHE skips the memory-cache lookup and NO_STORE keeps the result out of it, so
            // each bind fetches the picture again outside the memory cache.
            Picasso.with(mContext)
                    .load(ProductPic)
                    .placeholder(R.drawable.gridview_1)
                    .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                    .priority(Picasso.Priority.HIGH)
                    .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                    .into(childViewHolder.itemShowProduct);
        }

        String ProductSpecificationName = jsonMap.getStringNoNull("ProductSpecificationName");
        childViewHolder.itemProductName.setText(ProductSpecificationName);
        // The pattern always prints two decimals and at least one integer digit: 12.5 → "12.50", 3
        // → "3.00", 0.456 → "0.46".
        DecimalFormat df =new DecimalFormat("######0.00");
        double productPrice = jsonMap.getDouble("ProductPrice");
        String format = df.format(productPrice);
        childViewHolder.itemPayMoney.setText(format);

        // Only the value 1 shows the import badge; 0 or any other number hides it.
        int isImported = jsonMap.getInt("IsImported");
        if (isImported==1){
            childViewHolder.ivIsImportProduct.setVisibility(View.VISIBLE);
        }else {
            childViewHolder.ivIsImportProduct.setVisibility(View.GONE);
        }

        boolean isCheck = jsonMap.getBoolean("IsCheck");

        if (isCheck) {
            childViewHolder.itemShoppingIsSelect.setImageResource(R.drawable.select_selected);
        } else {
            childViewHolder.itemShoppingIsSelect.setImageResource(R.drawable.select_unselected);
        }
        notifyDataSetChanged();


        return convertView;
    }

    //4.判断是否选中
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning false means child rows never raise the list's child-click event; taps reach
        // only listeners set on widgets inside the row.
        return false;
    }

    // 把每个店铺的 ShoppingCartList 合并为子项数据
    public void setChildreData(List<JsonMap<String, Object>> childreData) {
        // Flattens shops in order: shops with 2 and 3 products give 5 rows. Unlike
        // setItemChildrenData it does not notify, and a null ShoppingCartList makes addAll throw.
        ChildrenData.clear();
        for (int i = 0; i < childreData.size(); i++) {
            List<JsonMap<String, Object>> ShoppingCartList = childreData.get(i).getList_JsonMap("ShoppingCartList");
            ChildrenData.addAll(ShoppingCartList);
        }
    }

    /**
     * ButterKnife.inject fills these package-private fields through
     * MyShoppingCartAdapter$GroupViewHolder$$ViewInjector, which looks up the same ids.
     */
    static class GroupViewHolder {
        @InjectView(R.id.determine_chekbox)
        ImageView determineChekbox;
        @InjectView(R.id.iv_scurce_icon)
        AsyImgView ivScurceIcon;
        @InjectView(R.id.tv_source_name)
        TextView tvSourceName;
        @InjectView(R.id.tv_store_edtor)
        Button tvStoreEdtor;

        GroupViewHolder(View view) {
            ButterKnife.inject(this, view);
        }


    }




    static class ChildViewHolder {
        @InjectView(R.id.tv_cu_xiao)
        TextView tvCuXiao;
        @InjectView(R.id.productinfo_tv_ordersale_content)
        TextView productinfoTvOrdersaleContent;
        @InjectView(R.id.productinfo_ll_ordersale)
        LinearLayout productinfoLlOrdersale;
        @InjectView(R.id.item_shopping_is_select)
        ImageView itemShoppingIsSelect;
        @InjectView(R.id.ll_select)
        RelativeLayout llSelect;
        @InjectView(R.id.item_show_product)
        AsyImgView itemShowProduct;
        @InjectView(R.id.iv_is_import_product)
        ImageView ivIsImportProduct;
        @InjectView(R.id.item_product_name)
        TextView itemProductName;
        @InjectView(R.id.ll_proudct_name)
        LinearLayout llProudctName;
        @InjectView(R.id.item_pay_money_sign)
        TextView itemPayMoneySign;
        @InjectView(R.id.item_pay_money)
        TextView itemPayMoney;
        @InjectView(R.id.item_x_fuhao)
        TextView itemXFuhao;
        @InjectView(R.id.item_product_number)
        TextView itemProductNumber;
        @InjectView(R.id.tv_item_space)
        TextView tvItemSpace;
        @InjectView(R.id.to_reb_product)
        LinearLayout toRebProduct;
        @InjectView(R.id.to_show_product_number)
        TextView toShowProductNumber;
        @InjectView(R.id.number_shopping)
        RelativeLayout numberShopping;
        @InjectView(R.id.to_add_product)
        LinearLayout toAddProduct;

        @InjectView(R.id.bt_reduce)
        Button btReduce;
        @InjectView(R.id.et_num)
        EditText etNum;
        @InjectView(R.id.bt_add)
        Button btAdd;
        @InjectView(R.id.ll_change_num1)
        RelativeLayout llChangeNum1;

        @InjectView(R.id.to_reb_product1)
        LinearLayout toRebProduct1;
        @InjectView(R.id.to_show_product_number1)
        TextView toShowProductNumber1;
        @InjectView(R.id.number_shopping1)
        RelativeLayout numberShopping1;
        @InjectView(R.id.to_add_product1)
        LinearLayout toAddProduct1;
        @InjectView(R.id.ll_change_num)
        RelativeLayout llChangeNum;
        @InjectView(R.id.tv_colorsize)
        TextView tvColorsize;
        @InjectView(R.id.tv_goods_delete)
        ImageView tvGoodsDelete;
        @InjectView(R.id.ll_edtor)
        RelativeLayout llEdtor;
        @InjectView(R.id.shopping_ll_isxiajia)
        LinearLayout shoppingLlIsxiajia;
  ChildViewHolder(View view) {
            // After this returns, every annotated field holds its view; otherwise injection has
            // already thrown.
            ButterKnife.inject(this, view);
        }
    }


    /**
     * 复选框接口
     */
    public interface CheckInterface {
        /**
         * 组选框状态改变触发的事件
         *
         * @param groupPosition 元素的位置
         * @param isChecked     元素是否选中
         */
        public void checkGroup(int groupPosition, boolean isChecked);

        /**
         * 子选框状态改变时触发的事件
         *
         * @param groupPosition
         * @param childPosition 元素的位置
         * @param isChecked     元素是否选中
         */

        public void checkChild(int groupPosition, int childPosition, boolean isChecked);
    }


    /**
     * Null unless assigned; the group checkbox listener checks it before calling.
     */
    private CheckInterface checkInterface;


    /**
     * Inner rather than static so onClick can call the adapter's notifyDataSetChanged.
     */
    class GroupViewClick implements View.OnClickListener {

        private Button edtor;
        private int groupPosition;
        private JsonMap<String, Object> groupData;

        public GroupViewClick(int position, Button edtor, JsonMap<String, Object> groupData) {
            this.groupPosition = position;
            this.edtor = edtor;
            this.groupData = groupData;
        }

        @Override
        public void onClick(View view) {
            int id = view.getId();
            // The action runs only when the clicked view has the edit button's id.
            if (id == edtor.getId()) {
                // Flips the flag in the map that is also the ZHUData element, so the new edit
                // state persists and shows on the next bind.
                if (groupData.getBoolean("isEdtor")) {
                    groupData.put("isEdtor", false);
                } else {
                    groupData.put("isEdtor", true);
                }
                // Redraws so the rows can be rebound after the flag flip.
                notifyDataSetChanged();
            }
        }
    }
}
