/*
 * Runs the launch screen. On create it requests all address data, requests the Action_tan data
 * once per calendar day, and then either sends a first-time user to GuidanceActivity or asks the
 * server for its current version. The version reply decides between scheduling MainActivity after
 * two seconds and showing an update dialog. Every way of closing that dialog also leads to the
 * two-second timer, and confirming it first starts and binds DownloadWcsApkService with the
 * download URL. Network results are stored on MyApplication for later screens.
 */
package so.shanku.yingjia;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import aym.util.getservicesdata.GetServicesDataQueue;
import aym.util.getservicesdata.GetServicesDataUtil;
import aym.util.json.JsonMap;
import aym.util.json.JsonParseHelper;
import aym.util.log.Log;
import aym.util.sdcard.SdcardHelper;
import aym.util.versionup.VersionUpdateUtil;

import com.example.mylibrary.view.ScreenUtil;
import com.example.mylibrary.view.httputils.GetDataUtil;
import com.example.mylibrary.view.httputils.SingletEntity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import net.tsz.afinal.annotation.view.ViewInject;

import okhttp3.Response;

import so.shanku.yingjia.util.getdata.GetDataConfing;
import so.shanku.yingjia.util.getdata.GetDataQueue;
import so.shanku.yingjia.util.getdata.MyUtils;
import so.shanku.yingjia.util.getdata.ShowGetDataError;
import so.shanku.yingjia.utils.ICallbackResult;

public class InitActivity extends MyActivity {

    private static final int MODE_TIME = 100;
    /**
     * Request codes stored in a queue's what field; the shared callBack branches on them to tell
     * the replies apart.
     */
    public static final int WHAT_GET_ADDRESS = 1; // 获取地址
    public static final int WHAT_GET_SHOPPING_NUMBER = 2; // 获取购物车数量
    private final String TAG = InitActivity.class.getSimpleName();


    @ViewInject(id = R.id.vp_start)
    ViewPager vpFrist;
    @ViewInject(id = R.id.ll_start_point)
    LinearLayout llAddPoint;
    private MyApplication application;
    @ViewInject(id = R.id.frist_open)
    RelativeLayout llFrist;
    @ViewInject(id = R.id.ll_open)
    LinearLayout llToOpen;
    @ViewInject(id = R.id.ll_start_view)
    RelativeLayout rlStart;
    /**
     * Created by initStartPager; its single task opens MainActivity.
     */
    private Timer timer;
    SharedPreferences spp;

    private VersionUpdateUtil util;
    private SdcardHelper sdHelper;
    private String isConstraintNew;
    private Dialog dialog;
    /**
     * Copied from the server's IsConstraintNew flag. When true, the update dialog ignores back and
     * outside touches and hides its cancel button.
     */
    private boolean isConstraintNew1;
    /**
     * Set from VersionPath in checkUpdate before doUpdate runs; downloadApk passes it to the
     * service as "downurl".
     */
    private String downUrl;
    /**
     * Handed to the download binder in onServiceConnected; the result it receives is compared with
     * "finish".
     */
    private ICallbackResult callback = new ICallbackResult() {
        @Override
        public void OnBackResult(Object result) {
            if ("finish".equals(result)) {        //更新完成
            }
        }
    };
    /**
     * True from onServiceConnected until onServiceDisconnected.
     */
    private boolean isBinded;
    private DownloadWcsApkService.DownloadBinder binder;
    //服务连接对象中的匿名内部类
    ServiceConnection conn = new ServiceConnection() {

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // 服务断开时的操作
            isBinded = false;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The cast requires DownloadWcsApkService.onBind to return a DownloadBinder. Once the
            // callback is registered, binder.start() begins the download.
            binder = (DownloadWcsApkService.DownloadBinder) service; //获取服务对象的方法
            System.out.println("服务启动!!!");
            binder = (DownloadWcsApkService.DownloadBinder) service;
            System.out.println("服务启动!!!");
            isBinded = true;
            binder.addCallback(callback);
            binder.start();
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Window flags and requestWindowFeature come before super.onCreate and setContentView,
        // because a window feature requested after the content is set throws.
        this.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_init);

        getMyApplication().setIsFrist(true);

        // Uses getDataUtil, which MyActivity.onCreate creates, so this call must stay after
        // super.onCreate.
        getAddress();

        // The formatted string changes only once a day, so comparing it with the stored value
        // makes getadd run at most once per calendar day. The default "2017" never matches the
        // year-month-day format, so the first launch always triggers it.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日");
        Date curDate = new Date(System.currentTimeMillis());
        String dateText = formatter.format(curDate);
        Log.d("当前时间--init", dateText);

        SharedPreferences time = getSharedPreferences("time", 0);
        String currentTime = time.getString("currentTime", "2017");
        Log.d("存储时间——init", currentTime);
        if (!currentTime.equals(dateText)) {
            // commit writes synchronously, so the re-read just below already sees the new date.
            time.edit().putString("currentTime", dateText).commit();

            String ime = time.getString("currentTime", "2017");
            Log.d("存储时间——init===tiem", ime);

            getadd();
        }


        spp = getSharedPreferences("start", 0);
        // The flag defaults to true. On that first launch the user goes to the guidance screen,
        // the flag is stored as false and the version check is skipped.
        boolean isFrist = spp.getBoolean("isFrist", true);

        if (isFrist) {
            Intent intent = new Intent(InitActivity.this, GuidanceActivity.class);
            startActivity(intent);
            spp.edit().putBoolean("isFrist", false).commit();
            this.finish();
        } else {
            util = VersionUpdateUtil.init(this);
            sdHelper = new SdcardHelper();

            // A missing SD card only shows a toast; the update check still runs.
            if (!sdHelper.ExistSDCard()) {
                Toast.makeText(InitActivity.this, R.string.nosdcard,
                        Toast.LENGTH_SHORT).show();
            }
            checkUpdate();
        }

        // Removes the registration made in MyActivity.onCreate, so this screen is not closed by
        // the GoShoppingCartBroadcastReceiver broadcast. The later unregister in
        // MyActivity.onDestroy then fails inside its catch.
        try {
            // 注销广播
            this.unregisterReceiver(goShoppingCartBroadcastReceiver);
        } catch (Exception e) {

        }

        android.util.Log.i("langlang", "屏高" + ScreenUtil.getScreenHeight(InitActivity.this) + "屏宽" + ScreenUtil.getScreenWidth(InitActivity.this));

    }

    /**
     * Posts Action_tan with tag 1 and stores any non-empty info through setHomeGUanggou. Network
     * errors only show a message, and loadingToast is dismissed either way.
     */
    private void getadd() {
        GetDataUtil getDataUtil = new GetDataUtil(new GetDataUtil.ICallBackResult() {
            @Override
            public void resultReturnSuccess(int tag, SingletEntity entity) {
                String info = entity.getInfo();
                String msg = entity.getMsg();
                String code = entity.getCode();

                if (!"0".equals(code)) {
                }
                if (!TextUtils.isEmpty(entity.getInfo())) {

                    getMyApplication().setHomeGUanggou(entity.getInfo());

                }
            }

            @Override
            public void resultReturnError(int tag, Response response, Exception e) {
                ShowGetDataError.showNetError(InitActivity.this);
            }

            @Override
            public void resultFinally(int tag, String smsg) {
                loadingToast.dismiss();
            }
        });
        getDataUtil.doPost(GetDataConfing.Action_tan,1);

    }

    /**
     * Every outcome ends in either initStartPager or doUpdate, so the screen always moves on.
     * Paths to the timer are a non-"0" code, an empty or unparsable list, a matching version, an
     * empty VersionPath, and a network error.
     */
    private void checkUpdate() {
        GetDataUtil getDataUtil = new GetDataUtil(new GetDataUtil.ICallBackResult() {
            @Override
            public void resultReturnSuccess(int tag, SingletEntity entity) {

                int type = tag;
                String code = entity.getCode();
                String msg = entity.getMsg();
                String infos = entity.getInfo();

                if (!"0".equals(code)) {
                    initStartPager();

                } else {
                    List<JsonMap<String, Object>> datas = JsonParseHelper.getList_JsonMap(infos);
                    if (datas != null && datas.size() > 0) {
                        JsonMap<String, Object> data = datas.get(0);

                        // Only the first entry of the info list is consulted.
                        String VersionNo = data.getStringNoNull("VersionNo");

                        String versionCode = getVersionCode(InitActivity.this);

                        // Plain string equality, not ordering. Installed "1.2" against server
                        // "1.3" shows the dialog, and so does server "1.1". Only an exact "1.2"
                        // skips it.
                        if (versionCode.equals(VersionNo)) {
                            initStartPager();

                        } else {
                            String Description = data.getStringNoNull("Description");
                            isConstraintNew1 = data.getBoolean("IsConstraintNew");
                            downUrl = data.getStringNoNull("VersionPath");

                            if (TextUtils.isEmpty(downUrl)) {
                                initStartPager();
                            } else {
                                // An empty Description falls back to a fixed prompt text.
                                if (TextUtils.isEmpty(Description)) {
                                    doUpdate("发现新的版本,是否更新");
                                } else {
                                    doUpdate(Description);
                                }
                            }
                        }
                    } else {
                        initStartPager();
                    }
                }
            }

            @Override
            public void resultReturnError(int tag, Response response, Exception e) {
                ShowGetDataError.showNetError(InitActivity.this);
                initStartPager();
            }

            @Override
            public void resultFinally(int tag, String smsg) {
                loadingToast.dismiss();
            }
        });
        getDataUtil.doNOPost(GetDataConfing.Action_check_Update, 1);
    }

    /**
     * @param context 获取版本号
     * @return String
     */
    private String getVersionCode(Context context) {
        String versionCode = "";
        try {
            versionCode = context.getPackageManager().getPackageInfo("so.shanku.yingjia", 0).versionName;

        } catch (Exception e) {
            e.printStackTrace();
        }

        return versionCode;
    }

    /**
     * 显示更新对话框
     */
    public void doUpdate(String mesg) {
        // The dialog is created once and reused. Each call inflates a fresh view and replaces the
        // listeners.
        if (dialog == null) {
            dialog = new Dialog(this, R.style.MyDialogStyle);
        }
        if (isConstraintNew1) {
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
        } else {
            dialog.setCanceledOnTouchOutside(true);
            dialog.setCancelable(true);
        }
        View view = LayoutInflater.from(this).inflate(R.layout.layout_dialog_is_back, null);
        TextView tvTitle = (TextView) view.findViewById(R.id.total_text);
        tvTitle.setText(mesg);
        TextView tvCancel = (TextView) view.findViewById(R.id.exit_cancel);
        TextView tvSure = (TextView) view.findViewById(R.id.exit_sure);

        dialog.setContentView(view);

        //调整dialog背景大小
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        int width = this.getWindowManager().getDefaultDisplay().getWidth();

        // The dialog is 80% of the display width; for example, 1080 px gives 864.
        lp.width = (int) (width * 0.8);
        dialogWindow.setAttributes(lp);
        if (isConstraintNew1) {
            tvCancel.setVisibility(View.GONE);
        } else {
            tvCancel.setVisibility(View.VISIBLE);
        }


        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dialog.cancel();
            }
        });
        // Cancel is the single exit from the dialog. The cancel button, back or outside touch when
        // not forced, and the confirm button all arrive here and start the two-second timer.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface arg0) {
                initStartPager();
            }
        });

        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The download is started before cancel fires the listener, so the service is
                // launched before the timer is scheduled.
                downloadApk();

                dialog.cancel();
            }
        });
        if (!dialog.isShowing())
            dialog.show();
    }

    /**
     * startService keeps the service running independently of this activity. bindService with
     * BIND_AUTO_CREATE then delivers the binder to conn.onServiceConnected.
     */
    private void downloadApk() {

        Intent intentDownload = new Intent(this, DownloadWcsApkService.class);
        intentDownload.putExtra("downurl", downUrl);
        startService(intentDownload);
        bindService(intentDownload, conn, Context.BIND_AUTO_CREATE);
    }


    /**
     * 两秒后跳转到主界面
     */
    private void initStartPager() {

        // The TimerTask runs on the Timer's own thread after 2000 ms, not on the UI thread.
        application = (MyApplication) getApplication();

        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                goMainActivity();
            }
        }, 2000);
    }

    /**
     * 请求所有地址数据
     */
    private void getAddress() {
        // The request carries no parameters. WHAT_GET_ADDRESS routes the reply to the address
        // branch of callBack.
        GetDataQueue queue = new GetDataQueue();
        queue.setActionName(GetDataConfing.Action_GetAllAddressData);
        queue.setCallBack(callBack);
        queue.setParams(null);
        queue.setWhat(WHAT_GET_ADDRESS);
        getDataUtil.getData(queue);
    }


    /**
     * 获取所有地址信息
     */
    private GetServicesDataUtil.IGetServicesDataCallBack callBack = new GetServicesDataUtil.IGetServicesDataCallBack() {

        // First checks transport success with isOk, then the reply code with isOkAndCodeIsNot1.
        // Failing the first only shows a network error; failing the second handles the shopping
        // code 1 case.
        @Override
        public void onLoaded(GetServicesDataQueue entity) {
            String msg = JsonParseHelper.getAttribute(entity.getInfo(), new String[]{"Msg"});
            MyUtils.toLo("地址数据" + entity.getInfo());
            if (entity.isOk()) {
                if (ShowGetDataError.isOkAndCodeIsNot1(InitActivity.this, entity.getInfo())) {

                    if (entity.what == WHAT_GET_ADDRESS) {    //获取所有地址
                        // The address list is stored only when the reply's Msg attribute is "ok",
                        // and it is saved as its string form.
                        if ("ok".equals(msg)) {
                            List<JsonMap<String, Object>> addressList = JsonParseHelper.getJsonMap_List_JsonMap(entity.getInfo(), "Info");

                            getMyApplication().setAddressData(addressList + "");

                            MyUtils.toLo("" + addressList);


                        }
                    } else if (entity.what == WHAT_GET_SHOPPING_NUMBER) {    //获取购物车数量
                        List<JsonMap<String, Object>> shoppingNumberList = JsonParseHelper.getJsonMap_List_JsonMap(entity.getInfo(), "Info");
                        // The cart count is the number of entries under Info, not a value sent by
                        // the server.
                        int shoppingNumber = shoppingNumberList.size();
                        getMyApplication().setShoppingNumber(shoppingNumber);
                    }
                } else {
                    if (entity.what == WHAT_GET_SHOPPING_NUMBER) {        //获取购物车数量
                        int resultCode = JsonParseHelper.getJsonMap(entity.getInfo()).getInt("Code", -1);

                        // For the cart request, code 1 means the cart is empty, so the count is
                        // reset to 0. Any other code leaves the stored count untouched.
                        if (resultCode == 1) {    //没有商品加入购物车
                            getMyApplication().setShoppingNumber(0);
                        }
                    }
                }
            } else {
                ShowGetDataError.showNetError(InitActivity.this);
            }
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent e) {
        // The back key skips the superclass handling, so it does not leave the launch screen while
        // the timer or dialog is pending.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        }
        return super.onKeyDown(keyCode, e);
    }

    /**
     * 激活主界面
     */
    private void goMainActivity() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        this.finish();
    }

    @Override
    protected void onDestroy() {
        // Only the reference is dropped before the base class unregisters its receiver.
        timer = null;
        super.onDestroy();
        System.out.println("进行了回收；；；");
    }


}
