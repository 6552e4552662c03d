/*
 * Backend stand-in (test code, not part of the app): the wallet: balance and its history, the bonus
 * and its withdrawal to a bank card, bank cards, the pay password, gift cards and top-up orders.
 *
 * State it keeps (lists made on first use):
 *   users (ActionsAccount): the balance TotalCash and the pay password PayPassword, as ActionsCart reads them;
 *   cashAccount: {Id, UserName, Type (1 in, 0 out), CashAmount, Remark, CreateTime}, the balance's history; orders
 *     paid from the balance (ActionsCart: PayTypeId 4) show in it as expenses;
 *   giftCards (seed, as the shop issued them): {CardNum, CardPassword, Money, UsedBy};
 *   bankCards: {Id, UserName, BankName, CardNum, BankAccountName}, the bank named from the seed's banks;
 *   withdrawals: {Id, UserName, BankCardId, CashAmount, Status, CreateTime}, taken from the bonus;
 *   recharges: {RechargeOrderNumber, UserName, Money, Status, CreateTime}, paid only through Alipay/WeChat Pay.
 * The bonus is the commission (keyValues CommissionRate) on the paid orders of the customers a user invited (as
 * ActionsProfile counts them: "invites" by phone, or a user's InviterId), less what he has asked to withdraw.
 */
package backend;

import static backend.Actions.each;
import static backend.ActionsCart.find;
import static backend.ActionsCart.list;
import static backend.ActionsCart.money;
import static backend.ActionsCart.nextId;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class ActionsWallet {
    private ActionsWallet() {
    }

    static void install(final Backend b) {
        // The wallet's balance: [{canUseCashAmount}].
        b.add("/UserWebService.asmx/UserInfoPointTotalCashrealName", true, c -> {
            JSONObject u = b.user(c, "userName");
            if (u == null) c.fail(1, "请先登录");
            else c.ok(new JSONArray().put(new JSONObject().put("canUseCashAmount", u.optDouble("TotalCash", 0))));
        });

        // The bonus that can be withdrawn: [{AvailableMoney}].
        b.add("/UserWebService.asmx/GetApplyToCash", true, c -> {
            JSONObject u = b.user(c, "userName");
            if (u == null) c.fail(1, "请先登录");
            else c.ok(new JSONArray().put(new JSONObject().put("AvailableMoney", bonus(b, u))));
        });

        // The balance's income and expenses, newest first, pageSize to a page from currentPage 1.
        b.add("/UserWebService.asmx/SelectUserCashAccount", true, c -> {
            JSONObject u = b.user(c, "userName");
            if (u == null) {
                c.fail(1, "请先登录");
                return;
            }
            List<JSONObject> all = new ArrayList<JSONObject>();
            for (JSONObject e : each(list(b, "cashAccount")))
                if (e.optString("UserName").equals(u.optString("UserName"))) all.add(e);
            for (JSONObject o : each(list(b, "orders")))
                if (o.optString("UserName").equals(u.optString("UserName")) && o.optInt("PayTypeId") == 4
                        && !"待付款".equals(o.optString("Status")))
                    all.add(new JSONObject().put("Type", 0).put("CashAmount", o.optDouble("RealTotal"))
                            .put("Remark", "购物消费 " + o.optString("OrderNum")).put("CreateTime", o.optString("CreateTime")));
            all.sort((x, y) -> y.optString("CreateTime").compareTo(x.optString("CreateTime")));
            int size = c.p.optInt("pageSize", 10), from = (c.p.optInt("currentPage", 1) - 1) * size;
            JSONArray out = new JSONArray();
            for (int i = Math.max(from, 0); i < Math.min(from + size, all.size()); i++) {
                JSONObject e = all.get(i);
                out.put(new JSONObject().put("Type", e.getInt("Type")).put("CashAmount", e.getDouble("CashAmount"))
                        .put("strCashAmount", String.format("%.2f", e.getDouble("CashAmount")))
                        .put("Remark", e.getString("Remark")).put("StrCreatetime", e.getString("CreateTime")));
            }
            c.ok(out);
        });

        // A code by SMS to set or change the pay password, to a registered phone.
        b.add("/UserWebService.asmx/SendMessageByUserInfoPayCode", true, c -> {
            String phone = c.p.optString("phone");
            if (ActionsAccount.byPhone(b, phone) == null) c.fail(1, "该手机号未注册");
            else {
                b.sms(phone, String.format("%06d", new java.util.Random().nextInt(1000000)));
                c.ok("ok");
            }
        });

        // Checks the code sent to the user's phone (it stays good for SetPayPassword, which sends it again).
        b.add("/UserWebService.asmx/TestPayCode", true, c -> {
            JSONObject u = b.user(c, "userId");
            if (u == null || !c.p.optString("code").equals(b.smsCodes.get(u.optString("Phone")))) c.fail(1, "验证码错误");
            else c.ok("验证成功");
        });

        // Sets the pay password (a first one, or a forgotten one) with the code sent to the user's phone.
        b.add("/UserWebService.asmx/SetPayPassword", true, c -> {
            JSONObject u = b.user(c, "userId");
            if (u == null || !c.p.optString("code").equals(b.smsCodes.get(u.optString("Phone")))) c.fail(1, "验证码错误");
            else if (newPassword(c)) {
                b.smsCodes.remove(u.optString("Phone"));
                u.put("PayPassword", c.p.getString("PayPassword"));
                c.msg = "设置成功";
                c.ok("设置成功");
            }
        });

        // Changes the pay password, given the old one.
        b.add("/UserWebService.asmx/UpdatePayPassword", true, c -> {
            JSONObject u = b.user(c, "userId");
            if (u == null || u.optString("PayPassword").isEmpty() || !u.optString("PayPassword").equals(c.p.optString("OldPassword")))
                c.fail(1, "原支付密码错误");
            else if (newPassword(c)) {
                u.put("PayPassword", c.p.getString("PayPassword"));
                c.msg = "修改成功";
                c.ok("修改成功");
            }
        });

        // Redeems a gift card the shop issued into the balance.
        b.add("/UserWebService.asmx/GiftCard", true, c -> {
            JSONObject u = b.user(c, "UserName");
            JSONObject card = find(list(b, "giftCards"), "CardNum", c.p.optString("CardNum"));
            if (u == null) c.fail(1, "请先登录");
            else if (card == null || !card.optString("CardPassword").equals(c.p.optString("CardPassword"))) c.fail(1, "卡号或密码错误");
            else if (!card.optString("UsedBy").isEmpty()) c.fail(1, "该礼金卡已被使用");
            else {
                card.put("UsedBy", u.optString("UserName"));
                u.put("TotalCash", money(u.optDouble("TotalCash", 0) + card.getDouble("Money")));
                list(b, "cashAccount").put(new JSONObject().put("Id", nextId(list(b, "cashAccount"), "Id"))
                        .put("UserName", u.optString("UserName")).put("Type", 1).put("CashAmount", card.getDouble("Money"))
                        .put("Remark", "礼金卡充值").put("CreateTime", now()));
                c.ok("充值成功");
            }
        });

        // A top-up order: [{RechargeOrderNumber}], paid through Alipay or WeChat Pay.
        b.add("/UserWebService.asmx/AddUserCashAccountRechargeOrder", true, c -> {
            JSONObject u = b.user(c, "userName");
            double m = c.p.optDouble("rechargeMoney", 0);
            if (u == null) c.fail(1, "请先登录");
            else if (!(m > 0)) c.fail(1, "充值金额不正确");
            else {
                String num = "CZ" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + (list(b, "recharges").length() + 1);
                list(b, "recharges").put(new JSONObject().put("RechargeOrderNumber", num).put("UserName", u.optString("UserName"))
                        .put("Money", money(m)).put("Status", "待付款").put("CreateTime", now()));
                c.ok(new JSONArray().put(new JSONObject().put("RechargeOrderNumber", num)));
            }
        });

        // The banks a card can be of: [{Id, BankName}].
        b.add("/UserWebService.asmx/GetBankInfoList", true, c -> {
            JSONArray out = new JSONArray();
            for (JSONObject k : each(b.list("banks"))) out.put(new JSONObject().put("Id", k.get("Id")).put("BankName", k.get("Name")));
            c.ok(out);
        });

        // The user's bank cards: [{Id, BankName, CardNum, BankAccountName}].
        b.add("/UserWebService.asmx/GetUserBankInfoList", true, c -> {
            JSONArray out = new JSONArray();
            for (JSONObject k : each(list(b, "bankCards")))
                if (k.optString("UserName").equals(c.p.optString("userName"))) out.put(k);
            c.ok(out);
        });

        b.add("/UserWebService.asmx/AddUserAccountBank", true, c -> {
            JSONObject u = b.user(c, "UserName");
            String num = c.p.optString("CardNum");
            if (u == null) c.fail(1, "请先登录");
            else if (find(b.list("banks"), "Name", c.p.optString("BankName")) == null) c.fail(1, "请选择银行");
            else if (!num.matches("\\d{16,19}") || c.p.optString("BankAccountName").isEmpty()) c.fail(1, "银行卡信息不完整");
            else if (find(list(b, "bankCards"), "CardNum", num) != null) c.fail(1, "该银行卡已添加");
            else {
                list(b, "bankCards").put(new JSONObject().put("Id", nextId(list(b, "bankCards"), "Id")).put("UserName", u.optString("UserName"))
                        .put("BankName", c.p.getString("BankName")).put("CardNum", num).put("BankAccountName", c.p.getString("BankAccountName")));
                c.ok("添加成功");
            }
        });

        b.add("/UserWebService.asmx/DeleteAccountBank", true, c -> {
            JSONArray all = list(b, "bankCards");
            for (int i = 0; i < all.length(); i++)
                if (all.getJSONObject(i).optString("Id").equals(c.p.optString("Id"))) {
                    all.remove(i);
                    c.ok("删除成功");
                    return;
                }
            c.fail(1, "银行卡不存在");
        });

        // Asks to withdraw cashAmount of the bonus to the user's bank card Id.
        b.add("/UserWebService.asmx/ApplyToCash", true, c -> {
            JSONObject u = b.user(c, "userName");
            JSONObject card = find(list(b, "bankCards"), "Id", c.p.optString("Id"));
            double m = c.p.optDouble("cashAmount", 0);
            if (u == null || card == null || !card.optString("UserName").equals(u.optString("UserName"))) c.fail(1, "请选择一个提现的银行卡");
            else if (!(m > 0) || m > bonus(b, u) + 0.001) c.fail(1, "提现的金额不能超过额度");
            else {
                list(b, "withdrawals").put(new JSONObject().put("Id", nextId(list(b, "withdrawals"), "Id")).put("UserName", u.optString("UserName"))
                        .put("BankCardId", card.get("Id")).put("CashAmount", money(m)).put("Status", "审核中").put("CreateTime", now()));
                c.ok("申请成功");
            }
        });
    }

    /** Whether PayPassword is six digits and ConfirmPayPassword the same; fails the call if not. */
    private static boolean newPassword(Backend.Call c) {
        String p = c.p.optString("PayPassword");
        if (!p.matches("\\d{6}")) c.fail(1, "支付密码须为6位数字");
        else if (!p.equals(c.p.optString("ConfirmPayPassword"))) c.fail(1, "两次输入的密码不同");
        else return true;
        return false;
    }

    /** The user's bonus: commission on his invited customers' paid orders, less his withdrawals. */
    static double bonus(Backend b, JSONObject u) throws JSONException {
        String id = u.optString("Id");
        Set<String> invited = new HashSet<String>();
        for (JSONObject i : each(list(b, "invites"))) {
            JSONObject customer = ActionsAccount.byPhone(b, i.optString("Phone"));
            if (id.equals(i.optString("UserId")) && customer != null) invited.add(customer.optString("Id"));
        }
        for (JSONObject customer : each(b.users()))
            if (id.equals(customer.optString("InviterId"))) invited.add(customer.optString("Id"));
        double sales = 0, taken = 0;
        for (JSONObject o : each(list(b, "orders")))
            if (invited.contains(o.optString("UserId")) && !"待付款".equals(o.optString("Status")) && !"订单取消".equals(o.optString("Status")))
                sales += o.optDouble("RealTotal", 0);
        for (JSONObject w : each(list(b, "withdrawals")))
            if (w.optString("UserName").equals(u.optString("UserName"))) taken += w.optDouble("CashAmount");
        return money(sales * Double.parseDouble(b.state.getJSONObject("keyValues").optString("CommissionRate", "0")) - taken);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
