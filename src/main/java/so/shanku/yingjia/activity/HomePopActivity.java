/*
 * Shows a promotional image taken from the first entry of a JSON list passed as the "msg1" extra.
 * The image is sized to 80% of the screen width and 60% of its height. Tapping the image jumps to
 * that entry's target through JumpUtils and closes the screen; the cancel icon just closes it.
 * ButterKnife binding must happen after setContentView so both views exist.
 */
package so.shanku.yingjia.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import aym.util.json.JsonMap;
import aym.util.json.JsonParseHelper;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.squareup.picasso.Picasso;

import java.util.List;

import so.shanku.yingjia.PublicTopActivity;
import so.shanku.yingjia.R;
import so.shanku.yingjia.util.JumpUtils;

public class HomePopActivity extends PublicTopActivity {

    @InjectView(R.id.iv_home_pop)
    ImageView ivHomePop;

    @InjectView(R.id.iv_quxiao1)
    ImageView ivQuxiao;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_pop);
        ButterKnife.inject(this);
        String msg1 = getIntent().getStringExtra("msg1");

        final List<JsonMap<String, Object>> list = JsonParseHelper.getList_JsonMap(msg1);
        // With a null or empty list the image keeps its layout defaults and gets no click
        // listener; only the cancel icon works.
        if (list != null && list.size() != 0) {
            String path = list.get(0).getStringNoNull("Path");
            if (TextUtils.isEmpty(path)) {
                // An empty Path falls back to a bundled drawable instead of asking Picasso to load
                // nothing.
                ivHomePop.setImageResource(R.drawable.gridview_1);
            } else {
                Picasso.with(this).load(path).placeholder(R.drawable.gridview_1).into(ivHomePop);
            }


            ViewGroup.LayoutParams layoutParams = ivHomePop.getLayoutParams();
            // This first value is overwritten below; the size comes only from the two percentages,
            // for example 1080 x 1920 pixels gives 864 x 1152.
            int i = getResources().getDisplayMetrics().widthPixels - 80;
            double widht = getResources().getDisplayMetrics().widthPixels * 0.8;
            double height2 = getResources().getDisplayMetrics().heightPixels * 0.6;
            i = new Double(widht).intValue();
            int height3 = new Double(height2).intValue();

            layoutParams.width = i;
            layoutParams.height = height3;
            ivHomePop.setLayoutParams(layoutParams);



            ivHomePop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The list is final so this listener can read its first entry after onCreate
                    // returns.
                    JumpUtils.toJumpeActivity(HomePopActivity.this,list.get(0));
                    finish();
                }
            });
        }


        ivQuxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
