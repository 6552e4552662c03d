/*
 * Shows CEO stories in a paging ViewPager. When the view is created, it posts one request for page
 * 1 of up to 999 items, sending the signed-in user's id or "0". The shared callBacks object
 * receives the reply. Only a code of "0" with a non-empty list fills the pager, and resultFinally
 * dismisses the loading toast shown before the request. ButterKnife binds the views in
 * onCreateView and resets them in onDestroyView.
 */
package so.shanku.yingjia.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import aym.util.json.JsonMap;
import aym.util.json.JsonParseHelper;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.example.mylibrary.view.httputils.GetDataUtil;
import com.example.mylibrary.view.httputils.SingletEntity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

import so.shanku.yingjia.R;
import so.shanku.yingjia.adapter.DiscoveryCEOAdapter;
import so.shanku.yingjia.util.getdata.GetDataConfing;
import so.shanku.yingjia.util.getdata.ShowGetDataError;
import so.shanku.yingjia.view.vp.SimplePageTransform;

public class TAStoryFragment extends BaseFragment {
    @InjectView(R.id.ceo_vp_pager)
    ViewPager mCeoVpPager;
    @InjectView(R.id.discovery_ll2)
    LinearLayout discoveryLl2;

    /**
     * This request tag is passed to doPost and matched in resultReturnSuccess to route the reply.
     */
    private static final int TAG_GRID_DATA = 12;
    private static final int CEO_STORY=1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = View.inflate(activity, R.layout.fragment_ta_story, null);
        // Injection must come before the request, because setData2CEO writes to mCeoVpPager.
        ButterKnife.inject(this, view);
        getTaStoryData();

        return view;
    }

    private void getTaStoryData() {
        loadingToast.show();
        Map<String, Object> params = new HashMap<>();
        String myId = "";
        // A null or empty user id is sent as "0".
        if (TextUtils.isEmpty(activity.getMyApplication().getUserId_2())) {
            myId = "0";
            Log.e("2222222222", myId);
        } else {
            myId = activity.getMyApplication().getUserId_2();
            Log.e("3333333333333", myId);

        }
        params.put("Type",CEO_STORY);
        params.put("pageIndex", 1);
        params.put("pageSize", 999);
        params.put("UserInfoId", myId);
        GetDataUtil getDataUtil = new GetDataUtil(callBacks);
        // The reply comes back through callBacks carrying TAG_GRID_DATA.
        getDataUtil.doPost(GetDataConfing.Action_GetCEODemo, "data", params, TAG_GRID_DATA);
    }


    GetDataUtil.ICallBackResult callBacks = new GetDataUtil.ICallBackResult() {
        @Override
        public void resultReturnSuccess(int tag, SingletEntity singletEntity) {
            Integer myTag = tag;
            final int access_tag = Integer.valueOf(myTag);

            String code = "";
            String msg = "";
            String info = "";

            code = singletEntity.getCode();
            msg = singletEntity.getMsg();
            info = singletEntity.getInfo();
             // Any code other than "0" leaves the pager untouched.
             if ("0".equals(code)) {
                switch (access_tag) {
                    case TAG_GRID_DATA:
                        List<JsonMap<String, Object>> data = JsonParseHelper.getList_JsonMap(singletEntity.getInfo());
                        // This size check also keeps setData2CEO from dividing by zero. Any
                        // exception thrown while filling the pager is swallowed.
                        if(data.size()>0){
                            try {
                                setData2CEO(data);
                            } catch (Exception e) {
                            }
                        }
                        break;
                    default:

                        break;
                }
            }
        }

        @Override
        public void resultReturnError(int tag, Response mResponse, Exception e) {
            ShowGetDataError.showNetError(activity);
        }

        @Override
        public void resultFinally(int tag, String smsg) {
            // The loading toast shown in getTaStoryData is dismissed here.
            loadingToast.dismiss();
        }
    };

    private void setData2CEO(List<JsonMap<String, Object>> data) {
        // Integer division sets the start page near 100. For 3 items, offset is 33 and the start
        // item is 99. For 7 items, offset is 14, giving 98. For more than 100 items, offset is 0,
        // so the pager starts at item 0.
        int offset = 100/data.size();
        // Keeps two pages on each side of the current one alive, so the transformer can animate
        // its neighbours.
        mCeoVpPager.setOffscreenPageLimit(2);
        // 设置动画效果
        mCeoVpPager.setPageTransformer(true, new SimplePageTransform());

        mCeoVpPager.setPageMargin(getResources().getDimensionPixelSize(R.dimen.margin_1));
        DiscoveryCEOAdapter mAdapter = new DiscoveryCEOAdapter(activity, data);
        mCeoVpPager.setAdapter(mAdapter);
        mCeoVpPager.setCurrentItem(data.size() * offset);


    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound fields through the generated injector, so the fragment stops holding the
        // destroyed views.
        ButterKnife.reset(this);
    }
}
