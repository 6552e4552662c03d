/*
 * A focusable popup that closes on outside touches and inflates a layout with two clickable rows.
 * It is shown below an anchor view, placed from the screen's right edge. Tapping either row calls
 * the matching CallBack method and then dismisses the popup.
 */
package com.example.mylibrary.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.example.mylibrary.R;

public class MypointTitlePopup extends PopupWindow {
	// 列表弹窗的间隔  
	protected final int LIST_PADDING = 100;
	private static String storeid;
	// 实例化一个矩形  
	private Rect mRect = new Rect();
	// 屏幕宽度  
	private int mScreenWidth;

	// 定义列表对象  
	private LinearLayout want;

	private LinearLayout describe;

	private LinearLayout mylist;

	private Context mContext;

	private final int[] mLocation = new int[2];

	private int popupGravity = Gravity.NO_GRAVITY;
	
	public CallBack callback = null;
	
	public interface CallBack{
		void callback1();
		void callback2();
	}


	public MypointTitlePopup(Context context) {
		super();
	}

	public MypointTitlePopup(Context context, int width, int height,CallBack callback) {
		mContext = context;
		this.callback = callback;
		// 设置可以获得焦点  
		setFocusable(true);
		// 设置可以触摸  
		setTouchable(true);
		// 点击外部关闭。  
		setOutsideTouchable(true);

		// Screen width in pixels is read once here; show uses it to place the popup relative to
		// the right edge.
		this.mScreenWidth = mContext.getResources().getDisplayMetrics().widthPixels;
		// 设置弹窗的宽度和高度  
		setWidth(width);
		setHeight(height);


		// 设置背景图片， 不能在布局中设置，要通过代码来设置  
		this.setBackgroundDrawable(new BitmapDrawable());
		// 布局  
		View view =  LayoutInflater.from(mContext).inflate(R.layout.mypoint_title_popup, null);
		// 设置布局文件  
		this.setContentView(view);
		describe = (LinearLayout)view.findViewById(R.id.my_friends);
		mylist = (LinearLayout)view.findViewById(R.id.message_ss);

		describe.setOnClickListener(cilckdetail);
		mylist.setOnClickListener(cilckdetail);
	}

	/**
	 * 在指定视图下方、靠屏幕右侧显示弹窗
	 */
	public void show(View view) {

		view.getLocationOnScreen(mLocation);

		// mRect holds the anchor's on-screen bounds, but only its bottom is used, as the popup's y
		// position.
		mRect.set(mLocation[0], mLocation[1], mLocation[0] + view.getWidth(),
				mLocation[1] + view.getHeight());

		getContentView().measure(View.MeasureSpec.UNSPECIFIED,
				View.MeasureSpec.UNSPECIFIED);

		// popHeight actually holds the measured width of the unconstrained content. With a 1080 px
		// screen and 300 px content, x = 1080 - 300 - 20 = 760.
		int popHeight = getContentView().getMeasuredWidth();   //  获取测量后的宽度

		showAtLocation(view, popupGravity, mScreenWidth - popHeight-20, mRect.bottom);
	}

	/**
	 * Clicks on any other view are ignored; each known row fires its callback before the popup is
	 * dismissed.
	 */
	private View.OnClickListener cilckdetail = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int vid = v.getId();
			if (vid == R.id.my_friends) {
				callback.callback1();
				dismiss();

			} else if (vid == R.id.message_ss) {
				callback.callback2();
				dismiss();
			}
		}
	};
	
	
}
