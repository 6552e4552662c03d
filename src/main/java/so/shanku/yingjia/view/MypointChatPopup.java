/*
 * Each of the four option rows passes the id given at construction to its matching CallBack method
 * and then dismisses the popup. The share row is hidden when datauid is null or empty. show()
 * right-aligns the popup against the screen edge with a 32dp margin and places it vertically at an
 * offset derived from the caller's value plus a gap that depends on type.
 */
package so.shanku.yingjia.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import so.shanku.yingjia.R;
import so.shanku.yingjia.util.getdata.MyUtils;

/**
 * 举报/分享/点赞/评论选项弹窗
 */

public class MypointChatPopup extends PopupWindow {

    public CallBack callback = null;
    protected final int LIST_PADDING = 100;
    private Rect mRect = new Rect();
    private final int[] mLocation = new int[2];
    /**
     * 0 equals Gravity.NO_GRAVITY, so the coordinates in show() are offsets from the top-left of
     * the screen.
     */
    private int popupGravity = 0;
    public LinearLayout jubao, share, zhan, ping;
    private String ids;
    private Context mContext;
    private LinearLayout mylist, describe, want;
    private static String storeid;
    private final int type;
    private int mScreenWidth;

    public MypointChatPopup(Context context, int width, int height, CallBack callback, String id, String datauid, int type) {
        ids = id;
        mContext = context;
        this.callback = callback;
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
        // Screen width in pixels, used by show() to compute a right-aligned x position.
        mScreenWidth = mContext.getResources().getDisplayMetrics().widthPixels;

        setWidth(width);
        setHeight(height);
        setBackgroundDrawable(new BitmapDrawable());

        View view = LayoutInflater.from(context).inflate(R.layout.mypoint_chat_popup, null);

        setContentView(view);

        jubao = (LinearLayout) view.findViewById(R.id.jubao_ll);
        share = (LinearLayout) view.findViewById(R.id.shard_ll);
        zhan = (LinearLayout) view.findViewById(R.id.zan_ll);
        ping = (LinearLayout) view.findViewById(R.id.ping_ll);

        jubao.setOnClickListener(cilckdetail);
        share.setOnClickListener(cilckdetail);
        zhan.setOnClickListener(cilckdetail);
        ping.setOnClickListener(cilckdetail);
        // TextUtils.isEmpty covers both null and "", so either one hides the share option.
        if (TextUtils.isEmpty(datauid)) {
            share.setVisibility(View.GONE);
        } else {
            share.setVisibility(View.VISIBLE);
        }

        this.type = type;
    }

    /**
     * All four rows share this listener and are told apart by view id; each branch reports and
     * then dismisses.
     */
    private View.OnClickListener cilckdetail = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.jubao_ll) {
                callback.jubao(ids);
                dismiss();
            } else if (id == R.id.shard_ll) {
                callback.share(ids);
                dismiss();
            } else if (id == R.id.zan_ll) {
                callback.zan(ids);
                dismiss();
            } else if (id == R.id.ping_ll) {
                callback.ping(ids);
                dismiss();
            }

        }
    };

    /**
     * The x position is the screen width minus the content's measured width, kept in popHeight
     * despite the name, minus 32dp. With a 1080 px screen and 400 px of content, that gives 680 px
     * minus 32dp.
     */
    public void show(View view, double bttoml) {
        view.getLocationOnScreen(mLocation);
        mRect.set(mLocation[0], mLocation[1], mLocation[0] + view.getWidth(),
                mLocation[1] + view.getHeight());
        getContentView().measure(0, 0);
        int popHeight = getContentView().getMeasuredWidth();
        // Casting drops the fraction, so 12.9 becomes 12 before any offset is added.
        int bttoml1 = (int) bttoml;
        // Type 1 adds 260 to the value before dip2px and any other type adds 50, so bttoml 100
        // yields dip2px of 360 or of 150.
        if (type == 1) {
            showAtLocation(view, popupGravity, mScreenWidth - popHeight - MyUtils.dip2px(mContext, 32), MyUtils.dip2px(mContext, bttoml1 + 260));
        } else {
            showAtLocation(view, popupGravity, mScreenWidth - popHeight - MyUtils.dip2px(mContext, 32), MyUtils.dip2px(mContext, bttoml1 + 50));
        }

    }

    /**
     * Every method receives the id passed to the constructor, not a view id.
     */
    public interface CallBack {
        public void jubao(String id);

        public void share(String id);

        public void zan(String id);

        public void ping(String id);
    }

}
