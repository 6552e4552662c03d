/*
 * Runs the first step of the payment-password flow. The user requests an SMS code for the phone
 * number stored on the application object, then submits that code for a server check. Both
 * requests go through GetDataUtil with one shared callback object, and the callback tells them
 * apart by the integer tag passed to doPost. A successful code request shows a masked phone
 * message and starts a 60-second button countdown driven by the handler. A successful check opens
 * either the update screen or step two, carrying the entered code and the optional "msg6" flag
 * forward.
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
import android.widget.TextView;
import android.widget.Toast;

import aym.util.json.JsonMapOrListJsonMap2JsonUtil;

import com.example.mylibrary.view.httputils.GetDataUtil;
import com.example.mylibrary.view.httputils.SingletEntity;

import java.util.HashMap;
import java.util.Map;

import net.tsz.afinal.annotation.view.ViewInject;

import okhttp3.Response;

import so.shanku.yingjia.PublicTopActivity;
import so.shanku.yingjia.R;
import so.shanku.yingjia.util.getdata.GetDataConfing;
import so.shanku.yingjia.util.getdata.MyUtils;
import so.shanku.yingjia.util.getdata.ParamsConfing;
import so.shanku.yingjia.util.getdata.ShowGetDataError;

public class SetPayPwdActivity1 extends PublicTopActivity {

    @ViewInject(click = "GetCode", id = R.id.setpaypwd_step1_btn_getcode)
    private Button btnGetCode;
    @ViewInject(id = R.id.setpaypwd_step1_et_code)
    private EditText etCode;
    @ViewInject(click = "NextStep", id = R.id.setpaypwd_step1_btn_next)
    private TextView btnNextStep;
    @ViewInject(id = R.id.setpaypwd_step1_tv_msg)
    private TextView tvmessage;
    // 免费获取短信验证码
    private static final int CODE_GET_CODE = 1;
    // 验证短信验证码
    private static final int CODE_CHECK_CODE = 2;
    /**
     * Read from the "issetting" extra, defaulting to false; it chooses which screen follows a
     * successful code check.
     */
    private boolean issetting;
    /**
     * Stays null unless the launching intent carries a non-empty "msg6" extra; it is only
     * forwarded to step two and is never read here.
     */
    private String intentFlag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setpaypwd1);
        setAllTitle(true, R.string.setpaypwd_step1_tv_title, false, 0, false, 0, null);
        tvmessage.setVisibility(View.GONE);
        issetting = getIntent().getBooleanExtra("issetting", false);
        if (!TextUtils.isEmpty(getIntent().getStringExtra("msg6"))) {
            intentFlag = getIntent().getStringExtra("msg6");
        }
    }

    @Override
    protected void onDestroy() {
        // Drops every pending countdown message before the activity goes away, so no tick touches
        // the button of a destroyed screen.
        hanlder.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    public void GetCode(View v) {
        getCodeMessage();
    }

    /**
     * Empty or whitespace-only input is rejected locally with a toast, and nothing is sent to the
     * server in that case.
     */
    public void NextStep(View v) {
        String code = etCode.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            Toast.makeText(this, "验证码不能为空", Toast.LENGTH_SHORT).show();
        } else {
            getCodeAndroidCode(code);
        }
    }

    /**
     * 验证短信验证码是否正确
     */
    private String code = "";

    /**
     * Keeps the code in the field so that the success callback, which runs later, can hand the
     * exact checked value to step two.
     */
    private void getCodeAndroidCode(String code) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("Params_key", ParamsConfing.typeData);
        this.code = code;
        String phone = getMyApplication().getUserNumber();
        String userId = getMyApplication().getUserId_2();
        params.put("userId", userId);
        params.put("code", code);
        MyUtils.toLo("修改密码的下一步" + new JsonMapOrListJsonMap2JsonUtil().map2Json(params));
        GetDataUtil getDataUtil = new GetDataUtil(callBacks);
        getDataUtil.doPost(GetDataConfing.Action_checkCode, ParamsConfing.typeData, params, CODE_CHECK_CODE);
    }

    /**
     * 获取短信验证码
     */
    private void getCodeMessage() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("Params_key", ParamsConfing.typeData);
        String phone = getMyApplication().getUserNumber();
        params.put("phone", phone);
        MyUtils.toLo("设置密码和忘记密码的修改" + new JsonMapOrListJsonMap2JsonUtil().map2Json(params));
        GetDataUtil getDataUtil = new GetDataUtil(callBacks);
        getDataUtil.doPost(GetDataConfing.Action_GetCodeByPhone, ParamsConfing.typeData, params, CODE_GET_CODE);
    }

    /**
     * Seconds left in the resend countdown. Each handler tick subtracts one before testing, so the
     * first visible value is 59. After 60 ticks the button is re-enabled and the value is reset to
     * 60 for the next run.
     */
    int miao = 60;
    Handler hanlder = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            miao--;
            if (miao > 0) {
                // While time remains, the button stays disabled and the handler re-posts itself
                // one second later; the first disable happens on the first tick, one second after
                // the code request succeeded.
                btnGetCode.setText(getString(R.string.wait_again_send_new) + miao + "s)");
                sendEmptyMessageDelayed(10, 1000);
                btnGetCode.setClickable(false);
                btnGetCode.setBackgroundResource(R.drawable.shape_verification_code_no);
            } else {
                btnGetCode.setText(getString(R.string.setpaypwd_step1_btn_getcode));
                btnGetCode.setClickable(true);
                btnGetCode.setBackgroundResource(R.drawable.shape_verification_code);
                miao = 60;
            }
        }
    };

    GetDataUtil.ICallBackResult callBacks = new GetDataUtil.ICallBackResult() {

        @Override
        public void resultReturnSuccess(int tag, SingletEntity entity) {
            Integer what = (Integer) tag;
            String code = entity.getCode();
            String msg = entity.getMsg();
            String info = entity.getInfo();
            // Any server code other than "0" maps to 100, which matches neither case, so a
            // rejected request shows nothing here; a "0" reply dispatches on the tag given to
            // doPost.
            switch ("0".equals(code) ? what : 100) {
                case CODE_GET_CODE:
                    tvmessage.setVisibility(View.VISIBLE);
                    String phone = getMyApplication().getUserNumber();
                    // Takes the characters at indices 3 to 7, so an 11-digit number reads 3
                    // digits, ****, then the last 3. replaceAll treats those five digits as a
                    // pattern and replaces every place they occur.
                    String newPhone = phone.substring(3, 8);
                    // 替换手机号码
                    String newPhoneReplace = phone.replaceAll(newPhone, "****");
                    tvmessage.setText("设置密码需要短信确认，验证码已经发送至手机" + newPhoneReplace);
                    // 开始倒计时
                    hanlder.removeMessages(10);
                    // Clearing queued ticks first keeps a second successful request from running
                    // two countdown chains at once, which would make the count drop twice per
                    // second.
                    hanlder.sendEmptyMessageDelayed(10, 1000);
                    break;
                case CODE_CHECK_CODE:
                    // When not in setting mode, the flow goes to the update screen without the
                    // code; in setting mode, step two receives the checked code and the optional
                    // flag. Both branches finish this screen, so Back skips it.
                    if (!issetting) {
                        Intent intent = new Intent(SetPayPwdActivity1.this,
                                UpdatePayPwdActivity.class);
                        startActivity(intent);
                        finish();
                    } else {
                        Intent intent = new Intent(SetPayPwdActivity1.this,
                                SetPayPwdActivity2.class);
                        intent.putExtra("code", SetPayPwdActivity1.this.code);
                        if (TextUtils.isEmpty(intentFlag) == false) {
                            intent.putExtra("msg6", intentFlag);
                        }
                        startActivity(intent);
                        finish();
                    }
                    break;
            }
        }

        @Override
        public void resultReturnError(int tag, Response response, Exception entity) {
            // Network or transport failures only show the shared error message, and the countdown
            // is not started.
            ShowGetDataError.showNetError(SetPayPwdActivity1.this);
        }

        @Override
        public void resultFinally(int tag, String smsg) {
            // Runs after success or error, so the loading indicator is dismissed on either path.
            loadingToast.dismiss();
        }
    };
}
