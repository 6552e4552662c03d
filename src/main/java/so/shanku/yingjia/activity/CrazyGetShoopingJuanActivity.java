/*
 * Shows a list of coupons the user can grab, with banner images above it, and lets the user claim
 * one or share the page. onCreate calls getCrazyRedPacket, whose callback passes the parsed
 * records to setData. setData takes the two image records out of the list and hands the rest to
 * the list adapter. A tap on an item calls addRedetPacket, and its callback shows a success dialog
 * and then reloads the list. The shared field data and the adapter hold the same list, so a tapped
 * position indexes straight into data.
 */
package so.shanku.yingjia.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import aym.util.json.JsonMap;
import aym.util.json.JsonMapOrListJsonMap2JsonUtil;
import aym.util.json.JsonParseHelper;
import aym.view.asyimgview.AsyImgView;

import com.example.mylibrary.view.httputils.GetDataUtil;
import com.example.mylibrary.view.httputils.SingletEntity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.socialize.UMShareAPI;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.annotation.view.ViewInject;

import okhttp3.Response;

import so.shanku.yingjia.PublicTopActivity;
import so.shanku.yingjia.R;
import so.shanku.yingjia.adapter.MymyRedAdapter;
import so.shanku.yingjia.util.getdata.GetDataConfing;
import so.shanku.yingjia.util.getdata.MyUtils;
import so.shanku.yingjia.util.getdata.ParamsConfing;
import so.shanku.yingjia.util.getdata.ShowGetDataError;
import so.shanku.yingjia.view.ListViewNoScroll;
import so.shanku.yingjia.view.MyScrollView;
import so.shanku.yingjia.view.SharePopWindows;

/**
 * 页面名称：疯抢购物券界面<br>
 */
public class CrazyGetShoopingJuanActivity extends PublicTopActivity {

	/**
	 * Each view is bound by the annotation's id, and the click attribute names the public method
	 * here that receives the tap, so renaming goback, toShaed, goHistoryRed or goMyRed breaks that
	 * binding.
	 */
	@ViewInject(click = "goback", id = R.id.back_image)
	ImageView imageBack;

	@ViewInject(id = R.id.top_image)
	AsyImgView imageViewTop;

	/**
	 * Three views call toShaed: this bottom banner, the share row and the share icon in the top
	 * bar.
	 */
	@ViewInject(click = "toShaed", id = R.id.buttom_image)
	ImageView imageViewBut;

	@ViewInject(id = R.id.red_myscrollview)
	private MyScrollView myScrollView;

	@ViewInject(click = "goHistoryRed", id = R.id.history_red)
	TextView tvHistoryred;

	@ViewInject(click = "goMyRed", id = R.id.my_red)
	RelativeLayout tvMyred;

	@ViewInject(id = R.id.listview_red_no_scroll)
	ListViewNoScroll listviewNoScroll;

	/**
	 * Shows CouponNumber from the first returned record, and is hidden when that count is zero.
	 */
	@ViewInject(id = R.id.you_num)
	private TextView tvNum;
	@ViewInject(click = "toShaed", id = R.id.rl_to_shared)
	RelativeLayout relshare;

	@ViewInject(id = R.id.red_rl_top)
	private RelativeLayout rlTop;

	@ViewInject(id = R.id.tv_titlesss)
	TextView tvTitle;

	@ViewInject(click = "toShaed", id = R.id.iv_to_share)
	ImageView ivToShare;
	/**
	 * A new popup is built on every toShaed call, and itemsOnClick dismisses whichever one was
	 * built last.
	 */
	private SharePopWindows sharePop;

	/**
	 * Holds only coupon rows after setData has removed the image records, so the click position i
	 * matches the adapter position.
	 */
	private List<JsonMap<String, Object>> data;
	private Dialog dialog;
	/**
	 * DiscountMoney of the coupon tapped last, shown in the success dialog once the claim
	 * succeeds.
	 */
	private int number;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_crazy_get_shooping_juan);
		// Starts in the same colour the scroll listener uses for offsets up to 60, so the bar does
		// not change colour on the first small scroll.
		rlTop.setBackgroundResource(R.color.BgColorBlueStart);
		myScrollView.setScrollViewListener(svListener);
		getCrazyRedPacket();
		listviewNoScroll.setOnItemClickListener(new myOnItemClickListenter());
	}

	/**
	 * The loading toast shown here is dismissed in resultFinally; the request sends the user id
	 * under crazyKey and uses tag 1.
	 */
	private void getCrazyRedPacket() {
		loadingToast.show();
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("Params_key", ParamsConfing.typeData);
		String userId = getMyApplication().getUserId_2();
		params.put(ParamsConfing.crazyKey, userId);
		MyUtils.toLo("疯抢红包" + new JsonMapOrListJsonMap2JsonUtil<Object>().map2Json(params));
		GetDataUtil getDataUtil = new GetDataUtil(callBackCrazyRedPackets);
		getDataUtil.doPost("/ProudctWebService.asmx/GetCouponListWithUserId", ParamsConfing.typeData, params, 1);
	}

	private void setData(List<JsonMap<String, Object>> dataList) {
		// The count is read from element 0 before anything is removed, so the list must not be
		// empty; the callback makes sure of that.
		int couponNumber = dataList.get(0).getInt("CouponNumber");
		if (couponNumber == 0) {
			tvNum.setVisibility(View.GONE);
		} else {
			tvNum.setText("" + couponNumber);
			tvNum.setVisibility(View.VISIBLE);
		}
		// Records with Id 1 and 2 carry banner image URLs in Description. If an Id appears more
		// than once, the last match wins.
		JsonMap<String, Object> map1 = null;
		JsonMap<String, Object> map2 = null;
		for (int i = 0; i < dataList.size(); i++) {
			int id = dataList.get(i).getInt("Id");
			if (1 == id) {
				map1 = dataList.get(i);
			}
			if (2 == id) {
				map2 = dataList.get(i);
			}
		}
		// Removing both image records leaves only coupon rows, which keeps list positions in line
		// with the click handler.
		dataList.remove(map2);
		dataList.remove(map1);
		if (map1 != null) {
			imageViewTop.setImgUrl(map1.getString("Description"));
		}
		// RGB_565 uses 2 bytes per pixel instead of 4, which halves bitmap memory at the cost of
		// transparency.
		DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.test) // 加载中显示的图片
				.showImageOnFail(R.drawable.test) // 加载失败显示的图片
				.cacheInMemory(true) // 是否缓存在内存中
				.cacheOnDisk(true) // 是否缓存在硬盘中
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		if (map2 != null) {
			ImageLoader.getInstance().displayImage(map2.getString("Description"), imageViewBut, options);
		}
		data = dataList;
		listviewNoScroll.setAdapter(new MymyRedAdapter(this, data, R.layout.item_my_red_jua2, new String[] {},
				new int[] {}, 0));
	}

	/**
	 * Picks a top-bar colour band from the previous scroll offset. For example, oldy 150 falls in
	 * the 120–180 band and gives the BlueEnd background. The bands from 120 to 240 leave the share
	 * icon untouched, so it keeps the white or black image set by the last band that changed it.
	 */
	private MyScrollView.ScrollViewListener svListener = new MyScrollView.ScrollViewListener() {

		@Override
		public void onScrollChanged(MyScrollView scrollView, int x, int y, int oldx, int oldy) {
			if (oldy <= 60) {
				ivToShare.setImageResource(R.drawable.share_white);
				rlTop.setBackgroundResource(R.color.BgColorBlueStart);
				tvTitle.setTextColor(getResources().getColor(R.color.BgColorBlueStart));
			} else if (oldy > 60 && oldy <= 120) {
				ivToShare.setImageResource(R.drawable.share_white);
				rlTop.setBackgroundResource(R.color.BgColorBlueMiddle);
				tvTitle.setTextColor(getResources().getColor(R.color.aBgColorBlueMiddle));
			} else if (oldy > 120 && oldy <= 180) {
				rlTop.setBackgroundResource(R.color.BgColorBlueEnd);
				tvTitle.setTextColor(getResources().getColor(R.color.aBgColorBlueEnd));
			} else if (oldy > 180 && oldy <= 240) {
				rlTop.setBackgroundResource(R.color.BgColorWhiteStart);
				tvTitle.setTextColor(getResources().getColor(R.color.aBgColorWhiteStart));
			} else if (oldy > 240 && oldy <= 380) {
				ivToShare.setImageResource(R.drawable.share_black);
				rlTop.setBackgroundResource(R.color.BgColorWhiteMiddle);
				tvTitle.setTextColor(getResources().getColor(R.color.aBgColorWhiteMiddle));
			} else if (oldy > 380) {
				ivToShare.setImageResource(R.drawable.share_black);
				rlTop.setBackgroundResource(R.color.bgEndaa);
				tvTitle.setTextColor(getResources().getColor(R.color.aapp_main_color));
			}
		}
	};
	/**
	 * 疯抢优惠券回调
	 */
	GetDataUtil.ICallBackResult callBackCrazyRedPackets = new GetDataUtil.ICallBackResult() {

		// Only code "0" is handled. Any other code shows nothing, and resultFinally still
		// dismisses the loading toast.
		@Override
		public void resultReturnSuccess(int tag, SingletEntity entity) {
			Integer.valueOf(tag);
			String code = entity.getCode();
			entity.getMsg();
			entity.getInfo();
			if ("0".equals(code)) {
				List<JsonMap<String, Object>> data = JsonParseHelper.getList_JsonMap(entity.getInfo());
				// An empty list is reported as a network error instead of calling setData, which
				// would fail on get(0).
				if (data.size() == 0) {
					ShowGetDataError.showNetError(CrazyGetShoopingJuanActivity.this);
				} else {
					setData(data);
				}
			}
		}

		@Override
		public void resultReturnError(int tag, Response response, Exception e) {
			ShowGetDataError.showNetError(CrazyGetShoopingJuanActivity.this);
		}

		@Override
		public void resultFinally(int tag, String smsg) {
			loadingToast.dismiss();
		}
	};

	/**
	 * Both navigation methods open the same activity; goMyRed passes type 0 and goHistoryRed
	 * passes type 1.
	 */
	public void goMyRed(View v) {
		Intent intent = new Intent(this, MyRedPacketActvitiy.class);
		intent.putExtra("type", 0);
		startActivity(intent);
	}

	public void goHistoryRed(View v) {
		Intent intent = new Intent(this, MyRedPacketActvitiy.class);
		intent.putExtra("type", 1);
		startActivity(intent);
	}

	/**
	 * 领取红包
	 */
	private void addRedetPacket(String couponId) {
		// Claims a coupon by posting the user name and the coupon Id taken from the tapped row.
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("Params_key", ParamsConfing.typeData);
		params.put("userName", getMyApplication().getUserName());
		params.put("couponId", couponId);
		MyUtils.toLo("领取红包请求" + new JsonMapOrListJsonMap2JsonUtil<Object>().map2Json(params));
		GetDataUtil getDataUtil = new GetDataUtil(callBacks);
		getDataUtil.doPost(GetDataConfing.Action_addRedPacket, ParamsConfing.typeData, params, 1);

	}

	GetDataUtil.ICallBackResult callBacks = new GetDataUtil.ICallBackResult() {

		@Override
		public void resultReturnSuccess(int tag, SingletEntity entity) {
			Integer.valueOf(tag);
			String code = entity.getCode();
			entity.getMsg();
			entity.getInfo();
			// A successful claim shows the dialog, which reads the number stored by the item
			// click.
			if ("0".equals(code)) {
				showDialog();
			}
		}

		@Override
		public void resultReturnError(int tag, Response response, Exception e) {
			ShowGetDataError.showNetError(CrazyGetShoopingJuanActivity.this);
		}

		@Override
		public void resultFinally(int tag, String smsg) {
			loadingToast.dismiss();
			// Reloads the list after every claim attempt, whether it succeeded or failed, so the
			// IsRobbed and IsRobbedOver flags are refreshed; the reload shows the loading toast
			// again.
			getCrazyRedPacket();
		}
	};

	public void showDialog() {
		// The Dialog object is reused, but its content is inflated again on each call, so the
		// listeners are attached to the new views.
		if (dialog == null) {
			dialog = new Dialog(this, R.style.MyDialogStyle);
		}
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(true);
		View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_get_red_packet, null);
		final ImageView tvCancel = (ImageView) dialogView.findViewById(R.id.exit_cancel);
		Button tvSure = (Button) dialogView.findViewById(R.id.exit_sure);
		TextView tvRedpacketNumber = (TextView) dialogView.findViewById(R.id.tv_red_packet_number);
		tvRedpacketNumber.setText("" + number);
		dialog.setContentView(dialogView);
		Window dialogWindow = dialog.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		int screenWidth = getWindowManager().getDefaultDisplay().getWidth();
		// The dialog takes 80 percent of the screen width; on a 1080-pixel-wide screen that is
		// 864.
		lp.width = (int) (screenWidth * 0.8);
		dialogWindow.setAttributes(lp);
		tvCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dialog.cancel();
			}
		});
		tvSure.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dialog.cancel();
				// Confirming closes both the dialog and this activity, while the cancel icon
				// closes only the dialog.
				finish();
			}
		});
		// The check keeps show from being called again when a second success arrives while the
		// dialog is already open.
		if (!dialog.isShowing()) {
			dialog.show();
		}
	}

	class myOnItemClickListenter implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
			// Checks come in order: sold out first, then already claimed, and only a row that is
			// neither starts a claim.
			boolean isRobbedOver = data.get(i).getBoolean("IsRobbedOver");
			if (isRobbedOver) {
				toast.showToast("优惠券已抢完！");
			} else {
				boolean isRobbed = data.get(i).getBoolean("IsRobbed");
				if (isRobbed) {
					toast.showToast("优惠券已抢！");
				} else {
					String id = data.get(i).getString("Id");
					addRedetPacket(id);
					// The amount is stored so that showDialog, run from the claim callback, can
					// display it.
					number = data.get(i).getInt("DiscountMoney");
				}
			}
		}
	}

	/*
	 * 分享
	 */
	public void toShaed(View v) {
		sharePop = new SharePopWindows(this, itemsOnClick, false);
		// The inflated layout serves only as the anchor for placing the popup at the bottom
		// centre.
		sharePop.showAtLocation(this.getLayoutInflater().inflate(R.layout.activity_productinfo, null),
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		// Dims the window while the popup is open; the dismiss listener below restores it
		// whichever way the popup closes.
		setWindowAlpa(true);
		sharePop.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				setWindowAlpa(false);
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwards results to the share library so that share flows returning through another
		// activity can complete.
		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
	}

	public void goback(View v) {
		finish();
	}

	private View.OnClickListener itemsOnClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			sharePop.dismiss();
			// Every share target gets the same title and text; the link carries the user's invite
			// info.
			String sharetitle = "悦享商城";
			String content = "悦享商城，最新最潮最好玩的女性健康社区~这么高逼格的情趣用品你见过吗";
			String linkUrl = "http://wap.shop.example:8081/Discover/?userInvite=" + getMyApplication()
					.getUserInviteInfo();
			// Each share button id maps to a target code from 0 to 4, passed as the last argument
			// to goShare; other ids do nothing beyond dismissing the popup.
			switch (v.getId()) {
			case R.id.share_qq_friend:
				getMyApplication().goShare(CrazyGetShoopingJuanActivity.this, sharetitle, content, linkUrl, 1, "", 3);
				break;
			case R.id.share_qq_zone:
				getMyApplication().goShare(CrazyGetShoopingJuanActivity.this, sharetitle, content, linkUrl, 1, "", 4);
				break;
			case R.id.share_wechat_friend:
				getMyApplication().goShare(CrazyGetShoopingJuanActivity.this, sharetitle, content, linkUrl, 1, "", 0);
				break;
			case R.id.share_wechat_circle:
				getMyApplication().goShare(CrazyGetShoopingJuanActivity.this, sharetitle, content, linkUrl, 1, "", 1);
				break;
			case R.id.share_sina:
				getMyApplication().goShare(CrazyGetShoopingJuanActivity.this, sharetitle, content, linkUrl, 1, "", 2);
				break;

			default:
				break;
			}
		}
	};
}
