/*
 * Binds discovery story rows in a list on top of HasClickAdapter. Each row shows a picture, title,
 * read and like counts, a reasons text and a collect toggle; it opens the story screen on click
 * and can send a collect request to the server. getView lets the parent build the row and then
 * overwrites its fields from this.data. Picture loading follows the scroll state: setview installs
 * a scroll listener that records the state, and getView starts a Picasso load only while the list
 * is idle. A successful collect request is reported through the shouChangCallBack given to
 * setCallBack.
 */
package so.shanku.yingjia.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import aym.util.json.JsonMap;
import aym.view.toast.Toast;

import com.example.mylibrary.view.httputils.GetDataUtil;
import com.example.mylibrary.view.httputils.MyJsonMapOrList2JsonStrUtils;
import com.example.mylibrary.view.httputils.SingletEntity;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.util.List;
import java.util.Map;

import okhttp3.Response;

import so.shanku.yingjia.MyApplication;
import so.shanku.yingjia.R;
import so.shanku.yingjia.activity.CEOStoryActvitiy;
import so.shanku.yingjia.twowork.UserLoginActivity;
import so.shanku.yingjia.util.LoginUtils;
import so.shanku.yingjia.util.getdata.GetDataConfing;
import so.shanku.yingjia.util.getdata.ShowGetDataError;

public class DiscoveryGodnessAdapter extends HasClickAdapter {

    private List<JsonMap<String, Object>> data;
    private Context context;
    private int resId = 0;
    private ListView lv;
    /**
     * 0 means idle, 1 finger scrolling and 2 flinging. Only 0 lets getView start network picture
     * loads.
     */
    private int scrollStauts = 0;
    private shouChangCallBack shouChangCallBack;
    /**
     * Sent as the type2 extra when a row opens the story screen. It stays 0 unless setType is
     * called.
     */
    private int type;

    public DiscoveryGodnessAdapter(Context context,
                                   List<? extends Map<String, ?>> data, int resource, String[]
                                           from, int[] to, int defaultImgResource) {
        super(context, data, resource, from, to, defaultImgResource);
        // The list is cast so getView can use the JsonMap typed getters. The caller must pass
        // JsonMap entries, or the first getView fails with a ClassCastException.
        this.data = (List<JsonMap<String, Object>>) data;
        this.context = context;
    }


    public DiscoveryGodnessAdapter(Context context,
                                   List<? extends Map<String, ?>> data, int resource, String[]
                                           from, int[] to, int defaultImgResource, int resId, ItemOneViewClickListener clickListener) {
        super(context, data, resource, from, to, defaultImgResource, resId, clickListener);
        this.data = (List<JsonMap<String, Object>>) data;
        this.resId = resId;
        this.context = context;
    }
    public void setItemData(List<JsonMap<String, Object>> data) {
        // Swaps in the list that getCount, getView and getIsCollect read, then redraws the rows.
        this.data = data;
        this.notifyDataSetChanged();
    }

    //ListView滚动状态判断
    public void setview(ListView lv) {
        // Must be called with the hosting ListView for pictures to appear after scrolling. It
        // replaces any scroll listener already set on that list.
        this.lv = lv;
        this.lv.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    case SCROLL_STATE_IDLE:
                        // Reaching idle redraws the rows, so rows bound during a scroll with only
                        // the placeholder now start their real loads.
                        scrollStauts = 0;
                        updateUI();
                        break;
                    case SCROLL_STATE_TOUCH_SCROLL:
                        scrollStauts = 1;
                        break;
                    case SCROLL_STATE_FLING:
                        scrollStauts = 2;
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
            }
        });
    }

    public void updateUI() {
        this.notifyDataSetChanged();
    }

    public void setCallBack(shouChangCallBack callBack) {
        this.shouChangCallBack = callBack;
    }

    @Override
    public int getCount() {
        // Counts this adapter's own list, so a null list shows as empty instead of failing.
        return this.data == null ? 0 : this.data.size();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final View v = super.getView(position, convertView, parent);
        ImageView img = (ImageView) v.findViewById(R.id.item_godness_aiv);
        JsonMap<String, Object> jsonMap = this.data.get(position);
        String url = jsonMap.getStringNoNull("Path");
        // 1 means already collected and 0 means not. The value picks the icon and text colour
        // below and is sent as the request Type when the collect button is tapped.
        final int isDiscoverAndCollect = jsonMap.getInt("IsDiscoverAndCollect");
        LinearLayout llZhan = (LinearLayout) v.findViewById(R.id.ll_zhan);
        ImageView view1 = (ImageView) v.findViewById(R.id.iv_zhan);
        TextView shangbangliyou = (TextView) v.findViewById(R.id.tv_shangbangliyou);
        TextView tvKan = (TextView) v.findViewById(R.id.tv_kan);
        TextView tvZan = (TextView) v.findViewById(R.id.tv_zhan1);
        TextView tv_discovery_title = (TextView) v.findViewById(R.id.tv_discovery_title);

        String title = jsonMap.getStringNoNull("Title");
        tv_discovery_title.setText(title);
        tvKan.setText(jsonMap.getStringNoNull("ReadCount"));
        tvZan.setText(jsonMap.getStringNoNull("FlowerCount"));

        LinearLayout llShouChang = (LinearLayout) v.findViewById(R.id.ll_shouchang);
        ImageView ivShouChang = (ImageView) v.findViewById(R.id.iv_shouchang);
        TextView tvShouChang = (TextView) v.findViewById(R.id.tv_shouchang);

        // Any value other than 1 or 0 leaves the icon and colour as the recycled row last had
        // them.
        if (isDiscoverAndCollect == 1) {//已经收藏
            ivShouChang.setImageResource(R.mipmap.collect_find);
            tvShouChang.setTextColor(context.getResources().getColor(R.color.app_main_color));
        } else if (isDiscoverAndCollect == 0) {//未收藏
            ivShouChang.setImageResource(R.mipmap.collect_find_one);
            tvShouChang.setTextColor(context.getResources().getColor(R.color.color_999999));
        }

        llZhan.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Toast.makeText(context, "开发中", Toast.LENGTH_SHORT).show();
            }
        });

        // The collect click reads the user id at click time, like the row click.
        llShouChang.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Without a user id the tap only opens the login screen. Otherwise the collect
                // request goes out with this row's position and current collect state.
                if (TextUtils.isEmpty(((MyApplication) context.getApplicationContext()).getUserId_2())) {
                    Intent intent = new Intent(context, UserLoginActivity.class);
                    context.startActivity(intent);
                } else {//请求数据，是否收藏
                    getIsCollect(position,isDiscoverAndCollect);
                }
            }
        });
        String listReasons = jsonMap.getStringNoNull("ListReasons");
        shangbangliyou.setText(listReasons);
        llShouChang.setTag(position);
        // An empty path cancels any load still aimed at this recycled image and shows the default
        // banner, so a late picture from another row cannot land in it.
        if (TextUtils.isEmpty(url)) {
            Picasso.with(context).cancelRequest(img);
            img.setImageResource(R.drawable.banner_1);
        } else {
            // While the list is scrolling only the placeholder is set; the redraw at idle loads
            // the real picture.
            if (scrollStauts == 0) {
                Picasso.with(context).load(url).placeholder(R.drawable.banner_1)
                        .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                        .priority(Picasso.Priority.HIGH).memoryPolicy(MemoryPolicy.NO_CACHE,
                        MemoryPolicy.NO_STORE).into(img);
            } else {
                img.setImageResource(R.drawable.banner_1);
            }
        }
        // The id, the title and the entry serialised to JSON are read at bind time and captured by
        // the row listener.
        final String id = jsonMap.getString("Id");
        final String title1 = jsonMap.getStringNoNull("Title");
        final String data = new MyJsonMapOrList2JsonStrUtils<String, Object>()
                .map2Json(jsonMap);
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyApplication ma = (MyApplication) context.getApplicationContext();
                if (TextUtils.isEmpty(ma.getUserId_2())) {//如果没有登录就进入登录界面
                    LoginUtils.goLogin(context);
                } else {//进入章节详情
                    Intent intent = new Intent(context, CEOStoryActvitiy.class);
                    intent.putExtra("id", id);
                    // type 18 marks an entry opened from this list, and type2 carries the value
                    // from setType.
                    intent.putExtra("type", 18);//是否是发现页面
                    intent.putExtra("msg1", title1);
                    intent.putExtra("data", data);
                    intent.putExtra("type2", type);
                    context.startActivity(intent);
                }
            }
        });
        return v;
    }

    //请求数据，是否收藏
    private void getIsCollect(final int position, int isDiscoverAndCollect) {
        // Posts the user id, the current collect state and the entry id to the collect action.
        // This method does not change the entry's IsDiscoverAndCollect, so the icon changes only
        // after the data behind the row changes.
        JsonMap<String, Object> params = new JsonMap<>();
        params.put("UserInfoId", ((MyApplication) context.getApplicationContext()).getUserId_2());
        params.put("Type", isDiscoverAndCollect);
        params.put("DiscoverId", this.data.get(position).getStringNoNull("Id"));
        GetDataUtil getDataUtil = new GetDataUtil(new GetDataUtil.ICallBackResult() {

            @Override
            public void resultReturnSuccess(int tag, SingletEntity smsg) {
                String msg = smsg.getMsg();
                String code = smsg.getCode();
                Object info = smsg.getInfo();
                // Code "0" means success. Both outcomes show the server message, but only success
                // calls shouChangCallBack, which must be set through setCallBack before any
                // collect succeeds.
                if (!"0".equals(code)) {
                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                }
                if ("0".equals(code)) {
                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                    shouChangCallBack.selectItem();
                }
            }

            @Override
            public void resultReturnError(int tag, Response response, Exception e) {
                // Transport failures show the shared network error instead of a server message.
                ShowGetDataError.showNetError(context);
            }

            @Override
            public void resultFinally(int tag, String smsg) {

            }

        });
        getDataUtil.doPost(GetDataConfing.Action_goCollection, "data", params, 1);
    }

    /**
     * 点击收藏的回调
     */
    public interface shouChangCallBack {
        /**
         * Called once for each accepted collect request. It receives no arguments, so the receiver
         * has to reload or locate the changed entry itself.
         */
        public void selectItem();
    }

    public void setType(int type) {
        this.type = type;
    }

}
