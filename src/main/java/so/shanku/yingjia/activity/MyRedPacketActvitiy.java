/*
 * Shows the logged-in user's coupons ("red packets") in a list, as either unused or history
 * entries, with two tabs to switch between them. onCreate reads the "type" extra to pick the
 * starting tab and title, wires the tab and row listeners, then requests the list. Each tab click
 * sets requestType and requests again. getMyRedPacket posts the user name with requestType as
 * isUsed. callBacks then shows either the list panel or the empty panel and passes the rows to the
 * adapter. ButterKnife.inject fills only the @InjectView fields.
 */
package so.shanku.yingjia.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import aym.util.json.JsonMap;
import aym.util.json.JsonMapOrListJsonMap2JsonUtil;
import aym.util.json.JsonParseHelper;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.example.mylibrary.view.httputils.GetDataUtil;
import com.example.mylibrary.view.httputils.SingletEntity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.annotation.view.ViewInject;

import okhttp3.Response;

import so.shanku.yingjia.MainActivity;
import so.shanku.yingjia.MyApplication;
import so.shanku.yingjia.PublicTopActivity;
import so.shanku.yingjia.R;
import so.shanku.yingjia.adapter.NewMyRedPacketAdapter;
import so.shanku.yingjia.util.getdata.MyUtils;
import so.shanku.yingjia.util.getdata.ParamsConfing;
import so.shanku.yingjia.util.getdata.ShowGetDataError;

public class MyRedPacketActvitiy extends PublicTopActivity {
    /**
     * Tag passed to doPost and handed back to callBacks, which does not check it.
     */
    private static final int CODE_MY_RED_PACKET = 1;


    @ViewInject(id = R.id.crazy_red_packet)
    private ListView crazy_red_packet;

    @ViewInject(id = R.id.have_red_pad)
    LinearLayout  llHaveRedPacket;
    @ViewInject(id = R.id.rl_no_red_packet)
    RelativeLayout rlNoRedPacket;

    @InjectView(R.id.my_red)
    RelativeLayout myRed;

    @InjectView(R.id.iv_my_red)
    ImageView ivMyRed;

    @InjectView(R.id.iv_history_red)
    ImageView ivHistoryRed;

    @InjectView(R.id.rl_history_red)
    RelativeLayout rlHistoryRed;
    @ViewInject(id = R.id.tv_message)
    TextView tvmMessage;
    /**
     * The click attribute names goGetRedPacket as this button's tap handler.
     */
    @ViewInject(click = "goGetRedPacket",id = R.id.go_get_red_packet)
    Button btnGetRedPacket;
    private MyApplication application;
    private NewMyRedPacketAdapter newMyRedPacketAdapter;
    /**
     * Launch extra: 0 opens the unused tab and any other value opens history. It goes to the
     * adapter once and tab clicks never change it.
     */
    private int type;
    /**
     * Sent as isUsed: 0 for unused, 1 for history. onCreate sets it and each tab click resets it.
     */
    public  int requestType;///0/未使用
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_red_packet);
        // Must come after setContentView so the four @InjectView ids can be found in the layout.
        ButterKnife.inject(this);
        // A missing extra gives 0, so the screen opens on the unused tab.
        type=getIntent().getIntExtra("type",0);
        if (type==0){
            setAllTitle(true, R.string.my_red_packet, false, 0, false, 0, null);
            requestType=0;
            tvmMessage.setVisibility(View.GONE);
            ivMyRed.setVisibility(View.VISIBLE);
            ivHistoryRed.setVisibility(View.GONE);

        }else{
            setAllTitle(true, R.string.history_packet, false, 0, false, 0, null);
            requestType=1;
            tvmMessage.setVisibility(View.GONE);
            ivMyRed.setVisibility(View.GONE);
            ivHistoryRed.setVisibility(View.VISIBLE);
        }
        
        application = getMyApplication();
        crazy_red_packet.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Row taps act only while the main activity is present and the unused tab is
                // shown; they open MainActivity and close this screen. Taps on history rows do
                // nothing.
                if (getMyApplication().getMain()!=null){
                    if (requestType==0) {  //未使用
                        Intent intent = new Intent(MyRedPacketActvitiy.this, MainActivity.class);
                        startActivity(intent);
                        finish();
                    }
                }
            }
        });

        myRed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestType=0;
                ivMyRed.setVisibility(View.VISIBLE);
                ivHistoryRed.setVisibility(View.GONE);
                getMyRedPacket();
            }
        });

        rlHistoryRed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestType=1;
                ivMyRed.setVisibility(View.GONE);
                ivHistoryRed.setVisibility(View.VISIBLE);
                getMyRedPacket();
            }
        });

        // The adapter gets the launch type, not requestType, so switching tabs does not change
        // what it was built with.
        newMyRedPacketAdapter=new NewMyRedPacketAdapter(this,type);
        crazy_red_packet.setAdapter(newMyRedPacketAdapter);

        // First request runs after the listeners and adapter are set, so the result has a list to
        // fill.
        getMyRedPacket();
    }


    @Override
    protected void onResume() {
        super.onResume();
    }


    ///0/未使用
    private void getMyRedPacket() { // ()我的红包  /ProudctWebService.asmx/GetCouponListByOwnUser
        // The request's finally callback dismisses this loading indicator.
        loadingToast.show();
        String methodName_tag = "/ProudctWebService.asmx/GetCouponListByOwnUser";

        Map<String, Object> params = new HashMap<>();
        params.put("Params_key", ParamsConfing.typeData);
        String userId = application.getUserId_2();
        // With no user id, no request is sent; the user is told to log in and the screen closes.
        if (TextUtils.isEmpty(userId)) {
            Toast.makeText(MyRedPacketActvitiy.this, "请先登录！", Toast.LENGTH_SHORT).show();
            finish();
        } else {
            // The owner is sent as the user name, even though the login check above uses
            // getUserId_2.
            params.put("ownUser", application.getUserName());
            params.put("isUsed", requestType);
            MyUtils.toLo("我的红包" + new JsonMapOrListJsonMap2JsonUtil<>().map2Json(params));
            GetDataUtil getDataUtil = new GetDataUtil(callBacks);
            // The result arrives in callBacks tagged CODE_MY_RED_PACKET.
            getDataUtil.doPost(methodName_tag, ParamsConfing.typeData, params, CODE_MY_RED_PACKET);

        }
    }

    GetDataUtil.ICallBackResult callBacks = new GetDataUtil.ICallBackResult() {

        @Override
        public void resultReturnSuccess(int tag, SingletEntity entity) {
            Integer object = Integer.valueOf(tag);
            String code = entity.getCode();
            String msg = entity.getMsg();
            String info = entity.getInfo();
            // The list is shown only for code "0" with at least one row. Any other code, or null
            // or empty data, shows the empty panel. For example, code "0" with info "[]" gives
            // zero rows and the empty panel.
            if ("0".equals(code)) {
                List<JsonMap<String, Object>> data = JsonParseHelper.getList_JsonMap(entity.getInfo());
                //没有红包
                if (data == null || data.size() == 0) {
                    rlNoRedPacket.setVisibility(View.VISIBLE);
                    llHaveRedPacket.setVisibility(View.GONE);
                } else if (data != null && data.size() > 0) {
                    rlNoRedPacket.setVisibility(View.GONE);
                    llHaveRedPacket.setVisibility(View.VISIBLE);
                    setDate(data);
                }else{

                    rlNoRedPacket.setVisibility(View.VISIBLE);
                    llHaveRedPacket.setVisibility(View.GONE);
                }
            } else {
                rlNoRedPacket.setVisibility(View.VISIBLE);
                llHaveRedPacket.setVisibility(View.GONE);
            }
        }

        @Override
        public void resultReturnError(int tag, Response responses, Exception ex) {
            // A network failure shows the error and also switches to the empty panel.
            ShowGetDataError.showNetError(MyRedPacketActvitiy.this);
            rlNoRedPacket.setVisibility(View.VISIBLE);
            llHaveRedPacket.setVisibility(View.GONE);
        }

        @Override
        public void resultFinally(int tag, String statusCode) {
            // Runs after both success and error, so the loader closes either way.
            loadingToast.dismiss();
        }
    };


    /**
     * Returns true only when Code is 0. A missing Code reads as -1 and returns false.
     */
    public boolean isOkAndCodeIsNot1(Context context, String jsonStr) {
        JsonMap<String, Object> jsonMap = JsonParseHelper.getJsonMap(jsonStr);
        int _code = jsonMap.getInt("Code", -1);
        if (-1 != _code && _code == 0) {//code == 0/接口返回正常数据
            return true;
        }
        return false;
    }

    private void setDate(List<JsonMap<String, Object>> data) {
        // Replaces the adapter's rows with the new list.
        newMyRedPacketAdapter.setNewItemData(data);
    }


    /**
     * Closes the screen without doing anything else.
     */
    public void getRedPacket(View view) {
        finish();
    }
    /**
     * Opens CrazyGetShoopingJuanActivity and closes this screen, so pressing back there does not
     * return here.
     */
    public void goGetRedPacket(View view){
        Intent intent=new Intent(this,CrazyGetShoopingJuanActivity.class);
        startActivity(intent);
        finish();
    }

}
