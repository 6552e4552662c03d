/*
 * Searches the user's friends, customers or fans by name and lists the matches. onCreate takes the
 * search text and the list type from the intent and sends the first request; the keyboard's search
 * action and the pull-up gesture send it again through getData, which posts to one of three server
 * actions chosen by typeKey. Replies arrive in callBacks, which either hands the rows to setData
 * or switches to the no-results layout, while resultFinally hides the loading toast and ends the
 * pull gesture. toAddAntion posts a follow request whose success, through callBackAddActions,
 * reruns the current search.
 */
package so.shanku.yingjia.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import aym.util.json.JsonMap;
import aym.util.json.JsonMapOrListJsonMap2JsonUtil;
import aym.util.json.JsonParseHelper;

import com.example.mylibrary.view.httputils.GetDataUtil;
import com.example.mylibrary.view.httputils.SingletEntity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.annotation.view.ViewInject;

import okhttp3.Response;

import so.shanku.yingjia.PublicTopActivity;
import so.shanku.yingjia.R;
import so.shanku.yingjia.adapter.IndexFriendsAdapter1;
import so.shanku.yingjia.adapter.SearchResult;
import so.shanku.yingjia.util.getdata.GetDataConfing;
import so.shanku.yingjia.util.getdata.MyUtils;
import so.shanku.yingjia.util.getdata.ParamsConfing;
import so.shanku.yingjia.util.getdata.ShowGetDataError;
import so.shanku.yingjia.view.ListViewNoScroll;

/**
 *  搜索  粉丝   时搜索
 */

public class FunSearchListActivity extends PublicTopActivity{

    @ViewInject(id=R.id.search_product)
    private EditText etSearchProduct;
    @ViewInject(id=R.id.search_result)
    private ListViewNoScroll mGridView;
    @ViewInject(id=R.id.ll_no_search)
    RelativeLayout rlNoSrearch;
     /**
      * Not injected: it is assigned with findViewById in onCreate after the first getData call, so
      * it must be set before any reply reaches resultFinally.
      */
     PullToRefreshScrollView scrollview;
    @ViewInject(id=R.id.ll_have_search)
    LinearLayout llhaveSearch;
    @ViewInject(click = "goBack",id=R.id.btn_back)
    ImageView btn_back;


    private String searchkey;

    private SearchResult adapter;

    private List<JsonMap<String,Object>> searshData;

    /**
     * Comes from the intent extra "msg1", defaulting to 0; only 51, 52 and 53 match a case in
     * getData, so any other value sends no request.
     */
    private int typeKey;
    public static final int KEY_FRIENDS=51;
    public static final int KEY_KEHU=52;
    public static final int KEY_FUN=53;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fun_search_list);
        String reasch=getIntent().getStringExtra("reasch");
        // Resets the page counter so the first reply counts as page 1 and an empty result shows
        // the no-results layout.
        CurrutPage=1;
        this.searchkey=reasch;
        etSearchProduct.setText(searchkey);
        typeKey=getIntent().getIntExtra("msg1",0);
        getData();

        etSearchProduct.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //隐藏软键盘
                    ((InputMethodManager) etSearchProduct.getContext().
                            getSystemService(Context.INPUT_METHOD_SERVICE))
                            .hideSoftInputFromWindow(FunSearchListActivity.this.getCurrentFocus()
                                    .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    // Takes the edited text as the new key and resets the counter to 1, so a fresh
                    // search can show the empty layout again.
                    searchkey = etSearchProduct.getText().toString().trim();
                    CurrutPage=1;
                    getData();
                    // Returning true consumes the search action; any other IME action returns
                    // false and keeps the default handling.
                    handled = true;
                }

                return handled;
            }
        });


        scrollview = (PullToRefreshScrollView) findViewById(R.id.pull_refresh_scrollview);
        scrollview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Bumps the counter before refetching; the counter is read only in the success
                // callback, where it decides whether an empty reply hides the list.
                CurrutPage+=1;
                getData();
            }
        });
        // Only the pull from the bottom is enabled, so the refresh listener is always the
        // page-advancing path.
        scrollview.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
    }

    private int CurrutPage;
   private void getData(){
       loadingToast.show();
       Map<String, Object> params = new HashMap<>();
       // The request sends only the user id and the search key as "userName"; the same map serves
       // all three list types.
       params.put("Params_key", ParamsConfing.typeData);
       params.put("userId", getMyApplication().getUserId_2());
       params.put("userName", searchkey);
       MyUtils.toLo("获得索引列表"+new JsonMapOrListJsonMap2JsonUtil().map2Json(params));
       GetDataUtil getDataUtil = new GetDataUtil(callBacks);
       switch (typeKey){
           case KEY_FRIENDS://朋友
               getDataUtil.doPost(GetDataConfing.Action_IndexMyFriends, ParamsConfing.typeData, params, 1);
               break;
           case KEY_KEHU://客户
               getDataUtil.doPost(GetDataConfing.Action_IndexMyKeHu, ParamsConfing.typeData, params, 1);
               break;
           case KEY_FUN://粉丝
               getDataUtil.doPost(GetDataConfing.Action_IndexMyFun, ParamsConfing.typeData, params, 1);
               break;
       }
   }
    private  List<JsonMap<String, Object>> dataList;
    GetDataUtil.ICallBackResult callBacks = new GetDataUtil.ICallBackResult() {
        @Override
        public void resultReturnSuccess(int what, SingletEntity entity) {
            String code = entity.getCode();
            String resultMess = entity.getMsg();
            String info = entity.getInfo();
            // Only code "0" is handled. An empty list shows the server info as a message and,
            // on the first page, the no-results view. A non-empty list replaces it.
            if ("0".equals(code)) {
                // The info string is parsed as a JSON list of row maps; its size decides between
                // the message and setData.
                List<JsonMap<String, Object>> data= JsonParseHelper.getList_JsonMap(entity.getInfo());
                if(data.size()==0){
                    MyUtils.showMessageByData(FunSearchListActivity.this,entity.getInfo());
                    // On later pages an empty reply only shows the message and leaves the previous
                    // rows visible.
                    if(CurrutPage==1){
                        llhaveSearch.setVisibility(View.GONE);
                        rlNoSrearch.setVisibility(View.VISIBLE);
                    }
                }else {
                    setData(data);

                }

            }
        }

        @Override
        public void resultReturnError(int what, Response response, Exception e) {
            ShowGetDataError.showNetError(FunSearchListActivity.this);
        }

        @Override
        public void resultFinally(int what, String smsg) {
            loadingToast.dismiss();
            scrollview.onRefreshComplete();
        }
    };

    /**
     * Builds a new adapter over just this reply's rows each time, so a page-2 reply replaces the
     * page-1 rows rather than adding to them.
     */
    private  void setData(List<JsonMap<String, Object>> data){
        dataList = data;

        IndexFriendsAdapter1 adapter = new IndexFriendsAdapter1(FunSearchListActivity.this,dataList);
        mGridView.setAdapter(adapter);
        llhaveSearch.setVisibility(View.VISIBLE);
        rlNoSrearch.setVisibility(View.GONE);
    }


    /**
     * Shows the no-results layout when searshData is null or empty and the result list otherwise.
     */
    public void setSearchResultData(List<JsonMap<String,Object>> map) {
        if(searshData==null||searshData.size()==0){//没有搜索到
            llhaveSearch.setVisibility(View.GONE);
            rlNoSrearch.setVisibility(View.VISIBLE);
        }else {
            llhaveSearch.setVisibility(View.VISIBLE);
            rlNoSrearch.setVisibility(View.GONE);
        }
    }

    /**
     * Converts density-independent pixels to pixels, rounding by adding 0.5 before truncation:
     * 10dp at density 1.5 gives 15.5, which truncates to 15; at density 2.75 it gives 28.
     */
    public int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;

        return (int) (dpValue * scale + 0.5f);
    }
    public void goBack(View view){
        finish();
    }

    /**
     * Callback for the follow request: success refetches the list with the current key, and its
     * finally step only hides the loading toast.
     */
    GetDataUtil.ICallBackResult callBackAddActions = new GetDataUtil.ICallBackResult() {
        @Override
        public void resultReturnSuccess(int what, SingletEntity entity) {
            String code = entity.getCode();
            String resultMess = entity.getMsg();
            String info = entity.getInfo();

            if ("0".equals(code)) {
                getData();
            }
        }

        @Override
        public void resultReturnError(int what, Response response, Exception e) {
            ShowGetDataError.showNetError(FunSearchListActivity.this);
        }

        @Override
        public void resultFinally(int what, String smsg) {
            loadingToast.dismiss();

        }
    };


    /**
     * Posts a follow request for userInfoId on behalf of the logged-in user; the list is reloaded
     * only when the reply code is "0".
     */
    public void toAddAntion(String userInfoId){
        loadingToast.show();
        Map<String, Object> params = new HashMap<>();
        params.put("Params_key", ParamsConfing.typeData);
        params.put("userId", getMyApplication().getUserId_2());  //用户id
        params.put("userInfoId", userInfoId);
        MyUtils.toLo("关注  "+new JsonMapOrListJsonMap2JsonUtil().map2Json(params));
        GetDataUtil getDataUtil = new GetDataUtil(callBackAddActions);
        getDataUtil.doPost(GetDataConfing.Action_goAnntion, ParamsConfing.typeData, params, 1);
    }



}
