/*
 * Shows the comments on one product of one order, fetched once from the server. onCreate reads the
 * "Pid" and "OrderNum" extras, disables pull gestures and posts a single request. A success reply
 * with code "0" has its "comment" list passed to setData. setData creates the adapter on the first
 * non-empty list and appends after that. isOkAndCodeIsNot1 is a standalone static check of a
 * reply's Code field.
 */
package so.shanku.yingjia.activity;

import android.content.Context;
import android.os.Bundle;
import android.widget.ListView;

import aym.util.json.JsonMap;
import aym.util.json.JsonMapOrListJsonMap2JsonUtil;
import aym.util.json.JsonParseHelper;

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
import so.shanku.yingjia.adapter.PingItemHaveImageAdapter;
import so.shanku.yingjia.util.getdata.GetDataConfing;
import so.shanku.yingjia.util.getdata.MyUtils;
import so.shanku.yingjia.util.getdata.ParamsConfing;
import so.shanku.yingjia.util.getdata.ShowGetDataError;

/**
 * 查看商品的点评内容
 */
public class LookMyPingActivity extends PublicTopActivity {

    public PullToRefreshListView listViewNoScroll;
    private ListView refreshableView;
    private String pid;
    /**
     * The "" default is replaced in onCreate by the extra, which is null when the extra is absent.
     */
    private String orderNum = "";
    private List<JsonMap<String, Object>> data;
    private PingItemHaveImageAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_look_my_ping);
        setAllTitle(true, R.string.loock_ping_dd, false, 0, false, 0, null);
        listViewNoScroll = (PullToRefreshListView) findViewById(R.id.list_view);
        refreshableView = listViewNoScroll.getRefreshableView();
        pid = getIntent().getStringExtra("Pid");
        orderNum = getIntent().getStringExtra("OrderNum");
        // No pull gestures, so the list is loaded only once; resultFinally still calls
        // onRefreshComplete.
        listViewNoScroll.setMode(PullToRefreshBase.Mode.DISABLED);
        // null marks that no adapter exists yet, which is the test setData uses to decide between
        // creating and appending.
        data = null;
        getPingData();
    }

    /**
     * 获取点评数据
     */
    private void getPingData() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("Params_key", ParamsConfing.typeData);
        params.put("proId", pid);
        params.put("orderNum", orderNum);
        // Logs the request parameters as JSON before posting them.
        MyUtils.toLo("查看评论" + new JsonMapOrListJsonMap2JsonUtil<List<JsonMap<String, Object>>>().map2Json(params));
        GetDataUtil getDataUtil = new GetDataUtil(callBacks);
        getDataUtil.doPost(GetDataConfing.Action_LookPingProduct, ParamsConfing.typeData, params, 1);
    }


    GetDataUtil.ICallBackResult callBacks = new GetDataUtil.ICallBackResult() {

        @Override
        public void resultReturnSuccess(int i, SingletEntity sin) {
            Integer integer = Integer.valueOf(i);
            String code = sin.getCode();
            String msg = sin.getMsg();
            String info = sin.getInfo();
            if ("0".equals(code)) {
                // Reads the "comment" list from the info object; that list becomes the adapter's
                // data on the first call.
                List<JsonMap<String, Object>> list_JsonMap = JsonParseHelper.getJsonMap(sin.getInfo()).getList_JsonMap("comment");
                setData(list_JsonMap);
            }

        }

        @Override
        public void resultReturnError(int i, Response resObj, Exception e) {
            ShowGetDataError.showNetError(LookMyPingActivity.this);
        }

        @Override
        public void resultFinally(int i, String smsg) {
            loadingToast.dismiss();
            listViewNoScroll.onRefreshComplete();
        }
    };

    /**
     * Returns true only when the reply's Code is 0. For example {"Code":0} gives true, while
     * {"Code":2} or a reply without Code, read as -1, gives false.
     */
    public static boolean isOkAndCodeIsNot1(Context context, String rdata) {
        JsonMap<String, Object> jsonMap = JsonParseHelper.getJsonMap(rdata);
        int code = jsonMap.getInt("Code", -1);
        if (-1 != code && code == 0) {
            return true;
        }
        return false;
    }

    /**
     * 设置数据
     */
    private void setData(List<JsonMap<String, Object>> comment) {
        // A null or empty list changes nothing, so with no comments the list stays blank.
        if (comment == null || comment.size() == 0) {
        } else {
            if (data == null) {
                // The adapter holds this same list, so later addAll calls followed by
                // notifyDataSetChanged show the appended comments.
                data = comment;
                adapter = new PingItemHaveImageAdapter(this, data, R.layout.item_ping_is_have_photo,
                        new String[]{"Avator", "StrRealName", "CommentInfo", "StrCreateTime"},
                        new int[]{R.id.item_shopping_message_img, R.id.item_shooping_message_username, R.id.item_shopping_message_ms, R.id.time}
                        , R.drawable.userface);
                refreshableView.setAdapter(adapter);
            } else {
                data.addAll(comment);
                adapter.notifyDataSetChanged();
            }
        }
    }
}
