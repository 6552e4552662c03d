/*
 * Shows delivery information for one order. onCreate displays the "OrderNum" extra, posts it to
 * the logistics-by-order action and shows the loading dialog. A successful reply fills the
 * delivery method and the tracking text from its first item, with fallbacks for empty values. A
 * failure shows a network error, and resultFinally dismisses the dialog.
 */
package so.shanku.yingjia.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import aym.util.json.JsonMap;
import aym.util.json.JsonParseHelper;

import com.example.mylibrary.view.httputils.GetDataUtil;
import com.example.mylibrary.view.httputils.SingletEntity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.annotation.view.ViewInject;

import okhttp3.Response;

import so.shanku.yingjia.PublicTopActivity;
import so.shanku.yingjia.R;
import so.shanku.yingjia.util.getdata.GetDataConfing;
import so.shanku.yingjia.util.getdata.ShowGetDataError;

/**
 * 查看物流：订单号 OrderNum 的配送方式和物流信息
 */
public class TransportListActivity extends PublicTopActivity {
    @ViewInject(id = R.id.tv_transport_order_number)
    TextView tvOrderNumber;
    @ViewInject(id = R.id.tv_transport_name)
    TextView tvName;
    @ViewInject(id = R.id.tv_transport_info)
    TextView tvInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transport_list);
        setAllTitle(true, 0, false, 0, false, 0, null);
        tvTitle.setText("查看物流");
        String orderNum = getIntent().getStringExtra("OrderNum");
        tvOrderNumber.setText("订单编号:" + orderNum);
        loadingToast.show();
        Map<String, Object> params = new HashMap<String, Object>();
        // The same key serves both as the request's type argument and as the "Params_key" value.
        params.put("Params_key", GetDataConfing.TypeOrderNum);
        params.put("orderNum", orderNum);
        GetDataUtil getDataUtil = new GetDataUtil(callBacks);
        getDataUtil.doPost(GetDataConfing.Action_getMessageByOrderNum, GetDataConfing.TypeOrderNum, params, 1);
    }

    /**
     * Created as a field initializer, so it exists when onCreate builds the GetDataUtil.
     */
    GetDataUtil.ICallBackResult callBacks = new GetDataUtil.ICallBackResult() {
        @Override
        public void resultReturnSuccess(int tag, SingletEntity entity) {
            // Only code "0" with at least one item changes the text. Otherwise only the order
            // number is shown.
            if ("0".equals(entity.getCode())) {
                List<JsonMap<String, Object>> data = JsonParseHelper.getList_JsonMap(entity.getInfo());
                if (data != null && data.size() != 0) {
                    JsonMap<String, Object> info = data.get(0);
                    String name = info.getStringNoNull("LogisticsName");
                    // An empty LogisticsName shows "无" (none).
                    tvName.setText("配送方式:" + (TextUtils.isEmpty(name) ? "无" : name));
                    String logisticsInfo = info.getStringNoNull("logisticsInfo");
                    // Empty tracking text shows "暂无物流信息" (no logistics information yet).
                    tvInfo.setText(TextUtils.isEmpty(logisticsInfo) ? "暂无物流信息" : logisticsInfo);
                }
            }
        }

        @Override
        public void resultReturnError(int tag, Response response, Exception e) {
            ShowGetDataError.showNetError(TransportListActivity.this);
        }

        @Override
        public void resultFinally(int tag, String smsg) {
            loadingToast.dismiss();
        }
    };
}
