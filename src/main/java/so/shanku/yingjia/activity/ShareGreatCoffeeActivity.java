/*
 * Runs a sharing screen. On create it may open ShareGreatOneActivity, starts a request that fills
 * sxingPaht with an image path, and wires two views. viewStep opens a bottom popup whose items
 * lead to share-confirm dialogs, the contacts screen, an image dialog, an image download or a
 * clipboard copy. viewShare opens a full-size ShareMyShoppingTypeChosePopup anchored to llTop.
 * sxingPaht is the state these paths share: the image dialog and the download read it, and both
 * skip their image work while it is still the empty string.
 */
package so.shanku.yingjia.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import aym.util.json.JsonMap;
import aym.util.json.JsonMapOrListJsonMap2JsonUtil;
import aym.util.json.JsonParseHelper;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.example.mylibrary.view.httputils.GetDataUtil;
import com.example.mylibrary.view.httputils.SingletEntity;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.BitmapCallback;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import so.shanku.yingjia.PublicTopActivity;
import so.shanku.yingjia.R;
import so.shanku.yingjia.twowork.ContactsFriendsActivity;
import so.shanku.yingjia.util.getdata.GetDataConfing;
import so.shanku.yingjia.util.getdata.MyUtils;
import so.shanku.yingjia.util.getdata.ParamsConfing;
import so.shanku.yingjia.util.getdata.ShowGetDataError;
import so.shanku.yingjia.view.ShareMyShoppingTypeChosePopup;

//大喝了晒单
public class ShareGreatCoffeeActivity extends PublicTopActivity {
    /**
     * The four view fields are filled by ShareGreatCoffeeActivity$$ViewInjector and stay null
     * until ButterKnife.inject runs in onCreate.
     */
    @InjectView(R.id.iv_back)
    ImageView ivBack;
    @InjectView(R.id.view_step)
    View viewStep;
    @InjectView(R.id.view_share)
    View viewShare;
    @InjectView(R.id.ll_top)
    RelativeLayout llTop;
    /**
     * A new popup is built on every viewStep click and replaces the previous one. The item
     * listener dismisses whichever popup is current, and it is attached only to that popup's
     * items, so the field is set whenever it runs.
     */
    private PopupWindow mPopupWindow;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_great_coffee);
        // Injection has to follow setContentView, because the ids are looked up in the layout that
        // call inflates.
        ButterKnife.inject(this);

        setAllTitle(true, R.string.tv_daka, false, 0,
                false, 0, null);
        //判断是否展示导图
        if (getMyApplication().getIsFrist()) {
            // The flag is cleared before ShareGreatOneActivity starts, so a later onCreate skips
            // the guide screen unless something sets the flag again.
            getMyApplication().setIsFrist(false);
            Intent intent = new Intent(ShareGreatCoffeeActivity.this, ShareGreatOneActivity.class);
            startActivity(intent);
        }

        // The request starts right away so that sxingPaht is likely filled by the time the user
        // picks the image or download item.
        getUserSxing();
        /**
         * 点击出现分享盒子
         **/
        viewStep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                View popupWindow_view = View.inflate(ShareGreatCoffeeActivity.this, R.layout.popup_home_index, null);
                LinearLayout llWeiChat = (LinearLayout)popupWindow_view.findViewById(R.id.ll_wei_chat);
                LinearLayout llPengQuan = (LinearLayout)popupWindow_view.findViewById(R.id.ll_peng_quan);
                LinearLayout llSignalCommunication = (LinearLayout)popupWindow_view.findViewById(R.id.ll_signal_communication);
                LinearLayout llSannerSxing = (LinearLayout)popupWindow_view.findViewById(R.id.ll_sanner_sxing);
                LinearLayout llDownLoadSxing = (LinearLayout)popupWindow_view.findViewById(R.id.ll_down_load_sxing);
                LinearLayout llCopyLink = (LinearLayout)popupWindow_view.findViewById(R.id.ll_copy_link);
                RelativeLayout rlCannale = (RelativeLayout)popupWindow_view.findViewById(R.id.ll_cancal_popup);

                llWeiChat.setOnClickListener(popopWindowOnclicker);
                llPengQuan.setOnClickListener(popopWindowOnclicker);
                llSignalCommunication.setOnClickListener(popopWindowOnclicker);
                llSannerSxing.setOnClickListener(popopWindowOnclicker);
                llDownLoadSxing.setOnClickListener(popopWindowOnclicker);
                llCopyLink.setOnClickListener(popopWindowOnclicker);
                rlCannale.setOnClickListener(popopWindowOnclicker);

                //设置弹窗的高宽
                mPopupWindow = new PopupWindow(popupWindow_view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                mPopupWindow.setAnimationStyle(R.style.popwindow_anim_style);    //设置窗口切换动画
                // A non-null background, together with focusable and outside-touchable, lets a tap
                // outside the popup or the back key dismiss it.
                mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
                mPopupWindow.setFocusable(true);
                mPopupWindow.setOutsideTouchable(true);
                // Whichever way the popup closes, this calls setWindowAlpa(false), pairing with
                // the setWindowAlpa(true) made right after it is shown.
                mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

                    @Override
                    public void onDismiss() {
                        setWindowAlpa(false);
                    }
                });
                // The popup was just created, so it is not yet showing. It is placed at the bottom
                // of the window that viewStep belongs to.
                if (mPopupWindow != null && !mPopupWindow.isShowing()) {
                    //设置弹窗显示的位置
                    mPopupWindow.showAtLocation(viewStep, Gravity.BOTTOM, 0, 0);
                }
                setWindowAlpa(true);
            }
        });

        /***
         * 点击弹出分享方式选择框
         **/
        viewShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goPopWindws();
            }
        });
    }

    /***
     * 弹出分享方式选择框
     */
    private void goPopWindws() {
        // Builds a fresh popup on every click, matching the parent in both directions. It passes
        // two nulls and 22 as the constructor's last arguments, then shows it relative to llTop.
        ShareMyShoppingTypeChosePopup popupWindow = new ShareMyShoppingTypeChosePopup(ShareGreatCoffeeActivity.this, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, null, null, 22);

        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.show(llTop);
    }

    /**
     * 获得用户的二维码
     */
    public void getUserSxing() {
        // The request sends two keys, Params_key and userId, and logs them as JSON before posting.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("Params_key", ParamsConfing.typeData);
        params.put("userId", getMyApplication().getUserId_2());
        MyUtils.toLo("获得用户的二维码；；" + new JsonMapOrListJsonMap2JsonUtil().map2Json(params));
        GetDataUtil getDataUtil = new GetDataUtil(new GetDataUtil.ICallBackResult() {
            @Override
            public void resultReturnSuccess(int tag, SingletEntity entity) {
                int tag_a = Integer.valueOf(tag);
                String code = entity.getCode();
                String msg = entity.getMsg();
                String info = entity.getInfo();
                // Only code "0" counts as success. Any other code leaves sxingPaht as it was,
                // either "" or an earlier path.
                if ("0".equals(code)) {
                    List<JsonMap<String, Object>> infoData = JsonParseHelper.getList_JsonMap(entity.getInfo());
                    // info is parsed as a list, and only the first element's Path is read. An
                    // empty list or an empty first map leaves sxingPaht unchanged.
                    if (infoData.size() != 0) {
                        JsonMap<String, Object> infoData1 = infoData.get(0);
                        if (infoData1.size() > 0) {
                            sxingPaht = infoData1.getStringNoNull("Path");
                        }
                    }
                }
            }

            @Override
            public void resultReturnError(int tag, Response response, Exception e) {
                // A failed request only shows a network error. sxingPaht keeps its value, so the
                // image dialog shows no loaded image and the download does nothing.
                ShowGetDataError.showNetError(ShareGreatCoffeeActivity.this);
            }

            @Override
            public void resultFinally(int tag, String smsg) {
            }
        });
        // Tag 1 comes back to the callbacks as tag, but the success handler does not branch on it.
        getDataUtil.doPost(GetDataConfing.Action_GetUserSxingPath, ParamsConfing.typeData, params, 1);
    }

    /**
     * 点击弹出popuwmdow.view进行功能的操作
     */
    public View.OnClickListener popopWindowOnclicker = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Dispatches on the id of the tapped item. Every case except copy-link also dismisses
            // mPopupWindow, so copying leaves the popup open and only shows a toast.
            int id = v.getId();
            switch (id) {
                case R.id.ll_wei_chat:  //点击分享给微信好友
                    // Types 1 and 2 open a confirm dialog first. shareWeixin runs only if the user
                    // presses that dialog's left button.
                    isBackEdit("'桃奢生活'想要打开'微信'", 1);
                    mPopupWindow.dismiss();
                    break;
                case R.id.ll_peng_quan:  //点击分享到朋友圈
                    isBackEdit("'桃奢生活'想要打开'微信'", 2);
                    mPopupWindow.dismiss();
                    break;
                case R.id.ll_signal_communication:  //点击通信录
                    Intent intent = new Intent(ShareGreatCoffeeActivity.this, ContactsFriendsActivity.class);
                    startActivity(intent);
                    mPopupWindow.dismiss();
                    break;
                case R.id.ll_sanner_sxing:  //点击展示二维码
                    isBackEdit();
                    mPopupWindow.dismiss();
                    break;
                case R.id.ll_down_load_sxing:  //下载二维码
                    downLoadImage();
                    mPopupWindow.dismiss();
                    break;
                case R.id.ll_copy_link:  //复制连接
                    // This uses the android.text ClipboardManager. The copied text is a fixed base
                    // link plus the user's invite info, the same link that shareWeixin builds.
                    ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                    // 将文本内容放到系统剪贴板里。
                    cm.setText("http://share.example:8081/Discover/?userInvite=" + getMyApplication().getUserInviteInfo());
                    MyUtils.initToast(ShareGreatCoffeeActivity.this, "成功复制到剪切板");
                    break;
                case R.id.ll_cancal_popup:
                    mPopupWindow.dismiss();
                    break;
            }
        }
    };
    /**
     * One Dialog is shared by all share-confirm calls. Each call inflates new content and sets new
     * listeners, so the buttons always act on the latest type.
     */
    Dialog dialog;

    /**
     * 选择的方式保存
     */
    public void isBackEdit(String title, int type) {
        if (dialog == null) {
            dialog = new Dialog(this, R.style.MyDialogStyle);
        }
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        View view = LayoutInflater.from(this).inflate(R.layout.layout_dialog_is_back1, null);
        TextView tvLift = (TextView) view.findViewById(R.id.exit_cancel);
        TextView tvRight = (TextView) view.findViewById(R.id.exit_sure);
        TextView tvTitle = (TextView) view.findViewById(R.id.total_text);
        tvTitle.setText(title);
        // Type 0 labels the buttons "取消"/"保存", and any other type labels them "打开"/"取消". For
        // example, type 2 puts "打开" on the left, and pressing it calls shareWeixin(2).
        if (type == 0) {
            tvLift.setText("取消");
            tvRight.setText("保存");
        } else {
            tvLift.setText("打开");
            tvRight.setText("取消");
        }
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        Display d = getWindowManager().getDefaultDisplay();
        // The dialog is 80% of the display width; on a 1080-pixel-wide display that is 864.
        lp.width = (int) (d.getWidth() * 0.8);
        dialogWindow.setAttributes(lp);

        tvLift.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is cancelled before sharing starts, so it is gone by the time the
                // share flow begins.
                dialog.cancel();
                if (type == 0) {

                } else {
                    shareWeixin(type);
                }
            }
        });

        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In both branches the right button only closes the dialog.
                dialog.cancel();
                if (type == 0) {

                }
            }
        });

        // The guard keeps show from being called again while the reused dialog is already on
        // screen.
        if (!dialog.isShowing()) {
            dialog.show();
        }


    }

    /**
     * 分享给微信好友
     */
    public void shareWeixin(int type) {
        // Builds the content, title and invite link, then calls goShare. Type 1 passes 0 as the
        // last argument and type 2 passes 1; any other type shares nothing.
        String title = " — 桃奢生活";
        String sharetitle = title;
        String content = "桃奢生活，最新最潮最好玩的女性健康社区~这么高逼格的情趣用品你见过吗";
        String linkUrl = "http://share.example:8081/Discover/?userInvite=" + getMyApplication().getUserInviteInfo();
        MyUtils.toLo("处理过的网址" + linkUrl);
        switch (type) {
            case 1:
                getMyApplication().goShare(this, content, sharetitle, linkUrl, 1, "", 0);
                break;
            case 2:
                getMyApplication().goShare(this, content, sharetitle, linkUrl, 1, "", 1);
                break;
        }
    }

    /**
     * This dialog is kept apart from the share-confirm dialog, so the two keep their own content
     * and state.
     */
    Dialog sxingDialog;

    /**
     * 展示二维码
     */
    public void isBackEdit() {
        if (sxingDialog == null) {
            sxingDialog = new Dialog(this, R.style.MyDialogStyle);
        }
        sxingDialog.setCanceledOnTouchOutside(false);
        sxingDialog.setCancelable(true);
        View view = LayoutInflater.from(this).inflate(R.layout.layout_dialog_sxing, null);
        LinearLayout llCancel = (LinearLayout) view.findViewById(R.id.exit_cancel);
        TextView tvUserName = (TextView) view.findViewById(R.id.tv_user_name);
        ImageView ivSxing = (ImageView) view.findViewById(R.id.iv_sxing);
        tvUserName.setText(getMyApplication().getUserName());
        // When the path is empty, no load is started. With a path, banner_1 shows while loading
        // and on error. NO_CACHE with NO_STORE makes Picasso skip both reading and writing its
        // memory cache, so every opening fetches the image again.
        if (!TextUtils.isEmpty(sxingPaht)) {
            Picasso.with(this).load(sxingPaht).placeholder(R.drawable.banner_1).error(R.drawable.banner_1)
                    .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                    .into(ivSxing);
        }
        sxingDialog.setContentView(view);
        Window dialogWindow = sxingDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        Display d = getWindowManager().getDefaultDisplay();
        // The width uses the same pattern with a fixed fraction; on a 1080-pixel-wide display,
        // 1080 × 0.8373333333333334 = 904.32, which the cast truncates to 904.
        lp.width = (int) (d.getWidth() * 0.8373333333333334);
        dialogWindow.setAttributes(lp);
        llCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sxingDialog.cancel();
            }
        });
        if (!sxingDialog.isShowing()) {
            sxingDialog.show();
        }

    }
    /**
     * sxingPaht starts as "" and is written only by the success branch of getUserSxing.
     * isBackEdit() and downLoadImage read it.
     */
    String sxingPaht = "";

    /**
     * 保存图片
     */
    private void downLoadImage() {
        // With an empty path the method returns without a request or a toast.
        if (!TextUtils.isEmpty(sxingPaht)) {
            OkHttpUtils.get()
                    .url(sxingPaht)
                    .build()
                    .execute(new BitmapCallback() {
                        @Override
                        public void onError(Call call, Exception e) {
                            toast.showToast("保存失败");
                        }

                        @Override
                        public void onResponse(Bitmap bitmap) {
                            Context context = ShareGreatCoffeeActivity.this;
                            // Images go into a "taoshe" folder under the external storage root.
                            // mkdir creates only that one level.
                            File appDir = new File(Environment.getExternalStorageDirectory(), "taoshe");
                            if (!appDir.exists()) {
                                appDir.mkdir();
                            }
                            // The name is the current epoch milliseconds plus ".jpg", so repeated
                            // saves get separate files unless two happen in the same millisecond.
                            String fileName = System.currentTimeMillis() + ".jpg";
                            File file = new File(appDir, fileName);
                            try {
                                FileOutputStream fos = new FileOutputStream(file);
                                // Writes the bitmap as JPEG at quality 100, the highest setting.
                                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                                fos.flush();
                                fos.close();
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                                toast.showToast("保存失败");
                                return;
                            } catch (IOException e) {
                                e.printStackTrace();
                                toast.showToast("保存失败");
                                return;
                            }

                            // 最后通知图库更新
                            try {
                                // insertImage adds the saved file to the MediaStore. If it throws
                                // FileNotFoundException, that is only logged, and the broadcast
                                // and success toast still follow.
                                MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getAbsolutePath(), fileName, null);
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                            }
                            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + file.getAbsolutePath())));
                            Toast.makeText(ShareGreatCoffeeActivity.this, "保存成功到：" + file.getAbsolutePath(), Toast.LENGTH_LONG).show();
                        }
                    });
        }
    }
}
