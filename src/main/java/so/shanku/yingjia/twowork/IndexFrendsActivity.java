/*
 * Shows one of three indexed people lists, chosen by the int "msg1" extra, which must be
 * KEY_FRIENDS, KEY_KEHU or KEY_FUN; the key selects both the title and the server action. onCreate
 * stores the key in typeKey and posts one request. callBacks then either fills the list and the
 * letter side bar from the returned rows, or shows the blank page when there is no data, a
 * non-zero code or a network error. The search bar opens FunPeopleSearchActivity with a mode
 * derived from the same key, and toAddAntion posts a follow request whose success reloads the
 * list.
 */
package so.shanku.yingjia.twowork;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import aym.util.json.JsonMap;
import aym.util.json.JsonMapOrListJsonMap2JsonUtil;
import aym.util.json.JsonParseHelper;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.example.mylibrary.view.httputils.GetDataUtil;
import com.example.mylibrary.view.httputils.SingletEntity;
import com.umeng.socialize.utils.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

import so.shanku.yingjia.PublicTopActivity;
import so.shanku.yingjia.R;
import so.shanku.yingjia.activity.FunPeopleSearchActivity;
import so.shanku.yingjia.adapter.IndexFriendsAdapter;
import so.shanku.yingjia.sortlistview.SideBar;
import so.shanku.yingjia.util.getdata.GetDataConfing;
import so.shanku.yingjia.util.getdata.MyUtils;
import so.shanku.yingjia.util.getdata.ParamsConfing;
import so.shanku.yingjia.util.getdata.ShowGetDataError;

/**
 * 文件描述：客户,粉丝,好友
 */


public class IndexFrendsActivity extends PublicTopActivity {

    //我的好友
    public static final int KEY_FRIENDS = 51;
    //我的客户
    public static final int KEY_KEHU = 52;
    //我的粉丝
    public static final int KEY_FUN = 53;
    @InjectView(R.id.go_search)
    LinearLayout goSearch;
    @InjectView(R.id.country_lvcountry)
    ListView countryLvcountry;
    @InjectView(R.id.dialog)
    TextView dialog;
    @InjectView(R.id.sidrbar)
    SideBar sidrbar;
    @InjectView(R.id.search_product)
    EditText search_product;
    @InjectView(R.id.rl_fans_blank)
    RelativeLayout fansBlankPages;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_friends);
        ButterKnife.inject(this);

        // The default 0 matches none of the keys, so no title is set and getDataIndexFriends posts
        // nothing.
        typeKey = getIntent().getIntExtra("msg1", 0);
        switch (typeKey) {
            case KEY_FRIENDS:
                setAllTitle(true, R.string.my_fun, false, 0, false, 0, null);
                break;
            case KEY_KEHU:
                setAllTitle(true, R.string.my_kehu, false, 0, false, 0, null);
                break;
            case KEY_FUN:
                setAllTitle(true, R.string.my_friends, false, 0, false, 0, null);
                break;
        }

        getDataIndexFriends();
    }

    /**
     * 获得索引列表
     */
    private void getDataIndexFriends() {
        // Shown here and dismissed in callBacks.resultFinally.
        loadingToast.show();
        Map<String, Object> map = new HashMap<>();
        map.put("Params_key", ParamsConfing.typeData);
        map.put("userId", getMyApplication().getUserId_2());
        // userName is always sent as an empty string from this screen.
        map.put("userName", "");
        MyUtils.toLo("获得索引列表" + new JsonMapOrListJsonMap2JsonUtil<>().map2Json(map));
        GetDataUtil getDataUtil = new GetDataUtil(callBacks);
        // typeKey picks the endpoint; all three cases share the same map, tag 1 and callBacks.
        switch (typeKey) {
            case KEY_FRIENDS:
                getDataUtil.doPost(GetDataConfing.Action_IndexMyFriends, ParamsConfing.typeData, map, 1);
                break;
            case KEY_KEHU:
                getDataUtil.doPost(GetDataConfing.Action_IndexMyKeHu, ParamsConfing.typeData, map, 1);
                break;
            case KEY_FUN:
                getDataUtil.doPost(GetDataConfing.Action_IndexMyFun, ParamsConfing.typeData, map, 1);
                break;
        }
    }

    /**
     * Rows of the last non-empty list, set by setData.
     */
    public List<JsonMap<String, Object>> dataList;
    /**
     * Holds one Character value per row, in row order, for the side bar.
     */
    ArrayList<String> array = new ArrayList<>();
    private IndexFriendsAdapter adapter;

    //获得索引列表
    GetDataUtil.ICallBackResult callBacks = new GetDataUtil.ICallBackResult() {
        @Override
        public void resultReturnSuccess(int tag, SingletEntity entity) {
            String code = entity.getCode();
            String msg = entity.getMsg();
            String info = entity.getInfo();
            // The list is shown only for code "0" with at least one row; every other outcome shows
            // the blank page and hides both the list and the side bar.
            if ("0".equals(code)) {
                List<JsonMap<String, Object>> datas = JsonParseHelper.getList_JsonMap(entity.getInfo());
                Log.i("miyou", datas + "");
                if (datas.size() == 0) {
                    fansBlankPages.setVisibility(View.VISIBLE);
                    sidrbar.setVisibility(View.GONE);
                    countryLvcountry.setVisibility(View.GONE);
                } else {
                    setData(datas);
                    // Cleared first so that a reload, such as the one after toAddAntion, does not
                    // add to the old letters. Duplicates are kept: rows with Character A, A, B
                    // give [A, A, B].
                    array.clear();
                    for (int i = 0; i < datas.size(); i++) {
                        array.add(datas.get(i).getStringNoNull("Character"));
                    }
                    sidrbar.setSoure(array);
                    fansBlankPages.setVisibility(View.GONE);
                    countryLvcountry.setVisibility(View.VISIBLE);
                }
            } else {
                fansBlankPages.setVisibility(View.VISIBLE);
                sidrbar.setVisibility(View.GONE);
                countryLvcountry.setVisibility(View.GONE);
            }
        }

        @Override
        public void resultReturnError(int tag, Response response, Exception e) {
            ShowGetDataError.showNetError(IndexFrendsActivity.this);
            // A network failure shows the same blank state as an empty result.
            fansBlankPages.setVisibility(View.VISIBLE);
            sidrbar.setVisibility(View.GONE);
            countryLvcountry.setVisibility(View.GONE);
        }


        @Override
        public void resultFinally(int tag, String smsg) {
            loadingToast.dismiss();
        }
    };

    /**
     * Builds a new adapter over datas on each call. The callback only calls this with a non-empty
     * list, so there the else branch is taken. The side bar's visibility is left unchanged here.
     */
    private void setData(List<JsonMap<String, Object>> datas) {
        this.dataList = datas;
        adapter = new IndexFriendsAdapter(this, dataList);
        countryLvcountry.setAdapter(adapter);
        if (dataList == null || dataList.size() == 0) {
            fansBlankPages.setVisibility(View.VISIBLE);
            sidrbar.setVisibility(View.GONE);
            countryLvcountry.setVisibility(View.GONE);
        } else {
            fansBlankPages.setVisibility(View.GONE);
            countryLvcountry.setVisibility(View.VISIBLE);

        }

    }


    private int typeKey;

    /**
     * Maps the list kind to the search screen's mode: friends give 3, customers 4 and fans 0; an
     * unknown key sends no extra.
     */
    @OnClick(R.id.go_search)
    public void onClick() {
        Intent intent = new Intent(this, FunPeopleSearchActivity.class);
        switch (typeKey) {
            case KEY_FRIENDS:
                intent.putExtra("msg1", 3);
                break;
            case KEY_KEHU:
                intent.putExtra("msg1", 4);
                break;
            case KEY_FUN:
                intent.putExtra("msg1", 0);
                break;
        }
        startActivity(intent);
    }



    /**
     * 添加关注
     */

    @SuppressWarnings("unchecked")
    public void toAddAntion(String userInfoId) {
        // Posts a follow of userInfoId on behalf of the current user; callBackAddActions reloads
        // the index list when the server returns code "0".
        loadingToast.show();
        Map<String, Object> map = new HashMap<>();
        map.put("Params_key", ParamsConfing.typeData);
        map.put("userId", getMyApplication().getUserId_2());
        map.put("userInfoId", userInfoId);
        MyUtils.toLo("关注  " + new JsonMapOrListJsonMap2JsonUtil<>().map2Json(map));
        GetDataUtil getDataUtil = new GetDataUtil(callBackAddActions);
        getDataUtil.doPost(GetDataConfing.Action_goAnntion, ParamsConfing.typeData, map, 1);
    }

    GetDataUtil.ICallBackResult callBackAddActions = new GetDataUtil.ICallBackResult() {
        @Override
        public void resultReturnSuccess(int tag, SingletEntity entity) {
            String code = entity.getCode();
            String msg = entity.getMsg();
            String info = entity.getInfo();
            // Any other code gives no message and no reload.
            if ("0".equals(code)) {
                getDataIndexFriends();
            }
        }

        @Override
        public void resultReturnError(int tag, Response response, Exception e) {
            ShowGetDataError.showNetError(IndexFrendsActivity.this);

        }


        @Override
        public void resultFinally(int tag, String smsg) {
            loadingToast.dismiss();

        }
    };
}
