/*
 * Shows a two-step guide screen. The first image is visible at start, tapping it swaps to the
 * second, and tapping the second finishes the activity.
 */
package so.shanku.yingjia.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import so.shanku.yingjia.PublicTopActivity;
import so.shanku.yingjia.R;

public class ShareGreatOneActivity extends PublicTopActivity {
    @InjectView(R.id.iv_tupian_one)
    ImageView ivTupianOne;
    @InjectView(R.id.iv_tupian_two)
    ImageView ivTupianTwo;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_great_one);
        ButterKnife.inject(this);
        // Setting visibility here fixes the starting state in code, so the first tap always swaps
        // from the first image to the second.
        ivTupianOne.setVisibility(View.VISIBLE);
        ivTupianTwo.setVisibility(View.GONE);

        ivTupianOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hiding with GONE means the first image takes no space, so the second takes its
                // place in the layout.
                ivTupianOne.setVisibility(View.GONE);
                ivTupianTwo.setVisibility(View.VISIBLE);
            }
        });
        ivTupianTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Finishing closes the guide and returns to whichever activity started it, such as
                // ShareGreatCoffeeActivity.
                finish();
            }
        });
    }


}
