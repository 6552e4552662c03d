/*
 * Shows a paged list of messages of the type passed in the "msg1" extra, titled with the "msg2"
 * extra, with pull-down to reload and pull-up to load the next page. getShareDrenMessageData posts
 * one parameter map to two actions, tagged 22 and 2. Both replies go to the shared callBacks, and
 * only a successful tag 22 reply with rows reaches setData. currageIndex is the page counter
 * shared by all of these: pull-down resets it, pull-up advances it, and the failure paths step it
 * back. The delete button posts the selected Ids with tag 33. A successful delete clears the list
 * and reloads page 1, and tapping a row opens its web page.
 */
package so.shanku.yingjia.twowork;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import aym.util.json.JsonMap;
import aym.util.json.JsonMapOrListJsonMap2JsonUtil;
import aym.util.json.JsonParseHelper;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.example.mylibrary.view.httputils.GetDataUtil;
import com.example.mylibrary.view.httputils.SingletEntity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.umeng.socialize.utils.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

import so.shanku.yingjia.PublicTopActivity;
import so.shanku.yingjia.R;
import so.shanku.yingjia.activity.MyWalletActivity;
import so.shanku.yingjia.activity.WebPagerActivity;
import so.shanku.yingjia.adapter.ShareDrenMessageListAdapter;
import so.shanku.yingjia.adapter.TaosheTongzhiAdapter;
import so.shanku.yingjia.util.getdata.GetDataConfing;
import so.shanku.yingjia.util.getdata.MyUtils;
import so.shanku.yingjia.util.getdata.ParamsConfing;
import so.shanku.yingjia.util.getdata.ShowGetDataError;
import so.shanku.yingjia.view.ListViewNoScroll;

public class MessageTwoActivity extends PublicTopActivity {
    @InjectView(R.id.list_share_dren_message)
    ListViewNoScroll listShareDrenMessage;
    @InjectView(R.id.pull_to_refresh)
    PullToRefreshScrollView pullToRefresh;
    /**
     * The 1-based page number sent as pageIndex. The refresh listener, setData and callBacks all
     * read or change it, so page 1 means "replace the list" and any higher value means "append".
     */
    int currageIndex = 1;
    private static final int WHAT_GET_SHARE_DREN_MESSAGE_DATA = 123;
    @InjectView(R.id.tv_del_text)
    ImageButton tvDelText;
    @InjectView(R.id.rl_zhansi)
    RelativeLayout rlZhansi;
    @InjectView(R.id.ll_no_order)
    RelativeLayout llNoOrder;
    @InjectView(R.id.ll_buttom_ll)
    RelativeLayout ll_buttom;
    @InjectView(R.id.ll_buttom_ll2)
    RelativeLayout ll_buttom2;

    /**
     * Null until the first non-empty page arrives. On page 1 it becomes the response list itself,
     * and later pages are appended into that same instance.
     */
    List<JsonMap<String, Object>> shareData;
    List<JsonMap<String, Object>> otherShareData;
    private TaosheTongzhiAdapter adapter;
    private ShareDrenMessageListAdapter shareDrenAdapter;
    private boolean isShowbtn;
    /**
     * Created once in onCreate and passed to whichever adapter setData creates. goDelte builds the
     * delete request from its entries, and a successful delete clears it in place.
     */
    private ArrayList<JsonMap<String, Object>> choseList;
    /**
     * Taken from the "msg1" extra. "3" selects ShareDrenMessageListAdapter and "2" selects
     * TaosheTongzhiAdapter. Any other value leaves the list without an adapter.
     */
    private String sharMsgType;
    private boolean isAllChose;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_message_share_dren_xiaoxi);
        // Must run before any injected field is touched, such as pullToRefresh a few lines below.
        ButterKnife.inject(this);
        //title头部的布局
        setAllTitle(true, R.string.share_dren_mesage1, false, 0, false, 0, null);
        sharMsgType = getIntent().getStringExtra("msg1");
        Log.i("type", sharMsgType);
        String titleString = getIntent().getStringExtra("msg2");
        tvTitle.setText(titleString);
        //获取淘社通知的数据
        getShareDrenMessageData();
        //处理点击事件中的“完成”textview
        tvFun.setTextColor(getResources().getColor(R.color.black_color));
        // Hidden until setData receives a non-empty first page, which shows it again.
        tvFun.setVisibility(View.GONE);
        // BOTH enables pulling in both directions, so both callbacks below can fire.
        pullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
        pullToRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Pull-down goes back to page 1 and empties the current rows at once, so stale
                // items vanish before the reload. setData then replaces shareData with the new
                // list.
                currageIndex = 1;
                if (null != shareData) {
                    shareData.clear();
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    if (shareDrenAdapter != null) {
                        shareDrenAdapter.notifyDataSetChanged();
                    }
                }
                getShareDrenMessageData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Pull-up asks for the next page. If that tag 22 request fails, the callbacks step
                // currageIndex back, so the next pull asks for the same page again.
                currageIndex++;
                getShareDrenMessageData();
            }
        });

        choseList = new ArrayList<>();
        isShowbtn = false;
        ll_buttom.setVisibility(View.GONE);
        ll_buttom2.setVisibility(View.GONE);
        isAllChose = false;
    }

    /**
     * Both requests carry identical parameters. Action_TaosheTongzhi is tagged 22 and
     * Action_ShareDrenMessageData is tagged 2. The loading toast is shown once here, and
     * resultFinally dismisses it.
     */
    private void getShareDrenMessageData() {
        loadingToast.show();
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("Params_key", ParamsConfing.typeData);
        params.put("userId", getMyApplication().getUserId_2());
        params.put("pageIndex", currageIndex);
        // The page size is fixed at 10 rows.
        params.put("pageSize", 10);
        params.put("sharMsgType", sharMsgType);
        MyUtils.toLo("aaaaaaa" + new JsonMapOrListJsonMap2JsonUtil().map2Json(params));
        GetDataUtil tasheDataUtil = new GetDataUtil(callBacks);
        tasheDataUtil.doPost(GetDataConfing.Action_TaosheTongzhi, ParamsConfing.typeData, params, 22);
        GetDataUtil shareDrenDataUtil = new GetDataUtil(callBacks);
        shareDrenDataUtil.doPost(GetDataConfing.Action_ShareDrenMessageData, ParamsConfing.typeData, params, 2);
    }

    GetDataUtil.ICallBackResult callBacks = new GetDataUtil.ICallBackResult() {
        @Override
        public void resultReturnSuccess(int tag, SingletEntity entity) {
            // Comparing this Integer with == against int literals unboxes it, so the tag checks
            // below compare numbers, not references.
            Integer what = tag;
            String code = entity.getCode();
            String msg = entity.getMsg();
            String info = entity.getInfo();
            // A code of "0" is the success case. Any other code, for any tag, goes to the else
            // branch.
            if ("0".equals(code)) {
                //淘社通知
                if (what == 22) {
                    List<JsonMap<String, Object>> data = JsonParseHelper.getList_JsonMap(info);
                    // An empty first page shows the no-data layout and hides the list area and
                    // tvFun. An empty later page leaves the list untouched.
                    if (data.size() == 0) {
                        if (currageIndex == 1) {
                            llNoOrder.setVisibility(View.VISIBLE);
                            rlZhansi.setVisibility(View.GONE);
                            tvFun.setVisibility(View.GONE);
                        }
                    } else {
                        //添加数据，预防有其他数据的情况~
                        setData(data);
                    }
                }
                //删除数据完成之后，展示结果  重新刷新
                if (what == 33) {
                    // A successful delete resets state the same way pull-down does, also clears
                    // the selections, and then reloads page 1.
                    currageIndex = 1;
                    choseList.clear();
                    shareData.clear();
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    if (shareDrenAdapter != null) {
                        shareDrenAdapter.notifyDataSetChanged();
                    }
                    getShareDrenMessageData();
                }
            } else {
                // A failure code on page 1 shows the no-data layout, whichever tag failed. On
                // later pages only tag 22 steps back. For example, a failed page 3 sets
                // currageIndex to 2, so the next pull-up requests page 3 again.
                if (currageIndex == 1) {
                    llNoOrder.setVisibility(View.VISIBLE);
                    rlZhansi.setVisibility(View.GONE);
                    tvFun.setVisibility(View.GONE);
                } else if (what == 22) {
                    currageIndex--;
                }
            }
        }

        @Override
        public void resultReturnError(int tag, Response response, Exception e) {
            //轻吐司，网络数据异常
            ShowGetDataError.showNetError(MessageTwoActivity.this);
            // A network error steps the page back only for the list request tagged 22, and never
            // below 1.
            if (tag == 22 && currageIndex > 1) {
                currageIndex--;
            }
        }

        @Override
        public void resultFinally(int tag, String smsg) {
            // Runs whatever the tag, hiding the loading toast and ending the pull animation.
            loadingToast.dismiss();
            pullToRefresh.onRefreshComplete();
        }
    };

    /**
     * On page 1 it adopts the response list and builds a fresh adapter for the message type. On
     * later pages it appends into the existing list and notifies whichever adapter exists.
     */
    private void setData(List<JsonMap<String, Object>> data) {
        if (currageIndex == 1) {
            shareData = data;
            JsonMap<String, Object> map = new JsonMap<>();

            if ("3".equals(sharMsgType)) {
                shareDrenAdapter = new ShareDrenMessageListAdapter(this, shareData, choseList, isShowbtn);
                listShareDrenMessage.setAdapter(shareDrenAdapter);
            } else if ("2".equals(sharMsgType)) {
                adapter = new TaosheTongzhiAdapter(this, shareData, choseList, isShowbtn);
                listShareDrenMessage.setAdapter(adapter);
            }

            // The callback calls this only with a non-empty list, so in that path the list area is
            // shown and the no-data layout hidden.
            tvFun.setVisibility(View.VISIBLE);
            if (null == shareData || shareData.size() == 0) {
                llNoOrder.setVisibility(View.VISIBLE);
                rlZhansi.setVisibility(View.GONE);
            } else {
                llNoOrder.setVisibility(View.GONE);
                rlZhansi.setVisibility(View.VISIBLE);
            }
        } else {
            // Appends into the same list instance that was handed to the adapter on page 1, then
            // notifies so the new rows appear.
            shareData.addAll(data);
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            if (shareDrenAdapter != null) {
                shareDrenAdapter.notifyDataSetChanged();
            }
        }


    }


    /**
     * ButterKnife routes the delete button here through its debouncing listener.
     */
    @OnClick({R.id.tv_del_text})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_del_text:
                //删除
                goDelte();
                break;
        }
    }

    /**
     * Joins the selected Ids with commas and drops the trailing one. For example, Ids 5 and 9 give
     * "5,9," and then "5,9". The empty check also keeps substring from getting an end index of -1.
     */
    private void goDelte() {
        // nothing selected, nothing to delete
        if (choseList.isEmpty()) {
            return;
        }
        loadingToast.show();
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("Params_key", ParamsConfing.typeData);
        String ids = "";
        JsonMap<String, Object> mapids;
        for (int i = 0; i < choseList.size(); i++) {
            mapids = choseList.get(i);

            String id = mapids.getStringNoNull("Id");
            ids += id + ",";
        }
        //移除最后一个都好
        params.put("SharMsgId", ids.substring(0, ids.length() - 1));
        MyUtils.toLo("aaaaaaa" + new JsonMapOrListJsonMap2JsonUtil().map2Json(params));
        GetDataUtil getDataUtil = new GetDataUtil(callBacks);
        // Tag 33 sends a successful reply to the clear-and-reload branch in callBacks.
        getDataUtil.doPost(GetDataConfing.Action_DeleteShareDrenMessageData, ParamsConfing.typeData, params, 33);
    }

    /**
     * The position i indexes shareData directly, so the rows shown must follow shareData's order.
     */
    @OnItemClick(R.id.list_share_dren_message)
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        //淘社通知
        JsonMap<String, Object> map = shareData.get(i);
        Intent intent = new Intent(this, WebPagerActivity.class);
        Log.i("map", map + "");
        // Sends the notice page (H5, by item Id and user id) as msg1 and the title as msg2.
        intent.putExtra("msg1", GetDataConfing.ipu + "/App/SystemMessage?id=" + map.getStringNoNull("Id") + "&userInfoId=" + getMyApplication().getUserId_2());
        //互动的标头名称
        intent.putExtra("msg2", map.getStringNoNull("Title"));
        startActivity(intent);
    }

    /**
     * Opens the wallet screen and finishes this activity, so Back does not return here.
     */
    public void goWallet() {
        Intent intent = new Intent(this, MyWalletActivity.class);
        startActivity(intent);
        finish();
    }
}
