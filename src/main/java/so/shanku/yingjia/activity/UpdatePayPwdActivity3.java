/*
 * Collects the second entry of a six-digit pay password on a custom keypad and, if it matches the
 * first entry passed in through the Intent, submits the change to the server. Keypad taps from the
 * grid fill six TextViews in order through a shared cursor index. A watcher on the sixth box joins
 * the six digits into strPassword once that box is filled. Finish compares that string with the
 * first entry; a match triggers the POST, whose callback returns to the main screen on success or
 * restarts the first step otherwise.
 */
package so.shanku.yingjia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import aym.util.json.JsonMapOrListJsonMap2JsonUtil;

import com.example.mylibrary.view.httputils.GetDataUtil;
import com.example.mylibrary.view.httputils.SingletEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import net.tsz.afinal.annotation.view.ViewInject;

import okhttp3.Response;

import so.shanku.yingjia.MainActivity;
import so.shanku.yingjia.MyActivity;
import so.shanku.yingjia.R;
import so.shanku.yingjia.adapter.PasswordAdapter;
import so.shanku.yingjia.util.getdata.GetDataConfing;
import so.shanku.yingjia.util.getdata.MyUtils;
import so.shanku.yingjia.util.getdata.ParamsConfing;
import so.shanku.yingjia.util.getdata.ShowGetDataError;
import so.shanku.yingjia.view.GridViewNoScroll;

public class UpdatePayPwdActivity3 extends MyActivity {
    @ViewInject(id = R.id.updatepaypwd_iv_back, click = "GoBack")
    private TextView tvBack;
    @ViewInject(id = R.id.updatepaypwd_ll_step3)
    private LinearLayout llstep3;
    @ViewInject(id = R.id.updatepaypwd_step3_tv_msg)
    private TextView tvMsgstep3;
    @ViewInject(id = R.id.updatepaypwd_step3_btn_finish, click = "Finish")
    private TextView btnFinish;
    @ViewInject(id = R.id.updatepaypwd_step3_gvns_step, itemClick = "NumItemClick")
    private GridViewNoScroll gvns;
    @ViewInject(id = R.id.updatepaypwd_step3_tv_pass1)
    private TextView step3Num1;
    @ViewInject(id = R.id.updatepaypwd_step3_tv_pass2)
    private TextView step3Num2;
    @ViewInject(id = R.id.updatepaypwd_step3_tv_pass3)
    private TextView step3Num3;
    @ViewInject(id = R.id.updatepaypwd_step3_tv_pass4)
    private TextView step3Num4;
    @ViewInject(id = R.id.updatepaypwd_step3_tv_pass5)
    private TextView step3Num5;
    @ViewInject(id = R.id.updatepaypwd_step3_tv_pass6)
    private TextView step3Num6;
    /**
     * The six digit boxes in display order, built by setData; NumItemClick and the text watcher
     * index into this array, so setData must run before any key tap.
     */
    private TextView[] tvList;
    /**
     * Index of the last filled box: -1 when nothing is entered and 5 when all six are filled; it
     * is incremented before a digit is written and decremented after a box is cleared.
     */
    private int currentIndex = -1;
    private ArrayList<Map<String, String>> valueList;
    private BaseAdapter adapter;
    private String strPassword; // 第二次输入的密码
    private String pwd;//第一次输入密码
    private String oldpwd;//旧密码

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_updatepaypwd3);
        pwd = getIntent().getStringExtra("msg1");
        oldpwd = getIntent().getStringExtra("oldpwd");
        setData();
    }

    public void GoBack(View v) {//返回
        finish();
    }

    public void Finish(View v) {//完成
        // strPassword is null unless all six boxes are filled, so a partial entry falls into the
        // mismatch branch.
        if (pwd.equals(strPassword)) {
            setUpdataPwd();
        } else {
            toast.showToast("两次输入的密码不同...");
            Intent intent = new Intent(UpdatePayPwdActivity3.this, UpdatePayPwdActivity.class);
            startActivity(intent);
        }
    }

    private void setData() {
        tvList = new TextView[6];
        tvList[0] = step3Num1;
        tvList[1] = step3Num2;
        tvList[2] = step3Num3;
        tvList[3] = step3Num4;
        tvList[4] = step3Num5;
        tvList[5] = step3Num6;

        // Builds twelve keypad labels in grid order: positions 0 to 8 hold "1" to "9", position 9
        // is blank, position 10 holds "0" and position 11 holds "X", the backspace key.
        valueList = new ArrayList<>();
        for (int i = 1; i < 13; i++) {
            Map<String, String> map = new HashMap<String, String>();
            if (i < 10) {
                map.put("name", String.valueOf(i));
            } else if (i == 10) {
                map.put("name", "");
            } else if (i == 11) {
                map.put("name", String.valueOf(0));
            } else if (i == 12) {
                map.put("name", "X");
            }
            valueList.add(map);
        }
        adapter = new PasswordAdapter(UpdatePayPwdActivity3.this, valueList, R.layout.item_gride);
        gvns.setAdapter(adapter);

        setOnFinishInput();
    }

    public void NumItemClick(AdapterView<?> adapter, View view, int position, long id) {
        // Positions 0 to 8 and 10 are digit keys; position 9 is the blank key and does nothing.
        if (position < 11 && position != 9) { // 点击0~9按钮
            // With currentIndex at 5 all boxes are full, so further digits are dropped; from -1
            // the first tap writes into box 0 and leaves currentIndex at 0.
            if (currentIndex >= -1 && currentIndex < 5) {
                tvList[++currentIndex].setText(valueList.get(position).get("name"));
            }
        } else {
            if (position == 11) { // 点击退格键
                // Equivalent to currentIndex >= 0; the box at currentIndex is cleared first and
                // the index then steps back, so from 5 the sixth box is emptied and the cursor
                // moves to 4.
                if (currentIndex - 1 >= -1) {
                    tvList[currentIndex--].setText("");
                }
            }
        }
    }

    // 输入完的处理事件
    public void setOnFinishInput() {
        tvList[5].addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Length 1 means a digit was just written into the sixth box; boxes holding "1"
                // through "6" give "123456". Clearing the sixth box with backspace gives length 0
                // and resets strPassword to null.
                if (s.toString().length() == 1) {
                    strPassword = "";// 每次置空
                    for (int i = 0; i < 6; i++) {
                        strPassword += tvList[i].getText().toString().trim();
                    }
                } else {
                    strPassword = null;
                }
            }
        });
    }

    public String getStrPassword() {
        return strPassword;
    }

    private void setUpdataPwd() {
        Map<String, Object> params = new HashMap<>();
        params.put("Params_key", ParamsConfing.typeData);
        String userId = getMyApplication().getUserId_2();
        params.put("userId", userId);
        // Both the new and confirmation fields carry the first entry, which Finish has already
        // found equal to the second.
        params.put("PayPassword", pwd);
        params.put("ConfirmPayPassword", pwd);
        params.put("OldPassword", oldpwd);
        // 日志中不输出密码
        Map<String, Object> logParams = new HashMap<>(params);
        logParams.remove("PayPassword");
        logParams.remove("ConfirmPayPassword");
        logParams.remove("OldPassword");
        MyUtils.toLo("修改支付密码的请求" + new JsonMapOrListJsonMap2JsonUtil().map2Json(logParams));


        GetDataUtil getDataUtil = new GetDataUtil(callBacks);
        getDataUtil.doPost(GetDataConfing.Action_UpdatepayPwd, ParamsConfing.typeData, params, 1);

    }

    GetDataUtil.ICallBackResult callBacks = new GetDataUtil.ICallBackResult() {
        @Override
        public void resultReturnSuccess(int tag, SingletEntity entity) {
            Integer what = tag;
            String code = entity.getCode();
            String msg = entity.getMsg();
            String info = entity.getInfo();
            // Code "0" means success: the main screen is started and switched to its view index 4
            // when reachable, and this activity closes; any other code sends the user back to the
            // first step of the flow.
            if ("0".equals(code)) {
                toast.showToast("修改成功");
                Intent intent = new Intent(UpdatePayPwdActivity3.this, MainActivity.class);
                startActivity(intent);
                try {
                    getMyApplication().getMain().switchView(4);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                UpdatePayPwdActivity3.this.finish();
            } else {
                toast.showToast("修改失败请重试");
                Intent intent = new Intent(UpdatePayPwdActivity3.this, UpdatePayPwdActivity.class);
                startActivity(intent);
            }

        }

        @Override
        public void resultReturnError(int tag, Response response, Exception e) {
            ShowGetDataError.showNetError(UpdatePayPwdActivity3.this);
        }

        @Override
        public void resultFinally(int tag, String smsg) {
            loadingToast.dismiss();
        }
    };
}
