/*
 * Shows the help home screen. On creation it starts two POST requests: one for the hot-question
 * list that fills the list view, and one for the customer-service number that fills tvHelpPhone.
 * Tapping a category row opens HelpTwoActivity with that category's label, and tapping a list item
 * opens HelpDetilsActivity with the item's Id. Tapping the call row opens a confirm dialog that
 * dials the number currently shown. The data field is shared by the list callback, the adapter and
 * the item-click handler, so item clicks depend on the list having been loaded.
 */
package so.shanku.yingjia.twowork;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import aym.util.json.JsonMap;
import aym.util.json.JsonMapOrListJsonMap2JsonUtil;
import aym.util.json.JsonParseHelper;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.example.mylibrary.view.httputils.GetDataUtil;
import com.example.mylibrary.view.httputils.SingletEntity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

import so.shanku.yingjia.PublicTopActivity;
import so.shanku.yingjia.R;
import so.shanku.yingjia.adapter.MyHelpItemAdapter;
import so.shanku.yingjia.util.getdata.GetDataConfing;
import so.shanku.yingjia.util.getdata.MyUtils;
import so.shanku.yingjia.util.getdata.ParamsConfing;
import so.shanku.yingjia.util.getdata.PermissionUtil;
import so.shanku.yingjia.util.getdata.ShowGetDataError;
import so.shanku.yingjia.view.ListViewNoScroll;

public class HelpAboutActivity extends PublicTopActivity {
    /**
     * Request tag for the phone-number request. getDatas passes the literal 1 too, but each
     * request has its own callback object, so the equal tags do not mix.
     */
    private static final Integer TAG_TYPE_DATA = 1;
    @InjectView(R.id.listview)
    ListViewNoScroll   listview;
    @InjectView(R.id.zhanghao_about)
    LinearLayout       zhanghaoAbout;
    @InjectView(R.id.order_about)
    LinearLayout       orderAbout;
    @InjectView(R.id.retun_money)
    LinearLayout       retunMoney;
    @InjectView(R.id.return_packet)
    LinearLayout       returnPacket;
    @InjectView(R.id.shopping_cart)
    LinearLayout       shoppingCart;
    @InjectView(R.id.share_ka)
    LinearLayout       shareKa;
    @InjectView(R.id.ll_call_phone)
    RelativeLayout     llCallPhone;
    @InjectView(R.id.tv_help_phone)
    TextView           tvHelpPhone;
    /**
     * Hot-question list from the last successful list response; the adapter and onItemClick both
     * index into it by position.
     */
    private List<JsonMap<String, Object>> data;
    /**
     * Category labels for indexes 0 to 4, in the same order as the rows in onClick's switch;
     * idDtat lists drawables in that same order.
     */
    private String[] strData = { "账号问题", "订单问题", "退款问题", "退换货问题", "购物问题" };
    private int[] idDtat     = { R.drawable.user_id_image, R.drawable.order_image,
            R.drawable.money_return_image, R.drawable.box_help, R.drawable.shoppingcar_help };
    GetDataUtil.ICallBackResult callBacks = new GetDataUtil.ICallBackResult() {

        @Override
        public void resultReturnSuccess(int tag, SingletEntity singletEntity) {
            Integer what = Integer.valueOf(tag);
            String code = singletEntity.getCode();
            String msg = singletEntity.getMsg();
            String info = singletEntity.getInfo();
            // Only code "0" counts as success; any other code leaves the list as it was and shows
            // nothing.
            if ("0".equals(code)) {
                data = JsonParseHelper.getList_JsonMap(singletEntity.getInfo());
                // An empty list keeps the previous adapter, or none, instead of binding an empty
                // one.
                if (data.size() != 0) {
                    setData();
                }
            }
        }

        @Override
        public void resultReturnError(int tag, Response response, Exception e) {
            ShowGetDataError.showNetError(HelpAboutActivity.this);
        }

        @Override
        public void resultFinally(int tag, String smsg) {
            // Dismisses the loading toast from getDatas on success or failure. The phone-number
            // request also dismisses it, so whichever request finishes first hides it.
            loadingToast.dismiss();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_about);
        // Must come after setContentView, because the injector looks views up in the inflated
        // layout, and before the requests, whose callbacks write to the injected views.
        ButterKnife.inject(this);

        setAllTitle(true, R.string.title_help, false, 0, false, 0, null);
        getDatas();
        getwangData();

        // The call row is wired here because the injector binds llCallPhone without a listener.
        llCallPhone.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                doCall();
            }
        });
    }

    /**
     * 获取网上的客服电话号码
     */
    public void getwangData() {
        Map<String, Object> params = new HashMap<>();
        // Asks for the value stored under this key; the first returned entry's Value becomes the
        // displayed number.
        params.put("Key", "CustomerServiceCall");
        GetDataUtil getDatautiltwo = new GetDataUtil(new GetDataUtil.ICallBackResult() {

            @Override
            public void resultReturnSuccess(int tag, SingletEntity singletEntity) {
                Integer what = Integer.valueOf(tag);
                String code = singletEntity.getCode();
                String msg = singletEntity.getMsg();
                String info = singletEntity.getInfo();
                if (!"0".equals(code)) {
                }
                if (what == TAG_TYPE_DATA) {
                    List<JsonMap<String, Object>> data = JsonParseHelper
                            .getList_JsonMap(singletEntity.getInfo());
                    if (data != null && data.size() != 0) {
                        // Only the first entry is used; for example, with two entries the second
                        // entry's Value is ignored.
                        String value = data.get(0).getStringNoNull("Value");
                        tvHelpPhone.setText(value);
                    } else {
                        MyUtils.toLo("数据为空");
                    }
                }

            }

            @Override
            public void resultReturnError(int tag, Response response, Exception e) {
                ShowGetDataError.showNetError(HelpAboutActivity.this);
            }

            @Override
            public void resultFinally(int tag, String smsg) {
                loadingToast.dismiss();
            }
        });
        // Until the success callback runs, tvHelpPhone keeps its layout text, and doCall would
        // show and dial that text.
        getDatautiltwo.doPost(GetDataConfing.Action_number, ParamsConfing.typeData, params, TAG_TYPE_DATA);
    }

    private void getDatas() {
        loadingToast.show();
        Map<String, Object> params = new HashMap<>();
        params.put("Params_key", ParamsConfing.typeData);
        params.put("QuestionTypeName", "热点问题");
        MyUtils.toLo("aaaaaaa" + new JsonMapOrListJsonMap2JsonUtil<>().map2Json(params));
        GetDataUtil getDatautil = new GetDataUtil(callBacks);
        getDatautil.doPost(GetDataConfing.Action_GethepleList, ParamsConfing.typeData, params, 1);
    }

    private void setData() {
        // Builds a new adapter over the current data list on each successful load, replacing any
        // earlier adapter.
        MyHelpItemAdapter adpater = new MyHelpItemAdapter(this, data);
        listview.setAdapter(adpater);
    }

    @OnClick({ R.id.zhanghao_about, R.id.order_about, R.id.retun_money, R.id.return_packet,
            R.id.shopping_cart })
    public void onClick(View view) {
        // Every tap opens HelpTwoActivity; the switch only picks which label goes into the msg1
        // extra. An id outside the five cases starts it with no msg1 extra.
        Intent intent = new Intent(this, HelpTwoActivity.class);
        switch (view.getId()) {
            case R.id.zhanghao_about:
                intent.putExtra("msg1", strData[0]);
                break;
            case R.id.order_about:
                intent.putExtra("msg1", strData[1]);
                break;
            case R.id.retun_money:
                intent.putExtra("msg1", strData[2]);
                break;
            case R.id.return_packet:
                intent.putExtra("msg1", strData[3]);
                break;
            case R.id.shopping_cart:
                intent.putExtra("msg1", strData[4]);
                break;
            default:
                break;
        }
        startActivity(intent);
    }

    @OnItemClick(R.id.listview)
    public void onItemClick(AdapterView<?> parent, View view,
            int position, long id) {
        // position indexes data directly, which lines up because the adapter was built over the
        // same list. The item's Id goes out as msg1, which HelpDetilsActivity reads as the
        // question id for its detail request.
        String id1 = data.get(position).getStringNoNull("Id");
        Intent intent = new Intent(this, HelpDetilsActivity.class);
        intent.putExtra("msg1", id1);
        startActivity(intent);
    }

    /**
     * Kept across calls so repeated taps reuse one Dialog; its content view is rebuilt on every
     * doCall.
     */
    Dialog dialog;

    public void doCall() {
        if (dialog == null) {
            dialog = new Dialog(this, R.style.MyDialogStyle);
        }
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        View view = LayoutInflater.from(this).inflate(R.layout.layout_dialog_is_back, null);
        TextView tvTitle = (TextView) view.findViewById(R.id.total_text);
        tvTitle.setText("您确定要拨打电话" + tvHelpPhone.getText().toString().trim() + "?");
        TextView tvCancel = (TextView) view.findViewById(R.id.exit_cancel);
        TextView tvSure = (TextView) view.findViewById(R.id.exit_sure);
        dialog.setContentView(view);
        // 获取对话框所在的窗体
        Window dialogWindow = dialog.getWindow();
        // 获取窗体的属性
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // 获取屏幕的宽
        WindowManager wm = getWindowManager();
        int screenWidth = wm.getDefaultDisplay().getWidth();
        // The dialog width is 80% of the screen width, truncated to an int; on a 1080-pixel
        // screen, 1080 * 0.8 = 864 pixels.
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
                // The number is read again at tap time, so it can differ from the one shown in the
                // title if the fetch finished in between. ACTION_CALL dials straight away and
                // needs the CALL_PHONE permission; without it the dialer opens with the number.
                Intent intent = new Intent(PermissionUtil.callAction(HelpAboutActivity.this),
                        Uri.parse("tel:" + tvHelpPhone.getText().toString().trim()));
                startActivity(intent);
                dialog.cancel();
            }
        });
        // The same instance is reused, so this avoids calling show on a dialog that is already
        // visible.
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }
}
