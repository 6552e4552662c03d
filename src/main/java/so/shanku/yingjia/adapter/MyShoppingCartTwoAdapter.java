/*
 * Feeds an expandable list showing a shopping cart grouped by store. Each group is a store map in
 * ZHUData, and its "ShoppingCartList" key holds that store's product maps. getGroupView and
 * getChildView bind rows and tag the tappable views with their positions, so one shared listener
 * can decode which store or product was tapped. Selection state is kept in three places that must
 * stay in step: IsCheck flags inside ZHUData, the flat integrationData list, and selectData, which
 * holds the checked products. setItemZHUData rebuilds the lists, while groupClick, selectProduct
 * and changeSelectData update all three places. Quantity changes, deletions, coupon taps and row
 * taps are not applied here; they go to the host callbacks given to setCallBack.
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
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import aym.util.json.JsonMap;
import aym.view.asyimgview.AsyImgView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.example.mylibrary.view.httputils.MyJsonMapOrList2JsonStrUtils;
import com.example.mylibrary.view.httputils.StringUtil;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import so.shanku.yingjia.R;
import so.shanku.yingjia.activity.ShopDetailsActivity;
import so.shanku.yingjia.utils.CircleTransform;

/**
 * 购物车Adapter
 *
 */
public class MyShoppingCartTwoAdapter extends BaseExpandableListAdapter {
    /**
     * Store maps, one per group. Each map holds its products under ShoppingCartList, along with
     * IsCheck, Id, ShopName, LogoPath, IsOfficial and IsVendorCouponList. setItemZHUData keeps the
     * caller's list by reference, so selection edits change that same list.
     */
    private List<JsonMap<String, Object>> ZHUData;
    /**
     * Overwritten by setItemChildrenData, which getGroupView calls with the products of the group
     * it is drawing.
     */
    private List<JsonMap<String, Object>> ChildrenData;

    private Context mContext;
    private PopupWindow mPopupWindow;
    private List<JsonMap<String, Object>> childreData;
    /**
     * Converts an edited product list into the value written back under ShoppingCartList after
     * each selection change.
     */
    private final MyJsonMapOrList2JsonStrUtils<String, Object> utils;
    private IPopWindowCallBack popcallBack;
    private IChangeProNumCallBack callBack;
    private IDeleteItemCallBack deleteCallBack;
    private AllSelectCallBack selectcallBack;
    private ClickItemCallBack clickItemCallBack;
    /**
     * Checked products. changeSelectData and groupClick remove any entry with the same Id before
     * adding one. The field is null until setItemZHUData or addAllSelectData has run.
     */
    public ArrayList<JsonMap<String, Object>> selectData;
    /**
     * Flat list of every store's products in store order, rebuilt from ZHUData. It is used to find
     * products by Id and by getSelectAll.
     */
    public List<JsonMap<String, Object>> integrationData;
    /**
     * The only thing edit mode changes is whether child rows show rl_shanchu.
     */
    private boolean isEdit;

    /**
     * setItemZHUData must run before any checkbox tap, because the selection handlers and totals
     * iterate selectData and integrationData, which the constructor leaves unset.
     */
    public MyShoppingCartTwoAdapter(Context context) {
        mContext = context;
        ZHUData = new ArrayList<JsonMap<String, Object>>();
        ChildrenData = new ArrayList<JsonMap<String, Object>>();
        utils = new MyJsonMapOrList2JsonStrUtils<String, Object>();
    }

    /**
     * Call this before rows become tappable; the click handlers invoke these callbacks directly.
     */
    public void setCallBack(IPopWindowCallBack popcallBack, IChangeProNumCallBack callBack, IDeleteItemCallBack deleteCallBack, AllSelectCallBack selectcallBack, ClickItemCallBack clickItemCallBack) {
        this.callBack = callBack;
        this.popcallBack = popcallBack;
        this.deleteCallBack = deleteCallBack;
        this.selectcallBack = selectcallBack;
        this.clickItemCallBack = clickItemCallBack;
    }

    /**
     * Rebuilds integrationData and selectData from the new stores before redrawing, so totals and
     * select-all reflect the incoming IsCheck flags.
     */
    public void setItemZHUData(List<JsonMap<String, Object>> newsData) {
        this.ZHUData = newsData;
        setChildreData(newsData);
        notifyDataSetChanged();
    }

    /**
     * Copies the given products instead of keeping the list object, then requests a redraw.
     */
    public void setItemChildrenData(List<JsonMap<String, Object>> newsChildrenData) {
        this.ChildrenData.clear();
        this.ChildrenData.addAll(newsChildrenData);
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return ZHUData == null ? 0 : ZHUData.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A store with no ShoppingCartList counts as having zero children.
        List<JsonMap<String, Object>> shoppingCartList = ZHUData.get(groupPosition).getList_JsonMap("ShoppingCartList");
        Log.i("mm", ZHUData + "");
        Log.i("nn", shoppingCartList + "");
        return shoppingCartList == null ? 0 : shoppingCartList.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return ZHUData.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Reads the product straight from the store's list, so both positions must be in range.
        return ZHUData.get(groupPosition).getList_JsonMap("ShoppingCartList").get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions and hasStableIds returns false, so the list view does not rely
        // on ids staying the same across data changes.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // The row's GroupViewHolder is kept as the view's tag. Each visibility below is set in
        // both branches, so a recycled header never keeps the previous store's state.
        GroupViewHolder groupViewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_shopcart_group, parent, false);
            groupViewHolder = new GroupViewHolder(convertView);
            convertView.setTag(groupViewHolder);
        } else {
            groupViewHolder = (GroupViewHolder) convertView.getTag();
        }
        // Only the first store hides itemBackground.
        if (groupPosition == 0) {
            groupViewHolder.itemBackground.setVisibility(View.GONE);
        } else {
            groupViewHolder.itemBackground.setVisibility(View.VISIBLE);
        }
        final JsonMap<String, Object> jsonMap = ZHUData.get(groupPosition);

        // IsVendorCouponList decides whether tvStoreEdtor is shown. Its label is fixed, and a tap
        // passes the view and the store's Id to popcallBack.Lingjuan.
        boolean isLingquan = jsonMap.getBoolean("IsVendorCouponList");
        if (isLingquan){
            groupViewHolder.tvStoreEdtor.setVisibility(View.VISIBLE);
        }else{
            groupViewHolder.tvStoreEdtor.setVisibility(View.GONE);
        }
        groupViewHolder.tvStoreEdtor.setText("领券");
        groupViewHolder.tvStoreEdtor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popcallBack.Lingjuan(v, jsonMap.getStringNoNull("Id"));
            }
        });

        Log.e("ZHUData", ZHUData + "");
        Log.e("jsonMap", jsonMap + "");
        List<JsonMap<String, Object>> shoppingCartList = jsonMap.getList_JsonMap("ShoppingCartList");
        Log.e("ShoppingCartList", shoppingCartList + "");
        // Hands this store's products to setItemChildrenData, which also requests another redraw.
        setItemChildrenData(shoppingCartList);
        String shopName = jsonMap.getStringNoNull("ShopName");
        String shopMainImage = jsonMap.getStringNoNull("LogoPath");
        // An empty LogoPath shows the userface drawable directly. Otherwise Picasso loads the logo
        // through CircleTransform, with the same drawable as placeholder.
        if (TextUtils.isEmpty(shopMainImage)) {
            groupViewHolder.ivScurceIcon.setImageResource(R.drawable.userface);
        } else {
            Picasso.with(mContext).load(shopMainImage).transform(new CircleTransform()).placeholder(R.drawable.userface).into(groupViewHolder.ivScurceIcon);
        }
        String shopTypeName = jsonMap.getStringNoNull("IsOfficial");
        // IsOfficial must be exactly the string "1" for rlDetailsIcon to show.
        if ("1".equals(shopTypeName)) {
            groupViewHolder.rlDetailsIcon.setVisibility(View.VISIBLE);
        } else {
            groupViewHolder.rlDetailsIcon.setVisibility(View.GONE);
        }

        boolean isCheck = jsonMap.getBoolean("IsCheck");

        if (isCheck) {
            groupViewHolder.determineChekbox.setImageResource(R.drawable.hook);
        } else {
            groupViewHolder.determineChekbox.setImageResource(R.drawable.select_unselected);
        }

        groupViewHolder.tvSourceName.setText(shopName);
        // The checkbox carries its group position as a tag, rewritten on every bind because
        // recycled rows move between positions. The shared listener reads this tag.
        groupViewHolder.determineChekbox.setTag(groupPosition);
        groupViewHolder.determineChekbox.setOnClickListener(listener);

        // The no-op listener makes the header row handle its own taps, so they never reach the
        // list's group-click handling.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // Id is captured once per bind. The tap opens ShopDetailsActivity with that Id as the
        // "msg1" extra.
        final String id = jsonMap.getStringNoNull("Id");
        groupViewHolder.rlDeterminehekbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ShopDetailsActivity.class);
                intent.putExtra("msg1", id);
                mContext.startActivity(intent);
            }
        });

        return convertView;
    }

    private void toLingquan(final View view) {

    }

    /**
     * A single listener serves every tappable control and tells them apart by view id. The group
     * checkbox's tag is an Integer position; child controls carry a "group,child" string.
     */
    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String tag;
            switch (v.getId()) {
                case R.id.determine_chekbox:
                    // The tag goes through String.valueOf because it was stored as an Integer.
                    int groupPosition3 = Integer.parseInt(String.valueOf(v.getTag()));
                    groupClick((ImageView) v, groupPosition3);
                    MyShoppingCartTwoAdapter.this.notifyDataSetChanged();
                    selectcallBack.selectItem();
                    break;
                case R.id.item_shopping_is_select:
                    tag = String.valueOf(v.getTag());
                    // Example: the tag "1,2" addresses the third product of the second store. A
                    // tag with no comma is ignored.
                    if (tag.contains(",")) {
                        String[] s = tag.split(",");
                        int groupPosition = Integer.parseInt(s[0]);
                        int childPosition = Integer.parseInt(s[1]);
                        // The new state is the inverse of the product's stored IsCheck.
                        // selectProduct then updates the flat list, selectData and the store's
                        // flag.
                        boolean IsCheck = ZHUData.get(groupPosition).getList_JsonMap("ShoppingCartList").get(childPosition).getBoolean("IsCheck");
                        if (IsCheck != true) {
                            IsCheck = true;
                        } else {
                            IsCheck = false;
                        }
                        selectProduct(ZHUData.get(groupPosition).getList_JsonMap("ShoppingCartList").get(childPosition), childPosition, groupPosition, IsCheck);
                        MyShoppingCartTwoAdapter.this.notifyDataSetChanged();
                        selectcallBack.selectItem();
                    }
                    break;
                case R.id.to_add_product:
                    tag = String.valueOf(v.getTag());
                    if (tag.contains(",")) {
                        String[] s = tag.split(",");
                        int groupPosition = Integer.parseInt(s[0]);
                        int childPosition = Integer.parseInt(s[1]);
                        // The adapter does not change Amount itself. The host receives the
                        // product, both positions, +1 and change type 1, and the redraw that
                        // follows shows whatever Amount the map holds at that moment.
                        callBack.onNumChange(ZHUData.get(groupPosition).getList_JsonMap("ShoppingCartList").get(childPosition),
                                groupPosition, childPosition, 1, 1);
                        MyShoppingCartTwoAdapter.this.notifyDataSetChanged();
                    }
                    break;
                case R.id.to_reb_product:
                    tag = String.valueOf(v.getTag());
                    if (tag.contains(",")) {
                        String[] s = tag.split(",");
                        int groupPosition = Integer.parseInt(s[0]);
                        int childPosition = Integer.parseInt(s[1]);
                        // Same as the add case but with -1; no lower bound on the amount is
                        // checked here.
                        callBack.onNumChange(ZHUData.get(groupPosition).getList_JsonMap("ShoppingCartList").get(childPosition),
                                groupPosition, childPosition, -1, 1);
                        MyShoppingCartTwoAdapter.this.notifyDataSetChanged();
                    }
                    break;
                case R.id.tv_goods_delete:
                    tag = String.valueOf(v.getTag());
                    if (tag.contains(",")) {
                        String[] s = tag.split(",");
                        int groupPosition = Integer.parseInt(s[0]);
                        int childPosition = Integer.parseInt(s[1]);
                        // Deletion is left entirely to the host; this branch neither removes the
                        // product nor redraws.
                        deleteCallBack.deleteItem(ZHUData.get(groupPosition).getList_JsonMap("ShoppingCartList").get(childPosition),
                                groupPosition, childPosition);
                    }
                    break;
            }
        }
    };

    /**
     * Sets IsCheck on every store and every product, writes each list back, then rebuilds the
     * selection with flushSelectData. Example: two stores with three products and one product,
     * given true, leave four entries in selectData.
     */
    public void addAllSelectData(boolean IsCheck) {

        for (int i = 0; i < ZHUData.size(); i++) {
            JsonMap<String, Object> VendorMap = ZHUData.get(i);
            VendorMap.put("IsCheck", IsCheck);
            List<JsonMap<String, Object>> product_List = VendorMap.getList_JsonMap("ShoppingCartList");
            for (int j = 0; j < product_List.size(); j++) {
                    product_List.get(j).put("IsCheck", IsCheck);
            }
            // Removing the store and re-inserting it at i keeps it at the same position, so the
            // loop index stays valid.
            ZHUData.remove(i);
            VendorMap.put("ShoppingCartList", utils.listJsonMap2Json(product_List));
            ZHUData.add(i, VendorMap);
        }
        flushSelectData(ZHUData);

    }

    /**
     * Performs the same rebuild as setChildreData and discards the earlier selections.
     * integrationData gathers every store's products in order, then each product whose IsCheck is
     * true is added to selectData; a missing flag reads as false.
     */
    public void flushSelectData(List<JsonMap<String, Object>> data) {
        selectData = new ArrayList<JsonMap<String, Object>>();
        integrationData = new ArrayList<JsonMap<String, Object>>();

        for (int i = 0; i < data.size(); i++) {
            List<JsonMap<String, Object>> groupData = data.get(i).getList_JsonMap("ShoppingCartList");
            integrationData.addAll(groupData);
        }
        for (int m = 0; m < integrationData.size(); m++) {
            if (integrationData.get(m).getBoolean("IsCheck", false)) {
                addSelectData(m);
            }
        }

    }

    /**
     * Toggles one store and all of its products. A missing group flag reads as false here, so the
     * first tap on such a store selects it.
     */
    private void groupClick(ImageView selectImg, int proTag) {
        boolean groupCheck = ZHUData.get(proTag).getBoolean("IsCheck", false);
        if (groupCheck == true) {
            groupCheck = false;
        } else {
            groupCheck = true;
        }
        // The image changes at once; the listener's redraw afterwards repaints the row from the
        // flag set on the next line.
        selectImg.setImageResource(groupCheck == true ? R.drawable.hook : R.drawable.select_unselected);
        ZHUData.get(proTag).put("IsCheck", groupCheck);
        List<JsonMap<String, Object>> productData = ZHUData.get(proTag).getList_JsonMap("ShoppingCartList");
        // For each product, the first integrationData entry with the same Id is flagged, and any
        // selectData entry with that Id is dropped. The product is re-added only if the store
        // became checked, so unchecking a store removes all its products from selectData.
        for (JsonMap<String, Object> jsonMap : productData) {
            String Id = jsonMap.getStringNoNull("Id");
            for (JsonMap<String, Object> map : integrationData) {
                if (map.getStringNoNull("Id").equals(Id)) {
                    map.put("IsCheck", groupCheck);
                    break;
                }
            }
            for (JsonMap<String, Object> map : selectData) {
                if (map.getStringNoNull("Id").equals(Id)) {
                    // Breaking right after remove stops the for-each before it steps on the
                    // changed list, which would otherwise throw ConcurrentModificationException.
                    selectData.remove(map);
                    break;
                }
            }
            jsonMap.put("IsCheck", groupCheck);
            if (groupCheck) {
                selectData.add(jsonMap);
            }
        }
        // Writes the edited products back under ShoppingCartList, converted by utils, so the store
        // map carries the new flags.
        ZHUData.get(proTag).put("ShoppingCartList", utils.listJsonMap2Json(productData));
    }

    public void selectProduct(JsonMap<String, Object> pro_data, int position, int parentPos, boolean IsCheck) {
        // Updates the selection bookkeeping first, then the flag on the product entry fetched from
        // the store's list. Setting the flag on both keeps them in step whether or not the two
        // reads return the same map.
        changeSelectData(pro_data, IsCheck);
        List<JsonMap<String, Object>> productData = ZHUData.get(parentPos).getList_JsonMap("ShoppingCartList");
        productData.get(position).put("IsCheck", IsCheck);
        if (IsCheck) {
            // Despite its name, groupCheck becomes true when some product is still unchecked, and
            // the store is marked checked only if none is. Example: in a store with three products
            // and two already checked, checking the third finds no unchecked product, so the
            // store's IsCheck becomes true.
            boolean groupCheck = false;
            for (JsonMap<String, Object> map : productData) {
                if (map.getBoolean("IsCheck", false) == false) {
                    groupCheck = true;
                }
            }
            if (groupCheck == false) {
                ZHUData.get(parentPos).put("IsCheck", true);
            }
        } else {
            // Unchecking any single product always unchecks its store.
            if (ZHUData.get(parentPos).getBoolean("IsCheck", false)) {
                ZHUData.get(parentPos).put("IsCheck", false);
            }
        }
        ZHUData.get(parentPos).put("ShoppingCartList", utils.listJsonMap2Json(productData));

    }

    /**
     * Keeps integrationData and selectData in step for one product, matched by Id. If two products
     * share an Id, only the first one in integrationData gets the flag, and only one selectData
     * entry is removed.
     */
    public void changeSelectData(JsonMap<String, Object> product_data, boolean IsCheck) {
        String Id = product_data.getStringNoNull("Id");
        for (JsonMap<String, Object> map : integrationData) {
            if (map.getStringNoNull("Id").equals(Id)) {
                map.put("IsCheck", IsCheck);
                break;
            }
        }
        for (JsonMap<String, Object> map : selectData) {
            if (map.getStringNoNull("Id").equals(Id)) {
                // The immediate break after remove avoids continuing the for-each over a list that
                // has just changed.
                selectData.remove(map);
                break;
            }
        }
        product_data.put("IsCheck", IsCheck);
        if (IsCheck) {
            selectData.add(product_data);
        }
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild,
                             View convertView, ViewGroup parent) {

        // The row's ChildViewHolder is kept as the view's tag, so recycled rows skip the id
        // lookups.
        ChildViewHolder childViewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_shopcart_product, parent, false);
            childViewHolder = new ChildViewHolder(convertView);
            convertView.setTag(childViewHolder);
        } else {
            childViewHolder = (ChildViewHolder) convertView.getTag();
        }

        // Both branches show rl_item_edit_true and rl_jiajian and hide llEdtor; edit mode only
        // adds rl_shanchu.
        if (isEdit) {
            childViewHolder.rl_item_edit_true.setVisibility(View.VISIBLE);
            childViewHolder.rl_jiajian.setVisibility(View.VISIBLE);
            childViewHolder.llEdtor.setVisibility(View.GONE);
            childViewHolder.rl_shanchu.setVisibility(View.VISIBLE);
        } else {
            childViewHolder.rl_item_edit_true.setVisibility(View.VISIBLE);
            childViewHolder.llEdtor.setVisibility(View.GONE);
            childViewHolder.rl_jiajian.setVisibility(View.VISIBLE);
            childViewHolder.rl_shanchu.setVisibility(View.GONE);
        }

        final JsonMap<String, Object> jsonMap = ZHUData.get(groupPosition).getList_JsonMap("ShoppingCartList").get(childPosition);
        aym.util.log.Log.i("descz", jsonMap + "");
        String productStatus = jsonMap.getStringNoNull("ProductStatus");
        // Only "online" and "offline" set this visibility. Any other status leaves
        // shoppingLlIsxiajia as the recycled row had it.
        if (productStatus.equals("online")) {
            childViewHolder.shoppingLlIsxiajia.setVisibility(View.GONE);
        } else if (productStatus.equals("offline")) {
            childViewHolder.shoppingLlIsxiajia.setVisibility(View.VISIBLE);
        }
        String typeOrder = jsonMap.getStringNoNull("TypeOrder");
        if (TextUtils.isEmpty(typeOrder)) {
            childViewHolder.productinfoLlOrdersale.setVisibility(View.GONE);
        } else {
            childViewHolder.productinfoLlOrdersale.setVisibility(View.VISIBLE);
            childViewHolder.productinfoTvOrdersaleContent.setText(typeOrder);
        }
        String speStrName = jsonMap.getStringNoNull("speStrName");
        childViewHolder.tvItemSpace.setText(speStrName);

        String productPic = jsonMap.getStringNoNull("ProductPic");
        if (TextUtils.isEmpty(productPic)) {
            childViewHolder.itemShowProduct.setImageResource(R.drawable.gridview_1);
        } else {
            Picasso.with(mContext).load(productPic).placeholder(R.drawable.gridview_1).into(childViewHolder.itemShowProduct);
        }
        String amount = jsonMap.getStringNoNull("Amount");
        childViewHolder.toShowProductNumber.setText(amount);
        childViewHolder.toShowProductNumber1.setText(amount);
        childViewHolder.itemProductNumber.setText(amount);
        childViewHolder.itemProductNumber1.setText(amount);

        String productSpecificationName = jsonMap.getStringNoNull("ProductSaleName");
        String productDesc = jsonMap.getStringNoNull("Describe");
        // The name is joined with a middle dot: Describe "Shirt" and ProductSaleName "Large" show
        // as "Shirt·Large".
        childViewHolder.itemProductName.setText(productDesc + "·" + productSpecificationName);

        childViewHolder.itemProductName1.setText(productDesc + "·" + productSpecificationName);

        List<JsonMap<String, Object>> specificationList = jsonMap.getList_JsonMap("SpecificationDescribeList");
        Log.i("bbbbbb", specificationList + "");
        // Only the first entry of SpecificationDescribeList is read, so that list must be present
        // and non-empty for every product.
        String describe = specificationList.get(0).getStringNoNull("Describe");
        Log.i("aaaaaaa", describe);
        // "color/size": text before the last '/' is the color, text after the first '/' the size
        if (describe.contains("/")) {
            // Example: "Red/XL" gives index 3, color "Red", str1 "/XL" and size "XL". With two
            // slashes, "A/B/C" gives color "A/B" and size "B/C".
            int index = describe.lastIndexOf("/");
            String str = describe.substring(0, index);
            childViewHolder.tv_product_color.setText(str);
            int index1 = describe.indexOf("/");
            String str1 = describe.substring(index1, describe.length());
            String str2 = str1.substring(1, str1.length());
            childViewHolder.tv_daxiao_desc.setText(str2);
            childViewHolder.tv_daxiao_desc.setVisibility(View.VISIBLE);
        } else {
            childViewHolder.tv_product_color.setText(describe);
            childViewHolder.tv_daxiao_desc.setVisibility(View.GONE);
        }

        DecimalFormat df = new DecimalFormat("######0.00");
        double productPrice = jsonMap.getDouble("ProductPrice");
        String productPrice1 = jsonMap.getStringNoNull("ProductPrice");
        df.format(productPrice);
        // Both price views show ProductPrice exactly as getStringNoNull returns it.
        childViewHolder.itemPayMoney.setText(productPrice1);
        childViewHolder.itemPayMoney1.setText(productPrice1);

        int isImported = jsonMap.getInt("IsImported");
        // IsImported must equal 1 for ivIsImportProduct to show.
        if (isImported == 1) {
            childViewHolder.ivIsImportProduct.setVisibility(View.VISIBLE);
        } else {
            childViewHolder.ivIsImportProduct.setVisibility(View.GONE);
        }
        boolean isCheck = jsonMap.getBoolean("IsCheck");
        Log.i("ooo", jsonMap + "");
        if (isCheck) {
            childViewHolder.itemShoppingIsSelect.setImageResource(R.drawable.hook);
        } else {
            childViewHolder.itemShoppingIsSelect.setImageResource(R.drawable.select_unselected);
        }
        // Tags are rewritten on every bind, so a recycled row reports its current positions to the
        // shared listener.
        childViewHolder.itemShoppingIsSelect.setTag(groupPosition + "," + childPosition);
        childViewHolder.tvGoodsDelete.setTag(groupPosition + "," + childPosition);

        childViewHolder.toAddProduct.setTag(groupPosition + "," + childPosition);
        childViewHolder.toRebProduct.setTag(groupPosition + "," + childPosition);

        childViewHolder.itemShoppingIsSelect.setOnClickListener(listener);
        childViewHolder.tvGoodsDelete.setOnClickListener(listener);

        childViewHolder.toAddProduct.setOnClickListener(listener);
        childViewHolder.toRebProduct.setOnClickListener(listener);
        childViewHolder.childerItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The positions are captured per bind, and the product is read from ZHUData at tap
                // time.
                clickItemCallBack.clickItem(ZHUData.get(groupPosition).getList_JsonMap("ShoppingCartList").get(childPosition), groupPosition, childPosition);

            }
        });

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning false keeps child rows from firing the list's child click; rows handle their
        // own taps through childerItem.
        return false;
    }

    public void setIsEdit(boolean isEdit) {
        // Redraws every row so that rl_shanchu follows the new mode.
        this.isEdit = isEdit;
        notifyDataSetChanged();
    }

    /**
     * setItemZHUData calls this with the new stores, and the rebuild is identical to
     * flushSelectData. Every store must carry a ShoppingCartList, since addAll of a null list
     * throws.
     */
    public void setChildreData(List<JsonMap<String, Object>> childreData) {
        selectData = new ArrayList<JsonMap<String, Object>>();
        integrationData = new ArrayList<JsonMap<String, Object>>();

        for (int i = 0; i < childreData.size(); i++) {
            List<JsonMap<String, Object>> shoppingCartList = childreData.get(i).getList_JsonMap("ShoppingCartList");
            integrationData.addAll(shoppingCartList);
            Log.i("IIII", integrationData + "");
        }
        for (int m = 0; m < integrationData.size(); m++) {
            if (integrationData.get(m).getBoolean("IsCheck", false)) {
                addSelectData(m);
            }
        }
    }

    /**
     * Adds the entry at that flat position without checking for an existing entry with the same
     * Id.
     */
    public void addSelectData(int dataPosition) {
        JsonMap<String, Object> data = integrationData.get(dataPosition);
        selectData.add(data);
    }

    /**
     * Sums price times Amount over selectData. Each line total goes through
     * StringUtil.doubleToString and back to double, so that conversion's rounding is applied per
     * line before adding. An empty selection gives 0.
     */
    public double getTotlePrice() {
        double totle = 0;
        for (JsonMap<String, Object> j : selectData) {
            totle += Double.parseDouble(StringUtil.doubleToString(j.getDouble("ProductPrice") * Double.parseDouble(StringUtil.doubleToString(j.getInt("Amount")))));
        }
        return totle;
    }

    /**
     * Computes the same sum without that conversion and returns Java's double-to-string text.
     * Prices 0.1 and 0.2 at amount 1 each give "0.30000000000000004", and a total of 25 gives
     * "25.0".
     */
    public String getStringTotlePrice() {
        double totle = 0;
        for (JsonMap<String, Object> j : selectData) {
            totle += Double.parseDouble(j.getDouble("ProductPrice") * j.getInt("Amount") + "");
        }
        String totle1 = totle + "";
        return totle1;
    }

    public List<JsonMap<String, Object>> getSelectData() {
        // Returns the live field, so later rebuilds and toggles show through in a list the caller
        // holds.
        return selectData;
    }

    /**
     * Returns true when every product is checked, and also when integrationData is empty. The scan
     * stops at the first unchecked product: flags true, false, true return false after two reads.
     */
    public boolean getSelectAll() {
        boolean selectAll = true;
        for (int i = 0; i < integrationData.size(); i++) {
            selectAll = integrationData.get(i).getBoolean("IsCheck", false);
            if (!selectAll) {
                break;
            }
        }
        return selectAll;
    }

    /**
     * Holds one store header's widgets. ButterKnife.inject fills the fields in the constructor,
     * and getGroupView stores each holder as its row's tag.
     */
    static class GroupViewHolder {
        @InjectView(R.id.determine_chekbox)
        ImageView determineChekbox;
        @InjectView(R.id.rl_determine_chekbox)
        RelativeLayout rlDeterminehekbox;
        @InjectView(R.id.iv_scurce_icon)
        AsyImgView ivScurceIcon;
        @InjectView(R.id.tv_source_name)
        TextView tvSourceName;
        @InjectView(R.id.tv_store_edtor)
        TextView tvStoreEdtor;
        @InjectView(R.id.tv_details_icon)
        TextView tvDetailsIcon;
        @InjectView(R.id.item_background)
        View itemBackground;
        @InjectView(R.id.rl_details_icon)
        RelativeLayout rlDetailsIcon;

        GroupViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    /**
     * Holds one product row's widgets, filled the same way by ButterKnife.inject. getChildView
     * reuses a holder through its row's tag.
     */
    static class ChildViewHolder {
        @InjectView(R.id.item_shopping_is_select)
        ImageView itemShoppingIsSelect;
        @InjectView(R.id.item_show_product)
        AsyImgView itemShowProduct;
        @InjectView(R.id.item_product_name)
        TextView itemProductName;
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
        @InjectView(R.id.ll_select)
        RelativeLayout llSelect;
        @InjectView(R.id.childer_item)
        RelativeLayout childerItem;
        @InjectView(R.id.iv_is_import_product)
        ImageView ivIsImportProduct;
        @InjectView(R.id.to_show_product_number)
        TextView toShowProductNumber;
        @InjectView(R.id.to_add_product)
        LinearLayout toAddProduct;
        @InjectView(R.id.to_reb_product)
        LinearLayout toRebProduct;
        @InjectView(R.id.bt_reduce)
        Button btReduce;
        @InjectView(R.id.et_num)
        EditText etNum;
        @InjectView(R.id.bt_add)
        Button btAdd;
        @InjectView(R.id.number_shopping)
        RelativeLayout numberShopping;
        @InjectView(R.id.ll_change_num)
        RelativeLayout llChangeNum;
        @InjectView(R.id.tv_goods_delete)
        ImageView tvGoodsDelete;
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
        @InjectView(R.id.item_pay_money1)
        TextView itemPayMoney1;
        @InjectView(R.id.item_product_number1)
        TextView itemProductNumber1;
        @InjectView(R.id.item_product_name1)
        TextView itemProductName1;
        @InjectView(R.id.ll_proudct_name)
        LinearLayout llProudctName;
        @InjectView(R.id.tv_colorsize)
        TextView tvColorsize;
        @InjectView(R.id.rl_shanchu)
        RelativeLayout rl_shanchu;
        @InjectView(R.id.tv_cu_xiao)
        TextView tvCuXiao;
        @InjectView(R.id.ll_edtor)
        RelativeLayout llEdtor;
        @InjectView(R.id.rl_item_edit_true)
        RelativeLayout rl_item_edit_true;
        @InjectView((R.id.rl_jiajian))
        RelativeLayout rl_jiajian;
        @InjectView(R.id.shopping_ll_isxiajia)
        LinearLayout shoppingLlIsxiajia;
        @InjectView(R.id.productinfo_ll_ordersale)
        LinearLayout productinfoLlOrdersale;
        @InjectView(R.id.productinfo_tv_ordersale_content)
        TextView productinfoTvOrdersaleContent;
        @InjectView(R.id.ll_product_descc)
        RelativeLayout ll_product_descc;
        @InjectView(R.id.tv_product_color)
        TextView tv_product_color;
        @InjectView(R.id.ll_daxiao)
        LinearLayout ll_daxiao;
        @InjectView(R.id.tv_daxiao_desc)
        TextView tv_daxiao_desc;
        @InjectView(R.id.view_line)
        View view_line;


        ChildViewHolder(View view) {
            ButterKnife.inject(this, view);
        }

    }

    /**
     * Receives the tapped tvStoreEdtor view and the store's Id, passed in the parameter named
     * type.
     */
    public interface IPopWindowCallBack {
        void Lingjuan(View view, String type);
    }

    /**
     * From this adapter, changeNum is +1 or -1 and changeType is always 1.
     */
    public interface IChangeProNumCallBack {
        void onNumChange(JsonMap<String, Object> product, int groupPosition, int childPosition, int changeNum, int changeType);
    }

    /**
     * Receives the product from the tapped row's tag positions; the host must remove it and
     * refresh the adapter.
     */
    public interface IDeleteItemCallBack {
        void deleteItem(JsonMap<String, Object> product, int groupPosition, int childPosition);
    }

    /**
     * Called after each store or product checkbox toggle, once the flags and selectData are
     * updated and a redraw has been requested.
     */
    public interface AllSelectCallBack {
        void selectItem();
    }

    /**
     * Receives the product read from ZHUData at tap time, with the positions captured when the row
     * was bound.
     */
    public interface ClickItemCallBack {
        void clickItem(JsonMap<String, Object> product, int groupPosition, int childPosition);
    }

}
