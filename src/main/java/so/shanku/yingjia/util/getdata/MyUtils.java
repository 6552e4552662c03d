/*
 * Static helpers shared by the app: debug logging switched by the isLog flag, copying lists of
 * product or cart maps into new JsonMaps that keep only certain keys, number, price and
 * phone-number formatting or checks, dp/px conversion, view margins, a custom-layout toast and a
 * runtime-permission check. isLog is the only shared state, and it starts false, so toLo logs
 * nothing unless that flag is changed. Each dealShoppingData variant builds fresh maps and leaves
 * its input unchanged. The variants differ in which keys they rename and in whether a missing
 * speStr or Id is filled with a default.
 */
package so.shanku.yingjia.util.getdata;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import aym.util.json.JsonMap;
import aym.util.json.JsonParseHelper;
import aym.view.toast.Toast;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import so.shanku.yingjia.R;

//工具类的封装
public class MyUtils {
    //是否输出日志
    private static boolean isLog = false;

    /**
     * Logs under one fixed tag only while isLog is true; a null string is logged as an empty
     * string rather than being passed to Log.i.
     */
    public static void toLo(String str) {

        if (isLog) {
            if (str == null) {
                Log.i("zhao", "");

            } else {
                Log.i("zhao", str);
            }
        }
    }

    //处理获取到的数据
    public static List<JsonMap<String, Object>> dealShoppingData(List<JsonMap<String, Object>> data) {
        // The result has one new map per input entry, in the same order; data itself must not be
        // null.
        List<JsonMap<String, Object>> sdata = new ArrayList<JsonMap<String, Object>>();
        for (int i = 0; i < data.size(); i++) {
            JsonMap<String, Object> map = new JsonMap<String, Object>();
            Map<String, Object> ObjectMap = data.get(i);
            map.put("ProductSaleName", ObjectMap.get("ProductSaleName"));
            map.put("ProductSpecificationName", ObjectMap.get("ProductSpecificationName"));
            try {
                // A null or empty speStr becomes "". If speStr holds a non-String value, the cast
                // throws, the catch only prints the stack trace, and the speStr key is left out of
                // this map.
                if (ObjectMap.get("speStr") == null || TextUtils.isEmpty(((String) ObjectMap.get("speStr"))))
                    map.put(ParamsConfing.addCartSpeStr, "");
                else
                    map.put(ParamsConfing.addCartSpeStr, ObjectMap.get("speStr"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Amount and UserAccount are copied as they are, so a missing source key gives a null
            // value here.
            map.put(ParamsConfing.addCartAmount, ObjectMap.get(ParamsConfing.addCartAmount));
            map.put(ParamsConfing.addCartUserAccount, ObjectMap.get(ParamsConfing.addCartUserAccount));
            map.put("Id", ObjectMap.get("Id"));
            map.put("ProductId", ObjectMap.get("ProductId"));
            sdata.add(map);
        }
        return sdata;
    }

    //处理单个商品数据
    public static JsonMap<String, Object> dealShoppingData4(JsonMap<String, Object> data) {
        List<JsonMap<String, Object>> sdata = new ArrayList<JsonMap<String, Object>>();
        // Single-item form of the list variants: one map in, one reshaped map out, with
        // ProductSKU_Id kept.
        JsonMap<String, Object> map = new JsonMap<String, Object>();
        map.put("ProductSaleName", data.get("ProductSaleName"));
        map.put("ProductSKU_Id", data.get("ProductSKU_Id"));
        try {
            if (data.get("speStr") == null || TextUtils.isEmpty(((String) data.get("speStr"))))
                map.put(ParamsConfing.addCartSpeStr, "");
            else
                map.put(ParamsConfing.addCartSpeStr, data.get("speStr"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        map.put(ParamsConfing.addCartAmount, data.get(ParamsConfing.addCartAmount));
        map.put(ParamsConfing.addCartUserAccount, data.get(ParamsConfing.addCartUserAccount));
        try {
            // A null or empty Id is stored as "0". A non-String Id makes the cast throw, and then
            // Id is left out of the map.
            if (data.get("Id") == null || TextUtils.isEmpty(((String) data.get("Id"))))
                map.put("Id", "0");
            else
                map.put("Id", data.get("Id"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        map.put("ProductId", data.get("ProductId"));
        return map;
    }

    //处理单独的商品规格里面的4
    public static List<JsonMap<String, Object>> dealShoppingData1(List<JsonMap<String, Object>> data) {
        List<JsonMap<String, Object>> sdata = new ArrayList<JsonMap<String, Object>>();
        for (int i = 0; i < data.size(); i++) {
            JsonMap<String, Object> map = new JsonMap<String, Object>();
            Map<String, Object> ObjectMap = data.get(i);
            map.put("ProductSaleName", ObjectMap.get("ProductSaleName"));
            // This variant also keeps ProductSKU_Id and, further down, VendorId.
            map.put(ParamsConfing.addCartProductSKU_Id, ObjectMap.get(ParamsConfing.addCartProductSKU_Id));
            try {
                if (ObjectMap.get("speStr") == null || TextUtils.isEmpty(((String) ObjectMap.get("speStr"))))
                    map.put(ParamsConfing.addCartSpeStr, "");
                else
                    map.put(ParamsConfing.addCartSpeStr, ObjectMap.get("speStr"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            map.put(ParamsConfing.addCartAmount, ObjectMap.get(ParamsConfing.addCartAmount));
            map.put(ParamsConfing.addCartUserAccount, ObjectMap.get(ParamsConfing.addCartUserAccount));

            // Only null is replaced with "0" here; an empty-string Id is copied through unchanged,
            // unlike in the other variants.
            if (ObjectMap.get("Id") == null) {
                map.put("Id", "0");

            } else {
                map.put("Id", ObjectMap.get("Id"));
            }
            map.put("ProductId", ObjectMap.get("ProductId"));
            map.put("VendorId", ObjectMap.get("VendorId"));
            sdata.add(map);
        }
        return sdata;
    }

    //处理拼团获取购物车列表有规格的商品
    public static List<JsonMap<String, Object>> dealShoppingData2(List<JsonMap<String, Object>> data) {
        List<JsonMap<String, Object>> sdata = new ArrayList<JsonMap<String, Object>>();
        for (int i = 0; i < data.size(); i++) {
            JsonMap<String, Object> map = new JsonMap<String, Object>();
            Map<String, Object> ObjectMap = data.get(i);
            // The source key ProductName is stored under ProductSaleName. UserAccount is not
            // copied in this variant.
            map.put("ProductSaleName", ObjectMap.get("ProductName"));
            map.put(ParamsConfing.addCartProductSKU_Id, ObjectMap.get(ParamsConfing.addCartProductSKU_Id));
            try {
                if (ObjectMap.get("speStr") == null || TextUtils.isEmpty(((String) ObjectMap.get("speStr"))))
                    map.put(ParamsConfing.addCartSpeStr, "");
                else
                    map.put(ParamsConfing.addCartSpeStr, ObjectMap.get("speStr"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            map.put(ParamsConfing.addCartAmount, ObjectMap.get(ParamsConfing.addCartAmount));
            try {
                if (ObjectMap.get("Id") == null || TextUtils.isEmpty(((String) ObjectMap.get("Id"))))
                    map.put("Id", "0");
                else
                    map.put("Id", ObjectMap.get("Id"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            map.put("ProductId", ObjectMap.get("ProductId"));
            sdata.add(map);
        }
        return sdata;
    }

    //处理退货商品列表
    public static List<JsonMap<String, Object>> dealShoppingData3(List<JsonMap<String, Object>> data) {
        List<JsonMap<String, Object>> sdata = new ArrayList<JsonMap<String, Object>>();
        // This one list object is put into every output map, so adding an image to one item's
        // GoosImgslList changes it for every item.
        ArrayList<JsonMap<String, Object>> photoUrl111 = new ArrayList<JsonMap<String, Object>>();
        for (int i = 0; i < data.size(); i++) {
            JsonMap<String, Object> map = new JsonMap<String, Object>();
            Map<String, Object> ObjectMap = data.get(i);
            map.put("ProductName", ObjectMap.get("ProductName"));
            // Renames the keys for a return entry: ProductSKU_Id becomes ProductSkuId, Amount
            // becomes ReturnCount, and SalePirce becomes ReturnCommission. ReturnReason starts out
            // empty.
            map.put("ProductSkuId", ObjectMap.get("ProductSKU_Id"));
            map.put("ReturnCount", ObjectMap.get("Amount"));
            map.put("ReturnCommission", ObjectMap.get("SalePirce"));
            map.put("ReturnReason", "");
            map.put("GoosImgslList", photoUrl111);
            try {
                if (ObjectMap.get("Id") == null || TextUtils.isEmpty(((String) ObjectMap.get("Id"))))
                    map.put("Id", "0");
                else
                    map.put("Id", ObjectMap.get("Id"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            map.put("ProductId", ObjectMap.get("ProductId"));
            sdata.add(map);
        }
        return sdata;
    }

    /**
     * number 数字转化成能看的字符串数字
     */
    public static String numberFormat(String number) {
        int nn, mm;
        String overString = "0";
        try {
            try {
                // Input that is null or not an integer fails to parse here, and the method then
                // returns the initial "0".
                nn = Integer.parseInt(number);
                if (nn >= 10000) {
                    // For 10000 or more, w is the whole ten-thousands and mm is the next digit,
                    // truncated rather than rounded. For example, 129999 gives w=12, dia=129,
                    // mm=9, which produces "12.9万".
                    int w = nn / 10000;
                    int dia = nn / 1000;
                    mm = dia % 10;
                    overString = w + "." + mm + "万";
                } else if (nn < 10000)
                    overString = "" + nn;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Throwable e) {
        }
        return overString;

    }

    public static boolean isPhoneLegal(String str) throws PatternSyntaxException {
        // True if the string matches either the mainland pattern or the Hong Kong pattern. A null
        // str throws from matcher.
        return isChinaPhoneLegal(str) || isHKPhoneLegal(str);
    }

    // 验证大陆手机号
    public static boolean isChinaPhoneLegal(String str) throws PatternSyntaxException {
        // Matches 11 digits in total: an allowed three-digit prefix followed by 8 more digits. The
        // 15x prefix excludes 154, and the 17x prefix allows 170 to 178.
        String regExp = "^((13[0-9])|(15[0-35-9])|(18[0-9])|(17[0-8])|(147))\\d{8}$";
        Pattern p = Pattern.compile(regExp);
        Matcher m = p.matcher(str);
        return m.matches();
    }

    // 验证香港手机号码
    public static boolean isHKPhoneLegal(String str) throws PatternSyntaxException {
        // Matches exactly 8 digits whose first digit is 5, 6, 8 or 9.
        String regExp = "^(5|6|8|9)\\d{7}$";
        Pattern p = Pattern.compile(regExp);
        Matcher m = p.matcher(str);
        return m.matches();
    }

    //动态显示Toast消息
    public static String showMessageByData(Context context, String info) {
        // Parses the JSON reply, shows its Msg field in a library toast with duration 0, and
        // returns the same Msg.
        JsonMap<String, Object> data = JsonParseHelper.getJsonMap(info);
        Toast.makeText(context, data.getString("Msg"), 0).show();
        return data.getString("Msg");
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive results to the nearest whole pixel. For
        // example, 10.3dp at density 2.0 gives 20.6+0.5, which becomes 21.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
     */
    public static int px2dip(Context context, float pxValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Example: 45px at density 3.0 gives 15.0+0.5, which becomes 15.
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * 动态设置控件 view的margin边界
     *
     * @param v
     * @param l
     * @param t
     * @param r
     * @param b
     */
    public static void setMargins(View v, int l, int t, int r, int b) {
        // Nothing happens when the layout params are missing or are not margin params. When they
        // are, requestLayout makes the new margins take effect.
        if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            p.setMargins(l, t, r, b);
            v.requestLayout();
        }
    }

    /**
     * 传入的是Activity的Context
     *
     * @param context
     * @param str
     */
    public static void initToast(Activity context, String str) {

        // The toast_my layout must contain a TextView with id message. Otherwise findViewById
        // returns null and setText throws.
        View toastRoot = context.getLayoutInflater().inflate(R.layout.toast_my, null);
        TextView message = (TextView) toastRoot.findViewById(R.id.message);
        //为控件赋值
        message.setText(str);
        // The screen height is used below to lift the toast half a screen up from the bottom edge,
        // which places it near the middle of the screen.
        int screenHeight = context.getWindowManager().getDefaultDisplay().getHeight();

        //Toast的初始化
        android.widget.Toast toastStart = new android.widget.Toast(context);
        //Toast显示的位置
        toastStart.setGravity(Gravity.BOTTOM, 0, screenHeight / 2);
        //设置显示的时间
        toastStart.setDuration(android.widget.Toast.LENGTH_LONG);
        //设置View
        toastStart.setView(toastRoot);

        toastStart.show();

    }

    public static String formatPrice(String price) {

        DecimalFormat df;
        String marketPrice = "";
        try {

            // Two fixed decimals, at least one integer digit and no grouping. For example, "12.5"
            // gives "12.50" and ".5" gives "0.50". Null or unparsable input returns "".
            df = new DecimalFormat("######0.00");

            marketPrice = df.format(Double.parseDouble(price));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return marketPrice;

    }

    /**
     * 格式化数字
     *
     * @param numnber 待格式化的数字
     * @return 数字形式，满1万返回w为单位,else 返回空字符串
     */
    public static String formatNumber(double numnber) {
        String s;
        DecimalFormat df = new DecimalFormat("######0.0");

        // Values below 10000 give an empty string, not the plain number. For example, 123456
        // becomes 12.3456, which is formatted to one decimal as "12.3万".
        if (numnber < 10000) {
            s = "";
        } else {
            double numberww = (numnber / 10000);
            s = df.format(numberww) + "万";
        }
        return s;
    }

    //校验是否拥有权限
    public static boolean hasPermissions(Activity context, String... perms) {
        // 检查是否获取该权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            // Returns false at the first permission that is not granted. An empty perms array
            // returns true. Below API 23 no check runs and the result is always true.
            for (String perm : perms) {
                boolean hasPerm = (context.checkSelfPermission(perm) == PackageManager.PERMISSION_GRANTED);
                if (!hasPerm) {
                    return false;
                }
            }
        }
        return true;
    }

}
