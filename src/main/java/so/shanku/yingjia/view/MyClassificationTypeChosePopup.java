/*
 * Shows a popup with two single-choice grids, one over the "CategoryList" entries and one over the
 * "BrandsList" entries of the given JsonMap. The selection state is the "feilei" flag stored in
 * each list's own maps, so the adapters, the click handlers and the caller all see the same state.
 * A grid tap flags one item in that list and refreshes its grid. The complete button reports the
 * chosen indexes and both lists through CallBack, then dismisses. The reset button clears every
 * flag and leaves the popup open without reporting.
 */
package so.shanku.yingjia.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import aym.util.json.JsonMap;

import java.util.List;

import so.shanku.yingjia.R;
import so.shanku.yingjia.adapter.MyFenLeiTypeGridViewAdapter;
import so.shanku.yingjia.adapter.MyPingpaiTypeGridViewAdapter;

public class MyClassificationTypeChosePopup extends PopupWindow {
    private Context mContext;
    private final int[] mLocation = new int[2];
    /**
     * close() calls this without a null check, so it must be set before complete is tapped with
     * something selected.
     */
    public CallBack callback = null;
    public static final int FORM_SEND_POST = 11;
    public static final int FORM_TYPE = 23;
    /**
     * Gate for reporting: complete sets it true just before close(), and reset sets it false, so
     * close() invokes the callback only on the complete path.
     */
    private boolean isRest;
    private List<JsonMap<String, Object>> fenleiData;
    private List<JsonMap<String, Object>> pingpaiData;
    private GridViewNoScroll popGradViewPingpai;
    private JsonMap<String, Object> data;
    private MyFenLeiTypeGridViewAdapter adapter;
    private final TextView tvComplete;
    private final TextView tvReset;
    private final GridViewNoScroll popGradViewFenlei;
    private ImageView imageview;
    private final MyScrollView myScrollView;
    private final MyPingpaiTypeGridViewAdapter myPingpaiTypeGridViewAdapter;

    /**
     * The popup's height is set to the full screen height, while the height argument sizes only
     * the rl_back panel inside it; width is applied to both.
     */
    public MyClassificationTypeChosePopup(Context context, int width, final int height, final JsonMap<String, Object> data, MyClassificationTypeChosePopup.CallBack callback, int type) {
        mContext = context;
        this.callback = callback;
        this.data = data;
        // Both lists are held by reference, so flags written by the tap handlers land in the
        // caller's own maps.
        List<JsonMap<String, Object>> brandsList = data.getList_JsonMap("BrandsList");
        List<JsonMap<String, Object>> categoryList = data.getList_JsonMap("CategoryList");
        fenleiData = categoryList;
        pingpaiData = brandsList;
        setFocusable(false);
        setTouchable(true);
        setOutsideTouchable(true);
        setWidth(width);
        // Using the display height makes the popup reach the bottom of the screen, even though the
        // visible panel is smaller.
        int heightPixels = mContext.getResources().getDisplayMetrics().heightPixels;
        setHeight(heightPixels);

        View view = LayoutInflater.from(context).inflate(R.layout.popup_classification_type_chose, null);

        setContentView(view);
        myScrollView = (MyScrollView) view.findViewById(R.id.MyScrollView);
        // Starts the scroll view at the top so the category grid is the first thing seen.
        myScrollView.smoothScrollTo(0, 0);

        popGradViewFenlei = (GridViewNoScroll) view.findViewById(R.id.pop_grad_view_fenlei);
        popGradViewPingpai = (GridViewNoScroll) view.findViewById(R.id.pop_grad_view_pingpai);
        RelativeLayout rlBack = (RelativeLayout) view.findViewById(R.id.rl_back);

        ViewGroup.LayoutParams layoutParams = rlBack.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        rlBack.setLayoutParams(layoutParams);
        tvReset = (TextView) view.findViewById(R.id.tv_reset);
        tvComplete = (TextView) view.findViewById(R.id.tv_complete);

        adapter = new MyFenLeiTypeGridViewAdapter(context, fenleiData);

        myPingpaiTypeGridViewAdapter = new MyPingpaiTypeGridViewAdapter(context, pingpaiData);

        popGradViewFenlei.setAdapter(adapter);
        popGradViewPingpai.setAdapter(myPingpaiTypeGridViewAdapter);
        popGradViewFenlei.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {

                // Writes true on the tapped index and false on every other one, so the category
                // list has exactly one flagged item; tapping 2 in a list of 4 leaves only index 2
                // true.
                for (int i = 0; i < fenleiData.size(); i++) {
                    if (position == i) {
                        fenleiData.get(position).put("feilei", true);
                    } else {
                        fenleiData.get(i).put("feilei", false);
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });
        popGradViewPingpai.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Same single-choice rule and the same "feilei" key as the category grid, applied
                // to the brand list independently.
                for (int i = 0; i < pingpaiData.size(); i++) {
                    if (position == i) {
                        pingpaiData.get(position).put("feilei", true);
                    } else {
                        pingpaiData.get(i).put("feilei", false);
                    }
                }
                myPingpaiTypeGridViewAdapter.notifyDataSetChanged();
            }
        });
        tvComplete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // True if at least one item in either list is flagged; with nothing chosen, the
                // tap does nothing and the popup stays open.
                boolean isfenlei = false;
                for (int i = 0; i < fenleiData.size(); i++) {
                    boolean feilei = fenleiData.get(i).getBoolean("feilei");
                    if (feilei == true) {
                        isfenlei = true;
                    }
                }
                for (int i = 0; i < pingpaiData.size(); i++) {
                    boolean feilei = pingpaiData.get(i).getBoolean("feilei");
                    if (feilei == true) {
                        isfenlei = true;
                    }
                }
                if (isfenlei) {
                    isRest = true;
                    // close() runs only when the source map has entries, but the popup is
                    // dismissed either way once a selection exists.
                    if (data != null && data.size() != 0) {
                        close();
                    }
                    dismiss();
                }
            }
        });
        tvReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cleared first so the close() below reaches no callback; reset only wipes the
                // flags and refreshes both grids.
                isRest = false;
                for (int i = 0; i < fenleiData.size(); i++) {
                    fenleiData.get(i).put("feilei", false);

                }
                for (int i = 0; i < pingpaiData.size(); i++) {
                    pingpaiData.get(i).put("feilei", false);
                }
                myPingpaiTypeGridViewAdapter.notifyDataSetChanged();
                adapter.notifyDataSetChanged();
                close();

            }
        });
        }

    /**
     * Dismissal by an outside touch ends up here and reports nothing; only the complete button
     * delivers a result.
     */
    @Override
    public void dismiss() {
        super.dismiss();

    }
    /**
     * Takes the last flagged index in each list and falls back to 0 when none is flagged. If only
     * brand index 3 is flagged, it reports category 0 and brand 3, so the receiver has to check
     * the passed lists to tell "no category" apart from index 0.
     */
    private void close() {
        int fenlei=0;
        int pinpai=0;
        for (int i = 0; i < fenleiData.size(); i++) {
            boolean feilei = fenleiData.get(i).getBoolean("feilei");
            if (feilei == true) {
                fenlei=i;
            }
        }
        for (int i = 0; i < pingpaiData.size(); i++) {
            boolean feilei = pingpaiData.get(i).getBoolean("feilei");
            if (feilei == true) {
                pinpai=i;
            }
        }
        if(isRest){
            callback.callback( fenlei, pinpai,fenleiData,pingpaiData);
        }
    }
    /**
     * Placement comes from showAsDropDown alone, directly below the anchor view.
     */
    public void show(View view) {
        view.getLocationOnScreen(mLocation);
        int measuredWidth = getContentView().getMeasuredWidth();
        int measuredHeight = getContentView().getMeasuredHeight();
        showAsDropDown(view);
    }

    /**
     * The first argument is the category index, the second the brand index, followed by both lists
     * with their current "feilei" flags.
     */
    public interface CallBack {
        public void callback(int i, int position, List<JsonMap<String, Object>> fenleiData,List<JsonMap<String, Object>> pingpaiData);
    }
}
