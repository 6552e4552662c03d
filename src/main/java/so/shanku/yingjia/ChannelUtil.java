/*
 * Returns the manifest meta-data "UMENG_CHANNEL" as a string. It falls back to "official" when the
 * meta-data bundle or the key is missing, or when the package lookup fails.
 */
package so.shanku.yingjia;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * 推广渠道：读清单中的 meta-data "UMENG_CHANNEL"，没有时为 "official"
 */
public class ChannelUtil {

    public static String getChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.get("UMENG_CHANNEL") != null) {
                // String.valueOf also covers channel values that the manifest stores as numbers
                // rather than text.
                return String.valueOf(info.metaData.get("UMENG_CHANNEL"));
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "official";
    }
}
