/*
 * Verifies a phone number with an SMS code and then signs in using parameters kept on the
 * application. The code button calls getSetPhoneCode, and a "0" reply starts a 60-second countdown
 * driven by handler that relabels and disables the button. The reset_password view calls GoLogin,
 * which checks both inputs and sends them with threadParams to the WeiXinLogin service. A "0"
 * reply stores the returned user on MyApplication and opens MainActivity. If the stored user name
 * is the text "null", the screen restarts itself instead.
 */
package so.shanku.yingjia.twowork;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import aym.util.json.JsonMap;
import aym.util.json.JsonMapOrListJsonMap2JsonUtil;
import aym.util.json.JsonParseHelper;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.example.mylibrary.view.httputils.GetDataUtil;
import com.example.mylibrary.view.httputils.SingletEntity;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

import so.shanku.yingjia.MainActivity;
import so.shanku.yingjia.MyApplication;
import so.shanku.yingjia.PublicTopActivity;
import so.shanku.yingjia.R;
import so.shanku.yingjia.util.getdata.GetDataConfing;
import so.shanku.yingjia.util.getdata.MyUtils;
import so.shanku.yingjia.util.getdata.ParamsConfing;
import so.shanku.yingjia.util.getdata.ShowGetDataError;

/**
 * 绑定手机，首先获取验证码，然后校验
 * 验证用户登录数据
 * 完成跳转到MainActivity
 */
public class BindPhoneActivity extends PublicTopActivity {

    @InjectView(R.id.et_input_phone)
    EditText mEtInputPhone;
    @InjectView(R.id.et_check_code)
    EditText mEtCheckCode;
    @InjectView(R.id.loginbycode_btn_getcode)
    Button mLoginbycodeBtnGetcode;
    @InjectView(R.id.reset_password)
    TextView mResetPassword;

    /**
     * Seconds left in the countdown. It is 60 before the first tick and is set back to 60 when a
     * countdown ends.
     */
    int miao = 60;
    /**
     * Each message with what 10 takes one second off and, while time remains, schedules the next
     * one 1000 ms later. The first tick after a code request shows 59. The 60th tick brings miao
     * to 0, which restores the button's text, click state and background, resets miao to 60 and
     * sends no further message.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            miao = miao - 1;
            if (miao > 0) {
                mLoginbycodeBtnGetcode.setText(getString(R.string.wait_again_send_new) + miao + "s)");
                mLoginbycodeBtnGetcode.setClickable(false);
                mLoginbycodeBtnGetcode.setBackgroundResource(R.drawable.shape_verification_code_no);
                handler.sendEmptyMessageDelayed(10, 1000);
            } else {
                mLoginbycodeBtnGetcode.setText(getString(R.string.setpaypwd_step1_btn_getcode));
                mLoginbycodeBtnGetcode.setClickable(true);
                mLoginbycodeBtnGetcode.setBackgroundResource(R.drawable.shape_verification_code);
                miao = 60;
            }
        }
    };
    /**
     * Tag for the login request sent by otherLogin.
     */
    int What_getotherInfo = 11;
    GetDataUtil.ICallBackResult callBacks = new GetDataUtil.ICallBackResult() {
        @Override
        public void resultReturnSuccess(int tag, SingletEntity entity) {
            String code = entity.getCode();
            entity.getMsg();
            entity.getInfo();
            // Replies whose code is not "0" show nothing here.
            if ("0".equals(code)) {
                // info is parsed as a list for every tag, but only the login branch reads it, and
                // only its first entry.
                List<JsonMap<String, Object>> data = JsonParseHelper.getList_JsonMap(entity.getInfo());
                if (tag == What_getotherInfo) {
                    MyUtils.toLo("第三方登录的数据" + entity.getInfo());
                    // An empty list or an empty first map leaves the stored user unchanged and
                    // keeps the screen open.
                    if (data.size() > 0) {
                        JsonMap<String, Object> info1 = data.get(0);
                        if (info1.size() > 0) {
                            MyApplication application = (MyApplication) getApplication();
                            application.setUserId(info1.getString("Id"));
                            application.setUserName(info1.getString("UserName"));
                            application.setUserNumber(info1.getString("Phone"));
                            application.setUserPhoto(info1.getString("Photo"));
                            application.setUserTotalPoint(info1.getString("TotalPoint"));
                            application.setUserSex(info1.getString("Sex"));
                            application.setUserBirthday(info1.getString("StrBirthday"));
                            // Logs a "register" analytics event on each login reply that carries a
                            // user.
                            MobclickAgent.onEvent(BindPhoneActivity.this, "register");
                            application.setUserInviteInfo(info1.getStringNoNull("UserInvite"));
                            // This compares the name the application now holds, which was set from
                            // UserName just above. For the literal text "null", a new
                            // BindPhoneActivity replaces this one, and threadParams is left in
                            // place.
                            if ("null".equals(application.getUserName())) {
                                Intent intent = new Intent(BindPhoneActivity.this, BindPhoneActivity.class);
                                startActivity(intent);
                                finish();
                                return;
                            }
                            // threadParams is cleared only on this path, because the "null" branch
                            // above returns before reaching it.
                            getMyApplication().threadParams = null;
                            toast.showToast("登录成功！");
                            Intent intent = new Intent(BindPhoneActivity.this, MainActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    }
                } else if (tag == CODE_TO_BIND_PHONE) {
                    // Removing any pending tick before scheduling keeps a single tick per second
                    // when codes are requested again. miao is not reset here, so a repeat request
                    // mid-countdown continues from the current value.
                    handler.removeMessages(10);
                    handler.sendEmptyMessageDelayed(10, 1000);
                }
            }
        }

        @Override
        public void resultReturnError(int tag, Response response, Exception e) {
            ShowGetDataError.showNetError(BindPhoneActivity.this);
        }

        @Override
        public void resultFinally(int tag, String smsg) {
            loadingToast.dismiss();
        }
    };
    /**
     * Although declared after callBacks, this instance field is assigned during construction,
     * before any request can call back.
     */
    int CODE_TO_BIND_PHONE = 56;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_phone);
        ButterKnife.inject(this);
        setAllTitle(true, R.string.bind_phone, false, 0, false, 0, null);
    }

    @Override
    protected void onDestroy() {
        // Drops pending ticks so the handler does not touch the button after the activity is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * 获取验证码进行，验证！
     */
    public void GetCode() {
        // Only emptiness is checked, so any non-empty trimmed text is sent as the phone number.
        String phoneNumber = mEtInputPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phoneNumber)) {
            Toast.makeText(this, "输入的手机号不能为空", Toast.LENGTH_SHORT).show();
        } else {
            getSetPhoneCode(phoneNumber);
        }
    }

    private void otherLogin(String phoneNumber, String code) {
        loadingToast.show();
        // This is the application's own map, not a copy, and put is called on it directly. It must
        // already be non-null here, and the phone and code keys stay in it afterwards.
        Map<String, Object> params = getMyApplication().threadParams;
        params.put("phone", phoneNumber);
        params.put("code", code);
        GetDataUtil getDataUtil = new GetDataUtil(callBacks);
        // The reply arrives under What_getotherInfo, where the user data is stored.
        getDataUtil.doPost("/UserWebService.asmx/WeiXinLogin", ParamsConfing.typeData, params, What_getotherInfo);
    }

    /**
     * 获取验证码
     *
     * @param phoneNumber
     */
    private void getSetPhoneCode(String phoneNumber) {
        loadingToast.show();
        Map<String, Object> params = new HashMap<>();
        params.put("Params_key", "userInfo");
        params.put("Phone", phoneNumber);
        params.put("smsKey", "");
        params.put("userName", getMyApplication().getUserName());
        // Logs the request parameters as JSON before sending.
        MyUtils.toLo("绑定手机号码的验证" + new JsonMapOrListJsonMap2JsonUtil<>().map2Json(params));
        GetDataUtil getDataUtil = new GetDataUtil(callBacks);
        // A "0" reply under CODE_TO_BIND_PHONE starts the countdown in handler.
        getDataUtil.doPost(GetDataConfing.Action_setPhone_getCode, "userInfo", params, CODE_TO_BIND_PHONE);
    }

    public void GoLogin() {
        String phoneNumber = mEtInputPhone.getText().toString().trim();
        // The phone is checked first, then the code; an empty field gets its own toast and no
        // request is sent.
        if (TextUtils.isEmpty(phoneNumber)) {
            Toast.makeText(this, "输入的手机号不能为空", Toast.LENGTH_SHORT).show();
        } else {
            String code = mEtCheckCode.getText().toString().trim();
            if (TextUtils.isEmpty(code)) {
                Toast.makeText(this, "验证码不能为空", Toast.LENGTH_SHORT).show();
            } else {
                otherLogin(phoneNumber, code);
            }
        }
    }

    public void GoBack(View v) {
        finish();
    }

    /**
     * One handler splits the two ids between requesting a code and submitting the login.
     */
    @OnClick({R.id.loginbycode_btn_getcode, R.id.reset_password})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.loginbycode_btn_getcode:
                GetCode();
                break;
            case R.id.reset_password:
                GoLogin();
                break;
        }
    }
}
