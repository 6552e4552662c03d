/*
 * Phone-number and SMS-code login screen that also offers QQ, Weibo and WeChat login through
 * UMShareAPI. In the SMS path, GetCode validates the number and posts it; on success, handler runs
 * a 60-second countdown on the send button, and GoLogin then posts number and code, copies the
 * returned user record into MyApplication and opens ChoseSexActivity. In the third-party path, a
 * Go* method starts OAuth, its auth listener fetches the profile, the info listener maps it to
 * otherLogin, and callBack2 either opens BindPhoneActivity or stores the user and opens
 * MainActivity. The OAuth result reaches the listeners only because onActivityResult forwards it
 * to mShareAPI, and every request shows loadingToast, which the callbacks' resultFinally
 * dismisses.
 */
package so.shanku.yingjia.twowork;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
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
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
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

//验证码登陆
public class RegesterActivity extends PublicTopActivity {

    /**
     * These view fields are filled by ButterKnife.inject in onCreate and cleared by the injector's
     * reset, so they are null before inject runs.
     */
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
    /**
     * Request tags are passed to doPost and handed back as tag in callBacks, which tells a
     * code-send reply from a login reply.
     */
    private static final int CODE_GET_PHONE_MESSAGE = 0; //获得验证码code
    private static final int CODE_LOGIN_BY_CODE = 2; //验证码登录code
    /**
     * Set by whichever Go* method runs, or lazily in onActivityResult. The auth listeners call
     * getPlatformInfo on it, which relies on it having been assigned before doOauthVerify.
     */
    private UMShareAPI mShareAPI;
    /**
     * Image URL filled by callBack33 from the server's "Value" field and read by
     * PopupWindowRegester. It stays null until that reply arrives.
     */
    private String value;

    /**
     * Seconds left in the resend countdown. handler decrements it and puts it back to 60 once the
     * countdown ends.
     */
    int miao = 60;
    /**
     * Every message is treated as a one-second tick, whatever its what. For example, the first
     * tick after a successful send takes miao from 60 to 59, shows the wait text plus "59s)" and
     * schedules the next tick. The 60th tick brings it to 0, re-enables the button and resets miao
     * to 60.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            miao--;
            if (miao > 0) {
                mLoginbycodeBtnGetcode.setText(getString(R.string.wait_again_send_new)
                        + miao + "s)");
                mLoginbycodeBtnGetcode.setClickable(false);
                mLoginbycodeBtnGetcode
                        .setBackgroundResource(R.drawable.shape_verification_code_no);
                // Only this branch reschedules, so the chain of ticks stops by itself when miao
                // reaches 0.
                sendEmptyMessageDelayed(10, 1000);
            } else {
                mLoginbycodeBtnGetcode.setText(getString(R.string.setpaypwd_step1_btn_getcode));
                mLoginbycodeBtnGetcode.setClickable(true);
                mLoginbycodeBtnGetcode
                        .setBackgroundResource(R.drawable.shape_verification_code);
                miao = 60;
            }
        }
    };

    /**
     * getImage runs before ButterKnife.inject. That ordering works because getImage uses only
     * loadingToast and the network, and its callback only stores value.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regester);
        setAllTitle(true, R.string.regeseter_title, false, 0,false,0, null);
        getImage();
        ButterKnife.inject(this);
    }

    //获取服务器返回的数据
    GetDataUtil.ICallBackResult callBacks = new GetDataUtil.ICallBackResult() {

        // Replies are acted on only when the server code is "0". Any other code takes the else
        // branch, whichever request it answers.
        @Override
        public void resultReturnSuccess(int tag, SingletEntity entity) {
            final Integer what = tag;
            String code = entity.getCode();
            String msg = entity.getMsg();
            String info = entity.getInfo();
            if ("0".equals(code)) {

                if (what == CODE_GET_PHONE_MESSAGE) {

                    Toast.makeText(RegesterActivity.this, "验证码已发送", Toast.LENGTH_SHORT).show();
                    // Dropping pending ticks before scheduling a new one keeps a second successful
                    // send from running two chains at once, which would count down twice per
                    // second.
                    handler.removeMessages(10);
                    handler.sendEmptyMessageDelayed(10, 1000);
                }
                if (what == CODE_LOGIN_BY_CODE) {
                    String json = entity.getInfo();
                    boolean b = json.contains("登录成功");
                    // The info payload is parsed as a list of records. An empty list is reported
                    // as a network error and the user stays on this screen.
                    List<JsonMap<String, Object>> node = JsonParseHelper.getList_JsonMap(entity.getInfo());
                    if (node.size() == 0) {
                        ShowGetDataError.showNetError(RegesterActivity.this);
                        return;
                    } else {
                        JsonMap<String, Object> map = node.get(0);
                        // Only the first record is used. An empty first record counts as a failed
                        // login and returns before any navigation.
                        if (map.size() > 0) {
                            MyApplication myApplication = (MyApplication) getApplication();
                            myApplication.setUserId(map.getStringNoNull("Id"));
                            myApplication.setUserName(map.getStringNoNull("UserName"));
                            myApplication.setUserNumber(map.getStringNoNull("Phone"));
                            myApplication.setUserPhoto(map.getStringNoNull("Photo"));
                            myApplication.setUserTotalPoint(map.getStringNoNull("TotalPoint"));
                            myApplication.setUserSex(map.getStringNoNull("Sex"));
                            myApplication.setUserBirthday(map.getStringNoNull("StrBirthday"));
                        } else {
                            toast.showToast("登录失败！请检查用户名或密码。");
                            return;
                        }
                    }
                    // Reached only after the user fields were stored, because both failure
                    // branches above return.
                    Intent intent = new Intent(RegesterActivity.this, ChoseSexActivity.class);
                    startActivity(intent);
                    finish();

                }
            } else {
                // A non-"0" reply to either request clears the typed code and shows the server's
                // message.
                mEtCheckCode.setText("");
                Toast.makeText(RegesterActivity.this, msg, Toast.LENGTH_SHORT).show();
            }


        }

        // Network or parse failures for both SMS requests end in the same generic error display.
        @Override
        public void resultReturnError(int tag, Response response, Exception e) {
            ShowGetDataError.showNetError(RegesterActivity.this);
        }

        // Closes the indicator that getCode and loginByCode show before they post.
        @Override
        public void resultFinally(int tag, String smsg) {
            loadingToast.dismiss();
        }
    };

    /**
     * Checks run in order: empty input, exactly 12 characters, then MyUtils.isPhoneLegal. For
     * example, a 12-character entry gets the 11-digit prompt, and any other length falls through
     * to isPhoneLegal.
     */
    public void GetCode() {
        String phoneNum = mEtInputPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phoneNum)) {
            toast.showToast("手机号码不能为空！");
        } else {
            if (phoneNum.length() == 12) {
                toast.showToast("请输入11位的手机号！");
            } else {
                if (!MyUtils.isPhoneLegal(phoneNum)) {
                    toast.showToast("请输入正确的手机号！");
                } else {
                    //点击获取验证码按钮
                    getCode(phoneNum);
                }
            }
        }
    }

    /**
     * 输入手机号和验证码登录
     */
    public void GoLogin() {
        // Uses the same three phone checks as GetCode, then requires a non-empty code before
        // posting the login.
        String phoneNum = mEtInputPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phoneNum)) {
            toast.showToast("手机号码不能为空！");
        } else {
            if (phoneNum.length() == 12) {
                toast.showToast("请输入11位的手机号！");
            } else {
                if (!MyUtils.isPhoneLegal(phoneNum)) {
                    toast.showToast("请输入正确的手机号！");
                } else {
                    String inputCode = mEtCheckCode.getText().toString().trim();
                    if (TextUtils.isEmpty(inputCode)) {
                        toast.showToast("验证码不能为空！");
                    } else {
                        loginByCode(phoneNum, inputCode);
                    }
                }
            }
        }

    }

    /**
     * Ends this screen and returns to whatever activity started it.
     */
    public void loginByPwd(View v) {
        finish();
    }


    /**
     * Posts the phone number to PhoneCode with tag CODE_GET_PHONE_MESSAGE. The JSON string is
     * built only for the log line.
     */
    private void getCode(String Phonenum) {
        loadingToast.show();

        Map<String, Object> map = new HashMap<>();
        map.put("Params_key", ParamsConfing.TypeUserInfo);//验证码
        map.put("Phone", Phonenum);

        String jsonv = new JsonMapOrListJsonMap2JsonUtil().map2Json(map);
        MyUtils.toLo("aaaaaaa" + jsonv);
        GetDataUtil getDataUtil = new GetDataUtil(callBacks);
        getDataUtil.doPost("/UserWebService.asmx/PhoneCode", ParamsConfing.TypeUserInfo, map, CODE_GET_PHONE_MESSAGE);

    }

    //快速登录
    private void loginByCode(String PhoneNum, String code) {
        // Posts phone and code to PhoneLogin with tag CODE_LOGIN_BY_CODE. callBacks handles the
        // reply.
        loadingToast.show();
        Map<String, Object> map = new HashMap<>();
        map.put("Params_key", ParamsConfing.typeData);
        map.put("Phone", PhoneNum);
        map.put("Code", code);

        String jsonv = new JsonMapOrListJsonMap2JsonUtil().map2Json(map);
        MyUtils.toLo("验证登录数据" + jsonv);
        GetDataUtil getDataUtil = new GetDataUtil(callBacks);
        getDataUtil.doPost("/UserWebService.asmx/PhoneLogin", ParamsConfing.typeData, map, CODE_LOGIN_BY_CODE);

    }

    /**
     * Dispatches by view id. Ids outside these four cases do nothing.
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

    /**
     * The go_regester button submits the phone-and-code login.
     */
    @OnClick(R.id.go_regester)
    public void onClick() {
        //跳转去登陆
        GoLogin();
    }

    /**
     * QQ OAuth step one. On success it fetches the profile through getqqInfoListener, so
     * loadingToast stays visible until that listener dismisses it.
     */
    private UMAuthListener qqumAuthListener = new UMAuthListener() {
        @Override
        public void onError(SHARE_MEDIA arg0, int arg1, Throwable arg2) {
            loadingToast.dismiss();
            Toast.makeText(getApplicationContext(), "QQ登录失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action,
                               Map<String, String> data) {
            MyUtils.toLo("授权成功");
            mShareAPI.getPlatformInfo(RegesterActivity.this, platform, getqqInfoListener);
        }

        @Override
        public void onCancel(SHARE_MEDIA arg0, int arg1) {
            MyUtils.toLo("取消授权");
            loadingToast.dismiss();
        }


    };

    /**
     * Maps the QQ profile to otherLogin type "1", sending sex "1" only when gender is "男" and "0"
     * otherwise.
     */
    private UMAuthListener getqqInfoListener = new UMAuthListener() {
        @Override
        public void onError(SHARE_MEDIA arg0, int arg1, Throwable arg2) {
            loadingToast.dismiss();
            MyUtils.toLo("获得信息失败");
        }

        @Override
        public void onComplete(SHARE_MEDIA arg0, int arg1, Map<String, String> info) {
            loadingToast.dismiss();
            if (info != null) {
                MyUtils.toLo("获得成功");
                String openid = info.get("openid").toString();
                // openId is updated before the emptiness check, so it holds the latest value even
                // when the login is abandoned.
                openId = openid;
                String profile_image_url = info.get("profile_image_url").toString();
                String sex = info.get("gender").toString();
                String userName = info.get("screen_name").toString();
                // An empty openid shows a failure toast and sends no request.
                if (TextUtils.isEmpty(openid)) {
                    MyUtils.toLo("获得失败22");
                    Toast.makeText(getApplicationContext(), "QQ登录失败", Toast.LENGTH_SHORT).show();
                } else {
                    MyUtils.toLo("获得成功22");
                    if ("男".equals(sex)) {
                        otherLogin("1", userName, profile_image_url, "1", openId);
                    } else {
                        otherLogin("1", userName, profile_image_url, "0", openId);
                    }

                }
            }

        }

        @Override
        public void onCancel(SHARE_MEDIA arg0, int arg1) {
            MyUtils.toLo("获得取消");
            loadingToast.dismiss();
        }
    };

    /**
     * WeChat profile step. Any gender other than "1" is sent as "0", and the login uses type "3".
     */
    private UMAuthListener getInfoListener = new UMAuthListener() {
        @Override
        public void onError(SHARE_MEDIA arg0, int arg1, Throwable arg2) {
            loadingToast.dismiss();
            MyUtils.toLo("获得信息失败");
        }

        @Override
        public void onComplete(SHARE_MEDIA arg0, int arg1, Map<String, String> info) {
            loadingToast.dismiss();
            if (info != null) {
                MyUtils.toLo("获得成功");
                String openid = info.get("openid").toString();
                openId = openid;
                String profile_image_url = info.get("profile_image_url").toString();
                String sex = info.get("gender").toString();
                String userName = info.get("screen_name").toString();
                if (!"1".equals(sex)) {
                    sex = "0";
                }
                if (TextUtils.isEmpty(openid)) {
                    MyUtils.toLo("获得失败22");
                    Toast.makeText(getApplicationContext(), "微信登录失败", Toast.LENGTH_SHORT).show();
                } else {
                    MyUtils.toLo("获得成功22");
                    otherLogin("3", userName, profile_image_url, sex, openId);

                }
            }

        }

        @Override
        public void onCancel(SHARE_MEDIA arg0, int arg1) {
            MyUtils.toLo("获得取消");
            loadingToast.dismiss();
        }
    };

    /**
     * Weibo OAuth step one, which chains to getweiboInfoListener.
     */
    private UMAuthListener weiboumAuthListener = new UMAuthListener() {
        @Override
        public void onError(SHARE_MEDIA arg0, int arg1, Throwable arg2) {
            loadingToast.dismiss();
            Toast.makeText(getApplicationContext(), "微博登录失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action,
                               Map<String, String> data) {
            MyUtils.toLo("授权成功");
            mShareAPI.getPlatformInfo(RegesterActivity.this, platform, getweiboInfoListener);

        }

        @Override
        public void onCancel(SHARE_MEDIA arg0, int arg1) {
            MyUtils.toLo("取消授权");
            loadingToast.dismiss();
        }
    };
    /**
     * Weibo profile step. The id comes from the "id" key rather than "openid".
     */
    private UMAuthListener getweiboInfoListener = new UMAuthListener() {
        @Override
        public void onError(SHARE_MEDIA arg0, int arg1, Throwable arg2) {
            loadingToast.dismiss();
            MyUtils.toLo("获得信息失败");
        }

        @Override
        public void onComplete(SHARE_MEDIA arg0, int arg1, Map<String, String> info) {
            loadingToast.dismiss();
            if (info != null) {
                MyUtils.toLo("获得成功");
                MyUtils.toLo("info数据" + info.toString());
                // An exception while reading the profile is only printed, so the user sees no
                // message in that case.
                try {
                    String openid = info.get("id").toString();
                    openId = openid;
                    String profile_image_url = info.get("profile_image_url").toString();
                    String sex = info.get("gender").toString();
                    // Gender "m" becomes "1", and anything else, including an empty value, becomes
                    // "0".
                    if ("m".equals(sex)) {
                        sex = "1";
                    } else {
                        sex = "0";
                    }

                    String userName = info.get("screen_name").toString();
                    if (TextUtils.isEmpty(openid)) {
                        MyUtils.toLo("获得失败22");
                        Toast.makeText(getApplicationContext(), "微博登录失败", Toast.LENGTH_SHORT).show();
                    } else {
                        MyUtils.toLo("获得成功22");

                        otherLogin("2", userName, profile_image_url, sex, openId);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }

        @Override
        public void onCancel(SHARE_MEDIA arg0, int arg1) {
            MyUtils.toLo("获得取消");
            loadingToast.dismiss();
        }
    };

    /**
     * Tags for callBack2. What_getotherInfo equals CODE_LOGIN_BY_CODE, but the two are never
     * confused because they go through different callback objects.
     */
    private final int What_getInfo = 1;
    private final int What_getotherInfo = 2;

    //第三方获取服务器数据获取服务器返回的数据
    GetDataUtil.ICallBackResult callBack2 = new GetDataUtil.ICallBackResult() {
        // A non-"0" code is ignored here, so the only visible effect is the loading indicator
        // closing in resultFinally.
        @Override
        public void resultReturnSuccess(int tag, SingletEntity entity) {
            final Integer what = tag;
            String code = entity.getCode();
            String msg = entity.getMsg();
            String info = entity.getInfo();
            if ("0".equals(code)) {
                List<JsonMap<String, Object>> node = JsonParseHelper.getList_JsonMap(entity.getInfo());
                // The What_getInfo reply comes from loginService. On success it also stores
                // unitCode and UserInvite and opens MainActivity without finishing this screen.
                if (what == What_getInfo) {
                    if (node.size() == 0) {
                        toast.showToast("登录失败！请检查用户名或密码。");
                    } else {
                        JsonMap<String, Object> map = node.get(0);
                        if (map.size() > 0) {
                            MyApplication myApplication = (MyApplication) getApplication();
                            myApplication.setUserId(map.getString("Id"));
                            myApplication.setUserName(map.getString("UserName"));
                            myApplication.setUserNumber(map.getString("Phone"));
                            myApplication.setUserPhoto(map.getString("Photo"));
                            myApplication.setUserTotalPoint(map.getString("TotalPoint"));
                            myApplication.setUserSex(map.getString("Sex"));
                            myApplication.setUserBirthday(map.getString("StrBirthday"));
                            myApplication.setSxing(map.getString("unitCode"));
                            myApplication.setUserInviteInfo(map.getStringNoNull("UserInvite"));

                            toast.showToast("登录成功！");
                            Intent intent = new Intent(RegesterActivity.this, MainActivity.class);
                            startActivity(intent);
                            try {
                                // startActivity returns before the new activity is created, so
                                // getMain yields whatever instance MyApplication already holds.
                                // Any exception from it is printed and ignored.
                                MainActivity main = getMyApplication().getMain();

                                main.switchView(4);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            toast.showToast("登录失败！请检查用户名或密码。");
                            mEtCheckCode.setText("");
                        }
                    }
                } else if (what == What_getotherInfo) {

                    MyUtils.toLo("第三方登录的数据" + entity.getInfo());

                    //当绑定的时候的 跳转到绑定页面
                    if (entity.getMsg().contains("绑定")) {
                        // The bind check and the record check below are independent. A bind
                        // message that comes with a non-empty record list would start both
                        // BindPhoneActivity and MainActivity.
                        Intent intent = new Intent(RegesterActivity.this, BindPhoneActivity.class);
                        startActivity(intent);
                        finish();
                    }

                    //当登录成功时
                    if (node.size() > 0) {
                        JsonMap<String, Object> map = node.get(0);
                        if (map.size() > 0) {
                            MyApplication myApplication = (MyApplication) getApplication();
                            myApplication.setUserId(map.getString("Id"));
                            myApplication.setUserName(map.getString("UserName"));
                            myApplication.setUserNumber(map.getString("Phone"));
                            myApplication.setUserPhoto(map.getString("Photo"));
                            myApplication.setUserTotalPoint(map.getString("TotalPoint"));
                            myApplication.setUserSex(map.getString("Sex"));
                            myApplication.setUserBirthday(map.getString("StrBirthday"));

                            myApplication.setSxing(map.getString("unitCode"));
                            myApplication.setUserInviteInfo(map.getStringNoNull("UserInvite"));
                            // otherLogin stores its request map in threadParams. It is cleared
                            // only on this success path, so it is still set when the bind path
                            // opens BindPhoneActivity.
                            getMyApplication().threadParams = null;

                            toast.showToast("登录成功！");
                            Intent intent = new Intent(RegesterActivity.this, MainActivity.class);
                            startActivity(intent);
                            finish();

                        }
                    }
                }

            }

        }

        @Override
        public void resultReturnError(int tag, Response response, Exception e) {
            // Failures of the third-party and password requests show the same generic network
            // error.
            ShowGetDataError.showNetError(RegesterActivity.this);
        }

        @Override
        public void resultFinally(int tag, String smsg) {
            loadingToast.dismiss();
        }
    };


    /**
     * Shows the indicator, then starts QQ OAuth. The result comes back through onActivityResult
     * into qqumAuthListener.
     */
    public void Goqq() {
        loadingToast.show();
        mShareAPI = UMShareAPI.get(this);
        SHARE_MEDIA platform = SHARE_MEDIA.QQ;
        mShareAPI.doOauthVerify(this, platform, qqumAuthListener);
    }

    /**
     * Same flow as Goqq, but for Weibo (SHARE_MEDIA.SINA) with weiboumAuthListener.
     */
    public void GoWeibo() {
        loadingToast.show();
        mShareAPI = UMShareAPI.get(this);
        SHARE_MEDIA platform = SHARE_MEDIA.SINA;
        mShareAPI.doOauthVerify(this, platform, weiboumAuthListener);
    }

    /**
     * 第三方登录
     *
     * @param type 1qq //2微博//3微信
     */
    private void otherLogin(String type, String nickname, String photoImgPath, String sex, String phone) { //第三方openId
        // For type "3" the indicator is not shown again. Because getInfoListener has already
        // dismissed it, the WeChat request runs with no indicator.
        if ("3".equals(type)) {

        } else {
            loadingToast.show();
        }
        Map<String, Object> map = new HashMap<>();
        map.put("Params_key", ParamsConfing.typeData);
        map.put("type", type);
        map.put("userName", nickname);
        map.put("userPhoto", photoImgPath);
        map.put("sex", sex);
        // The phone parameter carries the platform openid, and the key is chosen by type. For
        // example, type "2" sends weiboOpenId. A type other than "1" to "3" sends no id key.
        if ("1".equals(type)) { //qq
            map.put("QQOpenId", phone);
        } else if ("2".equals(type)) { //微博
            map.put("weiboOpenId", phone);
        } else if ("3".equals(type)) { //微信
            map.put("openid", phone);
        }

        // phone and code are always sent empty in this request.
        map.put("phone", "");
        map.put("code", "");

        // The same map is kept on the application object before posting. callBack2 clears it only
        // after a successful login.
        getMyApplication().threadParams = map;

        String jsonv = new JsonMapOrListJsonMap2JsonUtil().map2Json(map);
        MyUtils.toLo("ccccccccccccccccc" + jsonv);
        GetDataUtil getDataUtil = new GetDataUtil(callBack2);
        getDataUtil.doPost("/UserWebService.asmx/WeiXinLogin", ParamsConfing.typeData, map, What_getotherInfo);
    }

    /**
     * Posts username and password to CheckLogin with tag What_getInfo, and callBack2 handles the
     * reply.
     */
    private void loginService(String name, String pwd) {
        loadingToast.show();
        Map<String, Object> map = new HashMap<>();
        map.put("Params_key", ParamsConfing.typeData);
        map.put(ParamsConfing.usename, name);
        map.put(ParamsConfing.passwrod, pwd);
        String jsonv = new JsonMapOrListJsonMap2JsonUtil().map2Json(map);
        MyUtils.toLo("aaaaaaa" + jsonv);
        GetDataUtil getDataUtil = new GetDataUtil(callBack2);
        getDataUtil.doPost("/UserWebService.asmx/CheckLogin", ParamsConfing.typeData, map, What_getInfo);
    }

    /**
     * Last openid read by any of the three profile listeners, passed on to otherLogin.
     */
    private String openId = "";

    //微信登录
    public void GoWechat() {
        // Starts WeChat OAuth, handled by umAuthListener and then getInfoListener.
        loadingToast.show();
        mShareAPI = UMShareAPI.get(this);
        SHARE_MEDIA platform = SHARE_MEDIA.WEIXIN;
        mShareAPI.doOauthVerify(this, platform, umAuthListener);
    }

    /**
     * WeChat OAuth step one. Errors and cancels dismiss the indicator, and success fetches the
     * profile.
     */
    private UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onError(SHARE_MEDIA arg0, int arg1, Throwable arg2) {
            loadingToast.dismiss();
            Toast.makeText(getApplicationContext(), "微信登录失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action,
                               Map<String, String> data) {
            MyUtils.toLo("授权成功");
            mShareAPI.getPlatformInfo(RegesterActivity.this, platform, getInfoListener);

        }

        @Override
        public void onCancel(SHARE_MEDIA arg0, int arg1) {

            MyUtils.toLo("取消授权");
            loadingToast.dismiss();
        }


    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Creating the API here lets the OAuth result be forwarded even when no Go* method
        // assigned mShareAPI in this instance. Without this forwarding, the auth listeners would
        // never fire.
        if (mShareAPI == null) {
            mShareAPI = UMShareAPI.get(this);
        }
        mShareAPI.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Removes pending countdown ticks, so handler does not touch the button after the activity
        // is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }


    /**
     * Created once and reused, so repeated calls replace its content instead of stacking dialogs.
     */
    Dialog dialog;

    /**
     * Builds a non-dismissable dialog showing the image at value. Only tv_get closes it, which
     * then opens ChoseSexActivity and ends this screen.
     */
    private void PopupWindowRegester() {
        if (dialog == null) {
            dialog = new Dialog(this, R.style.MyDialogStyle);
        }
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);

        View view = LayoutInflater.from(this).inflate(R.layout.layout_dialog_regester, null);
        TextView tv_get = (TextView) view.findViewById(R.id.tv_get);
        ivShowImage = (ImageView) view.findViewById(R.id.iv_quan_image);
        // With no URL the image view keeps its layout default. The NO_CACHE and NO_STORE flags
        // make Picasso skip its memory cache, and banner_1 shows until the image loads.
        if (!TextUtils.isEmpty(value)) {
            Picasso.with(this)
                    .load(value)
                    .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                    .placeholder(R.drawable.banner_1)
                    .into(ivShowImage);

        }

        dialog.setContentView(view);
        // 获得dialog的window窗口
        Window dialogWindow = dialog.getWindow();
        // 获得window窗口的属性
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        //获取屏幕大小
        int screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        int screenHeight = getWindowManager().getDefaultDisplay().getHeight();

        // The dialog takes 80% of the screen width. For example, a 1080-pixel-wide display gives
        // 864.
        lp.width = (int) (screenWidth * 0.8); // 宽度
        dialogWindow.setAttributes(lp);

        tv_get.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();

                Intent intent = new Intent(RegesterActivity.this, ChoseSexActivity.class);
                startActivity(intent);
                finish();

            }
        });
        dialog.setCanceledOnTouchOutside(false);
        // This later setCancelable(false) overrides the earlier true, so the back key cannot close
        // the dialog.
        dialog.setCancelable(false);
        // Guards against calling show on a dialog that is already visible from an earlier call.
        if (!dialog.isShowing()) {


            dialog.show();
        }

    }

    //获取图片
    private static int CODE_GET_PHONE_IMAGE = 22;
    /**
     * Parses info as a single record rather than a list and keeps only its "Value" string.
     */
    GetDataUtil.ICallBackResult callBack33 = new GetDataUtil.ICallBackResult() {

        @Override
        public void resultReturnSuccess(int tag, SingletEntity entity) {
            final Integer what = tag;
            String code = entity.getCode();
            String msg = entity.getMsg();
            String info = entity.getInfo();
            if ("0".equals(code)) {

                if (what == CODE_GET_PHONE_IMAGE) {
                    JsonMap<String, Object> map = JsonParseHelper.getJsonMap(entity.getInfo());
                    value = map.getStringNoNull("Value");


                }

            }
        }

        @Override
        public void resultReturnError(int tag, Response response, Exception e) {
            ShowGetDataError.showNetError(RegesterActivity.this);
        }

        @Override
        public void resultFinally(int tag, String smsg) {
            loadingToast.dismiss();
        }
    };
    private ImageView ivShowImage;

    /**
     * Requests the image setting for key RedPacketEnd with tag CODE_GET_PHONE_IMAGE. callBack33
     * stores the reply and dismisses the indicator shown here.
     */
    private void getImage() {


        loadingToast.show();

        Map<String, Object> map = new HashMap<>();
        map.put("Params_key", "data");
        map.put("KeyName", "RedPacketEnd");
        String jsonv = new JsonMapOrListJsonMap2JsonUtil().map2Json(map);
        MyUtils.toLo("aaaaaaa" + jsonv);
        GetDataUtil getDataUtil = new GetDataUtil(callBack33);
        getDataUtil.doPost(GetDataConfing.Action_Image, ParamsConfing.typeData, map, CODE_GET_PHONE_IMAGE);

    }

}
