/*
 * Shows a paged ranking screen with three parts: the top user shown on the cover, the current
 * user's own rank and like state, and a list of users whose rows can be liked. onCreate injects
 * the views, requests page 1 and starts a 50 ms handler loop that fades the cover as the page
 * scrolls. Pulling up increments current and requests the next page. callBacks fills the header
 * from the Top and Me objects on page 1 and hands the rows to setData, which replaces the list on
 * page 1 and appends on later pages. A like tap in a row goes through goDainZan to zanCallBack,
 * which flips that row's Zan flag and count locally once the server reports success.
 */
package so.shanku.yingjia.twowork;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import aym.util.json.JsonMap;
import aym.util.json.JsonMapOrListJsonMap2JsonUtil;
import aym.util.json.JsonParseHelper;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.example.mylibrary.view.httputils.GetDataUtil;
import com.example.mylibrary.view.httputils.SingletEntity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.annotation.view.ViewInject;

import okhttp3.Response;

import so.shanku.yingjia.PublicTopActivity;
import so.shanku.yingjia.R;
import so.shanku.yingjia.adapter.ShareDrenListAdapter;
import so.shanku.yingjia.util.getdata.GetDataConfing;
import so.shanku.yingjia.util.getdata.GradeUtils;
import so.shanku.yingjia.util.getdata.MyUtils;
import so.shanku.yingjia.util.getdata.ParamsConfing;
import so.shanku.yingjia.util.getdata.ShowGetDataError;
import so.shanku.yingjia.utils.CircleTransform;
import so.shanku.yingjia.view.ListViewNoScroll;

/**
 * 分享大咖的界面
 */
public class ShareDrenActivity extends PublicTopActivity {

    @InjectView(R.id.share_dren_title_image)
    ImageView shareDrenTitleImage;
    @InjectView(R.id.share_dren_image_user)
    ImageView shareDrenImageUser;
    @InjectView(R.id.share_user_name)
    TextView shareUserName;
    @InjectView(R.id.share_dren_image_user_blowe)
    ImageView shareDrenImageUserBlowe;
    @InjectView(R.id.share_dren_text_blewn)
    TextView shareDrenTextBlewn;
    @InjectView(R.id.share_dren_image_level_use)
    ImageView share_dren_image_level_use;
    @InjectView(R.id.user_order)
    TextView userOrder;
    @InjectView(R.id.image_have_zan)
    ImageView imageHaveZan;
    @InjectView(R.id.ll_love_and_number)
    LinearLayout llLoveAndNumber;
    @InjectView(R.id.tv_dianzan_number)
    TextView tvMyDianzan;
    @InjectView(R.id.my_level_image)
    ImageView my_level_image;
    @InjectView(R.id.list_share_dren_user)
    ListViewNoScroll listShareDrenUser;
    @InjectView(R.id.pull_to_refresh)
    PullToRefreshScrollView pullToRefresh;
    @InjectView(R.id.ll_buttom)
    LinearLayout linearlayout_buttom;
    @InjectView(R.id.fengmian_ll)
    RelativeLayout ll_fengmian;
    @InjectView(R.id.kehu_number)
    TextView tvKrHuNumber;
    @ViewInject(id = R.id.share_dren_ll)
    RelativeLayout rllMyShareDren;
    /**
     * 1-based page number sent as pageIndex. It is raised before a load-more request and lowered
     * again when that request fails or returns nothing. For example, at page 3 a pull raises it to
     * 4, and an empty reply brings it back to 3. The current > 1 guards keep it from going below
     * 1.
     */
    private int current = 1;
    /**
     * The list handed to the adapter on page 1. Later pages are added into this same list object,
     * so the adapter shows them after notifyDataSetChanged. Its indices match the list row
     * positions used by onItemClick and goDainZan.
     */
    private List<JsonMap<String, Object>> shareDrenData;
    private ShareDrenListAdapter adapter;
    @ViewInject(id = R.id.tv_the_paihang)
    TextView tvMeKehu;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_dren);
        // Must follow setContentView, because the generated injector looks the ids up in the
        // inflated layout and throws if any is missing.
        ButterKnife.inject(this);
        setAllTitle(true, R.string.shared_dren_activity, false, 0, false, 0, null);
        // Set to 1 so the first response goes through the page-1 branch of callBacks, which fills
        // the header and creates the adapter.
        current = 1;
        getDataMessageList();
        // Starts the cover-fade loop. handleMessage posts the next message itself, so this single
        // message keeps the loop running until onDestroy clears the queue.
        handler.sendEmptyMessageDelayed(1, 50);
        // Only pulling from the bottom is enabled, so onPullUpToRefresh is the only callback here
        // that loads data.
        pullToRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        pullToRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // The page is raised before the request, and callBacks lowers it again if the load
                // fails.
                current++;
                getDataMessageList();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Removes every pending message, which stops the self-reposting loop so it no longer reads
        // views of the destroyed activity.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    // 每 50ms 根据底部布局的位置调整封面的显示和透明度
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // getLocationOnScreen writes x into index 0 and y into index 1, in pixels.
            int[] location = new int[2];
            linearlayout_buttom.getLocationOnScreen(location);
            float yHigh = location[1] - MyUtils.dip2px(ShareDrenActivity.this, 68);//屏幕Y点
            float alpha = yHigh + MyUtils.dip2px(ShareDrenActivity.this, 200);//总的高度的计算
            if (alpha > 0 && yHigh > -MyUtils.dip2px(ShareDrenActivity.this, 200)) {
                ll_fengmian.setVisibility(View.VISIBLE);
                // With d = dip2px(200), alpha becomes (yHigh + d) / d. For example, yHigh = -d/2
                // gives 0.5, yHigh = 0 gives 1.0, and at yHigh <= -d the cover is hidden.
                alpha /= MyUtils.dip2px(ShareDrenActivity.this, 200);
                ll_fengmian.setAlpha(alpha);
            } else {
                ll_fengmian.setVisibility(View.GONE);
            }
            handler.sendEmptyMessageDelayed(1, 50);

        }
    };
    /**
     * Set only by a successful page-1 response. feMing and FeMe return early while they are null.
     */
    JsonMap<String, Object> topData = null;
    JsonMap<String, Object> meData = null;
    GetDataUtil.ICallBackResult callBacks = new GetDataUtil.ICallBackResult() {
        @Override
        public void resultReturnSuccess(int id, SingletEntity se) {
            // id is the tag passed to doPost, which is always 1 for the ranking request.
            Integer tag = id;
            String code = se.getCode();// 标示
            String msg = se.getMsg();// 提示信息
            String info = se.getInfo();// 数据
            // Code "0" carries the ranking data. Any other code shows the server message and steps
            // the page back.
            if ("0".equals(code)) {
                JsonMap<String, Object> jsonMap = JsonParseHelper.getJsonMap(se.getInfo());
                // An empty or unparsable page lowers current, and setData is skipped, so the list
                // keeps its rows.
                if (jsonMap == null || jsonMap.size() == 0) {
                    if (current > 1) current--;
                    return;
                }

                List<JsonMap<String, Object>> listData = null;
                if (current == 1) {
                    topData = jsonMap.getJsonMap("Top");
                    meData = jsonMap.getJsonMap("Me");
                    listData = jsonMap.getList_JsonMap("dataList");
                    String topPhoto = topData.getStringNoNull("photo");
                    if (!TextUtils.isEmpty(topPhoto)) {
                        // Loads the top user's avatar circle-cropped. NO_CACHE and NO_STORE make
                        // Picasso skip the memory cache on read and write, so a new photo at the
                        // same URL is fetched again.
                        Picasso.with(ShareDrenActivity.this).load(topPhoto).placeholder(R.drawable.userface)
                                .error(R.drawable.userface).
                                transform(new CircleTransform()).memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).
                                into(shareDrenImageUser);
                    }
                    shareUserName.setText(topData.getStringNoNull("userName") + "占领了封面");
                    String topLevelId = topData.getStringNoNull("LevelId");//等级
                    tvKrHuNumber.setText(topData.getStringNoNull("Num"));
                    if (!TextUtils.isEmpty(topData.getStringNoNull("photo"))) {
                        // The same photo is loaded uncropped into the cover image at high
                        // priority. An empty photo shows the default face instead.
                        Picasso.with(ShareDrenActivity.this).load(topData.getStringNoNull("photo"))
                                .placeholder(R.drawable.userface).error(R.drawable.userface)
                                .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                                .priority(Picasso.Priority.HIGH).into(shareDrenTitleImage);
                    } else {
                        shareDrenTitleImage.setImageResource(R.drawable.userface);
                    }

                    // The Me block's level drives share_dren_image_level_use, while the Top
                    // block's level at the end of this branch drives my_level_image.
                    int LevelId = meData.getInt("LevelId");//等级
                    GradeUtils.setGradeImage(LevelId, share_dren_image_level_use);
                    String photo = meData.getStringNoNull("photo");
                    if (!TextUtils.isEmpty(photo)) {
                        Picasso.with(ShareDrenActivity.this).load(photo).placeholder(R.drawable.userface)
                                .error(R.drawable.userface).
                                transform(new CircleTransform()).into(shareDrenImageUserBlowe);
                    }

                    shareDrenTextBlewn.setText(meData.getStringNoNull("userName"));
                    String rowNumber = meData.getStringNoNull("row_number");//排行榜名次
                    // For example, a row_number of "5" shows as 第5名.
                    userOrder.setText("第" + rowNumber + "名");
                    String mNumber = meData.getStringNoNull("Num");
                    tvMeKehu.setText(mNumber);
                    String ZanNum = meData.getStringNoNull("ZanNum");//点赞数
                    tvMyDianzan.setText(ZanNum);
                    int Zan = meData.getInt("Zan");//点赞
                    // A Zan of 0 shows the empty heart, and any other value shows the filled one.
                    if (Zan == 0) {
                        imageHaveZan.setImageResource(R.drawable.love_unselect);
                    } else {
                        imageHaveZan.setImageResource(R.drawable.love_select);
                    }
                    int topLevelIdInt = topData.getInt("LevelId");
                    GradeUtils.setGradeImage(topLevelIdInt, my_level_image);
                } else {
                    listData = jsonMap.getList_JsonMap("dataList");
                }

                // Reached from both branches. setData decides between replacing and appending by
                // checking current.
                setData(listData);
            } else {
                // Any code other than "0" steps the page back and shows the server's message.
                if (current > 1) current--;
                Toast.makeText(ShareDrenActivity.this, msg, Toast.LENGTH_SHORT).show();
            }

        }

        @Override
        public void resultReturnError(int id, Response response, Exception e) {
            if (current > 1) current--;
            ShowGetDataError.showNetError(ShareDrenActivity.this);
        }

        @Override
        public void resultFinally(int id, String code) {
            //请求完成后的操作
            loadingToast.dismiss();
            // Runs after both success and error, ending the pull indicator and hiding the loading
            // toast shown by the request.
            pullToRefresh.onRefreshComplete();
        }
    };

    /**
     * Requests page current with 10 rows per page, under tag 1. The result comes back through
     * callBacks.
     */
    private void getDataMessageList() {
        loadingToast.show();
        Map<String, Object> maps = new HashMap<>();
        maps.put("Params_key", ParamsConfing.typeData);
        maps.put("userId", getMyApplication().getUserId_2());
        maps.put("pageIndex", current);
        maps.put("pageSize", 10);
        MyUtils.toLo("分享大咖的的排行数据" + String.valueOf(new JsonMapOrListJsonMap2JsonUtil().map2Json(maps)));
        GetDataUtil objGetDataUtil = new GetDataUtil(callBacks);
        objGetDataUtil.doPost(GetDataConfing.Action_ShareDrenPaiHang, ParamsConfing.typeData, maps, 1);

    }

    private void setData(List<JsonMap<String, Object>> datas) {
        // On page 1 a new adapter is built over the new rows. Later pages add their rows into
        // shareDrenData and only redraw.
        if (current == 1) {
            shareDrenData = datas;
            adapter = new ShareDrenListAdapter(this, datas);
            listShareDrenUser.setAdapter(adapter);
        } else {
            shareDrenData.addAll(datas);
            adapter.notifyDataSetChanged();
        }
        // The listener is set again on every call, and each version routes a row's like tap to
        // goDainZan with that row's position.
        adapter.setOnItemZanClickListenter(new ShareDrenListAdapter.ItemZanClickListener() {
            @Override
            public void itemClick(int postion) {
                // The like count and the Zan flag both change in zanCallBack when the server
                // reports success.
                goDainZan(postion);
            }
        });

    }

    //点赞
    private void goDainZan(int postion) {
        String userId = shareDrenData.get(postion).getStringNoNull("userId");
        String meUserId = getMyApplication().getUserId_2();
        // A tap on the user's own row sends no request.
        if (meUserId.equals(userId)) {
            return;
        }
        loadingToast.show();
        Map<String, Object> params = new HashMap<>();
        params.put("Params_key", ParamsConfing.typeData);
        // UserInfoId is the user being liked, and ZanUserInfoId is the current user.
        params.put("UserInfoId", shareDrenData.get(postion).getStringNoNull("userId"));
        params.put("ZanUserInfoId", getMyApplication().getUserId_2());

        MyUtils.toLo("点赞的请求；；；；；" + String.valueOf(new JsonMapOrListJsonMap2JsonUtil().map2Json(params)));
        GetDataUtil objGetDataUtil = new GetDataUtil(zanCallBack);
        // The row position is passed as the request tag, so zanCallBack receives it as id and
        // updates that same row.
        objGetDataUtil.doPost(GetDataConfing.Action_DainZan, ParamsConfing.typeData, params, postion);
    }

    GetDataUtil.ICallBackResult zanCallBack = new GetDataUtil.ICallBackResult() {
        @Override
        public void resultReturnSuccess(int id, SingletEntity se) {
            Integer tag = id;
            String code = se.getCode();// 标示
            String msg = se.getMsg();// 提示信息
            String info = se.getInfo();// 数据
            if ("0".equals(code)) {
                List<JsonMap<String, Object>> listData = JsonParseHelper.getList_JsonMap(se.getInfo());
                // The local flip happens only when the code is "0", the info list is empty and the
                // message contains 成功.
                if (listData.size() == 0 && se.getMsg().contains("成功")) {
                    // For example, ZanNum 7 with Zan 0 becomes Zan 1 and ZanNum 8. A second
                    // successful tap returns them to 0 and 7.
                    int zanNum = shareDrenData.get(tag).getInt("ZanNum");
                    int Zan = shareDrenData.get(tag).getInt("Zan");
                    // Zan == 1 means already liked, so the count goes down.
                    if (Zan == 1) {
                        shareDrenData.get(tag).put("Zan", 0);
                        zanNum--;
                    } else {
                        shareDrenData.get(tag).put("Zan", 1);
                        zanNum++;
                    }
                    shareDrenData.get(tag).put("ZanNum", zanNum);
                    // Redraws the rows from the changed map, with no new request to the server.
                    adapter.notifyDataSetChanged();
                }
            }

        }

        @Override
        public void resultReturnError(int id, Response response, Exception e) {
            ShowGetDataError.showNetError(ShareDrenActivity.this);
        }

        @Override
        public void resultFinally(int id, String code) {
            //请求完成后的操作
            loadingToast.dismiss();
        }
    };

    @OnClick(R.id.fengmian_ll)
    public void feMing(View view) {//跳转到封面的的具体的页面
        // Returns early until page 1 has loaded.
        if (topData == null) {
            return;
        }
        Intent intent = new Intent(this, HomePageActivity.class);
        // The cover user opens HomePageActivity with type 0, while FeMe and list rows use type 1.
        intent.putExtra("type", 0);
        intent.putExtra("userId", topData.getStringNoNull("userId"));
        startActivity(intent);
    }

    @OnClick(R.id.share_dren_ll)
    public void FeMe(View view) {//跳转到我的的具体的页面
        if (meData == null) {
            return;
        }
        Intent intent = new Intent(this, HomePageActivity.class);
        intent.putExtra("type", 1);
        intent.putExtra("userId", meData.getStringNoNull("userId"));
        startActivity(intent);
    }

    @OnItemClick(R.id.list_share_dren_user)
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        Intent intent = new Intent(this, HomePageActivity.class);
        intent.putExtra("type", 1);
        // The clicked position indexes shareDrenData directly.
        intent.putExtra("userId", shareDrenData.get(position).getStringNoNull("userId"));
        startActivity(intent);
    }

    @OnClick(R.id.image_have_zan)
    public void toZanForMe(View view) {
    }

    /**
     * Flips meData's Zan flag on a success reply that passes the same checks as zanCallBack, then
     * redraws the heart from the new value. ZanNum is left unchanged.
     */
    GetDataUtil.ICallBackResult zanCallBackForMe = new GetDataUtil.ICallBackResult() {
        @Override
        public void resultReturnSuccess(int id, SingletEntity se) {
            Integer tag = id;
            String code = se.getCode();// 标示
            String msg = se.getMsg();// 提示信息
            String info = se.getInfo();// 数据
            if ("0".equals(code)) {
                List<JsonMap<String, Object>> listData = JsonParseHelper.getList_JsonMap(se.getInfo());
                if (listData.size() == 0 && se.getMsg().contains("成功")) {
                    // For example, Zan 0 becomes 1, and the icon switches to love_select.
                    int Zan = meData.getInt("Zan");
                    if (Zan == 0) {
                        meData.put("Zan", 1);
                    } else {
                        meData.put("Zan", 0);
                    }
                    int Zan2 = meData.getInt("Zan");
                    if (Zan2 == 0) {
                        imageHaveZan.setImageResource(R.drawable.love_unselect);
                    } else {
                        imageHaveZan.setImageResource(R.drawable.love_select);
                    }
                }
            }

        }

        @Override
        public void resultReturnError(int id, Response response, Exception e) {
            ShowGetDataError.showNetError(ShareDrenActivity.this);
        }

        @Override
        public void resultFinally(int id, String code) {
            //请求完成后的操作
            loadingToast.dismiss();
        }
    };
}
