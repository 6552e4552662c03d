/*
 * Lets the logged-in user change their bound phone number in two steps, shown as two panels of one
 * screen. Step one sends the typed user name and password to a login-check service. It moves to
 * step two only when the returned user name equals the one the application holds. Step two
 * requests an SMS code for the new number, which starts a 60-second countdown on the code button,
 * then submits the number and code to the modify-phone service. All three requests share one
 * callback object and are told apart by the integer tag passed to doPost.
 */
package so.shanku.yingjia.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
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
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.tsz.afinal.annotation.view.ViewInject;

import okhttp3.Response;

import so.shanku.yingjia.MyApplication;
import so.shanku.yingjia.PublicTopActivity;
import so.shanku.yingjia.R;
import so.shanku.yingjia.util.getdata.MyUtils;
import so.shanku.yingjia.util.getdata.ParamsConfing;
import so.shanku.yingjia.util.getdata.ShowGetDataError;

public class UpdatePhoneActivity extends PublicTopActivity {
    @ViewInject(id = R.id.updatephone_ll_step1)
    private LinearLayout llStep1;
    @ViewInject(id = R.id.updatephone_et_usename)
    private EditText etUsername;
    @ViewInject(id = R.id.updatephone_et_password)
    private EditText etPassWord;

    @ViewInject(id = R.id.updatephone_ll_step2)
    private LinearLayout llStep2;
    @ViewInject(id = R.id.updatephone_et_phone_value)
    private TextView etPhoneValue;
    @ViewInject(id = R.id.updatephone_et_code)
    private EditText etCode;

    /**
     * Its click handler is getCode(View), which validates the new number before calling the
     * private getCode(String).
     */
    @ViewInject(id = R.id.updatephone_btn_getcode, click = "getCode")
    private Button btnGetCode;// 获取验证码
    @ViewInject(id = R.id.updatephone_tv_step1)
    private TextView tvStep1;
    @ViewInject(id = R.id.updatephone_tv_step2)
    private TextView tvStep2;
    @ViewInject(id = R.id.updatephone_btn_subment, click = "goSubmit")
    private TextView btnNext;
    @ViewInject(id = R.id.updatephone_btn_to_next, click = "nextStep")
    private TextView btnSubmit;

    /**
     * Request tags passed to doPost and checked in resultReturnSuccess to tell which reply
     * arrived.
     */
    private static final int CODE_GET_CODE = 1;
    private static final int CODE_TO_NEXT_CHECK = 2;
    private static final int CODE_UPDATE_PHONE_NUMBER = 3;
    // 校验用户和密码
    private static final int CODE_TO_LOGIN = 4;

    // 设置延时
    int miao = 60;
    /**
     * Each message with what 10 is one countdown tick: miao is decremented, and while it stays
     * above zero the button shows the remaining seconds, remains unclickable and queues the next
     * tick one second later. The first tick after a send shows 59; the tick that brings miao to 0
     * restores the label, background and clickability and resets miao to 60.
     */
    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            miao--;
            if (miao > 0) {
                btnGetCode.setText(getString(R.string.wait_again_send_new) + miao + "s)");
                btnGetCode.setClickable(false);// 不可点击
                btnGetCode.setBackgroundResource(R.drawable.shape_verification_code_no);// 圆角框
                handler.sendEmptyMessageDelayed(10, 1000);
            } else {
                btnGetCode.setText(getString(R.string.setpaypwd_step1_btn_getcode));
                btnGetCode.setClickable(true);
                btnGetCode.setBackgroundResource(R.drawable.shape_verification_code);// 圆角框
                miao = 60;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_updatephone);
        setAllTitle(true, R.string.activity_updatephone_title, false, 0, false, 0, null);

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Drops queued countdown ticks so none runs after the activity is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /*
     * 获取验证码
     */
    public void getCode(View v) {
        String phoneNumber = etPhoneValue.getText().toString().trim();// 输入框的信息
        if (TextUtils.isEmpty(phoneNumber)) {// 判断手机号能否为空
            toast.showToast("新的手机号不能为空");
        } else {
            // Only the length is checked here; the characters themselves are not checked on the
            // client.
            if (phoneNumber.length() != 11) {
                toast.showToast("请输入11位的手机号");
            } else {
                getCode(phoneNumber);
            }
        }
    }

    /**
     * <br/>
     * 校验用户名和密码，通过后进入第二步
     */
    public void nextStep(View v) {
        String phoneNumber = etUsername.getText().toString().trim();// 输入框的信息
        String pwd = etPassWord.getText().toString().trim();
        if (TextUtils.isEmpty(phoneNumber) || TextUtils.isEmpty(pwd)) {
            toast.showToast("请输入用户名或密码！");
        } else {
            // The user name must be all digits, 6 to 16 long, before any request is made.
            boolean numeric = isNumeric(phoneNumber);
            if (!numeric) {
                toast.showToast("请输入正确的用户名！");
            } else {
                loginService(phoneNumber, pwd);
            }
        }

    }

    /**
     * <br/>
     * 判断是否是只有数字组成的字符串。6-16位。
     *
     * @param username
     * @return 是否符合
     */
    public boolean isNumeric(String username) {
        // matches() requires the whole string to fit, so "12345" (five digits) and "123456a" both
        // fail while "123456" passes.
        Pattern pattern = Pattern.compile("\\d{6,16}");
        Matcher isNum = pattern.matcher(username);
        return isNum.matches();
    }

    private void loginService(String username, String pwd) {
        loadingToast.show();

        Map<String, Object> params = new HashMap<>();
        params.put("Params_key", ParamsConfing.typeData);
        params.put(ParamsConfing.usename, username);
        params.put(ParamsConfing.passwrod, pwd);

        // 日志中不输出密码
        Map<String, Object> logParams = new HashMap<>(params);
        logParams.remove(ParamsConfing.passwrod);
        String json = new JsonMapOrListJsonMap2JsonUtil<>().map2Json(logParams);
        MyUtils.toLo("aaaaaaa" + json);
        GetDataUtil getDataUtil = new GetDataUtil(callBacks);
        // Tag CODE_TO_LOGIN routes the reply to the credential check in the callback.
        getDataUtil.doPost("/UserWebService.asmx/CheckLogin", ParamsConfing.typeData, params, CODE_TO_LOGIN);
    }

    /*
     * 进入下一步
     */
    public void goSubmit(View v) {
        // Applies the same number checks as getCode(View) and additionally requires a non-empty
        // code before submitting.
        String phoneNumber = etPhoneValue.getText().toString().trim();// 输入框的信息
        if (TextUtils.isEmpty(phoneNumber)) {// 判断手机号能否为空
            toast.showToast("新的手机号不能为空");
        } else {
            if (phoneNumber.length() != 11) {
                toast.showToast("请输入11位的手机号");
            } else {
                String code = etCode.getText().toString().trim();
                if (TextUtils.isEmpty(code)) {
                    toast.showToast("验证码不能为空！");
                } else {
                    toUpdate(phoneNumber, code);
                }
            }
        }

    }

    /**
     * <br/>
     * 获取验证码
     *
     * @param phoneNumber 输入框的手机号
     */
    private void getCode(String phoneNumber) {
        loadingToast.show();

        Map<String, Object> params = new HashMap<>();
        // Unlike the login check, the SMS and modify requests use the TypeUserInfo key and also
        // send the current user name held by the application.
        params.put("Params_key", ParamsConfing.TypeUserInfo);

        params.put("Phone", phoneNumber);
        params.put("smsKey", "Phone");
        params.put(ParamsConfing.userNames, getMyApplication().getUserName());

        String json = new JsonMapOrListJsonMap2JsonUtil().map2Json(params);
        MyUtils.toLo("aaaaaaa" + json);
        GetDataUtil getDataUtil = new GetDataUtil(callBacks);
        getDataUtil.doPost("/UserWebService.asmx/SendMessage", ParamsConfing.TypeUserInfo, params, CODE_GET_CODE);

    }

    /**
     * <br/>
     * 下一步。提交输入的信息
     *
     * @param phoneNumber     输入框的手机号
     * @param code            输入框的验证码
     */

    private void toUpdate(String phoneNumber, String code) {
        loadingToast.show();

        Map<String, Object> params = new HashMap<>();
        params.put("Params_key", ParamsConfing.TypeUserInfo);

        params.put("Phone", phoneNumber);
        params.put("Code", code);
        params.put(ParamsConfing.userNames, getMyApplication().getUserName());

        String json = new JsonMapOrListJsonMap2JsonUtil().map2Json(params);
        MyUtils.toLo("下一步数据"+ json);
        GetDataUtil getDataUtil = new GetDataUtil(callBacks);
        // The CODE_TO_NEXT_CHECK tag makes a successful reply close this screen.
        getDataUtil.doPost("/UserWebService.asmx/ModifyPhone", ParamsConfing.TypeUserInfo, params, CODE_TO_NEXT_CHECK);
    }

    GetDataUtil.ICallBackResult callBacks = new GetDataUtil.ICallBackResult() {

        @Override
        public void resultReturnSuccess(int tag, SingletEntity entity) {
            Integer what = tag;
            String code = entity.getCode();
            String msg = entity.getMsg();
            String info = entity.getInfo();
            // A code other than "0" shows the server message; resultFinally then dismisses the
            // loading toast.
            if ("0".equals(code)) {

                if (what == CODE_GET_CODE) {
                    Toast.makeText(UpdatePhoneActivity.this, "验证码已发送", Toast.LENGTH_SHORT).show();
                    // Removing pending ticks before queueing the first one keeps a repeated
                    // successful send from running two countdown chains that would each decrement
                    // miao.
                    handler.removeMessages(10);
                    handler.sendEmptyMessageDelayed(10, 1000);
                }
                if (what == CODE_TO_NEXT_CHECK) {

                    Toast.makeText(UpdatePhoneActivity.this, "修改成功！", Toast.LENGTH_SHORT).show();
                    UpdatePhoneActivity.this.finish();
                }
                if (what == CODE_TO_LOGIN) {

                    // info is parsed as a JSON list; an empty list is reported as a network error
                    // and an empty first object as wrong credentials.
                    List<JsonMap<String, Object>> data = JsonParseHelper.getList_JsonMap(info);// 解析
                    if (data.size() == 0) {
                        ShowGetDataError.showNetError(UpdatePhoneActivity.this);// 返回值为0

                    } else {
                        JsonMap<String, Object> jsonMap = data.get(0);

                        // 登录成功
                        if (jsonMap.size() > 0) {
                            MyApplication myApplication = (MyApplication) getApplication();
                            String userName = jsonMap.getString("UserName");
                            // Step two is shown only when the verified account is the one already
                            // logged in; otherwise the panels stay on step one.
                            if (myApplication.getUserName().equals(userName)) {

                                // Highlights the step-two label and swaps the panels, which is
                                // what exposes the new-number and code fields.
                                tvStep1.setTextColor(getResources().getColor(R.color.TextColorGray1));
                                tvStep2.setTextColor(getResources().getColor(R.color.app_main_color));
                                llStep1.setVisibility(View.GONE);
                                llStep2.setVisibility(View.VISIBLE);

                                toast.showToast("登录成功！");

                            } else {
                                toast.showToast("登录的用户和现在的用户不一致！");
                                loadingToast.dismiss();
                            }

                        } else {
                            toast.showToast("登录失败！请检查用户名或密码。");
                        }
                    }
                }
            } else {
                toast.showToast(msg);
            }

        }

        @Override
        public void resultReturnError(int tag, Response response, Exception e) {
            // A network failure on any of the three requests shows the same generic error.
            ShowGetDataError.showNetError(UpdatePhoneActivity.this);
        }

        @Override
        public void resultFinally(int tag, String smsg) {
            loadingToast.dismiss();
        }
    };
}
