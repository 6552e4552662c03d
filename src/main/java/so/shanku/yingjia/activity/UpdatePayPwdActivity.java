/*
 * Runs the first two steps of changing the payment password on one screen with a twelve-key pad.
 * NumItemClick fills the six boxes in tvList left to right and keeps the index of the last filled
 * box in currentIndex. NextStep reads the boxes once all six hold a digit. The first NextStep
 * stores the digits as oldpwd and swaps tvList to the step-two boxes. The second passes both
 * passwords to UpdatePayPwdActivity3 and closes this screen. setData must run before any key
 * press, because it sets tvList and the key list.
 */
package so.shanku.yingjia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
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
 * 修改支付密码：第1步输入旧密码，第2步输入新密码，再到 UpdatePayPwdActivity3 确认新密码
 */
public class UpdatePayPwdActivity extends MyActivity {
    @ViewInject(id = R.id.updatepaypwd_iv_back, click = "GoBack")
    private TextView tvBack;
    @ViewInject(id = R.id.updatepaypwd_ll_step1)
    private LinearLayout llstep1;
    @ViewInject(id = R.id.updatepaypwd_ll_step2)
    private LinearLayout llstep2;
    @ViewInject(id = R.id.updatepaypwd_btn_next, click = "NextStep")
    private TextView btnNext;
    @ViewInject(id = R.id.updatepaypwd_gvns, itemClick = "NumItemClick")
    private GridViewNoScroll gvns;
    @ViewInject(id = R.id.updatepaypwd_step1_tv_pass1)
    private TextView step1Num1;
    @ViewInject(id = R.id.updatepaypwd_step1_tv_pass2)
    private TextView step1Num2;
    @ViewInject(id = R.id.updatepaypwd_step1_tv_pass3)
    private TextView step1Num3;
    @ViewInject(id = R.id.updatepaypwd_step1_tv_pass4)
    private TextView step1Num4;
    @ViewInject(id = R.id.updatepaypwd_step1_tv_pass5)
    private TextView step1Num5;
    @ViewInject(id = R.id.updatepaypwd_step1_tv_pass6)
    private TextView step1Num6;
    @ViewInject(id = R.id.updatepaypwd_step2_tv_pass1)
    private TextView step2Num1;
    @ViewInject(id = R.id.updatepaypwd_step2_tv_pass2)
    private TextView step2Num2;
    @ViewInject(id = R.id.updatepaypwd_step2_tv_pass3)
    private TextView step2Num3;
    @ViewInject(id = R.id.updatepaypwd_step2_tv_pass4)
    private TextView step2Num4;
    @ViewInject(id = R.id.updatepaypwd_step2_tv_pass5)
    private TextView step2Num5;
    @ViewInject(id = R.id.updatepaypwd_step2_tv_pass6)
    private TextView step2Num6;
    /**
     * 当前正在输入的六个框
     */
    private TextView[] tvList;
    /**
     * Index of the last filled box in tvList: -1 when no box is filled, 5 when all six hold a
     * digit.
     */
    private int currentIndex = -1;
    private ArrayList<Map<String, String>> valueList;
    private BaseAdapter adapter;
    /**
     * Null until the first full entry; NextStep uses null to tell the old-password step from the
     * new-password step.
     */
    private String oldpwd;//旧密码

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_updatepaypwd);
        setData();
    }

    public void GoBack(View v) {//返回
        finish();
    }

    public void NextStep(View v) {
        // A currentIndex below 5 means fewer than six boxes are filled, e.g. 2 after three digits.
        if (currentIndex < 5) {
            toast.showToast("请输入6位支付密码");
            return;
        }
        String pwd = "";
        for (int i = 0; i < 6; i++) {
            pwd += tvList[i].getText().toString().trim();
        }
        if (oldpwd == null) {
            // 旧密码输完，换到新密码的六个框
            oldpwd = pwd;
            llstep1.setVisibility(View.GONE);
            llstep2.setVisibility(View.VISIBLE);
            tvList = new TextView[]{step2Num1, step2Num2, step2Num3, step2Num4, step2Num5, step2Num6};
            // Reset so the next key press writes into the first step-two box.
            currentIndex = -1;
        } else {
            // On the second full entry the new password goes as msg1 together with oldpwd, and
            // finish() takes this screen off the back stack.
            Intent intent = new Intent(UpdatePayPwdActivity.this, UpdatePayPwdActivity3.class);
            intent.putExtra("msg1", pwd);
            intent.putExtra("oldpwd", oldpwd);
            startActivity(intent);
            finish();
        }
    }

    private void setData() {
        tvList = new TextView[]{step1Num1, step1Num2, step1Num3, step1Num4, step1Num5, step1Num6};
        valueList = new ArrayList<>();
        // 1~9、空、0、X（退格）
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
            // Entries land at positions 0..11, so position 9 is the blank key, 10 is "0" and 11 is
            // "X"; NumItemClick relies on this order.
            valueList.add(map);
        }
        adapter = new PasswordAdapter(UpdatePayPwdActivity.this, valueList, R.layout.item_gride);
        gvns.setAdapter(adapter);
    }

    public void NumItemClick(AdapterView<?> adapter, View view, int position, long id) {
        // Positions 0-8 and 10 are digits, and the blank key at 9 does nothing. The inner check
        // stops at six digits: with currentIndex at 5, a seventh press is ignored.
        if (position < 11 && position != 9) { // 点击0~9按钮
            if (currentIndex >= -1 && currentIndex < 5) {
                tvList[++currentIndex].setText(valueList.get(position).get("name"));
            }
        } else if (position == 11 && currentIndex - 1 >= -1) { // 点击退格键
            // Backspace acts only when currentIndex is at least 0. It clears the last filled box,
            // then steps back, e.g. from 2 (three digits) to 1.
            tvList[currentIndex--].setText("");
        }
    }
}
