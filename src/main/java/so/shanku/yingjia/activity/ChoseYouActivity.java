/*
 * Lets the user pick a coupon for an order and hands the choice back to the screen that opened it.
 * onCreate reads the cart list as JSON text, a vendor id and a position, then getListYou posts the
 * first two. The success callback fills the list or shows the empty panel. A list click returns
 * the chosen Id together with the position unchanged.
 */
package so.shanku.yingjia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import aym.util.json.JsonMap;
import aym.util.json.JsonMapOrListJsonMap2JsonUtil;
import aym.util.json.JsonParseHelper;

import com.example.mylibrary.view.MypointTitlePopup;
import com.example.mylibrary.view.httputils.GetDataUtil;
import com.example.mylibrary.view.httputils.SingletEntity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.annotation.view.ViewInject;

import okhttp3.Response;

import so.shanku.yingjia.PublicTopActivity;
import so.shanku.yingjia.R;
import so.shanku.yingjia.adapter.MyRedListYouAdapter1;
import so.shanku.yingjia.util.getdata.GetDataConfing;
import so.shanku.yingjia.util.getdata.MyUtils;
import so.shanku.yingjia.util.getdata.ShowGetDataError;

/**
 * 选择优惠卷
 */
public class ChoseYouActivity extends PublicTopActivity {

    //优惠卷的信息
    @ViewInject(id = R.id.lv_my_you, itemClick = "onListItemClick")
    ListView lvMyList;
    @ViewInject(id = R.id.no_have_youi)
    LinearLayout no_have;
    @ViewInject(id = R.id.lv_you)
    LinearLayout have_you;
    /**
     * Cart entries parsed from extra msg1 and sent whole as ShoppingCartList.
     */
    private List<JsonMap<String, Object>> shoppingJList;
    /**
     * Coupons from the last successful response; item clicks index into this list, so it must be
     * the same list the adapter shows.
     */
    private List<JsonMap<String, Object>> data;
    private String stringExtra;
    /**
     * Position from extra msg3, default 0, only echoed back in the result so the caller can match
     * it to its own position.
     */
    private int stringExtra1;
    private MypointTitlePopup titlePopup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chose_you);
        setAllTitle(true, R.string.mycoupon_tv_title, true, 0, false, 0, null);
        String shoppingList = getIntent().getStringExtra("msg1");
        stringExtra = getIntent().getStringExtra("msg2");
        stringExtra1 = getIntent().getIntExtra("msg3", 0);
        //保存接收过来的购物车数据
        shoppingJList = JsonParseHelper.getList_JsonMap(shoppingList);

        getListYou();

    }

    /**
     * 得到优惠卷的信息
     */
    private void getListYou() {

        loadingToast.show();
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("Params_key", "addorder");
        //购物车的数据
        params.put("ShoppingCartList", shoppingJList);
        params.put("userAccount", getMyApplication().getUserName());
        params.put("userAccount", getMyApplication().getUserName());
        //所属商家
        params.put("vendorId", stringExtra);
        // Logs the request body as JSON before sending.
        MyUtils.toLo("优惠卷的信息" + new JsonMapOrListJsonMap2JsonUtil<>().map2Json(params));
        GetDataUtil getDataUtil = new GetDataUtil(callBacks);
        // Tag 1 goes with the request, but the callbacks do not branch on it.
        getDataUtil.doPost(GetDataConfing.Action_GetYou, "addorder", params, 1);

    }

    GetDataUtil.ICallBackResult callBacks = new GetDataUtil.ICallBackResult() {


        @Override
        public void resultReturnSuccess(int tag, SingletEntity entity) {


            int _tag = Integer.valueOf(tag);
            String code = entity.getCode();
            String msg = entity.getMsg();
            String info = entity.getInfo();


                // Any code other than "0" is treated like an empty result and shows the no-coupon
                // panel.
                if ("0".equals(code)) {
                    data = JsonParseHelper.getList_JsonMap(info);
                    if (data.size() == 0) {
                        no_have.setVisibility(View.VISIBLE);
                        have_you.setVisibility(View.GONE);
                    } else {
                        // The adapter is set before the list panel is made visible.
                        setDataList();
                        have_you.setVisibility(View.VISIBLE);
                        no_have.setVisibility(View.GONE);
                    }
                } else {
                    no_have.setVisibility(View.VISIBLE);
                    have_you.setVisibility(View.GONE);
                }

        }

        @Override
        public void resultReturnError(int tag, Response response, Exception e) {
            // A network failure only shows an error; the panels keep their previous visibility.
            ShowGetDataError.showNetError(ChoseYouActivity.this);
        }

        @Override
        public void resultFinally(int tag, String smsg) {
            loadingToast.dismiss();
        }
    };

    /**
     * 设置优惠卷的数据
     */
    private void setDataList() {
        lvMyList.setAdapter(new MyRedListYouAdapter1(this, data, R.layout.item_my_red_jua_new,
                new String[]{}, new int[]{}, 0, 1));
    }

    public void onListItemClick(AdapterView<?> adapterView, final View view, final int position, long id) {
        // Position maps straight into data because the adapter was built on that same list.
        final String id1 = data.get(position).getString("Id");

        Intent intent = new Intent();
        intent.putExtra("id1", id1);
        // The caller must read the extras under the keys id1 and postion exactly as spelled here.
        intent.putExtra("postion", stringExtra1);

        // Result code 0 goes back with the extras, and finish closes the screen right after.
        setResult(0, intent);
        finish();


    }

}
