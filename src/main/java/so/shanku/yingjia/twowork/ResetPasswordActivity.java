/*
 * Collects a new password twice and sends it, together with the username and phone passed in by
 * the starting intent. The eye icons and their rows flip each field between masked and plain text
 * through changeP and changePA, which share the isopenP and isopenPA flags. The confirm button
 * runs goSubmit, which checks the input and hands it to setNewPwd. setNewPwd shows the loading
 * indicator and posts to ModifyPassword. On a "0" reply the callbacks show a success toast and
 * close the screen; errors show a network message, and the indicator is dismissed in
 * resultFinally.
 */
package so.shanku.yingjia.twowork;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import aym.util.json.JsonMapOrListJsonMap2JsonUtil;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.example.mylibrary.view.httputils.GetDataUtil;
import com.example.mylibrary.view.httputils.SingletEntity;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Response;

import so.shanku.yingjia.PublicTopActivity;
import so.shanku.yingjia.R;
import so.shanku.yingjia.util.getdata.MyUtils;
import so.shanku.yingjia.util.getdata.ParamsConfing;
import so.shanku.yingjia.util.getdata.ShowGetDataError;

public class ResetPasswordActivity extends PublicTopActivity {

    @InjectView(R.id.et_input_password)
    EditText mEtInputPassword;
    @InjectView(R.id.iv_password_eye)
    ImageView mLIvPasswordEye;
    @InjectView(R.id.et_input_password_confim)
    EditText mEtInputPasswordConfim;
    @InjectView(R.id.iv_password_eye_again)
    ImageView mIvPasswordEyeAgain;
    @InjectView(R.id.tv_sure)
    TextView mTvSure;
    @InjectView(R.id.ll_password)
    RelativeLayout llPassword;
    @InjectView(R.id.ll_password_confim)
    RelativeLayout llPasswordConfim;
    /**
     * setNewPwd passes this request code to doPost, and resultReturnSuccess acts only when the
     * returned code matches it.
     */
    private static final int CODE_UPDATE_PHONE_NUMBER = 12;


    /**
     * Read from the "msg1" and "msg2" extras. Each is null if the intent lacks that extra, and is
     * then put into the request params as null.
     */
    private String username;
    private String phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resetpassword);
        // Must come after setContentView, because view lookup searches the layout that was just
        // set.
        ButterKnife.inject(this);
        setAllTitle(true, R.string.reset_password, false, 0, false, 0, null);
        username = getIntent().getStringExtra("msg1");
        phone = getIntent().getStringExtra("msg2");
    }

    @OnClick({R.id.iv_password_eye, R.id.iv_password_eye_again, R.id.tv_sure})
    public void onClicks(View view) {
        switch (view.getId()) {
            case R.id.iv_password_eye:
                changeP();
                break;
            case R.id.iv_password_eye_again:
                changePA();
                break;
            case R.id.tv_sure:
                goSubmit();
                break;
        }


    }

    /**
     * True while the field shows plain text. Both flags start false, so the first tap on either
     * field makes its text visible.
     */
    boolean isopenP = false;
    boolean isopenPA = false;

    private void changePA() {
        if (isopenPA) {
            mIvPasswordEyeAgain.setImageResource(R.drawable.eye_close);
            // Adding TYPE_TEXT_VARIATION_PASSWORD to the text class masks the characters, and
            // TYPE_TEXT_VARIATION_NORMAL shows them. The icon and the flag change together, so
            // they stay in step.
            mEtInputPasswordConfim.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            isopenPA = false;
        } else {
            mIvPasswordEyeAgain.setImageResource(R.drawable.eye_open);
            mEtInputPasswordConfim.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_NORMAL);
            isopenPA = true;
        }
    }

    private void changeP() {
        if (isopenP) {
            mLIvPasswordEye.setImageResource(R.drawable.eye_close);
            mEtInputPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            isopenP = false;
        } else {
            mLIvPasswordEye.setImageResource(R.drawable.eye_open);
            mEtInputPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_NORMAL);
            isopenP = true;
        }
    }

    public void goSubmit() {
        // Both values are trimmed, so " 123456 " is checked and sent as "123456".
        String newPwd = mEtInputPassword.getText().toString().trim();
        String newPwdConfirm = mEtInputPasswordConfim.getText().toString().trim();

        // The checks run in order and the first failure shows its message and stops. For example,
        // "123456" with "123457" fails the match check, and "abc123" entered twice fails the digit
        // check.
        if (TextUtils.isEmpty(newPwd)) {
            Toast.makeText(this, "新的密码不能为空", Toast.LENGTH_SHORT).show();
        } else if (!newPwd.equals(newPwdConfirm)) {
            Toast.makeText(this, "两次输入的密码不一致！", Toast.LENGTH_SHORT).show();
        } else if(!isNumeric(newPwd)){
            toast.showToast("请输入六位以上的数字！");
        }else {
            setNewPwd(newPwd);
        }
    }

    /**
     * 判断是否为6到16位的数字
     */
    public boolean isNumeric(String str){
        // matches() needs the whole string to fit. "123456" and a 16-digit string pass, while
        // "12345", "12345a" and a 17-digit string fail. Java's \d matches only ASCII 0-9 by
        // default.
        Pattern pattern = Pattern.compile("\\d{6,16}");
        Matcher isNum = pattern.matcher(str);
        return isNum.matches();
    }

    private void setNewPwd(String pwd) {
        // Shown here and dismissed only in resultFinally.
        loadingToast.show();
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("Params_key", ParamsConfing.TypeUserInfo);
        params.put("Phone", phone);
        params.put("Password", pwd);
        // The same password goes under both "Password" and "Passwords".
        params.put("Passwords", pwd);
        params.put(ParamsConfing.userNames, username);

        // keep the password out of the log
        Map<String, Object> logParams = new HashMap<String, Object>(params);
        // Removal is done on the copy, so the params sent to the server still carry both password
        // keys.
        logParams.remove("Password");
        logParams.remove("Passwords");
        MyUtils.toLo("更改手机号" + new JsonMapOrListJsonMap2JsonUtil().map2Json(logParams));
        GetDataUtil getDataUtil = new GetDataUtil(callBacks);
        // The request code passed here comes back as what in each callback.
        getDataUtil.doPost("/UserWebService.asmx/ModifyPassword", ParamsConfing.TypeUserInfo, params, CODE_UPDATE_PHONE_NUMBER);
    }

    GetDataUtil.ICallBackResult callBacks = new GetDataUtil.ICallBackResult() {
        @Override
        public void resultReturnSuccess(int what, SingletEntity singletEntity) {
            String code = singletEntity.getCode();
            // Comparing from the literal also copes with a null code. A non-zero code, or a
            // different request code, does nothing and leaves the screen open with the input kept.
            if ("0".equals(code) && what == CODE_UPDATE_PHONE_NUMBER) {
                Toast.makeText(ResetPasswordActivity.this, "密码修改成功", Toast.LENGTH_SHORT).show();
                finish();
            }
        }

        @Override
        public void resultReturnError(int what, Response response, Exception e) {
            // Only a network error message is shown; the form stays as it was so the user can
            // retry.
            ShowGetDataError.showNetError(ResetPasswordActivity.this);
        }

        @Override
        public void resultFinally(int what, String msg) {
            loadingToast.dismiss();
        }
    };

    /**
     * The whole row is clickable as well as the icon, and both paths run the same toggle.
     */
    @OnClick({R.id.ll_password, R.id.ll_password_confim})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_password:
                changeP();
                break;
            case R.id.ll_password_confim:
                changePA();
                break;
        }
    }
}
