/*
 * Shows one return request as it was filed. onCreate reads the "GoodsReturnNum" extra and posts it
 * to the return-detail action. On success the callbacks fill the status, number, time, reason and
 * a horizontal row of problem images from the first item of the reply. On failure they show a
 * network error, and resultFinally dismisses the loading dialog.
 */
package so.shanku.yingjia.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import so.shanku.yingjia.adapter.ProbleImgAdapter;
import so.shanku.yingjia.util.getdata.GetDataConfing;
import so.shanku.yingjia.util.getdata.ParamsConfing;
import so.shanku.yingjia.util.getdata.ShowGetDataError;

//退货详情：申请时填写的信息
public class Returngods1Activity extends PublicTopActivity {
    @ViewInject(id = R.id.tv_returngods1_status)
    TextView tvStatus;
    @ViewInject(id = R.id.tv_returngods1_num)
    TextView tvNum;
    @ViewInject(id = R.id.tv_returngods1_time)
    TextView tvTime;
    @ViewInject(id = R.id.tv_returngods1_reason)
    TextView tvReason;
    @ViewInject(id = R.id.rv_returngods1_img)
    RecyclerView rvImg;
    /**
     * The return number from the intent, which is also sent as the request key.
     */
    private String returnnum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_returngods1);
        setAllTitle(true, R.string.returndetils, false, 0, false, 0, null);
        returnnum = getIntent().getStringExtra("GoodsReturnNum");
        // Horizontal, so the images sit in one scrolling row. The adapter is attached only when
        // data arrives.
        rvImg.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        getReturnGodsInfo();
    }

    private void getReturnGodsInfo() {
        loadingToast.show();
        Map<String, Object> map = new HashMap<>();
        map.put("Params_key", ParamsConfing.typeData);
        map.put("GoodsReturnNum", returnnum);
        GetDataUtil dataUtil = new GetDataUtil(callBacks);
        // Only one request is made, so the callbacks ignore the tag 1.
        dataUtil.doPost(GetDataConfing.Action_GetReturngodsDetils1, ParamsConfing.typeData, map, 1);
    }

    /**
     * Created as a field initializer, so it exists before onCreate reaches getReturnGodsInfo.
     */
    GetDataUtil.ICallBackResult callBacks = new GetDataUtil.ICallBackResult() {
        @Override
        public void resultReturnSuccess(int tag, SingletEntity entity) {
            // Only code "0" with a non-empty list updates the screen. Any other reply leaves the
            // views as laid out.
            if ("0".equals(entity.getCode())) {
                List<JsonMap<String, Object>> list_jsonMap = JsonParseHelper.getList_JsonMap(entity.getInfo());
                if (list_jsonMap != null && list_jsonMap.size() != 0) {
                    // Only the first element of the reply is used.
                    JsonMap<String, Object> data = list_jsonMap.get(0);
                    tvStatus.setText(data.getStringNoNull("StatusStr"));
                    tvNum.setText("退货单:" + data.getStringNoNull("GoodsReturnNum"));
                    tvTime.setText("申请时间:" + data.getStringNoNull("CreateTimeStr"));
                    tvReason.setText("退货原因:" + data.getStringNoNull("ReturnReason"));
                    // 问题图片，每项的 ImgPath
                    rvImg.setAdapter(new ProbleImgAdapter(Returngods1Activity.this, data.getList_JsonMap("ImgList")));
                }
            }
        }

        @Override
        public void resultReturnError(int tag, Response response, Exception ex) {
            ShowGetDataError.showNetError(Returngods1Activity.this);
        }

        @Override
        public void resultFinally(int tag, String msg) {
            loadingToast.dismiss();
        }
    };
}
