package so.shanku.yingjia;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import aym.activity.AAAAcitivty;

/**
 * Base of the order screens whose layouts have the shared top bar (top_iv_back, top_tv_title).
 * Call initActivityTitle after setContentView.
 */
public class AymActivity extends AAAAcitivty {

    protected void initActivityTitle(int titleId, boolean showBack) {
        initActivityTitle(getString(titleId), showBack, null);
    }

    protected void initActivityTitle(String title, boolean showBack) {
        initActivityTitle(title, showBack, null);
    }

    protected void initActivityTitle(int titleId, boolean showBack, View.OnClickListener backListener) {
        initActivityTitle(getString(titleId), showBack, backListener);
    }

    /** Sets the title; the back arrow, if shown, runs backListener, or else closes the screen. */
    private void initActivityTitle(String title, boolean showBack, View.OnClickListener backListener) {
        ((TextView) findViewById(R.id.top_tv_title)).setText(title);
        ImageView back = (ImageView) findViewById(R.id.top_iv_back);
        back.setVisibility(showBack ? View.VISIBLE : View.GONE);
        back.setOnClickListener(backListener != null ? backListener : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
