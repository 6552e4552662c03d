/*
 * Opens the login screen from a given context with a plain intent, carrying no extras and making
 * no login check.
 */
package so.shanku.yingjia.util;

import android.content.Context;
import android.content.Intent;

import so.shanku.yingjia.twowork.UserLoginActivity;

/**
 * 未登录去登录的跳转
 */
public class LoginUtils {
        public static void goLogin(Context context){
            Intent intent  = new Intent(context, UserLoginActivity.class);
            context.startActivity(intent);
            }


}
