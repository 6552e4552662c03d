/*
 * Binds the views and click handlers of PhoneRegesetActivity when ButterKnife.inject is called on
 * it, and clears those references again in reset. inject looks up each view by its resource id
 * through the finder and casts it to the type of the matching target field. For the six clickable
 * ids it also attaches a DebouncingOnClickListener that forwards to the target's single
 * onClick(View), which then dispatches on the view id.
 */
package so.shanku.yingjia.twowork;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import so.shanku.yingjia.R;

public class PhoneRegesetActivity$$ViewInjector<T extends so.shanku.yingjia.twowork.PhoneRegesetActivity> implements ButterKnife.Injector<T> {
    /**
     * Every lookup uses findRequiredView, so a layout without one of these ids fails here instead
     * of leaving a null field; the description string only names the field in that failure
     * message.
     */
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.et_input_phone, "field 'mEtInputPhone'");
        target.mEtInputPhone = finder.castView(view, R.id.et_input_phone, "field 'mEtInputPhone'");
        view = finder.findRequiredView(source, R.id.tv_next_stop, "field 'mTvNextStop' and method 'onClick'");
        target.mTvNextStop = finder.castView(view, R.id.tv_next_stop, "field 'mTvNextStop'");
        // DebouncingOnClickListener drops repeat clicks that arrive before the main thread has run
        // its re-enable step, so a quick double tap on tv_next_stop reaches onClick once.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.tv_to_regester, "field 'mTvToRegester' and method 'onClick'");
        target.mTvToRegester = finder.castView(view, R.id.tv_to_regester, "field 'mTvToRegester'");
        // All six listeners call the same target.onClick, so a new clickable id bound here also
        // needs a case in that method's switch, or its click does nothing.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.tv_login_by_code, "field 'mTvLoginByCode' and method 'onClick'");
        target.mTvLoginByCode = finder.castView(view, R.id.tv_login_by_code, "field 'mTvLoginByCode'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.login_iv_wechat, "field 'mLoginIvWechat' and method 'onClick'");
        target.mLoginIvWechat = finder.castView(view, R.id.login_iv_wechat, "field 'mLoginIvWechat'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.login_iv_qq, "field 'mLoginIvQq' and method 'onClick'");
        target.mLoginIvQq = finder.castView(view, R.id.login_iv_qq, "field 'mLoginIvQq'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.login_iv_weibo, "field 'mLoginIvWeibo' and method 'onClick'");
        target.mLoginIvWeibo = finder.castView(view, R.id.login_iv_weibo, "field 'mLoginIvWeibo'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        // imageView2 and viewBackground get no listener; only the phone-number TextWatcher in the
        // activity changes them.
        view = finder.findRequiredView(source, R.id.imageView2, "field 'imageView2'");
        target.imageView2 = finder.castView(view, R.id.imageView2, "field 'imageView2'");
        view = finder.findRequiredView(source, R.id.view_background, "field 'viewBackground'");
        // No castView is needed here because the target field is declared as a plain View.
        target.viewBackground = view;
    }

    /**
     * Nulls every injected field so the activity no longer holds its views; any code that touches
     * these fields after reset sees null.
     */
    @Override public void reset(T target) {
        target.mEtInputPhone = null;
        target.mTvNextStop = null;
        target.mTvToRegester = null;
        target.mTvLoginByCode = null;
        target.mLoginIvWechat = null;
        target.mLoginIvQq = null;
        target.mLoginIvWeibo = null;
        target.imageView2 = null;
        target.viewBackground = null;
    }
}
