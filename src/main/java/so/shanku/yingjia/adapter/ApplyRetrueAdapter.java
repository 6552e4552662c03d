/*
 * Feeds an ExpandableListView with groups, each a map holding vendor details and an
 * OrderdetailList of product maps, and tracks which products are ticked. Rows are bound through
 * ButterKnife view holders kept in each row's tag. The tick state lives in the caller's choseList
 * of ProductId strings; click handlers change it and then call notifyDataSetChanged, so every
 * visible row is rebound from it. The quantity buttons report their row's position to an
 * IChangeProNumCallBack installed by setCallBack. setItemZHUData and flushSelectData rebuild a
 * flat product list, integrationData, and selectData from it.
 */
package so.shanku.yingjia.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import aym.util.json.JsonMap;
import aym.view.asyimgview.AsyImgView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import so.shanku.yingjia.R;
import so.shanku.yingjia.activity.ProductInfoActivity;
import so.shanku.yingjia.utils.CircleTransform;

public class ApplyRetrueAdapter extends BaseExpandableListAdapter {
    private Context context;
    /**
     * The holder fields are overwritten on every getGroupView and getChildView call. Between calls
     * they only point at the last row bound.
     */
    private GroupViewHolder groupViewHolder;
    private ChildViewHolder childViewHolder;
    /**
     * A single flag for the whole adapter, not one per group. While it is false, every group
     * header shows unticked, even if choseList holds all of that group's ids.
     */
    private boolean isChecked = false;
    private int num = 0;
    /**
     * Both fields are reassigned each time a group header is bound, so they hold the data of
     * whichever group was drawn last.
     */
    private List<JsonMap<String, Object>> shoppingCartList;
    private IChangeProNumCallBack callBack;
    private AllSelectCallBack selectcallBack;
    private JsonMap<String,Object> jsonMap2;
    private List<JsonMap<String, Object>> mData;
    private List<JsonMap<String, Object>> ChildrenData;
    private boolean isAllChose;
    /**
     * Products of all groups laid end to end in group order. It stays null until setItemZHUData,
     * setChildreData or flushSelectData has run.
     */
    public List<JsonMap<String, Object>> integrationData;
    public ArrayList<JsonMap<String, Object>> selectData;
    /**
     * The same list object the caller passed in. Ticking and unticking here changes it in place,
     * so the caller sees the current selection without copying it.
     */
    private final ArrayList<String> choseList;


    /**
     * Only the group list is stored. integrationData and selectData stay null until one of the
     * rebuild methods runs, so getSelectData returns null before that.
     */
    public ApplyRetrueAdapter(Context context, List<JsonMap<String, Object>> mData,ArrayList<String> choseList) {
        this.context = context;
        this.choseList = choseList;
        this.mData = mData;
    }

    /**
     * Replaces the group list, rebuilds integrationData from the new groups (leaving selectData
     * empty), and then redraws. The order matters: the redraw must see the new data.
     */
    public void setItemZHUData(List<JsonMap<String, Object>> newsData) {
        this.mData = newsData;

        setChildreData(newsData);
        notifyDataSetChanged();
    }

    /**
     * The adapter calls this with the row's product map, its group position as type, its child
     * position as i, -1 or +1 as num, and always 1 as seach_tga.
     */
    public interface IChangeProNumCallBack {
        void onNumChange(JsonMap<String,Object> data, int type,int i,int num,int seach_tga);
    }
    /**
     * Must be called before any quantity button is pressed. The shared click listener calls
     * callBack without checking it for null.
     */
    public void setCallBack(IChangeProNumCallBack callBack,AllSelectCallBack selectcallBack) {
        this.callBack = callBack;
        this.selectcallBack = selectcallBack;
    }
    public interface AllSelectCallBack{
         void selectItem () ;
    }
    public  List<JsonMap<String, Object>> getSelectData(){
        return selectData;
    }

    /**
     * dataPosition indexes the flat integrationData. For example, with groups of 2 and 3 products,
     * index 3 is the second product of the second group. Nothing stops the same product from being
     * added twice.
     */
    public void addSelectData(int dataPosition){
        JsonMap<String, Object> data = integrationData.get(dataPosition);
        selectData.add(data);
    }
    public ArrayList<String> getDataList() {
        return choseList;
    }



    @Override
    public int getGroupCount() {
        Log.i("bbbz", "" + mData);
        return mData.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // The child count is the size of the group's OrderdetailList, so every group map needs
        // that list.
        List<JsonMap<String, Object>> applyreturnList = mData.get(groupPosition).getList_JsonMap("OrderdetailList");
        return applyreturnList.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mData.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mData.get(groupPosition).getList_JsonMap("OrderdetailList").get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    /**
     * Ids are plain positions that shift when the data changes, which is why hasStableIds returns
     * false. Child ids also repeat across groups.
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(final  int groupPosition, boolean isExpanded, View view, ViewGroup viewGroup) {
        groupViewHolder = null;
        // A new row is inflated only when there is no view to recycle. A recycled row carries its
        // holder in its tag.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_shopcart_group, viewGroup, false);
            groupViewHolder = new GroupViewHolder(view);
            view.setTag(groupViewHolder);

        } else {
            groupViewHolder = (GroupViewHolder) view.getTag();
        }

        // Only the first group hides itemBackground; every later group shows it. This is reset on
        // each bind because recycled rows move between positions.
        if(groupPosition==0){
            groupViewHolder.itemBackground.setVisibility(View.GONE);
        }else{
            groupViewHolder.itemBackground.setVisibility(View.VISIBLE);
        }

        groupViewHolder.determineChekbox.setTag(groupPosition);
        List<JsonMap<String, Object>> boundProducts = mData.get(groupPosition).getList_JsonMap("OrderdetailList");
        // The header shows ticked only if isChecked is set, the group has products, and every one
        // of them is in choseList. For example, with products A and B and choseList [A], the loop
        // finds A, then fails on B, so the header stays unticked.
        boolean groupChosen = isChecked && !boundProducts.isEmpty();
        for (int i = 0; groupChosen && i < boundProducts.size(); i++) {
            groupChosen = choseList.contains(boundProducts.get(i).getStringNoNull("ProductId"));
        }
        groupViewHolder.determineChekbox.setImageResource(groupChosen ? R.drawable.hook : R.drawable.select_unselected);
        // The tick state is captured when the header is bound. A later click is decided by what
        // was shown then, not by re-reading choseList.
        final boolean shownChosen = groupChosen;
        groupViewHolder.tvStoreEdtor.setVisibility(View.GONE);
        final GroupViewHolder finalGroupViewHolder = groupViewHolder;

        groupViewHolder.determineChekbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    // Any header click first empties the whole selection, including other groups'
                    // products. Ticking a group therefore makes it the only selection, and
                    // unticking a ticked group clears everything.
                    choseList.clear();
                    if (shownChosen) {
                        finalGroupViewHolder.determineChekbox.setImageResource(R.drawable.select_unselected);
                    } else {
                        finalGroupViewHolder.determineChekbox.setImageResource(R.drawable.hook);
                        // select every product of the clicked group
                        List<JsonMap<String, Object>> groupProducts = mData.get(groupPosition).getList_JsonMap("OrderdetailList");
                        for (int i = 0; i < groupProducts.size(); i++) {
                            choseList.add(groupProducts.get(i).getStringNoNull("ProductId"));
                        }
                    }
                    // The flag flips for every group, and the full redraw then recomputes every
                    // header and child tick from choseList.
                    isChecked = !shownChosen;
                    notifyDataSetChanged();
            }


        });


        jsonMap2 = mData.get(groupPosition);
        shoppingCartList = jsonMap2.getList_JsonMap("OrderdetailList");
        Log.i("NNN", "" + shoppingCartList);
        String shopLogo = jsonMap2.getStringNoNull("LogoPath");
        if (TextUtils.isEmpty(shopLogo)) {
            // The pending Picasso load is cancelled so that a load started for this recycled
            // view's previous group cannot replace the default image afterwards.
            Picasso.with(context).cancelRequest(groupViewHolder.ivScurceIcon);
            groupViewHolder.ivScurceIcon.setImageResource(R.drawable.userface);
        } else {
            Picasso.with(context).load(shopLogo)
                    .transform(new CircleTransform())
                    .placeholder(R.mipmap.background_user_bbc).into(groupViewHolder.ivScurceIcon);

        }
        String shopTypeName = jsonMap2.getStringNoNull("IsOfficial");
        Log.i("shopTypeName", shopTypeName);
        // Only the exact string "1" shows the details icon. Any other value, including an empty
        // one, hides it.
        if ("1".equals(shopTypeName)) {
            groupViewHolder.rlDetailsIcon.setVisibility(View.VISIBLE);
        } else {
            groupViewHolder.rlDetailsIcon.setVisibility(View.GONE);
        }
        groupViewHolder.tvSourceName.setText(jsonMap2.getStringNoNull("VendorName"));

        return view;
    }




    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View view, ViewGroup viewGroup) {
        childViewHolder = null;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_shopcart_product, viewGroup, false);
            childViewHolder = new ChildViewHolder(view);
            view.setTag(childViewHolder);

        } else {
            childViewHolder = (ChildViewHolder) view.getTag();
        }
        // The product map for this row. Its ProductId is the key used in choseList for ticking.
        final JsonMap<String, Object> jsonMap = (JsonMap<String, Object>) mData.get(groupPosition).getList_JsonMap("OrderdetailList").get(childPosition);
        Log.i("bv", "" + String.valueOf(mData.get(groupPosition).getList_JsonMap("OrderdetailList").get(childPosition)));

        String speStrName = jsonMap.getStringNoNull("speStrName");
        childViewHolder.tvItemSpace.setText(speStrName);

        String productPic = jsonMap.getStringNoNull("Path");
        if (TextUtils.isEmpty(productPic)) {
            Picasso.with(context).cancelRequest(childViewHolder.itemShowProduct);
            childViewHolder.itemShowProduct.setImageResource(R.drawable.gridview_1);
        } else {
            Picasso.with(context).load(productPic).placeholder(R.drawable.gridview_1).into(childViewHolder.itemShowProduct);
        }
        String proname = jsonMap.getStringNoNull("ProductName");
        childViewHolder.itemProductName.setText(proname);
        String amount = jsonMap.getStringNoNull("Amount");
        // The position is stored as "group,child", for example "2,0", and the shared listener
        // splits it back into numbers.
        childViewHolder.toAddProduct.setTag(groupPosition + "," + childPosition);
        childViewHolder.toRebProduct.setTag(groupPosition + "," + childPosition);
        childViewHolder.toAddProduct.setOnClickListener(listener);
        childViewHolder.toRebProduct.setOnClickListener(listener);
        // The same Amount string fills four texts, so all of them show the count from the data at
        // bind time.
        childViewHolder.toShowProductNumber.setText(amount);
        childViewHolder.toShowProductNumber1.setText(amount);
        childViewHolder.itemProductNumber.setText(amount);
        childViewHolder.itemProductNumber1.setText(amount);
        String showprice = jsonMap.getStringNoNull("SalePirce");
        childViewHolder.itemPayMoney.setText(showprice);
        final String id = ((JsonMap<String, Object>) mData.get(groupPosition).getList_JsonMap("OrderdetailList").get(childPosition)).getStringNoNull("ProductId");
        // Toggles this product's id in choseList, then redraws so that both this row and its group
        // header reflect the change.
        childViewHolder.itemShoppingIsSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (choseList.contains(id)){
                    choseList.remove(id);
                }else{
                    choseList.add(id);
                }
                notifyDataSetChanged();
            }
        });
        // The tick image is set on every bind, in both branches, so a recycled row never keeps the
        // previous product's state.
        if(choseList.contains(id)){
            childViewHolder.itemShoppingIsSelect.setImageResource(R.drawable.hook);
        }else{
            aym.util.log.Log.i("dianji", "1111111");
            childViewHolder.itemShoppingIsSelect.setImageResource(R.drawable.select_unselected);
        }

        childViewHolder.childerItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A row click opens the product page, passing this product's ProductId under the
                // extra "id".
                Intent intent = new Intent(context, ProductInfoActivity.class);
                intent.putExtra("id",id);
                context.startActivity(intent);
            }
        });


        List<JsonMap<String, Object>> data1 = jsonMap.getList_JsonMap("SpecificationValueDescribeVOList");
        Log.i("bbbbbbb", "" + data1);

        // With two or more entries, only the first two are shown. With exactly one, the second
        // text is cleared, and with none both are, so a recycled row does not keep an old value.
        if (data1 != null && data1.size() > 1) {
            String specificationName = data1.get(0).getStringNoNull("SpecificationName");
            String specificationValueName = data1.get(0).getStringNoNull("SpecificationValueName");
            // Entries are shown as "name:value". For example, SpecificationName "Size" with value
            // "L" gives "Size:L". The first entry goes to tv_daxiao_desc and the second to
            // tv_product_color.
            childViewHolder.tv_daxiao_desc.setText(specificationName+":"+specificationValueName);

            String specificationName1 = data1.get(1).getStringNoNull("SpecificationName");
            String specificationValueName1 = data1.get(1).getStringNoNull("SpecificationValueName");
            childViewHolder.tv_product_color.setText(specificationName1+":"+specificationValueName1);
        } else if(data1 !=null && data1.size() == 1){
            String specificationName = data1.get(0).getStringNoNull("SpecificationName");
            String specificationValueName = data1.get(0).getStringNoNull("SpecificationValueName");
            childViewHolder.tv_daxiao_desc.setText(specificationName+":"+specificationValueName);
            childViewHolder.tv_product_color.setText("");
        } else {
            childViewHolder.tv_daxiao_desc.setText("");
            childViewHolder.tv_product_color.setText("");
        }
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Child rows are not list-selectable. Their clicks are handled by the listeners set on
        // views inside the row.
        return false;
    }

    /**
     * One listener is shared by the minus and plus containers of every child row and tells them
     * apart by view id. The adapter never changes Amount itself; a row shows whatever Amount its
     * data holds at the next bind.
     */
    View.OnClickListener listener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            String tag;
            switch (v.getId()) {

                case R.id.to_reb_product://减号
                    tag = String.valueOf(v.getTag());
                    // A view with no tag gives "null" from String.valueOf, which has no comma and
                    // is skipped.
                    if (tag.contains(",")) {
                        String[] s = tag.split(",");
                        int groupPosition = Integer.parseInt(s[0]);
                        int childPosition = Integer.parseInt(s[1]);
                        // Minus passes -1 and plus passes +1 as the change, each followed by 1 as
                        // the final argument.
                        callBack.onNumChange((JsonMap<String, Object>) mData.get(groupPosition).getList_JsonMap("OrderdetailList").get(childPosition), groupPosition, childPosition, -1, 1);
                        notifyDataSetChanged();
                    }
                    break;

                case R.id.to_add_product:
                    tag = String.valueOf(v.getTag());
                    if (tag.contains(",")) {
                        String[] s = tag.split(",");
                        int groupPosition = Integer.parseInt(s[0]);
                        int childPosition = Integer.parseInt(s[1]);
                        callBack.onNumChange((JsonMap<String, Object>) mData.get(groupPosition).getList_JsonMap("OrderdetailList").get(childPosition), groupPosition, childPosition, 1,1);
                        Log.i("xxx", "" + (JsonMap<String, Object>) mData.get(groupPosition).getList_JsonMap("OrderdetailList").get(childPosition));
                        notifyDataSetChanged();
                    }
                    break;
            }
        }
    };

    /**
     * One instance is created per inflated group row and kept in that row's tag. The constructor
     * fills every annotated field from the row.
     */
    static class GroupViewHolder {
        @InjectView(R.id.rl_determine_chekbox)
        RelativeLayout rlDeterminehekbox;
        @InjectView(R.id.determine_chekbox)
        ImageView determineChekbox;
        @InjectView(R.id.iv_scurce_icon)
        AsyImgView ivScurceIcon;
        @InjectView(R.id.tv_source_name)
        TextView tvSourceName;
        @InjectView(R.id.tv_store_edtor)
        TextView tvStoreEdtor;
        @InjectView(R.id.item_background)
        View itemBackground;
        @InjectView(R.id.rl_details_icon)
        RelativeLayout rlDetailsIcon;
        @InjectView(R.id.tv_details_icon)
        TextView tvDetailsIcon;


        GroupViewHolder(View view) {
            ButterKnife.inject(this, view);
        }


    }

    /**
     * Created once per inflated child row and stored in its tag. The constructor fills all
     * annotated fields, so each id must exist in item_shopcart_product.
     */
    static class ChildViewHolder {
        @InjectView(R.id.tv_cu_xiao)
        TextView tvCuXiao;
        @InjectView(R.id.rl_item_edit_true)
        RelativeLayout rl_item_edit_true;
        @InjectView(R.id.rl_jiajian)
        RelativeLayout rl_jiajian;
        @InjectView(R.id.childer_item)
        RelativeLayout childerItem;
        @InjectView(R.id.rl_shanchu)
        RelativeLayout rl_shanchu;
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
        @InjectView(R.id.item_product_name1)
        TextView itemProductName1;
        @InjectView(R.id.ll_proudct_name)
        LinearLayout llProudctName;
        @InjectView(R.id.item_pay_money_sign)
        TextView itemPayMoneySign;
        @InjectView(R.id.item_pay_money)
        TextView itemPayMoney;
        @InjectView(R.id.item_pay_money1)
        TextView itemPayMoney1;
        @InjectView(R.id.item_x_fuhao)
        TextView itemXFuhao;
        @InjectView(R.id.item_product_number)
        TextView itemProductNumber;
        @InjectView(R.id.item_product_number1)
        TextView itemProductNumber1;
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
        @InjectView(R.id.ll_product_descc)
        RelativeLayout ll_product_descc;
        @InjectView(R.id.tv_product_color)
        TextView tv_product_color;
        @InjectView(R.id.ll_daxiao)
        LinearLayout ll_daxiao;
        @InjectView(R.id.tv_daxiao_desc)
        TextView tv_daxiao_desc;

        ChildViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
    /**
     * Rebuilds integrationData from the given groups, which need not be mData, and then copies
     * every flattened product into selectData. Afterwards both lists hold the same products in the
     * same order. For example, groups of 2 and 1 products give three entries in each. The list is
     * not redrawn.
     */
    public void flushSelectData(List<JsonMap<String, Object>> data){

        selectData = new ArrayList<>();
        integrationData = new ArrayList<>();
        for(int i=0;i<data.size();i++){
            List<JsonMap<String,Object>> groupData = data.get(i).getList_JsonMap("OrderdetailList");
                integrationData.addAll(groupData);
        }
        for(int m=0 ;m < integrationData.size();m++){

            addSelectData(m);
        }
    }
    /**
     * Rebuilds integrationData as a flat list of every group's products and leaves selectData
     * empty. The local shoppingCartList hides the field of the same name, so that field is not
     * changed here.
     */
    public void setChildreData(List<JsonMap<String, Object>> childreData) {

        selectData = new ArrayList<JsonMap<String, Object>>();
        integrationData = new ArrayList<JsonMap<String, Object>>();
        //遍历每个公司集合
        for (int i = 0; i < childreData.size(); i++) {

            //每个公司的数据
            List<JsonMap<String, Object>> shoppingCartList = childreData.get(i).getList_JsonMap("OrderdetailList");
            //遍历每个公司的数据list
            integrationData.addAll(shoppingCartList);
            Log.i("III", "" + integrationData);
        }


    }


}
