/*
 * Search entry screen that keeps a separate history of up to ten recent queries for each mode and
 * hands each query to a results screen. The int extra "msg1" selects the mode, which picks both
 * the SharedPreferences file holding the history and the screen to open. Pressing the keyboard
 * search key saves the query into the history string, redraws the list through showHistory and
 * starts the results activity. clearHistorySearch empties the stored string. The history lives in
 * a single preference value, "search", as entries joined by "#".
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
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import net.tsz.afinal.annotation.view.ViewInject;

import so.shanku.yingjia.PublicTopActivity;
import so.shanku.yingjia.R;
import so.shanku.yingjia.adapter.SimpArrayAdapter2;
import so.shanku.yingjia.twowork.MessageSearchListActivity;
import so.shanku.yingjia.view.ListViewNoScroll;

public class FunPeopleSearchActivity extends PublicTopActivity {

    @ViewInject(id = R.id.lv_history_search)
    ListViewNoScroll listviewHistory;
    @ViewInject(id = R.id.ll_search_history, itemClick = "itemClicke")
    LinearLayout llSearchHistory;
    @ViewInject(click = "cancalSearch", id = R.id.cancel_search)
    TextView tvCancal;
    @ViewInject(id = R.id.search_product)
    EditText etSearchProduct;
    @ViewInject(click = "clearHistorySearch", id = R.id.tv_clear_search_history)
    TextView tvClearHistory;
    private String[] split;
    private ArrayList<String> arrayList;
    SharedPreferences sp;

    /**
     * Mode values read from the "msg1" extra. The value 1 is not defined here, and only these four
     * values assign sp.
     */
    public static final int FUN_SEARCH = 0;
    public static final int MESSAGE_SEARCH = 2;
    public static final int MY_FRIENDS = 3;
    public static final int MY_KEHU = 4;
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fun_search);
        type = getIntent().getIntExtra("msg1", 0);
        if (type == FUN_SEARCH) {
            sp = getSharedPreferences("funsearch", 0);
        }
        if (type == MESSAGE_SEARCH) {
            sp = getSharedPreferences("messageearch", 0);
        }
        if (type == MY_FRIENDS) {
            sp = getSharedPreferences("myfriends", 0);
        }
        if (type == MY_KEHU) {
            // The customer mode also changes the input hint to ask for a nickname or phone number.
            etSearchProduct.setHint("输入昵称或手机号码搜索");
            sp = getSharedPreferences("mykehu", 0);
        }
        showHistory();
        etSearchProduct.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // 点击键盘上的搜索键时触发

                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    ((InputMethodManager) etSearchProduct.getContext().getSystemService(
                            Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
                            FunPeopleSearchActivity.this.getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                    String trim = etSearchProduct.getText().toString().trim();
                    // An empty or blank query shows a toast and returns false, so the key press is
                    // not consumed and nothing is saved or opened.
                    if (TextUtils.isEmpty(trim)) {
                        toast.showToast("搜索的内容不能为空");
                        return false;

                    } else {
                        ArrayList<String> arrayList = new ArrayList<String>();
                        // A "#" inside the query would split into two history entries, so it is
                        // replaced by a space before saving. The trimmed text without that
                        // replacement is what gets sent to the results screen.
                        String entry = trim.replace("#", " ");

                        String search = sp.getString("search", "");
                        // The first entry is stored on its own, e.g. "tea". Later rewrites put "#"
                        // before every entry, e.g. "#milk#tea", and the empty piece before the
                        // first "#" is skipped when splitting.
                        if (TextUtils.isEmpty(search)) {
                            sp.edit().putString("search", entry).commit();
                            showHistory();
                        } else {
                            split = search.split("#");
                            for (int i = 0; i < split.length; i++) {
                                if (!TextUtils.isEmpty(split[i])) {
                                    arrayList.add(split[i]);
                                }
                            }
                            // A query already in the history is not moved or saved again. New
                            // queries go to the front, and at ten entries the oldest (index 9) is
                            // dropped first, so a to j plus k becomes k, a, ..., i.
                            if (!arrayList.contains(entry)) {
                                if (arrayList.size() == 10) {
                                    arrayList.remove(9);
                                    arrayList.add(0, entry);
                                } else {
                                    arrayList.add(0, entry);
                                }
                                String ssp = "";
                                for (int i = 0; i < arrayList.size(); i++) {
                                    if (!TextUtils.isEmpty(arrayList.get(i))) {
                                        ssp = ssp + "#" + arrayList.get(i);
                                    }
                                }
                                sp.edit().putString("search", ssp).commit();
                            }
                            showHistory();
                        }
                        // Each mode opens its results screen with the query under "reasch". The
                        // three FunSearchListActivity modes also pass a fixed msg1 code of 53, 52
                        // or 51, while message search opens MessageSearchListActivity without one.
                        if (type == FUN_SEARCH) {
                            Intent intent = new Intent(FunPeopleSearchActivity.this, FunSearchListActivity.class);
                            intent.putExtra("reasch", trim);
                            intent.putExtra("msg1", 53);
                            FunPeopleSearchActivity.this.startActivity(intent);
                        }
                        if (type == MESSAGE_SEARCH) {
                            Intent intent = new Intent(FunPeopleSearchActivity.this,
                                    MessageSearchListActivity.class);
                            intent.putExtra("reasch", trim);
                            FunPeopleSearchActivity.this.startActivity(intent);
                        }
                        if (type == MY_KEHU) {
                            Intent intent = new Intent(FunPeopleSearchActivity.this, FunSearchListActivity.class);
                            intent.putExtra("reasch", trim);
                            intent.putExtra("msg1", 52);
                            FunPeopleSearchActivity.this.startActivity(intent);
                        }
                        if (type == MY_FRIENDS) {
                            Intent intent = new Intent(FunPeopleSearchActivity.this, FunSearchListActivity.class);
                            intent.putExtra("reasch", trim);
                            intent.putExtra("msg1", 51);
                            FunPeopleSearchActivity.this.startActivity(intent);
                        }
                    }

                    // Returning true consumes the search key press; any other editor action falls
                    // through to false.
                    return true;
                }
                // 此处为默认的处理方式
                return false;

            }

        });

    }


    public void showHistory() {
        String search = sp.getString("search", "");
        if (TextUtils.isEmpty(search)) {
            llSearchHistory.setVisibility(View.GONE);
        } else {
            // Tab and newline characters are stripped before splitting on "#", and empty pieces
            // are skipped.
            String replaceAll = search.replaceAll("\\t", "");
            String replaceAll2 = replaceAll.replaceAll("\\n", "");
            split = replaceAll2.split("#");
            ArrayList<String> arrayList = new ArrayList<String>();
            for (int i = 0; i < split.length; i++) {
                if (!TextUtils.isEmpty(split[i])) {
                    arrayList.add(split[i]);
                }
            }
            // The adapter receives the mode value as well as the entries, and the list is also
            // kept in the arrayList field.
            SimpArrayAdapter2 adpater = new SimpArrayAdapter2(this, arrayList, type);
            this.arrayList = arrayList;
            listviewHistory.setAdapter(adpater);
            llSearchHistory.setVisibility(View.VISIBLE);
        }
    }


    /**
     * 取消
     */
    public void cancalSearch(View v) {
        finish();
    }

    /**
     * 清除
     */
    public void clearHistorySearch(View v) {
        // An empty string makes showHistory hide the history section.
        sp.edit().putString("search", "").commit();
        showHistory();
    }
}
