/*
 * Shows and edits the logged-in user's profile: photo, nickname, sex, birthday and signature. It
 * also links to the address, phone, password, bank-card and sign-out screens. Nickname, sex and
 * birthday edits all go through setUserInfoDetail, which posts the whole profile; its success
 * handler then calls getUserInfoDetail again. A fetch result goes both into the shared
 * MyApplication fields and into the labels, and later requests read those labels back as defaults,
 * so the labels act as the current profile state. A new photo goes album pick, then crop, then a
 * Base64 upload with its own callback, and noChangeImage keeps the next onResume from reloading
 * over the cropped bitmap.
 */
package so.shanku.yingjia.activity;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import aym.util.json.JsonMap;
import aym.util.json.JsonMapOrListJsonMap2JsonUtil;
import aym.util.json.JsonParseHelper;

import com.example.mylibrary.view.httputils.GetDataUtil;
import com.example.mylibrary.view.httputils.SingletEntity;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.io.ByteArrayOutputStream;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.annotation.view.ViewInject;

import okhttp3.Response;

import so.shanku.yingjia.MyApplication;
import so.shanku.yingjia.PublicTopActivity;
import so.shanku.yingjia.R;
import so.shanku.yingjia.twowork.UserLoginActivity;
import so.shanku.yingjia.twowork.UserSignActivity;
import so.shanku.yingjia.util.getdata.GetDataConfing;
import so.shanku.yingjia.util.getdata.MyUtils;
import so.shanku.yingjia.util.getdata.ParamsConfing;
import so.shanku.yingjia.util.getdata.ShowGetDataError;
import so.shanku.yingjia.view.BottomPopupOption;
import so.shanku.yingjia.view.MyImageView;
import so.shanku.yingjia.view.wheelview.OnWheelScrollListener;
import so.shanku.yingjia.view.wheelview.WheelView;
import so.shanku.yingjia.view.wheelview.adapter.NumericWheelAdapter;

/**
 * 描述：修改用户信息详情页面实现类
 */
public class UserInfoDetailActivity extends PublicTopActivity {
	/**
	 * Each click value names the handler method in this class that afinal's view injection binds
	 * to the row, so it must match that method's name exactly.
	 */
	@ViewInject( click = "setUserName",id = R.id.user_infodetail_rl_nicheng)
	private RelativeLayout rlUserName;
	@ViewInject( click = "GoChangePhoto",id = R.id.user_infodetail_rl_photo)
	private RelativeLayout rlPhoto;
	@ViewInject( click = "GoSelectSex",id = R.id.user_infodetail_rl_sex)
	private RelativeLayout rlSex;
	@ViewInject( click = "GoSelectBirth",id = R.id.user_infodetail_rl_birth)
	private RelativeLayout rlBirth;
	@ViewInject(click = "GoEditAddress",id = R.id.user_infodetail_rl_usualaddress)
	private RelativeLayout rlEditAddress;
	@ViewInject( click = "GoBindingTel",id = R.id.user_infodetail_rl_bandingtel)
	private RelativeLayout rlBindingTel;
	@ViewInject( click = "GoUpdatePwd",id = R.id.user_infodetail_rl_updatepwd)
	private RelativeLayout rlUpdatePwd;
	@ViewInject( click = "GoExitLogin",id = R.id.user_infodetail_rl_exitlogin)
	private RelativeLayout rlExitLogin;

	@ViewInject( id = R.id.user_infodetail_iv_photo)
	private MyImageView ivPhoto;	
	@ViewInject( id = R.id.user_infodetail_tv_bindingtel)
	private TextView tvBindingTel;
	@ViewInject( id = R.id.user_infodetail_tv_birth)
	private TextView tvBirth;
	@ViewInject( click = "goBankCardManager",id = R.id.user_infodetail_rl_bank_card)
	private RelativeLayout ll_band_card;
	/**
	 * Request codes for the album pick and the crop, matched in onActivityResult; they only need
	 * to differ from each other.
	 */
	private static final int RESULT_ALBUM = 11;
	private static final int CROP_PICTURE = 22;
	/**
	 * Tags passed as the last argument of doPost and handed back to callBacks, which uses them to
	 * tell an update response from a fetch response.
	 */
	private static final int CODE_SET_USER_INFO = 1;
	private static final int CODE_GET_USER_INFO = 2;

	@ViewInject( id = R.id.tv_username)
	private TextView tvUserName;
	@ViewInject( id = R.id.tv_username_sex)
	private TextView tvUserSex;
	//用户签名
	@ViewInject(id=R.id.tv_userinfo_qianming)
	private TextView tvUserSignature ;
	
	@ViewInject(click = "updataUserSign",id=R.id.user_infodetail_rl_user_qin)
	RelativeLayout rlUserSign ;
	
	private MyApplication application;
	private Dialog dialog;
	private boolean isEditname;
	/**
	 * False only between a successful crop and the next onResume, so that one resume skips the
	 * server refresh and the cropped bitmap stays on screen while the upload runs.
	 */
	boolean noChangeImage;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_userinfodetail);
		setAllTitle(true, R.string.user_infodetail_title, false, 0, false, 0, null);
		application = (MyApplication) getApplication();
		isEditname=false;
		// onResume runs right after onCreate, and with noChangeImage true it fetches again, so a
		// first start sends two info requests.
		getUserInfoDetail();
		noChangeImage = true;
	}
	
	
	
	@Override
	protected void onResume() {
		super.onResume();
		// Returning from the crop screen delivers onActivityResult before onResume; the flag set
		// there makes this resume skip the reload once, and the else branch re-arms it.
		if (noChangeImage) {
			getUserInfoDetail();
		} else {
			noChangeImage = true;
		}
	}



	/**
	 * 设置显示用户的数据
	 */
	private void setData() {
		// Reads values the fetch handler has just stored in MyApplication, so it must run after
		// those setters.
		String userNumber = application.getUserNumber();
		String userPhoto = application.getUserPhoto();
		if (TextUtils.isEmpty(userPhoto)) {
			ivPhoto.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.userface));
		} else {
			// Both memory policies are off so that a new photo under an unchanged URL is
			// downloaded again rather than served from Picasso's memory cache; the default face
			// shows while loading and on error.
			Picasso.with(this).load(userPhoto).placeholder(R.drawable.userface).error(R.drawable.userface)
					.memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).priority(Picasso.Priority.HIGH).into(ivPhoto);
		}

		if (TextUtils.isEmpty(userNumber)) {
			tvBindingTel.setText("未绑定");
		} else
			tvBindingTel.setText(userNumber);
	}
	/** 修改图片 **/
	public void GoChangePhoto(View v) {
	    // The popup gets a single item, so position 0 is the only case acted on.
	    final BottomPopupOption bottomPopupOption = new BottomPopupOption(this);
		bottomPopupOption.setItemText(getResources().getString(R.string.user_infodetail_tv_select_photofromimgs));
		bottomPopupOption.showPopupWindow();
		bottomPopupOption.setItemClickListener(new BottomPopupOption.onPopupWindowItemClickListener() {
			
			@Override
			public void onItemClick(int position) {
				switch (position) {
				case 0:
					doAlbum();
					bottomPopupOption.dismiss();
					break;
				default:
					break;
				}
			}
		});
	}
	/**
	 * Asks any app handling ACTION_PICK for an image; the chosen content Uri comes back in
	 * onActivityResult under RESULT_ALBUM.
	 */
	private void doAlbum(){
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_PICK);
		intent.setType("image/*");
		startActivityForResult(intent, RESULT_ALBUM);
	}
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// resultCode is not checked; a cancelled pick or crop is recognized only by a null Intent.
		switch (requestCode) {
		case RESULT_ALBUM:
			// 图库选择图片返回
			if(data!=null){
				startPhotoZoom(data.getData());
			}
			break;

		case CROP_PICTURE:
			// 裁剪之后返回
			if (data != null) {
				Bundle extras = data.getExtras();
				// The bitmap arrives inline because startPhotoZoom asks for return-data; without a
				// "data" parcel nothing is shown or uploaded.
				if (extras != null && extras.getParcelable("data") != null) {
					Bitmap bitmap = data.getParcelableExtra("data");
					ivPhoto.setImageBitmap(bitmap);
					noChangeImage = false;
					//上传到服务器
					ByteArrayOutputStream baos = new ByteArrayOutputStream();
					// PNG is lossless, so the quality argument 100 does not change the bytes.
					bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
					// Base64.DEFAULT wraps its output with line breaks, and that wrapped text is
					// sent as headerPicContent.
					String uploadBuffer = new String(Base64.encode(baos.toByteArray(), android.util.Base64.DEFAULT));  
					String filetext =uploadBuffer;
					
					String fileType="png";
					upLoadUserPic(filetext,fileType);
				}
			}
			break;
		}

	}
	/**上传用户头像**/
	private void upLoadUserPic(String fileText,String fileType){
		// Posts the image with the login name and file type through its own callback rather than
		// callBacks. A successful upload therefore shows the server message but does not refresh
		// the profile or the photo URL in MyApplication, and codes other than "0" show nothing.
		loadingToast.show();
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("Params_key", ParamsConfing.Key_Data);
		params.put("userName", getMyApplication().getUserName());
		params.put("headerPicType", fileType);
		params.put("headerPicContent", fileText);
		GetDataUtil getDataUtil= new GetDataUtil(new GetDataUtil.ICallBackResult() {
			
			@Override
			public void resultReturnSuccess(int tag, SingletEntity entity) {
				Integer what = tag;
				String code = entity.getCode();
				String msg = entity.getMsg();
				String info = entity.getInfo();
				if("0".equals(code)){
					toast.showToast(msg);
				}
			}
			
			@Override
			public void resultReturnError(int tag, Response response, Exception e) {
				ShowGetDataError.showNetError(UserInfoDetailActivity.this);
			}
			
			@Override
			public void resultFinally(int tag, String smsg) {
				loadingToast.dismiss();
			}
		});
		// The local callback ignores the tag, so the 1 here has no effect on handling.
		getDataUtil.doNOPost(GetDataConfing.Action_UpdateUserPic, ParamsConfing.Key_Data, params, 1);
	}

	/**
	 * Requests a square crop scaled to 150 by 150 pixels and returned as a Bitmap extra, which
	 * keeps the returned parcel and the upload small.
	 */
	public void startPhotoZoom(Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 150);
		intent.putExtra("outputY", 150);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, CROP_PICTURE);
	}
	
	public void GoSelectSex(View v) {
		final BottomPopupOption bottomPopupOption = new BottomPopupOption(this);
		// Item order fixes the mapping: position 0 is the male string, 1 the female.
		bottomPopupOption.setItemText(getResources().getString(R.string.user_infodetail_tv_male),getResources().getString(R.string.user_infodetail_tv_female));
		bottomPopupOption.showSex(true);
		bottomPopupOption.showPopupWindow();
		bottomPopupOption.setItemClickListener(new BottomPopupOption.onPopupWindowItemClickListener() {
			
			@Override
			public void onItemClick(int position) {
				switch (position) {
				case 0:
					// Empty name and birthday make setUserInfoDetail keep the nickname label and
					// leave the birthday out. getSex turns this string into 1 only if it equals
					// the literal 男, so the male resource text must match that literal.
					setUserInfoDetail("",getResources().getString(R.string.user_infodetail_tv_male), "");
					bottomPopupOption.dismiss();
					break;
				case 1:
					setUserInfoDetail("",getResources().getString(R.string.user_infodetail_tv_female), "");
					bottomPopupOption.dismiss();
					break;
				default:
					break;
				}
			}
		});
	}
	
	// 默认年月日
	private int mYear = 2015;
	/**
	 * mMonth and mDay set the picker's opening month and day; 0 and 1 open it on January 1 of the
	 * current year, and mYear is not read by the picker.
	 */
	private int mMonth = 0;
	private int mDay = 1;
	/**
	 * Today's month (1 to 12), day and year, captured each time the picker opens and used as the
	 * upper bound for any selection.
	 */
	private int norMonth;
	private int norDate;
	private int norYear;

	private WheelView day;
	private WheelView month;
	private WheelView year;
	
	/**
	 * Attached to all three wheels, but only the month and day branches act, so finishing a scroll
	 * on the year wheel clamps nothing.
	 */
	private OnWheelScrollListener scrollListener = new OnWheelScrollListener() {
		public void onScrollingStarted(WheelView wheel) {
		}

		public void onScrollingFinished(WheelView wheel) {
			if (wheel == month) {
				// 获取滚轮选中的年月
				try {
					// Wheel items are zero-based offsets: year item 0 is 1950 and month item 0 is
					// month 1. If the current year is selected and the month lies past today's,
					// the month snaps back to today's month.
					int n_year = year.getCurrentItem() + 1950;
					if (n_year == norYear) {
						int n_month = month.getCurrentItem() + 1;
						if (n_month > norMonth) {
							month.setCurrentItem(norMonth - 1);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				setDataData();
			}
			if (wheel == day) {
				setDataData();
			}
		}
	};
	
	/**
	 * Clamps the selected day to the selected month's length and then, in the current year and
	 * month, to today; it only moves the selection and never changes the wheel's list. Example:
	 * month item 1 (February) in a non-leap year with day item 30 gives n_day 31, over 28, so day
	 * item 27, the 28th, is selected.
	 */
	private void setDataData() {
		try {
			// 获取滚轮选中的年月日
			int n_year = year.getCurrentItem() + 1950;
			int n_month = month.getCurrentItem() + 1;
			int n_day = day.getCurrentItem() + 1;
			if (this.isRuen(n_year)) {
				if (n_month == 2) {
					if (n_day > 29) {
						day.setCurrentItem(29 - 1);
					}
				}
			} else {
				if (n_month == 2) {
					if (n_day > 28) {
						day.setCurrentItem(28 - 1);
					}
				}
			}
			// The check above already covers February; case 2 repeats it with the same outcome.
			switch (n_month) {
			case 1:
				if (n_day > 31) {
					day.setCurrentItem(31 - 1);
				}
				break;
			case 3:
				if (n_day > 31) {
					day.setCurrentItem(31 - 1);
				}
				break;
			case 5:
				if (n_day > 31) {
					day.setCurrentItem(31 - 1);
				}
				break;
			case 8:
				if (n_day > 31) {
					day.setCurrentItem(31 - 1);
				}
				break;
			case 10:
				if (n_day > 31) {
					day.setCurrentItem(31 - 1);
				}
				break;
			case 12:
				if (n_day > 31) {
					day.setCurrentItem(31 - 1);
				}
				break;
			case 4:
				if (n_day > 30) {
					day.setCurrentItem(30 - 1);
				}
				break;
			case 7:
				if (n_day > 31) {
					day.setCurrentItem(31 - 1);
				}
				break;
			case 9:
				if (n_day > 30) {
					day.setCurrentItem(30 - 1);
				}
				break;
			case 11:
				if (n_day > 30) {
					day.setCurrentItem(30 - 1);
				}
				break;
			case 6:
				if (n_day > 30) {
					day.setCurrentItem(30 - 1);
				}
				break;
			case 2:
				if (this.isRuen(n_year)) {
					if (n_month == 2) {
						if (n_day > 29) {
							day.setCurrentItem(29 - 1);
						}
					}
				} else {
					if (n_month == 2) {
						if (n_day > 28) {
							day.setCurrentItem(28 - 1);
						}
					}
				}
				break;
			default:
				break;
			}
			// Applied last, so a day later than today in the current month is pulled back even
			// after the month-length clamp.
			if (n_year == norYear) {
				if (n_month == norMonth) {
					if (n_day > norDate) {
						day.setCurrentItem(norDate - 1);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();

		}
	}

	// 判断是否是闰年
	private boolean isRuen(int year) {
		boolean isR=false;
		if ((year % 400 == 0) || ((year % 4 == 0) && (year % 100 != 0))) {
			isR= true;
		}
		return isR;
	}

	public void GoSelectBirth(View v) {
		final Calendar c = Calendar.getInstance();
		norYear = c.get(Calendar.YEAR);
		norMonth = c.get(Calendar.MONTH) + 1;
		norDate = c.get(Calendar.DATE);

		// mMonth and mDay are never reassigned, so curMonth is always 1 and curDate 1, and the
		// picker opens on January 1 of this year rather than on a stored birthday.
		int curYear = norYear;
		int curMonth = mMonth + 1;
		int curDate = mDay;

		// 加载PopUpWindow 布局
		View popupWindow_view = LayoutInflater.from(this).inflate(R.layout.layout_select_birth, null);
		tvCancalSelectBirth = (TextView) popupWindow_view.findViewById(R.id.selectarea_ppw_tv_cancel);
		tvSureSelectBirth = (TextView) popupWindow_view.findViewById(R.id.selectarea_ppw_tv_sure);
		tvCancalSelectBirth.setOnClickListener(this.selectBirthBtnClickListener);
		tvSureSelectBirth.setOnClickListener(this.selectBirthBtnClickListener);
		year = (WheelView) popupWindow_view.findViewById(R.id.year);
		// The year list spans 1950 to today's year, which is why every reader adds 1950 to the
		// item index.
		NumericWheelAdapter numericWheelAdapter1 = new NumericWheelAdapter(this, 1950, norYear);
		numericWheelAdapter1.setLabel("年");
		year.setViewAdapter(numericWheelAdapter1);
		year.setCyclic(true);
		year.setShadowColor(0xEFFFFFFF, 0xCFFFFFFF, 0xCFFFFFFF);

		month = (WheelView) popupWindow_view.findViewById(R.id.month);
		NumericWheelAdapter numericWheelAdapter2 = new NumericWheelAdapter(this, 1, 12, "%02d");
		numericWheelAdapter2.setLabel("月");
		month.setViewAdapter(numericWheelAdapter2);
		month.setCyclic(true);
		month.setShadowColor(0xEFFFFFFF, 0xCFFFFFFF, 0xCFFFFFFF);
		year.addScrollingListener(scrollListener);
		day = (WheelView) popupWindow_view.findViewById(R.id.day);
		// initDay runs only here and with January, so the day wheel always lists 31 entries;
		// shorter months are enforced by setDataData moving the selection, not by shortening the
		// list.
		initDay(curYear, curMonth);
		day.setCyclic(true);
		day.setShadowColor(0xEFFFFFFF, 0xCFFFFFFF, 0xCFFFFFFF);

		int viewCount = 7;// 选择生日控件可见的条目数
		year.setVisibleItems(viewCount);
		month.setVisibleItems(viewCount);
		day.setVisibleItems(viewCount);
		year.setCurrentItem(curYear - 1950);
		month.setCurrentItem(curMonth - 1);
		day.setCurrentItem(curDate - 1);
		month.addScrollingListener(scrollListener);
		day.addScrollingListener(scrollListener);
		mPopupWindow = new PopupWindow(popupWindow_view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		mPopupWindow.setAnimationStyle(R.style.popwindow_anim_style);
		// A background together with focusable and outside-touchable lets a tap outside or Back
		// close the popup, and the dismiss listener then undoes the dimming.
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		mPopupWindow.setFocusable(true);
		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

			public void onDismiss() {
				setWindowAlpa(false);
			}
		});
		if (mPopupWindow != null && !mPopupWindow.isShowing()) {
			mPopupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
		}

		// 设置背景颜色变暗
		setWindowAlpa(true);
	}

	/**
	 * Builds a day adapter from 1 to the month length given by getDay, zero-padded to two digits.
	 */
	private void initDay(int arg1, int arg2) {
		NumericWheelAdapter numericWheelAdapter = new NumericWheelAdapter(this, 1, getDay(arg1, arg2), "%02d");
		numericWheelAdapter.setLabel("日");
		day.setViewAdapter(numericWheelAdapter);
	}

	//获取当月有多少天
	private int getDay(int year, int month) {
		// Uses year % 4 alone for February, which agrees with isRuen for every year from 1950
		// through 2099.
		int day = 30;
		boolean flag = false;
		switch (year % 4) {
		case 0:
			flag = true;
			break;
		default:
			flag = false;
			break;
		}
		switch (month) {
		case 1:
		case 3:
		case 5:
		case 7:
		case 8:
		case 10:
		case 12:
			day = 31;
			break;
		case 2:
			day = flag ? 29 : 28;
			break;
		default:
			day = 30;
			break;
		}
		return day;
	}
	
	private View.OnClickListener selectBirthBtnClickListener= new View.OnClickListener() {

		@Override
		public void onClick(View v) {
           if(v.equals(tvCancalSelectBirth)){
        	   mPopupWindow.dismiss();
           }else if(v.equals(tvSureSelectBirth)){
        	   try {
				// Produces year-month-day without zero padding; for example, year item 0, month
				// item 2 and day item 8 give 1950-3-9. The day was already clamped by setDataData
				// when the wheels stopped.
				String birthText = (year.getCurrentItem()+1950)+"-"+(month.getCurrentItem()+1)+"-"+(day.getCurrentItem()+1);
				setUserInfoDetail("","",birthText);
			} catch (Exception e) {
				e.printStackTrace();
			}finally{
				// finally closes the popup even if building the text or sending the request
				// throws.
				mPopupWindow.dismiss();
			}
           }
		}
	};

	
	private PopupWindow mPopupWindow;
	private TextView tvCancalSelectBirth ;
	private TextView tvSureSelectBirth;
	
	@Override
	public void setWindowAlpa(boolean isopen) {
		// Dims the whole activity window behind a popup by animating its alpha between 1.0 and 0.5
		// over 400 ms; true fades out, false fades back. Below Honeycomb nothing happens, since
		// ValueAnimator does not exist there.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			final Window window = this.getWindow();
			final WindowManager.LayoutParams lp = window.getAttributes();
			window.setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
			ValueAnimator animator;
			if (isopen) {
				animator = ValueAnimator.ofFloat(1.0f, 0.5f);
			} else {
				animator = ValueAnimator.ofFloat(0.5f, 1.0f);
			}
			animator.setDuration(400);
			animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
				@TargetApi(Build.VERSION_CODES.HONEYCOMB)
				@Override
				public void onAnimationUpdate(ValueAnimator animation) {
					// Each frame writes the animated alpha into the shared LayoutParams and
					// reapplies them, since changing lp alone does not update the window.
					float alpha = Float.parseFloat(animation.getAnimatedValue().toString());
					lp.alpha = alpha;
					window.setAttributes(lp);
				}
			});
			animator.start();
		}

	}
	
	public void GoEditAddress(View v) {
		Intent intent = new Intent(this, UserAllAddressListActivity.class);
		startActivity(intent);
	}

	public void GoBindingTel(View v) {
		Intent intent = new Intent(this, UpdatePhoneActivity.class);
		startActivity(intent);
	}

	public void GoUpdatePwd(View v) {
		Intent intent = new Intent(this, UpdatePwdActivity.class);
		startActivity(intent);
	}

	public void GoExitLogin(View v) {
		// Blanks every cached user field in MyApplication, then opens the login screen and
		// finishes this one so Back does not return to a signed-out profile.
		application.setUserTotalPoint("");
		application.setUserId("");
		application.setUserPhoto("");
		application.setUserName("");
		application.setUserNumber("");
		application.setUserSex("");
		application.setUserBirthday("");
		
		//清除缓存的用户数据
		application.setUserRealName("");
		
		toast.showToast("您已成功退出登录");
		Intent intent = new Intent(this, UserLoginActivity.class);
		startActivity(intent);
		finish();
	}

	public void setUserName(View v) {
		// The Dialog is created once and reused; its content view is replaced on every call, so
		// the listeners below always bind to fresh views.
		if (dialog == null) {
			dialog = new Dialog(this, R.style.MyDialogStyle);
		}
		dialog.setCanceledOnTouchOutside(false);// 触动对话框外,不隐藏对话框
		dialog.setCancelable(true);// 可取消

		View view = LayoutInflater.from(this).inflate(R.layout.layout_dialog_set_username, null);
		TextView tvCancel = (TextView) view.findViewById(R.id.exit_cancel);
		TextView tvSure = (TextView) view.findViewById(R.id.exit_sure);
		final EditText etInput = (EditText) view.findViewById(R.id.et_set_username);
		ImageView imgCancel = (ImageView) view.findViewById(R.id.cancel_input);

		dialog.setContentView(view);

		etInput.setText(tvUserName.getText().toString().trim());

		Window dialogWindow = dialog.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		int screenWidth = getWindowManager().getDefaultDisplay().getWidth();
		// Width is 80% of the screen, e.g. 576 px on a 720 px wide display.
		lp.width = (int) (screenWidth * 0.8);
		dialogWindow.setAttributes(lp);
		tvCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		});
		tvSure.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String newUserName = etInput.getText().toString().trim();
				// An empty name shakes the input instead of showing a message; names over 8
				// characters after trimming are refused with a toast.
				if (TextUtils.isEmpty(newUserName)) {
					ObjectAnimator animator = ObjectAnimator.ofFloat(etInput, "translationX", -10, 10, -20, 20, -30, 30, -20, 20, 0);
					animator.setDuration(500);
					animator.start();
				} else if (newUserName.length() > 8) {
					toast.showToast("昵称的长度不能超过8");
				} else {
					// Sex is taken from the current label so that a nickname edit sends it
					// unchanged.
					final String trim = tvUserSex.getText().toString().trim();
					setUserInfoDetail(newUserName, trim, "");
					dialog.cancel();
				}
			}
		});
		imgCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				etInput.setText("");
			}
		});
		if (!dialog.isShowing())
			dialog.show();
	}

	private int getSex(String sex) {
		// Any text other than the literal 男, an empty label included, maps to 0.
		return "男".equals(sex) ? 1 : 0;
	}
	
	
	private void setUserInfoDetail(String userName,String sex,String birthday){
		// Sends the whole profile in one request, filling each empty argument from the labels: the
		// nickname label for realName and the sex label for userSex. The birthday key is added
		// only when a birthday is given, so nickname and sex edits omit it.
		loadingToast.show();
		Map<String, Object> params = new JsonMap<String, Object>();
		params.put("Params_key", ParamsConfing.TypeUserInfo);
		if(TextUtils.isEmpty(userName)){
			params.put(ParamsConfing.userNames, application.getUserName());
			params.put("realName", tvUserName.getText().toString().trim());
		}else{
			params.put(ParamsConfing.userNames, application.getUserName());
			params.put("realName", userName);
		}
		if(TextUtils.isEmpty(sex)){
			params.put(ParamsConfing.userSex, getSex(tvUserSex.getText().toString().trim()));
		}else{
			params.put(ParamsConfing.userSex, getSex(sex));
		};
		if(!TextUtils.isEmpty(birthday)){
			params.put(ParamsConfing.userBirthday, birthday);
		}
		// Login name and phone always come from MyApplication, never from this method's arguments.
		params.put(ParamsConfing.userPhone, application.getUserNumber());
		//添加签名
		params.put("UserSignature", tvUserSignature.getText().toString().trim());
		MyUtils.toLo("修改信息"+new JsonMapOrListJsonMap2JsonUtil<>().map2Json(params));
		// Every request, the info fetch included, replaces tempParams; the update success handler
		// copies from updateParams, which only an update sets.
		tempParams=(JsonMap<String, Object>) params;
		updateParams=(JsonMap<String, Object>) params;
		GetDataUtil getDataUtil= new GetDataUtil(callBacks);
		// Uses the shared callBacks, which routes this response by CODE_SET_USER_INFO.
		getDataUtil.doPost("/UserWebService.asmx/UpdateUserInfo", ParamsConfing.TypeUserInfo, params, CODE_SET_USER_INFO);
	}
	/**
	 * 获取个人信息
	 */
	private void getUserInfoDetail(){
		// Fetches the profile by login name; callBacks handles the reply under CODE_GET_USER_INFO
		// and fills both MyApplication and the labels.
		loadingToast.show();
		Map<String, Object> params = new JsonMap<String, Object>();
		params.put("Params_key", ParamsConfing.TypeUserInfo);
		params.put(ParamsConfing.userNames, application.getUserName());
		MyUtils.toLo("修改信息"+new JsonMapOrListJsonMap2JsonUtil<>().map2Json(params));
		tempParams=(JsonMap<String, Object>) params;
		GetDataUtil getDataUtil= new GetDataUtil(callBacks);
		getDataUtil.doPost("/UserWebService.asmx/MemberSecurityByuserName", ParamsConfing.TypeUserInfo, params, CODE_GET_USER_INFO);
	}
	
	
	JsonMap<String, Object> tempParams=null;
	JsonMap<String, Object> updateParams=null;
	/**
	 * Shared by the fetch and the update: only code "0" is acted on, and resultFinally dismisses
	 * loadingToast for every outcome.
	 */
	GetDataUtil.ICallBackResult callBacks =new GetDataUtil.ICallBackResult() {
		
		@Override
		public void resultReturnSuccess(int tag, SingletEntity entity) {
			Integer what = tag;
			String code = entity.getCode();
			String msg = entity.getMsg();
			String info = entity.getInfo();
			if("0".equals(code)){
				if(what==CODE_GET_USER_INFO){
					List<JsonMap<String,Object>> data = JsonParseHelper.getList_JsonMap(entity.getInfo());
					// An empty list is treated like a network failure, and no label changes.
					if(data.size()==0){
						ShowGetDataError.showNetError(UserInfoDetailActivity.this);
					}else{
						JsonMap<String, Object> info1 = data.get(0);
						if(info1.size()>0){
							MyApplication application=(MyApplication) getApplication();
							application.setUserId(info1.getStringNoNull("Id"));
							application.setUserName(info1.getStringNoNull("UserName"));
							application.setUserNumber(info1.getStringNoNull("Phone"));
							application.setUserPhoto(info1.getStringNoNull("Photo"));
							application.setUserTotalPoint(info1.getStringNoNull("TotalPoint"));
							application.setUserSex(info1.getStringNoNull("Sex"));
							String realName = info1.getStringNoNull("RealName");
							// An empty RealName leaves the current label, so a fetch never blanks
							// a shown nickname.
							if(!TextUtils.isEmpty(realName)){
								tvUserName.setText(realName);
							}
							if(!TextUtils.isEmpty(info1.getStringNoNull("UserSignature"))){
								tvUserSignature.setText(info1.getStringNoNull("UserSignature"));
							}else{
								tvUserSignature.setText(getString(R.string.qingming));
							}
							MyUtils.toLo("12345678910111213141516");
							tvUserSex.setText(info1.getString("StrSex"));
							if(TextUtils.isEmpty(info1.getStringNoNull("StrBirthday"))){
								tvBirth.setText("未选择");
							}else{
								tvBirth.setText(info1.getStringNoNull("StrBirthday"));
							}
							// Called after the MyApplication setters above because it reads the
							// photo URL and phone number from there.
							setData();
						}
					}
					
				}
				if(what==CODE_SET_USER_INFO){
					
					Toast.makeText(UserInfoDetailActivity.this, getString(R.string.edit_success), Toast.LENGTH_SHORT).show();
					//为全局变量赋值
					if(updateParams.size()>0){
						application.setUserName(updateParams.getString(ParamsConfing.userNames));
						application.setUserNumber(updateParams.getString(ParamsConfing.userPhone));
						application.setUserSex(updateParams.getString(ParamsConfing.userSex));
						if(updateParams.containsKey(ParamsConfing.userBirthday)){
							application.setUserBirthday(updateParams.getString(ParamsConfing.userBirthday));
						}
					}
					getUserInfoDetail();
				}
			}
		}
		
		@Override
		public void resultReturnError(int tag, Response response, Exception e) {
			ShowGetDataError.showNetError(UserInfoDetailActivity.this);
		}

		@Override
		public void resultFinally(int tag, String smsg) {
			loadingToast.dismiss();
		}
	};
	private void setInfoData(List<JsonMap<String,Object>> data) {
		if(data.size()==0){
			
		}
	}

	private void goLogin() {
		Intent intent = new Intent(this, UserLoginActivity.class);
		startActivity(intent);
	}
	/**
	 * Opens the bank card list; this activity stays on the back stack, so its onResume refreshes
	 * the profile on return.
	 */
	public void goBankCardManager(View v) {
		Intent intent = new Intent(this, BankListActivity.class);
		startActivity(intent);
	}
	
	
	/** 
	 * 进入用户签名换昵称界面 
	 * @param v
	 */
	public void updataUserSign(View v){
		// Passes the current nickname and signature as msg1 and msg2; because this activity then
		// finishes, it is not resumed when the signature screen closes.
		Intent intent = new Intent(this,UserSignActivity.class);
		intent.putExtra("msg1", tvUserName.getText().toString().trim());
		intent.putExtra("msg2", tvUserSignature.getText().toString().trim());
		startActivity(intent);
		finish();
	}
	
}
