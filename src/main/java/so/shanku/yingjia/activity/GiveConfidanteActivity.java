/*
 * Shows a paged grid of products for the plate id passed in the intent, with a banner header above
 * the first page. onCreate reads the intent extras, sets the title and requests page 1. Pull-up at
 * the bottom requests the next page through getBanInfo. The shared callback parses the reply and
 * hands it to setDataGridView. That method builds the header and adapter when currentPage is 1 and
 * appends rows otherwise, so currentPage, data_gridview and adapter must stay in step.
 */
package so.shanku.yingjia.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import aym.util.json.JsonMap;
import aym.util.json.JsonParseHelper;

import com.example.mylibrary.view.httputils.GetDataUtil;
import com.example.mylibrary.view.httputils.SingletEntity;
import com.handmark.pulltorefresh.library.HeaderGridView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshHeaderGridView;
import com.squareup.picasso.Picasso;

import java.util.List;

import okhttp3.Response;

import so.shanku.yingjia.PublicTopActivity;
import so.shanku.yingjia.R;
import so.shanku.yingjia.adapter.IndexFloor22Adapter;
import so.shanku.yingjia.util.getdata.GetDataConfing;
import so.shanku.yingjia.util.getdata.MyUtils;
import so.shanku.yingjia.util.getdata.ParamsConfing;
import so.shanku.yingjia.util.getdata.ShowGetDataError;

/**
 * 赠与闺蜜
 */
public class GiveConfidanteActivity extends PublicTopActivity {

    private PullToRefreshHeaderGridView a_t_gridview;
    private String plateInfoId;//楼层id
    /**
     * Page 1 builds the header and adapter; any later page is appended. Pull-up raises it before
     * the request once the first page is shown; a network error lowers it again, while an empty
     * page is still counted.
     */
    private int currentPage = 1;
    private String ptitle;

    public static final String PlateInfoId = "PlateInfoId";
    public static final String title = "title";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_give_confidante);
        // Null when the extra is missing; getBanInfo then sends no request and only dismisses the
        // loading toast.
        plateInfoId = getIntent().getStringExtra(PlateInfoId);
        ptitle = getIntent().getStringExtra(title);
        setAllTitle(true, R.string.give_guimi, false, 0, false, 0, null);
        TextView tvTitle = (TextView) findViewById(R.id.top_tv_title);
        // Replaces the text that setAllTitle set from the string resource with the title passed in
        // the intent.
        tvTitle.setText(ptitle);

        a_t_gridview = (PullToRefreshHeaderGridView) findViewById(R.id.a_t_gridview);
        // The first request goes out before the refresh listener is installed and always asks for
        // page 1.
        getBanInfo();
        // Only pulling from the end is enabled, so onPullDownToRefresh is never reached and stays
        // empty.
        a_t_gridview.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        a_t_gridview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<HeaderGridView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<HeaderGridView> refreshView) {

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<HeaderGridView> refreshView) {
                // adapter is still null until a first page has been shown, so a pull-up before
                // then asks for page 1 again instead of page 2.
                if (adapter != null) {
                    currentPage++;
                }
                getBanInfo();
            }
        });
    }

    /**
     * 获取数据
     */
    private void getBanInfo() {
        com.example.mylibrary.view.httputils.JsonMap<String, Object> params = new com.example.mylibrary.view.httputils.JsonMap<>();
        params.put("Params_key", ParamsConfing.typeData);
        params.put("PageIndex", currentPage);
        params.put("PageSize", 10);
        params.put("PlateInfoId", plateInfoId);
        if (plateInfoId == null) {
            loadingToast.dismiss();
        } else {
            GetDataUtil getDataUtil = new GetDataUtil(getCallBack_indexFoolters);
            // The trailing 1 comes back as the callback's first argument, which the callback
            // ignores.
            getDataUtil.doPost(GetDataConfing.Action_getPageIndexFollter, ParamsConfing.typeData, params, 1);
        }

    }

    /**
     * On success it acts only when the code is "0" and the info map is non-empty. resultFinally
     * dismisses the toast and ends the pull-up spinner.
     */
    GetDataUtil.ICallBackResult getCallBack_indexFoolters = new GetDataUtil.ICallBackResult() {
        @Override
        public void resultReturnSuccess(int i, SingletEntity sin) {
            Integer integer = Integer.valueOf(i);
            String code = sin.getCode();
            String msg = sin.getMsg();
            String info = sin.getInfo();
            if ("0".equals(code)) {
                JsonMap<String, Object> jsonMap = JsonParseHelper.getJsonMap(sin.getInfo());
                MyUtils.toLo(sin.getInfo());
                if (jsonMap.size() != 0) {
                    setDataGridView(jsonMap);
                }

            }
        }

        @Override
        public void resultReturnError(int i, Response resObj, Exception e) {
            if (currentPage > 1) {
                // Undoes the pull-up increment so the next pull retries the same page; page 1 is
                // never lowered to 0.
                currentPage--;
            }
            ShowGetDataError.showNetError(GiveConfidanteActivity.this);
        }

        @Override
        public void resultFinally(int i, String smsg) {
            loadingToast.dismiss();
            a_t_gridview.onRefreshComplete();
        }
    };
    private List<JsonMap<String, Object>> data_gridview;
    private IndexFloor22Adapter adapter;
    private ImageView indexImage;

    /**
     * 填写数据  gridView
     *
     * @param jsonMap
     */
    private void setDataGridView(JsonMap<String, Object> jsonMap) {
        List<JsonMap<String, Object>> list_JsonMap = jsonMap.getList_JsonMap("ProductList");
        JsonMap<String, Object> json = jsonMap.getJsonMap("Pictures");
        // getStringNoNull is used here, so the empty-path test below, rather than a null check,
        // picks the fallback image.
        String path = json.getStringNoNull("Path");

        //第一页加载 数据gridView
        if (currentPage == 1) {
            //头部图
            if (json.size() > 0) {
                View head_view = View.inflate(this, R.layout.head_give_confidante, null);
                indexImage = (ImageView) head_view.findViewById(R.id.index_lv_item_aiv);
                if (!TextUtils.isEmpty(path)) {
                    Picasso.with(this).load(path).placeholder(R.drawable.banner_1).error(R.drawable.banner_1).into(indexImage);//加载图片
                } else {
                    indexImage.setImageResource(R.drawable.banner_1);
                }
                indexImage.setScaleType(ImageView.ScaleType.FIT_XY);
                WindowManager wm = this.getWindowManager();
                int width = wm.getDefaultDisplay().getWidth();
                // Keeps the banner at a 475:219 ratio, for example a width of 1080 gives 1080 *
                // 219 / 475 = 497.9, cast down to 497.
                int iHeight = (int) (width * 219d / 475d);
                // The params object is changed in place and not passed back to setLayoutParams, so
                // the new size takes effect when the header is laid out after being added below.
                ViewGroup.LayoutParams headLP = indexImage.getLayoutParams();
                headLP.width = width;
                headLP.height = iHeight;
                a_t_gridview.getRefreshableView().addHeaderView(head_view);
            }

            // The adapter is given this same list, so later pages that addAll into data_gridview
            // show up after notifyDataSetChanged.
            data_gridview = list_JsonMap;
            adapter = new IndexFloor22Adapter(
                    this,
                    data_gridview, R.layout.item_type_daily_gridviewaaaaa,
                    new String[]{"Path", "Title", "ShowPrice"},
                    new int[]{R.id.index_aiv, R.id.index_tv, R.id.index_tv_price}, R.drawable.icon_order
            );

            a_t_gridview.setAdapter(adapter);
        }
        //后续页加载更多
        else {
            // Relies on page 1 having already set data_gridview and adapter; the pull-up guard
            // only raises the page once an adapter exists.
            data_gridview.addAll(list_JsonMap);
            adapter.notifyDataSetChanged();
        }

    }

}
