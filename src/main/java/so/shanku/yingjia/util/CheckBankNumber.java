/*
 * Validates a card number's length, its digits and its Luhn checksum, and returns a status string.
 */
package so.shanku.yingjia.util;

/**
 * 银行卡号校验（Luhn 算法）
 */
public class CheckBankNumber {

    /**
     * @return 有效时为 "true"；位数或字符不对时为错误说明；校验位不符时为空串
     */
    public static String luhmCheck(String bankno) {
        if (bankno.length() < 16 || bankno.length() > 19) {
            return "银行卡号长度必须在16到19之间";
        }
        if (!bankno.matches("\\d+")) {
            return "银行卡号只能是数字";
        }
        // 从右往左，偶数位乘 2，乘积大于 9 时减 9，全部相加后应能被 10 整除
        int sum = 0;
        for (int i = 0; i < bankno.length(); i++) {
            int digit = bankno.charAt(bankno.length() - 1 - i) - '0';
            // Odd i marks every second digit from the right; for "4111111111111111" the doubled
            // digits sum to 22 and the others to 8, and 30 passes.
            if (i % 2 == 1) {
                digit *= 2;
                if (digit > 9) {
                    digit -= 9;
                }
            }
            sum += digit;
        }
        return sum % 10 == 0 ? "true" : "";
    }
}
