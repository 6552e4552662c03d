/*
 * Runs the phone login screen: a TextWatcher checks the typed number and makes the next-step
 * button clickable, or the user signs in through SHARE_MEDIA.WEIXIN, QQ or SINA via UMShareAPI.
 * The next step passes the trimmed number to PhoneCodeLoginActivity under the extra "msg1". Each
 * social login runs two listeners in order: an OAuth verify listener that on success asks for
 * platform user info, and an info listener that maps sex to "1" or "0" and calls otherLogin with
 * type "3", "1" or "2". otherLogin posts to the login web service, and callBacks stores the
 * returned user in MyApplication before opening MainActivity, or opens BindPhoneActivity. All
 * three flows share mShareAPI and openId, and onActivityResult hands activity results back to
 * UMShareAPI.
 */
package so.shanku.yingjia.twowork;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import so.shanku.yingjia.util.getdata.MyUtils;
import so.shanku.yingjia.util.getdata.ParamsConfing;
import so.shanku.yingjia.util.getdata.ShowGetDataError;

/**
 * 手机注册
 */
public class PhoneRegesetActivity extends PublicTopActivity {


    /**
     * These fields are filled by the generated injector during ButterKnife.inject in onCreate;
     * they are null before that call and after the injector's reset.
     */
    @InjectView(R.id.et_input_phone)
    EditText mEtInputPhone;
    @InjectView(R.id.tv_next_stop)
    TextView mTvNextStop;
    @InjectView(R.id.tv_to_regester)
    TextView mTvToRegester;
    @InjectView(R.id.tv_login_by_code)
    TextView mTvLoginByCode;
    @InjectView(R.id.login_iv_wechat)
    ImageView mLoginIvWechat;
    @InjectView(R.id.login_iv_qq)
    ImageView mLoginIvQq;
    @InjectView(R.id.login_iv_weibo)
    ImageView mLoginIvWeibo;
    @InjectView(R.id.imageView2)
    ImageView imageView2;
    @InjectView(R.id.view_background)
    View viewBackground;
    /**
     * Set by GoWechat, Goqq and GoWeibo before OAuth starts and reused by the verify listeners to
     * fetch user info; onActivityResult creates it if no flow has set it yet.
     */
    private UMShareAPI mShareAPI;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_login);
        // Must come after setContentView, because the injector looks the ids up in the layout that
        // was just inflated.
        ButterKnife.inject(this);
        setAllTitle(true, R.string.login_phone, false, 0, false, 0, null);
        mEtInputPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every edit, so the button state always follows the current text;
                // deleting one digit of a legal number makes it illegal again, turns clicks off
                // and shows viewBackground.
                String string = s.toString();
                boolean isPhoneLegal = MyUtils.isPhoneLegal(string);
                if (isPhoneLegal) {
                    //成功
                    mTvNextStop.setClickable(true);
                    imageView2.setImageResource(R.mipmap.login_btn);
                    viewBackground.setVisibility(View.GONE);
                } else {
                    //失败
                    mTvNextStop.setClickable(false);
                    imageView2.setImageResource(R.mipmap.login_btn);
                    viewBackground.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Starts non-clickable because the field is empty at creation and the watcher only fires
        // once the text changes.
        mTvNextStop.setClickable(false);
    }

    @OnClick({R.id.tv_login_by_code, R.id.login_iv_wechat, R.id.login_iv_qq, R.id.login_iv_weibo, R.id.tv_to_regester, R.id.tv_next_stop})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_to_regester:
                goRegeister();
                break;
            case R.id.tv_next_stop:
                goNext();
                break;
            // Only finishes this activity, which returns to whichever screen started it.
            case R.id.tv_login_by_code:
                finish();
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

    private void goNext() {
        Intent intent = new Intent(this, PhoneCodeLoginActivity.class);
        //传递过去的手机号码
        intent.putExtra("msg1", mEtInputPhone.getText().toString().trim());
        startActivity(intent);
        // Finishing after startActivity removes this screen from the back stack, so pressing Back
        // on the code screen does not return here.
        finish();
    }

    private void goRegeister() {
        Intent intent = new Intent(this, RegesterActivity.class);
        // This activity stays open, so returning from RegesterActivity lands back on this screen.
        startActivity(intent);
    }

    public void GoWechat() {
        // The loading indicator stays up until a verify or info listener, or resultFinally of the
        // login request, dismisses it.
        loadingToast.show();
        mShareAPI = UMShareAPI.get(this);
        SHARE_MEDIA platform = SHARE_MEDIA.WEIXIN;
        mShareAPI.doOauthVerify(PhoneRegesetActivity.this, platform, umAuthListener);
    }


    /**
     * Only onError and onCancel dismiss the loading indicator; on success it stays up while
     * getInfoListener fetches the user info.
     */
    private UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            MyUtils.toLo("授权成功");
            mShareAPI.getPlatformInfo(PhoneRegesetActivity.this, platform, getInfoListener);
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            loadingToast.dismiss();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            MyUtils.toLo("取消授权");
            loadingToast.dismiss();
        }
    };

    /**
     * Shared by all three info listeners and overwritten each time, so it holds the id from the
     * most recent platform reply.
     */
    private String openId = "";
    private UMAuthListener getInfoListener = new UMAuthListener() {
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> info) {
            loadingToast.dismiss();
            // A null info map ends the flow with only the indicator dismissed: no toast and no
            // login request.
            if (info != null) {
                MyUtils.toLo("获得成功");
                openId = info.get("openid").toString();
                String headImg = info.get("profile_image_url").toString();//用户头像
                String sex = info.get("gender").toString();//性别
                String nickName = info.get("screen_name").toString();//不能为null
                // Any gender value other than "1" becomes "0", so "2" or an empty string is sent
                // as "0".
                if (!"1".equals(sex)) {
                    sex = "0";
                }
                if (!TextUtils.isEmpty(openId)) {
                    MyUtils.toLo("获得成功22");
                    otherLogin("3", nickName, headImg, sex, openId);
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


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        /** attention to this below ,must add this**/
        if (mShareAPI == null) {
            mShareAPI = UMShareAPI.get(this);
        }
        // UMShareAPI delivers the OAuth outcome to the listener given to doOauthVerify through
        // this forwarded result.
        mShareAPI.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Passed to doPost as the request code and returned as `what` in callBacks, which is how the
     * login response is recognised there.
     */
    private final int What_getotherInfo = 2;
    /**
     * 第三方直接登录
     */
    private void otherLogin(String type, String userName, String headImg, String sex, String openId) {
        // Only types other than "3" show the indicator here; resultFinally dismisses it for every
        // type.
        if (!"3".equals(type)) {
            loadingToast.show();
        }
        Map<String, Object> params = new HashMap<String, Object>();
        // Params_key goes into the map and is also passed to doPost as a separate argument.
        params.put("Params_key", ParamsConfing.typeData);
        params.put("type", type);//登录方式 1QQ 2微博 3微信
        params.put("userName", userName);//用户昵称
        params.put("userPhoto", headImg);//用户头像
        params.put("sex", sex);//用户性别 1男 0女
        // Exactly one id key is added, chosen by type: type "2" adds weiboOpenId and leaves
        // QQOpenId and openid out; any other type adds none.
        if ("1".equals(type)) {
            params.put("QQOpenId", openId);//QQID唯一
        } else if ("2".equals(type)) {
            params.put("weiboOpenId", openId);//微博id唯一
        } else if ("3".equals(type)) {
            params.put("openid", openId);//微信id唯一
        }
        // phone and code are sent empty because this path signs in without a phone number or SMS
        // code.
        params.put("phone", "");//手机号码
        params.put("code", "");//验证码

        // The request parameters stay on the application object while the request is in flight;
        // only the successful login branch below clears them.
        getMyApplication().threadParams = params;
        MyUtils.toLo("ccccccccccccccccc" + new JsonMapOrListJsonMap2JsonUtil().map2Json(params));
        GetDataUtil getDataUtil = new GetDataUtil(callBacks);
        getDataUtil.doPost("/UserWebService.asmx/WeiXinLogin", ParamsConfing.typeData, params, What_getotherInfo);
    }


    GetDataUtil.ICallBackResult callBacks = new GetDataUtil.ICallBackResult() {
        @Override
        public void resultReturnSuccess(final int what, SingletEntity results) {
            String code = results.getCode();
            String msg = results.getMsg();
            String info = results.getInfo();
            // Code "0" means the server accepted the request; any other code shows the server's
            // msg and goes no further.
            if ("0".equals(code)) {
                List<JsonMap<String, Object>> list = JsonParseHelper.getList_JsonMap(results.getInfo());
                if (what == What_getotherInfo) {
                    MyUtils.toLo("第三方登录的数据" + results.getInfo());
                    //绑定手机号
                    if (results.getInfo().contains("绑定")) {
                        Intent intent = new Intent(PhoneRegesetActivity.this, BindPhoneActivity.class);
                        startActivity(intent);
                        finish();
                    }
                    // Only the first element of the parsed list is used; an empty list or an empty
                    // first map leads to no navigation, and resultFinally still dismisses the
                    // indicator.
                    if (list.size() > 0) {
                        JsonMap<String, Object> dataObj = list.get(0);
                        if (dataObj.size() > 0) {
                            ((MyApplication) getApplication()).setUserId(dataObj.getString("Id"));
                            ((MyApplication) getApplication()).setUserName(dataObj.getString("UserName"));
                            ((MyApplication) getApplication()).setUserNumber(dataObj.getString("Phone"));
                            ((MyApplication) getApplication()).setUserPhoto(dataObj.getString("Photo"));
                            ((MyApplication) getApplication()).setUserTotalPoint(dataObj.getString("TotalPoint"));
                            ((MyApplication) getApplication()).setUserSex(dataObj.getString("Sex"));
                            ((MyApplication) getApplication()).setUserBirthday(dataObj.getString("StrBirthday"));
                            ((MyApplication) getApplication()).setSxing(dataObj.getString("unitCode"));
                            ((MyApplication) getApplication()).setUserInviteInfo(dataObj.getStringNoNull("UserInvite"));
                            //清空正在请求的参数
                            getMyApplication().threadParams = null;
                            toast.showToast("登录成功！");
                            Intent intent = new Intent(PhoneRegesetActivity.this, MainActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    }
                }
            } else {
                toast.showToast(msg);
            }
        }

        @Override
        public void resultReturnError(int what, Response response, Exception e) {
            // Network failures get a generic error message; resultFinally runs afterwards and
            // dismisses the indicator.
            ShowGetDataError.showNetError(PhoneRegesetActivity.this);
        }

        @Override
        public void resultFinally(int what, String info) {
            loadingToast.dismiss();
        }
    };


    /**
     * Same two-step flow as GoWechat, but with SHARE_MEDIA.QQ, qqumAuthListener and then
     * getqqInfoListener.
     */
    public void Goqq() {
        loadingToast.show();
        //qq登录
        mShareAPI = UMShareAPI.get(this);
        SHARE_MEDIA platform = SHARE_MEDIA.QQ;
        mShareAPI.doOauthVerify(this, platform, qqumAuthListener);
    }

    public void GoWeibo() {
        loadingToast.show();
        //微博登录
        mShareAPI = UMShareAPI.get(this);
        SHARE_MEDIA platform = SHARE_MEDIA.SINA;
        mShareAPI.doOauthVerify(this, platform, weiboumAuthListener);
    }


    //qq登录----------------------------------------------------------------
    private UMAuthListener qqumAuthListener = new UMAuthListener() {
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            MyUtils.toLo("授权成功");
            mShareAPI.getPlatformInfo(PhoneRegesetActivity.this, platform, getqqInfoListener);
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            loadingToast.dismiss();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            MyUtils.toLo("取消授权");
            loadingToast.dismiss();
        }
    };
    private UMAuthListener getqqInfoListener = new UMAuthListener() {

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> info) {
            loadingToast.dismiss();
            if (info != null) {
                MyUtils.toLo("获得成功");
                openId = info.get("openid").toString();
                String headImg = info.get("profile_image_url").toString();//用户头像
                String sex = info.get("gender").toString();//性别
                String nickName = info.get("screen_name").toString();//不能为null
                // The login request is sent only for a non-empty openid; an empty one shows the
                // failure toast instead.
                if (!TextUtils.isEmpty(openId)) {
                    MyUtils.toLo("获得成功22");
                    // Only the exact gender value "男" maps to "1"; any other value, including an
                    // empty one, is sent as "0".
                    if ("男".equals(sex)) {
                        otherLogin("1", nickName, headImg, "1", openId);
                    } else {
                        otherLogin("1", nickName, headImg, "0", openId);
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
     * Same verify-then-fetch order as the other platforms; success hands off to
     * getweiboInfoListener without dismissing the indicator.
     */
    private UMAuthListener weiboumAuthListener = new UMAuthListener() {
        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            loadingToast.dismiss();
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            MyUtils.toLo("授权成功");
            mShareAPI.getPlatformInfo(PhoneRegesetActivity.this, platform, getweiboInfoListener);

        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            MyUtils.toLo("取消授权");
            loadingToast.dismiss();
        }
    };


    private UMAuthListener getweiboInfoListener = new UMAuthListener() {

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> info) {
            loadingToast.dismiss();
            if (info != null) {
                MyUtils.toLo("获得成功");
                MyUtils.toLo("info数据" + info.toString());
                // Any exception while reading the info fields is printed and swallowed, so that
                // reply sends no login request and shows no failure toast.
                try {
                    // This platform's reply is read through the "id" key, not "openid".
                    openId = info.get("id").toString();
                    String headImg = info.get("profile_image_url").toString();//用户头像
                    String sex = info.get("gender").toString();//性别
                    // Only "m" maps to "1"; any other gender value, such as "f" or "n", becomes
                    // "0".
                    if ("m".equals(sex)) {
                        sex = "1";
                    } else {
                        sex = "0";
                    }
                    String nickName = info.get("screen_name").toString();//不能为null
                    if (!TextUtils.isEmpty(openId)) {
                        MyUtils.toLo("获得成功22");
                        otherLogin("2", nickName, headImg, sex, openId);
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


}
