/*
 * Lists red packets for the logged-in user, lets the user claim one by tapping a row, and then
 * shows a dialog with the claimed amount. onCreate calls getCrazyRedPacket, and its callback puts
 * the returned list into data and a new adapter. A row click checks that row's flags and posts a
 * claim. The claim callback opens the dialog on code "0" and then reloads the list in every case.
 * The amount in the dialog comes from the number field, which is set during the click.
 */
package so.shanku.yingjia.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import aym.util.json.JsonMap;
import aym.util.json.JsonMapOrListJsonMap2JsonUtil;
import aym.util.json.JsonParseHelper;

import com.example.mylibrary.view.httputils.GetDataUtil;
import com.example.mylibrary.view.httputils.SingletEntity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.annotation.view.ViewInject;

import okhttp3.Response;

import so.shanku.yingjia.MyApplication;
import so.shanku.yingjia.PublicTopActivity;
import so.shanku.yingjia.R;
import so.shanku.yingjia.adapter.CrazyRedPacketAdapter;
import so.shanku.yingjia.util.getdata.GetDataConfing;
import so.shanku.yingjia.util.getdata.MyUtils;
import so.shanku.yingjia.util.getdata.ParamsConfing;
import so.shanku.yingjia.util.getdata.ShowGetDataError;

/**
 * 疯抢红包
 */
public class CrazyRobRedPacketActivity extends PublicTopActivity {

    @ViewInject(id = R.id.crazy_red_packet)
    private ListView crazy_red_packet;
    @ViewInject(id = R.id.my_rad_packet, click = "goMyRed")
    private TextView my_rad_packet;//我的红包
    @ViewInject(id = R.id.history_packet, click = "goHistoryRed")
    private TextView history_packet;//我的历史
    /**
     * Rows of the latest list response. The click listener indexes it by list position, which
     * lines up because setDate builds the adapter over this same list.
     */
    private List<JsonMap<String, Object>> data;
    private CrazyRedPacketAdapter adapter;
    private MyApplication application;
    private Dialog dialog;
    /**
     * DiscountMoney of the row last tapped for claiming; showDialog displays it.
     */
    private int number;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crazy_red_packet);
        setAllTitle(true, R.string.crazy_rad_packet_title, false, 0, false, 0, null);
        application = (MyApplication) getApplication();
        crazy_red_packet.setOnItemClickListener(new myOnItemClickListenter());
        // This is the first load; later loads come from resultFinally in the claim callback.
        getCrazyRedPacket();

    }

    /**
     * 点击事件
     */
    class myOnItemClickListenter implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

            // Only rows of view type 3 react; taps on any other type do nothing.
            int type = adapter.getItemViewType(position);
            if (type == 3) {
                // Packets that are already exhausted, or that this user already took, get a toast
                // and no request is sent.
                boolean isRobOver = data.get(position).getBoolean("IsRobbedOver");
                if (isRobOver) {
                    toast.showToast("红包已抢完！");
                } else {
                    boolean isRob = data.get(position).getBoolean("IsRobbed");
                    if (isRob) {
                        toast.showToast("红包已抢！");
                    } else {
                        String couponId = data.get(position).getString("Id");
                        addRedetPacket(couponId);
                        // Stored for showDialog, which runs only after the claim callback sees
                        // code "0".
                        number = data.get(position).getInt("DiscountMoney");
                    }
                }
            }
        }
    }

    /**
     * 添加红包
     */
    private void addRedetPacket(String couponId) {
        // The claim request carries the user name and the tapped row's Id, posted with tag 1. Its
        // outcome arrives in callBacks.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("Params_key", ParamsConfing.typeData);
        params.put("userName", getMyApplication().getUserName());
        params.put("couponId", couponId);
        MyUtils.toLo("领取红包请求" + new JsonMapOrListJsonMap2JsonUtil().map2Json(params));
        GetDataUtil getDataUtil = new GetDataUtil(callBacks);
        getDataUtil.doPost(GetDataConfing.Action_addRedPacket, ParamsConfing.typeData, params, 1);
    }


    GetDataUtil.ICallBackResult callBacks = new GetDataUtil.ICallBackResult() {
        @Override
        public void resultReturnSuccess(int tag, SingletEntity entity) {
            Integer.valueOf(tag);
            String code = entity.getCode();
            entity.getMsg();
            entity.getInfo();
            // Only code "0" opens the dialog; any other code shows no message here.
            if ("0".equals(code)) {
                showDialog();
            }
        }

        @Override
        public void resultReturnError(int tag, Response response, Exception e) {
            ShowGetDataError.showNetError(CrazyRobRedPacketActivity.this);
        }

        @Override
        public void resultFinally(int tag, String smsg) {
            // This runs after both success and error, so the list is reloaded either way and picks
            // up the new IsRobbed and IsRobbedOver flags.
            loadingToast.dismiss();
            getCrazyRedPacket();
        }
    };


    public void showDialog() {

        // The dialog object is created once and reused. Its content view is inflated again on each
        // call, so the amount text always shows the current number.
        if (null == dialog) {
            dialog = new Dialog(this, R.style.MyDialogStyle);
        }

        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);

        View viewa = LayoutInflater.from(this).inflate(R.layout.dialog_get_red_packet, null);
        ImageView tvCancel = (ImageView) viewa.findViewById(R.id.exit_cancel);
        Button tvSure = (Button) viewa.findViewById(R.id.exit_sure);
        TextView tv_red_packet_number = (TextView) viewa.findViewById(R.id.tv_red_packet_number);
        // Appending "" turns the int into text; setText with a bare int would be read as a string
        // resource id.
        tv_red_packet_number.setText(number+"");
        dialog.setContentView(viewa);
        //    设置宽度

        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        int screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        // The width is 80% of the screen: a 1080 px screen gives 864, and the cast drops any
        // fraction.
        lp.width = (int) (screenWidth * 0.8);
        dialogWindow.setAttributes(lp);

        //    取消dialog
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
            }
        });

        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
            }
        });

        if (!dialog.isShowing()) {
            dialog.show();
        }

    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 得到疯抢红包
     */

    GetDataUtil.ICallBackResult callBackCrazyRedPackets = new GetDataUtil.ICallBackResult() {
        @Override
        public void resultReturnSuccess(int tag, SingletEntity entity) {
            Integer.valueOf(tag);
            String code = entity.getCode();
            entity.getMsg();
            entity.getInfo();
            if ("0".equals(code)) {
                List<JsonMap<String, Object>> data2 = JsonParseHelper.getList_JsonMap(entity.getInfo());
                // An empty list gets the same network-error display as a failed request, and the
                // list already on screen stays.
                if (data2.size() == 0) {
                    ShowGetDataError.showNetError(CrazyRobRedPacketActivity.this);
                } else {
                    setDate(data2);
                }
            }
        }

        @Override
        public void resultReturnError(int tag, Response response, Exception e) {
            ShowGetDataError.showNetError(CrazyRobRedPacketActivity.this);
        }

        @Override
        public void resultFinally(int tag, String smsg) {
            loadingToast.dismiss();

        }
    };

    /**
     * 获取数据
     */
    private void getCrazyRedPacket() {
        // The loading toast is dismissed in the resultFinally of callBackCrazyRedPackets.
        loadingToast.show();
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("Params_key", ParamsConfing.typeData);
        String userId = application.getUserId_2();
        // Without a user id, the screen shows a login prompt and closes without sending the list
        // request.
        if (TextUtils.isEmpty(userId)) {
            Toast.makeText(this, "请先登录！", Toast.LENGTH_SHORT).show();
            finish();
        } else {
            params.put(ParamsConfing.crazyKey, userId);
            MyUtils.toLo("疯抢红包" + new JsonMapOrListJsonMap2JsonUtil().map2Json(params));
            GetDataUtil getDataUtil = new GetDataUtil(callBackCrazyRedPackets);
            getDataUtil.doPost("/ProudctWebService.asmx/GetCouponListWithUserId", ParamsConfing.typeData, params, 1);
        }

    }

    /**
     * 放数据
     */
    private void setDate(List<JsonMap<String, Object>> data2) {
        // Each load replaces both the list and the adapter instead of updating the old adapter.
        this.data = data2;
        adapter = new CrazyRedPacketAdapter(this, this.data);
        crazy_red_packet.setAdapter(adapter);
    }

    /**
     * 我的红包
     */
    public void goMyRed(View v) {
        // Both buttons open MyRedPacketActvitiy, and the "type" extra picks the view: 0 here and 1
        // for history.
        Intent intent = new Intent(this, MyRedPacketActvitiy.class);
        intent.putExtra("type", 0);
        startActivity(intent);
    }

    /**
     * 历史红包
     */
    public void goHistoryRed(View v) {
        Intent intent = new Intent(this, MyRedPacketActvitiy.class);
        intent.putExtra("type", 1);
        startActivity(intent);
    }
}
