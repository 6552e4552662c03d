/*
 * Shows the third guidance page, where the user signs in with a phone number and an SMS code.
 * onClick checks the input, then posts either a code request or a login request through
 * GetDataUtil. Both replies reach the single callBacks listener, which tells them apart by the
 * request code in what. A successful code request starts a countdown on handler that keeps the
 * get-code view unclickable. A successful login stores the user's details in MyApplication and
 * asks the host GuidanceActivity to change to fragment 4.
 */
package so.shanku.yingjia.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

import so.shanku.yingjia.GuidanceActivity;
import so.shanku.yingjia.MyApplication;
import so.shanku.yingjia.R;
import so.shanku.yingjia.util.getdata.GetDataConfing;
import so.shanku.yingjia.util.getdata.MyUtils;
import so.shanku.yingjia.util.getdata.ParamsConfing;
import so.shanku.yingjia.util.getdata.ShowGetDataError;

/**
 * 引导页3
 */

public class GuidancePagerThreeFragment extends BaseFragment {

    /**
     * Read and trimmed by both GetCode and GoLogin as the phone number.
     */
    @InjectView(R.id.tv_number)
    EditText tvNumber;
    @InjectView(R.id.et_code)
    EditText etCode;
    @InjectView(R.id.tv_get_code)
    TextView tvGetCode;
    @InjectView(R.id.new_regestor)
    TextView newRegestor;
    @InjectView(R.id.bg_image)
    ImageView bgImage;

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = View.inflate(activity, R.layout.guidance_pager_three_fragment, null);
        // Views must be injected before any click, since GetCode, GoLogin and the countdown all
        // use these fields.
        ButterKnife.inject(this, view);

        return view;
    }


    //===================================获取图片==========================================

    private static final int CODE_GET_PHONE_IMAGE = 44;


    private void getImage() {
        loadingToast.show();
        Map<String, Object> map = new HashMap<>();
        map.put("Params_key", "data");
        map.put("KeyName", "RedPacketEnd");
        String mapKT = new JsonMapOrListJsonMap2JsonUtil().map2Json(map);
        MyUtils.toLo("aaaaaaa" + mapKT);
        GetDataUtil getDataUtil = new GetDataUtil(callBacks);
        getDataUtil.doPost(GetDataConfing.Action_Image, ParamsConfing.typeData, map, CODE_GET_PHONE_IMAGE);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
        // Removing pending messages stops the countdown from calling setText on tvGetCode after
        // ButterKnife.reset has set it to null.
        handler.removeCallbacksAndMessages(null);
    }

    @OnClick({R.id.tv_get_code, R.id.new_regestor})
    public void onClick(View view) {
        switch (view.getId()) {
            // Both cases pass null because neither GetCode nor GoLogin reads its View argument.
            case R.id.tv_get_code:
                GetCode(null);
                break;
            case R.id.new_regestor:
                GoLogin(null);
                break;
        }
    }

    /**
     * Checks run in order: empty, then exactly 12 characters, then MyUtils.isPhoneLegal. Each
     * failure shows its own toast and stops; only a number that passes all three is sent.
     */
    public void GetCode(View v) {
        String phone = tvNumber.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            toast.showToast("手机号码不能为空！");
        } else {
            if (phone.length() == 12) {
                toast.showToast("请输入11位的手机号！");
            } else {
                if (!MyUtils.isPhoneLegal(phone)) {
                    toast.showToast("请输入正确的手机号！");
                } else {
                    //获取验证码
                    getCode(phone);
                }
            }

        }
    }

    /**
     * Applies the same phone checks as GetCode and then requires a code. For example, a legal
     * number with a blank code field only shows the empty-code toast.
     */
    public void GoLogin(View v) {
        String phone = tvNumber.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            toast.showToast("手机号码不能为空！");
        } else {
            if (phone.length() == 12) {
                toast.showToast("请输入11位的手机号！");
            } else {
                if (!MyUtils.isPhoneLegal(phone)) {
                    toast.showToast("请输入正确的手机号！");
                } else {
                    String code = etCode.getText().toString().trim();
                    if (TextUtils.isEmpty(code)) {
                        toast.showToast("验证码不能为空！");
                    } else {
                        //登录
                        loginByCode(phone, code);
                    }
                }
            }
        }
    }

    /**
     * miao holds the remaining seconds. It starts at 60 and is set back to 60 when the countdown
     * ends, so the next code request counts from 60 again.
     */
    int miao = 60;
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            // Each message lowers miao by one. The first arrives one second after a successful
            // code reply, shows 59 and reposts itself. At 60 seconds miao reaches 0: the text is
            // restored, the view is clickable again, and no further message is sent. The message's
            // what value is ignored.
            --miao;
            if (miao > 0) {
                tvGetCode.setText(miao + getString(R.string.wait_again_send));
                tvGetCode.setClickable(false);
                this.sendEmptyMessageDelayed(10, 1000);
            } else {
                tvGetCode.setText(getString(R.string.setpaypwd_step1_btn_getcode));
                tvGetCode.setClickable(true);
                miao = 60;
            }
        }
    };


    /**
     * These codes, together with CODE_GET_PHONE_IMAGE, tag requests so the shared callback can
     * branch on what.
     */
    private static final int CODE_GET_PHONE_MESSAGE = 0;
    private static final int CODE_LOGIN_BY_CODE = 2;

    //===================================获取服务数据==========================================
    private void getCode(String phone) {
        loadingToast.show();
        Map<String, Object> map = new HashMap<>();
        map.put("Params_key", ParamsConfing.TypeUserInfo);
        map.put("Phone", phone);
        String mapkt = new JsonMapOrListJsonMap2JsonUtil().map2Json(map);
        MyUtils.toLo("aaaaaaa" + mapkt);

        GetDataUtil getDataUtil = new GetDataUtil(callBacks);
        getDataUtil.doPost("/UserWebService.asmx/PhoneCode", ParamsConfing.TypeUserInfo, map, CODE_GET_PHONE_MESSAGE);
    }

    private void loginByCode(String phone, String code) {
        loadingToast.show();
        // The host GuidanceActivity supplies the sex and age values sent with the login; the cast
        // throws if another activity hosts this fragment.
        GuidanceActivity activity = (GuidanceActivity) this.activity;
        Map<String, Object> map = new HashMap<>();
        map.put("Params_key", ParamsConfing.typeData);
        map.put("Phone", phone);
        map.put("Code", code);
        map.put("sexValue", activity.sex);
        map.put("rangeValue", activity.age);
        String mapkt = new JsonMapOrListJsonMap2JsonUtil().map2Json(map);
        MyUtils.toLo("验证登录数据" + mapkt);

        GetDataUtil getDataUtil = new GetDataUtil(callBacks);
        getDataUtil.doPost("/UserWebService.asmx/PhoneLogin", ParamsConfing.typeData, map, CODE_LOGIN_BY_CODE);
    }


    GetDataUtil.ICallBackResult callBacks = new GetDataUtil.ICallBackResult() {
        @Override
        public void resultReturnSuccess(int what, SingletEntity entity) {
            String flag = entity.getCode();
            String msg = entity.getMsg();
            String info = entity.getInfo();
            // Only replies with code "0" are handled; any other code does nothing here beyond the
            // dismissal in resultFinally.
            if ("0".equals(flag)) {

                if (what == CODE_GET_PHONE_MESSAGE) {
                    Toast.makeText(activity, "验证码已发送", Toast.LENGTH_SHORT).show();
                    // Starts the countdown, which handler keeps rescheduling until miao runs out.
                    handler.sendEmptyMessageDelayed(10, 1000);
                }

                if (what == CODE_GET_PHONE_IMAGE) {
                    JsonMap map = JsonParseHelper.getJsonMap(entity.getInfo());
                    String url = map.getStringNoNull("Value");
                    if (!TextUtils.isEmpty(url)) {
                        Picasso.with(activity).load(url)
                                .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE) //禁用图片缓存
                                .placeholder(R.drawable.envelope_image).into(bgImage);
                    }
                }

                if (what == CODE_LOGIN_BY_CODE) {
                    // A code of "0" alone is not taken as login success. The message must also
                    // contain 成功, otherwise nothing further happens.
                    boolean b = entity.getMsg().contains("成功");
                    if (b) {
                        List<JsonMap<String, Object>> listInfo = JsonParseHelper.getList_JsonMap(entity.getInfo());
                        // An empty result list is treated like a network failure and returns
                        // before any user data is stored.
                        if (listInfo.size() == 0) {
                            ShowGetDataError.showNetError(activity);
                            return;
                        } else {
                            JsonMap userMap = listInfo.get(0);
                            // Only the first map in the list is used. A non-empty map has its
                            // fields copied into the MyApplication instance; an empty one shows
                            // the login-failed toast and returns.
                            if (userMap.size() > 0) {
                                MyApplication app = (MyApplication) activity.getApplication();
                                app.setUserId(userMap.getString("Id"));
                                app.setUserName(userMap.getString("UserName"));
                                app.setUserNumber(userMap.getString("Phone"));
                                app.setUserPhoto(userMap.getString("Photo"));
                                app.setUserTotalPoint(userMap.getString("TotalPoint"));
                                app.setUserSex(userMap.getString("Sex"));
                                app.setUserBirthday(userMap.getString("StrBirthday"));
                                app.setUserInviteInfo(userMap.getStringNoNull("UserInvite"));
                                toast.showToast("登录成功！");
                            } else {
                                toast.showToast("登录失败！请检查用户名或密码。");
                                return;
                            }
                        }
                        Toast.makeText(activity, "登录成功！", Toast.LENGTH_SHORT).show();
                        // Once the user is stored, the host activity is told changeFragment(4) to
                        // move on from this page.
                        GuidanceActivity glideActivity = (GuidanceActivity) GuidancePagerThreeFragment.this.activity;
                        glideActivity.changeFragment(4);
                    }
                }
            }
        }

        @Override
        public void resultReturnError(int i, Response response, Exception e) {
            // A failure of either request shows the network error. The countdown is not started,
            // so the get-code view stays clickable.
            ShowGetDataError.showNetError(activity);
        }

        @Override
        public void resultFinally(int what, String string) {
            // Dismisses the loading toast that each request method shows before posting.
            loadingToast.dismiss();
        }
    };

    /**
     * When the queue entity reports ok, its info goes to ShowGetDataError.isOkAndCodeIsNot1;
     * otherwise the network error is shown. The loading toast is dismissed in both cases.
     */
    private GetServicesDataUtil.IGetServicesDataCallBack callBack = new GetServicesDataUtil.IGetServicesDataCallBack() {

        @Override
        public void onLoaded(GetServicesDataQueue entity) {
            MyUtils.toLo("短信验证的" + entity.getInfo());
            if (entity.isOk()) {
                ShowGetDataError.isOkAndCodeIsNot1(activity, entity.getInfo());
            } else {
                ShowGetDataError.showNetError(activity);
            }
            loadingToast.dismiss();
        }
    };


}
