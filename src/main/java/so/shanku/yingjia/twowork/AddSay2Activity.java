/*
 * Screen for posting a new say tied to one discover entry, whose id comes from the launching
 * intent's "msg1" extra. onCreate loads that entry through getData so its image and title can be
 * previewed. The title-bar action calls sendSayFun, which posts the text together with the isMimi
 * choice. Both requests share callBack_allDataIndexs and are told apart by their tag, and a
 * successful post closes the screen. The back icon asks for confirmation through a reused dialog
 * before finishing.
 */
package so.shanku.yingjia.twowork;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import aym.util.json.JsonMap;
import aym.util.json.JsonParseHelper;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.example.mylibrary.view.httputils.GetDataUtil;
import com.example.mylibrary.view.httputils.SingletEntity;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import okhttp3.Response;

import so.shanku.yingjia.PublicTopActivity;
import so.shanku.yingjia.R;
import so.shanku.yingjia.util.getdata.GetDataConfing;
import so.shanku.yingjia.util.getdata.ShowGetDataError;

/**
 * Description:这个是发表新的一个说说页面，中间带的有参数（主要是发现页面的Id号）
 */
public class AddSay2Activity extends PublicTopActivity {
    /**
     * These request tags are echoed back to the shared callback; all they need is to differ from
     * each other.
     */
    private static final int TAG_GET_CONTENT_BY_ID = 11;
    private static final int TAG_GET_ADD_SAY = 22;
    @InjectView(R.id.say_et_content)
    EditText mSayEtContent;
    @InjectView(R.id.iv_share_image)
    ImageView mIvShareImage;
    @InjectView(R.id.tv_share_text)
    TextView mTvShareText;
    @InjectView(R.id.iv_mimi)
    ImageView mIvMimi;

    private boolean isMimi;               //是否设置为匿名，默认是不匿名的，点击切换
    private String discoverId;
    /**
     * Created on the first isBackEdit call and reused after that.
     */
    private Dialog dialog;
    /**
     * Holds the entry map from the latest TAG_GET_CONTENT_BY_ID reply; each load replaces it.
     */
    private JsonMap<String, Object> data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_say2);
        ButterKnife.inject(this);
        // listener, whose only action is sendSayFun, is handed to the title setup together with
        // the release_say text.
        setAllTitle(true, R.string.add_say, false, 0, true, R.string.release_say, listener);
        // getStringExtra returns null when the extra is absent, and that value is what both
        // requests then send as DiscoverId.
        discoverId = getIntent().getStringExtra("msg1");
        // setOnClickListener replaces any earlier click handling on the back icon, so leaving goes
        // through isBackEdit's confirmation.
        ivBack = (ImageView) findViewById(R.id.top_iv_back);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isBackEdit();
            }
        });
        // Starting false means a post made without tapping the icon sends IsAnonymous 0.
        isMimi = false;
        getData();
    }

    private void sendSayFun() {
        // The text is trimmed, so leading and trailing whitespace is not posted.
        String tvContent = mSayEtContent.getText().toString().trim();
        loadingToast.show();
        JsonMap<String, Object> params = new JsonMap<>();
        params.put("DiscoverUrl", "");
        // isMimi becomes the numeric flag: true sends 1, false sends 0.
        if (isMimi) {
            params.put("IsAnonymous", 1);
        } else {
            params.put("IsAnonymous", 0);
        }
        params.put("Content", tvContent);
        params.put("DiscoverId", discoverId);
        // The user id is read from the application object at send time.
        params.put("UserInfoId", getMyApplication().getUserId_2());
        GetDataUtil getDataUtil = new GetDataUtil(callBack_allDataIndexs);
        // The reply comes back under TAG_GET_ADD_SAY; on code "0" it shows a toast and finishes
        // the activity.
        getDataUtil.doPost(GetDataConfing.Action_addSayDevicery, "data", params, TAG_GET_ADD_SAY);
    }

    private void getData() {
        loadingToast.show();
        JsonMap<String, Object> params = new JsonMap<>();
        params.put("DiscoverId", discoverId);
        GetDataUtil getDataUtil = new GetDataUtil(callBack_allDataIndexs);
        // The reply is handled under TAG_GET_CONTENT_BY_ID, which fills data and the two preview
        // views.
        getDataUtil.doPost(GetDataConfing.Action_SelectDiscover, "data", params, TAG_GET_CONTENT_BY_ID);
    }

    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            sendSayFun();
        }
    };

    GetDataUtil.ICallBackResult callBack_allDataIndexs = new GetDataUtil.ICallBackResult() {
        @Override
        public void resultReturnSuccess(int tag, SingletEntity entity) {
            String code = entity.getCode();
            entity.getMsg();
            entity.getInfo();
            // Only code "0" counts as success; any other code shows the server's message, and the
            // loading toast is still dismissed in resultFinally.
            if ("0".equals(code)) {
                if (tag == TAG_GET_CONTENT_BY_ID) {
                    // For this tag the info payload is parsed as a single map, not a list.
                    data = JsonParseHelper.getJsonMap(entity.getInfo());
                    String path = data.getStringNoNull("Path");
                    // An empty path skips Picasso and sets banner_1 directly, so the preview never
                    // stays blank.
                    if (!TextUtils.isEmpty(path)) {
                        Picasso.with(AddSay2Activity.this).load(path)
                                .error(R.drawable.banner_1)    //如果请求fails后，显示的占位符。
                                .placeholder(R.drawable.banner_1)
                                .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                                .into(mIvShareImage);
                    } else {
                        mIvShareImage.setImageResource(R.drawable.banner_1);
                    }
                    mTvShareText.setText(data.getStringNoNull("Title"));
                }
                // Both checks run on each success, but a given tag matches at most one of them.
                if (tag == TAG_GET_ADD_SAY) {
                    toast.showToast("分享成功");
                    finish();
                }
            } else {
                toast.showToast(entity.getMsg());
            }
        }

        @Override
        public void resultReturnError(int tag, Response response, Exception e) {
            ShowGetDataError.showNetError(AddSay2Activity.this);
        }

        @Override
        public void resultFinally(int tag, String smsg) {
            loadingToast.dismiss();
        }
    };

    @OnClick(R.id.iv_mimi)
    public void onClick() {
        // Each tap flips isMimi and swaps the icon: mimi2 while true, mimi while false. The flag
        // is only read when sendSayFun builds its request.
        if (isMimi) {
            mIvMimi.setImageResource(R.mipmap.mimi);
            isMimi = false;
        } else {
            mIvMimi.setImageResource(R.mipmap.mimi2);
            isMimi = true;
        }

    }

    /**
     * 提示是否返回
     */
    public void isBackEdit() {
        // The dialog object is reused, but its content view is inflated afresh and its buttons get
        // new listeners on each call.
        if (dialog == null) {
            dialog = new Dialog(this, R.style.MyDialogStyle);
        }
        // Touches outside the dialog don't dismiss it, while the back key does.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        View view = LayoutInflater.from(this).inflate(R.layout.layout_dialog_is_back, null);
        TextView tvCancel = (TextView) view.findViewById(R.id.exit_cancel);
        TextView tvSure = (TextView) view.findViewById(R.id.exit_sure);
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        int screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        // Width is 80% of the display width, truncated to an int: a 1080-pixel-wide display gives
        // 864 pixels.
        lp.width = (int) (screenWidth * 0.8); // 宽度
        dialogWindow.setAttributes(lp);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        // Confirming closes the dialog and then the activity; the cancel button above only closes
        // the dialog.
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                finish();
            }
        });

        // Skips show when the dialog is already visible, for example when the back icon is tapped
        // twice.
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }
}
