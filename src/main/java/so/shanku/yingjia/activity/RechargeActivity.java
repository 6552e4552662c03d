/*
 * Lets the user pick one of three recharge methods and then opens the next screen. flag starts at
 * 0 with the WeChat icon marked. GoSelectWay sets flag and swaps the selected and unselected
 * drawables so that only one icon shows as selected. On submit, flag 0 or 1 opens
 * RechargeDetailActivity with "msg1" set to flag, and flag 2 opens RechargeByCardActivity without
 * extras.
 */
package so.shanku.yingjia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import net.tsz.afinal.annotation.view.ViewInject;

import so.shanku.yingjia.MyActivity;
import so.shanku.yingjia.R;

public class RechargeActivity extends MyActivity {
    /**
     * Click handlers are named by string in the annotations, so GoBack, GoSelectWay and GoSubmit
     * must keep these names.
     */
    @ViewInject(id = R.id.recharge_iv_back, click = "GoBack")
    private ImageView ivBack;
    @ViewInject(id = R.id.recharge_et_money)
    private EditText etMoney;
    @ViewInject(id = R.id.recharge_rl_wechat, click = "GoSelectWay")
    private RelativeLayout rlWeChat;
    @ViewInject(id = R.id.recharge_iv_wechat)
    private ImageView ivWeChat;
    @ViewInject(id = R.id.recharge_rl_alipay, click = "GoSelectWay")
    private RelativeLayout rlAlipay;
    @ViewInject(id = R.id.recharge_iv_alipay)
    private ImageView ivAlipay;
    @ViewInject(id = R.id.recharge_rl_card, click = "GoSelectWay")
    private RelativeLayout rlCard;
    @ViewInject(id = R.id.recharge_iv_card)
    private ImageView ivCard;
    @ViewInject(id = R.id.recharge_btn_submit, click = "GoSubmit")
    private Button btnSubmit;

    // 支付方式(0、微信 1、支付宝 2、银行卡)
    private int flag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge);
        // Initial state matches flag 0: WeChat selected, the other two unselected.
        flag = 0;
        ivWeChat.setBackgroundResource(R.drawable.select_selected);
        ivAlipay.setBackgroundResource(R.drawable.select_unselected);
        ivCard.setBackgroundResource(R.drawable.select_unselected);
    }

    public void GoBack(View view) {
            finish();
    }

    /**
     * Matches the clicked view against the three rows. Any other view leaves flag and the icons
     * unchanged.
     */
    public void GoSelectWay(View view){
        if(view.equals(rlWeChat)) {
            flag = 0;
            ivWeChat.setBackgroundResource(R.drawable.select_selected);
            ivAlipay.setBackgroundResource(R.drawable.select_unselected);
            ivCard.setBackgroundResource(R.drawable.select_unselected);
        }else if(view.equals(rlAlipay)){
            flag = 1;
            ivAlipay.setBackgroundResource(R.drawable.select_selected);
            ivWeChat.setBackgroundResource(R.drawable.select_unselected);
            ivCard.setBackgroundResource(R.drawable.select_unselected);
        }else if(view.equals(rlCard)){
            flag = 2;
            ivCard.setBackgroundResource(R.drawable.select_selected);
            ivWeChat.setBackgroundResource(R.drawable.select_unselected);
            ivAlipay.setBackgroundResource(R.drawable.select_unselected);
        }
    }

    /**
     * Worked example: with Alipay selected, flag is 1 and RechargeDetailActivity starts with
     * msg1=1. This activity stays open, so back returns here.
     */
    public void GoSubmit(View view){
        switch (flag){
            case 0:
                //WeChat

            Intent intent = new Intent(this, RechargeDetailActivity.class);
            intent.putExtra("msg1", flag);
            this.startActivity(intent);
                break;
            case 1:
                // AliPay

                Intent intent1 = new Intent(this, RechargeDetailActivity.class);
                intent1.putExtra("msg1",flag);
                this.startActivity(intent1);
                break;
            case 2:
                // Card

                Intent intent2 = new Intent(this, RechargeByCardActivity.class);
                this.startActivity(intent2);
                break;
            default:
                break;
        }
    }
}
