/*
 * Backend stand-in (test code, not part of the app): the account actions: SMS codes, register and
 * log in by phone and code, log in by account and password, forgotten password, third-party sign-in with a
 * phone bound by SMS code, and the cart/message counts fetched after login. Users live in the state's
 * "users" (Backend.users()); other areas find the logged-in user with Backend.user(Call).
 */
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

final class ActionsAccount {
    private ActionsAccount() {
    }

    /** The open-id field of each third-party sign-in type (1 QQ, 2 Weibo, 3 WeChat), as the app sends it. */
    private static final String[] OPEN_IDS = {null, "QQOpenId", "weiboOpenId", "openid"};

    static void install(final Backend b) {
        // A code by SMS, to log in or register (PhoneCodeLoginActivity, RegesterActivity).
        b.add("/UserWebService.asmx/PhoneCode", true, c -> sendCode(b, c, c.p.optString("Phone")));

        // A code by SMS for a forgotten password: only to a registered phone.
        b.add("/UserWebService.asmx/SendCodeByForgetPassword", true, c -> {
            if (byPhone(b, c.p.optString("Phone")) == null) c.fail(1, "该手机号未注册");
            else sendCode(b, c, c.p.optString("Phone"));
        });

        // A code by SMS to bind a phone (smsKey "") or, with smsKey "ForgetPassword", to change the password
        // of a registered phone (SettingPwdActivity).
        b.add("/UserWebService.asmx/SendMessage", true, c -> {
            if ("ForgetPassword".equals(c.p.optString("smsKey")) && byPhone(b, c.p.optString("Phone")) == null)
                c.fail(1, "该手机号未注册");
            else sendCode(b, c, c.p.optString("Phone"));
        });

        // Register (or log in) with phone and code: [user]; a new phone gets a new user.
        b.add("/UserWebService.asmx/PhoneLogin", true, c -> {
            if (!checkCode(b, c)) return;
            JSONObject u = byPhone(b, c.p.optString("Phone"));
            if (u == null) // the first-run guide (GuidancePagerThreeFragment) also sends the sex and age range chosen
                u = newUser(b, c.p.optString("Phone")).put("Sex", c.p.optString("sexValue")).put("AgeRange", c.p.optString("rangeValue"));
            c.msg = "登录成功"; // the guide takes a Msg holding 成功 as logged in
            c.ok(new JSONArray().put(shown(u)));
        });

        // Log in with phone and code: [user] of a registered phone.
        b.add("/UserWebService.asmx/CodeLogin", true, c -> {
            if (!checkCode(b, c)) return;
            JSONObject u = byPhone(b, c.p.optString("Phone"));
            if (u == null) c.fail(1, "该手机号未注册");
            else c.ok(new JSONArray().put(shown(u)));
        });

        // Log in with account (user name or phone) and password: [user], or [] when they do not match.
        b.add("/UserWebService.asmx/CheckLogin", true, c -> {
            String name = c.p.optString("AccountName");
            JSONArray out = new JSONArray();
            for (JSONObject u : Actions.each(b.users()))
                if ((name.equals(u.optString("UserName")) || name.equals(u.optString("Phone")))
                        && c.p.optString("Password").equals(u.optString("Password")))
                    out.put(shown(u));
            c.ok(out);
        });

        // Forgotten password, step one: phone and code: [user] (ForgetPasswordActivity hands UserName on).
        b.add("/UserWebService.asmx/YanzhengCode", true, c -> {
            if (!checkCode(b, c)) return;
            JSONObject u = byPhone(b, c.p.optString("Phone"));
            if (u == null) c.fail(1, "该手机号未注册");
            else c.ok(new JSONArray().put(shown(u)));
        });

        // Password change, step one (SettingPwdActivity): the code of the logged-in user's phone.
        b.add("/UserWebService.asmx/ModifyPasswordCheck", true, c -> {
            if (!checkCode(b, c)) return;
            JSONObject u = byPhone(b, c.p.optString("Phone"));
            if (u == null || !u.optString("UserName").equals(c.p.optString("userName"))) c.fail(1, "手机号与账号不符");
            else c.ok("ok");
        });

        // A new password for the user of Phone and userName, given twice.
        b.add("/UserWebService.asmx/ModifyPassword", true, c -> {
            JSONObject u = byPhone(b, c.p.optString("Phone"));
            String pwd = c.p.optString("Password");
            if (u == null || !u.optString("UserName").equals(c.p.optString("userName"))) c.fail(1, "用户不存在");
            else if (pwd.isEmpty() || !pwd.equals(c.p.optString("Passwords"))) c.fail(1, "两次输入的密码不一致");
            else {
                u.put("Password", pwd);
                c.ok("修改成功");
            }
        });

        // Third-party sign-in: the user holding the open id; without one, a phone and its code bind the open id
        // to that phone's user (made when new); without a phone, Msg asks to bind one (Info is text, no user).
        b.add("/UserWebService.asmx/WeiXinLogin", true, c -> {
            String key = OPEN_IDS[Integer.parseInt(c.p.optString("type", "3"))];
            String openId = c.p.optString(key);
            if (openId.isEmpty()) {
                c.fail(1, "授权信息不全");
                return;
            }
            for (JSONObject u : Actions.each(b.users()))
                if (openId.equals(u.optString(key))) {
                    c.ok(new JSONArray().put(shown(u)));
                    return;
                }
            String phone = c.p.optString("phone");
            if (phone.isEmpty()) {
                c.msg = "请绑定手机号";
                c.ok("请先绑定手机号");
                return;
            }
            if (!checkCode(b, c)) return;
            JSONObject u = byPhone(b, phone);
            if (u == null) {
                u = newUser(b, phone);
                u.put("RealName", c.p.optString("userName")).put("Photo", c.p.optString("userPhoto"))
                        .put("Sex", c.p.optString("sex"));
            }
            c.ok(new JSONArray().put(shown(u.put(key, openId))));
        });

        // The user's profile (the registration's profile step, and profile edits): realName, sex, birthday,
        // UserSignature as sent; a password (the registration step) also makes realName the account's UserName,
        // as the app then keeps it. [user].
        b.add("/UserWebService.asmx/UpdateUserInfo", true, c -> {
            JSONObject u = b.user(c, "userName");
            String name = c.p.optString("realName");
            if (u == null) {
                c.fail(1, "请先登录");
                return;
            }
            if (c.p.has("password")) {
                JSONObject other = b.user(c, "realName");
                if (other != null && other != u) {
                    c.fail(1, "用户名已存在");
                    return;
                }
                u.put("UserName", name).put("Password", c.p.getString("password"));
            }
            if (c.p.has("realName")) u.put("RealName", name);
            if (c.p.has("sex")) u.put("Sex", c.p.get("sex").toString());
            if (c.p.has("birthday")) u.put("StrBirthday", c.p.getString("birthday"));
            if (c.p.has("UserSignature")) u.put("UserSignature", c.p.getString("UserSignature"));
            c.ok(new JSONArray().put(shown(u)));
        });

        // A value the shop keeps under a name (e.g. RedPacketEnd: the picture of the new user's red packet): {Value}.
        b.add("/UserWebService.asmx/GetDataByKeyName", true, c -> {
            String v = b.state.getJSONObject("keyValues").optString(c.p.optString("KeyName"), null);
            if (v == null) c.fail(1, "暂无数据");
            else c.ok(new JSONObject().put("Value", v));
        });

        // After login: {Num: the user's cart lines, ShareMsgNum: the user's unread messages}.
        b.add("/ProudctWebService.asmx/NumberOfShoppingCartsAndMessages", true, c -> {
            JSONObject u = b.user(c, "userId");
            if (u == null) {
                c.fail(1, "请先登录");
                return;
            }
            c.ok(new JSONObject().put("Num", count(b, "cart", "UserName", u, false))
                    .put("ShareMsgNum", count(b, "messages", "Id", u, true)));
        });
    }

    /** A new user registered with a phone, which is also its account name. */
    static JSONObject newUser(Backend b, String phone) throws org.json.JSONException {
        JSONArray users = b.users();
        int id = 0; // one past the largest: entries may have been removed
        for (JSONObject o : Actions.each(users)) id = Math.max(id, o.optInt("Id"));
        JSONObject u = new JSONObject().put("Id", id + 1).put("UserName", phone).put("Phone", phone)
                .put("Password", "").put("RealName", "").put("Photo", "").put("TotalPoint", 0).put("Sex", "")
                .put("StrBirthday", "").put("unitCode", "").put("UserInvite", "");
        users.put(u);
        return u;
    }

    /** A user as answers show it: without the password. */
    static JSONObject shown(JSONObject u) throws org.json.JSONException {
        JSONObject o = new JSONObject(u.toString());
        o.remove("Password");
        return o;
    }

    /** The user registered with a phone, or null. */
    static JSONObject byPhone(Backend b, String phone) throws org.json.JSONException {
        for (JSONObject u : Actions.each(b.users()))
            if (!phone.isEmpty() && phone.equals(u.optString("Phone"))) return u;
        return null;
    }

    private static void sendCode(Backend b, Backend.Call c, String phone) {
        if (!phone.matches("1\\d{10}")) {
            c.fail(1, "手机号码格式不正确");
            return;
        }
        b.sms(phone, String.format("%06d", new java.util.Random().nextInt(1000000)));
        c.ok("ok");
    }

    /** Whether the request's code (Code, or code when binding) is the last one sent to its phone; fails the call if not. */
    private static boolean checkCode(Backend b, Backend.Call c) {
        String phone = c.p.optString("Phone", c.p.optString("phone"));
        String code = c.p.optString("Code", c.p.optString("code"));
        if (code.isEmpty() || !code.equals(b.smsCodes.get(phone))) {
            c.fail(1, "验证码错误");
            return false;
        }
        b.smsCodes.remove(phone);
        return true;
    }

    /**
     * The entries of a state list kept by another area (cart lines by UserName, messages by UserId) whose field
     * (UserName, or UserId when by is "Id") holds the user's; unread ones only if asked.
     */
    private static int count(Backend b, String list, String by, JSONObject u, boolean unread) throws org.json.JSONException {
        int n = 0;
        JSONArray a = b.state.optJSONArray(list);
        for (int i = 0; a != null && i < a.length(); i++) {
            JSONObject e = a.getJSONObject(i);
            if (u.optString(by).equals(e.optString("Id".equals(by) ? "UserId" : by)) && !(unread && e.optBoolean("Read"))) n++;
        }
        return n;
    }
}
