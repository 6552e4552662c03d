/*
 * Builds a full-width share popup from dialog_to_share and passes taps on every share row to the
 * caller's listener, which can tell the rows apart by view ID. The isShow flag decides whether the
 * ll_two block stays visible. The window is focusable, animated and drawn over a translucent black
 * background.
 */
package so.shanku.yingjia.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import so.shanku.yingjia.R;

/**
 * 分享弹出窗口
 */
public class SharePopWindows extends PopupWindow {

	private LinearLayout shareWechatFriend;
	private LinearLayout shareWechatCircle;
	private LinearLayout shareQqFriend;
	private LinearLayout shareQqZone;
	private LinearLayout shareSina;
	private TextView tvCancel;
    private final LinearLayout shareTaoshe;
    private final LinearLayout sharedCopyLink;

	/**
	 * itemsOnClick handles taps from all seven share rows and from the cancel text; isShow false
	 * hides the ll_two group.
	 */
	public SharePopWindows(Activity context, View.OnClickListener itemsOnClick, boolean isShow) {

		super(context);

		View view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.dialog_to_share, null);

		shareWechatFriend = (LinearLayout) view.findViewById(R.id.share_wechat_friend);
		shareWechatCircle = (LinearLayout) view.findViewById(R.id.share_wechat_circle);
		shareQqFriend = (LinearLayout) view.findViewById(R.id.share_qq_friend);
		shareQqZone = (LinearLayout) view.findViewById(R.id.share_qq_zone);
		shareSina = (LinearLayout) view.findViewById(R.id.share_sina);
        shareTaoshe = (LinearLayout) view.findViewById(R.id.share_to_taoshe_say);
        sharedCopyLink = (LinearLayout) view.findViewById(R.id.share_to_copy_link);

        LinearLayout llTwo = (LinearLayout) view.findViewById(R.id.ll_two);
        // GONE rather than INVISIBLE, so the hidden group takes no space in the layout and its
        // children can't be tapped.
        if (!isShow) {
            llTwo.setVisibility(View.GONE);
        }

		tvCancel = (TextView) view.findViewById(R.id.share_tv_cancel);

		tvCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(
					android.view.View v) {
				SharePopWindows.this.dismiss();
			}
		});

		// 设置按钮监听
        shareWechatFriend.setOnClickListener(itemsOnClick);

        shareWechatCircle.setOnClickListener(itemsOnClick);

		shareQqFriend.setOnClickListener(itemsOnClick);

		shareQqZone.setOnClickListener(itemsOnClick);

		shareSina.setOnClickListener(itemsOnClick);

        shareTaoshe.setOnClickListener(itemsOnClick);

        sharedCopyLink.setOnClickListener(itemsOnClick);

		tvCancel.setOnClickListener(itemsOnClick);
		// 设置SharePopWindows的View
		this.setContentView(view);
		// 设置SharePopWindows弹出窗体的宽
		this.setWidth(LayoutParams.FILL_PARENT);
		// 设置SharePopWindows弹出窗体的高
		this.setHeight(LayoutParams.WRAP_CONTENT);
		// 设置SharePopWindows弹出窗体可点击
		this.setFocusable(true);
		// 设置SharePopWindows弹出窗体动画效果
		this.setAnimationStyle(R.style.popwindow_anim_style);
		// 实例化一个ColorDrawable颜色为半透明
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		// 设置SharePopWindows弹出窗体的背景
		this.setBackgroundDrawable(dw);

	}

}
