/*
 * Base activity for screens with a shared top bar: it drops the window title, reports resume and
 * pause to analytics, and can dim its window with an animation. Subclasses call setAllTitle to
 * wire the bar's back button, title, and right-hand icon or text. They must call it only after
 * setting a layout that contains the top_* views, since it looks them up with findViewById.
 */
package so.shanku.yingjia;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

public class PublicTopActivity extends MyActivity {
    public ImageView ivBack;
    public ImageView ivFun;
    protected TextView tvTitle;
    protected TextView tvFun;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must precede any setContentView, so it runs before super.onCreate
        // and any layout a subclass sets.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
    }

    /**
     * stringTitleId 0 leaves the title text as the layout defines it. funIvId is applied as the
     * icon's background, and the same funClickListener serves both the icon and the text. funTvId
     * must be a valid string resource whenever isShowFunTv is true.
     */
    protected void setAllTitle(boolean isShowBack, int stringTitleId, boolean isShowFunIv, int funIvId,
                               boolean isShowFunTv, int funTvId, View.OnClickListener funClickListener) {
        ivBack = (ImageView) findViewById(R.id.top_iv_back);
        ivFun = (ImageView) findViewById(R.id.top_iv_function);
        tvTitle = (TextView) findViewById(R.id.top_tv_title);
        tvFun = (TextView) findViewById(R.id.top_tv_function);

        //设置返回按钮
        if(isShowBack){
            ivBack.setVisibility(View.VISIBLE);
            ivBack.setOnClickListener(goBackListener);
        }else {
            ivBack.setVisibility(View.GONE);
        }

        //设置标题文字
        if(stringTitleId != 0){
            tvTitle.setText(getString(stringTitleId));
        }

        //设置右上角的IV或者TV
        if(isShowFunIv){
            ivFun.setVisibility(View.VISIBLE);
            ivFun.setBackgroundResource(funIvId);
            ivFun.setOnClickListener(funClickListener);
        }else {
            ivFun.setVisibility(View.GONE);
        }

        if(isShowFunTv){
            tvFun.setVisibility(View.VISIBLE);
            tvFun.setText(getString(funTvId));
            tvFun.setOnClickListener(funClickListener);
        }else {
            tvFun.setVisibility(View.GONE);
        }
    }

    /**
     * 回退
     */
    private View.OnClickListener goBackListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            PublicTopActivity.this.finish();
        }
    };

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    /**
     * Opening animates the window alpha from 1.0 to 0.5, and closing animates it back, over 400
     * ms. Below HONEYCOMB the method does nothing.
     */
    @SuppressLint("NewApi")
    public void setWindowAlpa(boolean isopen) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            final Window window = getWindow();
            final WindowManager.LayoutParams lp = window.getAttributes();// 先取得当前窗口属性
            window.setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND,
                    WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            ValueAnimator valueAnimator = null;
            if (isopen) {
                valueAnimator = ValueAnimator.ofFloat(1.0f, 0.5f);
            } else {
                valueAnimator = ValueAnimator.ofFloat(0.5f, 1.0f);
            }
            // 设置变化时长
            valueAnimator.setDuration(400);

            valueAnimator
                    .addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        @TargetApi(11)
                        public void onAnimationUpdate(ValueAnimator animation) {
                            float cVal = (Float) animation.getAnimatedValue();
                            // Each frame writes the animated value into the same LayoutParams
                            // object and then reapplies it to the window.
                            lp.alpha = cVal;// 透明度变化[0.0,1.0]
                            window.setAttributes(lp);// 透明度变化后，再设置进当前窗口中
                        }
                    });
            // 正式启动动画
            valueAnimator.start();
        }
    }
}
