/*
 * Shows the help questions of one type, named by the "msg1" extra, as a list with a footer that
 * holds a customer-service phone number. onCreate binds the views, adds the footer and starts two
 * independent POST requests: getwangData fills in the footer phone, and getData loads the
 * questions into the shared data field. Tapping a row opens HelpDetilsActivity with that row's Id,
 * and tapping the footer opens a confirmation dialog that dials the phone text. data stays null
 * until the list request succeeds, and both requests dismiss the shared loadingToast when they
 * finish.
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
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import aym.util.json.JsonMap;
import aym.util.json.JsonMapOrListJsonMap2JsonUtil;
import aym.util.json.JsonParseHelper;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnItemClick;

import com.example.mylibrary.view.httputils.GetDataUtil;
import com.example.mylibrary.view.httputils.SingletEntity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

import so.shanku.yingjia.PublicTopActivity;
import so.shanku.yingjia.R;
import so.shanku.yingjia.adapter.MyHelpItemAdapter;
import so.shanku.yingjia.util.getdata.GetDataConfing;
import so.shanku.yingjia.util.getdata.MyUtils;
import so.shanku.yingjia.util.getdata.ParamsConfing;
import so.shanku.yingjia.util.getdata.PermissionUtil;
import so.shanku.yingjia.util.getdata.ShowGetDataError;

/**
 * 文件描述：帮助帮助详情
 */


public class HelpTwoActivity extends PublicTopActivity {
    @InjectView(R.id.top_tv_title)
    TextView topTvTitle;
    @InjectView(R.id.list_view)
    ListView listView;
    private TextView tvPhone;
    /**
     * Rows of the last successful list response; onItemClick indexes into it by list position.
     */
    private List<JsonMap<String, Object>> data;
    /**
     * Question type name from the intent, used both as the title and as the QuestionTypeName
     * request value.
     */
    private String type;
    private static final Integer TAG_TYPE_DATA = 1;
    /**
     * Handles the question-list request started in getData.
     */
    GetDataUtil.ICallBackResult callBacks = new GetDataUtil.ICallBackResult() {
        @Override
        public void resultReturnSuccess(int tag, SingletEntity entity) {
            String code = entity.getCode();
            String msg = entity.getMsg();
            String info = entity.getInfo();
            // Only code "0" counts as success; any other code leaves the list as it was and shows
            // no message.
            if ("0".equals(code)) {
                data = JsonParseHelper.getList_JsonMap(entity.getInfo());
                // An empty result sets no adapter, so no question rows appear.
                if (data.size() != 0) {
                    setData();
                }
            }
        }

        @Override
        public void resultReturnError(int tag, Response response, Exception e) {
            ShowGetDataError.showNetError(HelpTwoActivity.this);
        }

        @Override
        public void resultFinally(int tag, String smsg) {
            // Hides the progress that getData shows before posting.
            loadingToast.dismiss();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_two);
        // Binding must follow setContentView, because the views are looked up in the inflated
        // layout.
        ButterKnife.inject(this);
        setAllTitle(true, 0, false, 0, false, 0, null);
        //初始化数据
        type = getIntent().getStringExtra("msg1");
        topTvTitle.setText(type);
        // initViews runs before getData, so the footer is on the list before any adapter is set,
        // which addFooterView requires on older Android versions.
        initViews();
        getData();
    }

    private void initViews() {
        View view = View.inflate(this, R.layout.footer_helper, null);
        // isSelectable false stops the footer from firing onItemClick, so list positions stay
        // within data; the footer's own click listener handles taps instead.
        listView.addFooterView(view, null, false);
        tvPhone = (TextView) view.findViewById(R.id.tv_help_phone);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doCall();
            }
        });
        getwangData();

    }

    /**
     * 获取网络上的服务电话
     */

    public void getwangData() {

        Map<String, Object> params = new HashMap<>();
        // Asks the server for the entry stored under this key; the Value of the first returned row
        // becomes the footer phone text.
        params.put("Key", "CustomerServiceCall");
        final GetDataUtil getDataUtil = new GetDataUtil(new GetDataUtil.ICallBackResult() {
            @Override
            public void resultReturnSuccess(int tag, SingletEntity entity) {
                Integer what = tag;
                String code = entity.getCode();
                String msg = entity.getMsg();
                String info = entity.getInfo();
                // The response code does not gate parsing: both branches are empty, so the parsing
                // below runs for any code.
                if (!"0".equals(code)) {
                } else {

                }
                // Tag 1 is the TAG_TYPE_DATA passed to doPost below; other tags are ignored.
                switch (what) {
                    case 1:
                        List<JsonMap<String, Object>> data = JsonParseHelper.getList_JsonMap(entity.getInfo());
                        // On a null or empty list the footer phone keeps its current text.
                        if (data == null || data.size() == 0) {
                            MyUtils.toLo("数据为空");
                            return;
                        }
                        String value = data.get(0).getStringNoNull("Value");
                        tvPhone.setText(value);
                        break;
                }

            }

            @Override
            public void resultReturnError(int tag, Response response, Exception e) {
                ShowGetDataError.showNetError(HelpTwoActivity.this);
            }

            @Override
            public void resultFinally(int tag, String smsg) {
                // Dismisses the same loadingToast that getData uses.
                loadingToast.dismiss();
            }
        });
        getDataUtil.doPost(GetDataConfing.Action_number, ParamsConfing.typeData, params, TAG_TYPE_DATA);

    }


    /**
     * 获取数据
     */
    private void getData() {
        loadingToast.show();
        Map<String, Object> map = new HashMap<>();
        map.put("Params_key", ParamsConfing.typeData);
        map.put("QuestionTypeName", type);
        MyUtils.toLo("aaaaaaa" + new JsonMapOrListJsonMap2JsonUtil<>().map2Json(map));
        GetDataUtil getDataUtil = new GetDataUtil(callBacks);
        // The result goes to callBacks with tag 1; callBacks does not look at the tag.
        getDataUtil.doPost(GetDataConfing.Action_GethepleList, ParamsConfing.typeData, map, 1);
    }

    private void setData() {
        // Each successful load builds a new adapter over data instead of updating an existing one.
        MyHelpItemAdapter adpater = new MyHelpItemAdapter(this, data);
        listView.setAdapter(adpater);
    }


    @OnItemClick(R.id.list_view)
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        // The position maps straight into data because the list has no header and the footer
        // cannot be selected; for example, tapping the first row sends data.get(0)'s Id as "msg1".
        String TypeOneContent = data.get(pos).getStringNoNull("Id");
        Intent intent = new Intent(this, HelpDetilsActivity.class);
        intent.putExtra("msg1", TypeOneContent);
        startActivity(intent);


    }

    Dialog dialog;

    public void doCall() {
        // The dialog is created once and reused, but its content view is inflated again on every
        // call, so the prompt shows the current phone text.
        if (dialog == null) {
            dialog = new Dialog(HelpTwoActivity.this, R.style.MyDialogStyle);
        }
        // Touches outside the dialog do not close it, while the back key still does.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        View dialogView = LayoutInflater.from(HelpTwoActivity.this).inflate(R.layout.layout_dialog_is_back, null);
        TextView tv_total_text = (TextView) dialogView.findViewById(R.id.total_text);
        tv_total_text.setText("您确定要拨打电话" + tvPhone.getText().toString().trim() + "?");
        TextView tv_back_cancel = (TextView) dialogView.findViewById(R.id.exit_cancel);
        TextView tv_back_sure = (TextView) dialogView.findViewById(R.id.exit_sure);

        dialog.setContentView(dialogView);

        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        int width = getWindowManager().getDefaultDisplay().getWidth();// 获取屏幕宽度
        // The dialog width is 80% of the screen width; for example, a 1080 px screen gives 864 px,
        // with the int cast truncating any fraction.
        lp.width = (int) (width * (0.8)); // 宽度
        dialogWindow.setAttributes(lp);

        tv_back_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });

        // Confirming builds a tel: URI from the trimmed footer text, uses the action returned by
        // PermissionUtil.callAction, then closes the dialog.
        tv_back_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 拨打电话
                Intent intent = new Intent(
                        PermissionUtil.callAction(HelpTwoActivity.this),
                        Uri.parse("tel:" + tvPhone.getText().toString().trim())
                );
                startActivity(intent);
                dialog.cancel();
            }
        });

        // Avoids calling show on a dialog that is already visible.
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }
}
