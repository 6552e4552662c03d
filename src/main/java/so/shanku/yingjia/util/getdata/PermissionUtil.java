/*
 * Checks runtime permissions through the support library, and picks the phone intent action from
 * that check, so callAction depends on hasPermissions.
 */
package so.shanku.yingjia.util.getdata;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;

/**
 * 运行时权限
 */
public class PermissionUtil {

    /** 是否已有全部权限（6.0 以下安装时即授予） */
    public static boolean hasPermissions(Context context, String... perms) {
        // Below API 23 permissions are granted at install time, so no check is made.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        // Returns false at the first permission not granted. With no permissions passed, it
        // returns true.
        for (String perm : perms) {
            if (ContextCompat.checkSelfPermission(context, perm) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** 拨号：有 CALL_PHONE 时直接拨打，否则打开拨号盘（未授权时 ACTION_CALL 会抛出异常） */
    public static String callAction(Context context) {
        return hasPermissions(context, Manifest.permission.CALL_PHONE) ? Intent.ACTION_CALL : Intent.ACTION_DIAL;
    }
}
