/*
 * Lets the user edit and submit a personal signature. onCreate fills the text box from the
 * intent's msg2 extra and keeps msg1 as the real name sent with the update. The submit button
 * posts the trimmed text together with the stored user name and sex, and the shared callback
 * finishes the screen when the server returns code "0". The back arrow and the back key both open
 * the same leave-confirmation dialog, and finish is overridden so every exit through it opens the
 * user detail screen.
 */
package so.shanku.yingjia.twowork;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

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
import so.shanku.yingjia.activity.UserInfoDetailActivity;
import so.shanku.yingjia.util.getdata.MyUtils;
import so.shanku.yingjia.util.getdata.ParamsConfing;
import so.shanku.yingjia.util.getdata.ShowGetDataError;

public class UserSignActivity extends PublicTopActivity {
    Dialog dialog;
    @InjectView(R.id.say_et_content)
    EditText sayEtContent;
    private String nickName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_sign);
        // Injection must follow setContentView, because the injector looks the views up in the
        // inflated layout and fails on a missing required view.
        ButterKnife.inject(this);
        setAllTitle(true, R.string.user_sign, false, 0, false, 0, null);
        nickName = getIntent().getStringExtra("msg1");
        String sign = getIntent().getStringExtra("msg2");
        sayEtContent.setText(sign);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isBackEdit();
            }
        });
    }


    @OnClick(R.id.subimt_sign)
    public void onClick() {
        // Trimming means text made only of spaces counts as empty and is rejected with a toast
        // instead of being sent.
        String sign = sayEtContent.getText().toString().trim();
        if (TextUtils.isEmpty(sign)) {
            toast.showToast("签名不能为空");
        } else {
            toSetUserSigin(sign);
        }
    }

    private void toSetUserSigin(String sign) {
        loadingToast.show();
        Map<String, Object> params = new HashMap<>();
        params.put("Params_key", ParamsConfing.TypeUserInfo);
        params.put("UserSignature", sign);
        params.put("realName", nickName);
        params.put(ParamsConfing.userNames, getMyApplication().getUserName());
        params.put(ParamsConfing.userSex, getSex(getMyApplication().getUserSex()));
        MyUtils.toLo("提交请求"+new JsonMapOrListJsonMap2JsonUtil().map2Json(params));
        GetDataUtil getDataUtil = new GetDataUtil(callBacks);
        // Tag 1 is passed back to each callback method, which here ignore it; the loading toast
        // shown above is dismissed in resultFinally.
        getDataUtil.doPost("/UserWebService.asmx/UpdateUserInfo", ParamsConfing.TypeUserInfo, params, 1);
    }

    /**
     * Maps the stored sex text to the request value: "男" gives 1, and anything else, including
     * null, gives 0.
     */
    private int getSex(String sex) {
        int userSex;
        if ("男".equals(sex))
            userSex = 1;
        else userSex=0;
        return userSex;

    }

    GetDataUtil.ICallBackResult callBacks = new GetDataUtil.ICallBackResult() {
        @Override
        public void resultReturnSuccess(int tag, SingletEntity result) {
            String code = result.getCode();
            String msg = result.getMsg();
            String info = result.getInfo();
            // Only code "0" closes the screen; any other code leaves the user on the page with no
            // message.
            if ("0".equals(code)) {
                finish();
            }
        }

        @Override
        public void resultReturnError(int tag, Response response, Exception e) {
            ShowGetDataError.showNetError(UserSignActivity.this);
        }

        @Override
        public void resultFinally(int tag, String msg) {
            loadingToast.dismiss();
        }
    };

    @Override
    public void onBackPressed() {
        isBackEdit();
    }

    /**
     * 是否离开编辑页面
     */
    public void isBackEdit() {
        // The dialog object is created once and reused, but its content is inflated and its
        // listeners are rebound on every call.
        if (dialog == null) {
            dialog = new Dialog(this, R.style.MyDialogStyle);
        }
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        View view = LayoutInflater.from(this).inflate(R.layout.layout_dialog_is_back, null);
        TextView exitCancel = (TextView) view.findViewById(R.id.exit_cancel);
        TextView exitSure = (TextView) view.findViewById(R.id.exit_sure);
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        Display d = getWindowManager().getDefaultDisplay(); // 获取屏幕宽度用
        // For example, a display 1080 pixels wide gives a dialog 864 pixels wide.
        lp.width = (int) (d.getWidth() * 0.8); // 宽度设置为屏幕的0.8
        dialogWindow.setAttributes(lp);
        exitCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
            }
        });
        exitSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
                finish();
            }
        });
        // The check keeps a repeated back press from showing the dialog again while it is already
        // open.
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    @Override
    public void finish() {
        // Because the detail screen is started here, both a successful save and a confirmed exit
        // return the user to it.
        Intent intent = new Intent(this, UserInfoDetailActivity.class);
        startActivity(intent);
        super.finish();
    }
}
