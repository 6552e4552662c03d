/*
 * Shows the user's shopping cart as an expandable list grouped by vendor, with selection, an edit
 * mode for deleting or collecting items, quantity changes, a coupon popup and order creation; when
 * the cart is empty it shows a pull-up grid of recommended products instead. onResume fetches the
 * cart. callBacks routes the reply through setShoppingCatListData, setShoppingCartData,
 * setShoppingData and flustZongJia, which set layout visibility, select-all icons and totals.
 * Deletes and amount updates share allDataCallBacks, whose resultFinally clears isrequest and
 * sends queued amounts one at a time. The empty-cart grid is filled by getAllDataIndex, then
 * setNoHaveShoppingCat, then setNoShoppingCatData, paged by noShoppingCatPageIndex.
 */
package so.shanku.yingjia.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import aym.util.json.JsonMap;
import aym.util.json.JsonMapOrListJsonMap2JsonUtil;
import aym.util.json.JsonParseHelper;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.example.mylibrary.view.httputils.GetDataUtil;
import com.example.mylibrary.view.httputils.MyJsonMapOrList2JsonStrUtils;
import com.example.mylibrary.view.httputils.SingletEntity;
import com.example.mylibrary.view.httputils.StringUtil;
import com.handmark.pulltorefresh.library.HeaderGridView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshHeaderGridView;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

import so.shanku.yingjia.PublicTopActivity;
import so.shanku.yingjia.R;
import so.shanku.yingjia.adapter.IndextFoolterSixAdapter;
import so.shanku.yingjia.adapter.LingQuanAdapter;
import so.shanku.yingjia.adapter.MyShoppingCartTwoAdapter;
import so.shanku.yingjia.util.ClickStatisticsUtils;
import so.shanku.yingjia.util.DataUtils;
import so.shanku.yingjia.util.JumpUtils;
import so.shanku.yingjia.util.getdata.GetDataConfing;
import so.shanku.yingjia.util.getdata.MyUtils;
import so.shanku.yingjia.util.getdata.ParamsConfing;
import so.shanku.yingjia.util.getdata.ShowGetDataError;

/**
 * toast, loadingToast, getMyApplication, setAllTitle and setWindowAlpa are not declared here; they
 * come from the inherited PublicTopActivity chain.
 */
public class MyShoppingCartTwoActivity extends PublicTopActivity {

    /**
     * These injected fields are null until ButterKnife.inject runs in onCreate and are filled by
     * the view injector; any use must come after that call.
     */
    @InjectView(R.id.shopping_cart_no_have)
    PullToRefreshHeaderGridView noHaveShoppingCat;
    @InjectView(R.id.s_lmlv_shopping_product)
    ExpandableListView sLmlvShoppingProduct;
    @InjectView(R.id.icon_right_image)
    ImageView ivAll;
    @InjectView(R.id.to_pay_all_money)
    ImageButton toPayAllMoney;
    @InjectView(R.id.shopping_cat_all_money2)
    TextView shoppingCatAllMoney2;
    @InjectView(R.id.shopping_cat_all_money21)
    TextView shoppingCatAllMoney21;
    @InjectView(R.id.shopping_cat_to_pay_money)
    RelativeLayout shoppingCatToPayMoney;
    @InjectView(R.id.icon_right_image_edit)
    ImageView iv2All;
    @InjectView(R.id.to_del)
    ImageButton toDel;
    @InjectView(R.id.tv_add_cart)
    ImageButton tvAddCart;
    @InjectView(R.id.shopping_cat_to_edit)
    RelativeLayout shoppingCatToEdit;
    @InjectView(R.id.rl_have_data)
    RelativeLayout haveShoppingCat;
    @InjectView(R.id.top_tv_function)
    TextView tvOverAndEdit;
    /**
     * Header row of the recommendation grid, holding the empty-cart picture and text plus the
     * banner image and its container.
     */
    private View inflate;
    private ImageView iv_back;
    private TextView no_name;
    private TextView no_miaoshu;
    /**
     * Toggled by the title button through onClick and reset to false in each onResume, so the cart
     * always reopens in pay mode.
     */
    private boolean isNowEdit = false;
    // 购物车列表数据
    private List<JsonMap<String, Object>> dataShoppingCatList;
    /**
     * 产品数据
     */
    private List<JsonMap<String, Object>> productData;
    /**
     * Owns the selection state; selectData, integrationData, getSelectAll and getTotlePrice are
     * all read from it by this activity.
     */
    private MyShoppingCartTwoAdapter myShoppingCartTwoAdapter;
    private IndextFoolterSixAdapter foolterSixAdapter;
    /**
     * Used in onNumChange to write an edited product list back into its vendor group.
     */
    private MyJsonMapOrList2JsonStrUtils<String, Object> utils = new MyJsonMapOrList2JsonStrUtils<>();
    /**
     * Request tags: each doPost call passes one, and the shared callbacks switch on the tag they
     * get back. getAllDataIndex reuses this tag with its own callback, so the two never meet.
     */
    private static final int CODE_GET_DATA_SHOPPING = 1;
    private static final int CODE_ADD_ADDRESS_LIST = 4;
    /**
     * Recommended products across pages: replaced when page 1 arrives and appended to for later
     * pages. guanggaungItem indexes into it by grid position.
     */
    private List<JsonMap<String, Object>> allNoShoppingCatData;
    /**
     * Starts at 1. setNoHaveShoppingCat refuses to fetch once it passes 2, so at most two pages of
     * ten are shown.
     */
    private int noShoppingCatPageIndex = 1;


    private static final int CODE_UPDATE = 2;
    private static final int CODE_DEL = 3;
    private ImageView ivWeiNi;
    private RelativeLayout rlBelw;
    /**
     * The converted list last sent as ShoppingCartList when creating an order.
     */
    private List<JsonMap<String, Object>> sdata;
    private static final int CODE_ADD_COLLECTION = 5;
    /**
     * Set by quanXuan to the state it just applied, and used to choose the two select-all icons.
     */
    private boolean isAllChose;
    private TextView tv;
    private String number;
    private String selectProJson;
    /**
     * Rebuilt on every Lingjuan call; the dismiss text and the dismiss listener act on the latest
     * instance.
     */
    private PopupWindow mPopupWindow;
    /**
     * Assigned in Lingjuan before getDiscount is called, so callBacks1 has a list to fill when the
     * reply comes back.
     */
    private ListView lv_lingquan;
    /**
     * 调用获取当前商家的优惠
     */
    public static final int what_getDiscout = 6;
    /**
     * Coupons from the latest discount reply; the item click listener reads and updates entries by
     * position.
     */
    private List<JsonMap<String, Object>> list_jsonMap;
    /**
     * Handles the discount lookup started by getDiscount. Only code "0" with a non-empty list
     * installs an adapter; anything else leaves the popup list as it was.
     */
    GetDataUtil.ICallBackResult callBacks1 = new GetDataUtil.ICallBackResult() {
        @Override
        public void resultReturnSuccess(int tag, SingletEntity entity) {
            int what = tag;
            String code = entity.getCode();
            String msg = entity.getMsg();
            String info = entity.getInfo();
            if ("0".equals(code)) {

                list_jsonMap = JsonParseHelper.getList_JsonMap(entity.getInfo());
                Log.i("quan", "" + String.valueOf(list_jsonMap));
                // A null or empty coupon list returns early, so no adapter or click listener is
                // set for it.
                if (list_jsonMap == null || list_jsonMap.size() <= 0) {
                    return;
                }
                final LingQuanAdapter adapter = new LingQuanAdapter(
                        MyShoppingCartTwoActivity.this, list_jsonMap);
                lv_lingquan.setAdapter(adapter);
                lv_lingquan.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int i, long id) {

                        boolean isRobbedOver1 = list_jsonMap.get(i).getBoolean("IsRobbedOver");
                        aym.util.log.Log.i("IsRobbedOver", "" + list_jsonMap.get(i).getBoolean("IsRobbedOver"));

                        // A coupon that has run out (IsRobbedOver) is ignored. Otherwise it is
                        // claimed only if the user has not claimed it yet.
                        if (!isRobbedOver1) {
                            String id1 = list_jsonMap.get(i).getStringNoNull("Id");

                            number = list_jsonMap.get(i).getStringNoNull("DiscountTypeName");
                            boolean isRobbed = list_jsonMap.get(i).getBoolean("IsRobbed");

                            if (!isRobbed) {
                                addRedetPacket(id1);
                                adapter.notifyDataSetChanged();
                                // Marking IsRobbed locally makes a second tap on the same row skip
                                // addRedetPacket without waiting for the server.
                                list_jsonMap.get(i).put("IsRobbed", true);
                            }
                        }
                    }
                });

            }
        }

        @Override
        public void resultReturnError(int tag, Response response, Exception e) {
            ShowGetDataError.showNetError(MyShoppingCartTwoActivity.this);
        }

        @Override
        public void resultFinally(int tag, String smsg) {// 结束的
            loadingToast.dismiss();
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: the layout must be set before ButterKnife.inject can find the views, and
        // injection must finish before the header is added to noHaveShoppingCat. The header is
        // added before initData sets the grid adapter.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_shopping_cart_two);
        // 添加头部
        inflate = View.inflate(this, R.layout.head_shopping_blank, null);
        // inflate 填充 用了添加头部的gridview
        ButterKnife.inject(this);

        noHaveShoppingCat.getRefreshableView().addHeaderView(inflate);
        //设置当前的该矿建没有数据
        iv_back = (ImageView) inflate.findViewById(R.id.no_shapping_message);
        no_name = (TextView) inflate.findViewById(R.id.nono);
        no_miaoshu = (TextView) inflate.findViewById(R.id.jaj);
        //无数据布局
        rlBelw = (RelativeLayout) inflate.findViewById(R.id.rl_belw);
        //猜你喜欢图片
        ivWeiNi = (ImageView) inflate.findViewById(R.id.weini);
        //设置文本信息
        iv_back.setImageResource(R.mipmap.shoppingcart);
        no_name.setText(getResources().getString(R.string.no_shopping_messages));
        no_miaoshu.setText(getResources().getString(R.string.no_shopping_mess));
        // The title's right-hand text gets onClick, which toggles edit mode.
        setAllTitle(true, R.string.user_shoping, false, 0, true, R.string.to_edit, onClick);

        // Same view as tvOverAndEdit; the rest of the class shows, hides and relabels it through
        // tv.
        tv = (TextView) findViewById(R.id.top_tv_function);
        tvOverAndEdit.setTextColor(getResources()
                .getColor(R.color.black_color));
        tv.setTextColor(getResources()
                .getColor(R.color.black_color));
        initData();

    }


    /**
     * Creates both adapters and wires all listeners once. The cart adapter gets five callbacks:
     * coupon popup, quantity change, single delete, selection change and item click.
     */
    private void initData() {
        //设置适配器
        myShoppingCartTwoAdapter = new MyShoppingCartTwoAdapter(this);
        sLmlvShoppingProduct.setAdapter(myShoppingCartTwoAdapter);
        myShoppingCartTwoAdapter.setCallBack(popWindowCallBack, callBack2, deleteItem, selectcallBack, clickItem);

        foolterSixAdapter = new IndextFoolterSixAdapter(this);
        noHaveShoppingCat.setAdapter(foolterSixAdapter);
        // 从购物车中删除商品
        toDel.setOnClickListener(quJieSuanClickListener);
        // 收藏商品
        tvAddCart.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Collecting needs at least one selected item; addCollectData depends on this to
                // build a non-empty id list.
                if (myShoppingCartTwoAdapter.getSelectData() != null
                        && myShoppingCartTwoAdapter.getSelectData().size() != 0) {

                    addCollectData();

                } else {
                    toast.showToast("至少选中一个商品");
                }
            }
        });
        // 去购买
        toPayAllMoney.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ordering needs at least one selected item; the same selection is later passed to
                // the order screen.
                if (myShoppingCartTwoAdapter.getSelectData() != null
                        && myShoppingCartTwoAdapter.getSelectData().size() != 0) {

                    getAddOrderListData(myShoppingCartTwoAdapter.getSelectData());

                } else {
                    toast.showToast("至少选中一个商品");
                }
            }
        });

        // 设置底部全选
        ivAll.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                quanXuan(view);
            }
        });
        // 设置编辑状态底部全选
        iv2All.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                quanXuan(view);
            }
        });

        // 设置组点击事件
        sLmlvShoppingProduct
                .setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

                    @Override
                    public boolean onGroupClick(ExpandableListView parent,
                                                View v, int groupPosition, long id) {
                        // Returning true consumes the group click, so groups cannot be collapsed;
                        // expandAllGroup keeps them open instead.
                        return true;
                    }
                });
        // 设置子项点击事件
        sLmlvShoppingProduct.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

            @Override
            public boolean onChildClick(ExpandableListView arg0, View arg1, int pos, int position, long arg4) {
                // Child clicks are consumed here; product navigation goes through the adapter's
                // clickItem callback.
                return true;
            }
        });
        // 设置上拉加载
        noHaveShoppingCat.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        noHaveShoppingCat.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<HeaderGridView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<HeaderGridView> refreshView) {

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<HeaderGridView> refreshView) {
                // The first pull before any recommendation data keeps page 1; every later pull
                // moves on. For example, after page 1 has loaded, a pull asks for page 2, and the
                // next asks for page 3, which setNoHaveShoppingCat answers with a no-data toast.
                if (noShoppingCatPageIndex == 1 && allNoShoppingCatData == null) {
                    noShoppingCatPageIndex = 1;

                } else {
                    noShoppingCatPageIndex++;
                }

                getAllDataIndex();

            }
        });
        // 设置gridview的监听事件
        noHaveShoppingCat.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The header takes one full grid row, so positions before getNumColumns belong to
                // it. With two columns, position 2 maps to product 0, and positions 0 and 1 are
                // ignored.
                int i = position - noHaveShoppingCat.getRefreshableView().getNumColumns();
                if (i >= 0) {
                    guanggaungItem(parent, view, i, id);
                }
            }
        });

    }

    /**
     * 调取接口获取当前商铺的优惠
     *
     * @param id
     */
    private void getDiscount(String id) {
        // Asks the server for the coupons of one store for the current user. The reply goes to
        // callBacks1 with tag what_getDiscout.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("Params_key", ParamsConfing.typeData);
        params.put("StoreID", id);


        params.put("userName", getMyApplication().getUserName());
        GetDataUtil getDataUtil = new GetDataUtil(callBacks1);
        getDataUtil.doPost(GetDataConfing.Action_GetDiscout,
                ParamsConfing.typeData, params, what_getDiscout);


    }

    public void guanggaungItem(AdapterView<?> parent, View view, int position,
                               long id) {

        // position has already had the header row removed, so it indexes allNoShoppingCatData
        // directly. The click is then reported to statistics with the product's title, price and
        // id.
        JumpUtils.toJumpeActivity(MyShoppingCartTwoActivity.this, allNoShoppingCatData.get(position));

        HashMap<String, String> map = new HashMap<>();
        map.put("productName", allNoShoppingCatData.get(position)
                .getStringNoNull("Title"));
        map.put("productPrice", allNoShoppingCatData.get(position).getStringNoNull("ShowPrice"));
        map.put("productId", allNoShoppingCatData.get(position).getStringNoNull("ProductId"));
        // 点击统计
        ClickStatisticsUtils.goStatistics(this, "HomebottomGoodsClick", map,
                1);
    }

    /**
     * 添加收藏商品的数据
     */
    private void addCollectData() {
        // Joins the Ids of the selected items with commas and then drops the trailing comma:
        // selected Ids 5 and 9 give "5,9". Callers only come here with at least one selection,
        // which the substring needs.
        loadingToast.show();
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("Params_key", ParamsConfing.TypeShoppingId);
        String sptrid = "";
        for (int i = 0; i < myShoppingCartTwoAdapter.getSelectData().size(); i++) {
            String id = myShoppingCartTwoAdapter.getSelectData().get(i).getString("Id");
            sptrid = sptrid + id + ",";
        }
        sptrid = sptrid.substring(0, sptrid.length() - 1);
        params.put("SptrId", sptrid);
        MyUtils.toLo("设置更改购物车数量的"
                + new JsonMapOrListJsonMap2JsonUtil<Object>().map2Json(params));
        GetDataUtil getDataUtil = new GetDataUtil(new GetDataUtil.ICallBackResult() {
            @Override
            public void resultReturnSuccess(int tag, SingletEntity entity) {
                String code = entity.getCode();
                String msg = entity.getMsg();
                String info = entity.getInfo();

                // Only code "0" reloads the cart; other codes end silently apart from the loading
                // dismissal in resultFinally.
                if (!"0".equals(code)) {
                    return;
                }

                List<JsonMap<String, Object>> list_jsonMap = JsonParseHelper.getList_JsonMap(entity.getInfo());
                if ("0".equals(code)) {

                    // Calls onResume directly to rerun its reload, so the cart reflects the server
                    // after collecting.
                    onResume();
                }
            }

            @Override
            public void resultReturnError(int tag, Response response, Exception e) {
                ShowGetDataError.showNetError(MyShoppingCartTwoActivity.this);
            }

            @Override
            public void resultFinally(int tag, String smsg) {
                loadingToast.dismiss();
            }
        });
        getDataUtil.doPost(GetDataConfing.Action_AddCollection,
                ParamsConfing.TypeShoppingId, params, CODE_ADD_COLLECTION);
    }

    /**
     * Comma-joined Ids built by deleteSelect; delShoppingCatData sends it when called with null.
     */
    private String shoppId = "";
    /**
     * 创建订单
     */
    private void getAddOrderListData(List<JsonMap<String, Object>> tempList) {
        // Sends the selected items, converted by MyUtils.dealShoppingData1, with address and
        // coupon set to "0". The reply arrives in callBacks under CODE_ADD_ADDRESS_LIST and opens
        // the order screen.
        loadingToast.show();
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("Params_key", "data");
        sdata = MyUtils.dealShoppingData1(tempList);
        params.put("ShoppingCartList", sdata);
        // The user name goes under the key held by ParamsConfing.TypeGetAllShopping.
        params.put(ParamsConfing.TypeGetAllShopping, getMyApplication().getUserName());
        params.put("addressId", "0");
        params.put("couponItemId", "0");
        new GetDataUtil(callBacks).doPost("/ShoppingCartWebService.asmx/AddOrderInformation", "data", params, CODE_ADD_ADDRESS_LIST);
    }

    /**
     * Shared by the cart fetch (CODE_GET_DATA_SHOPPING) and order creation
     * (CODE_ADD_ADDRESS_LIST). Each reply is routed by its tag.
     */
    GetDataUtil.ICallBackResult callBacks = new GetDataUtil.ICallBackResult() {
        @Override
        public void resultReturnSuccess(int tag, SingletEntity entity) {
            int what = tag;
            String code = entity.getCode();
            String msg = entity.getMsg();
            String info = entity.getInfo();

            // A non-zero code on the cart fetch shows the empty layout. Handling below still runs
            // for every tag except order creation.
            if (!"0".equals(code)) {
                if (what == CODE_ADD_ADDRESS_LIST) {
                    toast.showToast(msg);
                    return;
                }
                if (CODE_GET_DATA_SHOPPING == what) {
                    tv.setVisibility(View.GONE);
                    haveShoppingCat.setVisibility(View.GONE);
                    noHaveShoppingCat.setVisibility(View.VISIBLE);
                }
            }

            // Only a successful order reaches here. The selected items travel twice, as a JSON
            // string extra and through the static DataUtils.data, together with the server's info
            // string.
            if (what == CODE_ADD_ADDRESS_LIST) {
                MyUtils.toLo("添加订单成功后的数据" + info);
                Intent intent = new Intent(MyShoppingCartTwoActivity.this, ShoppingAddOrderActivity.class);

                String s = new JsonMapOrListJsonMap2JsonUtil<Object>().listJsonMap2Json(myShoppingCartTwoAdapter.getSelectData());
                Log.i("lzzzz", s);
                intent.putExtra("ShopingCartData", s);
                DataUtils.data = myShoppingCartTwoAdapter.getSelectData();

                intent.putExtra("dataShopping", info);
                startActivity(intent);
            }

            // Only the first element's VendorList is used as the vendor groups. A missing or empty
            // reply shows the empty layout and loads recommendations from page 1.
            if (what == CODE_GET_DATA_SHOPPING) {
                List<JsonMap<String, Object>> data1 = JsonParseHelper.getList_JsonMap(entity.getInfo());
                if (data1 != null && data1.size() != 0) {
                    List<JsonMap<String, Object>> data11 = data1.get(0).getList_JsonMap("VendorList");
                    setShoppingCatListData(data11);
                } else {
                    tv.setVisibility(View.GONE);
                    haveShoppingCat.setVisibility(View.GONE);
                    noHaveShoppingCat.setVisibility(View.VISIBLE);
                    noShoppingCatPageIndex = 1;
                    getAllDataIndex();
                }

            }

        }

        @Override
        public void resultReturnError(int tag, Response response, Exception e) {
            ShowGetDataError.showNetError(MyShoppingCartTwoActivity.this);
        }

        @Override
        public void resultFinally(int tag, String smsg) {// 结束的
            loadingToast.dismiss();
        }
    };

    /**
     * 删除选中的购物车商品
     */
    private void deleteSelect() {
        // Confirmation dialog for deleting every selected item. Touches outside the dialog do not
        // close it, but back does, and "no" just closes it.
        final Dialog dialog = new Dialog(this,
                R.style.MyDialogStyle);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        View view;
        view = LayoutInflater.from(this).inflate(
                R.layout.layout_dialog_cancleshopcar, null);
        final TextView cancelshopcar_tv_yes = (TextView) view
                .findViewById(R.id.cancelshopcar_tv_yes);
        final TextView cancelshopcar_tv_no = (TextView) view
                .findViewById(R.id.cancelshopcar_tv_no);
        dialog.setContentView(view);
        cancelshopcar_tv_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                List<JsonMap<String, Object>> shoppingCartNoUser = getMyApplication().getShoppingCartNoUser();

                List<JsonMap<String, Object>> scInfo = myShoppingCartTwoAdapter.getSelectData();
                Map<String, Object> map = new HashMap<String, Object>();
                shoppId = "";
                for (JsonMap<String, Object> jsonMap : scInfo) {


                    // Each Id is put in front of the string, so selected Ids 5 then 9 give "9,5,".
                    // Cutting at the last comma then leaves "9,5".
                    shoppId = jsonMap.getStringNoNull("Id") + "," + shoppId;
                }

                shoppId = shoppId.substring(0, shoppId.lastIndexOf(","));
                // Passing null chooses the branch that sends shoppId.
                delShoppingCatData(null);
                dialog.cancel();
            }
        });
        cancelshopcar_tv_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                dialog.cancel();


            }
        });
        dialog.show();
    }

    private View.OnClickListener quJieSuanClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {

            // The guard keeps deleteSelect from running with no selection, where its substring
            // would get no comma to cut at.
            if (myShoppingCartTwoAdapter.getSelectData() == null
                    || myShoppingCartTwoAdapter.getSelectData().size() == 0) {
                toast.showToast("至少选中一个商品");
                return;
            }
            deleteSelect();
        }
    };
    private View.OnClickListener onClick = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            // Flips the mode and redraws the cart and bottom bars to match.
            isNowEdit = !isNowEdit;
            setShoppingCartData();

        }
    };
    private MyShoppingCartTwoAdapter.ClickItemCallBack clickItem = new MyShoppingCartTwoAdapter.ClickItemCallBack() {

        @Override
        public void clickItem(JsonMap<String, Object> data, int parentPosition, int position) {
            // Only items whose ProductStatus is "online" open the product page; taps on other
            // items do nothing.
            if (data.getStringNoNull("ProductStatus").equals("online")) {
                Intent intent = new Intent(MyShoppingCartTwoActivity.this,
                        ProductInfoActivity.class);
                intent.putExtra("id", data.getString("ProductId"));
                startActivity(intent);
            }

        }
    };

    /**
     * 全选的回调
     */
    private MyShoppingCartTwoAdapter.AllSelectCallBack selectcallBack = new MyShoppingCartTwoAdapter.AllSelectCallBack() {
        // The adapter calls this whenever the selection changes, so totals and select-all icons
        // are recomputed each time.
        @Override
        public void selectItem() {
            flustZongJia();
        }
    };

    private MyShoppingCartTwoAdapter.IPopWindowCallBack popWindowCallBack = new MyShoppingCartTwoAdapter.IPopWindowCallBack() {
        // Builds a fresh coupon popup for store id, 1500 pixels tall and anchored to the bottom of
        // the window, and dims the window behind it. The list inside stays empty until
        // getDiscount's reply fills it through callBacks1.
        @Override
        public void Lingjuan(View view, String id) {
            View popupWindow_view1 = LayoutInflater.from(MyShoppingCartTwoActivity.this).inflate(R.layout.dialog_lingquan, null);
            lv_lingquan = (ListView) popupWindow_view1.findViewById(R.id.lv_lingquan);
            TextView tv_dialog_dismiss = (TextView) popupWindow_view1.findViewById(R.id.tv_dialog_dismiss);
            //设置监听

            tv_dialog_dismiss.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mPopupWindow.dismiss();
                }
            });
            // 初始化指定View一个固定宽度、高度的PopupWindow对象。其中第一个参数表示显示在PopupWindow的View。
            mPopupWindow = new PopupWindow(popupWindow_view1, ViewGroup.LayoutParams.MATCH_PARENT, 1500);
            //PopupWindow的动画效果
            mPopupWindow.setAnimationStyle(R.style.popwindow_anim_style);
            // 设置背景图片
            mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
            // A background drawable together with focusable and outside-touchable lets outside
            // taps and the back key dismiss the popup, which then runs the listener that clears
            // the dimming.
            mPopupWindow.setFocusable(true);
            mPopupWindow.setOutsideTouchable(true);
            //关闭时还原背景透明度
            mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    setWindowAlpa(false);
                }
            });
            // 在底部显示popupwindow的位置
            if (mPopupWindow != null && !mPopupWindow.isShowing()) {
                mPopupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
            }

            setWindowAlpa(true);
            getDiscount(id);
        }
    };

    /**
     * 设置购物车数据
     */
    private void setShoppingCartData() {
        // Edit mode shows the delete and collect bar and the finish label. Otherwise the pay bar
        // and the edit label are shown. setShoppingData passes the same flag to the adapter.
        if (isNowEdit) {
            setShoppingData(true);
            tv.setText(getResources().getString(R.string.rechargedetail_btn_finish));
            shoppingCatToPayMoney.setVisibility(View.GONE);
            tv.setTextColor(getResources().getColor(R.color.color_333333));
            shoppingCatToEdit.setVisibility(View.VISIBLE);
        } else {
            setShoppingData(false);
            tv.setText(getResources().getString(R.string.to_edit));
            shoppingCatToPayMoney.setVisibility(View.VISIBLE);
            tv.setTextColor(getResources().getColor(R.color.color_333333));
            shoppingCatToEdit.setVisibility(View.GONE);
        }

    }

    /**
     * 删除回调
     */
    private MyShoppingCartTwoAdapter.IDeleteItemCallBack deleteItem = new MyShoppingCartTwoAdapter.IDeleteItemCallBack() {
        @Override
        public void deleteItem(final JsonMap<String, Object> itemData, final int parentpos, final int position) {
            final Dialog dialog = new Dialog(MyShoppingCartTwoActivity.this,
                    R.style.MyDialogStyle);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(true);
            View view;
            view = LayoutInflater.from(MyShoppingCartTwoActivity.this).inflate(
                    R.layout.layout_dialog_cancleshopcar, null);
            final TextView cancelshopcar_tv_yes = (TextView) view
                    .findViewById(R.id.cancelshopcar_tv_yes);
            final TextView cancelshopcar_tv_no = (TextView) view
                    .findViewById(R.id.cancelshopcar_tv_no);
            dialog.setContentView(view);
            cancelshopcar_tv_yes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    List<JsonMap<String, Object>> scInfo = myShoppingCartTwoAdapter.getSelectData();

                    delShoppingCatData(itemData);

                    dialog.cancel();
                }
            });
            cancelshopcar_tv_no.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {

                    dialog.cancel();
                }
            });
            dialog.show();
        }
    };
    private int pppposition = -1;
    /**
     * 是否正在提交数量修改请求
     */
    private boolean isrequest = false;
    /**
     * 等待提交的数量修改
     */
    private final Map<String, Integer> pendingAmounts = new LinkedHashMap<>();
    private MyShoppingCartTwoAdapter.IChangeProNumCallBack callBack2 = new MyShoppingCartTwoAdapter.IChangeProNumCallBack() {
        @Override
        public void onNumChange(JsonMap<String, Object> data, int parentPosition, int position, int isJia, int shoppingNum) {
            String id = data.getStringNoNull("Id");
            int num = data.getInt("Amount");
            boolean IsContains = false;
            // Whether the item was selected is remembered. It is taken out of both adapter lists
            // before the change and added back afterwards, so it moves to the end of each list and
            // keeps its selection.
            myShoppingCartTwoAdapter.integrationData.remove(data);
            if (myShoppingCartTwoAdapter.selectData.contains(data)) {
                IsContains = true;
                myShoppingCartTwoAdapter.selectData.remove(data);
            }
            switch (isJia) {
                case -1:
                    if (num > 1) {
                        num = num - 1;
                    }
                    break;
                case 1:
                    if (num >= data.getInt("Stock")) {
                        num = data.getInt("Stock");

                        toast.showToast(getString(R.string.inventory_shortage) + data.getString("ProductName") + getString(R.string.inventory_shortage1) + data.getInt("Stock")
                                + getString(R.string.shopping_prolist_tv_bottom1));
                        break;
                    }
                    if (num < 999) {
                        num = num + 1;
                    }
                    break;
                case 2:
                    if (shoppingNum > data.getInt("Stock")) {
                        num = data.getInt("Stock");

                        toast.showToast(getString(R.string.inventory_shortage) + data.getString("ProductName") + getString(R.string.inventory_shortage1) + data.getInt("Stock")
                                + getString(R.string.shopping_prolist_tv_bottom1));
                        break;
                    }
                    num = shoppingNum;
                    break;
            }
            data.put("Amount", num);
            myShoppingCartTwoAdapter.integrationData.add(data);
            if (IsContains) {
                myShoppingCartTwoAdapter.selectData.add(data);
            }
            // The same amount is written into the vendor group's nested product list, which is
            // then stored back under ShoppingCartList. The adapter is then given the groups and
            // redrawn, and the totals are recomputed.
            productData = dataShoppingCatList.get(parentPosition).getList_JsonMap("ShoppingCartList");
            Log.i("productData11", "" + String.valueOf(productData));
            productData.get(position).put("Amount", num);
            dataShoppingCatList.get(parentPosition).put("ShoppingCartList", utils.listJsonMap2Json(productData));
            // The local amount is already updated. If an update request is still pending, this
            // amount is held and sent once that request finishes.
            setShoppingAmcountNumber(id, num);
            myShoppingCartTwoAdapter.setItemZHUData(dataShoppingCatList);
            myShoppingCartTwoAdapter.notifyDataSetChanged();

            flustZongJia();
        }
    };
    private int flag = 0;

    /**
     * 删除购物车
     *
     * @param pp
     */
    private void delShoppingCatData(JsonMap<String, Object> pp) {
        // A non-empty pp deletes that single item; otherwise the comma-joined shoppId is sent.
        // flag records which path was taken, 0 or 1. The reply goes to allDataCallBacks as
        // CODE_DEL.
        loadingToast.show();
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("Params_key", ParamsConfing.TypeDelShoppingData);
        if (pp != null && pp.size() > 0) {
            flag = 0;
            String delData = pp.getString("Id");
            params.put(ParamsConfing.delShoppingData, delData);
        } else {
            flag = 1;
            params.put(ParamsConfing.delShoppingData, shoppId);
        }
        GetDataUtil getDataUtil = new GetDataUtil(allDataCallBacks);
        getDataUtil.doPost(GetDataConfing.Action_DelShoppingData,
                ParamsConfing.TypeDelShoppingData, params, CODE_DEL);
    }

    /**
     * 删除的回调的结果
     */
    GetDataUtil.ICallBackResult allDataCallBacks = new GetDataUtil.ICallBackResult() {
        // Shared by delete (CODE_DEL) and amount update (CODE_UPDATE). A delete counts as done
        // only when code is "0" and msg contains "成功", and it then reloads through onResume. An
        // update reply needs no handling because the amount was already applied locally.
        @Override
        public void resultReturnSuccess(int tag, SingletEntity entity) {
            int what = tag;
            String code = entity.getCode();
            String msg = entity.getMsg();
            String info = entity.getInfo();
            if ("0".equals(code)) {
                if (CODE_DEL == what) {
                    if (msg.contains("成功")) {
                        Toast.makeText(MyShoppingCartTwoActivity.this, "删除成功！", Toast.LENGTH_SHORT).show();
                        onResume();
                    } else {
                        Toast.makeText(MyShoppingCartTwoActivity.this, "删除失败请重试！", Toast.LENGTH_SHORT).show();
                    }
                }

                if (what == CODE_UPDATE) {

                }
            }
        }

        @Override
        public void resultReturnError(int tag, Response response, Exception e) {
            ShowGetDataError.showNetError(MyShoppingCartTwoActivity.this);
        }

        @Override
        public void resultFinally(int tag, String smsg) {// 结束的

            loadingToast.dismiss();

            // resultFinally runs for deletes and updates alike. Clearing isrequest first lets
            // setShoppingAmcountNumber post again. Only the oldest queued entry is sent; the rest
            // wait for the next resultFinally. For example, while A's update is in flight, changes
            // to A=4, A=5 and B=2 queue as {A:5, B:2}, then A=5 is sent, and after it B=2.
            isrequest = false;
            if (!pendingAmounts.isEmpty()) {
                String nextId = pendingAmounts.keySet().iterator().next();
                setShoppingAmcountNumber(nextId, pendingAmounts.remove(nextId));
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Resets the view to pay mode, clears the not-logged-in cart list and starts the cart
        // fetch. The fetch reply later decides the layout through callBacks and flustZongJia.
        sLmlvShoppingProduct.setGroupIndicator(null);
        tv.setVisibility(View.INVISIBLE);
        isNowEdit = false;
        getMyApplication().getShoppingCartNoUser().clear();
        getShoppingCatListData();
        // When that list is empty, the empty layout is shown right away, before the fetch replies.
        if (getMyApplication().getShoppingCartNoUser().size() != 0) {
            getMyApplication().getShoppingCartNoUser().clear();
            getShoppingCatListData();

        } else {
            tv.setVisibility(View.GONE);
            haveShoppingCat.setVisibility(View.GONE);
            noHaveShoppingCat.setVisibility(View.VISIBLE);
        }
        // 设置底部状态
        ivAll.setImageResource(R.drawable.hook);
        iv2All.setImageResource(R.drawable.hook);


    }
    /**
     * 调起接口的数据
     */
    private void getShoppingCatListData() {
        // Fetches the current user's cart; the reply goes to callBacks under
        // CODE_GET_DATA_SHOPPING.
        loadingToast.show();
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("Params_key", ParamsConfing.typeData);
        params.put(ParamsConfing.userNames, getMyApplication().getUserName());
        GetDataUtil getDataUtil = new GetDataUtil(callBacks);
        getDataUtil.doPost(GetDataConfing.Action_GetAllShoppingData,
                ParamsConfing.typeData, params, CODE_GET_DATA_SHOPPING);
    }

    /***
     *设置底部回调
     */
    public void quanXuan(View v) {

        // Toggles selection from the adapter's current select-all state. If all are selected,
        // everything is cleared and each group's selectEntire is set to 0; otherwise everything is
        // selected with 1. dataShoppingCatList must already be loaded, since every group is looped
        // over.
        if (myShoppingCartTwoAdapter == null) {

        } else {
            myShoppingCartTwoAdapter.getSelectAll();
            if (myShoppingCartTwoAdapter.getSelectAll()) {
                isAllChose = false;
                myShoppingCartTwoAdapter.addAllSelectData(false);
                for (JsonMap<String, Object> data : dataShoppingCatList) {
                    data.put("selectEntire", 0);
                }

            } else {
                isAllChose = true;
                for (JsonMap<String, Object> data : dataShoppingCatList) {
                    data.put("selectEntire", 1);
                }
                myShoppingCartTwoAdapter.addAllSelectData(true);
            }
            ivAll.setImageResource(isAllChose ? R.drawable.hook : R.drawable.select_unselected);
            iv2All.setImageResource(isAllChose ? R.drawable.hook : R.drawable.select_unselected);
            myShoppingCartTwoAdapter.notifyDataSetChanged();
            flustZongJia();
        }
    }

    /**
     * 获取猜你喜欢的数据
     */
    private void getAllDataIndex() {
        // Loads the plate list and takes the first entry's Id as the recommendation plate. With no
        // entries, null is passed on and the pull refresh just ends. The reply is parsed whatever
        // the code.
        loadingToast.show();
        GetDataUtil getDataUtil = new GetDataUtil(new GetDataUtil.ICallBackResult() {
            @Override
            public void resultReturnSuccess(int tag, SingletEntity entity) {
                int what = tag;
                String msg = entity.getMsg();
                String info = entity.getInfo();
                String code = entity.getCode();
                if (!"0".equals(code)) {

                }

                // 分类id
                String id;
                List<JsonMap<String, Object>> list_jsonMap = JsonParseHelper.getList_JsonMap(entity.getInfo());
                Log.i("list_jsonMap", "" + list_jsonMap);
                if (list_jsonMap != null && list_jsonMap.size() != 0) {
                    id = list_jsonMap.get(0).getStringNoNull("Id");
                    setNoHaveShoppingCat(id);
                } else {
                    setNoHaveShoppingCat(null);
                }

            }

            @Override
            public void resultReturnError(int tag, Response response, Exception e) {
                ShowGetDataError.showNetError(MyShoppingCartTwoActivity.this);
            }

            @Override
            public void resultFinally(int tag, String smsg) {// 结束的
                loadingToast.dismiss();
            }
        });
        getDataUtil.doPost(GetDataConfing.Action_all, CODE_GET_DATA_SHOPPING);
    }

    /**
     * 猜你喜欢的数据展示
     *
     * @param stringNoNullid
     */
    private void setNoHaveShoppingCat(final String stringNoNullid) {
        // Fetches one page of ten recommended products for the plate, or stops. Past page 2 it
        // only shows a toast. With a null plate id it ends the refresh without a request.
        // Otherwise the reply goes to setNoShoppingCatData, and resultFinally ends the refresh
        // either way.
        if (noShoppingCatPageIndex > 2) {

            toast.showToast("无相关数据");
            noHaveShoppingCat.onRefreshComplete();

        } else {
            loadingToast.show();
            com.example.mylibrary.view.httputils.JsonMap<String, Object> params = new com.example.mylibrary.view.httputils.JsonMap<String, Object>();

            params.put("Params_key", ParamsConfing.typeData);
            params.put("PageIndex", noShoppingCatPageIndex);
            params.put("PageSize", 10);
            params.put("PlateInfoId", stringNoNullid);

            if (stringNoNullid == null) {
                loadingToast.dismiss();
                noHaveShoppingCat.onRefreshComplete();
                return;
            } else {
                GetDataUtil getDataUtil = new GetDataUtil(new GetDataUtil.ICallBackResult() {
                    @Override
                    public void resultReturnSuccess(int tag, SingletEntity entity) {

                        String msg = entity.getMsg();
                        String info = entity.getInfo();
                        String code = entity.getCode();
                        if (!"0".equals(code)) {

                        }
                        // 获取分类查询字段

                        JsonMap<String, Object> jsonMap = JsonParseHelper.getJsonMap(entity.getInfo());
                        // The reply is parsed and shown even when code is not "0".
                        setNoShoppingCatData(jsonMap);


                    }

                    @Override
                    public void resultReturnError(int tag, Response response, Exception e) {
                        ShowGetDataError.showNetError(MyShoppingCartTwoActivity.this);
                    }

                    @Override
                    public void resultFinally(int tag, String smsg) {// 结束的
                        loadingToast.dismiss();
                        noHaveShoppingCat.onRefreshComplete();
                    }
                });
                getDataUtil.doPost(GetDataConfing.Action_getPageIndexFollter, ParamsConfing.typeData, params, 1);
            }
        }
    }


    /**
     * 设置购物车列表数据
     */
    private void setShoppingCatListData(List<JsonMap<String, Object>> data) {
        // Keeps the vendor groups as the shared list that quanXuan, onNumChange and expandAllGroup
        // use. A null list leaves the screen unchanged.
        dataShoppingCatList = data;
        Log.i("dataShoppingCatList", "" + dataShoppingCatList);
        if (dataShoppingCatList != null) {
            setShoppingCartData();
        }

    }

    /**
     * 设置编辑状态的一些参数
     *
     * @param b
     */
    private void setShoppingData(boolean b) {
        // An empty group list shows the empty layout. Otherwise the adapter gets the edit flag and
        // the groups, the app's logged-in cart list is refilled from the adapter's
        // integrationData, every group is opened, and totals are recomputed.
        if (dataShoppingCatList.size() == 0) {
            tv.setVisibility(View.GONE);
            haveShoppingCat.setVisibility(View.GONE);
            noHaveShoppingCat.setVisibility(View.VISIBLE);
        } else {
            myShoppingCartTwoAdapter.setIsEdit(b);
            myShoppingCartTwoAdapter.setItemZHUData(dataShoppingCatList);
            Log.i("dataShoppingCatList", "" + dataShoppingCatList);
            // flustZongJia reads this list's size to choose between the cart and the empty layout.
            // It is refilled on each call.
            getMyApplication().getShoppingCartHasUser().clear();
            getMyApplication().getShoppingCartHasUser().addAll(myShoppingCartTwoAdapter.integrationData);
            expandAllGroup();
            flustZongJia();
        }
    }

    /**
     * 打开全部组
     */
    private void expandAllGroup() {
        // Opens every group, because the group click listener keeps users from doing so
        // themselves.
        for (int i = 0; i < dataShoppingCatList.size(); i++) {
            sLmlvShoppingProduct.expandGroup(i);
        }
    }

    /**
     * 领取优惠券
     *
     * @param couponId
     */
    private void addRedetPacket(String couponId) {
        // Claims one coupon for the current user. Only code "0" shows the success toast. Its
        // private callback ignores the tag.
        loadingToast.show();
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("Params_key", ParamsConfing.typeData);
        params.put("userName", getMyApplication().getUserName());
        params.put("couponId", couponId);
        MyUtils.toLo("领取红包请求" + new JsonMapOrListJsonMap2JsonUtil<Object>().map2Json(params));
        GetDataUtil getDataUtil = new GetDataUtil(new GetDataUtil.ICallBackResult() {
            @Override
            public void resultReturnSuccess(int tag, SingletEntity entity) {
                String msg = entity.getMsg();
                String code = entity.getCode();
                String info = entity.getInfo();
                if (!"0".equals(code)) {
                    return;

                }
                if ("0".equals(code)) {
                    toast.showToast("恭喜小主，已领取");
                }

            }

            @Override
            public void resultReturnError(int tag, Response response, Exception e) {
                ShowGetDataError.showNetError(MyShoppingCartTwoActivity.this);
            }

            @Override
            public void resultFinally(int tag, String smsg) {
                loadingToast.dismiss();
            }
        });
        getDataUtil.doPost(GetDataConfing.Action_addRedPacket,
                ParamsConfing.typeData, params, 1);
    }

    /**
     * 刷新总价与全选状态
     */
    public void flustZongJia() {
        // Visibility follows the app's logged-in cart list: empty shows the recommendation grid;
        // otherwise the cart and title text are shown.
        if (getMyApplication().getShoppingCartHasUser().size() == 0) {
            tv.setVisibility(View.GONE);
            haveShoppingCat.setVisibility(View.GONE);
            noHaveShoppingCat.setVisibility(View.VISIBLE);
        } else {
            tv.setVisibility(View.VISIBLE);
            haveShoppingCat.setVisibility(View.VISIBLE);
            noHaveShoppingCat.setVisibility(View.GONE);
        }


        if (myShoppingCartTwoAdapter == null) {
            shoppingCatAllMoney2.setText("0");
            shoppingCatAllMoney21.setText("0");


        } else {
            // The same total, formatted by StringUtil.doubleToString, goes to both the pay bar and
            // the edit bar so either mode shows it.
            shoppingCatAllMoney2.setText(StringUtil.doubleToString(myShoppingCartTwoAdapter.getTotlePrice()));
            shoppingCatAllMoney21.setText(StringUtil.doubleToString(myShoppingCartTwoAdapter.getTotlePrice()));
            // The icons are checked only when something is selected and the adapter reports all
            // selected; no selection always shows unchecked.
            if (myShoppingCartTwoAdapter.getSelectData().size() > 0) {
                tv.setVisibility(View.VISIBLE);
                if (myShoppingCartTwoAdapter.getSelectAll()) {
                    ivAll.setImageResource(R.drawable.hook);
                    iv2All.setImageResource(R.drawable.hook);
                } else {
                    ivAll.setImageResource(R.drawable.select_unselected);
                    iv2All.setImageResource(R.drawable.select_unselected);
                }
            } else {
                ivAll.setImageResource(R.drawable.select_unselected);
                iv2All.setImageResource(R.drawable.select_unselected);
            }
        }

    }

    /**
     * 提交修改商品个数的地方
     *
     * @param id     商品的id
     * @param number
     */
    private void setShoppingAmcountNumber(String id, int number) {
        // While an update is in flight, the latest number for each id replaces any older queued
        // one. A later change to the same item therefore does not add a second request.
        if (isrequest) {
            pendingAmounts.put(id, number);
            return;
        }
        Map<String, Object> params = new HashMap<String, Object>();

        params.put("Params_key", ParamsConfing.TypeUpdateAmount);
        params.put(ParamsConfing.updateAmountId, id);
        params.put(ParamsConfing.updateAmountNumber, number);
        // Set before the post, so a change made while waiting is queued in pendingAmounts.
        isrequest = true;
        GetDataUtil getDataUtil = new GetDataUtil(allDataCallBacks);
        getDataUtil.doPost(GetDataConfing.Action_UpdataShoppingNumber,
                ParamsConfing.TypeUpdateAmount, params, CODE_UPDATE);
    }

    /**
     * 猜你喜欢的数据展示。
     */
    public void setNoShoppingCatData(JsonMap<String, Object> noShoppingCatData) {


        // 获取配置图片
        String path = noShoppingCatData.getJsonMap("Pictures").getStringNoNull("Path");

        // An empty banner path hides both the banner and its container. Otherwise the image loads
        // through Picasso with memory caching turned off, so every load fetches it again.
        if (TextUtils
                .isEmpty(path)) {
            ivWeiNi.setVisibility(View.GONE);
            rlBelw.setVisibility(View.GONE);

        } else {
            ivWeiNi.setVisibility(View.VISIBLE);
            rlBelw.setVisibility(View.VISIBLE);
            Picasso.with(MyShoppingCartTwoActivity.this).load(path)
                    .placeholder(R.drawable.gridview_1)
                    .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                    .priority(Picasso.Priority.HIGH)
                    .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                    .into(ivWeiNi);


        }
        List<JsonMap<String, Object>> productList = noShoppingCatData
                .getList_JsonMap("ProductList");
        // Page 1 replaces the product list. Later pages append to the same list, and the adapter
        // is then given the whole list again.
        if (noShoppingCatPageIndex == 1) {
            allNoShoppingCatData = productList;
            foolterSixAdapter.setItemData(allNoShoppingCatData);
        } else {
            allNoShoppingCatData.addAll(productList);
            foolterSixAdapter.setItemData(allNoShoppingCatData);
        }
    }
}
