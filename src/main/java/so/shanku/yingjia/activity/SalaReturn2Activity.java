/*
 * Shows the signed-in user's after-sale order list and links to two related screens. Each time the
 * activity resumes, getData_orderList clears the list and posts a paged request, and the callBacks
 * object handles the reply. On success, setAdatper_orderlist flags multi-item comment entries and,
 * depending on the list view's current page, either builds a new ShoppingAllOrderList1Adapter or
 * appends to the existing rows. Button taps inside rows come back through btnFunClickCallBack1,
 * which opens the matching screen for the tapped order. The loading toast shown before each
 * request is dismissed in resultFinally.
 */
package so.shanku.yingjia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import aym.util.json.JsonMap;
import aym.util.json.JsonMapOrListJsonMap2JsonUtil;
import aym.util.json.JsonParseHelper;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.example.mylibrary.view.httputils.GetDataUtil;
import com.example.mylibrary.view.httputils.SingletEntity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

import so.shanku.yingjia.PublicTopActivity;
import so.shanku.yingjia.R;
import so.shanku.yingjia.adapter.ShoppingAllOrderList1Adapter;
import so.shanku.yingjia.util.getdata.GetDataConfing;
import so.shanku.yingjia.util.getdata.MyUtils;
import so.shanku.yingjia.util.getdata.ParamsConfing;
import so.shanku.yingjia.util.getdata.ShowGetDataError;
import so.shanku.yingjia.view.MyLoadMoreListView;

public class SalaReturn2Activity extends PublicTopActivity {
    /** 全部订单加载列表 */
    private BaseAdapter adapter_orderlist;
    /**
     * Rows backing the adapter. They are set to the parsed list on the first page, appended to on
     * later pages, and nulled whenever getData_orderList clears.
     */
    private List<JsonMap<String, Object>> data_orderlist;
    @InjectView(R.id.ll_show_list)
    LinearLayout ll_show_list;
    @InjectView(R.id.a_m_o_lmlv_myorderlist)
    MyLoadMoreListView lmlv_myorderList;
    @InjectView(R.id.ll_no_more_data)
    LinearLayout mLLNoMoreData;
    @InjectView(R.id.tv_reset)
    TextView tv_reset;
    @InjectView(R.id.tv_complete)
    TextView tv_complete;
    @InjectView(R.id.rlhhah)
    LinearLayout rlhhah;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_salereturn2);
        // Must run after setContentView so the annotated views exist in the hierarchy; the list
        // calls below rely on these fields being set.
        ButterKnife.inject(this);
        setAllTitle(true, R.string.salereturn, false, 0, false, 0, null);
        lmlv_myorderList.setAutoLoadMore(true);
        // Uses the same 10 that is sent as PageSize with every request.
        lmlv_myorderList.openAutoCorrectCurrentPage(10);
        lmlv_myorderList.setLoadMoreDataListener(loadMoreDataListener);
        init();
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Reloading from scratch here, rather than in onCreate, refreshes the list whenever the
        // user comes back from a screen this activity launched.
        getData_orderList(true);
    }
    private void init() {
        // Both buttons pass the current user id under the extra key UserInfoId to the screen they
        // open.
        tv_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent =new Intent(SalaReturn2Activity.this,RefundscheduleActivity.class);
                intent.putExtra("UserInfoId",getMyApplication().getUserId_2());
                startActivity(intent);
            }
        });
        tv_complete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent =new Intent(SalaReturn2Activity.this,ReturnProActivity.class);
                intent.putExtra("UserInfoId",getMyApplication().getUserId_2());
                startActivity(intent);
            }
        });
    }
    /** 网络获取订单列表，chearAllData 是否清除已加载列表 */
    public void getData_orderList(boolean chearAllData) {
        loadingToast.show();
        // Discards the adapter and rows shown so far, so nothing from an earlier load stays on
        // screen while the request runs.
        if (chearAllData) {
            lmlv_myorderList.setAdapter(null);
            adapter_orderlist = null;
            if (data_orderlist != null) {
                data_orderlist.clear();
            }
            data_orderlist = null;
        }
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("Params_key", ParamsConfing.typeData);
        params.put("UserInfoId", getMyApplication().getUserId_2());
        // The page index comes from the list view itself, so paging state is kept in
        // MyLoadMoreListView rather than in this activity.
        params.put("PageIndex", lmlv_myorderList.getNextPage());
        params.put("PageSize", 10);
        MyUtils.toLo("全部清单数据请求" + new JsonMapOrListJsonMap2JsonUtil().map2Json(params));
        GetDataUtil getDataUtil = new GetDataUtil(callBacks);
        // The reply arrives through callBacks with tag 1, and the callbacks do not inspect the
        // tag.
        getDataUtil.doPost(GetDataConfing.Action_GETSALERETURN, ParamsConfing.typeData, params, 1);
    }
    /**
     * Dispatches on the tapped view's trimmed text. The first label opens ApplyReturnActivity with
     * the order number. The second opens ShoppingOrderWaitSureActivity with the order number, the
     * order id and the row's OrderdetailList serialized to JSON. Any other text does nothing.
     */
    private ShoppingAllOrderList1Adapter.IBtnFunClickCallBack btnFunClickCallBack1 = new ShoppingAllOrderList1Adapter.IBtnFunClickCallBack() {
        @Override
        public void btnFunClick(View v, int position, JsonMap<String, Object> nowItemData) {
            // 获取当前点击的内容
            TextView btnFun = (TextView) v;
            final String btnText = btnFun.getText().toString().trim();
            if ("申请售后".equals(btnText)) {
                Intent apply_return = new Intent(SalaReturn2Activity.this,ApplyReturnActivity.class);
                apply_return.putExtra("orderNum",nowItemData.getString("OrderNum"));
                SalaReturn2Activity.this.startActivity(apply_return);

            } else if ("订单详情".equals(btnText)) {
                Intent intent = new Intent(SalaReturn2Activity.this, ShoppingOrderWaitSureActivity.class);
                intent.putExtra("orderNum", nowItemData.getString("OrderNum"));
                intent.putExtra("orderId", nowItemData.getString("OrderId"));
                String prodcutData = new JsonMapOrListJsonMap2JsonUtil().listJsonMap2Json(nowItemData
                        .getList_JsonMap("OrderdetailList"));
                intent.putExtra("prodcutData", prodcutData);
                Log.i("PPPP", prodcutData);
                SalaReturn2Activity.this.startActivity(intent);
            }
        }
    };
    private MyLoadMoreListView.LoadMoreDataListener loadMoreDataListener = new MyLoadMoreListView.LoadMoreDataListener() {
        @Override
        public void loadMore() {

        }
    };
    GetDataUtil.ICallBackResult callBacks = new GetDataUtil.ICallBackResult() {

        @Override
        public void resultReturnSuccess(int tag, SingletEntity entity) {
            final String code = entity.getCode();
            // Any code other than "0" is treated as no data. If the list is on its first page or
            // holds no rows, the list area is shown and the no-more-data view hidden; otherwise
            // the reverse happens.
            if (!"0".equals(code)) {
                // 判断是否第一页，如果是第一页就显不一样
                try {
                    // When the next page is 1, the short-circuit skips data_orderlist. Past the
                    // first page, a null list throws, and the empty catch leaves both views as
                    // they were.
                    if ((lmlv_myorderList.getNextPage() == 1) || (data_orderlist.size() <= 0)) {
                        mLLNoMoreData.setVisibility(View.GONE);
                        ll_show_list.setVisibility(View.VISIBLE);
                    } else {
                        mLLNoMoreData.setVisibility(View.VISIBLE);
                        ll_show_list.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                }
                return;
            }
            // The info payload is parsed as a list, and only the first element's OrderVoList is
            // displayed. An empty or missing list hides rlhhah and sets no adapter.
            List<JsonMap<String, Object>> list_jsonMap = JsonParseHelper.getList_JsonMap(entity.getInfo());
            Log.i("sale",""+list_jsonMap);
            if (list_jsonMap == null || list_jsonMap.size() == 0) {
                rlhhah.setVisibility(View.GONE);
            } else {
                rlhhah.setVisibility(View.VISIBLE);
                List<JsonMap<String, Object>> orderVoList = list_jsonMap.get(0).getList_JsonMap("OrderVoList") ;
                setAdatper_orderlist(orderVoList);
            }

        }

        @Override
        public void resultReturnError(int tag, Response response, Exception e) {
            // On failure the list area is hidden only when no rows were loaded before, so rows
            // from earlier pages stay visible.
            ShowGetDataError.showNetError(SalaReturn2Activity.this);
            lmlv_myorderList.loadDataError();
            if ((data_orderlist == null) || (data_orderlist.size() == 0)) {
                ll_show_list.setVisibility(View.GONE);
            }
        }

        @Override
        public void resultFinally(int tag, String smsg) {
            // Dismisses the toast shown at the start of getData_orderList.
            loadingToast.dismiss();
        }
    };
    private void setAdatper_orderlist(List<JsonMap<String, Object>> data) {
        if (data != null) {
            for (JsonMap<String, Object> itemData : data) {
                // 设置 是否是可以多篇评价
                if (itemData.getJsonMap("Button").getBoolean("IsShowComment")) {
                    List<JsonMap<String, Object>> sonList = itemData.getList_JsonMap("Detail");
                    if (sonList.size() > 1) {
                        itemData.put("IsAllComment", true);
                    } else {
                        itemData.put("IsAllComment", false);
                    }
                }

            }
        }
        // Page 0 is the first load. The parsed list becomes the backing list, and a new adapter
        // binds VendorName and StrOrderStatus to the two ids in the same order. On later pages the
        // rows are appended to the existing list and the adapter is notified.
        if (lmlv_myorderList.getCurrentPage() == 0) {
            data_orderlist = data;
            if (data == null || data.size() == 0) {
                ll_show_list.setVisibility(View.GONE);
            } else {
                ll_show_list.setVisibility(View.VISIBLE);
                adapter_orderlist = new ShoppingAllOrderList1Adapter(
                        this,
                        data_orderlist,
                        R.layout.item_shopping_order_all_order,
                        new String[] {"VendorName", "StrOrderStatus"},
                        new int[] {
                                R.id.i_s_o_tv_vendorname, R.id.item_order_statue1
                        }, 0,
                        btnFunClickCallBack1);
                adapter_orderlist.notifyDataSetChanged();
                lmlv_myorderList.setAdapter(adapter_orderlist);
            }

        } else {
            data_orderlist.addAll(data);
            adapter_orderlist.notifyDataSetChanged();
        }
    }
}
