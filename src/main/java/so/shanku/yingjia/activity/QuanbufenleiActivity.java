/*
 * Shows a two-list category browser. The left list lv_ceshi holds the top-level categories, and
 * the right list lv_quanbufeilei holds the entries for the selected one. onCreate injects views,
 * wires the listeners and fetches the left list. On success, row 0 is selected and its right list
 * fetched; tapping a left row then selects that row and fetches its right list. list_jsonMap1 is
 * the state shared between the two requests: getQuanbufeilei indexes it by row position, so it
 * must be loaded first.
 */
package so.shanku.yingjia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import aym.util.json.JsonMap;
import aym.util.json.JsonParseHelper;
import aym.util.log.Log;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.example.mylibrary.view.httputils.GetDataUtil;
import com.example.mylibrary.view.httputils.SingletEntity;

import java.util.List;

import okhttp3.Response;

import so.shanku.yingjia.MainActivity;
import so.shanku.yingjia.PublicTopActivity;
import so.shanku.yingjia.R;
import so.shanku.yingjia.adapter.GetAllonefenleiAdapter;
import so.shanku.yingjia.adapter.QuanbufenleiListViewAdapter;
import so.shanku.yingjia.util.getdata.GetDataConfing;
import so.shanku.yingjia.util.getdata.ParamsConfing;
import so.shanku.yingjia.util.getdata.ShowGetDataError;

public class QuanbufenleiActivity extends PublicTopActivity{

    @InjectView(R.id.index_ll_search_1)
    LinearLayout index_ll_search_1;

    @InjectView(R.id.rl_title11)
    RelativeLayout rl_title11;
    @InjectView(R.id.iv_top_iv_back11)
    ImageView top_iv_back11;

    @InjectView(R.id.lv_quanbufeilei)
    ListView lv_quanbufeilei;
    @InjectView(R.id.lv_ceshi)
    ListView lv_ceshi;

    private List<JsonMap<String,Object>> list_jsonMap1;
    private QuanbufenleiListViewAdapter quanbufenleiListViewAdapter;
    private GetAllonefenleiAdapter ceshiAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quanbufenlei);
        // Must come after setContentView, so the ids can be found, and before init, which uses the
        // injected fields.
        ButterKnife.inject(this);
        init();
        getQuanbufeileileft();


    }

    /**
     * The back icon starts MainActivity without finishing this activity, and the search bar opens
     * SearchActivity. A left row tap passes its position to the left adapter and loads that
     * category's right list.
     */
    private void init() {
        top_iv_back11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(QuanbufenleiActivity.this, MainActivity.class);
                startActivity(intent);
            }
        });
        index_ll_search_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(QuanbufenleiActivity.this, SearchActivity.class);
                startActivity(intent);
            }
        });
        lv_ceshi.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The tapped position i indexes list_jsonMap1 in getQuanbufeilei. Rows exist only
                // after the left adapter has been set from that list.
                ceshiAdapter.setDefSelect(i);
                getQuanbufeilei(i);
            }
        });
    }

    //获取全部分类左边
    public  void getQuanbufeileileft(){

        // Shown here and dismissed in resultFinally once the request ends.
        loadingToast.show();

        GetDataUtil getDataUtil = new GetDataUtil(new GetDataUtil.ICallBackResult() {
            @Override
            public void resultReturnSuccess(int tag, SingletEntity singletEntity) {

                String msg = singletEntity.getMsg();
                String result = singletEntity.getCode();
                String info = singletEntity.getInfo();
                Log.i("2222222",info);
                // With a code other than "0", or a null or empty list, the left list gets no
                // adapter and no right list is requested.
                if(!"0".equals(result)){
                    return;
                }
                list_jsonMap1 = JsonParseHelper.getList_JsonMap(singletEntity.getInfo());
                if (list_jsonMap1 == null || list_jsonMap1.isEmpty()) {
                    return;
                }
                Log.i("mData333",""+String.valueOf(list_jsonMap1));
                ceshiAdapter = new GetAllonefenleiAdapter(QuanbufenleiActivity.this,list_jsonMap1);
                lv_ceshi.setAdapter(ceshiAdapter);
                // Selects the first category and loads its entries, so the screen opens with a
                // filled right list.
                ceshiAdapter.setDefSelect(0);
                getQuanbufeilei(0);
            }

            @Override
            public void resultReturnError(int tag, Response response, Exception e) {
                // 网络错误
                ShowGetDataError.showNetError(QuanbufenleiActivity.this);
            }

            @Override
            public void resultFinally(int tag, String smsg) {
                loadingToast.dismiss();
            }
        });
        // Request with tag 0 and no parameters.
        getDataUtil.doPost(GetDataConfing.Action_GETALLFENLEILEFT,0);

    }

    /**
     * Reads the Id and name of left row i. The Id is sent as ProductCategroyId, and both values
     * are handed to the right-hand adapter. params uses the http library's own JsonMap class, not
     * the aym one used for parsing.
     */
    public  void getQuanbufeilei(int i){
        loadingToast.show();
        com.example.mylibrary.view.httputils.JsonMap<String, Object> params = new com.example.mylibrary.view.httputils.JsonMap<>();
        params.put("Params_key", ParamsConfing.typeData);
        // list_jsonMap1 must contain row i. Both callers, the first-load success path and the row
        // click, run only after a non-empty list has been stored.
        params.put("ProductCategroyId",list_jsonMap1.get(i).getStringNoNull("Id"));
        final String name1 = list_jsonMap1.get(i).getStringNoNull("name");
        final String id11 = list_jsonMap1.get(i).getStringNoNull("Id");
        Log.i("zzz",list_jsonMap1.get(i).getStringNoNull("Id"));

        GetDataUtil quanbufeileiDataUtil = new GetDataUtil(new GetDataUtil.ICallBackResult() {
            @Override
            public void resultReturnSuccess(int tag, SingletEntity singletEntity) {

                String msg = singletEntity.getMsg();
                String result = singletEntity.getCode();
                String info = singletEntity.getInfo();
                Log.i("22222222222222",info);
                if(!"0".equals(result)){
                }

                // Each response replaces the right list's adapter with a new one built from that
                // response.
                List<JsonMap<String,Object>> list_jsonMap = JsonParseHelper.getList_JsonMap(singletEntity.getInfo());
                quanbufenleiListViewAdapter = new QuanbufenleiListViewAdapter(QuanbufenleiActivity.this,list_jsonMap,name1,id11);
                lv_quanbufeilei.setAdapter(quanbufenleiListViewAdapter);

            }

            @Override
            public void resultReturnError(int tag, Response response, Exception e) {
                // 网络错误
                ShowGetDataError.showNetError(QuanbufenleiActivity.this);
            }

            @Override
            public void resultFinally(int tag, String smsg) {
                loadingToast.dismiss();
            }
        });
        // Request with tag 1, keyed by ParamsConfing.typeData.
        quanbufeileiDataUtil.doPost(GetDataConfing.Action_GETALLFENLEIRight,ParamsConfing.typeData, params, 1);
    }
}
