/*
 * Lets the user pick a search term by typing it, tapping a past search or tapping a popular term,
 * and each route opens SearchNewActivity with the term in the "reasch" extra and then closes this
 * screen. Past searches live in the "search" preferences file as one '#'-joined string under the
 * key "search", which showHistory parses into tag views and which the typed and popular-term
 * routes rewrite. Popular terms come from a POST request started in onCreate; its result is kept
 * in hotCommodityNameAdaptrer, which the popular-tag callback reads by position, just as the
 * history callback reads arrayList.
 */
package so.shanku.yingjia.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import aym.util.json.JsonMap;
import aym.util.json.JsonParseHelper;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.example.mylibrary.view.httputils.GetDataUtil;
import com.example.mylibrary.view.httputils.SingletEntity;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;

import okhttp3.Response;

import so.shanku.yingjia.PublicTopActivity;
import so.shanku.yingjia.R;
import so.shanku.yingjia.adapter.SearchHotTagBaseSendPostAdapter;
import so.shanku.yingjia.adapter.SearchTagBaseSendPostAdapter;
import so.shanku.yingjia.util.getdata.GetDataConfing;
import so.shanku.yingjia.util.getdata.ShowGetDataError;
import so.shanku.yingjia.view.tagview.TagCloudLayout;

public class SearchActivity extends PublicTopActivity {
    @ViewInject(id = R.id.cancel_search, click = "cancalSearch")
    ImageView tvCancal;//取消搜索按钮
    @ViewInject(id = R.id.search_product)
    EditText etSearchProduct;//搜索输入框
    @ViewInject(id = R.id.ll_search_history)
    LinearLayout llSearchHistory;//搜索历史container
    @InjectView(R.id.tc_history_search)
    TagCloudLayout tcHistorySearch;
    @ViewInject(id = R.id.tv_clear_search_history, click = "clearHistorySearch")
    TextView tvClearHistory;//搜索历史清空按钮
    @InjectView(R.id.gv_hot_search)
    TagCloudLayout gvHotSearch;
    private SearchTagBaseSendPostAdapter searchTagBaseSendPostAdapter;
    SharedPreferences sp;
    /**
     * Holds the pieces from the most recent parse of the history string; the editor listener, the
     * popular-tag callback and showHistory all overwrite it.
     */
    private String[] split;
    /**
     * Rebuilt by showHistory and indexed by tagLableClick, so a tag's position matches this list
     * only because both come from the same showHistory call.
     */
    private ArrayList<JsonMap<String, Object>> arrayList;
    private List<JsonMap<String, Object>> commodityNameAdaptrer;
    @InjectView(R.id.rl_hot)
    RelativeLayout rlHot;
    private List<JsonMap<String, Object>> mList;
    /**
     * Set from the popular-terms response; tagHotLableClick reads it by tag position, and those
     * tags are built from this same list.
     */
    private List<JsonMap<String, Object>> hotCommodityNameAdaptrer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        // ButterKnife.inject runs after setContentView so the @InjectView fields can be found, and
        // sp is opened before showHistory reads it.
        ButterKnife.inject(this);
        sp = getSharedPreferences("search", Context.MODE_PRIVATE);
        getSearchData();
        showHistory();
        etSearchProduct.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action is handled; any other action returns false and is
                // left to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    final InputMethodManager imm = (InputMethodManager) etSearchProduct.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(SearchActivity.this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    String search = etSearchProduct.getText().toString().trim();
                    // A blank term returns false, so the event is not consumed and the screen
                    // stays open.
                    if (TextUtils.isEmpty(search)) {
                        toast.showToast("搜索的内容不能为空");
                        return false;
                    } else {
                        // history is kept as '#'-separated entries, at most 10
                        ArrayList<String> arryhour = new ArrayList<>();
                        // Any '#' in the term becomes a space so it cannot split into extra
                        // entries, e.g. "a#b" is stored as "a b".
                        String entry = search.replace("#", " ");
                        String stringbyid = sp.getString("search", "");
                        // The first stored term has no leading '#'; later rewrites put '#' before
                        // each entry, and the split below drops the empty leading piece either
                        // way.
                        if (TextUtils.isEmpty(stringbyid)) {
                            sp.edit().putString("search", entry).commit();
                            showHistory();
                        } else {
                            split = stringbyid.split("#");
                            for (int i = 0; i < split.length; i++) {
                                if (!TextUtils.isEmpty(split[i])) {
                                    arryhour.add(split[i]);
                                }
                            }
                            // Keeps the newest-first order read back and puts the new term in front.
                            // Example: stored "#b#a" gives [b, a], add c gives [c, b, a], saved as
                            // "#c#b#a".
                            // A term already present is not saved again and keeps its position.
                            if (!arryhour.contains(entry)) {

                                String star = "";

                                // When the list is full, the oldest (last) entry is dropped before
                                // the new one goes in front, so the count stays at 10.
                                if (arryhour.size() == 10) {
                                    arryhour.remove(9);
                                    arryhour.add(0, entry);
                                } else {
                                    arryhour.add(0, entry);
                                }
                                // Rebuilds the whole string with '#' before each entry, e.g. [c,
                                // b] becomes "#c#b".
                                for (int i = 0; i < arryhour.size(); i++) {
                                    if (!TextUtils.isEmpty(arryhour.get(i))) {
                                        star = star + "#" + arryhour.get(i);
                                    }
                                }
                                sp.edit().putString("search", star).commit();
                            }
                            showHistory();
                        }
                        // The trimmed term as typed is passed on, not the '#'-replaced form that
                        // goes into history.
                        Intent intent = new Intent(SearchActivity.this, SearchNewActivity.class);
                        intent.putExtra("reasch", search);
                        startActivity(intent);
                        finish();
                        return true;
                    }
                }
                return false;
            }
        });
    }

    public void showHistory() {
        String stringbyid = sp.getString("search", "");
        // Empty or missing history hides both the history container and the tag view.
        if (TextUtils.isEmpty(stringbyid)) {
            llSearchHistory.setVisibility(View.GONE);
            tcHistorySearch.setVisibility(View.GONE);
        } else {
            // Tabs and newlines are removed before splitting, and empty pieces are skipped, so a
            // leading '#' adds no blank tag.
            split = stringbyid.replaceAll("\\t", "").replaceAll("\\n", "").split("#");
            arrayList = new ArrayList<>();
            for (int i = 0; i < split.length; i++) {
                JsonMap<String, Object> jsonMap = new JsonMap<>();
                if (!TextUtils.isEmpty(split[i])) {
                    jsonMap.put("name", split[i]);
                    arrayList.add(jsonMap);
                }
            }
            // The adapter gets tagLableClick, which looks up a tapped tag in arrayList by the same
            // position.
            SearchTagBaseSendPostAdapter tagCloudAdaptrer = new SearchTagBaseSendPostAdapter(SearchActivity.this, arrayList, R.layout.new_search_history_tag, new String[]{}, new int[]{}, 0, tagLableClick, tcHistorySearch);
            tcHistorySearch.setAdapter(tagCloudAdaptrer);
            tcHistorySearch.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Opens the results for a past term without changing its place in the history.
     */
    SearchTagBaseSendPostAdapter.TagPositionCallBack tagLableClick = new SearchTagBaseSendPostAdapter.TagPositionCallBack() {
        @Override
        public void sendPos(int position, TagCloudLayout cloudLayout) {
            Intent intent = new Intent(SearchActivity.this, SearchNewActivity.class);
            intent.putExtra("reasch", arrayList.get(position).getStringNoNull("name"));
            startActivity(intent);
            finish();
        }

    };
    SearchHotTagBaseSendPostAdapter.TagPositionCallBack tagHotLableClick = new SearchHotTagBaseSendPostAdapter.TagPositionCallBack() {
        @Override
        public void sendPos(int position, TagCloudLayout cloudLayout) {
            // Records the tapped popular term in history the same way as a typed search, newest
            // first with no duplicates and at most 10 entries; the name is stored without
            // replacing '#'.
            String hotname = hotCommodityNameAdaptrer.get(position).getStringNoNull("Name");
            ArrayList<String> arryhour = new ArrayList<>();
            String stringbyid = sp.getString("search", "");
            if (TextUtils.isEmpty(stringbyid)) {
                sp.edit().putString("search", hotname).commit();
                showHistory();
            } else {
                split = stringbyid.split("#");
                for (int i = 0; i < split.length; i++) {
                    if (!TextUtils.isEmpty(split[i])) {
                        arryhour.add(split[i]);
                    }
                }
                if (!arryhour.contains(hotname)) {

                    String star = "";

                    if (arryhour.size() == 10) {
                        arryhour.remove(9);
                        arryhour.add(0, hotname);
                    } else {
                        arryhour.add(0, hotname);
                    }
                    for (int i = 0; i < arryhour.size(); i++) {
                        if (!TextUtils.isEmpty(arryhour.get(i))) {
                            star = star + "#" + arryhour.get(i);
                        }
                    }
                    sp.edit().putString("search", star).commit();
                }
                showHistory();
            }
            Intent intent = new Intent(SearchActivity.this, SearchNewActivity.class);
            intent.putExtra("reasch", hotCommodityNameAdaptrer.get(position).getStringNoNull("Name"));
            startActivity(intent);
            finish();
        }
    };

    private void getSearchData() {
        // The callbacks run when the POST finishes: success parses info into the hot-tag list,
        // error shows a network message, and resultFinally dismisses the loading toast after
        // either.
        GetDataUtil getDataUtil = new GetDataUtil(new GetDataUtil.ICallBackResult() {
            @Override
            public void resultReturnSuccess(int requestCode, SingletEntity singletEntity) {
                String msg = singletEntity.getMsg();
                String info = singletEntity.getInfo();
                String code = singletEntity.getCode();
                // The hot list below is parsed and applied whatever the returned code is.
                if ("0".equals(code)) {
                    //返回数据成功
                }
                List<JsonMap<String, Object>> info_Ja = JsonParseHelper.getList_JsonMap(singletEntity.getInfo());
                setCommodityNameAdaptrer(info_Ja);
            }

            @Override
            public void resultReturnError(int requestCode, Response response, Exception e) {
                ShowGetDataError.showNetError(SearchActivity.this);
            }

            @Override
            public void resultFinally(int requestCode, String show_msg) {
                loadingToast.dismiss();
            }
        });
        // Request code 1 is handed back to the callbacks, which do not read it.
        getDataUtil.doPost(GetDataConfing.Action_hot_SEARRCH, 1);
    }

    public void cancalSearch(View view) {
        // Closes the screen without recording anything in history.
        finish();
    }

    public void clearHistorySearch(View view) {
        // An empty string makes showHistory take its empty branch and hide the history views.
        sp.edit().putString("search", "").commit();
        showHistory();
    }

    public void setCommodityNameAdaptrer(List<JsonMap<String, Object>> commodityNameAdaptrer) {

        this.hotCommodityNameAdaptrer = commodityNameAdaptrer;
        // A null or empty list hides the popular-terms section; the adapter is still built and set
        // from the same list.
        if (hotCommodityNameAdaptrer != null && hotCommodityNameAdaptrer.size() != 0) {
            rlHot.setVisibility(View.VISIBLE);
        } else {
            rlHot.setVisibility(View.GONE);
        }
        SearchHotTagBaseSendPostAdapter tagCloudAdaptrer = new SearchHotTagBaseSendPostAdapter(SearchActivity.this, hotCommodityNameAdaptrer, R.layout.new_search_history_tag, new String[]{}, new int[]{}, 0, tagHotLableClick, gvHotSearch);
        gvHotSearch.setAdapter(tagCloudAdaptrer);
    }
}
