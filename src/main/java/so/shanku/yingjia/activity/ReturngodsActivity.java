/*
 * Shows the progress of one return. The return number from the intent is displayed at once and
 * posted to the return-progress action. A successful reply becomes the list of steps, and its
 * first entry supplies the current status. A failure shows a network error, and resultFinally
 * dismisses the loading dialog.
 */
package so.shanku.yingjia.activity;

import android.os.Bundle;
import android.widget.ListView;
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
import so.shanku.yingjia.adapter.ReturngodsJinduAdapter;
import so.shanku.yingjia.util.getdata.GetDataConfing;
import so.shanku.yingjia.util.getdata.ParamsConfing;
import so.shanku.yingjia.util.getdata.ShowGetDataError;

//退货进度
public class ReturngodsActivity extends PublicTopActivity {
    @ViewInject(id = R.id.tv_returngods_status)
    TextView tvStatus;
    @ViewInject(id = R.id.tv_returngods_num)
    TextView tvNum;
    @ViewInject(id = R.id.lv_returngods_schedule)
    ListView lvSchedule;
    private String returnnum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_returngods);
        setAllTitle(true, 0, false, 0, false, 0, null);
        tvTitle.setText("退货进度");
        returnnum = getIntent().getStringExtra("GoodsReturnNum");
        // Set from the intent before the request, so the number shows even if loading fails.
        tvNum.setText("退货单:" + returnnum);
        getReturnGodsSchedule();
    }

    private void getReturnGodsSchedule() {
        loadingToast.show();
        Map<String, Object> map = new HashMap<>();
        map.put("Params_key", ParamsConfing.typeData);
        map.put("GoodsReturnNum", returnnum);
        GetDataUtil dataUtil = new GetDataUtil(callBacks);
        dataUtil.doPost(GetDataConfing.Action_GetReturngodsDetils, ParamsConfing.typeData, map, 1);
    }

    /**
     * Created as a field initializer, so it exists before onCreate calls getReturnGodsSchedule.
     */
    GetDataUtil.ICallBackResult callBacks = new GetDataUtil.ICallBackResult() {
        @Override
        public void resultReturnSuccess(int tag, SingletEntity entity) {
            // Any other code, or an empty list, leaves the status and the list untouched.
            if ("0".equals(entity.getCode())) {
                List<JsonMap<String, Object>> list_jsonMap = JsonParseHelper.getList_JsonMap(entity.getInfo());
                if (list_jsonMap != null && list_jsonMap.size() != 0) {
                    // 第一条为最新的状态
                    tvStatus.setText(list_jsonMap.get(0).getStringNoNull("StatusStr"));
                    // The whole reply goes to the adapter, including the first entry used for the
                    // status above.
                    lvSchedule.setAdapter(new ReturngodsJinduAdapter(ReturngodsActivity.this, list_jsonMap));
                }
            }
        }

        @Override
        public void resultReturnError(int tag, Response response, Exception ex) {
            ShowGetDataError.showNetError(ReturngodsActivity.this);
        }

        @Override
        public void resultFinally(int tag, String msg) {
            loadingToast.dismiss();
        }
    };
}
