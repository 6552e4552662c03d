/*
 * Settings stay in fields until showPopupWindow, which builds a new vertical layout of rows from
 * them and shows it in a focusable PopupWindow at the bottom of the activity window. Setters
 * called after showing take effect on the next show. Item clicks only report a position and leave
 * the sheet open, while the cancel row calls dismiss.
 */
package so.shanku.yingjia.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * Action sheet at the bottom of the screen: one row per item text, then a cancel row.
 * showSex(false) leaves the cancel row out (a lone option is dismissed by touching outside).
 */
public class BottomPopupOption {
    private final Context context;
    /**
     * Empty until setItemText is called, so a sheet shown before then has only the cancel row.
     */
    private String[] items = new String[0];
    private boolean showCancel = true;
    private PopupWindow popupWindow;
    private onPopupWindowItemClickListener itemClickListener;

    public BottomPopupOption(Context context) {
        this.context = context;
    }

    public void setItemText(String... items) {
        this.items = items;
    }

    public void showSex(boolean showCancel) {
        this.showCancel = showCancel;
    }

    public void setItemClickListener(onPopupWindowItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void showPopupWindow() {
        LinearLayout sheet = new LinearLayout(context);
        sheet.setOrientation(LinearLayout.VERTICAL);
        sheet.setBackgroundColor(0xFFEEEEEE);
        for (int i = 0; i < items.length; i++) {
            final int position = i;
            // The first row has no gap and later rows have a 1-pixel gap, so the grey sheet
            // background shows through as a divider line.
            TextView item = row(items[i], i == 0 ? 0 : 1);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        // The position is the index into the items array. The sheet stays open
                        // unless the listener calls dismiss.
                        itemClickListener.onItemClick(position);
                    }
                }
            });
            sheet.addView(item);
        }
        if (showCancel) {
            // A 6dp grey gap sets the cancel row apart from the options.
            TextView cancel = row("取消", dp(6));
            sheet.addView(cancel);
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
        popupWindow = new PopupWindow(sheet, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A non-null background is what lets touches outside close the popup on older platform
        // versions.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        // The context must be an Activity, and any other context fails this cast.
        popupWindow.showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    public void dismiss() {
        // Does nothing before the first show or when the sheet is already closed.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /** A text row, topGap pixels below the one before it. */
    private TextView row(String text, int topGap) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(0xFF333333);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tv.setBackgroundColor(Color.WHITE);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(50));
        lp.topMargin = topGap;
        tv.setLayoutParams(lp);
        return tv;
    }

    private int dp(int dp) {
        // Rounds to the nearest pixel: at density 2.75, 50dp gives 137.5 plus 0.5, truncated to
        // 138.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public interface onPopupWindowItemClickListener {
        void onItemClick(int position);
    }
}
