/*
 * Shows a recharge confirmation screen whose payment-method label and card-message visibility are
 * chosen in onCreate from the int extra "msg1". The back button closes the screen. The submit
 * button only shows a toast and sends no request.
 */
package so.shanku.yingjia.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import net.tsz.afinal.annotation.view.ViewInject;

import so.shanku.yingjia.MyActivity;
import so.shanku.yingjia.R;

public class RechargeDetailActivity extends MyActivity{
    /**
     * The click attribute names the handler by string, so GoBack must keep this exact name and its
     * public (View) signature for the binding to find it; the same holds for GoSubmit below.
     */
    @ViewInject(id = R.id.rechargedetail_iv_back,click = "GoBack")
    private ImageView ivBack;

    @ViewInject(id = R.id.rechargedetail_btn_submit,click = "GoSubmit")
    private Button btnSubmit;

    @ViewInject(id = R.id.rechargedetail_tv_way)
    private TextView tvWay;

    @ViewInject(id = R.id.rechargedetail_tv_money_value)
    private TextView tvMoney;

    @ViewInject(id = R.id.rechargedetail_tv_card_msg)
    private TextView tvCardMsg;

    private int flag;//0:微信充值，1：支付宝支付，2:充值卡充值
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rechargedetail);
        // A missing "msg1" extra yields 0, so the first pay-way branch is taken. A value outside 0
        // to 2 matches no case, which leaves the label and the card message as the layout defines
        // them.
        flag = getIntent().getIntExtra("msg1",0);
        switch (flag){
            case 0:
                tvWay.setText(getString(R.string.rechargedetail_tv_payway_wechat));
                tvCardMsg.setVisibility(View.GONE);
                break;
            case 1:
                tvWay.setText(getString(R.string.rechargedetail_tv_payway_alipay));
                tvCardMsg.setVisibility(View.GONE);
                break;
            case 2:
                tvWay.setText(getString(R.string.rechargedetail_tv_payway_card));
                // Only the card-recharge branch makes the card message visible; the other two hide
                // it.
                tvCardMsg.setVisibility(View.VISIBLE);
                break;
        }
    }

    public void GoBack(View v){
        finish();
    }

    public void GoSubmit(View v){
        toast.showToast("充值完成...");
    }
}
