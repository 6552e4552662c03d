/*
 * Runs the confirm step of setting a payment password: the user re-enters six digits on an
 * on-screen keypad, and the result is compared with the password passed in from the previous step.
 * The keypad grid, the six digit boxes and a watcher on the last box share currentIndex and
 * strPassword. Key clicks fill or clear the boxes in order, and the watcher rebuilds strPassword
 * whenever the sixth box changes. Only on a match is the password posted to the server with the
 * SMS code from step one; a confirmed success marks the password as set and opens the wallet or
 * cart screen.
 */
package so.shanku.yingjia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import aym.util.json.JsonMapOrListJsonMap2JsonUtil;

import com.example.mylibrary.view.httputils.GetDataUtil;
import com.example.mylibrary.view.httputils.SingletEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import net.tsz.afinal.annotation.view.ViewInject;

import okhttp3.Response;

import so.shanku.yingjia.MyActivity;
import so.shanku.yingjia.R;
import so.shanku.yingjia.adapter.PasswordAdapter;
import so.shanku.yingjia.util.getdata.GetDataConfing;
import so.shanku.yingjia.util.getdata.MyUtils;
import so.shanku.yingjia.util.getdata.ParamsConfing;
import so.shanku.yingjia.util.getdata.ShowGetDataError;
import so.shanku.yingjia.view.GridViewNoScroll;

/**
 * 设置完密码
 *
 */
public class SetPayPwdActivity3 extends MyActivity {

    @ViewInject(click = "GoBack", id = R.id.setpaypwd_step3_tv_cancel)
    private TextView tvBack;
    @ViewInject(click = "Finish", id = R.id.setpaypwd_step3_btn_finish)
    private TextView btnFinish;
    /* 支付密码 */
    private String pwd;

    @ViewInject(id = R.id.setpaypwd_step3_gvns, itemClick = "NumItemClick")
    private GridViewNoScroll gvns;
    @ViewInject(id = R.id.setpaypwd_step3_rl)
    private RelativeLayout rlstep3;
    @ViewInject(id = R.id.setpaypwd_step3_tv_msg)
    private TextView tvMsgstep3;
    @ViewInject(id = R.id.setpaypwd_step3_tv_pass1)
    private TextView step3Num1;
    @ViewInject(id = R.id.setpaypwd_step3_tv_pass2)
    private TextView step3Num2;
    @ViewInject(id = R.id.setpaypwd_step3_tv_pass3)
    private TextView step3Num3;
    @ViewInject(id = R.id.setpaypwd_step3_tv_pass4)
    private TextView step3Num4;
    @ViewInject(id = R.id.setpaypwd_step3_tv_pass5)
    private TextView step3Num5;
    @ViewInject(id = R.id.setpaypwd_step3_tv_pass6)
    private TextView step3Num6;

    private TextView tvList[];
    private ArrayList<Map<String, String>> valueList;
    private BaseAdapter adapter;
    private int currentIndex = -1;
    private String strPassword; // 每次确定的密码
    private String code;
    private String intentFlag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setpaypwd3);
        // The first entry arrives as "msg1" and the SMS code as "code"; both are sent unchanged in
        // the final request.
        pwd = getIntent().getStringExtra("msg1");
        code = getIntent().getStringExtra("code");
        if (!TextUtils.isEmpty(getIntent().getStringExtra("msg6"))) {
            intentFlag = getIntent().getStringExtra("msg6");
        }
        setData();
    }

    public void GoBack(View v) {
        finish();
    }

    public void Finish(View v) {
        // strPassword is null until all six boxes are filled, so pressing finish early always
        // reports a mismatch.
        if (pwd.equals(strPassword)) {
            setPassWord();
        } else {
            toast.showToast("两次输入的密码不同...");
        }
    }

    /**
     * 键盘数据
     */
    private void setData() {
        // Box order in this array is the typing order, and both NumItemClick and the watcher index
        // into it.
        tvList = new TextView[6];
        tvList[0] = step3Num1;
        tvList[1] = step3Num2;
        tvList[2] = step3Num3;
        tvList[3] = step3Num4;
        tvList[4] = step3Num5;
        tvList[5] = step3Num6;
        valueList = new ArrayList<Map<String, String>>();
        // Builds the 12 keypad cells in grid order: positions 0 to 8 show 1 to 9, position 9 is
        // blank, position 10 is 0 and position 11 is the "X" backspace key.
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

        adapter = new PasswordAdapter(this, valueList, R.layout.item_gride);
        gvns.setAdapter(adapter);
        setOnFinishInput();
    }

    /**
     * 键盘点击事件
     */
    public void NumItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Digit keys are positions 0 to 8 and position 10. The blank cell at 9 falls to the else
        // branch, where it does nothing.
        if (position < 11 && position != 9) {// 点击0~9按钮
            // currentIndex is the last filled box, or -1 when all boxes are empty. The
            // pre-increment writes the next box, so from -1 the first digit lands in box 0; once
            // box 5 is filled (index 5), further digits are ignored.
            if (currentIndex >= -1 && currentIndex < 5) {
                tvList[++currentIndex].setText(valueList.get(position).get("name"));
            }
        } else {// 点击退格键
            // Backspace clears the last filled box and then steps back; with index 2 it empties
            // box 2 and leaves index 1. At -1 the test fails, so an empty row stays as it is.
            if (position == 11 && currentIndex - 1 >= -1) {
                tvList[currentIndex--].setText("");
            }
        }
    }

    public void setOnFinishInput() {
        // Watching only the sixth box works because digits are entered strictly in order: that box
        // gets text only when all six are filled, and it loses its text on the first backspace.
        tvList[5].addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Length 1 means a digit was written; clearing the box by backspace gives length 0
                // and discards the password.
                if (s.toString().length() == 1) {
                    strPassword = "";
                    for (int i = 0; i < 6; i++) {

                        // Each box holds one digit, so the six reads give a six-character string;
                        // for example, boxes 1,2,3,4,5,6 give "123456".
                        strPassword += tvList[i].getText().toString().trim();

                    }

                } else {
                    strPassword = null;
                }
            }
        });
    }

    /**
     * Returns the confirmed digits, or null while fewer than six boxes are filled.
     */
    public String getStrPassword() {
        return strPassword;
    }

    /**
     * 设置支付密码
     */
    private void setPassWord() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("Params_key", ParamsConfing.typeData);
        String userId = getMyApplication().getUserId_2();
        params.put("userId", userId);
        // The same value goes in both password fields because the match with the re-entered digits
        // was already checked in Finish.
        params.put("PayPassword", pwd);
        params.put("ConfirmPayPassword", pwd);
        params.put("code", code);
        MyUtils.toLo("设置密码的请求");
        GetDataUtil getDataUtil = new GetDataUtil(callBacks);
        // Tag 1 is the only request this screen sends, so the callback does not look at the tag.
        getDataUtil.doPost(GetDataConfing.Action_Settingpwd, ParamsConfing.typeData, params, 1);
    }

    GetDataUtil.ICallBackResult callBacks = new GetDataUtil.ICallBackResult() {

        @Override
        public void resultReturnSuccess(int tag, SingletEntity entity) {
            String code = entity.getCode();
            String msg = entity.getMsg();
            String info = entity.getInfo();
            // A "0" code alone shows the success toast. The flag update, the navigation and finish
            // also need the message to contain "成功", so a "0" reply without it leaves the user on
            // this screen.
            if ("0".equals(code)) {
                toast.showToast("支付密码设置成功！");
                if ("0".equals(code) && msg.contains("成功")) {
                    getMyApplication().setIsSettingPwd(true);// 设置完密码后，设为已设定
                    // With no "msg6" flag, the user goes to the wallet and the main screen is told
                    // to switch to view 4; any exception from that call is printed and ignored, so
                    // navigation still completes. With the flag set, the cart screen opens
                    // instead.
                    if (TextUtils.isEmpty(intentFlag)) {
                        Intent intent = new Intent(SetPayPwdActivity3.this,
                                MyWalletActivity.class);
                        startActivity(intent);

                        try {
                            getMyApplication().getMain().switchView(4);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        Intent intent = new Intent(SetPayPwdActivity3.this,
                                MyShoppingCartTwoActivity.class);
                        startActivity(intent);
                    }
                    finish();
                }
            }
        }

        @Override
        public void resultReturnError(int tag, Response response, Exception entity) {
            ShowGetDataError.showNetError(SetPayPwdActivity3.this);
        }

        @Override
        public void resultFinally(int tag, String smsg) {
            // Runs after success or error alike, closing the loading indicator.
            loadingToast.dismiss();
        }
    };
}
