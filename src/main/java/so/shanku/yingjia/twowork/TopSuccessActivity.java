/*
 * Shows the outcome of a top-up payment from three extras: "msg1" success flag, "msg2" amount and
 * "msg3" payment way. A click on isOver starts MainActivity and then calls switchView(4) on the
 * application's main reference.
 */
package so.shanku.yingjia.twowork;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import so.shanku.yingjia.MainActivity;
import so.shanku.yingjia.PublicTopActivity;
import so.shanku.yingjia.R;

public class TopSuccessActivity extends PublicTopActivity {

    @InjectView(R.id.top_up_image)
    ImageView topUpImage;
    @InjectView(R.id.top_uo_statue)
    TextView topUoStatue;
    @InjectView(R.id.tv_top_way)
    TextView tvTopWay;
    @InjectView(R.id.tv_top_number)
    TextView tvTopNumber;
    @InjectView(R.id.is_over)
    TextView isOver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_top_success);

        setAllTitle(false,R.string.top_over,false,0,false,0,null);
        // Runs after setContentView and before the injected fields are read below.
        ButterKnife.inject(this);

        // Missing extras default to false and 0, so a bare intent shows the failure text and the
        // amount "0.0".
        boolean statue = getIntent().getBooleanExtra("msg1",false);
        double price = getIntent().getDoubleExtra("msg2",0);
        String type = getIntent().getStringExtra("msg3");

        if(statue){
            topUoStatue.setText("支付成功");
        }else{
            topUoStatue.setText("支付失败");
        }

        tvTopWay.setText(type);
        // Concatenating with "" prints the double in Java form, so 50 shows as "50.0".
        tvTopNumber.setText(""+price);
    }

    @OnClick(R.id.is_over)
    public void onClick() {
        Intent intent = new Intent(this,MainActivity.class);
        startActivity(intent);
        // Any exception from getMain or switchView is only printed; MainActivity has already been
        // started either way.
        try {
            getMyApplication().getMain().switchView(4);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
