/*
 * Signs a user in, either with phone and password or through QQ, Weibo or the WEIXIN platform via
 * UMShareAPI. Both paths post to a web service, and all responses come back to one callback object
 * that dispatches on an integer tag. A successful login response stores the user's profile in
 * MyApplication and then starts a second request for message and cart counts. Only when that
 * second response arrives does the main screen open. Third-party login runs in two steps:
 * authorization, then a profile fetch, whose listener builds the server request.
 */
package so.shanku.yingjia.twowork;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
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
import so.shanku.yingjia.util.getdata.GetDataConfing;
import so.shanku.yingjia.util.getdata.MyUtils;
import so.shanku.yingjia.util.getdata.ParamsConfing;
import so.shanku.yingjia.util.getdata.ShowGetDataError;

/**
 * Relies on toast, loadingToast, setAllTitle and getMyApplication from PublicTopActivity.
 */
public class UserLoginActivity extends PublicTopActivity {


    /**
     * These fields are filled by ButterKnife.inject in onCreate; they are null before that call.
     */
    @InjectView(R.id.et_input_phone)
    EditText mEtInputPhone;
    @InjectView(R.id.et_password)
    EditText mEtPassword;
    @InjectView(R.id.login_tv_forgetpwd)
    TextView mLoginTvForgetpwd;
    @InjectView(R.id.tv_next_stop)
    TextView mTvNextStop;
    @InjectView(R.id.tv_to_regester)
    TextView mTvToRegester;
    @InjectView(R.id.tv_login_by_phone)
    TextView mTvLoginByPhone;
    @InjectView(R.id.login_iv_wechat)
    ImageView mLoginIvWechat;
    @InjectView(R.id.login_iv_qq)
    ImageView mLoginIvQq;
    @InjectView(R.id.login_iv_weibo)
    ImageView mLoginIvWeibo;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before inject, otherwise the view lookups find nothing.
        setContentView(R.layout.activity_login_user);
        setAllTitle(true, R.string.login_title, false, 0, false, 0, null);
        ButterKnife.inject(this);
    }

    /**
     * Single handler for all seven clickable views; each id is dispatched to its own method.
     */
    @OnClick({R.id.login_tv_forgetpwd, R.id.tv_next_stop, R.id.tv_to_regester, R.id.tv_login_by_phone, R.id.login_iv_wechat, R.id.login_iv_qq, R.id.login_iv_weibo})
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.login_tv_forgetpwd://忘记密码
                goForgetPass();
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

            case R.id.tv_to_regester:
                goRegeister();
                break;
            case R.id.tv_login_by_phone:
                goLoginByPhone();//通过手机号登录
                break;
            case R.id.tv_next_stop://登录
                GoLogin();
                break;
        }
    }

    /**
     * Opens the phone-number screen without finishing this one, so Back returns here.
     */
    private void goLoginByPhone() {
        Intent intent = new Intent(this, PhoneRegesetActivity.class);
        startActivity(intent);
    }

    /**
     * 忘记密码的方法
     */
    private void goForgetPass() {
        Intent intent = new Intent(this, ForgetPasswordActivity.class);
        startActivity(intent);
    }

    /**
     * 注册的方法
     */
    private void goRegeister() {
        Intent intent = new Intent(this, RegesterActivity.class);
        startActivity(intent);
    }


    /**
     * Both inputs are trimmed before the check, so a field of only spaces counts as empty and
     * shows the prompt instead of sending a request.
     */
    public void GoLogin() {

        String phoneNumber = mEtInputPhone.getText().toString().trim();
        String pwd = mEtPassword.getText().toString().trim();

        if (!TextUtils.isEmpty(phoneNumber) && !TextUtils.isEmpty(pwd)) {
            loginService(phoneNumber, pwd);
        } else {
            toast.showToast("请输入用户名或密码！");
        }

    }

    /**
     * Request tag for the password login; the shared callback uses it to pick the branch that
     * parses a user list.
     */
    private final int What_getInfo = 1;

    /**
     * 登录的方法
     *
     * @param phoneNumber
     * @param pwd
     */
    private void loginService(String phoneNumber, String pwd) {
        loadingToast.show();
        Map<String, Object> params = new HashMap<>();
        params.put("Params_key", ParamsConfing.typeData);
        params.put(ParamsConfing.usename, phoneNumber);
        params.put(ParamsConfing.passwrod, pwd);
        // 日志中不输出密码
        Map<String, Object> logParams = new HashMap<>(params);
        logParams.remove(ParamsConfing.passwrod);
        MyUtils.toLo("aaaaaaa" + new JsonMapOrListJsonMap2JsonUtil().map2Json(logParams));
        GetDataUtil getDataUtil = new GetDataUtil(callBacks);
        getDataUtil.doPost("/UserWebService.asmx/CheckLogin", ParamsConfing.typeData, params, What_getInfo);
    }

    /**
     * Tags 2 and 3 mark the third-party login response and the count response in the shared
     * callback.
     */
    private final int What_getotherInfo = 2;
    private final int What_getCount = 3;
    /**
     * One callback instance is shared by every request in this screen; the tag passed to doPost is
     * what separates them.
     */
    GetDataUtil.ICallBackResult callBacks = new GetDataUtil.ICallBackResult() {

        @Override
        public void resultReturnError(int tag, Response response, Exception e) {
            ShowGetDataError.showNetError(UserLoginActivity.this);

        }


        // Dismisses the indicator shown by whichever request finished, including the count request
        // started from a login branch.
        @Override
        public void resultFinally(int tag, String smsg) {
            loadingToast.dismiss();
        }

        // Only code "0" is handled; any other code leaves the screen unchanged here.
        @Override
        public void resultReturnSuccess(int tag, SingletEntity entity) {

            Integer what = tag;
            String code = entity.getCode();
            entity.getMsg();
            entity.getInfo();
            if ("0".equals(code)) {
                List<JsonMap<String, Object>> data = null;
                JsonMap<String, Object> data_map = null;
                // The count response is parsed as a single object, and every other tag as a list
                // of rows, so data is null on tag 3 and data_map is null otherwise.
                if (what == What_getCount) {
                    data_map = JsonParseHelper.getJsonMap(entity.getInfo());
                } else {
                    data = JsonParseHelper.getList_JsonMap(entity.getInfo());
                }


                // Success needs a non-empty list whose first row is non-empty. An empty list only
                // shows the failure message; an empty row also clears the password box.
                if (what == What_getInfo) { //普通登录
                    if (data.size() == 0) {
                        toast.showToast("登录失败！请检查用户名或密码。");
                    } else {
                        JsonMap<String, Object> userlist = data.get(0);
                        if (userlist.size() > 0) {
                            MyApplication myApp = (MyApplication) getApplication();

                            myApp.setUserId(userlist.getString("Id"));
                            myApp.setUserRealName(userlist.getString("RealName"));
                            myApp.setUserName(userlist.getString("UserName"));
                            myApp.setUserNumber(userlist.getString("Phone"));
                            myApp.setUserPhoto(userlist.getString("Photo"));
                            myApp.setUserTotalPoint(userlist.getString("TotalPoint"));
                            myApp.setUserSex(userlist.getString("Sex"));
                            myApp.setUserBirthday(userlist.getString("StrBirthday"));
                            myApp.setSxing(userlist.getString("unitCode"));//生肖字段
                            myApp.setUserInviteInfo(userlist.getStringNoNull("UserInvite"));

                            toast.showToast("登录成功！");
                            // The profile is stored before this call because the count request
                            // reads the user id back from the application object.
                            loginCartCount_messagecount();
                        } else {
                            toast.showToast("登录失败！请检查用户名或密码。");
                            mEtPassword.setText("");
                        }
                    }
                } else if (what == What_getotherInfo) {

                    MyUtils.toLo("第三方登录的数据" + entity.getInfo());
                    if (entity.getMsg().contains("绑定")) {//绑定手机号
                        Intent intent = new Intent(UserLoginActivity.this, BindPhoneActivity.class);

                        startActivity(intent);
                    }

                    //其他登录方式的回调  type  1  QQ 2 微博 3 微信
                    if (data.size() > 0) {
                        JsonMap<String, Object> userlist = data.get(0);
                        if (userlist.size() > 0) {
                            MyApplication myApp = (MyApplication) getApplication();

                            myApp.setUserId(userlist.getString("Id"));

                            myApp.setUserName(userlist.getString("UserName"));
                            myApp.setUserNumber(userlist.getString("Phone"));
                            myApp.setUserPhoto(userlist.getString("Photo"));
                            myApp.setUserTotalPoint(userlist.getString("TotalPoint"));
                            myApp.setUserSex(userlist.getString("Sex"));
                            myApp.setUserBirthday(userlist.getString("StrBirthday"));
                            myApp.setSxing(userlist.getString("unitCode"));
                            myApp.setUserInviteInfo(userlist.getStringNoNull("UserInvite"));

                            // threadParams, set in otherLogin, is cleared only after a non-empty
                            // user row has been stored.
                            getMyApplication().threadParams = null;
                            toast.showToast("登录成功！");
                            loginCartCount_messagecount();
                        }
                    }
                } else if (what == What_getCount) {
                    int unReadCount = data_map.getInt("ShareMsgNum", 0);//消息数量
                    int CartCount = data_map.getInt("Num", 0);//购物车数量

                    getMyApplication().setMessageCount(unReadCount);
                    getMyApplication().setShoppingcartnumber(CartCount);

                    // The main screen is started without finishing this activity.
                    Intent intent = new Intent(UserLoginActivity.this, MainActivity.class);
                    startActivity(intent);

                }

            }
        }
    };


    /**
     * Second step of every successful login. It posts the user id taken from the application
     * object with tag 3, so the response lands in the count branch.
     */
    private void loginCartCount_messagecount() {
        loadingToast.show();
        Map<String, Object> params = new HashMap<>();
        params.put("Params_key", ParamsConfing.typeData);
        params.put("userId", getMyApplication().getUserId_2());
        MyUtils.toLo("aaaaaaa" + new JsonMapOrListJsonMap2JsonUtil().map2Json(params));
        GetDataUtil getDataUtil = new GetDataUtil(callBacks);
        getDataUtil.doPost(GetDataConfing.Action_NumberOfShoppingCartsAndMessages, ParamsConfing.typeData, params, What_getCount);
    }


    //*********三方登录*********************


    private UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            //授权成功
            MyUtils.toLo("授权成功");
            //获取相关授权信息
            mShareAPI.getPlatformInfo(UserLoginActivity.this, platform, getInfoListener);
        }

        // Authorization failure or cancel only hides the indicator; no message is shown to the
        // user.
        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            //授权失败
            loadingToast.dismiss();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            //授权取消
            MyUtils.toLo("取消授权");
            loadingToast.dismiss();
        }
    };


    /**
     * Assigned by each Go method just before authorization and by onActivityResult when still
     * null. The auth listeners use it to request profile info.
     */
    private UMShareAPI mShareAPI;
    /**
     * Shared by the three profile listeners; each overwrites it with the id from the latest login
     * attempt.
     */
    private String openId = "";

    /**
     * Turns the WEIXIN profile into a login request of type "3". Gender is normalized: "1" stays
     * "1", and anything else, such as "2" or "", becomes "0".
     */
    private UMAuthListener getInfoListener = new UMAuthListener() {
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {

            // The indicator is hidden here, and otherLogin does not show it again for type "3", so
            // the WEIXIN server request runs with no indicator.
            loadingToast.dismiss();
            if (data != null) {
                MyUtils.toLo("获得成功");

                openId = data.get("openid").toString();
                String headimgurl = data.get("profile_image_url").toString();
                String sex = data.get("gender").toString();
                String name = data.get("screen_name").toString();//用户名
                if (!"1".equals(sex)) {
                    sex = "0";//1男 0 女
                }

                // An empty openid ends the flow with a failure toast and sends no request.
                if (!TextUtils.isEmpty(openId)) {
                    MyUtils.toLo("获得成功22");
                    otherLogin("3", name, headimgurl, sex, openId);


                } else {
                    MyUtils.toLo("获得失败22");
                    Toast.makeText(getApplicationContext(), "微信登录失败", Toast.LENGTH_SHORT).show();
                }
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            loadingToast.dismiss();

            MyUtils.toLo("获得信息失败");

        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            MyUtils.toLo("获得取消");
            loadingToast.dismiss();
        }
    };

    //  type  1  QQ 2 微博 3 微信
    private void otherLogin(String type, String name, String headimgurl, String sex, String openId) {
        if (!"3".equals(type)) {
            loadingToast.show();
        }
        Map<String, Object> params = new HashMap<>();
        params.put("Params_key", ParamsConfing.typeData);
        params.put("type", type);
        params.put("userName", name);
        params.put("userPhoto", headimgurl);
        params.put("sex", sex);
        if ("1".equals(type)) {
            params.put("QQOpenId", openId);
        } else if ("2".equals(type)) {
            params.put("weiboOpenId", openId);
        } else if ("3".equals(type)) {
            params.put("openid", openId);
        }
        params.put("phone", "");
        params.put("code", "");

        // The full parameter map is kept on the application object before posting; it is cleared
        // in the tag 2 branch only after a user row is stored.
        getMyApplication().threadParams = params;

        MyUtils.toLo("ccccccccccccccccc" + new JsonMapOrListJsonMap2JsonUtil().map2Json(params));
        GetDataUtil getDataUtil = new GetDataUtil(callBacks);
        getDataUtil.doPost("/UserWebService.asmx/WeiXinLogin", ParamsConfing.typeData, params, What_getotherInfo);
    }


    /**
     * Shows the indicator, then starts WEIXIN authorization with umAuthListener as the first-step
     * callback.
     */
    public void GoWechat() {
        loadingToast.show();
        // mShareAPI is assigned just before authorization starts.
        mShareAPI = UMShareAPI.get(this);
        SHARE_MEDIA platform = SHARE_MEDIA.WEIXIN;
        mShareAPI.doOauthVerify(this, platform, umAuthListener);

    }

    /**
     * The platform's authorization result comes back through this activity's result, so it must
     * reach UMShareAPI or the auth listeners are not called. The null check covers a result that
     * arrives before any Go method has set the field.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 将结果交给友盟处理授权回调
        if (mShareAPI == null) {
            mShareAPI = UMShareAPI.get(this);
        }
        mShareAPI.onActivityResult(requestCode, resultCode, data);
    }



    /**
     * QQ counterpart of GoWechat; its callbacks go to qqumAuthListener and then getqqInfoListener.
     */
    public void Goqq() {
        loadingToast.show();
        mShareAPI = UMShareAPI.get(this);
        SHARE_MEDIA platform = SHARE_MEDIA.QQ;

        mShareAPI.doOauthVerify(this, platform, qqumAuthListener);

    }

    /**
     * Weibo counterpart using the SINA platform and weiboumAuthListener.
     */
    public void GoWeibo() {
        loadingToast.show();
        mShareAPI = UMShareAPI.get(this);
        SHARE_MEDIA platform = SHARE_MEDIA.SINA;

        mShareAPI.doOauthVerify(this, platform, weiboumAuthListener);

    }


    /**
     * First step of the QQ flow; passes the authorized platform on to getqqInfoListener.
     */
    private UMAuthListener qqumAuthListener = new UMAuthListener() {
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            //授权成功
            MyUtils.toLo("授权成功");
            //获取相关授权信息
            mShareAPI.getPlatformInfo(UserLoginActivity.this, platform, getqqInfoListener);
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            //授权失败
            loadingToast.dismiss();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            //授权取消
            MyUtils.toLo("取消授权");
            loadingToast.dismiss();
        }
    };

    /**
     * Builds a type "1" login from the QQ profile. Gender is compared with the Chinese character
     * for male: a match sends "1", and any other value sends "0".
     */
    private UMAuthListener getqqInfoListener = new UMAuthListener() {
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {

            loadingToast.dismiss();

            if (data != null) {
                MyUtils.toLo("获得成功");

                openId = data.get("openid").toString();
                String headimgurl = data.get("profile_image_url").toString();
                String sex = data.get("gender").toString();
                String sex2 = "1";//1男 0 女
                String name = data.get("screen_name").toString();//用户名


                if (!TextUtils.isEmpty(openId)) {
                    MyUtils.toLo("获得成功22");

                    // Both branches differ only in the sex value passed to otherLogin.
                    if ("男".equals(sex)) {
                        sex2 = "1";//1男 0 女
                        otherLogin("1", name, headimgurl, sex2, openId);
                    } else {
                        sex2 = "0";//1男 0 女
                        otherLogin("1", name, headimgurl, sex2, openId);
                    }
                } else {
                    MyUtils.toLo("获得失败22");
                    Toast.makeText(getApplicationContext(), "QQ登录失败", Toast.LENGTH_SHORT).show();
                }
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            loadingToast.dismiss();

            MyUtils.toLo("获得信息失败");

        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            MyUtils.toLo("获得取消");
            loadingToast.dismiss();
        }
    };

    /**
     * First step of the Weibo flow; passes the authorized platform on to getweiboInfoListener.
     */
    private UMAuthListener weiboumAuthListener = new UMAuthListener() {
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            //授权成功
            MyUtils.toLo("授权成功");
            //获取相关授权信息
            mShareAPI.getPlatformInfo(UserLoginActivity.this, platform, getweiboInfoListener);
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            //授权失败
            loadingToast.dismiss();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            //授权取消
            MyUtils.toLo("取消授权");
            loadingToast.dismiss();
        }
    };


    /**
     * Builds a type "2" login from the Weibo profile, whose user id is read from the "id" key
     * rather than "openid". Gender "m" becomes "1" and anything else "0".
     */
    private UMAuthListener getweiboInfoListener = new UMAuthListener() {
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {

            loadingToast.dismiss();
            if (data != null) {
                MyUtils.toLo("获得成功");
                MyUtils.toLo("info数据" + data.toString());

                // A missing key makes toString throw a NullPointerException, which this catch
                // logs, so no request is sent and no toast appears.
                try {
                    openId = data.get("id").toString();
                    String headimgurl = data.get("profile_image_url").toString();
                    String sex = data.get("gender").toString();
                    String sex2 = "1";//1男 0 女
                    String name = data.get("screen_name").toString();//用户名


                    if ("m".equals(sex)) {
                        sex2 = "1";//1男 0 女
                    } else {
                        sex2 = "0";//1男 0 女
                    }

                    if (!TextUtils.isEmpty(openId)) {
                        MyUtils.toLo("获得成功22");

                        otherLogin("2", name, headimgurl, sex2, openId);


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
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            loadingToast.dismiss();

            MyUtils.toLo("获得信息失败");

        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            MyUtils.toLo("获得取消");
            loadingToast.dismiss();
        }
    };


    /**
     * Adds nothing beyond the superclass finish.
     */
    @Override
    public void finish() {
        super.finish();

    }

}
