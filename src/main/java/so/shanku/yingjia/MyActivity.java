/*
 * Serves as the base activity. onCreate creates the shared GetServicesDataUtil and registers a
 * receiver that finishes the screen when the GoShoppingCartBroadcastReceiver action arrives.
 * onDestroy unregisters that receiver. getResources forces the default configuration whenever the
 * font scale is not 1, so subclasses must call super.onCreate before using getDataUtil.
 */
package so.shanku.yingjia;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;

import aym.util.getservicesdata.GetServicesDataUtil;

public class MyActivity extends IntrusionActivity {
    /**
     * Null until onCreate runs.
     */
    public GetServicesDataUtil getDataUtil;

    public final String GoShoppingCartBroadcastReceiver_ActionName = "GoShoppingCartBroadcastReceiver";//收到后关闭当前界面的广播

    public BroadcastReceiver goShoppingCartBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if (GoShoppingCartBroadcastReceiver_ActionName.equals(action)) { // 关闭当前界面
                finish();
            }
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getDataUtil = GetServicesDataUtil.init();

        // Exceptions thrown by registration are swallowed, so the screen still opens without the
        // receiver.
        try {
            IntentFilter myIntentFilter = new IntentFilter();

            myIntentFilter.addAction(GoShoppingCartBroadcastReceiver_ActionName);
            // 注册广播
            registerReceiver(goShoppingCartBroadcastReceiver, myIntentFilter);
        } catch (Exception e) {

        }
    }

    @Override
    protected void onDestroy() {
        // 注销广播
        try {

            // Unregistering a receiver that is not registered throws; the catch absorbs this, for
            // instance after a subclass has already unregistered it.
            this.unregisterReceiver(goShoppingCartBroadcastReceiver);
        } catch (Exception e) {

        }
        super.onDestroy();

    }

    /**
     * Calling getResources here applies the font reset on the new configuration.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // 字体大小是否有改变
        if (newConfig.fontScale != 1) {

            getResources();

        }
        super.onConfigurationChanged(newConfig);
    }

    /**
     * 方法·的·重写，禁止被改变字体
     */
    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        // 系统字体当前是否被开启（非默认值）
        if (res.getConfiguration().fontScale != 1) {
            Configuration newConfig = new Configuration();
            // 使用默认值
            newConfig.setToDefaults();
            // 应用默认值
            res.updateConfiguration(newConfig, res.getDisplayMetrics());

        }
        return res;
    }

    public final MyApplication getMyApplication() {
        // The cast assumes the manifest's application class is MyApplication.
        return (MyApplication) getApplicationContext();
    }
}
