/*
 * Shows a product's reviews in a four-page ViewPager (all, good, middle, bad). Each page is a
 * TypePingFragment built from a small map that holds its page index and the product id taken from
 * the intent. The four header tabs show counts fetched by one getPingData(0) call, and its success
 * callback writes those counts into the number views. Tab taps and page swipes both go through
 * leakPing, which highlights the matching tab and moves the pager only when it is not already on
 * that page. onCreate must set the pager adapter before the first leakPing call, because leakPing
 * reads the pager's current item.
 */
package so.shanku.yingjia.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import aym.util.json.JsonMap;
import aym.util.json.JsonMapOrListJsonMap2JsonUtil;
import aym.util.json.JsonParseHelper;

import com.example.mylibrary.view.httputils.GetDataUtil;
import com.example.mylibrary.view.httputils.SingletEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.annotation.view.ViewInject;

import okhttp3.Response;

import so.shanku.yingjia.PublicTopActivity;
import so.shanku.yingjia.R;
import so.shanku.yingjia.adapter.ViewPagerAdapter;
import so.shanku.yingjia.fragment.TypePingFragment;
import so.shanku.yingjia.util.getdata.GetDataConfing;
import so.shanku.yingjia.util.getdata.MyUtils;
import so.shanku.yingjia.util.getdata.ShowGetDataError;

public class ProductPingLunActivity extends  PublicTopActivity {
    /**
     * Each view here is bound by id through the afinal ViewInject annotation. The click attribute
     * names the handler method as a string, so renaming goBack or leakPing without updating these
     * strings leaves those views with no handler.
     */
    @ViewInject(id = R.id.view_pager_ping)
    ViewPager pingViewPager;

    @ViewInject(id = R.id.all_ping_number)
    TextView tvAllPingNumber;
    @ViewInject(id = R.id.all_ping_text)
    TextView tvAllPingText;
    @ViewInject(id = R.id.good_ping_number)
    TextView tvGoodPingNumber;
    @ViewInject(id = R.id.good_ping_text)
    TextView tvGoodPingText;
    @ViewInject(id = R.id.zhong_ping_number)
    TextView tvZhongPingNumber;
    @ViewInject(id = R.id.zhong_ping_text)
    TextView tvZhongPingText;
    @ViewInject(id = R.id.bad_ping_number)
    TextView tvbadPingNumber;
    @ViewInject(id = R.id.bad_ping_text)
    TextView tvbadPingText;
    @ViewInject(id = R.id.top_iv_back, click = "goBack")
    ImageView btnBack;
    /**
     * All four tab layouts share leakPing, which tells them apart by view id.
     */
    @ViewInject(id = R.id.ll_all_ping, click = "leakPing")
    LinearLayout llAllPing;
    @ViewInject(id = R.id.ll_good_ping, click = "leakPing")
    LinearLayout llGoodPing;
    @ViewInject(id = R.id.ll_zhong_ping, click = "leakPing")
    LinearLayout llZhongPing;
    @ViewInject(id = R.id.ll_bad_ping, click = "leakPing")
    LinearLayout llBadPing;
    private ViewPagerAdapter pingAdapter;
    /**
     * Holds the fragments in page order: 0 all, 1 good, 2 middle, 3 bad. That order must match the
     * indices used in leakPing and onPageSelected.
     */
    private List<Fragment> listView;

    /**
     * Key of the intent extra that carries the product id. idaaa keeps the value read in onCreate,
     * and both the fragment maps and the count request use it.
     */
    public static final String pid = "id";
    private String idaaa;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_ping_lun);

        idaaa = getIntent().getStringExtra(pid);
        setAllTitle(true, R.string.leak_all_pinglun, false, 0, false, 0, null);

        listView = new ArrayList<Fragment>();
        List<JsonMap<String, Object>> dataList = new ArrayList<JsonMap<String, Object>>();

        // Builds one map per page, with "aa" set to the page index and "bb" set to the product id.
        // For example, page 2 gets aa=2 and bb=idaaa.
        for (int i =0;i<4;i++){
            JsonMap<String, Object> ma = new JsonMap<>();
            ma.put("aa",i);
            ma.put("bb",idaaa);
            dataList.add(i,ma);
        }

        // Position 0 maps to Grade 0 in getPingData. The counts for all four tabs are read from
        // this single response, so the count request is not repeated per page.
        getPingData(0);

        listView.add(new TypePingFragment(ProductPingLunActivity.this, dataList.get(0)));
        listView.add(new TypePingFragment(ProductPingLunActivity.this, dataList.get(1)));
        listView.add(new TypePingFragment(ProductPingLunActivity.this, dataList.get(2)));
        listView.add(new TypePingFragment(ProductPingLunActivity.this, dataList.get(3)));

        pingAdapter = new ViewPagerAdapter(getSupportFragmentManager(), listView);
        pingViewPager.setAdapter(pingAdapter);

        // A swipe calls leakPing with the tab layout of the new page, so the highlighted tab
        // follows the pager. By then getCurrentItem already equals the position, so leakPing does
        // not call setCurrentItem again.
        pingViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                switch (position){
                    case 0:
                        leakPing(llAllPing);
                        break;
                    case 1:
                        leakPing(llGoodPing);
                        break;
                    case 2:
                        leakPing(llZhongPing);
                        break;
                    case 3:
                        leakPing(llBadPing);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Highlights the "all" tab at start. The pager is already on page 0, so the page does not
        // change.
        leakPing(llAllPing);
    }

    /**
     * 获取评论信息
     * @param position
     */
    private void getPingData(int position) {
        // Maps the page position to the request's Grade value: 0→0, 1→3, 2→2, 3→1. Any other
        // position keeps 0; for example, position 3 sends Grade 1.
        int type =0;
        switch (position){
            case 0:
                type = 0;
                break;
            case 1:
                type = 3;
                break;
            case 2:
                type = 2;
                break;
            case 3:
                type = 1;
                break;
            default:
                break;
        }
        // Requests the first page of 10 entries for this product. The "productId" string appears
        // both as Params_key and as the second doPost argument.
        Map<String, Object> params = new HashMap<>();
        params.put("Params_key", "productId");
        params.put("proId", idaaa);
        params.put("currentPage", 1);
        params.put("pageSize", 10);
        params.put("Grade", type);
        MyUtils.toLo("评论"+new JsonMapOrListJsonMap2JsonUtil<Object>().map2Json(params));
        GetDataUtil getDataUtil = new GetDataUtil(callBacks);
        // Tag 1 is handed back to the callbacks, which do not read it.
        getDataUtil.doPost(GetDataConfing.Action_GetAllCommitent, "productId", params, 1);
    }
    /**
     * Initialised as a field, so it is already set when onCreate calls getPingData.
     */
    GetDataUtil.ICallBackResult callBacks = new GetDataUtil.ICallBackResult() {
        @Override
        public void resultReturnSuccess(int tag, SingletEntity singletEntity) {
            Integer resultTag = Integer.valueOf(tag);
            String result = singletEntity.getCode();
            String msg = singletEntity.getMsg();
            String info = singletEntity.getInfo();
            // Only code "0" updates the counts; any other code leaves the number views as they
            // were. The four counts are read from the first element of the list parsed from info.
            if ("0".equals(result)) {
                List<JsonMap<String, Object>> list = JsonParseHelper.getList_JsonMap(singletEntity.getInfo());
                JsonMap<String, Object> map = list.get(0);
                String goodNum = map.getString("GoodNum");
                tvGoodPingNumber.setText(goodNum);
                String totalNum = map.getString("TotalNum");
                tvAllPingNumber.setText(totalNum);
                String lowNum = map.getString("LowNum");
                tvbadPingNumber.setText(lowNum);
                String middleNum = map.getString("MiddleNum");
                tvZhongPingNumber.setText(middleNum);


            }
        }

        @Override
        public void resultReturnError(int tag, Response response, Exception e) {
            ShowGetDataError.showNetError(ProductPingLunActivity.this);
        }

        @Override
        public void resultFinally(int tag, String smsg) {
            // Dismisses the loading toast inherited from PublicTopActivity at the end of the
            // request.
            loadingToast.dismiss();
        }
    };

    /**
     * Colours the chosen tab's number and label with app_main_color and the other six views with
     * ping_color_gery. It then moves the pager to that tab's page if it is not already there. A
     * view with any other id changes nothing.
     */
    public void leakPing(View view) {
        int id = view.getId();
        int index = pingViewPager.getCurrentItem();
        switch (id) {
            case R.id.ll_all_ping:
                tvAllPingNumber.setTextColor(getResources().getColor(R.color.app_main_color));
                tvAllPingText.setTextColor(getResources().getColor(R.color.app_main_color));
                tvGoodPingNumber.setTextColor(getResources().getColor(R.color.ping_color_gery));
                tvGoodPingText.setTextColor(getResources().getColor(R.color.ping_color_gery));
                tvZhongPingNumber.setTextColor(getResources().getColor(R.color.ping_color_gery));
                tvZhongPingText.setTextColor(getResources().getColor(R.color.ping_color_gery));
                tvbadPingNumber.setTextColor(getResources().getColor(R.color.ping_color_gery));
                tvbadPingText.setTextColor(getResources().getColor(R.color.ping_color_gery));
                // The index check keeps a swipe-triggered call from setting the page the pager is
                // already on.
                if (index != 0) {
                    pingViewPager.setCurrentItem(0);
                }
                break;
            case R.id.ll_good_ping:
                tvGoodPingNumber.setTextColor(getResources().getColor(R.color.app_main_color));
                tvGoodPingText.setTextColor(getResources().getColor(R.color.app_main_color));
                tvAllPingNumber.setTextColor(getResources().getColor(R.color.ping_color_gery));
                tvAllPingText.setTextColor(getResources().getColor(R.color.ping_color_gery));
                tvZhongPingNumber.setTextColor(getResources().getColor(R.color.ping_color_gery));
                tvZhongPingText.setTextColor(getResources().getColor(R.color.ping_color_gery));
                tvbadPingNumber.setTextColor(getResources().getColor(R.color.ping_color_gery));
                tvbadPingText.setTextColor(getResources().getColor(R.color.ping_color_gery));
                if (index != 1) {
                    pingViewPager.setCurrentItem(1);
                }
                break;
            case R.id.ll_zhong_ping:
                tvZhongPingNumber.setTextColor(getResources().getColor(R.color.app_main_color));
                tvZhongPingText.setTextColor(getResources().getColor(R.color.app_main_color));
                tvGoodPingNumber.setTextColor(getResources().getColor(R.color.ping_color_gery));
                tvGoodPingText.setTextColor(getResources().getColor(R.color.ping_color_gery));
                tvAllPingNumber.setTextColor(getResources().getColor(R.color.ping_color_gery));
                tvAllPingText.setTextColor(getResources().getColor(R.color.ping_color_gery));
                tvbadPingNumber.setTextColor(getResources().getColor(R.color.ping_color_gery));
                tvbadPingText.setTextColor(getResources().getColor(R.color.ping_color_gery));
                if (index != 2) {
                    pingViewPager.setCurrentItem(2);
                }
                break;
            case R.id.ll_bad_ping:
                tvbadPingNumber.setTextColor(getResources().getColor(R.color.app_main_color));
                tvbadPingText.setTextColor(getResources().getColor(R.color.app_main_color));
                tvZhongPingNumber.setTextColor(getResources().getColor(R.color.ping_color_gery));
                tvZhongPingText.setTextColor(getResources().getColor(R.color.ping_color_gery));
                tvGoodPingNumber.setTextColor(getResources().getColor(R.color.ping_color_gery));
                tvGoodPingText.setTextColor(getResources().getColor(R.color.ping_color_gery));
                tvAllPingNumber.setTextColor(getResources().getColor(R.color.ping_color_gery));
                tvAllPingText.setTextColor(getResources().getColor(R.color.ping_color_gery));
                if (index != 3) {
                    pingViewPager.setCurrentItem(3);
                }
                break;
            default:
                break;
        }
    }


    /**
     * Closes this screen; it is bound as the back icon's click handler.
     */
    public void goBack(View view) {
        finish();
    }
}
