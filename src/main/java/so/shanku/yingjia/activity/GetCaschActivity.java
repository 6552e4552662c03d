/*
 * Withdrawal screen: it shows the user's withdrawable balance, loads a bank card, checks the
 * entered amount and submits a withdrawal request. onCreate reads the balance from the intent and
 * calls initData, which asks the server for the user's bank card. The card lookup and the
 * withdrawal submit share callBacks and are told apart by the request code, 22 or 333. The card
 * id, taken from that lookup or from BankListActivity's result, is kept in id and sent with the
 * withdrawal.
 */
package so.shanku.yingjia.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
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

import java.text.DecimalFormat;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

import so.shanku.yingjia.PublicTopActivity;
import so.shanku.yingjia.R;
import so.shanku.yingjia.util.getdata.GetDataConfing;
import so.shanku.yingjia.util.getdata.MyUtils;
import so.shanku.yingjia.util.getdata.ParamsConfing;
import so.shanku.yingjia.util.getdata.ShowGetDataError;

public class GetCaschActivity extends PublicTopActivity {


    private static final int CODE_GET_DATA_LIST = 22;
    @InjectView(R.id.tv_item_card_name)
    TextView tvItemCardName;
    @InjectView(R.id.tv_item_card_number)
    TextView tvItemCardNumber;
    @InjectView(R.id.ll_bank_card)
    RelativeLayout llBankCard;
    @InjectView(R.id.et_get_cash_number)
    EditText etGetCashNumber;
    @InjectView(R.id.can_get_number)
    TextView canGetNumber;
    @InjectView(R.id.sure_to_get_cashe)
    TextView sureToGetCashe;
    /**
     * Upper limit for a withdrawal, read from the intent extra "msg1" with a default of 0.0.
     */
    private double canGetCahse;
    private List<JsonMap<String, Object>> data;
    /**
     * Stays empty until a card arrives from the server lookup or the card chooser.
     */
    private String id = "";
    private static final int CODE_GET = 333;
    @InjectView(R.id.chose_tv)
    TextView tvChoseband;
    private static final int REQUEST_CODE=11;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_get_casch);
        ButterKnife.inject(this);
        setAllTitle(true, R.string.get_cash_text, false, 0, false, 0, null);
        canGetCahse = getIntent().getDoubleExtra("msg1", 0.0);
        // Always prints two decimals, e.g. 1234.5 becomes "1234.50" and 0.0 becomes "0.00".
        DecimalFormat df = new DecimalFormat("######0.00");
        canGetNumber.setText("可提现金额" + df.format(canGetCahse) + "元");
        initData();


    }

    private void initData() {

        loadingToast.show();
        Map<String, Object> params = new JsonMap<>();
        params.put("Params_key", ParamsConfing.typeData);
        params.put("userName", getMyApplication().getUserName());
        MyUtils.toLo("修改信息" + new JsonMapOrListJsonMap2JsonUtil().map2Json(params));
        GetDataUtil getDataUtil = new GetDataUtil(callBacks);
        getDataUtil.doPost(GetDataConfing.Action_GetDataBybankcard, ParamsConfing.typeData, params, CODE_GET_DATA_LIST);
    }

    GetDataUtil.ICallBackResult callBacks = new GetDataUtil.ICallBackResult() {
        @Override
        public void resultReturnSuccess(int what, SingletEntity entity) {
            String code = entity.getCode();
            String resultMess = entity.getMsg();
            String info = entity.getInfo();
            if ("0".equals(code)) {
                if (what == CODE_GET_DATA_LIST) {
                    data = JsonParseHelper.getList_JsonMap(entity.getInfo());
                    // Only the first card in the list is shown; an empty list leaves the labels
                    // blank and id empty.
                    if (data.size() > 0) {
                        tvItemCardName.setText(data.get(0).getStringNoNull("BankName"));

                        tvItemCardNumber.setText(data.get(0).getStringNoNull("CardNum"));
                        id = data.get(0).getStringNoNull("Id");
                        // The card-selection prompt appears only when the card has no bank name.
                        if (TextUtils.isEmpty(data.get(0).getStringNoNull("BankName"))) {
                            tvChoseband.setVisibility(View.VISIBLE);
                        } else {
                            tvChoseband.setVisibility(View.GONE);

                        }
                    }


                }
                // A successful withdrawal shows a toast and closes the screen.
                if (what == CODE_GET) {
                    toast.showToast("申请成功");
                    finish();
                }
            } else {
                // A nonzero code from either request shows the server's message.
                toast.showToast(resultMess);
            }
        }

        @Override
        public void resultReturnError(int what, Response response, Exception e) {
            ShowGetDataError.showNetError(GetCaschActivity.this);
        }

        @Override
        public void resultFinally(int what, String smsg) {
            loadingToast.dismiss();
        }
    };

    /**
     * Reads "Code" from the JSON text and returns true only when it equals 0; a missing field
     * reads as -1 and counts as a failure.
     */
    public boolean isOkAndCodeIsNot1(Context context, String jsonStr) {

        JsonMap jm = JsonParseHelper.getJsonMap(jsonStr);
        int _code = jm.getInt("Code", -1); // -1代表该字段不存在


        if (-1 == _code) {
            return false; // 因为不存在,所以按出错来处理
        } else if (_code == 0) {
            // 成功
            return true;
        } else {
            return false;
        }
    }

    /**
     * Only the bank-card row has a case, and it opens the card chooser.
     */
    @OnClick({R.id.ll_bank_card, R.id.can_get_number})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_bank_card:
                goChoseCard();
                break;
        }

    }

    /**
     * Checks run in order: blank input, an unparsable number, an amount over the limit, an amount
     * of zero or less, then no chosen card. With a limit of 100.00, "150" fails the limit check,
     * "0" fails the zero check and "abc" fails parsing.
     */
    @OnClick(R.id.sure_to_get_cashe)
    public void onClick() {
        String trim = etGetCashNumber.getText().toString().trim();
        if (TextUtils.isEmpty(trim)) {
            toast.showToast("请输入提现金额");
        } else {
            double ti;
            try {
                ti = Double.parseDouble(trim);
            } catch (NumberFormatException e) {
                toast.showToast("请输入提现金额");
                return;
            }
            if (ti > canGetCahse) {
                toast.showToast("提现的金额不能超过额度");
            } else if (ti <= 0) {
                toast.showToast("提现金额不能为0");
            } else {
                String cardname = tvItemCardName.getText().toString().trim();
                // Whether a card is chosen is judged by the displayed bank name.
                if (TextUtils.isEmpty(cardname)) {
                    toast.showToast("请选择一个提现的银行卡");
                } else {
                    loadingToast.show();
                    Map<String, Object> params = new JsonMap<>();
                    params.put("Params_key", ParamsConfing.typeData);
                    params.put("userName", getMyApplication().getUserName());
                    // The trimmed text is sent as typed, e.g. "50.5", not the parsed double.
                    params.put("cashAmount", trim);
                    params.put("Id", id);
                    MyUtils.toLo("修改信息" + new JsonMapOrListJsonMap2JsonUtil().map2Json(params));
                    GetDataUtil getDataUtil = new GetDataUtil(callBacks);
                    getDataUtil.doPost(GetDataConfing.Action_GetDatagetMoney, ParamsConfing.typeData, params, CODE_GET);
                }
            }
        }
    }
    private void goChoseCard() {
        Intent intent = new Intent(this, BankListActivity.class);
        // Passes 1 as "msg1" and waits for a result under REQUEST_CODE.
        intent.putExtra("msg1", 1);

        startActivityForResult(intent, REQUEST_CODE);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE ) {
            if (data == null) {
                return;
            }

            String json = data.getStringExtra("msg1");
            if (json == null) {
                return;
            }

            JsonMap<String,Object> jm = JsonParseHelper.getJsonMap(json);

            tvItemCardName.setText(jm.getStringNoNull("BankName"));
            tvItemCardNumber.setText(jm.getStringNoNull("CardNum"));
            id = jm.getStringNoNull("Id");
            if (TextUtils.isEmpty(jm.getStringNoNull("BankName"))) {
                tvChoseband.setVisibility(View.VISIBLE);
            } else {
                tvChoseband.setVisibility(View.GONE);

            }


        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
