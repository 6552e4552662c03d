/*
 * Shows a paged list of share messages of the type passed as the "msg1" extra, and lets the user
 * select and delete them. getShareDrenMessageData fetches the page in currageIndex with request
 * code 22. setData either starts a new adapter on page 1 or appends later pages to shareData. The
 * title button toggles edit mode, which shows the bottom bars and tells the adapter to show
 * selection. goDelte sends the ids collected in choseList with code 33, and a successful delete
 * resets to page 1 and reloads. One callbacks object serves both requests and branches on the
 * code.
 */
package so.shanku.yingjia.twowork;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import aym.util.json.JsonMap;
import aym.util.json.JsonMapOrListJsonMap2JsonUtil;
import aym.util.json.JsonParseHelper;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.example.mylibrary.view.httputils.GetDataUtil;
import com.example.mylibrary.view.httputils.SingletEntity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

import so.shanku.yingjia.PublicTopActivity;
import so.shanku.yingjia.R;
import so.shanku.yingjia.adapter.SaySayStateAdapter;
import so.shanku.yingjia.util.getdata.GetDataConfing;
import so.shanku.yingjia.util.getdata.MyUtils;
import so.shanku.yingjia.util.getdata.ParamsConfing;
import so.shanku.yingjia.util.getdata.ShowGetDataError;
import so.shanku.yingjia.view.ListViewNoScroll;

public class SaySayStateActivity extends PublicTopActivity {

    /**
     * One-based page number. It is raised before a load-more request and lowered again on failure.
     */
    int currageIndex = 1;
    private SaySayStateAdapter adapter;
    private String sharMsgType;
    @InjectView(R.id.list_share_dren_message)
    ListViewNoScroll listShareDrenMessage;
    @InjectView(R.id.pull_to_refresh)
    PullToRefreshScrollView pullToRefresh;
    @InjectView(R.id.tv_del_text)
    ImageButton tvDelText;
    @InjectView(R.id.ll_no_order)
    RelativeLayout llNoOrder;
    @InjectView(R.id.rl_zhansi)
    RelativeLayout rlZhansi;
    /**
     * On page 1 this becomes the very list handed to the adapter, so later pages added here show
     * after notifyDataSetChanged.
     */
    List<JsonMap<String, Object>> shareData;
    @InjectView(R.id.ll_buttom_ll)
    RelativeLayout ll_buttom;
    @InjectView(R.id.ll_buttom_ll2)
    RelativeLayout ll_buttom2;
    private boolean isShowbtn;

    /**
     * The same list object is passed to every adapter built in setData, and goDelte reads the ids
     * to delete from it.
     */
    private ArrayList<JsonMap<String, Object>> choseList;
    private boolean isAllChose;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_share_dren_xiaoxi);
        ButterKnife.inject(this);
        setAllTitle(true, R.string.say_state_title, false, 0, true, R.string.edit_text_tv, onClickListener);
        sharMsgType = getIntent().getStringExtra("msg1");
        // The first page is requested at once, with currageIndex still 1.
        getShareDrenMessageData();
        tvFun.setTextColor(getResources().getColor(R.color.black_color));
        // PULL_FROM_END enables only the pull-up gesture, so refreshing by gesture loads the next
        // page.
        pullToRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        pullToRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // The page resets to 1 and the list is cleared before the new request.
                currageIndex = 1;
                if (shareData != null) {
                    shareData.clear();
                }
                getShareDrenMessageData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // For example, from page 2 a pull asks for page 3. If that load fails, the index
                // goes back to 2.
                currageIndex++;
                getShareDrenMessageData();
            }
        });
        choseList = new ArrayList<JsonMap<String, Object>>();
        isShowbtn = false;
        ll_buttom.setVisibility(View.GONE);
        ll_buttom2.setVisibility(View.GONE);
        isAllChose = false;


    }

    private void getShareDrenMessageData() {
        loadingToast.show();
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("Params_key", ParamsConfing.typeData);
        params.put("userId", getMyApplication().getUserId_2());
        params.put("pageIndex", currageIndex);
        params.put("pageSize", 10);
        params.put("sharMsgType", sharMsgType);
        MyUtils.toLo("aaaaaaa" + new JsonMapOrListJsonMap2JsonUtil().map2Json(params));
        GetDataUtil getDataUtil = new GetDataUtil(callBacks);
        // Code 22 marks page loads, which the callbacks tell apart from code 33 deletes.
        getDataUtil.doPost(GetDataConfing.Action_ShareDrenMessageData, ParamsConfing.typeData, params, 22);
    }

    GetDataUtil.ICallBackResult callBacks = new GetDataUtil.ICallBackResult() {
        @Override
        public void resultReturnSuccess(int what, SingletEntity singletEntity) {
            String code = singletEntity.getCode();
            String msg = singletEntity.getMsg();
            if (!"0".equals(code)) {
                toast.showToast(msg);
                // On page 1 a failure shows the empty view and hides the edit button. On later
                // pages the items already loaded stay and the page steps back.
                if (currageIndex == 1) {
                    llNoOrder.setVisibility(View.VISIBLE);
                    rlZhansi.setVisibility(View.GONE);
                    tvFun.setVisibility(View.GONE);
                } else if (what == 22) {
                    currageIndex--;
                }
            } else {
                if (what == 22) {
                    List<JsonMap<String, Object>> data2 = JsonParseHelper.getList_JsonMap(singletEntity.getInfo());
                    // An empty later page changes nothing and keeps currageIndex at that page, so
                    // the next pull asks for the page after it.
                    if (data2.size() == 0) {
                        if (currageIndex == 1) {
                            llNoOrder.setVisibility(View.VISIBLE);
                            rlZhansi.setVisibility(View.GONE);
                            tvFun.setVisibility(View.GONE);
                        }
                    } else {
                        setData(data2);
                    }
                }
                // A successful delete drops the selection and the loaded items, then refetches
                // from page 1.
                if (what == 33) {
                    currageIndex = 1;
                    choseList.clear();
                    shareData.clear();
                    adapter.notifyDataSetChanged();
                    getShareDrenMessageData();
                }
            }
        }

        @Override
        public void resultReturnError(int what, Response response, Exception e) {
            // Only page loads beyond the first step back; a failed first page or a failed delete
            // leaves the index unchanged.
            if (what == 22 && currageIndex > 1) {
                currageIndex--;
            }
            ShowGetDataError.showNetError(SaySayStateActivity.this);
        }

        @Override
        public void resultFinally(int what, String msg) {

            loadingToast.dismiss();
            // Runs after both outcomes to end the pull gesture's refreshing state.
            pullToRefresh.onRefreshComplete();
        }
    };

    public void setData(List<JsonMap<String, Object>> data2) {
        // Page 1 replaces the list and builds a new adapter carrying the current choseList and
        // isShowbtn, so edit mode survives a reload.
        if (currageIndex == 1) {
            shareData = data2;
            adapter = new SaySayStateAdapter(this, data2, choseList, isShowbtn);
            listShareDrenMessage.setAdapter(adapter);
            if (shareData == null || shareData.size() == 0) {
                llNoOrder.setVisibility(View.VISIBLE);
                rlZhansi.setVisibility(View.GONE);
                tvFun.setVisibility(View.GONE);
            } else {
                llNoOrder.setVisibility(View.GONE);
                rlZhansi.setVisibility(View.VISIBLE);
                tvFun.setVisibility(View.VISIBLE);
            }
        } else {
            // Later pages are appended to the list the adapter already holds.
            shareData.addAll(data2);
            adapter.notifyDataSetChanged();
        }
    }


    /**
     * Toggles edit mode. It does nothing until a first page has built the adapter.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (adapter == null) {
                return;
            }
            if (isShowbtn) {
                tvFun.setText("编辑");
                isShowbtn = false;
                ll_buttom.setVisibility(View.GONE);
                ll_buttom2.setVisibility(View.GONE);
                // Writes the mode into the adapter's isShow and redraws so the rows match it.
                adapter.isShow = isShowbtn;
                adapter.notifyDataSetChanged();
            } else {
                tvFun.setText("取消");
                isShowbtn = true;
                ll_buttom.setVisibility(View.VISIBLE);
                ll_buttom2.setVisibility(View.VISIBLE);
                adapter.isShow = isShowbtn;
                adapter.notifyDataSetChanged();
            }
        }
    };


    @OnClick({R.id.tv_del_text})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_del_text:
                goDelte();
                break;
        }
    }

    private void goDelte() {
        // nothing selected, nothing to delete
        if (choseList.isEmpty()) {
            return;
        }
        loadingToast.show();
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("Params_key", ParamsConfing.typeData);

        // Ids "5" and "9" build "5,9,", and the substring drops the last comma to send "5,9". The
        // empty check above keeps this string non-empty, so the cut is always in range.
        String ids = "";
        for (int i = 0; i < choseList.size(); i++) {
            String id = choseList.get(i).getStringNoNull("Id");
            ids = ids + id + ",";
        }
        params.put("SharMsgId", ids.substring(0, ids.length() - 1));


        MyUtils.toLo("aaaaaaa" + new JsonMapOrListJsonMap2JsonUtil().map2Json(params));
        GetDataUtil getDataUtil = new GetDataUtil(callBacks);
        // Code 33 routes the reply to the delete branch, which reloads the list.
        getDataUtil.doPost(GetDataConfing.Action_DeleteShareDrenMessageData, ParamsConfing.typeData, params, 33);
    }
}
