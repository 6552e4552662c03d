/*
 * Shows a two-tab list screen backed by one list endpoint. Tapping either tab header, or pulling
 * down on the list, sets isQiangGou to 1 or 2 and calls getSData. getSData posts that value as
 * "type" and passes the reply list to setQianggouData. setQianggouData switches the tab
 * indicators, shows or hides the list and the ll_qianggou1 block, and feeds the adapter in mode 0
 * or 1. The flags isQiangGou and isTodayNight are shared between the click handlers, the request
 * and its callback. onCreate must inject the views before initView11 touches them.
 */
package so.shanku.yingjia.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import aym.util.getservicesdata.GetServicesDataUtil;
import aym.util.json.JsonMap;
import aym.util.json.JsonParseHelper;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.example.mylibrary.view.httputils.GetDataUtil;
import com.example.mylibrary.view.httputils.SingletEntity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

import okhttp3.Response;

import so.shanku.yingjia.MainActivity;
import so.shanku.yingjia.R;
import so.shanku.yingjia.adapter.BaseIndexQiangGouAdapter;
import so.shanku.yingjia.util.getdata.GetDataConfing;
import so.shanku.yingjia.util.getdata.ParamsConfing;
import so.shanku.yingjia.util.getdata.ShowGetDataError;
import so.shanku.yingjia.zoomview.CartMessageParentActivity;

public class XindongActivity extends CartMessageParentActivity {

    private Context context;

    @InjectView(R.id.top_iv_back1)
    ImageView top_iv_back1;
    @InjectView(R.id.ll_qianggou1)
    LinearLayout ll_qianggou1;
    @InjectView(R.id.rl_qianggou_kaiqiang1)
    RelativeLayout rl_qianggou_kaiqiang1;
    @InjectView(R.id.iv_qianggou_kaiqiang1)
    ImageView iv_qianggou_kaiqiang1;

    @InjectView(R.id.tv_qianggou_kaiqiang1)
    TextView tv_qianggou_kaiqiang1;
    @InjectView(R.id.rl_qianggou_yugao1)
    RelativeLayout rl_qianggou_yugao1;
    @InjectView(R.id.tv_qianggou_yugao1)
    TextView tv_qianggou_yugao1;
    @InjectView(R.id.iv_qianggou_yugao1)
    ImageView iv_qianggou_yugao1;
    /**
     * Bound from id index_lvns_qianggou11. getSData calls onRefreshComplete on it after every
     * request to end the pull-down spinner.
     */
    @InjectView(R.id.index_lvns_qianggou11)
    PullToRefreshListView index_lvns_qianggou1;

    protected GetServicesDataUtil getDataUtil;

    /**
     * Selected tab, either 1 or 2. It is sent as the request's "type", checked against stale
     * replies, and mapped to adapter mode 0 or 1.
     */
    private int isQiangGou;

    /**
     * True while tab 1 is selected. It picks which tab shows its image and which shows its text.
     */
    private boolean isTodayNight;

    private boolean isTomorrowNight;

    private List<JsonMap<String, Object>> qianggouData;

    private int type = 3;
    private BaseIndexQiangGouAdapter baseIndexQiangGouAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must come before ButterKnife.inject, and inject must come before
        // initView11, or the injected fields would still be null when listeners are attached.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xindong);
        ButterKnife.inject(this);
        initView11();
        getSData();
    }

    /**
     * Starts on tab 1, attaches the adapter, applies the matching indicator state and wires all
     * listeners. The first fetch happens afterwards in onCreate.
     */
    private void initView11() {
        isQiangGou = 1;

        isTodayNight = true;

        isTomorrowNight = false;

        baseIndexQiangGouAdapter = new BaseIndexQiangGouAdapter(XindongActivity.this);

        index_lvns_qianggou1.setAdapter(baseIndexQiangGouAdapter);

        // Same visibility rule as in setQianggouData. Tab 1 shows the image for kaiqiang and the
        // text for yugao; tab 2 swaps both.
        if (isTodayNight) {
            tv_qianggou_kaiqiang1.setVisibility(View.GONE);
            iv_qianggou_kaiqiang1.setVisibility(View.VISIBLE);
            tv_qianggou_yugao1.setVisibility(View.VISIBLE);
            iv_qianggou_yugao1.setVisibility(View.GONE);
        } else {
            tv_qianggou_kaiqiang1.setVisibility(View.VISIBLE);
            iv_qianggou_kaiqiang1.setVisibility(View.GONE);
            tv_qianggou_yugao1.setVisibility(View.GONE);
            iv_qianggou_yugao1.setVisibility(View.VISIBLE);
        }

        // Tab 1 header: resets the flags to the tab-1 state and refetches.
        rl_qianggou_kaiqiang1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isTodayNight = true;
                isTomorrowNight = false;
                isQiangGou = 1;
                getSData();
            }
        });

        // Opens MainActivity through a new Intent. This activity is not finished here.
        top_iv_back1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 Intent intent = new Intent(XindongActivity.this, MainActivity.class);
                 startActivity(intent);
            }
        });

        // Tab 2 header: sets isQiangGou to 2, so the next reply feeds the adapter in mode 1.
        rl_qianggou_yugao1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isTodayNight = false;
                isTomorrowNight = true;
                isQiangGou = 2;
                getSData();
            }
        });
        // A pull-down always returns to tab 1, even while tab 2 is showing.
        index_lvns_qianggou1.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                isTodayNight = true;

                isTomorrowNight = false;

                isQiangGou = 1;
                getSData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

            }
        });
    }

    /**
     * Shows the inherited loadingToast and builds the params: the Params_key value plus the
     * current tab as "type". Each call creates its own GetDataUtil with a fresh callback.
     */
    public void getSData() {
        loadingToast.show();
        JsonMap<String, Object> params = new JsonMap<String, Object>();
        params.put("Params_key", ParamsConfing.typeData);
        params.put("type", isQiangGou);
        // Captures the tab at send time. If tab 1 is tapped and then tab 2 before the first reply
        // arrives, that reply has requestTab 1 while isQiangGou is 2, so it is discarded rather
        // than overwriting tab 2's list.
        final int requestTab = isQiangGou;
        GetDataUtil getDataUtil = new GetDataUtil(new GetDataUtil.ICallBackResult() {

            @Override
            public void resultReturnSuccess(int tag, SingletEntity entity) {
                String msg = entity.getMsg();
                String code = entity.getCode();
                String info = entity.getInfo();

                if (requestTab != isQiangGou) {
                    return;
                }
                // A code other than "0" only shows msg as a toast. The info payload is still
                // parsed and rendered below.
                if (!"0".equals(code)) {
                    Toast.makeText(XindongActivity.this, msg, Toast.LENGTH_SHORT).show();
                }
                List<JsonMap<String, Object>> list_jsonMap;
                list_jsonMap = JsonParseHelper.getList_JsonMap(entity.getInfo());
                setQianggouData(list_jsonMap);
            }

            @Override
            public void resultReturnError(int tag, Response response, Exception e) {
                ShowGetDataError.showNetError(XindongActivity.this);
            }

            // Both the loading toast and the list's refreshing state are cleared here, so neither
            // success nor error handling clears them itself.
            @Override
            public void resultFinally(int tag, String smsg) {
                loadingToast.dismiss();
                index_lvns_qianggou1.onRefreshComplete();
            }

        });

        // Tag 1 is passed but none of the callbacks read it.
        getDataUtil.doPost(GetDataConfing.Action_Seckill_List_PANICBUYING,
                ParamsConfing.typeData, params, 1);
    }

    /**
     * Refreshes the indicators from isTodayNight, stores the list, sets visibility, and hands the
     * list to the adapter with the tab's mode.
     */
    private void setQianggouData(List<JsonMap<String, Object>> data) {
        if (isTodayNight) {
            tv_qianggou_kaiqiang1.setVisibility(View.GONE);
            iv_qianggou_kaiqiang1.setVisibility(View.VISIBLE);
            tv_qianggou_yugao1.setVisibility(View.VISIBLE);
            iv_qianggou_yugao1.setVisibility(View.GONE);
        } else {
            tv_qianggou_kaiqiang1.setVisibility(View.VISIBLE);
            iv_qianggou_kaiqiang1.setVisibility(View.GONE);
            tv_qianggou_yugao1.setVisibility(View.GONE);
            iv_qianggou_yugao1.setVisibility(View.VISIBLE);
        }
        this.qianggouData = data;
        // For an empty or null list the list view is hidden. ll_qianggou1 is hidden for tab 1 but
        // stays visible for tab 2. For example, tab 2 returning [] leaves the list GONE and
        // ll_qianggou1 VISIBLE.
        if (data == null || data.size() == 0) {
            index_lvns_qianggou1.setVisibility(View.GONE);
            if (isQiangGou == 1) {
                ll_qianggou1.setVisibility(View.GONE);
            } else {
                ll_qianggou1.setVisibility(View.VISIBLE);
            }
        } else {
            ll_qianggou1.setVisibility(View.VISIBLE);
            index_lvns_qianggou1.setVisibility(View.VISIBLE);
        }

        // Tab 1 maps to adapter mode 0 and tab 2 to mode 1. A null list is passed to the adapter
        // unchanged.
        if (isQiangGou == 1) {
             baseIndexQiangGouAdapter.setItemData(data, 0);

        } else {
            baseIndexQiangGouAdapter.setItemData(data, 1);

        }

    }
}
