/*
 * Shows a paged list fetched from the server under the seck_kill title, with pull-down to reload
 * page 1 and pull-up to load the next page. getAllDataIndex posts a request for pageIndex, and its
 * success callback hands the parsed list to setAdapterData. setAdapterData replaces the list on
 * page 1 and appends to it otherwise. pageIndex is shared state: the refresh listener sets it
 * before a request, and the error callback rolls it back.
 */
package so.shanku.yingjia.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import aym.util.json.JsonMap;
import aym.util.json.JsonMapOrListJsonMap2JsonUtil;
import aym.util.json.JsonParseHelper;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.example.mylibrary.view.httputils.GetDataUtil;
import com.example.mylibrary.view.httputils.SingletEntity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

import so.shanku.yingjia.PublicTopActivity;
import so.shanku.yingjia.R;
import so.shanku.yingjia.adapter.SeckillAdapter;
import so.shanku.yingjia.util.getdata.GetDataConfing;
import so.shanku.yingjia.util.getdata.MyUtils;
import so.shanku.yingjia.util.getdata.ParamsConfing;
import so.shanku.yingjia.util.getdata.ShowGetDataError;

/**
 * 秒杀
 */
public class SeckillActivity extends PublicTopActivity {
    @InjectView(R.id.lv_seckill)
    PullToRefreshListView lvSeckill;
    @InjectView(R.id.ll_no_search)
    RelativeLayout llNoSearch;
    private SeckillAdapter seckillAdapter;
    /**
     * 1-based number of the page being requested or last loaded.
     */
    private int pageIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seckill);
        ButterKnife.inject(this);
        setAllTitle(true, R.string.seck_kill, false, 0, false, 0, null);
        seckillAdapter = new SeckillAdapter(SeckillActivity.this);
        lvSeckill.setAdapter(seckillAdapter);
        pageIndex = 1;
        getAllDataIndex();
        // BOTH turns on both pull directions, so both listener methods below can fire.
        lvSeckill.setMode(PullToRefreshBase.Mode.BOTH);
        lvSeckill.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                pageIndex = 1;
                getAllDataIndex();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // With page 1 not loaded yet, page 1 is asked again.
                if (data != null) {
                    pageIndex = pageIndex + 1;
                }
                getAllDataIndex();
                // On a network error the index is stepped back so the same page is requested again.
            }
        });
    }

    /**
     * 获取网络数据
     */
    private void getAllDataIndex() {
        loadingToast.show();
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("Params_key", ParamsConfing.typeData);
        // Each request asks for ten items of type 1, starting from page pageIndex.
        map.put("type", 1);
        map.put("pageSize", 10);
        map.put("pageIndex", pageIndex);
        MyUtils.toLo("用户请求" + new JsonMapOrListJsonMap2JsonUtil<>().map2Json(map));
        GetDataUtil util = new GetDataUtil(new GetDataUtil.ICallBackResult() {
            @Override
            public void resultReturnSuccess(int tag, SingletEntity entity) {
                String code = entity.getCode();
                String msg = entity.getMsg();
                String info = entity.getInfo();
                if ("0".equals(code)) {
                } else {
                }
                // The list is parsed from the info field whatever the code value is.
                List<JsonMap<String, Object>> list_jsonMap = JsonParseHelper.getList_JsonMap(entity.getInfo());
                setAdapterData(list_jsonMap);
            }

            @Override
            public void resultReturnError(int tag, Response response, Exception e) {
                ShowGetDataError.showNetError(SeckillActivity.this);
                if (pageIndex > 1) {
                    pageIndex = pageIndex - 1;
                }
            }

            // Clears the loading toast and ends the pull animation once the request is done.
            @Override
            public void resultFinally(int tag, String smsg) {
                loadingToast.dismiss();
                lvSeckill.onRefreshComplete();
            }
        });
        util.doPost(GetDataConfing.Action_Seckill_List_Of, ParamsConfing.typeData, map, 1);
    }

    /**
     * Rows gathered across pages: set by page 1 and extended by each later page.
     */
    private List<JsonMap<String, Object>> data;
    private List<JsonMap<String, Object>> adapterData;

    public void setAdapterData(List<JsonMap<String, Object>> adapterData) {
        // Page 1 replaces the list and chooses between the list and the empty view. Later pages
        // add to the same list object, so the empty view is not checked again.
        if (pageIndex == 1) {
            data = adapterData;
            seckillAdapter.setItemData(data);
            //设置没有数据显示
            if (data != null && data.size() != 0) {
                llNoSearch.setVisibility(View.GONE);
                lvSeckill.setVisibility(View.VISIBLE);
            } else {
                llNoSearch.setVisibility(View.VISIBLE);
                lvSeckill.setVisibility(View.GONE);
            }
        } else {
            data.addAll(adapterData);
            seckillAdapter.setItemData(data);
        }
    }
}
