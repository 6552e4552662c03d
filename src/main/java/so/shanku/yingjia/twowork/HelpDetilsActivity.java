/*
 * Shows one help question and its answer. onCreate reads the question id from the msg1 extra and
 * posts two requests: one for the question detail, which fills the title and answer views, and one
 * for the customer-service number, which fills tvHelpPhone. Tapping the call row opens a confirm
 * dialog that reads that number and starts a call intent. The phone fetch and the call dialog
 * follow the same steps as in HelpAboutActivity.
 */
package so.shanku.yingjia.twowork;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import aym.util.json.JsonMap;
import aym.util.json.JsonMapOrListJsonMap2JsonUtil;
import aym.util.json.JsonParseHelper;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.example.mylibrary.view.httputils.GetDataUtil;
import com.example.mylibrary.view.httputils.SingletEntity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

import so.shanku.yingjia.PublicTopActivity;
import so.shanku.yingjia.R;
import so.shanku.yingjia.util.getdata.GetDataConfing;
import so.shanku.yingjia.util.getdata.MyUtils;
import so.shanku.yingjia.util.getdata.ParamsConfing;
import so.shanku.yingjia.util.getdata.PermissionUtil;
import so.shanku.yingjia.util.getdata.ShowGetDataError;

public class HelpDetilsActivity extends PublicTopActivity {
    private static final Integer TAG_TYPE_DATA = 1;
    @InjectView(R.id.requset_tv)
    TextView           requsetTv;
    @InjectView(R.id.tv_helper_detils)
    TextView           tvHelperDetils;
    @InjectView(R.id.ll_call_phone)
    RelativeLayout     llCallPhone;
    @InjectView(R.id.tv_help_phone)
    TextView           tvHelpPhone;
    /**
     * Question detail from the last successful response; only QuestionTitle and AnswerContent are
     * read from it.
     */
    private JsonMap<String, Object> data;
    /**
     * Question id from the caller's msg1 extra, where HelpAboutActivity puts an item's Id. It is
     * null if the activity starts without that extra, and it is sent as it is.
     */
    private String id;
    GetDataUtil.ICallBackResult callBacks = new GetDataUtil.ICallBackResult() {

        @Override
        public void resultReturnSuccess(int tag, SingletEntity singletEntity) {
            Integer what = Integer.valueOf(tag);
            String code = singletEntity.getCode();
            String msg = singletEntity.getMsg();
            String info = singletEntity.getInfo();
            // Only code "0" fills the views; other codes leave the layout text and show nothing.
            if ("0".equals(code)) {
                data = JsonParseHelper.getJsonMap(singletEntity.getInfo());
                requsetTv.setText(data.getStringNoNull("QuestionTitle"));
                tvHelperDetils.setText(data.getStringNoNull("AnswerContent"));
            }
        }

        @Override
        public void resultReturnError(int tag, Response response, Exception e) {
            ShowGetDataError.showNetError(HelpDetilsActivity.this);
        }

        @Override
        public void resultFinally(int tag, String smsg) {
            // Hides the toast shown in getData; the phone-number request also dismisses it, so
            // whichever request finishes first hides it.
            loadingToast.dismiss();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_detils);
        // Views must be injected before the requests start, because both callbacks write to
        // injected fields.
        ButterKnife.inject(this);
        // Read before getData runs, because getData sends it as QuestionId.
        id = getIntent().getStringExtra("msg1");

        setAllTitle(true, R.string.title_help, false, 0, false, 0, null);

        getData();
        getwangData();
    }

    /**
     * 获取网上的客服电话号码
     */
    public void getwangData() {
        Map<String, Object> params = new HashMap<>();
        // Uses the same key and action as the home screen's phone request; the first returned
        // entry's Value is shown.
        params.put("Key", "CustomerServiceCall");
        GetDataUtil getDatautiltwo = new GetDataUtil(new GetDataUtil.ICallBackResult() {

            @Override
            public void resultReturnSuccess(int tag, SingletEntity singletEntity) {
                Integer what = Integer.valueOf(tag);
                String code = singletEntity.getCode();
                String msg = singletEntity.getMsg();
                String info = singletEntity.getInfo();
                if (!"0".equals(code)) {
                }
                if (what == TAG_TYPE_DATA) {
                    List<JsonMap<String, Object>> data = JsonParseHelper
                            .getList_JsonMap(singletEntity.getInfo());
                    // A null or empty list leaves the previous number in place.
                    if (data != null && data.size() != 0) {
                        String value = data.get(0).getStringNoNull("Value");
                        tvHelpPhone.setText(value);
                    } else {
                        MyUtils.toLo("数据为空");
                    }
                }

            }

            @Override
            public void resultReturnError(int tag, Response response, Exception e) {
                ShowGetDataError.showNetError(HelpDetilsActivity.this);
            }

            @Override
            public void resultFinally(int tag, String smsg) {
                loadingToast.dismiss();
            }
        });
        getDatautiltwo.doPost(GetDataConfing.Action_number, ParamsConfing.typeData, params, TAG_TYPE_DATA);
    }

    private void getData() {
        loadingToast.show();
        Map<String, Object> params = new HashMap<>();
        params.put("Params_key", ParamsConfing.typeData);
        params.put("QuestionId", id);
        MyUtils.toLo("aaaaaaa" + new JsonMapOrListJsonMap2JsonUtil<>().map2Json(params));
        GetDataUtil getDatautil = new GetDataUtil(callBacks);
        // Uses the literal tag 1 with its own callback object, so it does not mix with the phone
        // request even though the tags are equal.
        getDatautil.doPost(GetDataConfing.Action_GethepleDetils, ParamsConfing.typeData, params, 1);
    }

    @OnClick(R.id.ll_call_phone)
    public void onClick() {
        doCall();
    }

    Dialog dialog;

    public void doCall() {
        // The Dialog is created once and reused; its content view and listeners are replaced on
        // every call.
        if (dialog == null) {
            dialog = new Dialog(this, R.style.MyDialogStyle);
        }
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        View view = LayoutInflater.from(this).inflate(R.layout.layout_dialog_is_back, null);
        TextView tvTitle = (TextView) view.findViewById(R.id.total_text);
        // The title shows the number as it stands when the dialog opens; if the phone request has
        // not yet succeeded, that is the layout text.
        tvTitle.setText("您确定要拨打电话" + tvHelpPhone.getText().toString().trim() + "?");
        TextView tvCancel = (TextView) view.findViewById(R.id.exit_cancel);
        TextView tvSure = (TextView) view.findViewById(R.id.exit_sure);
        dialog.setContentView(view);
        // 获取对话框所在的窗体
        Window dialogWindow = dialog.getWindow();
        // 获取窗体的属性
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // 获取屏幕的宽
        WindowManager wm = getWindowManager();
        int screenWidth = wm.getDefaultDisplay().getWidth();
        // 80% of the screen width, truncated to an int; for example, 720 * 0.8 = 576 pixels.
        lp.width = (int) (screenWidth * 0.8);
        dialogWindow.setAttributes(lp);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dialog.cancel();
            }
        });
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Reads the number again at tap time. ACTION_CALL dials directly and needs the
                // CALL_PHONE permission; without it the dialer opens with the number.
                Intent intent = new Intent(PermissionUtil.callAction(HelpDetilsActivity.this),
                        Uri.parse("tel:" + tvHelpPhone.getText().toString().trim()));
                startActivity(intent);
                dialog.cancel();
            }
        });
        // Avoids calling show a second time on the reused instance while it is still visible.
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }
}
