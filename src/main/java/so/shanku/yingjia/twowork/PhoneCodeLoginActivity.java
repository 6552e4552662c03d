/*
 * Checks a phone number, requests an SMS code, and logs in with the phone number and that code,
 * while a Handler runs a 60-second countdown before the code can be resent. Social sign-in takes
 * two steps: an authorization listener requests the platform profile, and the matching profile
 * listener passes it to otherLogin. Both reply callbacks copy the returned user record into
 * MyApplication and open MainActivity. The fields openId and mShareAPI, and the loadingToast, are
 * shared across these paths: the toast is shown before each request and dismissed in resultFinally
 * or on listener errors and cancels. onActivityResult hands the platform app's result back to
 * UMShareAPI.
 */
package so.shanku.yingjia.twowork;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import aym.util.json.JsonMap;
import aym.util.json.JsonMapOrListJsonMap2JsonUtil;
import aym.util.json.JsonParseHelper;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.example.mylibrary.view.httputils.GetDataUtil;
import com.example.mylibrary.view.httputils.SingletEntity;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

import so.shanku.yingjia.MainActivity;
import so.shanku.yingjia.MyApplication;
import so.shanku.yingjia.PublicTopActivity;
import so.shanku.yingjia.R;
import so.shanku.yingjia.util.getdata.MyUtils;
import so.shanku.yingjia.util.getdata.ParamsConfing;
import so.shanku.yingjia.util.getdata.ShowGetDataError;

/**
 * Screen for logging in with a phone number and an SMS code. It also starts QQ, Weibo and WeChat
 * authorization and sends the returned profile to the server's third-party login. The code login's
 * reply arrives on callBacks under CODE_LOGIN_BY_CODE, the third-party login's on callBack2 under
 * What_getotherInfo.
 */
public class PhoneCodeLoginActivity extends PublicTopActivity {
    @InjectView(R.id.et_input_phone)
    EditText mEtInputPhone;
    @InjectView(R.id.et_check_code)
    EditText mEtCheckCode;
    @InjectView(R.id.loginbycode_btn_getcode)
    Button mLoginbycodeBtnGetcode;
    @InjectView(R.id.login_iv_wechat)
    ImageView mLoginIvWechat;
    @InjectView(R.id.login_iv_qq)
    ImageView mLoginIvQq;
    @InjectView(R.id.login_iv_weibo)
    ImageView mLoginIvWeibo;
    private String value;
    private ImageView ivShowImage;
    private UMShareAPI mShareAPI;
    /**
     * Request tags for callBacks; the tag passed to doPost comes back in resultReturnSuccess and
     * tells it which request the reply answers.
     */
    private static final int CODE_GET_PHONE_MESSAGE = 0;
    private static final int CODE_LOGIN_BY_CODE = 2;
    /**
     * Seconds left before a code can be resent; 60 is the start value, and handleMessage restores
     * it when the countdown ends.
     */
    int miao = 60;
    //手机获取的QQ ,weibo 标识
    private String openId = "";
    /**
     * Each message decrements miao and posts message 10 again one second later while miao stays
     * above 0. Trace: from 60, the first message shows 59s and disables the button; the 60th
     * message brings miao to 0, restores the button's text, background and clickability, and
     * resets miao to 60 for the next send.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            miao--;
            if (miao > 0) {
                mLoginbycodeBtnGetcode.setText(getString(R.string.wait_again_send_new) + miao + "s)");
                mLoginbycodeBtnGetcode.setClickable(false);
                mLoginbycodeBtnGetcode.setBackgroundResource(R.drawable.shape_verification_code_no);
                sendEmptyMessageDelayed(10, 1000);
            } else {
                mLoginbycodeBtnGetcode.setText(getString(R.string.setpaypwd_step1_btn_getcode));
                mLoginbycodeBtnGetcode.setClickable(true);
                mLoginbycodeBtnGetcode.setBackgroundResource(R.drawable.shape_verification_code);
                miao = 60;
            }

        }
    };
    /**
     * Handles replies to getCode (tag CODE_GET_PHONE_MESSAGE) and loginByCode (tag
     * CODE_LOGIN_BY_CODE). A reply with a code other than "0" is only logged; the user sees no
     * message.
     */
    GetDataUtil.ICallBackResult callBacks = new GetDataUtil.ICallBackResult() {
        @Override
        public void resultReturnSuccess(int tag, SingletEntity entity) {
            int what = tag;
            String code = entity.getCode();
            String msg = entity.getMsg();
            String infos = entity.getInfo();
            Log.i("msg", msg);
            if ("0".equals(code)) {
                if (what == CODE_GET_PHONE_MESSAGE) {
                    Toast.makeText(PhoneCodeLoginActivity.this, "验证码已发送", Toast.LENGTH_SHORT).show();
                    // Removing any pending message 10 first keeps a second successful send from
                    // starting a parallel chain that would decrement miao twice a second.
                    handler.removeMessages(10);
                    handler.sendEmptyMessageDelayed(10, 1000);
                }
                if (what == CODE_LOGIN_BY_CODE) {
                    // Only the first record of the info list is read. An empty list is reported as
                    // a network error, and an empty first record as a failed login.
                    List<JsonMap<String, Object>> data = JsonParseHelper.getList_JsonMap(entity.getInfo());
                    if (data.size() == 0) {
                        ShowGetDataError.showNetError(PhoneCodeLoginActivity.this);
                    } else {
                        JsonMap<String, Object> info = data.get(0);
                        if (info.size() > 0) {
                            // Copies the user record into MyApplication before MainActivity is
                            // started.
                            MyApplication my = (MyApplication) getApplication();
                            my.setUserId(info.getString("Id"));
                            my.setUserName(info.getString("UserName"));
                            my.setUserNumber(info.getString("Phone"));
                            my.setUserPhoto(info.getString("Photo"));
                            my.setUserTotalPoint(info.getString("TotalPoint"));
                            my.setUserSex(info.getString("Sex"));
                            my.setUserBirthday(info.getString("StrBirthday"));
                            //跳转到主页面
                            PhoneCodeLoginActivity.this.toast.showToast("登录成功！");
                            Intent inents = new Intent(PhoneCodeLoginActivity.this, MainActivity.class);
                            startActivity(inents);
                            // Finishing removes this screen, so pressing Back in MainActivity does
                            // not return to the login form.
                            finish();
                        } else {
                            PhoneCodeLoginActivity.this.toast.showToast("登录失败！请检查用户名或密码。");
                        }
                    }
                }
            }
        }

        @Override
        public void resultReturnError(int tag, Response response, Exception e) {
            ShowGetDataError.showNetError(PhoneCodeLoginActivity.this);
        }

        @Override
        public void resultFinally(int tag, String smsg) {
            // Dismisses the loader shown by getCode or loginByCode; neither the success handler
            // nor the error handler above does this.
            loadingToast.dismiss();        }
    };
    /**
     * First step of QQ sign-in. When authorization is granted, it requests the user profile and
     * hands the result to getqqInfoListener, leaving the loader up until that listener runs. On
     * error or cancel it dismisses the loader.
     */
    private UMAuthListener qqumAuthListener = new UMAuthListener() {
        @Override
        public void onComplete(SHARE_MEDIA platform, int i, Map<String, String> map) {
            MyUtils.toLo("授权成功");
            mShareAPI.getPlatformInfo(PhoneCodeLoginActivity.this, platform, getqqInfoListener);
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            loadingToast.dismiss();
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            MyUtils.toLo("取消授权");
            loadingToast.dismiss();
        }
    };

    private UMAuthListener getqqInfoListener = new UMAuthListener() {
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            loadingToast.dismiss();
            // A null profile map changes nothing on screen, apart from the loader already
            // dismissed above.
            if (data != null) {
                MyUtils.toLo("获得成功");
                openId = data.get("openid").toString();
                String headImg = data.get("profile_image_url").toString();
                String qqSex = data.get("gender").toString();
                String qqname = data.get("screen_name").toString();
                if (!TextUtils.isEmpty(openId)) {
                    MyUtils.toLo("获得成功22");
                    // QQ reports gender as the Chinese word 男 or another value. 男 becomes "1" and
                    // anything else becomes "0"; type "1" tells otherLogin the id is a QQ open id.
                    if ("男".equals(qqSex)) {
                        otherLogin("1", qqname, headImg, "1", openId);
                    } else {
                        otherLogin("1", qqname, headImg, "0", openId);
                    }

                } else {
                    MyUtils.toLo("获得失败22");
                    Toast.makeText(getApplicationContext(), "QQ登录失败", Toast.LENGTH_SHORT).show();
                }
            }

        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            MyUtils.toLo("获得取消");
            loadingToast.dismiss();
        }

        @Override
        public void onError(SHARE_MEDIA arg0, int arg1, Throwable arg2) {
            loadingToast.dismiss();
            MyUtils.toLo("获得信息失败");
        }
    };
    /**
     * Same two-step flow as the QQ listener, for Weibo (SHARE_MEDIA.SINA), continuing into
     * getweiboInfoListener.
     */
    private UMAuthListener weiboumAuthListener = new UMAuthListener() {
        @Override
        public void onComplete(SHARE_MEDIA platform, int i, Map<String, String> map) {
            MyUtils.toLo("授权成功");
            mShareAPI.getPlatformInfo(PhoneCodeLoginActivity.this, platform, getweiboInfoListener);
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            loadingToast.dismiss();
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            MyUtils.toLo("取消授权");
            loadingToast.dismiss();
        }
    };

    private UMAuthListener getweiboInfoListener = new UMAuthListener() {
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            loadingToast.dismiss();
            if (data != null) {
                MyUtils.toLo("获得成功");
                MyUtils.toLo("info数据" + data.toString());
                // Any exception while reading the profile, such as a key that is absent, is caught
                // and printed, and then no login request is sent.
                try {
                    openId = data.get("id").toString();
                    String headImg = data.get("profile_image_url").toString();
                    String qqSex = data.get("gender").toString();
                    //weibo性别 f是女性 m 是男性
                    String sex = "m".equals(qqSex) ? "1" : "0";
                    String qqname = data.get("screen_name").toString();
                    if (!TextUtils.isEmpty(openId)) {
                        MyUtils.toLo("获得成功22");
                        otherLogin("2", qqname, headImg, sex, openId);
                    } else {
                        MyUtils.toLo("获得失败22");
                        Toast.makeText(getApplicationContext(), "微博登录失败", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            MyUtils.toLo("获得取消");
            loadingToast.dismiss();
        }

        @Override
        public void onError(SHARE_MEDIA arg0, int arg1, Throwable arg2) {
            MyUtils.toLo("获得信息失败");
            loadingToast.dismiss();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_code_login);
        setAllTitle(true, R.string.phone_code_title, false, 0, false, 0, null);
        ButterKnife.inject(this);

        // The number passed under "msg1" fills the field, and GetCode then requests an SMS code at
        // once. Opening this screen with a valid number therefore sends a code without a tap,
        // while a missing or invalid extra only shows a toast.
        String phone = getIntent().getStringExtra("msg1");
        mEtInputPhone.setText(phone);
        GetCode();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Dropping pending countdown messages stops handleMessage from touching the button after
        // the activity is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * The checks run in this order: empty, exactly 12 characters, then MyUtils.isPhoneLegal. The
     * first check that fails shows its toast and returns without sending a request. A 10-digit
     * entry passes the length check, so the legality check alone decides it.
     */
    public void GetCode() {
        String phone = mEtInputPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            toast.showToast("手机号码不能为空！");
            return;
        }
        if (phone.length() == 12) {
            toast.showToast("请输入11位的手机号！");
            return;
        }
        if (!MyUtils.isPhoneLegal(phone)) {
            toast.showToast("请输入正确的手机号！");
            return;
        }
        getCode(phone);

    }

    /**
     * Runs the same three phone checks as GetCode, then requires a non-empty code before calling
     * loginByCode.
     */
    public void GoLogin() {
        String phone = mEtInputPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            toast.showToast("手机号码不能为空！");
            return;
        }
        if (phone.length() == 12) {
            toast.showToast("请输入11位的手机号！");
            return;
        }
        if (!MyUtils.isPhoneLegal(phone)) {
            toast.showToast("请输入正确的手机号！");
            return;
        }
        String code = mEtCheckCode.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            toast.showToast("验证码不能为空！");
            return;
        }
        loginByCode(phone, code);
    }

    /**
     * Bound to the go_regester view, this no-argument overload submits the code login.
     */
    @OnClick(R.id.go_regester)
    public void onClick() {
        GoLogin();
    }

    /**
     * Only finishes this screen, returning to whichever activity started it.
     */
    @OnClick(R.id.tv_password_login)
    public void loginByPwd(View view) {
        finish();
    }

    /**
     * 验证码发送
     *
     * @param phone
     */
    private void getCode(String phone) {
        // The loader stays up until callBacks.resultFinally dismisses it.
        loadingToast.show();
        Map<String, Object> map = new HashMap<>();
        map.put("Params_key", ParamsConfing.TypeUserInfo);
        map.put("Phone", phone);
        MyUtils.toLo("aaaaaaa" + new JsonMapOrListJsonMap2JsonUtil().map2Json(map));
        // The reply goes to callBacks with tag CODE_GET_PHONE_MESSAGE, where a success shows a
        // toast and starts the resend countdown.
        GetDataUtil getDataUtil = new GetDataUtil(callBacks);
        //指定的方式获取数据
        getDataUtil.doPost("/UserWebService.asmx/PhoneCode", ParamsConfing.TypeUserInfo, map, CODE_GET_PHONE_MESSAGE);
    }

    /**
     * 验证码登录
     *
     * @param phone
     */
    private void loginByCode(String phone, String code) {
        loadingToast.show();
        Map<String, Object> map = new HashMap<>();
        // Unlike getCode, which uses TypeUserInfo, this request uses typeData both as Params_key
        // and as doPost's second argument.
        map.put("Params_key", ParamsConfing.typeData);
        map.put("Phone", phone);
        map.put("Code", code);
        MyUtils.toLo("验证登录数据" + phone);
        // The reply goes to callBacks with tag CODE_LOGIN_BY_CODE.
        GetDataUtil getDataUtil = new GetDataUtil(callBacks);
        //指定的方式获取数据
        getDataUtil.doPost("/UserWebService.asmx/CodeLogin", ParamsConfing.typeData, map, CODE_LOGIN_BY_CODE);
    }


    /**
     * Routes the get-code button and the three social icons by view id; any other id falls through
     * with no action.
     */
    @OnClick({R.id.loginbycode_btn_getcode, R.id.login_iv_wechat, R.id.login_iv_qq, R.id.login_iv_weibo})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.loginbycode_btn_getcode:
                GetCode();
                break;
            case R.id.login_iv_wechat:
                GoWechat();
                break;
            case R.id.login_iv_qq:
                Goqq();
                break;
            case R.id.login_iv_weibo:
                GoWeibo();
                break;
        }
    }

    /**********************
     * 微信登录集合
     */
    private final int What_getInfo = 1;
    /**
     * Has the same value 2 as CODE_LOGIN_BY_CODE, but the two tags are read by different
     * callbacks, so they do not clash.
     */
    private final int What_getotherInfo = 2;
    /**
     * WeChat's authorization step, continuing into getInfoListener in the same way as the QQ and
     * Weibo pairs.
     */
    private UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onComplete(SHARE_MEDIA platform, int i, Map<String, String> map) {
            MyUtils.toLo("授权成功");
            mShareAPI.getPlatformInfo(PhoneCodeLoginActivity.this, platform, getInfoListener);
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            loadingToast.dismiss();
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            MyUtils.toLo("取消授权");
            loadingToast.dismiss();
        }
    };
    private UMAuthListener getInfoListener = new UMAuthListener() {
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            loadingToast.dismiss();
            if (data != null) {
                MyUtils.toLo("获得成功");
                openId = data.get("openid").toString();
                String headImg = data.get("profile_image_url").toString();
                String qqSex = data.get("gender").toString();
                String qqname = data.get("screen_name").toString();
                // WeChat's gender stays "1" only when it is exactly "1"; any other value,
                // including an empty one, becomes "0".
                qqSex = "1".equals(qqSex) ? "1" : "0";
                if (!TextUtils.isEmpty(openId)) {
                    MyUtils.toLo("获得成功22");
                    otherLogin("3", qqname, headImg, qqSex, openId);
                } else {
                    MyUtils.toLo("获得失败22");
                    Toast.makeText(getApplicationContext(), "微信登录失败", Toast.LENGTH_SHORT).show();
                }

            }
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            MyUtils.toLo("获得取消");
            loadingToast.dismiss();
        }

        @Override
        public void onError(SHARE_MEDIA arg0, int arg1, Throwable arg2) {
            MyUtils.toLo("获得信息失败");
            loadingToast.dismiss();
        }
    };


    /**
     * QQ登录
     */
    public void Goqq() {
        // Each Go* method shows the loader, stores the UMShareAPI instance in mShareAPI for the
        // listeners and onActivityResult, and starts authorization for one platform.
        loadingToast.show();
        mShareAPI = UMShareAPI.get(this);
        SHARE_MEDIA platform = SHARE_MEDIA.QQ;
        mShareAPI.doOauthVerify(PhoneCodeLoginActivity.this, platform, qqumAuthListener);
    }

    public void GoWeibo() {
        loadingToast.show();
        mShareAPI = UMShareAPI.get(this);
        SHARE_MEDIA platform = SHARE_MEDIA.SINA;
        mShareAPI.doOauthVerify(PhoneCodeLoginActivity.this, platform, weiboumAuthListener);
    }


    //第三方登录
    private void otherLogin(String uType, String qqnameStr, String qqheadImg, String qqSex, String openid) {
        // The loader is shown again for QQ ("1") and Weibo ("2") but not for WeChat ("3"). All
        // three profile listeners dismiss it before calling here.
        if (!"3".equals(uType)) {
            loadingToast.show();
        }
        // 参数
        final Map<String, Object> map = new HashMap<>();
        map.put("Params_key", ParamsConfing.typeData);
        map.put("type", uType);
        map.put("userName", qqnameStr);
        map.put("userPhoto", qqheadImg);
        map.put("sex", qqSex);
        // The open id goes under a key chosen by type: QQOpenId for "1", weiboOpenId for "2",
        // openid for "3"; any other type sends no id. Example: a Weibo user gives type "2", sex
        // "1" or "0", and weiboOpenId.
        if ("1".equals(uType)) {
            map.put("QQOpenId", openid);
        } else if ("2".equals(uType)) {
            map.put("weiboOpenId", openid);
        } else if ("3".equals(uType)) {
            map.put("openid", openid);
        }
        // phone and code go out as empty strings in this request.
        map.put("phone", "");
        map.put("code", "");
        // The request map is kept in MyApplication.threadParams, and callBack2 clears it once a
        // third-party login succeeds.
        getMyApplication().threadParams = map;
        MyUtils.toLo("ccccccccccccccccc" + new JsonMapOrListJsonMap2JsonUtil().map2Json(map));
        // The reply goes to callBack2 with tag What_getotherInfo.
        GetDataUtil getDataUtil = new GetDataUtil(callBack2);
        //指定的方式获取数据
        getDataUtil.doPost("/UserWebService.asmx/WeiXinLogin", ParamsConfing.typeData, map, What_getotherInfo);

    }

    /**
     * 密码登录
     *
     * @param phone
     * @param pwd
     */
    private void loginService(String phone, String pwd) {
        loadingToast.show();
        Map<String, Object> map = new HashMap<>();
        map.put("Params_key", ParamsConfing.typeData);
        map.put(ParamsConfing.usename, phone);
        map.put(ParamsConfing.passwrod, pwd);
        MyUtils.toLo("aaaaaaa" + phone);
        GetDataUtil getDataUtil = new GetDataUtil(callBack2);
        //指定的方式获取数据
        getDataUtil.doPost("/UserWebService.asmx/CheckLogin", ParamsConfing.typeData, map, What_getInfo);
    }

    /**
     * Handles replies tagged What_getInfo and What_getotherInfo. info is parsed into a list before
     * the tag is checked, and a code other than "0" shows nothing here.
     */
    GetDataUtil.ICallBackResult callBack2 = new GetDataUtil.ICallBackResult() {
        @Override
        public void resultReturnSuccess(int tag, SingletEntity entity) {
            int what_key = tag;
            String code = entity.getCode();
            String msg = entity.getMsg();
            String info = entity.getInfo();
            if ("0".equals(code)) {
                List<JsonMap<String, Object>> data = JsonParseHelper.getList_JsonMap(entity.getInfo());
                if (what_key == What_getInfo) {
                    if (data.size() == 0) {
                        PhoneCodeLoginActivity.this.toast.showToast("登录失败！请检查用户名或密码。");
                    } else {
                        JsonMap<String, Object> info1 = data.get(0);
                        if (info1.size() > 0) {
                            MyApplication my = (MyApplication) getApplication();
                            my.setUserId(info1.getString("Id"));
                            my.setUserName(info1.getString("UserName"));
                            my.setUserNumber(info1.getString("Phone"));
                            my.setUserPhoto(info1.getString("Photo"));
                            my.setUserTotalPoint(info1.getString("TotalPoint"));
                            my.setUserSex(info1.getString("Sex"));
                            my.setUserBirthday(info1.getString("StrBirthday"));
                            my.setSxing(info1.getString("unitCode"));
                            my.setUserInviteInfo(info1.getStringNoNull("UserInvite"));
                            //跳转到主页面
                            PhoneCodeLoginActivity.this.toast.showToast("登录成功！");
                            Intent inents = new Intent(PhoneCodeLoginActivity.this, MainActivity.class);
                            startActivity(inents);
                            // Any exception thrown by switchView on the main screen held in
                            // MyApplication is printed, and the rest of the login result stands.
                            try {
                                getMyApplication().getMain().switchView(4);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            PhoneCodeLoginActivity.this.toast.showToast("登录失败！请检查用户名或密码。");
                            mEtCheckCode.setText("");
                        }
                    }

                } else if (what_key == What_getotherInfo) {
                    MyUtils.toLo("第三方登录的数据" + entity.getInfo());
                    // A reply whose info text contains 绑定 opens BindPhoneActivity and finishes
                    // this screen; the record check below still runs on the same reply.
                    if (entity.getInfo().contains("绑定")) {
                        Intent inents1 = new Intent(PhoneCodeLoginActivity.this, BindPhoneActivity.class);
                        startActivity(inents1);
                        finish();
                    }
                    // A non-empty first record is stored, threadParams is cleared and MainActivity
                    // opens. An empty list or an empty record leaves the screen unchanged, with no
                    // message.
                    if (data.size() > 0) {
                        JsonMap<String, Object> info1 = data.get(0);
                        if (info1.size() > 0) {
                            MyApplication my = (MyApplication) getApplication();
                            my.setUserId(info1.getString("Id"));
                            my.setUserName(info1.getString("UserName"));
                            my.setUserNumber(info1.getString("Phone"));
                            my.setUserPhoto(info1.getString("Photo"));
                            my.setUserTotalPoint(info1.getString("TotalPoint"));
                            my.setUserSex(info1.getString("Sex"));
                            my.setUserBirthday(info1.getString("StrBirthday"));
                            my.setSxing(info1.getString("unitCode"));
                            my.setUserInviteInfo(info1.getStringNoNull("UserInvite"));
                            PhoneCodeLoginActivity.this.getMyApplication().threadParams = null;
                            //跳转到主页面
                            PhoneCodeLoginActivity.this.toast.showToast("登录成功！");
                            Intent inents = new Intent(PhoneCodeLoginActivity.this, MainActivity.class);
                            startActivity(inents);
                            finish();
                        }
                    }


                }
            }
        }

        @Override
        public void resultReturnError(int tag, Response response, Exception e) {
            ShowGetDataError.showNetError(PhoneCodeLoginActivity.this);
        }

        @Override
        public void resultFinally(int tag, String smsg) {
            // Dismisses the loader raised by otherLogin; the other two handlers of callBack2 do
            // not.
            loadingToast.dismiss();
        }
    };

    public void GoWechat() {
        loadingToast.show();
        mShareAPI = UMShareAPI.get(this);
        SHARE_MEDIA platform = SHARE_MEDIA.WEIXIN;
        mShareAPI.doOauthVerify(PhoneCodeLoginActivity.this, platform, umAuthListener);
    }

    /**
     * Passes the platform app's result to UMShareAPI, which delivers it to the pending
     * authorization listener. mShareAPI is fetched here if no Go* method has set it on this
     * instance.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mShareAPI == null) {
            mShareAPI = UMShareAPI.get(this);
        }
        mShareAPI.onActivityResult(requestCode, resultCode, data);

    }
}
