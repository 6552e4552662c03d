/*
 * Lists the signed-in user's bank cards from the server and shows an empty view when there are
 * none. A long press opens a confirmation dialog for deleting a card. The list is fetched again in
 * every onResume, so returning from the add-card screen, opened by the title button, shows the new
 * card. When the screen is started with msg1 set to 1, tapping a card returns it as JSON in the
 * "msg1" result extra and closes the screen. Both requests share one callback, which routes
 * replies by request code and updates the list and the empty view.
 */
package so.shanku.yingjia.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import aym.util.json.JsonMap;
import aym.util.json.JsonMapOrListJsonMap2JsonUtil;
import aym.util.json.JsonParseHelper;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.example.mylibrary.view.httputils.GetDataUtil;
import com.example.mylibrary.view.httputils.SingletEntity;

import java.util.List;
import java.util.Map;

import net.tsz.afinal.annotation.view.ViewInject;

import okhttp3.Response;

import so.shanku.yingjia.PublicTopActivity;
import so.shanku.yingjia.R;
import so.shanku.yingjia.adapter.BankListAdapter;
import so.shanku.yingjia.util.getdata.GetDataConfing;
import so.shanku.yingjia.util.getdata.MyUtils;
import so.shanku.yingjia.util.getdata.ParamsConfing;
import so.shanku.yingjia.util.getdata.ShowGetDataError;

public class BankListActivity extends PublicTopActivity {

    @ViewInject(id = R.id.bank_card_list, itemClick = "onItemClick", itemLongClick = "onItemLongClick")
    private ListView listview;
    /**
     * Cards from the last successful list reply. Positions in the list view index into this list.
     */
    private List<JsonMap<String, Object>> data;
    private BankListAdapter adpater;
    /**
     * Request codes that let the shared callback tell the list reply (11) from the delete reply
     * (2).
     */
    private static final int CODE_GET_DATA_LIST = 11;
    private static final int CODE_DEL_BANK_CARD_INFO = 2;
    private Dialog dialog;
    /**
     * Launch mode from the int extra "msg1", 0 when absent. Only 1 makes a tap return the card.
     */
    private int type;
    @InjectView(R.id.ll_no_data)
    RelativeLayout llNoData;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_list);
        // Binds llNoData, which uses a different annotation from the listview field.
        ButterKnife.inject(this);
        setAllTitle(true, R.string.bank_card_string, true, R.drawable.menumore, false, 0, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BankListActivity.this, AddBankCardActivity.class);
                startActivity(intent);
            }
        });
        type = getIntent().getIntExtra("msg1", 0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here also refreshes the list after a card is added on the next screen.
        initData();

    }

    private void initData() {
        loadingToast.show();
        Map<String, Object> params = new JsonMap<>();
        params.put("Params_key", ParamsConfing.typeData);
        params.put("userName", getMyApplication().getUserName());
        MyUtils.toLo("修改信息" + new JsonMapOrListJsonMap2JsonUtil<>().map2Json(params));
        GetDataUtil getDataUtil = new GetDataUtil(callBacks);
        getDataUtil.doPost(GetDataConfing.Action_GetDataBybankcard, "data", params, CODE_GET_DATA_LIST);
    }

    /**
     * 删除银行卡
     */
    private void delBankCardInfo(int postion) {
        loadingToast.show();
        Map<String, Object> params = new JsonMap<>();
        params.put("Params_key", ParamsConfing.typeData);
        // The card is found by its position in data, so the position must match the list last set
        // on the adapter. The id is read with getStringNoNull.
        params.put("Id", data.get(postion).getStringNoNull("Id"));
        MyUtils.toLo("删除信息" + new JsonMapOrListJsonMap2JsonUtil<>().map2Json(params));
        GetDataUtil getDataUtil = new GetDataUtil(callBacks);
        getDataUtil.doPost(GetDataConfing.Action_delBankCard, "data", params, CODE_DEL_BANK_CARD_INFO);
    }

    /**
     * 长按点击响应
     */
    public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
        isBackEdit(position);
        // Returning true consumes the long press, so no normal item click follows it.
        return true;
    }

    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
        if (type == 1) {
            final JsonMap<String, Object> jsonMap = data.get(position);
            Intent intent = new Intent();
            // The whole card record is passed back as a JSON string under "msg1".
            intent.putExtra("msg1", new JsonMapOrListJsonMap2JsonUtil().map2Json(jsonMap));
            setResult(0, intent);
            finish();

        }
    }

    /**
     * 提示
     */

    public void isBackEdit(final int position) {
        // The dialog is created once and reused. Its content view and button listeners are rebuilt
        // on each call, so they capture the current position.
        if (dialog == null) {
            dialog = new Dialog(this, R.style.MyDialogStyle);
        }
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        View view = LayoutInflater.from(this).inflate(R.layout.layout_dialog_is_back, null);
        TextView total_text = (TextView) view.findViewById(R.id.total_text);
        total_text.setText("您确定要删除该银行卡的信息吗？");
        TextView tvCancel = (TextView) view.findViewById(R.id.exit_cancel);
        TextView tvSure = (TextView) view.findViewById(R.id.exit_sure);
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        int windowsWidth = getWindowManager().getDefaultDisplay().getWidth();
        double f = 0.8;
        // The dialog takes 80% of the display width, e.g. 864 px on a screen 1080 px wide.
        lp.width = (int) (windowsWidth * f);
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
                // The delete request starts before the dialog closes. Its reply triggers a fresh
                // list load.
                delBankCardInfo(position);
                dialog.cancel();
            }
        });
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    GetDataUtil.ICallBackResult callBacks = new GetDataUtil.ICallBackResult() {
        @SuppressWarnings("unchecked")
        @Override
        public void resultReturnSuccess(int TAG, SingletEntity result) {
            Integer what = (Integer) TAG;
            String code = result.getCode();
            String info = result.getInfo();
            // A non-"0" code from the list request shows the empty view.
            if (!"0".equals(code)) {
                if (what == CODE_GET_DATA_LIST) {
                    listview.setVisibility(View.GONE);
                    llNoData.setVisibility(View.VISIBLE);
                }
                return;
            }
            if (what == CODE_GET_DATA_LIST) {
                // Replaces data and builds a new adapter that shows the BankName and CardNum of
                // each card.
                data = JsonParseHelper.getList_JsonMap(info);
                adpater = new BankListAdapter(BankListActivity.this, data, R.layout.item_bank_card, new String[]{"BankName", "CardNum"},
                        new int[]{R.id.tv_item_card_name, R.id.tv_item_card_number}, 0);
                listview.setAdapter(adpater);
            }
            if (what == CODE_DEL_BANK_CARD_INFO) {
                toast.showToast("删除成功");
                // After a delete the list is fetched again, so the rows shown match the server's
                // current list once that reply arrives.
                initData();

            }
            // Runs for both request codes. After a delete, data still holds the previous list
            // until the reload reply arrives. Null or empty data shows the empty view; a reply of
            // [] gives size 0 and hides the list.
            if (data == null) {
                listview.setVisibility(View.GONE);
                llNoData.setVisibility(View.VISIBLE);
            } else if (data.size() > 0) {
                listview.setVisibility(View.VISIBLE);
                llNoData.setVisibility(View.GONE);
            } else {
                listview.setVisibility(View.GONE);
                llNoData.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void resultReturnError(int TAG, Response response, Exception e) {
            ShowGetDataError.showNetError(BankListActivity.this);
        }

        @Override
        public void resultFinally(int TAG, String result) {
            loadingToast.dismiss();
        }
    };

    /**
     * 解析是否可用
     */
    private boolean isOkAndCodeIsNot1(Context context, String _jsonResult) {
        // Reads the Code field, defaulting to -1 when it is absent. The result is true only when
        // Code is exactly 0.
        int _code = JsonParseHelper.getJsonMap(_jsonResult).getInt("Code", -1);
        return -1 != _code && 0 == _code;
    }
}
