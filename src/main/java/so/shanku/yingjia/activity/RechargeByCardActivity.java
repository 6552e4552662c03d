/*
 * Card recharge screen. Submit opens RechargeDetailActivity with "msg1" set to 2, the same value
 * RechargeActivity uses for the card method, then closes itself.
 */
package so.shanku.yingjia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import net.tsz.afinal.annotation.view.ViewInject;

import so.shanku.yingjia.MyActivity;
import so.shanku.yingjia.R;

public class RechargeByCardActivity extends MyActivity{

    /**
     * The click attributes name GoBack and GoSubmit by string.
     */
    @ViewInject(id = R.id.rechargebycard_iv_back, click = "GoBack")
    private ImageView ivBack;
    @ViewInject(id = R.id.rechargebycard_et_cardnumber)
    private EditText etCardNumber;
    @ViewInject(id = R.id.rechargebycard_et_pwd)
    private EditText etPwdNumber;
    @ViewInject(id = R.id.rechargebycard_btn_submit, click = "GoSubmit")
    private Button btnSubmit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rechargebycard);
    }

    public void GoBack(View view) {
            finish();
    }

    /**
     * Finishing after startActivity removes this screen from the back stack. RechargeActivity did
     * not finish when it opened this one, so back from the detail screen returns to
     * RechargeActivity.
     */
    public void GoSubmit(View view){
        // BankCard payment
        Intent intent = new Intent(this, RechargeDetailActivity.class);
        intent.putExtra("msg1", 2);
        this.startActivity(intent);
        this.finish();
    }
}
