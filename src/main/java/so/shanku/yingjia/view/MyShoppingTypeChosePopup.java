/*
 * Shows a single-choice grid popup over the given list, using the "is" flag in each map as the
 * selection. Tapping an item flags it, clears the rest, refreshes the grid and dismisses. Every
 * dismissal, including an outside touch, passes through close(), which reports each flagged index
 * through CallBack. A previously chosen item is therefore reported again when the popup is closed
 * without a new tap.
 */
package so.shanku.yingjia.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import aym.util.json.JsonMap;

import java.util.List;

import so.shanku.yingjia.R;
import so.shanku.yingjia.adapter.MyShopingTypeGridViewAdapter;

public class MyShoppingTypeChosePopup extends PopupWindow {
    private Context mContext;
    private final int[] mLocation = new int[2];
    public CallBack callback = null;
    public static final int FORM_SEND_POST = 11;
    public static final int FORM_TYPE = 22;
    private List<JsonMap<String, Object>> data;
    private GridView popUpGridView;
    private MyShopingTypeGridViewAdapter adapter;

    /**
     * Popup height is the full screen height; the height argument sizes only the ll_back panel.
     */
    public MyShoppingTypeChosePopup(Context context, int width, int height, final List<JsonMap<String, Object>> data, MyShoppingTypeChosePopup.CallBack callback, int type) {
        mContext = context;
        this.callback = callback;
        this.data = data;
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
        setWidth(width);
        int heightPixels = context.getResources().getDisplayMetrics().heightPixels;
        setHeight(heightPixels);

        View view = LayoutInflater.from(context).inflate(R.layout.popup_shoping_type_chose, null);

        setContentView(view);
        popUpGridView = (GridView) view.findViewById(R.id.pop_grad_view);

        LinearLayout llBack = (LinearLayout) view.findViewById(R.id.ll_back);

        ViewGroup.LayoutParams layoutParams = llBack.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        llBack.setLayoutParams(layoutParams);

        adapter = new MyShopingTypeGridViewAdapter(context, data);

        popUpGridView.setAdapter(adapter);
        popUpGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {

                // Leaves exactly one item flagged; tapping 1 in a list of 3 gives false, true,
                // false.
                for (int i = 0; i < data.size(); i++) {
                    if (position == i) {
                        data.get(position).put("is", true);
                    } else {
                        data.get(i).put("is", false);
                    }
                }
                adapter.notifyDataSetChanged();
                dismiss();
            }
        });
    }

    @Override
    public void dismiss() {
        // Skips reporting for a null or empty list, but the popup still closes.
        if (data != null && data.size() != 0) {
            close();
        }
        super.dismiss();
    }


    /**
     * Calls the callback once per flagged item; after a grid tap that is one call, and if no map
     * carries a true flag there is none.
     */
    private void close() {

        for (int i = 0; i < data.size(); i++) {
            boolean is = data.get(i).getBoolean("is");
            if (is == true) {
                callback.callback(i);
            }
        }

    }

    /**
     * Places the popup directly below the anchor.
     */
    public void show(View view) {
        view.getLocationOnScreen(mLocation);
        showAsDropDown(view);
    }

    public interface CallBack {
        public void callback(int i);
    }
}
