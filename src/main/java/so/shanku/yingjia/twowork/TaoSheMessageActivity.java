/*
 * Shows a message screen under a fixed title, putting the strings passed as intent extras "msg1"
 * and "msg2" into the dsd and tvTime text views.
 */
package so.shanku.yingjia.twowork;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import so.shanku.yingjia.PublicTopActivity;
import so.shanku.yingjia.R;

public class TaoSheMessageActivity extends PublicTopActivity {

    @InjectView(R.id.dsd)
    TextView dsd;
    @InjectView(R.id.tv_time)
    TextView tvTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tao_she_message);
        // Must come after setContentView, because injection looks up dsd and tvTime in the
        // inflated layout and both are used below.
        ButterKnife.inject(this);

        setAllTitle(true,R.string.taoshe_message,false,0,false,0,null);

        // getStringExtra returns null when the extra is absent, and that null is handed to setText
        // as is.
        String msg1 = getIntent().getStringExtra("msg1");
        String msg2 = getIntent().getStringExtra("msg2");

        dsd.setText(msg1);
        tvTime.setText(msg2);
    }
}
