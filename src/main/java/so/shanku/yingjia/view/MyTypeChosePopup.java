/*
 * Shows a single-choice grid popup over the given list, using the "isChose" flag in each map as
 * the selection. A grid tap flags one item, clears the rest, refreshes the grid and dismisses; the
 * pull-up image also dismisses. Every dismissal first runs close(), which reports each flagged
 * index through CallBack, so the callback fires before the popup goes away. The title text depends
 * on the type argument. show() overlays the popup on the anchor's top-left corner.
 */
package so.shanku.yingjia.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import aym.util.json.JsonMap;

import com.example.mylibrary.view.ScreenUtil;

import java.util.List;

import so.shanku.yingjia.R;
import so.shanku.yingjia.adapter.MyTypeGridViewAdapter;

public class MyTypeChosePopup extends PopupWindow {
    private Context mContext;
    private final int[] mLocation = new int[2];
    public CallBack callback = null;
    public static final int FORM_SEND_POST = 11;
    public static final int FORM_TYPE = 22;
    private List<JsonMap<String, Object>> data;
    private int screenWidth;
    private GridView popUpGridView;
    private MyTypeGridViewAdapter adapter;
    private ImageView imageview;

    public MyTypeChosePopup(Context context, int width, int height, final List<JsonMap<String, Object>> data, MyTypeChosePopup.CallBack callback, int type) {
        mContext = context;
        this.callback = callback;
        this.data = data;
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
        setWidth(width);
        // Unlike the other type popups here, the given height is used directly for the popup
        // itself.
        setHeight(height);
        screenWidth = ScreenUtil.getScreenWidth(mContext);

        View view = LayoutInflater.from(context).inflate(R.layout.popup_type_chose, null);

        setContentView(view);
        imageview = (ImageView) view.findViewById(R.id.typ_pull_up);
        popUpGridView = (GridView) view.findViewById(R.id.pop_grad_view);
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);

        adapter = new MyTypeGridViewAdapter(context, data);

        popUpGridView.setAdapter(adapter);
        popUpGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {

                // Makes the tapped index the only flagged one; tapping 0 in a list of 3 gives
                // true, false, false.
                for (int i = 0; i < data.size(); i++) {
                    if (position == i) {
                        data.get(position).put("isChose", true);
                    } else {
                        data.get(i).put("isChose", false);
                    }
                }
                adapter.notifyDataSetChanged();
                dismiss();
            }
        });
        // Closing through the image still reports the current selection, because it goes through
        // dismiss().
        imageview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // FORM_SEND_POST and FORM_TYPE choose between two title strings; any other value keeps the
        // layout's own title text.
        if (type == FORM_SEND_POST) {
            tvTitle.setText(context.getString(R.string.type_two_all));
            tvTitle.setTextColor(context.getResources().getColor(R.color.color_666666));
        } else if (type == FORM_TYPE) {
            tvTitle.setText(context.getString(R.string.type_one_all));
            tvTitle.setTextColor(context.getResources().getColor(R.color.color_666666));
        }
    }

    /**
     * close() runs first so the callback receives the selection before the window is removed.
     */
    @Override
    public void dismiss() {
        close();
        super.dismiss();

    }


    /**
     * Safe on a null or empty list; otherwise reports every index whose "isChose" is true.
     */
    private void close() {
        if (data != null && data.size() != 0) {
            for (int i = 0; i < data.size(); i++) {
                boolean is = data.get(i).getBoolean("isChose");
                if (is == true) {
                    callback.callback(i);
                }
            }
        }
    }

    /**
     * Takes the anchor's screen coordinates and, with NO_GRAVITY, uses them as offsets from the
     * top-left. The popup's corner therefore sits on the anchor's corner instead of below it.
     */
    public void show(View view) {
        view.getLocationOnScreen(mLocation);
        // A measure spec of 0 is UNSPECIFIED in both directions, so the content measures to its
        // natural size.
        getContentView().measure(0,0);
        int measuredWidth = getContentView().getMeasuredWidth();
        int measuredHeight = getContentView().getMeasuredHeight();
        showAtLocation(view, Gravity.NO_GRAVITY,  mLocation[0],mLocation[1]);
    }

    public interface CallBack {
        public void callback(int i);
    }
}
