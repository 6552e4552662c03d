/*
 * Hosts the app's main screen: a two-page pager (purchase page, community page) switched by two
 * header tabs, and a left drawer with a menu list and a user header. onCreate builds the views,
 * and initView wires the pager and tabs. onStart fills the drawer header for either the logged-in
 * or guest state and, when logged in, asks the server for user info, whose reply goes through
 * callBacks1. Each onResume asks the server for cart and message counts, whose reply goes through
 * callBacks. finish() is overridden to show an exit confirmation, and only finished() really
 * closes the activity.
 */
package so.shanku.yingjia;

import android.app.LocalActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TableLayout;
import android.widget.TextView;

import aym.util.getservicesdata.GetServicesDataUtil;
import aym.util.json.JsonMap;
import aym.util.json.JsonMapOrListJsonMap2JsonUtil;
import aym.util.json.JsonParseHelper;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.example.mylibrary.view.httputils.GetDataUtil;
import com.example.mylibrary.view.httputils.SingletEntity;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

import so.shanku.yingjia.activity.MoreActivity;
import so.shanku.yingjia.activity.MyAttentionActivity;
import so.shanku.yingjia.activity.MyCollectionGoodActivity;
import so.shanku.yingjia.activity.MyOrderActivity;
import so.shanku.yingjia.activity.MyRedPacketActvitiy;
import so.shanku.yingjia.activity.MyShoppingCartTwoActivity;
import so.shanku.yingjia.activity.MyWalletActivity;
import so.shanku.yingjia.activity.SalaReturn2Activity;
import so.shanku.yingjia.activity.SearchActivity;
import so.shanku.yingjia.activity.UserInfoDetailActivity;
import so.shanku.yingjia.adapter.CehuaAdapter;
import so.shanku.yingjia.adapter.ViewPagerAdapter;
import so.shanku.yingjia.mvp.ui.fragment.CommunityFragment;
import so.shanku.yingjia.mvp.ui.fragment.PurchaseFragment;
import so.shanku.yingjia.postsactivity.SendPostActivity;
import so.shanku.yingjia.twowork.HelpAboutActivity;
import so.shanku.yingjia.twowork.HomePageActivity;
import so.shanku.yingjia.util.ClickStatisticsUtils;
import so.shanku.yingjia.util.LoginUtils;
import so.shanku.yingjia.util.getdata.GetDataConfing;
import so.shanku.yingjia.util.getdata.MyUtils;
import so.shanku.yingjia.util.getdata.ParamsConfing;
import so.shanku.yingjia.util.getdata.ShowGetDataError;
import so.shanku.yingjia.utils.CircleTransform;
import so.shanku.yingjia.view.MyDialog;
import so.shanku.yingjia.view.MyImageView;
import so.shanku.yingjia.view.NonSwipeableViewPager;
import so.shanku.yingjia.zoomview.CartMessageParent_twoActivity;

public class MainActivity extends CartMessageParent_twoActivity implements TabHost.OnTabChangeListener {
    /**
     * Set in onStart and setUserPhotoAndUserName. Most drawer menu entries consult it before
     * opening a user-only screen.
     */
    private boolean isLogin = false;
    public static Context context;
    public DrawerLayout mDrawerLayout = null;

    private RadioButton mRlTaosheBang;
    private RadioButton mRlSendPosts;

    @InjectView(R.id.ll_no_order)
    LinearLayout llNoOrder;

    @InjectView(R.id.rl_have_data)
    RelativeLayout rlHaveData;

    private static LinearLayout container;
    private int type = 3;
    private static LocalActivityManager manager;
    /**
     * 侧滑的两个 imageview
     */
    private ImageView iv_setting;
    private MyImageView iv_touxiang;
    private TextView tv_nichen;
    private TextView tv_sign;
    private List<LinearLayout> layoutList = new ArrayList<>();
    private RadioGroup radioGroup;

    /**
     * Chooses the tab that initView selects first: 0 selects purchase, and any other value selects
     * community.
     */
    private int type1;

    @InjectView(R.id.miv_search)
    ImageView mivSearch;

    @InjectView(R.id.main_viewpager)
    NonSwipeableViewPager mainViewpager;
    private ListView listView;

    @InjectView(R.id.iv_issue_post)
    ImageView ivIssuePost;

    @InjectView(R.id.new_manin_tv_purchase)
    TextView newManinTvPurchase;
    @InjectView(R.id.new_manin_tv_community)
    TextView newManinTvCommunity;
    @InjectView(R.id.iv_purchase)
    ImageView ivPurchase;
    @InjectView(R.id.iv_community)
    ImageView ivCommunity;

    @InjectView(R.id.tl_community)
    TableLayout tlCommunity;
    @InjectView(R.id.tl_purchase)
    TableLayout tlPurchase;
    /**
     * 绑定fragment
     */
    private ArrayList<Fragment> fragmentList = new ArrayList<Fragment>() {
        {
            // Index order matters: position 0 must be the purchase page and 1 the community page,
            // because onClick and onPageSelected use those positions. The list is filled while the
            // activity object is being built.
            add(new PurchaseFragment(MainActivity.this, 0));
            add(new CommunityFragment());
        }
    };
    private MyDialog myDialog;
    protected GetServicesDataUtil getDataUtil;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is set, so this comes ahead of
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acitivity_main_new);
        // Injection must follow setContentView so the ids can be found. initView reads injected
        // fields, so it must run after this.
        ButterKnife.inject(this);
        getDataUtil = GetServicesDataUtil.init();
        context = this;
        MyApplication application = (MyApplication) getApplication();
        application.setMain(this);

        // Set before initView so the purchase tab is the one highlighted at start.
        type1 = 0;
        initView();
        setCount();
        mDrawerLayout = (DrawerLayout) findViewById(R.id.dl);
        mDrawerLayout.setDrawerListener(new DrawerLayout.DrawerListener() {

            @Override
            public void onDrawerStateChanged(int newState) {

            }

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                drawerView.setClickable(true); //拦截点击，不传给下层
            }

            @Override
            public void onDrawerClosed(View drawerView) {

            }

        });
        //获得id
        LinearLayout meaull = (LinearLayout) findViewById(R.id.menuLL);
        iv_touxiang = (MyImageView) findViewById(R.id.iv_touxiang);
        tv_nichen = (TextView) findViewById(R.id.tv_nichen);
        tv_sign = (TextView) findViewById(R.id.tv_gexingsign);
        iv_setting = (ImageView) findViewById(R.id.iv_xiugai);
        listView = (ListView) findViewById(R.id.left_drawer);
        //调用
        CehuaAdapter adapter = new CehuaAdapter(this);
        //应用
        listView.setAdapter(adapter);
        // Positions follow the row order of CehuaAdapter. Entry 0 checks the stored user id
        // directly, entries 1 to 8 rely on isLogin from the last onStart, and entry 9 opens
        // settings with no login check.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent2;
                switch (i) {
                    case 0:
                        //个人主页
                        if (TextUtils.isEmpty(getMyApplication().getUserId_2())) {//判断是否登陆
                            toast.showToast("亲，请先登录哦~");
                            goLogin();
                        } else {
                            intent2 = new Intent(MainActivity.this, HomePageActivity.class);
                            intent2.putExtra("type", 1);
                            intent2.putExtra("userId", getMyApplication().getUserId_2());
                            startActivity(intent2);
                        }
                        break;
                    case 1:
                        //收藏商品
                        if (!isLogin) {//判断是否登陆
                            toast.showToast("亲，请先登录哦~");
                            goLogin();
                        } else {
                            intent2 = new Intent(MainActivity.this, MyCollectionGoodActivity.class);
                            startActivity(intent2);
                        }

                        break;
                    case 2:
                        //我的关注
                        if (!isLogin) {//判断是否登陆
                            toast.showToast("亲，请先登录哦~");
                            goLogin();
                        } else {
                            intent2 = new Intent(MainActivity.this, MyAttentionActivity.class);
                            intent2.putExtra("userId", getMyApplication().getUserId_2());
                            intent2.putExtra("userName", getMyApplication().getUserRealName());
                            startActivity(intent2);
                        }
                        break;
                    case 3:
                        //购物车
                        if (!isLogin) {//判断是否登陆
                            toast.showToast("亲，请先登录哦~");
                            goLogin();
                        } else {
                            intent2 = new Intent(MainActivity.this, MyShoppingCartTwoActivity.class);
                            startActivity(intent2);
                        }
                        break;
                    case 4:
                        //我的订单
                        if (!isLogin) {//判断是否登陆
                            toast.showToast("亲，请先登录哦~");
                            goLogin();
                        } else {
                            intent2 = new Intent(MainActivity.this, MyOrderActivity.class);
                            startActivity(intent2);
                        }
                        break;
                    case 5:
                        //我的退货
                        if (!isLogin) {//判断是否登陆
                            toast.showToast("亲，请先登录哦~");
                            goLogin();
                        } else {
                            intent2 = new Intent(MainActivity.this, SalaReturn2Activity.class);
                            startActivity(intent2);
                        }
                        break;
                    case 6:
                        //我的钱包
                        if (!isLogin) {//判断是否登陆
                            toast.showToast("亲，请先登录哦~");
                            goLogin();
                        } else {
                            intent2 = new Intent(MainActivity.this, MyWalletActivity.class);
                            startActivity(intent2);
                        }
                        break;
                    case 7:
                        //我的红包
                        if (!isLogin) {//判断是否登陆
                            toast.showToast("亲，请先登录哦~");
                            goLogin();
                        } else {
                            intent2 = new Intent(MainActivity.this, MyRedPacketActvitiy.class);
                            startActivity(intent2);
                        }
                        break;
                    case 8:
                        //帮助中心
                        if (!isLogin) {//判断是否登陆
                            toast.showToast("亲，请先登录哦~");
                            goLogin();
                        } else {
                            intent2 = new Intent(MainActivity.this, HelpAboutActivity.class);
                            startActivity(intent2);
                        }

                        break;
                    case 9:
                        //更多设置
                        intent2 = new Intent(MainActivity.this, MoreActivity.class);
                        startActivity(intent2);
                        break;
                    default:
                        break;
                }
            }
        });
        //修改资料的点击事件
        iv_setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent setting = new Intent(MainActivity.this, UserInfoDetailActivity.class);
                startActivity(setting);
            }
        });
        //头像的点击事件
        rl_myuser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDrawerLayout.openDrawer(Gravity.LEFT);
            }
        });
        // The drawer menu gets 13/20 of the screen width. Integer division happens first, so a
        // 1080-pixel width gives 1080 / 20 = 54, then 54 * 13 = 702. A 1079 width gives 53 * 13 =
        // 689.
        WindowManager windowManager = getWindowManager();
        int width = windowManager.getDefaultDisplay().getWidth();
        int height = windowManager.getDefaultDisplay().getHeight();
        ViewGroup.LayoutParams params = meaull.getLayoutParams();
        params.width = width / 20 * 13;
        // The params object is changed in place, so the new size takes effect the next time the
        // menu is laid out.
        params.height = height;
    }

    /**
     * Attaches the fragment adapter and page listener, highlights the starting tab and sets up the
     * search and new-post buttons.
     */
    public void initView() {
        // 设置适配
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager(), fragmentList);
        mainViewpager.setAdapter(adapter);
        // 设置预加载页面数量
        mainViewpager.setOffscreenPageLimit(0);
        // 设置viewPager的滑动监听
        mainViewpager.setOnPageChangeListener(changeListener);
        // The pager starts on page 0. Selecting the purchase tab here only restyles the labels,
        // because the guard in onClick skips setCurrentItem when the page already matches.
        if (type1 == 0) {
            onClick(tlPurchase);
        } else {
            onClick(tlCommunity);
        }

        mivSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, SearchActivity.class);
                startActivity(intent);
            }
        });
        ivIssuePost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyApplication application = (MyApplication) getApplication();
                // No user id means not logged in, so the login screen opens instead of the post
                // editor. The "Tabbar3_1" statistic is recorded only when the editor actually
                // opens.
                if (TextUtils.isEmpty(application.getUserId_2())) {
                    LoginUtils.goLogin(MainActivity.this);
                } else {
                    Intent inent = new Intent(MainActivity.this, SendPostActivity.class);
                    startActivity(inent);
                    ClickStatisticsUtils.goStatistics(MainActivity.this, "Tabbar3_1");
                }
            }
        });
    }

    /**
     * Called by tab taps and also by initView and onPageSelected. The tapped tab's label becomes
     * color_333333 and fake-bold, and the other becomes color_666666 and normal weight. Both
     * indicator images end up INVISIBLE in either branch.
     */
    @OnClick({R.id.tl_purchase, R.id.tl_community})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tl_purchase:
                newManinTvPurchase.setTextColor(getResources().getColor(R.color.color_333333));
                newManinTvCommunity.setTextColor(getResources().getColor(R.color.color_666666));
                ivPurchase.setVisibility(View.INVISIBLE);
                ivCommunity.setVisibility(View.INVISIBLE);

                TextPaint tp = newManinTvPurchase.getPaint();
                tp.setFakeBoldText(true);
                TextPaint tp1 = newManinTvCommunity.getPaint();
                tp1.setFakeBoldText(false);
                int currentItem = mainViewpager.getCurrentItem();
                // This guard ends the round trip with onPageSelected. For example, tapping
                // community moves the pager to 1, which fires onPageSelected(1), which calls
                // onClick(tlCommunity) again. The pager is now at 1, so that second call does not
                // move it.
                if (currentItem != 0) {
                    mainViewpager.setCurrentItem(0);
                }
                break;
            case R.id.tl_community:
                newManinTvPurchase.setTextColor(getResources().getColor(R.color.color_666666));
                newManinTvCommunity.setTextColor(getResources().getColor(R.color.color_333333));
                ivPurchase.setVisibility(View.INVISIBLE);
                ivCommunity.setVisibility(View.INVISIBLE);
                TextPaint tp2 = newManinTvCommunity.getPaint();
                tp2.setFakeBoldText(true);
                TextPaint tp3 = newManinTvPurchase.getPaint();
                tp3.setFakeBoldText(false);
                int currentItems = mainViewpager.getCurrentItem();
                if (currentItems != 1) {
                    mainViewpager.setCurrentItem(1);
                }
                break;
            default:
                break;
        }
    }

    /**
     * mainViewpager变化的时候的滑动的监听
     */
    private ViewPager.OnPageChangeListener changeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrollStateChanged(int i) {

        }

        @Override
        public void onPageSelected(int position) {
            // Keeps the tab styling in step when the page changes by any route other than a tab
            // tap. Positions other than 0 and 1 are ignored.
            if (position == 0) {
                onClick(tlPurchase);
            } else if (position == 1) {
                onClick(tlCommunity);
            }
        }

        @Override
        public void onPageScrolled(int i, float v, int i1) {
        }
    };



    /**
     * Runs whenever the activity becomes visible again, for example after returning from the login
     * screen, so the drawer header always reflects the current login state.
     */
    @Override
    protected void onStart() {
        super.onStart();
        MyApplication application = (MyApplication) getApplication();
        String userId = application.getUserId_2();
        if (!TextUtils.isEmpty(userId)) {
            isLogin = true;
            // A logged-in user's nickname is not clickable, so any earlier login listener is
            // removed.
            tv_nichen.setOnClickListener(null);
            getUserInfoIndex();
            tv_sign.setVisibility(View.VISIBLE);
            iv_setting.setVisibility(View.VISIBLE);
        } else {
            isLogin = false;
            iv_touxiang.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.userface));
            tv_nichen.setText("未登录");
            // In the guest state, tapping the "未登录" label opens the login flow.
            tv_nichen.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    goLogin();
                }
            });
            tv_sign.setVisibility(View.GONE);
            iv_setting.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the counts refresh after each return from another screen.
        loginCartCount();//获取购物车和消息数量
    }

    GetDataUtil.ICallBackResult callBacks = new GetDataUtil.ICallBackResult() {
        @Override
        public void resultReturnSuccess(int tag, SingletEntity entity) {
            Integer what = tag;
            String code = entity.getCode();
            String msg = entity.getMsg();
            String info = entity.getInfo();
            // Only a success code of "0" carrying the What_getCount tag is handled, matching the
            // tag that loginCartCount passes to doPost.
            if ("0".equals(code) && what == What_getCount) {
                JsonMap<String, Object> map = JsonParseHelper.getJsonMap(entity.getInfo());
                // Missing keys default to 0. The values are stored on the application before
                // setCount is called to redisplay them.
                int messageCount = map.getInt("ShareMsgNum", 0);
                int CartCount = map.getInt("Num", 0);
                getMyApplication().setMessageCount(messageCount);
                getMyApplication().setShoppingcartnumber(CartCount);
                setCount();
                String photo = map.getStringNoNull("Photo");
            }
        }

        @Override
        public void resultReturnError(int tag, Response response, Exception e) {
            ShowGetDataError.showNetError(MainActivity.this);
        }

        @Override
        public void resultFinally(int tag, String smsg) {

        }
    };


    /**
     * Requests the current user's profile with tag 1, and the reply goes to callBacks1. onStart
     * calls this only when a user id is present.
     */
    private void getUserInfoIndex() {
        Map<String, Object> params = new HashMap();
        params.put("Params_key", ParamsConfing.typeData);
        String userId = getMyApplication().getUserId_2();
        params.put("userId", userId);
        MyUtils.toLo("用户请求" + new JsonMapOrListJsonMap2JsonUtil().map2Json(params));
        GetDataUtil getDataUtil = new GetDataUtil(callBacks1);
        getDataUtil.doPost(GetDataConfing.Action_GetUserClient, ParamsConfing.typeData, params, 1);
    }

    private JsonMap<String, Object> data;

    GetDataUtil.ICallBackResult callBacks1 = new GetDataUtil.ICallBackResult() {
        @Override
        public void resultReturnSuccess(int tag, SingletEntity entity) {
            Integer what = tag;
            String code = entity.getCode();
            String msg = entity.getMsg();
            String info = entity.getInfo();
            // Stored in the field data because setUserPhotoAndUserName also reads the name and
            // pay-code flag from this map rather than from its parameter.
            data = JsonParseHelper.getJsonMap(entity.getInfo());
            // The user may have logged out while the request was in flight, so the header is only
            // filled if a user id is still stored.
            boolean emptty = TextUtils.isEmpty(getMyApplication().getUserId_2());
            if (!emptty) {
                setUserPhotoAndUserName(data);
                if (!TextUtils.isEmpty(data.getStringNoNull("UserSignature"))) {
                    tv_sign.setText(data.getStringNoNull("UserSignature"));
                } else {
                    // An empty signature shows the qingming string resource instead.
                    tv_sign.setText(getString(R.string.qingming));
                }
            }
        }

        @Override
        public void resultReturnError(int tag, Response response, Exception e) {
            ShowGetDataError.showNetError(MainActivity.this);
        }

        @Override
        public void resultFinally(int tag, String smsg) {
            // Closes the loading indicator held by the parent class when the request finishes.
            loadingToast.dismiss();
        }
    };


    /**
     * Shows the guest state only when both the given map is null and no user id is stored.
     * Otherwise it marks the user logged in, shows RealName (or UserName when RealName is empty),
     * records the IsSetPayCode flag and loads the avatar.
     */
    public void setUserPhotoAndUserName(JsonMap<String, Object> userInfo) {
        MyApplication application = (MyApplication) getApplication();
        String userId = application.getUserId_2();
        if (userInfo == null && TextUtils.isEmpty(userId)) {
            isLogin = false;
            tv_nichen.setText("未登录");
            tv_sign.setVisibility(View.GONE);
        } else {
            isLogin = true;
            String realName = data.getStringNoNull("RealName");
            if (TextUtils.isEmpty(realName)) {
                tv_nichen.setText(userInfo.getString("UserName"));
            } else {
                tv_nichen.setText(realName);
            }
            boolean isSetPayCode = data.getBoolean("IsSetPayCode");
            getMyApplication().setIsSettingPwd(isSetPayCode);
        }
        if (!isLogin) {
            iv_touxiang.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.userface));
        } else {
            // An empty photo URL falls back to the bundled userface image.
            String photoUrl = userInfo.getStringNoNull("Photo");
            if (TextUtils.isEmpty(photoUrl)) {
                iv_touxiang.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.userface));
            } else {
                // NO_CACHE for both read and write makes Picasso skip its memory cache, so a
                // changed photo at the same URL is fetched again. CircleTransform crops the image
                // to a circle, and userface shows while loading and on error.
                Picasso.with(this)
                        .load(photoUrl)
                        .placeholder(R.drawable.userface)
                        .error(R.drawable.userface)
                        // 缓存控制
                        .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_CACHE)
                        .transform(new CircleTransform())
                        .priority(Picasso.Priority.HIGH)
                        .into(iv_touxiang);
            }

        }
    }

   /**
    * Request tag that lets callBacks recognize the cart and message count reply.
    */
   private final int What_getCount = 3;

    /**
     * Posts the stored user id to the cart and message count action. The reply is handled in
     * callBacks under the What_getCount tag.
     */
    private void loginCartCount() {
        Map<String, Object> params = new HashMap();
        params.put("Params_key", ParamsConfing.typeData);
        params.put("userId", getMyApplication().getUserId_2());
        MyUtils.toLo("aaaaaaa" + new JsonMapOrListJsonMap2JsonUtil().map2Json(params));
        GetDataUtil getDataUtil = new GetDataUtil(callBacks);
        getDataUtil.doPost(GetDataConfing.Action_NumberOfShoppingCartsAndMessages,
                ParamsConfing.typeData,
                params,
                What_getCount);
    }

    @Override
    public void onTabChanged(String s) {

    }


    /**
     * Checks the radio button for positions 0 to 4, and any other position does nothing. Position
     * 3 also copies the intent's "type" extra into the field type, defaulting to 3 when the extra
     * is absent.
     */
    public void switchView(int position) {
        RadioButton radioButton = null;
        switch (position) {
            case 0://备考界面
                radioButton = (RadioButton) findViewById(R.id.main_tab_addExam);
                radioButton.setChecked(true);
                break;
            case 1://我的界面
                radioButton = (RadioButton) findViewById(R.id.main_tab_myExam);
                radioButton.setChecked(true);
                break;
            case 2://消息界面
                radioButton = (RadioButton) findViewById(R.id.main_tab_message);
                radioButton.setChecked(true);
                break;
            case 3://真考
                type = getIntent().getIntExtra("type", 3);
                radioButton = (RadioButton) findViewById(R.id.main_tab_testing);
                radioButton.setChecked(true);
                break;
            case 4://更多界面
                radioButton = (RadioButton) findViewById(R.id.main_tab_settings);
                radioButton.setChecked(true);
                break;
        }
    }

    private MyDialog.MyDialogBtnClickCallBack dialogBtnClickCallBack = new MyDialog.MyDialogBtnClickCallBack() {
        @Override
        public void bttonclick(int i) {
            // Button 0 closes the dialog and runs onResume again, which requests fresh counts.
            // Button 1 closes the dialog and calls finished(), the only path here that really ends
            // the activity.
            switch (i) {
                case 0:
                    myDialog.dismiss();
                    onResume();
                    break;
                case 1://"退出"
                    myDialog.dismiss();
                    finished();
                    break;
            }
        }
    };

    /**
     * Every finish() call, including the one made by the default back-key handling, opens the exit
     * confirmation instead of closing. The dialog can be dismissed by touching outside it, which
     * leaves the activity open.
     */
    @Override
    public void finish() {
        myDialog = new MyDialog(this, R.style.MyDialogStyle, dialogBtnClickCallBack,
                getString(R.string.exit_msg),
                getString(R.string.exit_istrue),
                getString(R.string.exit_cancel),
                getString(R.string.exit_sure));
        myDialog.setCanceledOnTouchOutside(true);
        Window dialogWindow = myDialog.getWindow();
        myDialog.show();
        dialogWindow.setGravity(Gravity.CENTER);
    }

    /**
     * Reaches Activity.finish past the override above. dialogBtnClickCallBack calls it once exit
     * is confirmed.
     */
    public void finished() {
        super.finish();
    }

}
