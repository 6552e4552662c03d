/*
 * Application subclass that holds process-wide state: the logged-in user's profile, two
 * shopping-cart lists, counters and assorted screen flags. Profile getters return the in-memory
 * field when it is non-empty and otherwise reload it from the "taoshe" SharedPreferences file.
 * Setters update the field and persist it, and all of them depend on sp, which onCreate assigns.
 * onCreate also sets up crash reporting, the image loader, share platform keys, analytics, the
 * OkGo HTTP client and the static Handler that runOnUIThread posts to. goShare starts a share for
 * one of five platform codes, and a single shared listener reports the result as toasts.
 */
package so.shanku.yingjia;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.support.multidex.MultiDex;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.widget.Toast;

import aym.util.json.JsonMap;
import aym.util.log.Log;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;

import so.shanku.yingjia.utils.StringUtil;

public class MyApplication extends Application {

    /**
     * Cache that getShoppingcartnumber overwrites from preferences on every call, so assigning
     * this public field directly is neither persisted nor kept.
     */
    public String shoppingCartNumber = "";
    /**
     * Neither cart list is persisted. Both are created lazily by their getters or add methods, and
     * both are emptied whenever setUserId, setUserName, setUserNumber or setUserSex receives an
     * empty value. Each entry is read through its "Amount" integer by getShoppingCatrProCount.
     */
    private List<JsonMap<String, Object>> shoppingCartNoUser;
    private List<JsonMap<String, Object>> shoppingCartHasUser;

    /**
     * Set only through the package-private setMain, so getMain returns null until a class in this
     * package registers the activity.
     */
    private MainActivity main;

    public static int MyOrderType = 0;
    public static int MyDiecript = 0;

    public String home_guanggao;
    public String say_say;

    public String OrderNum;
    public boolean isadd;

    public int pingFalg;
    public int flagPing;
    public boolean isHomePOP;
    public boolean isLoginfrist = false;

    public List<JsonMap<String, Object>> list_jsonMap;

    public boolean isAssddd;

    private String searchKey;
    private String phone;

    public boolean isFrist;

    public Map<String, Object> threadParams;

    public MainActivity getMain() {
        return this.main;
    }

    void setMain(MainActivity main) {
        this.main = main;
    }

    /**
     * Memory-only counter, separate from the persisted shoppingCartNumber; setUserName with an
     * empty name resets it to 0.
     */
    private int shoppingNumber = 0; //购物车的数量
    private SharedPreferences sp;

    /**
     * These strings are the stored preference keys and must stay unchanged, including the spelling
     * "user_brithday", or values saved earlier will no longer be found.
     */
    public static final String KEY_USERNAME = "username";
    public static final String KEY_NUMBER = "number";
    public static final String KEY_PHOTO = "photo";
    public static final String KEY_REAL_NAME = "realname";
    public static final String KEY_ID = "id";
    public static final String KEY_USER_SEX = "user_sex";
    public static final String KEY_USER_BIRTHDAY = "user_brithday";
    private static final String KEY_USER_SXING = "userxing";
    public static final String KEY_TOTAL_POINT = "total_point";

    /**
     * Static so runOnUIThread can reach it without an instance; it is null until onCreate creates
     * it.
     */
    private static Handler mHandler;

    private String userName;
    private String userNumber;
    private String userId;
    private String userPhoto;
    private String userTotalPoint;
    private String realName;
    private String userSex;  //用户性别
    private String userBirthday; //用户生日
    private String userSxing;
    /**
     * Used for the OkGo connect, read and write timeouts alike. Read as milliseconds, 60,000
     * is the 60-second library default.
     */
    final int TIMW = 60000;


    /**
     * Reads the preference on every call and returns "" both when the count was set to zero and
     * when it was never set.
     */
    public String getShoppingcartnumber() {

        this.shoppingCartNumber = sp.getString(KEY_SHOPPINGCARTNUMBER, "");

        return shoppingCartNumber;
    }

    /**
     * Zero is stored as the empty string rather than "0"; for example 3 is stored as "3", and a
     * negative number is stored with its sign.
     */
    public void setShoppingcartnumber(int shoppingcartnumber) {
        if (shoppingcartnumber == 0) {
            sp.edit().putString(KEY_SHOPPINGCARTNUMBER, "").commit();
        } else {
            sp.edit().putString(KEY_SHOPPINGCARTNUMBER, shoppingcartnumber + "").commit();
        }
    }

    private int messageCount = 0;


    /**
     * Always reads from preferences, so the field only mirrors the last value returned here.
     */
    public int getMessageCount() {
        messageCount = sp.getInt(KEY_MESSAGECOUNT, 0);
        return messageCount;
    }

    public void setMessageCount(int messageCount) {
        if (messageCount == 0) {
            sp.edit().putInt(KEY_MESSAGECOUNT, 0).commit();
        } else {
            sp.edit().putInt(KEY_MESSAGECOUNT, messageCount).commit();

        }
    }

    /**
     * 获取登录用户的id,未登录时为空
     *
     * @return
     */
    public String getUserId_2() {
        // Normalises null to "" and reloads from preferences only while the cached value is empty.
        // Once a non-empty id is cached, later changes written to the preference file by other
        // code are not seen here. The getters below follow the same pattern for their own keys.
        userId = userId == null ? "" : userId;
        if (TextUtils.isEmpty(userId)) {
            userId = sp.getString(KEY_ID, "");
        }
        return userId;
    }

    public String getUserName() {
        userName = userName == null ? "" : userName;
        if (TextUtils.isEmpty(userName)) {
            userName = sp.getString(KEY_USERNAME, "");
        }
        return userName;
    }

    public String getUserNumber() {
        userNumber = userNumber == null ? "" : userNumber;
        if (TextUtils.isEmpty(userNumber)) {
            userNumber = sp.getString(KEY_NUMBER, "");

        }
        return userNumber;
    }

    public String getUserPhoto() {
        userPhoto = userPhoto == null ? "" : userPhoto;
        if (TextUtils.isEmpty(userPhoto)) {
            userPhoto = sp.getString(KEY_PHOTO, "");

        }
        return userPhoto;
    }

    public String getUserRealName() {
        realName = realName == null ? "" : realName;
        if (TextUtils.isEmpty(realName)) {
            realName = sp.getString(KEY_REAL_NAME, "");

        }
        return realName;
    }

    /**
     * Returns the stored label that setUserSex wrote, not the raw code passed to it.
     */
    public String getUserSex() {
        userSex = userSex == null ? "" : userSex;
        if (TextUtils.isEmpty(userSex)) {
            userSex = sp.getString(KEY_USER_SEX, "");

        }
        return userSex;
    }

    public String getUserBirthday() {
        userBirthday = userBirthday == null ? "" : userBirthday;
        if (TextUtils.isEmpty(userBirthday)) {
            userBirthday = sp.getString(KEY_USER_BIRTHDAY, "");
        }
        return userBirthday;
    }

    public String getUserSxing() {
        userSxing = userSxing == null ? "" : userSxing;
        if (TextUtils.isEmpty(userSxing)) {
            userSxing = sp.getString(KEY_USER_SXING, "");
        }
        return userSxing;
    }

    public String getUserTotalPoint() {
        userTotalPoint = userTotalPoint == null ? "" : userTotalPoint;
        if (TextUtils.isEmpty(userTotalPoint)) {
            userTotalPoint = sp.getString(KEY_TOTAL_POINT, "");
        }
        return userTotalPoint;
    }

    /**
     * 设置用户id
     *
     * @param userId
     */
    public void setUserId(String userId) {
        // An empty or null id is treated as logout and empties both cart lists before the id is
        // stored.
        if (TextUtils.isEmpty(userId)) {
            getShoppingCartHasUser().clear();
            getShoppingCartNoUser().clear();
        }
        this.userId = userId;
        // 保存起来
        SharedPreferences.Editor edit = sp.edit();
        edit.putString(KEY_ID, userId);
        edit.commit();

        // Set on every call, including the logout case with an empty id.
        isLoginfrist = true;
    }

    /**
     * 设置用户的性别
     *
     * @param sex
     */
    public void setUserSex(String sex) {
        // Carts are cleared for an empty value, and then the value still falls through to the
        // mapping below.
        if (TextUtils.isEmpty(sex)) {
            getShoppingCartHasUser().clear();
            getShoppingCartNoUser().clear();
        }
        // Only "1" maps to 男. Any other value, including null or empty, is stored as 女.
        if ("1".equals(sex)) {
            this.userSex = "男";
        } else {
            this.userSex = "女";
        }

        SharedPreferences.Editor edit = sp.edit();
        edit.putString(KEY_USER_SEX, userSex);
        edit.commit();
    }

    /**
     * 设置用户的生日
     *
     * @param birthday
     */
    public void setUserBirthday(String birthday) {
        // Both null and the literal text "null" become the placeholder 未选择, while an empty string
        // is stored unchanged.
        if (birthday == null) {
            this.userBirthday = "未选择";
        } else if ("null".equals(birthday)) {
            this.userBirthday = "未选择";
        } else {
            this.userBirthday = birthday;
        }
        SharedPreferences.Editor edit = sp.edit();
        edit.putString(KEY_USER_BIRTHDAY, userBirthday);
        edit.commit();
    }

    /**
     * Same null handling as setUserBirthday, but the value becomes "" and is stored under
     * KEY_USER_SXING.
     */
    public void setSxing(String birthday) {
        if (birthday == null) {
            this.userSxing = "";
        } else if ("null".equals(birthday)) {
            this.userSxing = "";
        } else {
            this.userSxing = birthday;
        }
        SharedPreferences.Editor edit = sp.edit();
        edit.putString(KEY_USER_SXING, userSxing);
        edit.commit();
    }


    /**
     * 设置用户名
     *
     * @param usename
     */
    public void setUserName(String usename) {
        // Unlike the other setters, an empty name also resets the memory-only shoppingNumber to 0.
        if (TextUtils.isEmpty(usename)) {
            getShoppingCartHasUser().clear();
            getShoppingCartNoUser().clear();
            shoppingNumber = 0;
        }
        this.userName = usename;
        SharedPreferences.Editor edit = sp.edit();
        edit.putString(KEY_USERNAME, userName);
        edit.commit();
    }

    /**
     * 设置用户手机号
     *
     * @param usernumber
     */
    public void setUserNumber(String usernumber) {
        if (TextUtils.isEmpty(usernumber)) {
            getShoppingCartHasUser().clear();
            getShoppingCartNoUser().clear();
        }
        this.userNumber = usernumber;
        SharedPreferences.Editor edit = sp.edit();
        edit.putString(KEY_NUMBER, userNumber);
        edit.commit();
    }

    public void setUserRealName(String realName) {
        this.realName = realName;
        SharedPreferences.Editor edit = sp.edit();
        edit.putString(KEY_REAL_NAME, realName);
        // apply() writes asynchronously, unlike the commit() calls elsewhere. The field is set
        // first, so getUserRealName returns the new value at once.
        edit.apply();
    }

    public void setUserPhoto(String userPhoto) {
        this.userPhoto = userPhoto;
        SharedPreferences.Editor edit = sp.edit();
        edit.putString(KEY_PHOTO, userPhoto);
        edit.commit();
    }


    public void setUserTotalPoint(String userTotalPoint) {
        this.userTotalPoint = userTotalPoint;
        SharedPreferences.Editor edit = sp.edit();
        edit.putString(KEY_TOTAL_POINT, userTotalPoint);
        edit.commit();
    }

    /**
     * Returns the live list, so callers that add to it or clear it change the application's state
     * directly.
     */
    public List<JsonMap<String, Object>> getShoppingCartNoUser() {
        if (shoppingCartNoUser == null) {
            shoppingCartNoUser = new ArrayList<JsonMap<String, Object>>();
        }
        return shoppingCartNoUser;
    }

    public List<JsonMap<String, Object>> getShoppingCartHasUser() {
        if (shoppingCartHasUser == null) {
            shoppingCartHasUser = new ArrayList<JsonMap<String, Object>>();
        }
        return shoppingCartHasUser;
    }

    public void addShoppingCartHasUser(JsonMap<String, Object> data) {
        if (shoppingCartHasUser == null) {
            shoppingCartHasUser = new ArrayList<JsonMap<String, Object>>();
        }
        shoppingCartHasUser.add(data);
    }

    public void addShoppingCartNoUser(JsonMap<String, Object> data) {
        if (shoppingCartNoUser == null) {
            shoppingCartNoUser = new ArrayList<JsonMap<String, Object>>();
        }
        shoppingCartNoUser.add(data);
    }

    /**
     * Sums "Amount" over every entry of both lists. For example, entries with 2 and 3 in the
     * no-user list plus 1 in the has-user list give 6, and two empty lists give 0.
     */
    public int getShoppingCatrProCount() {
        int count = 0;
        for (JsonMap<String, Object> map : getShoppingCartNoUser()) {

            count += map.getInt("Amount");

        }

        for (JsonMap<String, Object> map : getShoppingCartHasUser()) {
            count += map.getInt("Amount");

        }
        return count;
    }

    public String getHomeGuanggou() {

        return this.home_guanggao;
    }

    public void setHomeGUanggou(String str_url) {
        this.home_guanggao = str_url;
    }

    public boolean getIsFrist() {

        return this.isFrist;
    }

    public void setIsFrist(boolean isFrist) {
        this.isFrist = isFrist;
    }

    public String getSearchKey() {

        return this.searchKey;
    }

    public void setSearchKey(String key) {
        this.searchKey = key;
    }

    public String getPhone() {
        // The phone number is kept only in memory and reads as "" until it is set.
        return phone == null ? "" : phone;
    }

    public void setPhone(String phone) {

        this.phone = phone;
    }



    @Override
    public void onCreate() {
        super.onCreate();
        aym.util.log.Log.isShowLog(true);
        // Log display is switched on just above, so this branch runs only if isShowLog() reports
        // false after that call.
        if (!Log.isShowLog()) {
            // 1.获取自定义的异常处理器
            MyCrashHandler handler = MyCrashHandler.getInstance();
            // 2.初始化自定义的异常处理器
            handler.init(getApplicationContext());
            // 3.用自定义的异常处理器接管系统默认的异常处理
            Thread.setDefaultUncaughtExceptionHandler(handler);
        }

        // Every profile getter and setter dereferences sp, so none of them may run before this
        // assignment.
        sp = getSharedPreferences("taoshe", MODE_PRIVATE);

        initImageLoader();

        //配置友盟分享各平台的app key
        PlatformConfig.setWeixin(StringUtil.WECHAT_APP_ID, StringUtil.WECHAT_APP_SECRET);
        PlatformConfig.setSinaWeibo(StringUtil.SINA_APP_KEY, StringUtil.SINA_APP_SECRET);
        PlatformConfig.setQQZone(StringUtil.TENCENT_APP_ID, StringUtil.TENCENT_APP_KEY);

        // The channel string from ChannelUtil is passed into the analytics configuration built
        // below.
        String channel = ChannelUtil.getChannel(this);
        //通过友盟的第三方测试统计Android推广渠道是否有效
        //友盟统计
        MobclickAgent.UMAnalyticsConfig umAnalyticsConfig = new MobclickAgent.UMAnalyticsConfig(this, "YOUR_UMENG_APPKEY", channel);
        MobclickAgent.startWithConfigure(umAnalyticsConfig);
        // onCreate runs on the main thread, so this no-argument Handler is bound to the main
        // looper that runOnUIThread posts onto.
        mHandler = new Handler();
        CrashReport.initCrashReport(getApplicationContext());

        //OkGo网络库的初始化
        initOkGo();
    }

    /**
     * OkGo网络库的初始化
     */
    private void initOkGo() {
        // OkGo.init must come before initOkGoConfig, which configures the instance through
        // OkGo.getInstance().
        OkGo.init(this);
        initOkGoConfig();
    }


    /**
     * Okgo网络请求库
     */
    private void initOkGoConfig() {
            /*以下设置的所有参数是全局参数,同样的参数可以在请求的时候，单独设置，则会覆盖全局参数
            //好处是可以随时随地更改参数，并且只影响当前的请求，其他请求不受影响*/

        OkGo.getInstance()
                //打开该调试开关,打印级别INFO,并不是异常,是为了显眼
         .debug("OkGo",Level.INFO,true)
                //如果使用默认的 60秒,以下三行也不需要传
                .setConnectTimeout(TIMW)
                .setReadTimeOut(TIMW)
                .setWriteTimeOut(TIMW)
                //不使用缓存
                .setCacheMode(CacheMode.NO_CACHE)
                //全局统一设置缓存时间,-1为永不过期
                .setCacheTime(-1L)
                        //全局统一设置超时重连次数
                .setRetryCount(3);

    }

    /**
     * 作用:摆脱原来的线程在某个时候返回数据
     */
    public static void runOnUIThread(Runnable r) {
        // Must not be called before onCreate, because mHandler is null until then and post would
        // throw a NullPointerException.
        getMainHandler().post(r);
    }


    /**
     * 获取当前app中唯一的回到队列(回到队列只有一个(当前框架中))
     */
    public static Handler getMainHandler() {
        return mHandler;
    }


    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs in attachBaseContext, which comes before onCreate, so classes in secondary dex
        // files can be loaded before any initialisation touches them.
        MultiDex.install(this);
    }


    private void initImageLoader() {
        ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(this);
        // NORM_PRIORITY - 2 is 5 - 2 = 3, so image loading threads run below normal priority.
        config.threadPriority(Thread.NORM_PRIORITY - 2);
        // Keeps only one decoded size per image URI in the memory cache.
        config.denyCacheImageMultipleSizesInMemory();
        // Disk cache files are named by the MD5 hash of the image URI.
        config.diskCacheFileNameGenerator(new Md5FileNameGenerator());
        // 50 * 1024 * 1024 = 52,428,800 bytes of disk cache.
        config.diskCacheSize(50 * 1024 * 1024); // 50 MiB
        // With LIFO, the most recently requested images are loaded first.
        config.tasksProcessingOrder(QueueProcessingType.LIFO);
        ImageLoader.getInstance().init(config.build());
    }

    /**
     * Returns {width, height} in pixels of the activity window's default display.
     */
    public int[] getScreenSize(Activity context) {

        int mData[] = new int[2];

        DisplayMetrics mDisplayMetrics = new DisplayMetrics(); // 这块是代码获取屏幕大小
        context.getWindowManager().getDefaultDisplay()
                .getMetrics(mDisplayMetrics);
        mData[0] = mDisplayMetrics.widthPixels; // 屏幕宽度
        mData[1] = mDisplayMetrics.heightPixels; // 屏幕高度
        return mData;
    }

    public void setAddressData(String s) {
        // Stores the string as given, and getAddressData returns "" until it has been set.
        sp.edit().putString(KEY_ADRESSINFO, s).commit();
    }

    public String getAddressData() {
        String add = sp.getString(KEY_ADRESSINFO, "");
        return add;
    }

    //sp key
    private static final String KEY_SHOPPINGCARTNUMBER = "shoppingcartnumber";
    private static final String KEY_MESSAGECOUNT = "messageCount";
    private static final String KEY_ADRESSINFO = "addressInfo";

    public String getUserInviteInfo() {
        String userubvinfo = sp.getString("userubvinfo", "");
        return userubvinfo;
    }

    public void setUserInviteInfo(String sss) {
        sp.edit().putString("userubvinfo", sss).commit();
    }

    /**
     * Refreshes the public field isSettingpwd from preferences. setIsSettingPwd writes only the
     * preference, so that field reflects the stored value only after this getter has run.
     */
    public boolean getIsSettingPwd() {
        this.isSettingpwd = sp.getBoolean("isSettingpwd", false);
        return isSettingpwd;
    }

    public void setIsSettingPwd(boolean isSettingPwd) {
        sp.edit().putBoolean("isSettingpwd", isSettingPwd).commit();
    }

    public boolean isSettingpwd;

    public int getShoppingNumber() {
        // Negative counts read as 0; for example, -2 returns 0.
        return shoppingNumber < 0 ? 0 : shoppingNumber;
    }

    public void setShoppingNumber(int shoppingNumber) {
        this.shoppingNumber = shoppingNumber;
    }

    private Activity activityContext;

    /**
     * imgResPixels 0 uses imgUrlPixels as an image URL, and 1 uses the bundled start_icon
     * drawable. Any other value passes a null image to withMedia. plantform 0 to 4 selects WEIXIN,
     * WEIXIN_CIRCLE, SINA, QQ or QZONE, and any other value shares nothing.
     */
    public void goShare(Activity context, String title, String content, String linkenerUrl, int imgResPixels, String imgUrlPixels, int plantform) {
        // Remembered for the shared listener's toasts, so with overlapping shares the toasts
        // appear on whichever activity called last.
        activityContext = context;
        UMImage umImage = null;
        Log.i("linkurl", linkenerUrl);
        if (imgResPixels == 0) {
            //先判断是什么图片
            //url图片
            umImage = new UMImage(context, imgUrlPixels);
            Log.i("imageUrl", imgUrlPixels);
        } else if (imgResPixels == 1) {
            //资源Id
            umImage = new UMImage(context, BitmapFactory
                    .decodeResource(getResources(), R.drawable.start_icon));
        }

        //根据平台
        switch (plantform) {
            case 0:
                //分享到微信好友
                new ShareAction(context).setPlatform(SHARE_MEDIA.WEIXIN)
                        .setCallback(umShareListener)
                        .withTitle(title)
                        .withText(content)
                        .withTargetUrl(linkenerUrl)
                        .withMedia(umImage)
                        .share();
                break;
            case 1:
                //分享到微信朋友圈
                new ShareAction(context).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                        .setCallback(umShareListener)
                        .withTitle(title)
                        .withText(content)
                        .withTargetUrl(linkenerUrl)
                        .withMedia(umImage)
                        .share();
                break;
            case 2:
                new ShareAction(context).setPlatform(SHARE_MEDIA.SINA)
                        .setCallback(umShareListener)
                        .withTitle(title)
                        .withText(content)
                        .withTargetUrl(linkenerUrl)
                        .withMedia(umImage)
                        .share();
                break;
            case 3:
                new ShareAction(context).setPlatform(SHARE_MEDIA.QQ)
                        .setCallback(umShareListener)
                        .withTitle(title)
                        .withText(content)
                        .withTargetUrl(linkenerUrl)
                        .withMedia(umImage)
                        .share();
                break;
            case 4:
                new ShareAction(context).setPlatform(SHARE_MEDIA.QZONE)
                        .setCallback(umShareListener)
                        .withTitle(title)
                        .withText(content)
                        .withTargetUrl(linkenerUrl)
                        .withMedia(umImage)
                        .share();
                break;
        }


    }


    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Log.d("plat", "platform" + platform);
            // Compares the enum name, so only the WEIXIN_FAVORITE platform gets the 收藏成功 message.
            if (platform.name().equals("WEIXIN_FAVORITE")) {
                Toast.makeText(activityContext, "收藏成功", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(activityContext, "分享成功", Toast.LENGTH_SHORT).show();
            }

        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(activityContext, "分享失败", Toast.LENGTH_SHORT).show();
            // The error may arrive without a Throwable, so only a non-null one is logged.
            if (t != null) {
                Log.d("throw", "throw:" + t.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(activityContext, "分享取消", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Returns true as soon as any network reports CONNECTED. It returns false when the
     * connectivity service is null, the info array is null or empty, or no network is connected.
     */
    public boolean isNetworkAvailable(Activity activity) {
        Context context = activity.getApplicationContext();
        // 获取手机所有连接管理对象（包括对wi-fi,net等连接的管理）

        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        if (connectivityManager == null) {

            return false;

        } else {
            // 获取NetworkInfo对象
            NetworkInfo[] networkInfo = connectivityManager.getAllNetworkInfo();
            if (networkInfo != null && networkInfo.length > 0) {
                for (int i = 0; i < networkInfo.length; i++) {

                    // Each network's state and type name is printed to standard output before the
                    // connected check.
                    System.out.println(i + "===状态===" + networkInfo[i].getState());

                    System.out.println(i + "===类型===" + networkInfo[i].getTypeName());

                    // 判断当前网络状态是否为连接状态

                    if (networkInfo[i].getState() == NetworkInfo.State.CONNECTED) {

                        return true;

                    }

                }

            }

        }

        return false;

    }




}
