/*
 * Binds a phone number to an account during third-party login. The user types a phone number and
 * requests an SMS code for it, then submits phone and code together with the third-party
 * parameters kept on the application object. Both requests share one GetDataUtil callback and are
 * told apart by their tags: 12 for the code request and 11 for the login. A good login reply
 * copies the user profile into the application object and opens the main screen, or opens this
 * screen again when the stored phone comes back as the text "null". A good code reply starts a
 * 60-second countdown on the code button.
 */
package so.shanku.yingjia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import aym.util.getservicesdata.GetServicesDataQueue;
import aym.util.getservicesdata.GetServicesDataUtil;
import aym.util.json.JsonMap;
import aym.util.json.JsonMapOrListJsonMap2JsonUtil;
import aym.util.json.JsonParseHelper;

import com.example.mylibrary.view.httputils.GetDataUtil;
import com.example.mylibrary.view.httputils.SingletEntity;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.annotation.view.ViewInject;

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
 * 第三方登录 绑定手机
 */
public class SetPhoneActivity extends PublicTopActivity {
    @ViewInject(click = "GoBack", id = R.id.loginbycode_iv_back)
    private ImageView ivBack;
    // 登录的验证码
    @ViewInject(click = "GetCode", id = R.id.loginbycode_btn_getcode)
    private Button btnGetCode;
    @ViewInject(click = "GoLogin", id = R.id.loginbycode_btn_submit)
    private Button btnLogin;
    @ViewInject(id = R.id.loginbycode_et_phone)
    private EditText etPhone;
    @ViewInject(id = R.id.loginbycode_et_code)
    private EditText etCode;
    /**
     * The tags are non-final instance fields rather than constants, so the callback cannot use
     * them as switch case labels and compares them with if instead.
     */
    private int What_getotherInfo = 11;
    private int CODE_TO_BIND_PHONE = 12;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_phone);
    }

    @Override
    protected void onDestroy() {
        // Removes pending countdown ticks so none run against this screen's button after it is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }


    public void GetCode(View v) {
        // Only emptiness is checked; the format of the number is left to the server.
        String phone = etPhone.getText().toString().trim();
        if (!TextUtils.isEmpty(phone)) {
            getSetPhoneCode(phone);
        } else {
            Toast.makeText(this, "输入的手机号不能为空", Toast.LENGTH_SHORT).show();
        }

    }

    // 带上手机号和验证码进行第三方登录
    private void otherLogin(String phone, String code) {
        // Writes phone and code into the shared map held by the application object itself, not a
        // copy. These entries stay in that map until it is cleared after a login that reaches the
        // main screen.
        Map<String, Object> params = getMyApplication().threadParams;
        params.put("phone", phone);
        params.put("code", code);
        MyUtils.toLo("ccccccccccccccccc" + new JsonMapOrListJsonMap2JsonUtil().map2Json(params));
        GetDataUtil getDataUtil = new GetDataUtil(callBacks);
        getDataUtil.doPost("/UserWebService.asmx/WeiXinLogin",
                ParamsConfing.typeData, params, What_getotherInfo);
    }

    /**
     * 修改手机号获取验证码
     *
     * @param phone
     */
    private void getSetPhoneCode(String phone) {
        // Shown before the request and dismissed in resultFinally, or earlier when the number is
        // reported as already in use.
        loadingToast.show();
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("Params_key", "userInfo");
        params.put("Phone", phone);
        // smsKey is sent as an empty string, and the user name is taken from the application
        // object.
        params.put("smsKey", "");
        params.put("userName", getMyApplication().getUserName());
        MyUtils.toLo("绑定手机号码的验证" + new JsonMapOrListJsonMap2JsonUtil().map2Json(params));
        GetDataUtil getDataUtil = new GetDataUtil(callBacks);
        getDataUtil.doPost(GetDataConfing.Action_setPhone_getCode, "userInfo", params,
                CODE_TO_BIND_PHONE);
    }

    public void GoLogin(View v) {
        // Phone is checked before code, so with both fields empty the user sees the phone message.
        String phone = etPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone) == false) {
            String code = etCode.getText().toString().trim();
            if (TextUtils.isEmpty(code) == false) {
                otherLogin(phone, code);
            } else {
                Toast.makeText(this, "验证码不能为空", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, "输入的手机号不能为空", Toast.LENGTH_SHORT).show();
        }

    }

    public void GoBack(View v) {
        finish();
    }


    GetDataUtil.ICallBackResult callBacks = new GetDataUtil.ICallBackResult() {

        @Override
        public void resultReturnSuccess(int tag, SingletEntity entity) {
            Integer what = tag;
            String code = entity.getCode();
            String msg = entity.getMsg();
            String info = entity.getInfo();
            // A code other than "0" becomes 100, whose case does nothing; a "0" reply reaches
            // default, where the tag picks the branch.
            switch ("0".equals(code) ? what : 100) {
                case 100:

                    break;
                default:
                    if (what == What_getotherInfo) {
                        MyUtils.toLo("第三方登录的数据" + entity.getInfo());
                        List<JsonMap<String, Object>> jsons = JsonParseHelper
                                .getList_JsonMap(entity.getInfo());
                        // The info string is parsed as a JSON list and only its first object is
                        // used. An empty list or an empty first object leaves state untouched and
                        // the screen open.
                        if (jsons.size() > 0) {
                            JsonMap<String, Object> str = jsons.get(0);
                            if (str.size() > 0) {
                                final MyApplication myApp = (MyApplication) getApplication();
                                myApp.setUserId(str.getString("Id"));
                                myApp.setUserName(str.getString("UserName"));
                                myApp.setUserNumber(str.getString("Phone"));
                                myApp.setUserPhoto(str.getString("Photo"));
                                myApp.setUserTotalPoint(str.getString("TotalPoint"));
                                myApp.setUserSex(str.getString("Sex"));
                                myApp.setUserBirthday(str.getString("StrBirthday"));
                                // 登陆成功之后，友盟统计加一个参数
                                MobclickAgent.onEvent(SetPhoneActivity.this, "register");
                                myApp.setUserInviteInfo(str.getStringNoNull("UserInvite"));
                                // 没有绑定手机界面
                                if ("null".equals(myApp.getUserNumber())) {
                                    // Reached when the stored user number is the literal text
                                    // "null"; this screen is opened again rather than the main
                                    // screen, and the third-party parameters are kept for the next
                                    // try.
                                    Intent intent = new Intent(SetPhoneActivity.this,
                                            SetPhoneActivity.class);
                                    startActivity(intent);
                                } else {
                                    // Reaching the main screen clears the third-party parameters,
                                    // so a later third-party login has to put a fresh map in place
                                    // before otherLogin runs.
                                    Intent intent = new Intent(SetPhoneActivity.this, MainActivity.class);
                                    startActivity(intent);
                                    // 清空第三方登陆的参数
                                    getMyApplication().threadParams = null;
                                }

                                // Both paths show the success toast and finish this instance, so
                                // when the phone is missing, the fresh copy replaces this one on
                                // the back stack.
                                toast.showToast("登录成功！");
                                finish();
                            }
                        }

                    } else if (what == CODE_TO_BIND_PHONE) {
                        // 修改手机号获取验证码
                        MyUtils.toLo("验证码的数据" + entity.getInfo());
                        // The info text is checked for "已被使用" (already in use) first. Only when
                        // that is absent does an "ok" message start the countdown, so a number
                        // already in use never disables the button.
                        if (entity.getInfo().contains("已被使用")) {
                            toast.showToast("手机号码已被使用");
                            loadingToast.dismiss();
                        } else if (msg.contains("ok")) {
                            // Removing queued ticks first stops a repeated successful request from
                            // running two countdowns together.
                            handler.removeMessages(10);
                            handler.sendEmptyMessageDelayed(10, 1000);
                        }
                    }
                    break;
            }
        }

        @Override
        public void resultReturnError(int tag, Response response, Exception entity) {
            ShowGetDataError.showNetError(SetPhoneActivity.this);
        }

        @Override
        public void resultFinally(int tag, String smsg) {
            loadingToast.dismiss();
        }
    };

    /**
     * Seconds left before another code can be requested. The first tick, one second after a good
     * reply, shows 59; after 60 ticks the button text and clickability are restored and the count
     * resets to 60.
     */
    int miao = 60;
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            miao--;
            if (miao > 0) {
                btnGetCode.setText(miao + getString(R.string.wait_again_send));
                btnGetCode.setClickable(false);
                sendEmptyMessageDelayed(10, 1000);
            } else {
                btnGetCode.setText(getString(R.string.setpaypwd_step1_btn_getcode));
                btnGetCode.setClickable(true);
                miao = 60;
            }
        }

    };

    /**
     * 异常处理
     */
    private GetServicesDataUtil.IGetServicesDataCallBack callBack = new GetServicesDataUtil.IGetServicesDataCallBack() {
        // Reports a network error when the queued request did not succeed, and dismisses the
        // loading indicator in every case.
        @Override
        public void onLoaded(GetServicesDataQueue entity) {
            if (entity.isOk() == false) {
                ShowGetDataError.showNetError(SetPhoneActivity.this);
            }
            loadingToast.dismiss();
        }
    };

}
