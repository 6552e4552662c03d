/*
 * Builds the popup from dialog_pay_password each time showPayDialog is called: six empty boxes and
 * a keypad grid, shown at the bottom of the window. Each key tap edits the password buffer and
 * redraws the boxes, and reaching six digits dismisses the popup. Every way of closing goes
 * through the one dismiss listener, which reports either the six digits or null.
 */
package so.shanku.yingjia.mypay;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import so.shanku.yingjia.R;

/**
 * 钱包支付的密码弹窗：从底部弹出六位密码框和数字键盘。输满六位后关闭并把密码交给监听；
 * 点关闭或点弹窗外关闭时交给监听的是 null（取消支付）
 */
public class MyPayTools {
    /**
     * Twelve keys in keypad order; position 9 is a blank key that does nothing, and the last
     * position deletes.
     */
    private static final String[] KEYS = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "", "0", "删除"};
    private final Activity activity;
    private isOverLisenter listener;
    /**
     * Holds the digits typed so far; the key listener edits it and the dismiss listener reads it.
     */
    private final StringBuilder password = new StringBuilder();

    public interface isOverLisenter {
        /** pwd 为输入的六位支付密码，取消时为 null */
        void getpwdWord(String pwd);
    }

    public MyPayTools(Activity activity) {
        this.activity = activity;
    }

    public void setListener(isOverLisenter listener) {
        this.listener = listener;
    }

    public void showPayDialog(View anchor) {
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_pay_password, null);
        // The last argument makes the popup focusable; together with the background and
        // outside-touch settings below, a touch outside the popup dismisses it.
        final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);

        final LinearLayout boxes = (LinearLayout) view.findViewById(R.id.pay_pwd_boxes);
        int size = (int) (44 * activity.getResources().getDisplayMetrics().density);
        for (int i = 0; i < 6; i++) {
            TextView box = new TextView(activity);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            // Leaves a one-pixel gap before the next box.
            params.rightMargin = 1;
            box.setLayoutParams(params);
            box.setBackgroundColor(Color.WHITE);
            box.setGravity(Gravity.CENTER);
            box.setTextColor(Color.BLACK);
            boxes.addView(box);
        }

        GridView keys = (GridView) view.findViewById(R.id.pay_pwd_keys);
        keys.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, KEYS) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView key = (TextView) super.getView(position, convertView, parent);
                key.setGravity(Gravity.CENTER);
                key.setBackgroundColor(Color.WHITE);
                return key;
            }
        });
        keys.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // Delete removes the last digit; on an empty buffer it does nothing.
                if (position == KEYS.length - 1) {
                    if (password.length() > 0) {
                        password.deleteCharAt(password.length() - 1);
                    }
                } else if (!"".equals(KEYS[position]) && password.length() < 6) {
                    password.append(KEYS[position]);
                }
                // Shows one dot per digit typed: with three digits, the first three boxes show "●"
                // and the other three are blank.
                for (int i = 0; i < 6; i++) {
                    ((TextView) boxes.getChildAt(i)).setText(i < password.length() ? "●" : "");
                }
                // Dismissing here fires onDismiss, which passes the six digits to the listener.
                if (password.length() == 6) {
                    popupWindow.dismiss();
                }
            }
        });

        view.findViewById(R.id.pay_pwd_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Fewer than six digits means the close button or an outside touch ended the
                // dialog, so null is passed to mean cancel.
                if (listener != null) {
                    listener.getpwdWord(password.length() == 6 ? password.toString() : null);
                }
            }
        });
        popupWindow.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }
}
