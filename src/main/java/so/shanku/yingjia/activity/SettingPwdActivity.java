/*
 * Runs a two-step password reset screen. The user enters an 11-character phone number and requests
 * an SMS code, then submits the code. On success the first panel is hidden and a second panel asks
 * for the new password twice. Each button handler checks its input, shows the loading indicator
 * and posts a parameter map through GetDataUtil, tagged with one of the CODE_ constants. The
 * shared callBacks object routes each reply by that tag: a sent code starts a one-second countdown
 * on the Handler, a checked code switches panels, and a changed password closes the activity.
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

import aym.util.getservicesdata.GetServicesDataQueue;
import aym.util.getservicesdata.GetServicesDataUtil;
import aym.util.json.JsonMapOrListJsonMap2JsonUtil;

import com.example.mylibrary.view.httputils.GetDataUtil;
import com.example.mylibrary.view.httputils.SingletEntity;

import java.util.HashMap;
import java.util.Map;

import net.tsz.afinal.annotation.view.ViewInject;

import okhttp3.Response;

import so.shanku.yingjia.PublicTopActivity;
import so.shanku.yingjia.R;
import so.shanku.yingjia.util.getdata.MyUtils;
import so.shanku.yingjia.util.getdata.ParamsConfing;
import so.shanku.yingjia.util.getdata.ShowGetDataError;

public class SettingPwdActivity extends PublicTopActivity  {
    @ViewInject(id = R.id.settingpwd_et_phone)
    private EditText etPhone;
    @ViewInject(id = R.id.updatepwd_et_code)
    private EditText etCode;
    @ViewInject(id = R.id.settingpwd_tv_step1)
    private TextView tvStep1;
    @ViewInject(id = R.id.settingpwd_tv_step2)
    private TextView tvStep2;
    @ViewInject(id = R.id.settingpwd_ll_step1)
    private LinearLayout llStep1;
    @ViewInject(id = R.id.settingpwd_ll_step2)
    private LinearLayout llStep2;
    @ViewInject(id = R.id.settingpwd_et_newpwd)
    private EditText etNewPwd;
    @ViewInject(id = R.id.settingpwd_et_newpwd_confirm)
    private EditText etNewPwdConfirm;

    /**
     * Each click value names the handler method for its button, so renaming getCode, nextStep or
     * goSubmit needs the matching string changed as well.
     */
    @ViewInject(click = "getCode", id = R.id.settingpwd_btn_getcode)
    private Button btnGetCode;
    @ViewInject(click = "nextStep", id = R.id.settingpwd_btn_next)
    private Button btnNext;
    @ViewInject(click = "goSubmit", id = R.id.settingpwd_btn_submit)
    private Button btnSubmit;

    /**
     * These tags are passed to doPost and come back as the tag argument in callBacks, which is how
     * one callback tells the three replies apart; 2 tags the password change sent by setNewPwd.
     */
    private static final int CODE_GET_CODE = 1;
    private static final int CODE_UPDATE_PHONE_NUMBER = 2;
    private static final int CODE_CODE_TO_NEXT = 3;

    /**
     * miao holds the seconds left before a new code can be requested; it is shared between the
     * Handler and nothing else.
     */
    int miao = 60;// 倒计时
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            // The decrement comes first, so starting from 60 the button reads 59 after the first
            // second and counts down to 1. The tick that reaches 0 restores the label and
            // clickability and resets miao to 60 for the next request.
            miao = miao - 1;
            if (miao > 0) {
                btnGetCode.setText(miao+getString(R.string.wait_again_send));
                btnGetCode.setClickable(false);
                // Re-posting message 10 keeps the chain going at one step per second until miao
                // runs out.
                handler.sendEmptyMessageDelayed(10, 1000);
            } else {
                btnGetCode.setText(getString(R.string.setpaypwd_step1_btn_getcode));
                btnGetCode.setClickable(true);
                miao = 60;
            }
        }
    };

    @Override
         protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_updatepwd_login);

        setAllTitle(true, R.string.login_tv_forgetpwd, false, 0, false, 0, null);
    }
    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Dropping every pending message stops the countdown chain from touching the button after
        // the activity is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
    //返回
    public void GoBack(View v) {
        finish();
    }

    /**
     * One instance serves all three GetDataUtil requests; the tag it receives is the CODE_ value
     * given to doPost.
     */
    GetDataUtil.ICallBackResult callBacks = new GetDataUtil.ICallBackResult() {
        @Override
        public void resultReturnSuccess(int tag, SingletEntity entity) {
            Integer what= tag;
            String code = entity.getCode();
            String msg = entity.getMsg();
            String info = entity.getInfo();
            // Only a code of "0" acts. Any other code shows the server message and leaves the
            // screen unchanged, while resultFinally still hides the loading indicator.
            if ("0".equals(code)) {
                if(what == CODE_GET_CODE){
                    Toast.makeText(SettingPwdActivity.this, "验证码已发送", Toast.LENGTH_SHORT).show();
                    // Clearing any pending message 10 before posting means two chains never run at
                    // once, which would make the countdown drop two seconds per second.
                    handler.removeMessages(10);
                    handler.sendEmptyMessageDelayed(10, 1000);
                }
                if(what == CODE_CODE_TO_NEXT){
                    Toast.makeText(SettingPwdActivity.this, "验证成功！", Toast.LENGTH_SHORT).show();
                    // Graying step one and coloring step two marks the second panel as the active
                    // one before it is shown.
                    tvStep1.setTextColor(getResources().getColor(R.color.TextColorGray1));
                    tvStep2.setTextColor(getResources().getColor(R.color.app_main_color));
                    llStep1.setVisibility(View.GONE);
                    llStep2.setVisibility(View.VISIBLE);
                }
                if(what == CODE_UPDATE_PHONE_NUMBER){
                    Toast.makeText(SettingPwdActivity.this, "密码修改成功", Toast.LENGTH_SHORT).show();
                    finish();
                }
            } else {
                toast.showToast(msg);
            }

        }
        @Override
        public void resultReturnError(int tag, Response response, Exception e) {
            // Network or server failures get the generic error; resultFinally then dismisses the
            // indicator that each request method showed before posting.
            ShowGetDataError.showNetError(SettingPwdActivity.this);//服务器错误
        }
        @Override
        public void resultFinally(int tag,String smsg) {
            loadingToast.dismiss();
        }
    };


    /**
     * The trimmed number must be non-empty and exactly 11 characters long. For example, a
     * 10-character entry is rejected before any request is made. Only the length is checked, not
     * whether the characters are digits.
     */
    public void getCode(View v){
        String phoneNumber = etPhone.getText().toString().trim();
        if(TextUtils.isEmpty(phoneNumber)){
            toast.showToast("手机号码不能为空！");
            return;
        }else if(phoneNumber.length()!=11){
            toast.showToast("请输入11位的手机号！");
            return;
        }
        // This calls the private overload of the same name. The toast below appears at once and
        // does not wait for the reply.
        getCode(phoneNumber);
        toast.showToast("获取验证码");
    }
    /**
     * The phone checks repeat here, so the number sent with the code obeys the same rule as the
     * one the code was requested for.
     */
    public void nextStep(View v){
        String phoneNumber = etPhone.getText().toString().trim();
        if(TextUtils.isEmpty(phoneNumber)){
            toast.showToast("手机号码不能为空！");
            return;
        }else if(phoneNumber.length()!=11){
            toast.showToast("请输入11位的手机号！");
            return;
        }
        String code = etCode.getText().toString().trim();
        if(TextUtils.isEmpty(code)){
            toast.showToast("验证码不能为空！");
            return;
        }
        loginByCode(phoneNumber, code);
    }
    /**
     * Both fields are trimmed before comparing, so "abc " and "abc" count as equal and "abc" is
     * sent. An empty confirmation with a non-empty password is caught by the mismatch check.
     */
    public void goSubmit(View v){
        String newPwd = etNewPwd.getText().toString().trim();
        String newPwdConfirm = etNewPwdConfirm.getText().toString().trim();
        if(TextUtils.isEmpty(newPwd)){
            Toast.makeText(this, "新的密码不能为空", Toast.LENGTH_SHORT).show();
            return ;
        }
        if(!newPwd.equals(newPwdConfirm)){
            Toast.makeText(this, "两次输入的密码不一致！", Toast.LENGTH_SHORT).show();
            return;
        }
        setNewPwd(newPwd);

    }

/*************************************新 获取数据**************************************************/

    private void getCode(String phoneNumber){
        // Shown here and dismissed in resultFinally once the reply or error has been handled.
        loadingToast.show();
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("Params_key", ParamsConfing.TypeUserInfo);
        params.put("Phone", phoneNumber);
        // The user-name entry is sent empty for the code request, while the other two requests
        // send the application's stored user name.
        params.put(ParamsConfing.userNames, "");
        params.put("smsKey","ForgetPassword");

        MyUtils.toLo("忘记密码界面获得数据"+new JsonMapOrListJsonMap2JsonUtil().map2Json(params));

        GetDataUtil getDataUtil = new GetDataUtil(callBacks);
        getDataUtil.doPost("/UserWebService.asmx/SendMessage", ParamsConfing.TypeUserInfo, params, CODE_GET_CODE);
    }
    private void loginByCode(String phoneNumber,String code){
        loadingToast.show();
        Map<String, Object> params = new HashMap<String, Object>();
        // Params_key and the second doPost argument carry the same constant in each request
        // method; this one uses typeData where the other two use TypeUserInfo.
        params.put("Params_key", ParamsConfing.typeData);
        params.put("Phone", phoneNumber);
        params.put("Code", code);
        params.put(ParamsConfing.userNames, getMyApplication().getUserName());

        MyUtils.toLo("验证登录数据"+new JsonMapOrListJsonMap2JsonUtil().map2Json(params));

        GetDataUtil getDataUtil = new GetDataUtil(callBacks);
        getDataUtil.doPost("/UserWebService.asmx/ModifyPasswordCheck", ParamsConfing.typeData, params, CODE_CODE_TO_NEXT);
    }
    private void setNewPwd(String pwd){
        loadingToast.show();
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("Params_key", ParamsConfing.TypeUserInfo);
        // The phone comes from etPhone, so the number verified in step one is used here.
        params.put("Phone", etPhone.getText().toString().trim());
        params.put("Password", pwd);
        // Both password entries carry the same value, because goSubmit has already checked that
        // the two fields match.
        params.put("Passwords", pwd);
        params.put(ParamsConfing.userNames, getMyApplication().getUserName());

        // the passwords are kept out of the log
        Map<String, Object> logParams = new HashMap<String, Object>(params);
        logParams.remove("Password");
        logParams.remove("Passwords");
        MyUtils.toLo("更改手机号"+new JsonMapOrListJsonMap2JsonUtil().map2Json(logParams));

        GetDataUtil getDataUtil = new GetDataUtil(callBacks);
        getDataUtil.doPost("/UserWebService.asmx/ModifyPassword", ParamsConfing.TypeUserInfo, params, CODE_UPDATE_PHONE_NUMBER);
    }

/*************************************原 获取数据**************************************************/
    private GetServicesDataUtil.IGetServicesDataCallBack callBack = new GetServicesDataUtil.IGetServicesDataCallBack() {
        @Override
        public void onLoaded(GetServicesDataQueue entity) {
            MyUtils.toLo("短信验证的"+entity.getInfo());
            if(entity.isOk()){
                boolean is0 = ShowGetDataError.isOkAndCodeIsNot1(SettingPwdActivity.this, entity.getInfo());
                if (is0) {

                    if(entity.what == 1){//请求验证
                        boolean contains = entity.getInfo().contains("ok");
                        if(contains){
                            Toast.makeText(SettingPwdActivity.this, "验证码已发送", Toast.LENGTH_SHORT).show();
                            handler.sendEmptyMessageDelayed(10, 1000);
                        }
                    }
                    if(entity.what == 3){//提交验证码
                        boolean contains = entity.getInfo().contains("ok");
                        if(contains){
                            Toast.makeText(SettingPwdActivity.this, "验证成功！", Toast.LENGTH_SHORT).show();
                            tvStep1.setTextColor(getResources().getColor(R.color.TextColorGray1));
                            tvStep2.setTextColor(getResources().getColor(R.color.app_main_color));
                            llStep1.setVisibility(View.GONE);
                            llStep2.setVisibility(View.VISIBLE);
                        }
                    }
                    if(entity.what == 2){//修改密码
                        boolean contains = entity.getInfo().contains("成功");
                        if(contains){
                            Toast.makeText(SettingPwdActivity.this, "密码修改成功", Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    }


                }
            }else{
                ShowGetDataError.showNetError(SettingPwdActivity.this);//服务器错误
            }

            loadingToast.dismiss();
        }
    };

}
