/*
 * Validates an ID number one check at a time and returns the message of the first check that
 * fails. The order is length, digits, birth date, date range, area code and, for 18-digit numbers
 * only, the weighted check character.
 */
package so.shanku.yingjia.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 身份证号码校验（15 位、18 位）：地区码、出生日期、18 位的校验码
 */
public class IDCardValidate {
    /** 省级行政区代码 */
    private static final List<String> AREAS = Arrays.asList("11", "12", "13", "14", "15", "21", "22",
            "23", "31", "32", "33", "34", "35", "36", "37", "41", "42", "43", "44", "45", "46", "50",
            "51", "52", "53", "54", "61", "62", "63", "64", "65", "71", "81", "82", "91");
    /** 前 17 位的加权因子 */
    private static final int[] WI = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    /** 加权和除以 11 的余数对应的校验码 */
    private static final String VAL_CODE = "10X98765432";

    /**
     * @return 有效时为 "right"，否则为错误说明
     */
    public static String IDCardValidate(String IDStr) {
        // A null IDStr throws here.
        if (IDStr.length() != 15 && IDStr.length() != 18) {
            return "身份证号码长度应该为15位或18位。";
        }
        // 15 位号码的出生年份只有两位，补成 18 位的前 17 位
        String ai = IDStr.length() == 18 ? IDStr.substring(0, 17)
                : IDStr.substring(0, 6) + "19" + IDStr.substring(6, 15);
        // For 18-digit numbers the last character is excluded, since it may be X.
        if (!ai.matches("\\d+")) {
            return "身份证15位号码都应为数字；18位号码除最后一位外，都应为数字。";
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        // Non-lenient parsing rejects dates such as 19990230 instead of rolling them into March.
        format.setLenient(false);
        Date birthday;
        try {
            birthday = format.parse(ai.substring(6, 14));
        } catch (ParseException e) {
            return "身份证生日无效。";
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(birthday);
        // Births after the current time or before 1900 fail.
        if (birthday.after(new Date()) || calendar.get(Calendar.YEAR) < 1900) {
            return "身份证生日不在有效范围。";
        }
        if (!AREAS.contains(ai.substring(0, 2))) {
            return "身份证地区编码错误。";
        }
        if (IDStr.length() == 18) {
            int sum = 0;
            for (int i = 0; i < 17; i++) {
                // Each of the first 17 digits is multiplied by its weight from WI. The sum mod 11
                // indexes VAL_CODE, so remainder 0 expects '1' and remainder 2 expects 'X'.
                sum += (ai.charAt(i) - '0') * WI[i];
            }
            // Upper-casing lets a lowercase x pass.
            if (Character.toUpperCase(IDStr.charAt(17)) != VAL_CODE.charAt(sum % 11)) {
                return "身份证无效，不是合法的身份证号码";
            }
        }
        return "right";
    }
}
