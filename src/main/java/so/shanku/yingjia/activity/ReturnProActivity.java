/*
 * Lists the goods in the current user's refunds. onCreate reads "UserInfoId" from the intent and
 * posts it to the refund-goods action. The shared callbacks field handles the reply: on success
 * code "0" with a non-empty list it attaches a ReturnGodsAdapter, and on a network error it shows
 * the shared error message. resultFinally closes the loading toast shown before the request.
 */
package so.shanku.yingjia.activity;

import android.os.Bundle;
import android.util.Log;
import android.widget.ListView;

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
import so.shanku.yingjia.adapter.ReturnGodsAdapter;
import so.shanku.yingjia.util.getdata.GetDataConfing;
import so.shanku.yingjia.util.getdata.ParamsConfing;
import so.shanku.yingjia.util.getdata.ShowGetDataError;

//退款商品
public class ReturnProActivity extends PublicTopActivity {

    @InjectView(R.id.lv_return_pro)
    ListView lv_return_pro;
    private ReturnGodsAdapter adapter;
    private String userinfoid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_returnpro);
        // Must follow setContentView so that lv_return_pro resolves against the inflated layout.
        ButterKnife.inject(this);
        setAllTitle(true, R.string.returnpro, false, 0, false, 0, null);
        userinfoid = getIntent().getStringExtra("UserInfoId");
        getRetrunGods();
    }

    private void getRetrunGods() {
        loadingToast.show();
        Map<String, Object> map = new HashMap<>();
        map.put("Params_key", ParamsConfing.typeData);
        map.put("UserInfoId", userinfoid);
        GetDataUtil dataUtil = new GetDataUtil(callBacks);
        // Tag 1 is returned to each callback method, and none of them reads it.
        dataUtil.doPost(GetDataConfing.Action_GetRefundGodsList, ParamsConfing.typeData, map,1);
    }

    /**
     * Created at construction, before onCreate, so it is ready when getRetrunGods builds the
     * GetDataUtil.
     */
    GetDataUtil.ICallBackResult callBacks = new GetDataUtil.ICallBackResult() {
        @Override
        public void resultReturnSuccess(int tag, SingletEntity entity) {
            Integer returnTag = tag;
            String code = entity.getCode();
            String msg = entity.getMsg();
            Object objReturn = entity.getInfo();

            // Success means code "0" only; any other code changes nothing on screen.
            if ("0".equals(code)) {
                // 列表数据
                List<JsonMap<String, Object>> list_jsonMap = JsonParseHelper.getList_JsonMap(entity.getInfo());
                Log.i("zpc1",list_jsonMap+"");
                // A null or empty result sets no adapter, so the list shows nothing.
                if (list_jsonMap != null && list_jsonMap.size() != 0) {
                    adapter = new ReturnGodsAdapter(ReturnProActivity.this, list_jsonMap);
                    lv_return_pro.setAdapter(adapter);
                }
            }
        }

        @Override
        public void resultReturnError(int tag, Response response, Exception ex) {
            ShowGetDataError.showNetError(ReturnProActivity.this);
        }

        @Override
        public void resultFinally(int tag, String msg) {
            // The loader is dismissed only here, not in the success or error branches.
            loadingToast.dismiss();
        }

    };
}
