/*
 * Lets the user report a post: it shows the reported name decoded from the "msg1" extra and a
 * single-choice list of six fixed reasons, and on submit posts the chosen reason with the user id
 * and the post id from "msg2" to the report action. onCreate fills item, then setData builds the
 * list with the first row chosen; each item click moves the chosen flag and reportReason together.
 * onClick shows the loading toast and sends the request, whose callbacks close the screen on
 * status "0" and hide the toast in resultFinally.
 */
package so.shanku.yingjia.twowork;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import aym.util.json.JsonMap;
import aym.util.json.JsonMapOrListJsonMap2JsonUtil;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.example.mylibrary.view.httputils.GetDataUtil;
import com.example.mylibrary.view.httputils.SingletEntity;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Response;

import so.shanku.yingjia.PublicTopActivity;
import so.shanku.yingjia.R;
import so.shanku.yingjia.adapter.ReportItemAdapter;
import so.shanku.yingjia.util.getdata.GetDataConfing;
import so.shanku.yingjia.util.getdata.MyUtils;
import so.shanku.yingjia.util.getdata.ParamsConfing;
import so.shanku.yingjia.util.getdata.ShowGetDataError;
import so.shanku.yingjia.view.ListViewNoScroll;

public class ToReportActivity extends PublicTopActivity {

    @InjectView(R.id.list_view_jubao)
    ListViewNoScroll listViewJubao;
    @InjectView(R.id.subimt)
    TextView subimt;
    @InjectView(R.id.report_name)
    TextView reportName;
    /**
     * item holds the reason labels; data holds one map per label with "title" and a boolean
     * "isChose", index-aligned with item and with the list rows.
     */
    private String[] item;
    private ArrayList<JsonMap<String, Object>> data;
    private ReportItemAdapter adapter;
    /**
     * The reason sent on submit; onCreate sets it to item[0] to match the row setData preselects.
     */
    String reportReason = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_to_report);
        ButterKnife.inject(this);

        setAllTitle(true,R.string.report_text,false,0,false,0,null);
        String userName = getIntent().getStringExtra("msg1");
        // The post id, sent later as postContentId in the report request.
        id = getIntent().getStringExtra("msg2");

        item = new String[]{"垃圾营销","不实信息","有害信息","违法信息","淫秽色情","人身攻击"};
        // item must be filled first, since setData sizes the list from item.length.
        setData();
        String decodedName = "";
        try {
            // The name arrives URL-encoded: for example "a+b%21" decodes to "a b!". If decoding
            // fails, decodedName stays "" and the label shows only "@".
            decodedName = URLDecoder.decode(userName, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        reportName.setText("@"+decodedName);
        reportReason = item[0];
    }

    private void setData(){
        data = new ArrayList<>();
        for(int i=0;i<item.length;i++){
            JsonMap<String,Object> map = new JsonMap<>();
            map.put("title",item[i]);
            map.put("isChose",false);
            data.add(map);
        }
        // Preselects the first row, which relies on item holding at least one label.
        data.get(0).put("isChose",true);
        adapter = new ReportItemAdapter(this,data);
        listViewJubao.setAdapter(adapter);
    }

    @OnItemClick(R.id.list_view_jubao)
    public void onItemClickReport(AdapterView<?> adapterView, View view, int i, long l) {
        // Leaves exactly one flag true: clicking position 2 sets row 2 true and rows 0, 1, 3, 4
        // and 5 false.
        for(int j=0;j<data.size();j++){
            if(j == i ){
                data.get(j).put("isChose",true);
            }else{
                data.get(j).put("isChose",false);
            }
        }
        // Redraws the rows so the adapter shows the updated flags.
        adapter.notifyDataSetChanged();
        // Position i maps straight to item because setData built one row per label in the same
        // order.
        reportReason = item[i];
    }

    @OnClick(R.id.subimt)
    public void onClick() {
        // Stays up until callBacks.resultFinally dismisses it.
        loadingToast.show();
        Map<String,Object> param = new HashMap<>();
        // The Params_key value and the type passed to doPost both come from
        // ParamsConfing.typeData.
        param.put("Params_key",ParamsConfing.typeData);
        param.put("UserInfoId",getMyApplication().getUserId_2());

        param.put("postContentId",id);
        param.put("ReportReason",reportReason);
        // Logs the request parameters as JSON before sending.
        MyUtils.toLo("举报的接口请求"+new JsonMapOrListJsonMap2JsonUtil<>().map2Json(param));

        GetDataUtil getDataUtil = new GetDataUtil(callBacks);
        getDataUtil.doPost(GetDataConfing.Action_ToReport,ParamsConfing.typeData,param,1);
    }

    private String id;

    /**
     * Handles the report response: success may close the activity, an error shows the network
     * error notice, and the loading toast is hidden in resultFinally.
     */
    GetDataUtil.ICallBackResult callBacks = new GetDataUtil.ICallBackResult() {
        @Override
        public void resultReturnSuccess(int code, SingletEntity entity) {
            String status = entity.getCode();
            entity.getMsg();
            entity.getInfo();
            // Only status "0" finishes the activity; any other status leaves the report screen
            // open.
            if("0".equals(status)){
                finish();
            }
        }

        @Override
        public void resultReturnError(int code, Response response, Exception e) {
            // Shows the shared network error notice on this activity.
            ShowGetDataError.showNetError(ToReportActivity.this);
        }

        @Override
        public void resultFinally(int code, String msg) {
            // Hides the toast shown in onClick.
            loadingToast.dismiss();
        }
    };
}
