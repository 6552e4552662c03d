/*
 * Shows the user's collected stores in a swipe-to-delete list, or a grid of recommended products
 * when there are none. onResume resets both page counters and calls getCeoData;
 * setCEOStoryAdaptrer then replaces or appends rows. An empty first page, or a non-zero code on
 * the first page, switches to the grid: getAllDataIndex fetches a plate list, and
 * setNoHaveShoppingCat loads products for the first plate's Id into setNoShoppingCatData. Deleting
 * a store goes through getDeleteCeoData, which drops the row and reloads from page 1. The two page
 * counters are advanced before each pull-up request and stepped back when the request fails.
 */
package so.shanku.yingjia.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import aym.util.json.JsonMap;
import aym.util.json.JsonParseHelper;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.example.mylibrary.view.httputils.GetDataUtil;
import com.example.mylibrary.view.httputils.SingletEntity;
import com.handmark.pulltorefresh.library.HeaderGridView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshHeaderGridView;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

import so.shanku.yingjia.R;
import so.shanku.yingjia.activity.ShopDetailsActivity;
import so.shanku.yingjia.adapter.IndextFoolterSixAdapter;
import so.shanku.yingjia.adapter.StoreAdapter;
import so.shanku.yingjia.util.ClickStatisticsUtils;
import so.shanku.yingjia.util.JumpUtils;
import so.shanku.yingjia.util.getdata.GetDataConfing;
import so.shanku.yingjia.util.getdata.ParamsConfing;
import so.shanku.yingjia.util.getdata.ShowGetDataError;
import so.shanku.yingjia.view.slidedelete.SwipeMenu;
import so.shanku.yingjia.view.slidedelete.SwipeMenuCreator;
import so.shanku.yingjia.view.slidedelete.SwipeMenuItem;
import so.shanku.yingjia.view.slidedelete.SwipeMenuListView;

/**
 * 商铺
 */
public class StoreFragment extends BaseFragment {
    /**
     * Footer line shown when a later store page returns a non-zero code while rows are already
     * listed.
     */
    @InjectView(R.id.ll_footer_line)
    LinearLayout mLlFooterLine;
    /**
     * Pull-up scroll view holding the store list; it is visible only when the first page has rows.
     */
    @InjectView(R.id.ll_have_data)
    PullToRefreshScrollView mLlHaveData;
    /**
     * Store list; click and swipe positions index ceotempData directly, so the adapter must always
     * be given that same list.
     */
    @InjectView(R.id.scroll_commdit)
    SwipeMenuListView listview;
    /**
     * Recommended-product grid shown when there are no stores; its header takes the first row, so
     * click positions are shifted before use.
     */
    @InjectView(R.id.collection_product_no_have)
    PullToRefreshHeaderGridView noHaveShoppingCat;
    private View headerView;
    private ImageView iv_back;
    private TextView no_name;
    private RelativeLayout rlBacke;
    private TextView no_miaoshu;
    private ImageView ivWeiNi;
    /**
     * 1-based page of the store list. It is reset to 1 on resume and after a delete, raised on
     * pull-up and lowered again on a request error.
     */
    private int currentPage;
    /**
     * Store rows: replaced when page 1 arrives and appended to on later pages; null until the
     * first response.
     */
    private List<JsonMap<String, Object>> ceotempData;
    private StoreAdapter storeAdapter;
    private Dialog dialog;
    /**
     * Request tags. Success callbacks compare the tag before parsing; DATA is used for the list
     * request and DATB for the delete request.
     */
    private static final int TAG_TYPE_DATA = 1;
    private static final int TAG_TYPE_DATB = 2;
    /**
     * Page of the recommended grid; setNoHaveShoppingCat sends no more requests once it passes 2.
     */
    private int noHaveDataPageIndex = 1;
    private IndextFoolterSixAdapter foolterSixAdapter;
    /**
     * Grid rows, indexed by the header-adjusted click position in guanggaungItem.
     */
    private List<JsonMap<String, Object>> allNoShoppingCatData;
    private List<JsonMap<String, Object>> collectProudctData;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The header is inflated on its own so it can be added to the grid as a header view.
        View view = View.inflate(activity, R.layout.store_fragment, null);
        headerView = View.inflate(activity, R.layout.head_collection_blank, null);
        // Must run before any annotated field is used, because it fills all four from this view.
        ButterKnife.inject(this, view);
        /*     头部设置更改      */
        noHaveShoppingCat.getRefreshableView().addHeaderView(headerView);
        // These lookups search headerView, not the fragment layout, because the ids live in the
        // header layout.
        no_name = (TextView) headerView.findViewById(R.id.nono);
        iv_back = (ImageView) headerView.findViewById(R.id.no_shapping_message);
        rlBacke = (RelativeLayout) headerView.findViewById(R.id.rl_belw);
        no_miaoshu = (TextView) headerView.findViewById(R.id.jaj);
        ivWeiNi = (ImageView) headerView.findViewById(R.id.weini);
        no_name.setText(getResources().getString(R.string.no_have_collection));
        iv_back.setImageResource(R.mipmap.enshrine);
        no_miaoshu.setText("快去搜罗好东西吧!");
        foolterSixAdapter = new IndextFoolterSixAdapter(activity);
        noHaveShoppingCat.setAdapter(foolterSixAdapter);
        /*侧滑删除的东西*/
        listview.setDivider(new ColorDrawable(Color.GRAY));
        listview.setDividerHeight(1);
        listview.setMenuCreator(creator);
        listview.setOnMenuItemClickListener(myitemclicklistener);
        currentPage = 1;
        //设置上拉
        mLlHaveData.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        mLlHaveData.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Raised before the request because getCeoData reads currentPage;
                // resultReturnError lowers it again.
                currentPage++;
                getCeoData();
            }
        });
        storeAdapter = new StoreAdapter(activity);
        listview.setAdapter(storeAdapter);
        listview.setOnItemClickListener(new MyOnItemClickListener());
        noHaveShoppingCat.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        noHaveShoppingCat.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<HeaderGridView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<HeaderGridView> refreshView) {
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<HeaderGridView> refreshView) {
                // While page 1 has not loaded yet, the index stays 1 so the first page is retried.
                // Otherwise it advances: after page 1, pull-ups give 2, then 3, and at 3
                // setNoHaveShoppingCat only completes the refresh.
                if (noHaveDataPageIndex == 1 && allNoShoppingCatData == null) {
                    noHaveDataPageIndex = 1;
                } else {
                    noHaveDataPageIndex++;
                }
                getAllDataIndex();
            }
        });
        noHaveShoppingCat.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The header fills one full grid row, so subtracting the column count gives the
                // adapter index. With 2 columns, a tap at 5 gives item 3; taps on the header give
                // negative values and are ignored.
                position = position - noHaveShoppingCat.getRefreshableView().getNumColumns();
                if (position >= 0) {
                    guanggaungItem(parent, view, position, id);
                }
            }
        });
        return view;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Both lists restart at page 1 on every resume, so returning from a detail screen shows
        // the current state.
        currentPage = 1;
        noHaveDataPageIndex = 1;
        getCeoData();
    }

    /**
     * 获取两个分区的数据
     */
    private void setNoHaveShoppingCat(String id) {
        // At most 2 grid pages of 10 are fetched; beyond that only the pull-up indicator is
        // cleared.
        if (noHaveDataPageIndex > 2) {
            noHaveShoppingCat.onRefreshComplete();
        } else {
            loadingToast.show();
            com.example.mylibrary.view.httputils.JsonMap<String, Object> params = new com.example.mylibrary.view.httputils.JsonMap<String, Object>();
            params.put("Params_key", ParamsConfing.typeData);
            params.put("PageIndex", noHaveDataPageIndex);
            params.put("PageSize", 10);
            params.put("PlateInfoId", id);
            // A null plate id sends no request; the loading toast and the refresh indicator are
            // cleared here instead.
            if (id == null) {
                loadingToast.dismiss();
                noHaveShoppingCat.onRefreshComplete();
                setNoShoppingCatData(null);
            } else {
                GetDataUtil getDataUtil = new GetDataUtil(new GetDataUtil.ICallBackResult() {
                    @Override
                    public void resultReturnSuccess(int tag, SingletEntity entity) {
                        String msg = entity.getMsg();
                        String info = entity.getInfo();
                        String code = entity.getCode();
                        if (!"0".equals(code)) {
                        }
                        // Info is parsed as one object here, unlike the list calls, and is passed
                        // on whatever the code is.
                        JsonMap<String, Object> jsonMap = JsonParseHelper.getJsonMap(entity.getInfo());
                        setNoShoppingCatData(jsonMap);
                    }

                    @Override
                    public void resultReturnError(int tag, Response response, Exception e) {
                        ShowGetDataError.showNetError(activity);
                        // Step the grid page back so the next pull-up asks for the same page
                        // again.
                        if (noHaveDataPageIndex > 1) {
                            noHaveDataPageIndex--;
                        }
                    }

                    @Override
                    public void resultFinally(int tag, String smsg) {
                        loadingToast.dismiss();
                        // Null check because ButterKnife.reset in onDestroyView can clear the
                        // field before the response arrives.
                        if (noHaveShoppingCat != null) {
                            noHaveShoppingCat.onRefreshComplete();
                        }
                    }
                });
                getDataUtil.doPost(GetDataConfing.Action_getPageIndexFollter, ParamsConfing.typeData, params, 1);
            }
        }
    }

    public void setNoShoppingCatData(JsonMap<String, Object> noShoppingCatData) {
        // The banner path comes from the nested Pictures object; an empty path hides both the
        // banner image and its container.
        String path = noShoppingCatData.getJsonMap("Pictures").getStringNoNull("Path");
        if (TextUtils.isEmpty(path)) {
            ivWeiNi.setVisibility(View.GONE);
            rlBacke.setVisibility(View.GONE);
        } else {
            ivWeiNi.setVisibility(View.VISIBLE);
            rlBacke.setVisibility(View.VISIBLE);
            // The memory policy makes Picasso skip its memory cache both when reading and when
            // storing, so the banner is fetched each time.
            Picasso.with(activity)
                    .load(path)//加载网络图片
                    .placeholder(R.drawable.gridview_1)
                    .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                    .priority(Picasso.Priority.HIGH)
                    .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                    .into(ivWeiNi);
        }
        List<JsonMap<String, Object>> list_jsonMap = noShoppingCatData.getList_JsonMap("ProductList");
        // Page 1 replaces the list; later pages append to the same list object, which is then
        // handed to the adapter again.
        if (noHaveDataPageIndex == 1) {
            allNoShoppingCatData = list_jsonMap;
            foolterSixAdapter.setItemData(allNoShoppingCatData);
        } else {
            allNoShoppingCatData.addAll(list_jsonMap);
            foolterSixAdapter.setItemData(allNoShoppingCatData);
        }
    }

    public void guanggaungItem(AdapterView<?> parent, View view, int position, long id) {
        // The position is already header-adjusted by the grid listener. The row opens its target
        // through JumpUtils, and its title, price and id are then sent as a click statistic.
        JumpUtils.toJumpeActivity(activity, allNoShoppingCatData.get(position));
        //买家点击商品事件统计操作.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("productName", allNoShoppingCatData.get(position).getStringNoNull("Title"));
        map.put("productPrice", allNoShoppingCatData.get(position).getStringNoNull("ShowPrice"));
        map.put("productId", allNoShoppingCatData.get(position).getStringNoNull("ProductId"));
        ClickStatisticsUtils.goStatistics(activity, "HomebottomGoodsClick", map, 1);
    }

    /**
     * 创建侧滑删除的按钮
     */
    private SwipeMenuCreator creator = new SwipeMenuCreator() {
        @Override
        public void create(SwipeMenu menu) {
            // create "open" item
            SwipeMenuItem deleteItem = new SwipeMenuItem(
                    activity);
            deleteItem.setBackground(R.color.app_main_color);
            // set item width
            deleteItem.setWidth(dp2px(90));
            deleteItem.setTitle("取消收藏");
            deleteItem.setIconWidth(dp2px(24));
            deleteItem.setIconHeigth(dp2px(23));
            // set item title font size
            deleteItem.setTitleSize(12);
            // set item title font color
            deleteItem.setTitleColor(Color.WHITE);
            deleteItem.setIcon(R.mipmap.cancel);
            // add to menu
            menu.addMenuItem(deleteItem);
        }
    };
    /**
     * 设置侧滑删除按钮的监听
     */
    private SwipeMenuListView.OnMenuItemClickListener myitemclicklistener = new SwipeMenuListView.OnMenuItemClickListener() {
        // The swipe button deletes straight away, without the confirmation dialog that isBackEdit
        // offers.
        @Override
        public void onMenuItemClick(int position, SwipeMenu menu, int index) {
            switch (index) {
                case 0:
                    // The VendorId is read from the row at the swiped position, and that position
                    // is passed on so the row can be removed after success.
                    String vendorId = ceotempData.get(position).getStringNoNull("VendorId");
                    getDeleteCeoData(vendorId, position);
                    break;
            }
        }
    };

    /**
     * 网路请求获取自己收藏店铺的数据
     */
    public void getCeoData() {
        // Posts userName, pageIndex and a page size of 10 under TAG_TYPE_DATA; the answer is
        // handled in setCEOStoryAdaptrer.
        loadingToast.show();
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("userName", activity.getMyApplication().getUserName());
        params.put("pageIndex", currentPage);
        params.put("pageSize", 10);
        GetDataUtil getDataUtil = new GetDataUtil(new GetDataUtil.ICallBackResult() {
            @Override
            public void resultReturnSuccess(int tag, SingletEntity entity) {
                // Returns early when the view has been destroyed and the fields reset before the
                // response came back.
                if (mLlHaveData == null) {
                    return;
                }
                Integer what = tag;
                String code = entity.getCode();
                String msg = entity.getMsg();
                String info = entity.getInfo();
                // A non-zero code on a later page with rows already present is treated as the end
                // of the list and shows the footer. Otherwise the grid is shown and its data
                // fetched. Either way the code falls through and still parses Info.
                if (!"0".equals(code)) {
                    if (currentPage != 1 && ceotempData != null && ceotempData.size() > 0) {
                        mLlFooterLine.setVisibility(View.VISIBLE);
                        noHaveShoppingCat.setVisibility(View.GONE);
                    } else {
                        mLlFooterLine.setVisibility(View.GONE);
                        noHaveShoppingCat.setVisibility(View.VISIBLE);
                        getAllDataIndex();
                    }
                }
                // what is unboxed for this comparison, so the tag value is what gets compared.
                if (what == TAG_TYPE_DATA) {
                    List<JsonMap<String, Object>> data = JsonParseHelper.getList_JsonMap(entity.getInfo());
                    setCEOStoryAdaptrer(data);
                }
            }

            @Override
            public void resultReturnError(int tag, Response response, Exception e) {
                ShowGetDataError.showNetError(activity);
                // Step the page back so the next pull-up retries the same page.
                if (currentPage > 1) {
                    currentPage--;
                }
            }

            @Override
            public void resultFinally(int tag, String smsg) {
                loadingToast.dismiss();
                if (mLlHaveData != null) {
                    mLlHaveData.onRefreshComplete();
                }
            }
        });
        getDataUtil.doPost(GetDataConfing.Action_Collect_Store_List, ParamsConfing.typeData, params, TAG_TYPE_DATA);
    }

    private void setCEOStoryAdaptrer(List<JsonMap<String, Object>> data) {
        // Page 1 decides which view is shown: rows keep the store list, while an empty or null
        // result shows the grid and starts its fetch.
        if (currentPage == 1) {
            ceotempData = data;
            storeAdapter.setItem(ceotempData);
            if (ceotempData != null && ceotempData.size() > 0) {
                mLlHaveData.setVisibility(View.VISIBLE);
                noHaveShoppingCat.setVisibility(View.GONE);
            } else {
                mLlHaveData.setVisibility(View.GONE);
                noHaveShoppingCat.setVisibility(View.VISIBLE);
                getAllDataIndex();
            }
        } else {
            // Later pages append to the list built from page 1, so a page-1 result must have
            // arrived first.
            ceotempData.addAll(data);
            storeAdapter.setItem(ceotempData);
        }
    }

    /**
     * 获取无数据时候的两条数据
     */
    private void getAllDataIndex() {
        // Fetches the plate list without parameters. Only the first entry's Id is used, to load
        // the grid; an empty list shows a toast and sends no grid request.
        loadingToast.show();
        GetDataUtil getDataUtil = new GetDataUtil(new GetDataUtil.ICallBackResult() {
            @Override
            public void resultReturnSuccess(int tag, SingletEntity entity) {
                String msg = entity.getMsg();
                String info = entity.getInfo();
                String code = entity.getCode();
                if (!"0".equals(code)) {
                }
                List<JsonMap<String, Object>> list_jsonMap = JsonParseHelper.getList_JsonMap(entity.getInfo());
                if (list_jsonMap == null || list_jsonMap.size() == 0) {
                    toast.showToast("无相关数据");
                } else {
                    String id = list_jsonMap.get(0).getStringNoNull("Id");
                    setNoHaveShoppingCat(id);
                }
            }

            @Override
            public void resultReturnError(int tag, Response response, Exception e) {
                ShowGetDataError.showNetError(activity);
                // Lowers the grid page here too, since the pull-up raised it before this request.
                if (noHaveDataPageIndex > 1) {
                    noHaveDataPageIndex--;
                }
            }

            @Override
            public void resultFinally(int tag, String smsg) {
                loadingToast.dismiss();

            }
        });
        // This doPost call takes only an action and a tag and sends no parameter map.
        getDataUtil.doPost(GetDataConfing.Action_all, TAG_TYPE_DATA);
    }

    // dp 转换为 px
    private int dp2px(int dp) {
        // Converts dp to pixels with the display density; for example, 90 dp at density 2.0 gives
        // 180 px, and the cast drops any fraction.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                this.getResources().getDisplayMetrics());
    }


    /**
     * The store list has no header, so the click position indexes ceotempData directly; the row's
     * VendorId is sent to ShopDetailsActivity as extra "msg1".
     */
    private class MyOnItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int postion, long id) {
            String productStatus = ceotempData.get(postion).getStringNoNull("VendorId");
            Intent intent = new Intent(activity, ShopDetailsActivity.class);
            intent.putExtra("msg1", productStatus);
            startActivity(intent);
        }
    }


    /**
     * 弹出取消收藏确认框
     */
    public void isBackEdit(final int position) {
        // The dialog is created once and reused, but its content is inflated again on each call so
        // the buttons act on the current position.
        if (dialog == null) {
            dialog = new Dialog(activity,
                    R.style.MyDialogStyle);
        }
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        View view = LayoutInflater.from(activity).inflate(
                R.layout.layout_dialog_is_back, null);
        TextView total_text = (TextView) view.findViewById(R.id.total_text);
        total_text.setText("您确定要取消收藏该商品吗？");
        TextView tvCancel = (TextView) view.findViewById(R.id.exit_cancel);
        TextView tvSure = (TextView) view.findViewById(R.id.exit_sure);
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        @SuppressWarnings("deprecation")
        int screenWidth = activity.getWindowManager().getDefaultDisplay().getWidth();
        // Sets the dialog to 80% of the screen width; for example, 1080 px gives 864 px.
        lp.width = (int) (screenWidth * 0.8); // 宽度
        dialogWindow.setAttributes(lp);

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String vendorId = ceotempData.get(position).getStringNoNull("VendorId");
                getDeleteCeoData(vendorId, position);
                dialog.cancel();
            }
        });
        // The check keeps the dialog from being shown a second time while it is already open.
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * 发送网络请求取消收藏店铺
     */
    public void getDeleteCeoData(String VendorId, final int postion) {
        // Posts UserId and VendorId under TAG_TYPE_DATB; postion must still point at the same row
        // in ceotempData when the response arrives.
        loadingToast.show();
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("UserId", activity.getMyApplication().getUserId_2());
        params.put("VendorId", VendorId);
        GetDataUtil getDataUtil = new GetDataUtil(new GetDataUtil.ICallBackResult() {
            @Override
            public void resultReturnSuccess(int tag, SingletEntity entity) {
                Integer what = tag;
                String code = entity.getCode();
                String msg = entity.getMsg();
                String info = entity.getInfo();
                if (!"0".equals(code)) {
                }
                if (what == TAG_TYPE_DATB) {
                    // The item is dropped only on a success code when the returned msg is non-empty
                    // and occurs within the literal success text. The local list then loses the row
                    // at once, and the store list is reloaded from page 1.
                    if ("0".equals(code) && !TextUtils.isEmpty(msg) && "取消成功".contains(msg)) {
                        ceotempData.remove(postion);
                        storeAdapter.setItem(ceotempData);
                        toast.showToast(msg);
                        currentPage = 1;
                        // The reload from page 1 rebuilds the list, so positions taken after the
                        // removal match the server's order.
                        getCeoData();
                    }
                }
            }

            @Override
            public void resultReturnError(int tag, Response response, Exception e) {
                ShowGetDataError.showNetError(activity);
            }

            @Override
            public void resultFinally(int tag, String smsg) {
                loadingToast.dismiss();
                // Null check because the view may have been destroyed before this callback ran.
                if (mLlHaveData != null) {
                    mLlHaveData.onRefreshComplete();
                }
            }
        });
        getDataUtil.doPost(GetDataConfing.Action_Delele_Collect_Store, ParamsConfing.typeData, params, TAG_TYPE_DATB);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the injected fields; the callbacks above test for this null before touching views.
        ButterKnife.reset(this);
    }
}
