/*
 * Shows one category of items, chosen by type, as a paged list inside a pull-to-refresh scroll
 * view. getDataDive posts the type, the user id and currentPage; the shared callBacks parse the
 * reply, and setAdapter2Godness either rebuilds the adapter on page 1 or appends later pages.
 * Pulling down resets currentPage to 1, pulling up advances it, and an error or an empty page
 * moves it back. onResume swaps the list for the retry panel when the network is down, and the
 * retry text repeats the last request.
 */
package so.shanku.yingjia.mvp.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import aym.util.json.JsonMap;
import aym.util.json.JsonParseHelper;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.example.mylibrary.view.httputils.GetDataUtil;
import com.example.mylibrary.view.httputils.GetDataUtil.ICallBackResult;
import com.example.mylibrary.view.httputils.SingletEntity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

import so.shanku.yingjia.R;
import so.shanku.yingjia.adapter.DiscoveryGodnessAdapter;
import so.shanku.yingjia.fragment.BaseFragment;
import so.shanku.yingjia.util.getdata.GetDataConfing;
import so.shanku.yingjia.util.getdata.MyUtils;
import so.shanku.yingjia.util.getdata.ShowGetDataError;
import so.shanku.yingjia.view.ListViewNoScroll;

/**
 * 仙女-分类展示
 */
@SuppressLint("ValidFragment")
public class SexInterestFragment extends BaseFragment {

    @InjectView(R.id.scroll_commdit)
    ListViewNoScroll scrollCommdit;
    @InjectView(R.id.ll_footer_line)
    LinearLayout llFooterLine;
    @InjectView(R.id.ll_have_data)
    PullToRefreshScrollView llHaveData;
    @InjectView(R.id.shuaxin)
    TextView shuaxin;
    @InjectView(R.id.ll_no_order)
    LinearLayout llNoOrder;
    /**
     * Sent as pageIndex; page 1 tells setAdapter2Godness to replace the rows, higher pages tell it
     * to append.
     */
    private int currentPage = 1;//当前页码
    /**
     * Tag of the only request made here; the success switch handles only this value.
     */
    private static final int TAG_GRID_DATA = 1;
    private static final int TAG_IS_SHOW_DIALGE = 2;
    /**
     * A non-null value means the two-argument constructor ran and type is set; onCreateView uses
     * it to decide whether to restore type from the arguments.
     */
    private Context mContext;
    private int type;

    /**
     * The platform uses this constructor when it re-creates the fragment. mContext is then null
     * until onCreateView takes it from the host and type back from the arguments.
     */
    public SexInterestFragment() {
        super();
    }

    /**
     * type is also kept in the arguments, so it comes back on re-creation; this constructor still
     * needs the ValidFragment lint suppression.
     */
    public SexInterestFragment(Context mContext, int type) {
        this.mContext = mContext;
        this.type = type;
        Bundle args = new Bundle();
        args.putInt("type", type);
        setArguments(args);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater,
                             final ViewGroup container, Bundle savedInstanceState) {
        // On re-creation by the platform both fields are empty, so the host activity and the saved
        // type are taken; otherwise the arguments are not read.
        if (mContext == null) {
            mContext = getActivity();
            type = getArguments().getInt("type");
        }
        View rootview = inflater.inflate(R.layout.fragment_sex, null);
        ButterKnife.inject(SexInterestFragment.this, rootview);
        // The first load starts here, before onViewCreated installs the refresh listener; the
        // retry text reuses the current page number rather than resetting it.
        getDataDive();
        shuaxin.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                getDataDive();
            }
        });

        return rootview;
    }

    @Override
    public void onResume() {
        super.onResume();
        isNetworkAvailable();
    }

    /**
     * Only switches panels by the application's network check: offline shows llNoOrder and hides
     * the list. It sends no request.
     */
    private void isNetworkAvailable() {
        boolean isAvaialabe = activity.getMyApplication().isNetworkAvailable(activity);
        if (isAvaialabe) {
            llNoOrder.setVisibility(View.GONE);
            llHaveData.setVisibility(View.VISIBLE);
        } else {
            llNoOrder.setVisibility(View.VISIBLE);
            llHaveData.setVisibility(View.GONE);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        llHaveData.setMode(Mode.BOTH);
        llHaveData.setOnRefreshListener(new OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                currentPage = 1;
                getDataDive();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // The page counter moves before the request and is rolled back on error or an
                // empty page.
                currentPage++;
                getDataDive();
            }
        });
    }
    /**
     * One callback object serves every request, so all replies go through the same page-counter
     * and view handling.
     */
    ICallBackResult callBacks = new ICallBackResult() {
        @Override
        public void resultReturnSuccess(int tag, SingletEntity entity) {
            tag = Integer.valueOf(tag);
            /*返回的数据为采用自定义的数据格式：*/
            String code = entity.getCode();
            entity.getMsg();
            entity.getInfo();
            // llNoOrder is null once onDestroyView has reset the injected views, so a reply that
            // arrives after that touches no view here.
            if (llNoOrder == null) {
                return;
            }
            // Any reply, even one with a non-zero code, counts as online and brings the list back
            // over the retry panel.
            llNoOrder.setVisibility(View.GONE);
            llHaveData.setVisibility(View.VISIBLE);
            // For a non-zero code the footer line shows only past page 1 with rows already loaded,
            // e.g. page 3 with 20 rows shows it and page 1 hides it; parsing below still runs.
            if (!"0".equals(code)) {
                if (currentPage == 1 || disData == null || disData.size() <= 0) {
                    llFooterLine.setVisibility(View.GONE);
                } else {
                    llFooterLine.setVisibility(View.VISIBLE);
                }
            }
            /*具体返回的数据格式则由各节点人员依据json中具体数据进行取值*/
            switch (tag) {
                case TAG_GRID_DATA:
                    List<JsonMap<String, Object>> data = JsonParseHelper.getList_JsonMap(entity.getInfo());
                    MyUtils.toLo("============================UserInfoId========================================" + entity.getInfo().toString());
                    // An empty page leaves the rows as they are; past page 1 it moves the page counter
                    // back. Even on a page-1 refresh the old rows stay.
                    if (data.size() > 0) {
                        setAdapter2Godness(data);
                    } else if (currentPage > 1) {
                        currentPage--;
                    }
                    break;
                default:
                    break;
            }
        }

        @Override
        public void resultReturnError(int tag, Response response, Exception e) {
            ShowGetDataError.showNetError(activity);
            // Undoes the pull-up increment, e.g. a failed request for page 3 leaves currentPage at
            // 2, so the next pull-up asks for 3 again.
            if (currentPage > 1) {
                currentPage--;
            }
            if (llHaveData != null) {
                llHaveData.onRefreshComplete();
            }
        }

        // Closes the loading toast opened in getDataDive and ends the pull gesture; the null check
        // covers replies that arrive after the view is gone.
        @Override
        public void resultFinally(int tag, String smsg) {
            loadingToast.dismiss();
            if (llHaveData != null) {
                llHaveData.onRefreshComplete();
            }
        }
    };

    /**
     * Shows the loading toast, then posts Type, pageIndex, a page size of 10 and UserInfoId,
     * sending "0" when the application has no user id; the reply goes to callBacks under
     * TAG_GRID_DATA.
     */
    private void getDataDive() {
        loadingToast.show();
        String UserInfoId = "";
        if (TextUtils.isEmpty(activity.getMyApplication().getUserId_2())) {
            UserInfoId = "0";
        } else {
            UserInfoId = activity.getMyApplication().getUserId_2();
        }
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("Type", type);
        params.put("pageIndex", currentPage);
        params.put("pageSize", 10);
        params.put("UserInfoId", UserInfoId);


        GetDataUtil getDataUtil = new GetDataUtil(callBacks);
        getDataUtil.doPost(GetDataConfing.Action_GetCEODemo, "data", params, TAG_GRID_DATA);
    }

    /**
     * Rows the adapter shows: the first page's parsed list, which setAdapter2Godness later grows
     * in place.
     */
    private List<JsonMap<String, Object>> disData;
    private DiscoveryGodnessAdapter adapterGodness;

    private void setAdapter2Godness(List<JsonMap<String, Object>> data) {
        // 首页或尚无数据时重新创建适配器
        if (currentPage == 1 || disData == null) {
            // The adapter maps the keys to view ids by position: Path to item_godness_aiv, Title
            // to tv_title, ReadCount to tv_see, CommentCount to ping_tv and FlowerCount to
            // tv_zhan.
            disData = data;
            adapterGodness = new DiscoveryGodnessAdapter(activity, disData, R.layout.item_discovery_godness,
                    new String[]{"Path", "Title", "ReadCount", "CommentCount", "FlowerCount"},
                    new int[]{R.id.item_godness_aiv, R.id.tv_title, R.id.tv_see, R.id.ping_tv, R.id.tv_zhan}, R.drawable.banner_1);
            scrollCommdit.setAdapter(adapterGodness);
            adapterGodness.setview(scrollCommdit);
            adapterGodness.setType(type);
        } else {
            // Later pages add onto the same list, e.g. ten rows from page 1 plus ten from page 2
            // gives 20, and the adapter is then given the grown list.
            disData.addAll(data);
            adapterGodness.setItemData(disData);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(SexInterestFragment.this);
    }
}
