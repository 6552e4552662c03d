/*
 * Binds AddSay2Activity's content field, share image, share text and toggle icon from a source. It
 * also routes clicks on the toggle icon to the activity's no-argument onClick. reset nulls the
 * same four fields.
 */
package so.shanku.yingjia.twowork;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import so.shanku.yingjia.R;

public class AddSay2Activity$$ViewInjector<T extends AddSay2Activity> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.say_et_content, "field 'mSayEtContent'");
        target.mSayEtContent = finder.castView(view, R.id.say_et_content, "field 'mSayEtContent'");
        view = finder.findRequiredView(source, R.id.iv_share_image, "field 'mIvShareImage'");
        target.mIvShareImage = finder.castView(view, R.id.iv_share_image, "field 'mIvShareImage'");
        view = finder.findRequiredView(source, R.id.tv_share_text, "field 'mTvShareText'");
        target.mTvShareText = finder.castView(view, R.id.tv_share_text, "field 'mTvShareText'");
        // The lookup is required, so a layout without this id makes inject fail with this
        // description in the error.
        view = finder.findRequiredView(source, R.id.iv_mimi, "field 'mIvMimi' and method 'onClick'");
        target.mIvMimi = finder.castView(view, R.id.iv_mimi, "field 'mIvMimi'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        // The clicked view is dropped because the target's handler takes no
                        // arguments; that handler only flips its own toggle state.
                        target.onClick();
                    }
                });
    }

    @Override public void reset(T target) {
        target.mSayEtContent = null;
        target.mIvShareImage = null;
        target.mTvShareText = null;
        target.mIvMimi = null;
    }
}
