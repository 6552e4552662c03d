/*
 * Shows the label-adding layout and has its views bound through ButterKnife. Clicks on the back
 * icon and the cancel text both arrive in one onClick handler.
 */
package so.shanku.yingjia.twowork;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import so.shanku.yingjia.R;
import so.shanku.yingjia.view.tagview.TagCloudLayout;

public class AddLablesActivity extends Activity {

    @InjectView(R.id.top_iv_back)
    ImageView mTopIvBack;
    @InjectView(R.id.et_chose_lable)
    EditText mEtChoseLable;
    @InjectView(R.id.tv_cancel)
    TextView mTvCancel;
    @InjectView(R.id.lable_container_taglayout)
    TagCloudLayout mLableContainerTaglayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_lables);
        // Has to follow setContentView, because injection looks the views up in the content view
        // that call installs.
        ButterKnife.inject(this);
    }

    /**
     * One method serves both ids, and the switch tells them apart by the clicked view's id.
     */
    @OnClick({R.id.top_iv_back, R.id.tv_cancel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.top_iv_back:
                break;
            case R.id.tv_cancel:
                break;
        }
    }
}
