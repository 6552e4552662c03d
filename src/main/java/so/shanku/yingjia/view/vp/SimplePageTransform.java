/*
 * Gives a ViewPager a 3D turn: each page within two positions of the centre is rotated about its Y
 * axis by up to 30 degrees, pivoting on the edge that faces the centre page. Scale stays at 1.0 in
 * every band, and pages beyond two positions are left untouched.
 */
package so.shanku.yingjia.view.vp;

import android.support.v4.view.ViewPager;
import android.view.View;

public class SimplePageTransform implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.9f;
    private static float defaultScale = 1.0f;
    private static float rotationNum = 30f;

    @Override
    public void transformPage(View page, float position) {
        int pageWidth = page.getWidth();
        int pageHeight = page.getHeight();
        if (position >= -2 && position <= -1.0) {//这里的旋转中心点是左边Page的右边一角，
            //你还需要注意的是，这里进行的显示属性变换是相对于他自身的大小来设置的
            page.setScaleX(defaultScale);
            page.setScaleY(defaultScale);
            page.setPivotX(pageWidth);
            // At -2 the angle is 0 and it reaches -30 at -1, matching the next band where they
            // meet.
            float rt = rotationNum * (-2 - position);
            page.setRotationY(rt);
        } else if (position >= -1.0 && position <= 0.0) {//这个是-1-0
            page.setScaleX(defaultScale);
            page.setScaleY(defaultScale);
            page.setPivotX(pageWidth);
            // At -0.5 the page turns -15 degrees about its right edge.
            float rt = rotationNum * position;
            page.setRotationY(rt);
        } else if (position >= 0.0 && position <= 1.0) {
            // For width 1000 and height 2000 at position 0.5: scaleFactor 0.9, vertMargin 100,
            // horzMargin 50, so translationX is -50 + 50 = 0.
            float scaleFactor = Math.max(MIN_SCALE, 1 - Math.abs(position));
            float vertMargin = pageHeight * (1 - scaleFactor) / 2;
            float horzMargin = pageWidth * (1 - scaleFactor) / 2;
            if (position < 0) {
                page.setTranslationX(horzMargin - vertMargin / 2);
            } else {
                page.setTranslationX(-horzMargin + vertMargin / 2);
            }

            page.setScaleX(defaultScale);
            page.setScaleY(defaultScale);
            page.setScaleX(defaultScale);
            page.setScaleY(defaultScale);
            page.setPivotX(0);
            float rt = rotationNum * position;
            page.setRotationY(rt);
        } else if (position <= 2 && position >= 1) {//这里处理的是最右边的View
            //而最后一个View肯定不满足上述判断，单独处理
            page.setScaleX(defaultScale);
            page.setScaleY(defaultScale);
            page.setPivotX(0);
            float rt = rotationNum * (2 - position);
            page.setRotationY(rt);
        }
    }
}
