/*
 * Collects a display name, a numeric password, a sex choice and an optional avatar, then submits
 * the profile. onCreateView inflates the layout, injects the views and wires the submit, avatar
 * and back clicks. goLogin validates the form and calls subAge, which posts the data. On a success
 * code the callback stores the name and sex in the application and opens MainActivity. The avatar
 * path goes from GoChangePhoto through doAlbum and onActivityResult (album pick, then crop) to
 * upLoadUserPic, which sends the image as Base64. The fields type, isChoseAge, isChoseSex and
 * noChangeImage carry state between these steps.
 */
package so.shanku.yingjia.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import aym.util.json.JsonMap;
import aym.util.json.JsonMapOrListJsonMap2JsonUtil;
import aym.util.json.JsonParseHelper;
import aym.view.asyimgview.AsyImgView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.example.mylibrary.view.httputils.GetDataUtil;
import com.example.mylibrary.view.httputils.SingletEntity;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Response;

import so.shanku.yingjia.MainActivity;
import so.shanku.yingjia.R;
import so.shanku.yingjia.util.getdata.GetDataConfing;
import so.shanku.yingjia.util.getdata.MyUtils;
import so.shanku.yingjia.util.getdata.ParamsConfing;
import so.shanku.yingjia.util.getdata.ShowGetDataError;
import so.shanku.yingjia.view.BottomPopupOption;
import so.shanku.yingjia.view.MyImageView;

/*
* 完善资料
* */
public class GuidancePagerTwoFragment extends BaseFragment {
    /**
     * Root view inflated in onCreateView and returned to the fragment manager.
     */
    private View view;

    @InjectView(R.id.iv_touxiang)
    MyImageView ivTouxiang;
    @InjectView(R.id.et_registered_name)
    EditText etRegisteredName;
    @InjectView(R.id.ll_registered_name)
    LinearLayout llRegisteredName;
    @InjectView(R.id.et_registered_password)
    EditText etRegisteredPassword;
    @InjectView(R.id.ll_registered_password)
    LinearLayout llRegisteredPassword;
    @InjectView(R.id.iv_woman)
    AsyImgView ivWoman;
    @InjectView(R.id.tv_wuman)
    TextView tvWuman;
    @InjectView(R.id.tv_man)
    TextView tvMan;
    @InjectView(R.id.rl_man)
    RelativeLayout rlMan;
    @InjectView(R.id.go_regester)
    TextView goRegester;
    @InjectView(R.id.activity_registered_collect)
    RelativeLayout activityRegisteredCollect;
    @InjectView(R.id.iv_1man)
    AsyImgView ivMan;
    @InjectView(R.id.iv_back)
    ImageView ivBack;
    /**
     * Set true in onCreateView and cleared only when the woman icon is tapped. Together with
     * isChoseSex it makes goLogin refuse to submit until either sex icon has been tapped.
     */
    boolean isChoseAge;
    /**
     * Cleared only when the man icon is tapped, so each icon clears a different flag.
     */
    private boolean isChoseSex;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

            // Inflated without a parent; the fragment manager attaches the returned view to the
            // container itself.
            view = View.inflate(activity, R.layout.activity_registered_collect, null);
        // These flags are reset each time the view is created, but type keeps its last value.
        isChoseAge = true;
        isChoseSex = true;//默认没选择性别
        // Becomes false once a cropped avatar has been received in onActivityResult.
        noChangeImage = true;
        // Must run before the listeners below, because the view fields stay null until injection.
        ButterKnife.inject(this, view);
        goRegester.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                goLogin();

            }
        });
            ivTouxiang.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GoChangePhoto();
                }
            });
            //设置返回键
            ivBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Leaves for MainActivity and finishes the host activity, so pressing back
                    // there does not return to this form.
                    Intent intent = new Intent(activity, MainActivity.class);
                    activity.startActivity(intent);
                    activity.finish();
                }
            });

        return view;
    }

    /**
     * 去修改头像
     */
    public void GoChangePhoto() {
        // The popup is given a single item, the "choose from album" text, which appears at
        // position 0.
        final BottomPopupOption bottomPopupOption = new BottomPopupOption(activity);
        bottomPopupOption.setItemText(getResources().getString(R.string.user_infodetail_tv_select_photofromimgs));
        bottomPopupOption.showPopupWindow();
        bottomPopupOption.setItemClickListener(new BottomPopupOption.onPopupWindowItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Only position 0 is handled; any other position leaves the popup open and does
                // nothing.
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

    /* 请求码相关 */
    private static final int RESULT_ALBUM = 0x1;// 相册
    /**
     * Request codes let onActivityResult tell the album result (1) from the crop result (2).
     */
    private static final int CROP_PICTURE = 0x2;// 裁剪


    /**
     * 相册
     */
    private void doAlbum() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_PICK);
        intent.setType("image/*");
        // Calling the fragment's own startActivityForResult sends the result back to this
        // fragment's onActivityResult.
        startActivityForResult(intent, RESULT_ALBUM);
    }


    /**
     * 1：男；0：女
     */
    int type = 0;

    /**
     * Checks run in order: empty name or password, then the password pattern, then the sex choice,
     * and only a form that passes all three reaches subAge. For example, name "Li" with password
     * "12345" stops at the pattern check, because it has only five digits.
     */
    private void goLogin() {
        String name = etRegisteredName.getText().toString().trim();
        String password = etRegisteredPassword.getText().toString()
                .trim();
        if (TextUtils.isEmpty(name)
                || TextUtils.isEmpty(password)) {
            toast.showToast("请输入用户名或密码！");
        } else {
            boolean ispasswoed=isNumeric(password);
            if (!ispasswoed){
                toast.showToast("请输入六位以上的数字！");
            }else {
                // Both flags stay true only while neither icon has been tapped. Tapping either
                // icon clears one flag and lets the submit go ahead.
                if (isChoseAge && isChoseSex) {
                    toast.showToast("请选择性别！");
                }else {
                    subAge();
                }
            }
        }
    }
    /**
     * matches() tests the whole string, so "123456" passes while "123456a" and a 17-digit string
     * fail. The toast in goLogin mentions only the lower bound, but 16 digits is also the maximum.
     */
    public  boolean isNumeric(String str){
        Pattern pattern = Pattern.compile("\\d{6,16}");
        Matcher isNum = pattern.matcher(str);
        return isNum.matches();
    }

        @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Uses the injector's reset to drop the view references once the view is gone.
        ButterKnife.reset(this);
    }

    /**
     * Bound by the view injector to both sex icons; it tells them apart by view id.
     */
    @OnClick({R.id.iv_woman, R.id.iv_1man})
    public void onClick(View view) {
        // Each choice swaps both icons and both label colours so that only the chosen one looks
        // selected. type becomes 0 for woman and 1 for man, and subAge sends it as "sex".
        switch (view.getId()) {
            case R.id.iv_woman:
                type = 0;
                isChoseAge = false;
                ivWoman.setImageResource(R.mipmap.woman2);
                tvWuman.setTextColor(getResources().getColor(R.color.color_ff2c2c));
                ivMan.setImageResource(R.mipmap.man);
                tvMan.setTextColor(getResources().getColor(R.color.color_ffd1e1));
                break;
            case R.id.iv_1man:
                type = 1;
                isChoseSex = false;
                ivWoman.setImageResource(R.mipmap.woman);
                tvWuman.setTextColor(getResources().getColor(R.color.color_ffd1e1));
                ivMan.setImageResource(R.mipmap.man2);
                tvMan.setTextColor(getResources().getColor(R.color.color_ffcb43));
                break;
        }
    }



    /**
     * Shows the loading indicator, which resultFinally in callBacks dismisses.
     */
    private void subAge() {
        loadingToast.show();
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("Params_key", ParamsConfing.TypeUserInfo);
        // The account is identified by the user name already stored in the application, not by the
        // name typed on this form.
        params.put("userName", activity.getMyApplication().getUserName());
        params.put("sex", type);
        params.put("realName", etRegisteredName.getText().toString().trim()+"");
        params.put("password", etRegisteredPassword.getText().toString().trim());
        // 日志中不输出密码
        Map<String, Object> logParams = new HashMap<String, Object>(params);
        logParams.remove("password");
        MyUtils.toLo("aaaaaaa" + new JsonMapOrListJsonMap2JsonUtil<SingletEntity>().map2Json(logParams));
        GetDataUtil getDataUtil = new GetDataUtil(callBacks);
        // The tag 1 is handed back to the callbacks, but callBacks ignores the tag.
        getDataUtil.doPost("/UserWebService.asmx/UpdateUserInfo", ParamsConfing.TypeUserInfo, params, 1);
    }


    /**
     * Shared by subAge only; the avatar upload builds its own callback.
     */
    GetDataUtil.ICallBackResult callBacks = new GetDataUtil.ICallBackResult() {
        @Override
        public void resultReturnSuccess(int tag, SingletEntity entity) {
            String code = entity.getCode();
            // Code "0" means success, and any other code shows the server's message and stays on
            // the form. On success with an empty info list, the name and sex are not stored, but
            // MainActivity still opens.
            if ("0".equals(code)) {
                List<JsonMap<String, Object>> list_jsonMap = JsonParseHelper.getList_JsonMap(entity.getInfo());
                if (list_jsonMap == null || list_jsonMap.size() == 0) {
                } else {
                    // Replaces the application's user name with the typed name, so later requests
                    // that read getUserName send this value.
                    activity.getMyApplication().setUserName(etRegisteredName.getText().toString().trim());
                    activity.getMyApplication().setUserSex(type + "");
                }
                Intent intent = new Intent(activity, MainActivity.class);
                activity.startActivity(intent);
                activity.finish();
            } else {
                toast.showToast(entity.getMsg());
            }
        }

        @Override
        public void resultReturnError(int tag, Response response, Exception e) {
            //具体错误需要根据标识判断
            ShowGetDataError.showNetError(activity);
        }

        @Override
        public void resultFinally(int tag, String smsg) {
            // Closes the loading indicator opened in subAge.
            loadingToast.dismiss();
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked; a cancelled pick or crop that returns no Intent is skipped by
        // the null checks.
        switch (requestCode) {
            case RESULT_ALBUM:
                if (data != null) {
                    // data.getData() is the content Uri of the picked image, which is passed on to
                    // the crop step.
                    startPhotoZoom(data.getData());
                }
                break;
            case CROP_PICTURE:
                if (data != null) {
                    Bundle extras = data.getExtras();
                    // The crop intent asks for return-data, so the bitmap comes back inline in the
                    // "data" extra. The extras are checked before it is read.
                    if (extras != null && extras.getParcelable("data") != null) {
                        Bitmap photo = data.getParcelableExtra("data");
                        ivTouxiang.setImageBitmap(photo);
                        noChangeImage = false;
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        // PNG is lossless, so Android ignores the quality value 100 here.
                        photo.compress(Bitmap.CompressFormat.PNG, 100, baos);
                        byte[] b = baos.toByteArray();
                        // Base64.DEFAULT breaks the output into lines, and that line-wrapped text
                        // is what gets uploaded.
                        String filetext = new String(Base64.encode(b, Base64.DEFAULT));
                        String filetype = "png";
                        upLoadUserPic(filetext, filetype);// 图片转成Base64发送到服务器
                    }
                }
                break;
        }
    }

    /**
     * 裁剪
     *
     * @param uri
     */
    public void startPhotoZoom(Uri uri) {
        // Requests a square 1:1 crop scaled to 150×150 pixels and returned as a bitmap in the
        // result Intent rather than saved to a file.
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

    /**
     * 修改头像（上传 ）
     *
     * @param filetext 图片
     * @param filetype 图片类型
     */
    private void upLoadUserPic(String filetext, String filetype) {
        // Shows the loading indicator, which this call's own resultFinally dismisses.
        loadingToast.show();
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("Params_key", ParamsConfing.Key_Data);
        params.put("userName", activity.getMyApplication().getUserName());
        params.put("headerPicType", filetype);
        params.put("headerPicContent", filetext);
        GetDataUtil getDataUtil = new GetDataUtil(new GetDataUtil.ICallBackResult() {
            @Override
            public void resultReturnSuccess(int tag, SingletEntity entity) {
                String code = entity.getCode();
                String msg = entity.getMsg();
                // Only a success code shows the server message; a failure code produces no
                // feedback.
                if ("0".equals(code)) {
                    toast.showToast(msg);
                }
            }

            @Override
            public void resultReturnError(int tag, Response response, Exception e) {
                //具体错误需要根据标识判断
                ShowGetDataError.showNetError(activity);
            }

            @Override
            public void resultFinally(int tag, String smsg) {
                loadingToast.dismiss();
            }
        });
        getDataUtil.doNOPost(GetDataConfing.Action_UpdateUserPic, ParamsConfing.Key_Data, params, 1);
    }

    /*
    判断是否选择头像
     */
    boolean noChangeImage;
}
