/*
 * Sends an SMS invitation request for a phone number the user types in. onClick checks the input,
 * toInvitationFriends posts it along with the current user name, and callBackInvitationFriends
 * closes the screen once the server returns code "0".
 */
package so.shanku.yingjia.twowork;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;

import aym.util.json.JsonMapOrListJsonMap2JsonUtil;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.example.mylibrary.view.httputils.GetDataUtil;
import com.example.mylibrary.view.httputils.SingletEntity;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Response;

import so.shanku.yingjia.PublicTopActivity;
import so.shanku.yingjia.R;
import so.shanku.yingjia.util.getdata.GetDataConfing;
import so.shanku.yingjia.util.getdata.MyUtils;
import so.shanku.yingjia.util.getdata.ParamsConfing;
import so.shanku.yingjia.util.getdata.ShowGetDataError;

/**
 * 文件描述：邀请好友
 */


public class InvitationFriendsActivity extends PublicTopActivity {
    @InjectView(R.id.et_input_number)
    EditText etInputNumber;
    @InjectView(R.id.btn_now_invate)
    Button btnNowInvate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invitation_friends);
        ButterKnife.inject(this);
        setAllTitle(true, R.string.phone_inviation, false, 0, false, 0, null);
    }

    @OnClick(R.id.btn_now_invate)
    public void onClick() {
        // The input is trimmed first, so text made only of spaces counts as empty.
        String phoneNum = etInputNumber.getText().toString().trim();
        if (TextUtils.isEmpty(phoneNum)) {
            toast.showToast("输入的号码不能为空");
        } else {
            // The format check is MyUtils.isPhoneLegal; only a number that passes both checks is
            // sent.
            if (!MyUtils.isPhoneLegal(phoneNum)) {
                toast.showToast("请输入正确的手机号");
            } else {
                toInvitationFriends(phoneNum);
            }
        }

    }

    /**
     * 邀请好友
     */

    @SuppressWarnings("unchecked")
    private void toInvitationFriends(String phoneNum) {
        // Paired with loadingToast.dismiss in resultFinally.
        loadingToast.show();
        Map<String, Object> map = new HashMap<>();
        map.put("Params_key", ParamsConfing.typeData);
        // The sender is identified by the stored user name.
        map.put("userName", getMyApplication().getUserName());
        map.put("phone", phoneNum);
        MyUtils.toLo("aaaaaaa" + new JsonMapOrListJsonMap2JsonUtil<>().map2Json(map));
        GetDataUtil getDataUtil = new GetDataUtil(callBackInvitationFriends);
        getDataUtil.doPost(GetDataConfing.Action_ToInviationFriends, ParamsConfing.typeData, map, 1);
    }

    GetDataUtil.ICallBackResult callBackInvitationFriends = new GetDataUtil.ICallBackResult() {
        @SuppressWarnings("unchecked")
        @Override
        public void resultReturnSuccess(int tag, SingletEntity entity) {
            String code = entity.getCode();
            String msg = entity.getMsg();
            String info = entity.getInfo();
            // Any other code leaves the screen open with the number still entered and shows no
            // message.
            if ("0".equals(code)) {
                toast.showToast("邀请短信发送成功");
                finish();
            }
        }

        @Override
        public void resultReturnError(int tag, Response response, Exception e) {
            // On a network error the screen stays open so the user can try again.
            ShowGetDataError.showNetError(InvitationFriendsActivity.this);
        }

        @Override
        public void resultFinally(int tag, String smsg) {
            loadingToast.dismiss();
        }
    };
}
