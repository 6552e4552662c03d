/*
 * Maps a member level to one of ten badge drawables, and hides the image for any level outside
 * that range.
 */
package so.shanku.yingjia.util.getdata;

import android.view.View;
import android.widget.ImageView;

import so.shanku.yingjia.R;

/**
 * 会员等级徽章
 */
public class GradeUtils {
    /**
     * Ordered so that index levelId - 1 holds the badge for that level.
     */
    private static final int[] VIP_IMAGES = {R.mipmap.vip_one, R.mipmap.vip_two, R.mipmap.vip_three,
            R.mipmap.vip_four, R.mipmap.vip_five, R.mipmap.vip_six, R.mipmap.vip_seven,
            R.mipmap.vip_eight, R.mipmap.vip_nine, R.mipmap.vip_ten};

    /** 等级 1~10 显示对应的徽章，其他等级不显示 */
    public static void setGradeImage(int levelId, ImageView imageView) {
        if (levelId >= 1 && levelId <= VIP_IMAGES.length) {
            // Example: level 3 reads index 2 (vip_three), while levels 0 or 11 take the GONE
            // branch.
            imageView.setImageResource(VIP_IMAGES[levelId - 1]);
            imageView.setVisibility(View.VISIBLE);
        } else {
            imageView.setVisibility(View.GONE);
        }
    }
}
