/*
 * Reads the "Code" field of a JSON reply string to decide whether a request succeeded, and shows
 * the "Msg" field in a toast when it did not. The methods do not agree on which codes count as
 * success: isOK and isError treat only -1 as failure, isCodeIsNot1 treats only 1 as failure, and
 * isOkAndCodeIsNot1 accepts only 0.
 */
package so.shanku.yingjia.util.getdata;

import android.content.Context;

import aym.util.json.JsonMap;
import aym.util.json.JsonParseHelper;
import aym.view.toast.Toast;

import so.shanku.yingjia.R;

public class ShowGetDataError {
    //动态显示Toast消息
    public static void showNetError(Context c) {
        // Shows the neterror string resource, with no reply data involved.
        Toast.makeText(c, c.getString(R.string.neterror), 0).show();
    }

    /**
     * 返回true 是成功
     *
     * @param context
     * @param jsonStr
     */
    public static boolean isOK(Context context, String jsonStr) {
        boolean z = false;
        JsonMap<String, Object> data = JsonParseHelper.getJsonMap(jsonStr);
        // Every Code other than -1 counts as success and shows no toast.
        if (data.getInt("Code") != -1) {
            z = true;
        } else {
            Toast.makeText(context, data.getString("Msg"), 0).show();
        }
        return z;
    }

    /**
     * 返回true 是失败
     *
     * @param context
     * @param jsonStr
     */
    public static boolean isError(Context context, String jsonStr) {
        boolean z = false;
        JsonMap<String, Object> data = JsonParseHelper.getJsonMap(jsonStr);
        // The inverse of isOK: true only for Code -1, and the toast appears in that case.
        if (data.getInt("Code") == -1) {
            Toast.makeText(context, data.getString("Msg"), 0).show();
            z = true;
        }
        return z;
    }

    /**
     * 返回true 是成功
     *
     * @param context
     * @param jsonStr
     */
    public static boolean isCodeIsNot1(Context context, String jsonStr) {
        boolean z = false;
        JsonMap<String, Object> data = JsonParseHelper.getJsonMap(jsonStr);
        // Code 1 is the only failure here. Every other value, including -1, returns true.
        if (data.getInt("Code") == 1) {
            Toast.makeText(context, data.getString("Msg"), 0).show();
        } else {
            z = true;
        }
        return z;
    }


    /**
     * 返回true 是成功
     *
     * @param context
     * @param jsonStr
     */
    public static boolean isOkAndCodeIsNot1(Context context, String jsonStr) {
        boolean z = false;
        JsonMap<String, Object> data = JsonParseHelper.getJsonMap(jsonStr);
        // A missing Code defaults to -1, which returns false without a toast. Code 0 returns true.
        // Any other code, for example 2, shows Msg and returns false.
        int _code = data.getInt("Code", -1);
        if (-1 != _code) {
            if (_code == 0) {
                z = true;
            } else {
                Toast.makeText(context, data.getString("Msg"), 0).show();
            }
        }
        return z;
    }

    /**
     * Returns Msg without showing anything.
     */
    public static String getMessages(String jsonStr) {
        JsonMap<String, Object> data = JsonParseHelper.getJsonMap(jsonStr);
        return data.getString("Msg");
    }
}
