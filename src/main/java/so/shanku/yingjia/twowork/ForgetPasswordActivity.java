/*
 * Lets a user who forgot their password prove they own a phone number with an SMS code, then opens
 * ResetPasswordActivity. Clicks from the injected views reach onClick, which checks the input and
 * posts either a send-code request or a code-check request through GetDataUtil. Both replies
 * arrive in callBacks and are told apart by the request code given to doPost. A successful send
 * starts a countdown driven by handler messages that keeps the button disabled. A successful check
 * passes the returned UserName and the entered phone onward, then finishes this screen.
 * loadingToast is shown before each request and dismissed in resultFinally.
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

import aym.util.getservicesdata.GetServicesDataQueue;
import aym.util.getservicesdata.GetServicesDataUtil;
import aym.util.json.JsonMap;
import aym.util.json.JsonMapOrListJsonMap2JsonUtil;
import aym.util.json.JsonParseHelper;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.example.mylibrary.view.httputils.GetDataUtil;
import com.example.mylibrary.view.httputils.SingletEntity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

import so.shanku.yingjia.PublicTopActivity;
import so.shanku.yingjia.R;
import so.shanku.yingjia.util.getdata.MyUtils;
import so.shanku.yingjia.util.getdata.ParamsConfing;
import so.shanku.yingjia.util.getdata.ShowGetDataError;

/**
 * 忘记密码：短信验证后进入重置密码
 */
public class ForgetPasswordActivity extends PublicTopActivity {

    private static final int CODE_GET_CODE = 1;
    private static final int CODE_UPDATE_PHONE_NUMBER = 2;
    private static final int CODE_CODE_TO_NEXT = 3;
    /**
     * Request code given to doPost for the send-code call and matched in resultReturnSuccess.
     */
    private static final int CODE_GET_PHONE_MESSAGE = 63;
    /**
     * Request code for the code-check call, matched the same way.
     */
    private static final int CODE_LOGIN_BY_CODE = 6;
    @InjectView(R.id.et_input_phone)
    EditText mEtInputPhone;
    @InjectView(R.id.et_check_code)
    EditText mEtCheckCode;
    @InjectView(R.id.loginbycode_btn_getcode)
    Button mEoginbycodeBtnGetcode;
    @InjectView(R.id.reset_password)
    TextView mResetPassword;
    /**
     * 倒计时时间
     */
    int miao = 60;
    /**
     * Every message, whatever its what value, decrements miao. After a send sets miao to 60, the
     * first message a second later shows 59. The button counts 59 down to 1, and the sixtieth
     * message takes the else branch.
     */
    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            //倒计时减一
            miao--;
            if (miao > 0) {
                //设置文本内容为倒计时时间
                mEoginbycodeBtnGetcode.setText(getString(R.string.wait_again_send_new) + miao + "s" + ")");
                //设置该按钮不可单击
                mEoginbycodeBtnGetcode.setClickable(false);
                // Disabled look and clickability are both restored in the else branch below.
                mEoginbycodeBtnGetcode.setBackgroundResource(R.drawable.shape_verification_code_no);
                // 每隔1000ms给handler发送一条信息
                handler.sendEmptyMessageDelayed(10, 1000);
            } else {
                mEoginbycodeBtnGetcode.setText(getString(R.string.setpaypwd_step1_btn_getcode));
                mEoginbycodeBtnGetcode.setClickable(true);
                mEoginbycodeBtnGetcode.setBackgroundResource(R.drawable.shape_verification_code);
                // Resets the counter so the next countdown starts from 60 again.
                miao = 60;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgetpasswrod);
        setAllTitle(true, R.string.forget_word, false, 0, false, 0, null);
        // Has to follow setContentView, because the injector looks the ids up in this layout.
        ButterKnife.inject(this);
    }

    @Override
    protected void onDestroy() {
        // Drops pending countdown messages so the handler does not update the button after the
        // activity is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @OnClick({R.id.loginbycode_btn_getcode, R.id.reset_password})
    public void onClick(View view) {
        // Dispatches by view id. Both ids are wired to this method by the injector.
        switch (view.getId()) {
            case R.id.loginbycode_btn_getcode:
                getCode();
                break;
            case R.id.reset_password:
                nextStep();
                break;
        }

    }

    /**
     * 发送验证码
     */
    public void getCode() {
        // The phone is trimmed, then checked only for being empty and for being exactly 11
        // characters long. Digits are not checked, so a 12-character entry is rejected but 11
        // letters pass.
        String phoneNumber = mEtInputPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phoneNumber)) {
            toast.showToast("手机号码不能为空！");
            return;
        }
        if (phoneNumber.length() != 11) {
            toast.showToast("请输入11位的手机号！");
            return;
        }
        getCode(phoneNumber);
        // Shown right after the request is posted, before any reply arrives.
        toast.showToast("获取验证码");
    }

    /**
     * 下一步
     */
    public void nextStep() {
        String phoneNumber = mEtInputPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phoneNumber)) {
            toast.showToast("手机号码不能为空！");
            return;
        }
        if (phoneNumber.length() != 11) {
            toast.showToast("请输入11位的手机号！");
            return;
        }
        // The code is only checked for being non-empty. The server decides whether it is right.
        String code = mEtCheckCode.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            toast.showToast("验证码不能为空！");
            return;
        }
        loginByCode(phoneNumber, code);
    }

    /**
     * 获取验证码
     *
     * @param phoneNumber 电话号
     */
    private void getCode(String phoneNumber) {
        loadingToast.show();
        Map<String, Object> params = new HashMap<>();
        // The same ParamsConfing.TypeUserInfo value goes into the params and into doPost.
        params.put("Params_key", ParamsConfing.TypeUserInfo);
        params.put("Phone", phoneNumber);
        MyUtils.toLo("aaaaaaa" + new JsonMapOrListJsonMap2JsonUtil<>().map2Json(params));
        GetDataUtil getDataUtil = new GetDataUtil(callBacks);
        getDataUtil.doPost("/UserWebService.asmx/SendCodeByForgetPassword", ParamsConfing.TypeUserInfo, params, CODE_GET_PHONE_MESSAGE);
    }

    /**
     * 手机验证码登录
     *
     * @param phoneNumber 电话号
     * @param code        验证码
     */
    private void loginByCode(String phoneNumber, String code) {
        loadingToast.show();
        Map<String, Object> params = new HashMap<>();
        params.put("Params_key", ParamsConfing.typeData);
        params.put("Phone", phoneNumber);
        // 日志中不输出验证码
        MyUtils.toLo("验证登录数据" + new JsonMapOrListJsonMap2JsonUtil<>().map2Json(params));
        params.put("Code", code);
        GetDataUtil getDataUtil = new GetDataUtil(callBacks);
        getDataUtil.doPost("/UserWebService.asmx/YanzhengCode", ParamsConfing.typeData, params, CODE_LOGIN_BY_CODE);
    }

    /**
     * Handles replies to both requests, choosing the branch by requestCode.
     */
    GetDataUtil.ICallBackResult callBacks = new GetDataUtil.ICallBackResult() {
        @Override
        public void resultReturnSuccess(int requestCode, SingletEntity resultObj) {
            int tag = requestCode;
            String code = resultObj.getCode();
            String msg = resultObj.getMsg();
            String info = resultObj.getInfo();
            // Only server code "0" is acted on; any other code shows the server message.
            if ("0".equals(code)) {
                if (tag == CODE_GET_PHONE_MESSAGE) {
                    Toast.makeText(ForgetPasswordActivity.this, "验证码已发送", Toast.LENGTH_SHORT).show();
                    // Removing queued messages and resetting miao makes a second send restart the
                    // countdown at 60. Without it, two chains of messages would decrement twice
                    // per second.
                    handler.removeMessages(10);
                    miao = 60;
                    handler.sendEmptyMessageDelayed(10, 1000);
                }
                if (tag == CODE_LOGIN_BY_CODE) {
                    // Info is parsed as a list of JSON maps. An empty list is shown as a network
                    // error, and a non-empty first map counts as a verified code.
                    List<JsonMap<String, Object>> list = JsonParseHelper.getList_JsonMap(resultObj.getInfo());
                    if (list.size()==0){
                        ShowGetDataError.showNetError(ForgetPasswordActivity.this);
                    }else {
                        JsonMap<String, Object> jsonMap = list.get(0);
                        if (jsonMap.size() > 0) {
                            Toast.makeText(ForgetPasswordActivity.this, "登录成功！", Toast.LENGTH_SHORT).show();
                            Intent intent=new Intent(ForgetPasswordActivity.this,ResetPasswordActivity.class);
                          // msg1 carries the server's UserName and msg2 the phone number read
                          // again from the input field.
                          intent.putExtra("msg1",jsonMap.getString("UserName"));
                          intent.putExtra("msg2",mEtInputPhone.getText().toString().trim());
                          startActivity(intent);
                          // Finishing means Back from the reset screen does not return to this
                          // form.
                          finish();
                        } else {
                            toast.showToast("登录失败！请检查用户名或密码。");
                        }
                    }
                }
            } else {
                // Any code other than "0" shows the server's message to the user.
                toast.showToast(msg);
            }
        }

        @Override
        public void resultReturnError(int code, Response response, Exception e) {
            // Transport failures get the generic network error instead of a server message.
            ShowGetDataError.showNetError(ForgetPasswordActivity.this);
        }

        @Override
        public void resultFinally(int foc, String smsg) {
            // Paired with each loadingToast.show() in the request methods.
            loadingToast.dismiss();
        }
    };

    /**
     * Logs the reply info and shows the network error when the queue reports failure. It also
     * dismisses the loading indicator.
     */
    private GetServicesDataUtil.IGetServicesDataCallBack callBack = new GetServicesDataUtil.IGetServicesDataCallBack() {
        @Override
        public void onLoaded(GetServicesDataQueue sqe) {
            MyUtils.toLo("短信验证的" + sqe.getInfo());
            if (sqe.isOk()) {
                if (ShowGetDataError.isOkAndCodeIsNot1(ForgetPasswordActivity.this, sqe.getInfo())) {
                }
            } else {
                ShowGetDataError.showNetError(ForgetPasswordActivity.this);
            }
            loadingToast.dismiss();
        }
    };
}
