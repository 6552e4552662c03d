/*
 * Lets the user add a new delivery address or edit an existing one, as chosen by the "msg1" extra:
 * "0" adds, and "1" edits the address whose id arrives as "addressId". In edit mode a detail
 * request fills the form and keeps the raw record in tempData, so region fields the user leaves
 * unchanged can fall back to it on submit. The region picker popup writes the region text and the
 * three region ids. The submit button validates the form, then getAddressListData posts an insert
 * or an update. All requests share one callback object, which tells the replies apart by request
 * code and closes the screen after a successful save.
 */
package so.shanku.yingjia.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import aym.util.json.JsonMap;
import aym.util.json.JsonMapOrListJsonMap2JsonUtil;
import aym.util.json.JsonParseHelper;

import com.example.mylibrary.view.httputils.GetDataUtil;
import com.example.mylibrary.view.httputils.SingletEntity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.annotation.view.ViewInject;

import okhttp3.Response;

import so.shanku.yingjia.PublicTopActivity;
import so.shanku.yingjia.R;
import so.shanku.yingjia.util.getdata.GetDataConfing;
import so.shanku.yingjia.util.getdata.MyUtils;
import so.shanku.yingjia.util.getdata.ParamsConfing;
import so.shanku.yingjia.util.getdata.ShowGetDataError;
import so.shanku.yingjia.view.SelectAddressPopWindow;

/**
 * 地址的编辑
 */
public class AddressItemEditActivity extends PublicTopActivity {
    /**
     * Request code for loading one address. It differs from CODE_ADD_AND_UPDATE (0), so the shared
     * callback can route each reply.
     */
    private final static int CODE_GET_DEIL_BY_ID = 1;// 根据地址id获取地址详细信息
    @ViewInject(id = R.id.editaddress_et_user)
    private EditText etUser;
    @ViewInject(id = R.id.editaddress_et_phone)
    private EditText etPhone;
    @ViewInject(id = R.id.editaddress_tv_search)
    private TextView tvSearch;
    @ViewInject(id = R.id.editaddress_et_detail)
    private EditText etDetail;
    @ViewInject(click = "goSubmentAddress", id = R.id.subument_address)
    private TextView tvSubment;// 提交
    @ViewInject(click = "setDefault", id = R.id.editaddress_rl_default)
    private RelativeLayout rlDefault;
    @ViewInject(id = R.id.editaddress_iv_setdefault)
    private ImageView ivDefault;
    /**
     * Bound to the same view id as tvSearch, so both fields refer to one view. The submit check
     * reads the region text from here.
     */
    @ViewInject(id = R.id.editaddress_tv_search)
    private TextView tvAddressqu;

    private final int CODE_ADD_AND_UPDATE = 0;
    /**
     * Mode from the "msg1" extra: "0" adds and "1" edits. With any other value neither the detail
     * load nor a submit request is sent.
     */
    private String flag;
    private String addressId;
    private boolean isDefault;// 设置默认地址
    private String username;
    private String phone;
    private String addressqu;
    /**
     * Region ids from the picker. They stay null until a region is picked. Add mode requires them;
     * edit mode replaces them with the values in tempData.
     */
    private String provinceId;
    private String cityId;
    private String districtId;
    private String addressDetail;
    /**
     * Raw record from the detail response, kept only in edit mode. It is null until that reply
     * arrives.
     */
    private JsonMap<String, Object> tempData;

    @SuppressLint("InflateParams")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_edit);
        flag = getIntent().getStringExtra("msg1");
        setAllTitle(true, R.string.editaddress_title, false, 0, false, 0, null);
        if ("0".equals(flag)) {
            tvTitle.setText(getString(R.string.editaddress_title));
        } else if ("1".equals(flag)) {
            tvTitle.setText(getString(R.string.editaddress_title));
            addressId = getIntent().getStringExtra("addressId");
            getAddressDielById();
        }
        // The default toggle always starts off, also in edit mode, because the detail handler
        // never reads a default flag from the record.
        isDefault = false;
        ivDefault.setImageResource(R.drawable.select_unselected);
        LinearLayout ll_go_search = (LinearLayout) findViewById(R.id.ll_chose_address);
        ll_go_search.setOnClickListener(new MygoSearchClickListener());

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    public void GoBack(View v) {
        finish();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Flips the default flag and its checkbox image. The flag is sent as-is with the next submit.
     */
    public void setDefault(View v) {
        isDefault = !isDefault;
        if (isDefault) {
            ivDefault.setImageResource(R.drawable.select_selected);
        } else {
            ivDefault.setImageResource(R.drawable.select_unselected);
        }
    }

    /**
     * 地址选择popwindow的相关回调
     */
    private SelectAddressPopWindow.ISelectAddressCallBack selectAddressCallBack =
            new SelectAddressPopWindow.ISelectAddressCallBack() {

                // tag carries the three region ids joined by colons. For example, "11:1101:110101"
                // gives provinceId "11", cityId "1101" and districtId "110101". An empty result
                // leaves the previous text and ids unchanged.
                @Override
                public void SelectResultCallBack(String result, String tag) {
                    if (!TextUtils.isEmpty(result)) {
                        MyUtils.toLo("地址的选择" + result);
                        tvSearch.setText(result);
                        provinceId = tag.split(":")[0];
                        cityId = tag.split(":")[1];
                        districtId = tag.split(":")[2];
                    }
                }
            };

    /**
     * 点击选择配送区域
     */
    private class MygoSearchClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Hides the soft keyboard first, so it does not cover the popup shown at the bottom of
            // the screen.
            InputMethodManager im = (InputMethodManager) getSystemService
                    (Context.INPUT_METHOD_SERVICE);
            View focus = AddressItemEditActivity.this.getCurrentFocus();
            if (focus != null) {
                im.hideSoftInputFromWindow(focus
                                .getApplicationWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
            SelectAddressPopWindow selectAddressPPW = new SelectAddressPopWindow
                    (AddressItemEditActivity.this,
                            selectAddressCallBack);
            selectAddressPPW.showAtLocation(AddressItemEditActivity.this.getLayoutInflater()
                    .inflate(R.layout.activity_address_edit, null), Gravity
                    .BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            // Dimming is turned on here and turned off only from the dismiss listener, so the two
            // calls stay paired.
            setWindowAlpa(true);
            selectAddressPPW.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    setWindowAlpa(false);
                }
            });
        }
    }

    /**
     * 根据地址ID 返回 地址的详细信息 用于点击编辑地址的时候
     */
    private void getAddressDielById() {
        // Called once from onCreate in edit mode. Its reply arrives in callBacks under
        // CODE_GET_DEIL_BY_ID and fills the form.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("Params_key", ParamsConfing.TypeDeilById);
        params.put("Id", addressId);
        MyUtils.toLo("根距地址的id获得地址的详细信息" + new JsonMapOrListJsonMap2JsonUtil<>().map2Json(params));
        GetDataUtil getDataUtil = new GetDataUtil(callBacks);
        getDataUtil.doPost(
                GetDataConfing.Action_GetDeilById, ParamsConfing.TypeDeilById, params,
                CODE_GET_DEIL_BY_ID);
    }

    /**
     * 提交服务器信息
     */
    public void goSubmentAddress(View v) {
        // Each check trims the input, shows a toast and stops at the first failing field, so at
        // most one message appears per tap.
        username = etUser.getText().toString().trim();
        if (TextUtils.isEmpty(username)) {
            Toast.makeText(this, "请填写收货人的姓名！", Toast.LENGTH_SHORT).show();
            return;
        }
        phone = etPhone.getText().toString().trim();
        // Only the length is checked: exactly 11 characters after trimming. "138 0000 0000" with
        // inner spaces (13 characters) is rejected, while any 11 characters pass.
        if (TextUtils.isEmpty(phone) || phone.length() != 11) {
            Toast.makeText(this, "请输入11位的手机号！", Toast.LENGTH_SHORT).show();
            return;
        }
        addressqu = tvAddressqu.getText().toString().trim();
        if (TextUtils.isEmpty(addressqu)) {
            Toast.makeText(this, "请选择配送的区域！", Toast.LENGTH_SHORT).show();
            return;
        }
        addressDetail = etDetail.getText().toString().trim();
        if (TextUtils.isEmpty(addressDetail)) {
            Toast.makeText(this, "请输入街道地址！", Toast.LENGTH_SHORT).show();
            return;
        }
        getAddressListData();
    }

    /**
     * 提交新增或修改的地址
     */
    private void getAddressListData() {
        // The loading toast closes in resultFinally once the request ends, or directly below when
        // add mode stops early.
        loadingToast.show();
        Map<String, Object> params = new HashMap<>();
        if ("0".equals(flag)) {// 添加
            MyUtils.toLo("新增+++");
            params.put("Params_key", ParamsConfing.TypeInsertAddress);
            // Add mode has no stored record to fall back on, so all three region ids must come
            // from the picker.
            if (cityId != null && provinceId != null && districtId != null) {
            } else {
                Toast.makeText(this, "请选择配送区域", Toast.LENGTH_SHORT).show();
                loadingToast.dismiss();
                return;
            }
        } else if ("1".equals(flag)) {// 修改
            params.put("Params_key", ParamsConfing.TypeUpdateAddress);
            MyUtils.toLo("修改+++");
        }
        // In edit mode the region fallback below reads tempData, which only the detail reply sets.
        // A submit without a new region pick therefore relies on that reply having arrived.
        params.put(ParamsConfing.aboutAddressName, username);
        params.put(ParamsConfing.aboutAddressPhone, phone);
        // 未重新选择区域时沿用原地址的区域
        params.put(ParamsConfing.aboutAddressProvince, provinceId == null ? tempData
                .getString
                ("province") : provinceId);
        params.put(ParamsConfing.aboutAddressCity, cityId == null ? tempData.getString
                ("city") : cityId);
        params.put(ParamsConfing.aboutAddressDistrict, districtId == null ? tempData
                .getString
                ("district") : districtId);
        params.put(ParamsConfing.aboutAddressDetail, addressDetail);
        params.put(ParamsConfing.aboutAddressPostCode, "");// 邮政编码
        params.put(ParamsConfing.aboutAddressUserName, getMyApplication().getUserName());
        params.put(ParamsConfing.aboutAddressaddressDetailP1, "");
        params.put(ParamsConfing.aboutAddressaddressDetailP2, "");
        params.put(ParamsConfing.aboutAddressaddressisDefault, isDefault);
        // The user name is sent under two keys: this one and aboutAddressUserName.
        params.put(ParamsConfing.userNames, getMyApplication().getUserName());
        // The log runs before addressId is added, so in edit mode the logged JSON does not include
        // the id.
        MyUtils.toLo("地址的请求数据" + new JsonMapOrListJsonMap2JsonUtil<>().map2Json(params));
        GetDataUtil getDataUtil = new GetDataUtil(callBacks);
        if ("0".equals(flag)) {
            getDataUtil.doPost(
                    GetDataConfing.Action_AddAddress, ParamsConfing
                            .TypeInsertAddress,
                    params, CODE_ADD_AND_UPDATE);
        } else if ("1".equals(flag)) {
            // Only the update request carries the address id.
            params.put(ParamsConfing.addressId, addressId);
            getDataUtil.doPost(
                    GetDataConfing
                            .Action_UpdateAddress,
                    ParamsConfing.TypeUpdateAddress,
                    params, CODE_ADD_AND_UPDATE);
        }
    }

    /**
     * One callback serves both requests. TAG is the request code that was passed to doPost.
     */
    GetDataUtil.ICallBackResult callBacks = new GetDataUtil.ICallBackResult() {
        @Override
        public void resultReturnSuccess(int TAG, SingletEntity result) {
            Integer what = (Integer) TAG;
            String code = result.getCode();
            String info = result.getInfo();
            // Any code other than "0" ends handling without a message to the user. The loading
            // toast still closes in resultFinally.
            if (!"0".equals(code)) {
                return;
            }
            if (what == CODE_ADD_AND_UPDATE) {
                if ("0".equals(flag)) {
                    Toast.makeText(AddressItemEditActivity.this, "新增地址成功！", Toast
                            .LENGTH_SHORT).show();
                    finish();
                } else if ("1".equals(flag)) {
                    Toast.makeText(AddressItemEditActivity.this, "修改地址成功！", Toast
                            .LENGTH_SHORT).show();
                    finish();
                }
            }
            if (what == CODE_GET_DEIL_BY_ID) {
                List<JsonMap<String, Object>> dataArray = JsonParseHelper.getList_JsonMap(info);
                // Takes the first entry of the list parsed from info, so the detail reply must
                // hold at least one record.
                JsonMap<String, Object> data = dataArray.get(0);
                etUser.setText(data.getString("consignee"));
                etPhone.setText(data.getString("phone"));
                tvSearch.setText(data.getString("provinceName") + " "
                        + data.getString("cityName") + " " +
                        data.getString("districtName"));
                etDetail.setText(data.getString("detail"));
                // Kept so that a submit without a new region pick can reuse its "province", "city"
                // and "district" values.
                tempData = data;
            }
        }

        @Override
        public void resultReturnError(int TAG, Response response, Exception e) {
            // Shows the network error for either request. Nothing here clears the form.
            ShowGetDataError.showNetError(AddressItemEditActivity.this);
        }

        @Override
        public void resultFinally(int TAG, String result) {
            // Runs after every request, success or failure, so the loading toast shown by
            // getAddressListData always closes.
            loadingToast.dismiss();
        }
    };

}
