/*
 * Shows one refund's detail. onCreate reads "RefundNum" from the intent and posts it to the
 * refund-detail action. On success code "0" with a non-empty list, the callback fills the status
 * and amount header from the first entry and lists every entry through a ReturnJinduAdapter.
 * Network errors show the shared error message. The loading toast is dismissed only in
 * resultFinally.
 */
package so.shanku.yingjia.activity;

import android.os.Bundle;
import android.util.Log;
import android.widget.ListView;
import android.widget.TextView;

import aym.util.json.JsonMap;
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
import so.shanku.yingjia.adapter.ReturnJinduAdapter;
import so.shanku.yingjia.util.getdata.GetDataConfing;
import so.shanku.yingjia.util.getdata.ParamsConfing;
import so.shanku.yingjia.util.getdata.ShowGetDataError;

//退款详情
public class ReturnDetilsActivity extends PublicTopActivity {
    @InjectView(R.id.tv_returnstatus_1)
    TextView tv_returnstatus_1;
    @InjectView(R.id.tv_returnprice_1)
    TextView tv_returnprice_1;
    @InjectView(R.id.lv_reurnschedule_2)
    ListView lv_reurnschedule_2;
    private String returnnum;
    private ReturnJinduAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_returndetils);
        ButterKnife.inject(this);
        setAllTitle(true, R.string.returndetils, false, 0, false, 0, null);
        // The refund number goes into the request unchanged; nothing here checks that the extra
        // was supplied.
        returnnum = getIntent().getStringExtra("RefundNum");

        getReturnKuanDetilsData();
    }
    private void getReturnKuanDetilsData() {
        loadingToast.show();
        Map<String, Object> map = new HashMap<>();
        map.put("Params_key", ParamsConfing.typeData);
        map.put("RefundNum", returnnum);
        GetDataUtil dataUtil = new GetDataUtil(callBacks);
        dataUtil.doPost(GetDataConfing.Action_GetRefundDetils, ParamsConfing.typeData, map, 1);
    }

    /**
     * Initialized at construction, before onCreate, so getReturnKuanDetilsData can hand it to
     * GetDataUtil.
     */
    GetDataUtil.ICallBackResult callBacks = new GetDataUtil.ICallBackResult() {
        @Override
        public void resultReturnSuccess(int tag, SingletEntity entity) {
            Integer returnTag = tag;
            String code = entity.getCode();
            String msg = entity.getMsg();
            Object objReturn = entity.getInfo();

            // Only code "0" updates the screen; any other code leaves the header texts and the
            // list as they were.
            if ("0".equals(code)) {
                // 列表数据
                List<JsonMap<String, Object>> list_jsonMap = JsonParseHelper.getList_JsonMap(entity.getInfo());
                Log.i("cpc", list_jsonMap + "");
                if (list_jsonMap != null && list_jsonMap.size() != 0) {
                    // The header is taken from element 0 alone, while the adapter below receives
                    // the whole list, including that element. For example, a reply of three
                    // entries whose first has RefundAmount "12.50" shows "¥12.50" in the header
                    // and three rows in the list.
                    tv_returnstatus_1.setText(list_jsonMap.get(0).getStringNoNull("StatusStr"));
                    tv_returnprice_1.setText("¥" + list_jsonMap.get(0).getStringNoNull("RefundAmount"));
                    adapter = new ReturnJinduAdapter(ReturnDetilsActivity.this, list_jsonMap);
                    lv_reurnschedule_2.setAdapter(adapter);
                }
            }
        }

        @Override
        public void resultReturnError(int tag, Response response, Exception ex) {
            ShowGetDataError.showNetError(ReturnDetilsActivity.this);
        }

        @Override
        public void resultFinally(int tag, String msg) {
            // Closes the loader opened in getReturnKuanDetilsData.
            loadingToast.dismiss();
        }

    };

}
