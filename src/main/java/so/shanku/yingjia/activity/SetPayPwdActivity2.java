/*
 * Takes the first entry of a six-digit payment password on an on-screen keypad. setData builds a
 * 12-key grid whose clicks go to NumItemClick, which fills the six boxes left to right and clears
 * them right to left using currentIndex. NextStep joins the six digits and passes them, with the
 * "code" extra and any "msg6" flag, to SetPayPwdActivity3 for the second entry, then closes this
 * screen.
 */
package so.shanku.yingjia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import net.tsz.afinal.annotation.view.ViewInject;

import so.shanku.yingjia.MyActivity;
import so.shanku.yingjia.R;
import so.shanku.yingjia.adapter.PasswordAdapter;
import so.shanku.yingjia.view.GridViewNoScroll;

/**
 * 设置支付密码：第一次输入
 */
public class SetPayPwdActivity2 extends MyActivity {

    @ViewInject(click = "GoBack", id = R.id.setpaypwd_step2_tv_cancel)
    private TextView tvBack;
    @ViewInject(click = "NextStep", id = R.id.setpaypwd_step2_btn_next)
    private TextView btnNext;
    @ViewInject(id = R.id.setpaypwd_step2_gvns, itemClick = "NumItemClick")
    private GridViewNoScroll gvns;
    @ViewInject(id = R.id.setpaypwd_step2_tv_pass1)
    private TextView step2Num1;
    @ViewInject(id = R.id.setpaypwd_step2_tv_pass2)
    private TextView step2Num2;
    @ViewInject(id = R.id.setpaypwd_step2_tv_pass3)
    private TextView step2Num3;
    @ViewInject(id = R.id.setpaypwd_step2_tv_pass4)
    private TextView step2Num4;
    @ViewInject(id = R.id.setpaypwd_step2_tv_pass5)
    private TextView step2Num5;
    @ViewInject(id = R.id.setpaypwd_step2_tv_pass6)
    private TextView step2Num6;

    private TextView tvList[];
    private ArrayList<Map<String, String>> valueList;
    private BaseAdapter adapter;
    /**
     * The index of the last filled box: -1 when all are empty, 5 when all six are filled.
     */
    private int currentIndex = -1;
    private String code;
    /**
     * Passed on only when the caller gave a non-empty "msg6".
     */
    private String intentFlag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setpaypwd2);
        code = getIntent().getStringExtra("code");
        if (!TextUtils.isEmpty(getIntent().getStringExtra("msg6"))) {
            intentFlag = getIntent().getStringExtra("msg6");
        }
        setData();
    }

    public void GoBack(View v) {
        finish();
    }

    /**
     * 输满六位后进入第二次输入
     */
    public void NextStep(View v) {
        // With fewer than six digits (index below 5) this only prompts. At index 5 all six boxes
        // are read.
        if (currentIndex < 5) {
            toast.showToast("请输入6位支付密码");
        } else {
            String pwd = "";
            // For example, keys 1, 2, 3, 4, 5, 6 give "123456".
            for (int i = 0; i < 6; i++) {
                pwd += tvList[i].getText().toString().trim();
            }
            Intent intent = new Intent(SetPayPwdActivity2.this, SetPayPwdActivity3.class);
            intent.putExtra("msg1", pwd);
            intent.putExtra("code", code);
            if (!TextUtils.isEmpty(intentFlag)) {
                intent.putExtra("msg6", intentFlag);
            }
            startActivity(intent);
            // Finishing here means Back from the second entry does not return to this filled-in
            // screen.
            finish();
        }
    }

    /**
     * 键盘数据：1~9、空、0、X（退格）
     */
    private void setData() {
        tvList = new TextView[]{step2Num1, step2Num2, step2Num3, step2Num4, step2Num5, step2Num6};
        valueList = new ArrayList<Map<String, String>>();
        // Grid positions 0 to 8 are keys 1 to 9, position 9 is a blank key, 10 is 0 and 11 is the
        // backspace "X". NumItemClick depends on this order.
        for (int i = 1; i < 13; i++) {
            Map<String, String> map = new HashMap<String, String>();
            if (i < 10) {
                map.put("name", String.valueOf(i));
            } else if (i == 10) {
                map.put("name", "");
            } else if (i == 11) {
                map.put("name", String.valueOf(0));
            } else if (i == 12) {
                map.put("name", "X");
            }
            valueList.add(map);
        }
        adapter = new PasswordAdapter(this, valueList, R.layout.item_gride);
        gvns.setAdapter(adapter);
    }

    /**
     * 键盘点击事件
     */
    public void NumItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The blank key at position 9 is ignored, and digits typed at index 5 are dropped. For
        // example, from -1 the key at position 10 writes "0" into box 0 and leaves the index at 0.
        if (position < 11 && position != 9) {// 点击0~9按钮
            if (currentIndex >= -1 && currentIndex < 5) {
                tvList[++currentIndex].setText(valueList.get(position).get("name"));
            }
        } else if (position == 11 && currentIndex - 1 >= -1) {// 点击退格键
            tvList[currentIndex--].setText("");
        }
    }
}
