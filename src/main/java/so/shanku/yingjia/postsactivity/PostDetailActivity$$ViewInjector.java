/*
 * Binds PostDetailActivity's views for ButterKnife. inject looks up each view by id in the source
 * and casts it into the matching field. For the click-bound views, it also attaches a listener
 * that forwards to the activity's handler. reset clears the same fields. ButterKnife.inject in
 * onCreate runs this binding, so the fields are usable only after that call. The id, field and
 * method pairs must agree with the activity's @InjectView and @OnClick annotations and with the
 * layout.
 */
package so.shanku.yingjia.postsactivity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import so.shanku.yingjia.R;
import so.shanku.yingjia.chat.widget.KJChatKeyboard2;
import so.shanku.yingjia.view.GridViewNoScroll;

public class PostDetailActivity$$ViewInjector<T extends PostDetailActivity> implements ButterKnife.Injector<T> {

  /**
   * Every lookup uses findRequiredView, so a layout missing any of these ids makes injection throw
   * instead of leaving a null field. The quoted description names the field or method in that
   * error.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every view, so each listener must be attached to the view just found
    // before the variable moves on to the next id.
    View view;
    view = finder.findRequiredView(source, R.id.top_iv_back, "field 'mTopIvBack' and method 'onClick'");
    target.mTopIvBack = finder.castView(view, R.id.top_iv_back, "field 'mTopIvBack'");
    // The debouncing listener drops repeat clicks that arrive before the previous one has been
    // handled, so a quick double tap runs the activity handler once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          // Back, collect, share and follow all forward to the same onClick, which tells them
          // apart by view id.
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.top_tv_title, "field 'mTopTvTitle'");
    target.mTopTvTitle = finder.castView(view, R.id.top_tv_title, "field 'mTopTvTitle'");
    view = finder.findRequiredView(source, R.id.top_iv_collection, "field 'mIvopIvCollection' and method 'onClick'");
    target.mIvopIvCollection = finder.castView(view, R.id.top_iv_collection, "field 'mIvopIvCollection'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.top_image_share, "field 'mTopImageShare' and method 'onClick'");
    target.mTopImageShare = finder.castView(view, R.id.top_image_share, "field 'mTopImageShare'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.back_image, "field 'mBackImage'");
    target.mBackImage = finder.castView(view, R.id.back_image, "field 'mBackImage'");
    view = finder.findRequiredView(source, R.id.user_image_photo, "field 'mUserImagePhoto' and method 'goHomePager'");
    target.mUserImagePhoto = finder.castView(view, R.id.user_image_photo, "field 'mUserImagePhoto'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          // The avatar is routed to goHomePager, which receives the clicked view.
          target.goHomePager(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.user_name, "field 'mUserName'");
    target.mUserName = finder.castView(view, R.id.user_name, "field 'mUserName'");
    view = finder.findRequiredView(source, R.id.tv_qianming, "field 'mTvQianming'");
    target.mTvQianming = finder.castView(view, R.id.tv_qianming, "field 'mTvQianming'");
    view = finder.findRequiredView(source, R.id.iv_antion, "field 'mIvAntion' and method 'onClick'");
    target.mIvAntion = finder.castView(view, R.id.iv_antion, "field 'mIvAntion'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_bg_head, "field 'mRlBgHead'");
    target.mRlBgHead = finder.castView(view, R.id.rl_bg_head, "field 'mRlBgHead'");
    view = finder.findRequiredView(source, R.id.tv_more_about_product, "field 'mTvMoreAboutProduct' and method 'goMoreProduct'");
    target.mTvMoreAboutProduct = finder.castView(view, R.id.tv_more_about_product, "field 'mTvMoreAboutProduct'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          // goMoreProduct takes no parameter, so the clicked view is not passed on.
          target.goMoreProduct();
        }
      });
    view = finder.findRequiredView(source, R.id.about_product, "field 'mRecyleaboutProduct'");
    target.mRecyleaboutProduct = finder.castView(view, R.id.about_product, "field 'mRecyleaboutProduct'");
    view = finder.findRequiredView(source, R.id.about_posts, "field 'mAboutPostsGridView'");
    target.mAboutPostsGridView = finder.castView(view, R.id.about_posts, "field 'mAboutPostsGridView'");
    view = finder.findRequiredView(source, R.id.webView, "field 'webView'");
    target.webView = finder.castView(view, R.id.webView, "field 'webView'");
    view = finder.findRequiredView(source, R.id.ll_about_posts, "field 'mLaboutPosts'");
    target.mLaboutPosts = finder.castView(view, R.id.ll_about_posts, "field 'mLaboutPosts'");
    view = finder.findRequiredView(source, R.id.chat_msg_input_box, "field 'box'");
    target.box = finder.castView(view, R.id.chat_msg_input_box, "field 'box'");
  }

  /**
   * Nulls exactly the sixteen fields set in inject so the activity stops holding its views; the
   * click listeners remain attached to the views themselves.
   */
  @Override public void reset(T target) {
    target.mTopIvBack = null;
    target.mTopTvTitle = null;
    target.mIvopIvCollection = null;
    target.mTopImageShare = null;
    target.mBackImage = null;
    target.mUserImagePhoto = null;
    target.mUserName = null;
    target.mTvQianming = null;
    target.mIvAntion = null;
    target.mRlBgHead = null;
    target.mTvMoreAboutProduct = null;
    target.mRecyleaboutProduct = null;
    target.mAboutPostsGridView = null;
    target.webView = null;
    target.mLaboutPosts = null;
    target.box = null;
  }
}
