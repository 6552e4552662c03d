/*
 * Loads and lists the current user's refund records. onCreate binds views, sets the title, reads
 * "UserInfoId" from the intent and starts one POST. The shared callbacks field receives the reply.
 * On success code "0" with a non-empty list it attaches a ReturnScheduleAdapter to the list view;
 * on a network error it shows the shared error message. The loading toast is shown before the
 * request and dismissed only in resultFinally.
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
import so.shanku.yingjia.adapter.ReturnScheduleAdapter;
import so.shanku.yingjia.util.getdata.GetDataConfing;
import so.shanku.yingjia.util.getdata.ParamsConfing;
import so.shanku.yingjia.util.getdata.ShowGetDataError;

//退款进度
public class RefundscheduleActivity extends PublicTopActivity {

    @InjectView(R.id.lv_reurnschedule)
    ListView lv_reurnschedule;
    private ReturnScheduleAdapter adapter;
    private String userinfoid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_returnschedule);
        // Injection must follow setContentView, because the bound views are looked up in the
        // layout just inflated.
        ButterKnife.inject(this);
        setAllTitle(true, R.string.returnschedlue, false, 0, false, 0, null);
        userinfoid = getIntent().getStringExtra("UserInfoId");
        Log.i("userinfoid", userinfoid);
        getRetrunKuan();

    }

    private void getRetrunKuan() {
        // The loader shown here is closed in resultFinally, not in the success or error branches.
        loadingToast.show();
        Map<String, Object> map = new HashMap<>();
        map.put("Params_key", ParamsConfing.typeData);
        map.put("UserInfoId", userinfoid);
        GetDataUtil dataUtil = new GetDataUtil(callBacks);
        // The final argument 1 is the tag handed back to each callback; the callbacks here ignore
        // it.
        dataUtil.doPost(GetDataConfing.Action_GetRefundList, ParamsConfing.typeData, map, 1);
    }

             /**
              * This field initializer runs when the activity is constructed, before onCreate, so
              * callbacks already exists when getRetrunKuan passes it to GetDataUtil.
              */
             GetDataUtil.ICallBackResult callBacks = new GetDataUtil.ICallBackResult() {
                 @Override
                 public void resultReturnSuccess(int tag, SingletEntity entity) {
                     Integer returnTag = tag;
                     String code = entity.getCode();
                     String msg = entity.getMsg();
                     Object objReturn = entity.getInfo();

                     // Only code "0" counts as success; any other code leaves the list unchanged
                     // and shows nothing to the user.
                     if ("0".equals(code)) {
                         // 列表数据
                         List<JsonMap<String, Object>> list_jsonMap = JsonParseHelper.getList_JsonMap(entity.getInfo());
                         Log.i("zpc", list_jsonMap + "");
                         // A null or empty list sets no adapter, so the list view stays blank on
                         // the first load.
                         if (list_jsonMap != null && list_jsonMap.size() != 0) {
                             adapter = new ReturnScheduleAdapter(RefundscheduleActivity.this, list_jsonMap);
                             lv_reurnschedule.setAdapter(adapter);
                         }
                     }
                 }

                 @Override
                 public void resultReturnError(int tag, Response response, Exception ex) {
                     ShowGetDataError.showNetError(RefundscheduleActivity.this);
                 }

                 @Override
                 public void resultFinally(int tag, String msg) {
                     loadingToast.dismiss();
                 }

             };
}
