/*
 * Backend stand-in (test code, not part of the app): profile, settings and help: the profile and its
 * avatar, the bound phone, a user's page, invitations, feedback, the shop's settings (keyValues) and
 * the help questions (seed "help": Id, Type, Title, Content).
 * State it keeps: "invites" [{UserId, Phone, Time}] (a user's share customers: the invited phones that have
 * registered, and the users whose InviterId is his), "opinions" [{UserName, Content, Contact, Source, Time}]; a
 * user's Photo is the picture uploaded last (served at /img/head<Id>.png). It reads "follows" ({UserId follows
 * UserInfoId}, kept by ActionsCatalog's SS_Attention), "orders", "cart", "messages" ({UserId, Read}) and the
 * community's "likes" and "collections" ({PostUserId}: a like or a favourite of that user's post).
 */
package backend;

import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

final class ActionsProfile {
    private ActionsProfile() {
    }

    static void install(final Backend b) {
        // The profile screen (UserInfoDetailActivity): [user] with StrSex (男/女) and StrBirthday.
        b.add("/UserWebService.asmx/MemberSecurityByuserName", true, c -> {
            JSONObject u = b.user(c, "userName");
            if (u == null) c.fail(1, "用户不存在");
            else c.ok(new JSONArray().put(new JSONObject(u.toString()).put("StrSex", sex(u)).put("Password", "")));
        });

        // A new avatar, sent plain: headerPicContent is the picture in Base64 (with line breaks).
        b.add("/UserWebService.asmx/UpdateUserHeaderPic", false, c -> {
            JSONObject u = b.user(c, "userName");
            if (u == null) {
                c.fail(1, "请先登录");
                return;
            }
            String path = "/img/head" + u.optString("Id") + "." + c.p.optString("headerPicType", "png");
            b.files.put(path, Base64.getMimeDecoder().decode(c.p.optString("headerPicContent")));
            u.put("Photo", b.url + path);
            c.msg = "头像上传成功";
            c.ok(b.url + path);
        });

        // The bound phone (UpdatePhoneActivity): the last code sent to the new phone; a phone is one user's.
        b.add("/UserWebService.asmx/ModifyPhone", true, c -> {
            JSONObject u = b.user(c, "userName");
            String phone = c.p.optString("Phone");
            if (u == null) c.fail(1, "请先登录");
            else if (!c.p.optString("Code").equals(b.smsCodes.get(phone))) c.fail(1, "验证码错误");
            else if (ActionsAccount.byPhone(b, phone) != null) c.fail(1, "该手机号已被绑定");
            else {
                b.smsCodes.remove(phone);
                u.put("Phone", phone);
                c.ok("修改成功");
            }
        });

        // The user centre and the drawer (GetUserCentent): the user with counts from follows, orders, cart, messages.
        b.add("/UserWebService.asmx/GetUserCentent", true, c -> {
            JSONObject u = b.user(c, "userId");
            if (u == null) {
                c.fail(1, "请先登录");
                return;
            }
            String id = u.optString("Id");
            c.ok(new JSONObject(u.toString()).put("Password", "")
                    .put("AttentionNum", count(b, "follows", e -> id.equals(e.optString("UserInfoId"))))
                    .put("PostUserInfoAttentionNumber", count(b, "follows", e -> id.equals(e.optString("UserId"))))
                    .put("UserUnPaymentOrderCount", orders(b, id, "待付款"))
                    .put("UserUnGoodsReceiptOrderCount", orders(b, id, "待收货"))
                    .put("UserCompleteOrderCount", orders(b, id, "待评价"))
                    .put("Num", count(b, "cart", e -> id.equals(e.optString("UserId"))))
                    .put("ShareMsgNum", count(b, "messages", e -> id.equals(e.optString("UserId")) && !e.optBoolean("Read")))
                    .put("IsSetPayCode", !u.optString("PayPassword").isEmpty())
                    .put("LevelId", u.optInt("LevelId")).put("cover", u.optString("Cover"))
                    .put("BeLike", count(b, "likes", e -> id.equals(e.optString("PostUserId"))))
                    .put("BeCollected", count(b, "collections", e -> id.equals(e.optString("PostUserId")))));
        });

        // A user's page (HomePageActivity): userId's counts, whether myUserId follows them, and the sales of the
        // customers they invited (orders past payment) with its commission at the shop's CommissionRate.
        b.add("/UserWebService.asmx/SS_ShareMsgCenter", true, c -> {
            JSONObject u = b.user(c, "userId");
            if (u == null) {
                c.fail(1, "用户不存在");
                return;
            }
            String id = u.optString("Id"), today = now().substring(0, 10);
            java.util.Set<String> invited = new java.util.HashSet<String>();
            int customersToday = 0;
            for (JSONObject i : list(b, "invites")) {
                JSONObject customer = ActionsAccount.byPhone(b, i.optString("Phone"));
                if (!id.equals(i.optString("UserId")) || customer == null || !invited.add(customer.optString("Id"))) continue;
                if (i.optString("Time").startsWith(today)) customersToday++;
            }
            for (JSONObject customer : Actions.each(b.users()))
                if (id.equals(customer.optString("InviterId"))) invited.add(customer.optString("Id"));
            double sales = 0, salesToday = 0;
            for (JSONObject o : list(b, "orders"))
                if (invited.contains(o.optString("UserId")) && !"待付款".equals(o.optString("Status"))
                        && !"订单取消".equals(o.optString("Status"))) {
                    sales += o.optDouble("RealTotal", 0);
                    if (o.optString("CreateTime").startsWith(today)) salesToday += o.optDouble("RealTotal", 0);
                }
            double rate = Double.parseDouble(b.state.getJSONObject("keyValues").optString("CommissionRate", "0"));
            String me = c.p.optString("myUserId");
            boolean follows = false;
            for (JSONObject f : list(b, "follows"))
                follows |= me.equals(f.optString("UserId")) && id.equals(f.optString("UserInfoId"));
            c.ok(new JSONObject().put("userName", name(u)).put("photo", u.optString("Photo"))
                    .put("UserSignature", u.optString("UserSignature")).put("LevelId", u.optInt("LevelId"))
                    .put("IsGuanZhu", follows).put("IsShouCang", count(b, "collections", e -> me.equals(e.optString("UserInfoId"))
                            && c.p.optString("PostContentId").equals(e.optString("PostContentId"))) > 0)
                    .put("AttentionNum", count(b, "follows", e -> id.equals(e.optString("UserInfoId"))))
                    .put("PostUserInfoAttentionNumber", count(b, "follows", e -> id.equals(e.optString("UserId"))))
                    .put("BeLike", count(b, "likes", e -> id.equals(e.optString("PostUserId"))))
                    .put("BeCollected", count(b, "collections", e -> id.equals(e.optString("PostUserId"))))
                    .put("funsNum", String.valueOf(invited.size())).put("funsTodayNum", String.valueOf(customersToday))
                    .put("OrderTotalMoney", sales).put("OrderTodayMoney", salesToday)
                    .put("CommisionTotalMoney", sales * rate).put("CommisionTodayMoney", salesToday * rate));
        });

        // The user's QR code for sharing: [{Path}].
        b.add("/UserWebService.asmx/SpreadPage", true, c -> {
            JSONObject u = b.user(c, "userId");
            if (u == null) c.fail(1, "请先登录");
            else c.ok(new JSONArray().put(new JSONObject().put("Path", b.url + "/img/qr" + u.optString("Id") + ".png")));
        });

        // An invitation by SMS to a phone that has no account yet.
        b.add("/UserWebService.asmx/SendInviteMessage", true, c -> {
            JSONObject u = b.user(c, "userName");
            String phone = c.p.optString("phone");
            if (u == null) c.fail(1, "请先登录");
            else if (!phone.matches("1\\d{10}")) c.fail(1, "手机号码格式不正确");
            else if (ActionsAccount.byPhone(b, phone) != null) c.fail(1, "该手机号已注册");
            else {
                add(b, "invites", new JSONObject().put("UserId", u.optString("Id")).put("Phone", phone).put("Time", now()));
                System.out.println("backend SMS to " + phone + ": " + name(u) + " 邀请您加入");
                c.ok("发送成功");
            }
        });

        // Feedback (SuggestionActivity), kept for the shop.
        b.add("/UserWebService.asmx/AddUserOpinion", true, c -> {
            if (c.p.optString("contentInfo").isEmpty()) {
                c.fail(1, "留言的内容不能为空");
                return;
            }
            add(b, "opinions", new JSONObject().put("UserName", c.p.optString("userName")).put("Content", c.p.optString("contentInfo"))
                    .put("Contact", c.p.optString("contactInfo")).put("Source", c.p.optString("source")).put("Time", now()));
            c.ok("留言成功");
        });

        // A setting the shop keeps under Key (e.g. CustomerServiceCall): [{Key, Value}].
        b.add("/UserWebService.asmx/GetConfig", true, c -> {
            String key = c.p.optString("Key"), v = b.state.getJSONObject("keyValues").optString(key, null);
            if (v == null) c.fail(1, "暂无数据");
            else c.ok(new JSONArray().put(new JSONObject().put("Key", key).put("Value", v)));
        });

        // The help questions of one kind (热点问题, 账号问题 …): [{Id, QuestionTitle}].
        b.add("/UserWebService.asmx/GetQuestionAndAnswerList", true, c -> {
            JSONArray out = new JSONArray();
            for (JSONObject q : list(b, "help"))
                if (q.optString("Type").equals(c.p.optString("QuestionTypeName")))
                    out.put(new JSONObject().put("Id", q.get("Id")).put("QuestionTitle", q.optString("Title")));
            c.ok(out);
        });

        // One help question with its answer: {Id, QuestionTitle, AnswerContent}.
        b.add("/UserWebService.asmx/GetQuestionAndAnswerById", true, c -> {
            for (JSONObject q : list(b, "help"))
                if (q.optString("Id").equals(c.p.optString("QuestionId"))) {
                    c.ok(new JSONObject().put("Id", q.get("Id")).put("QuestionTitle", q.optString("Title"))
                            .put("AnswerContent", q.optString("Content")));
                    return;
                }
            c.fail(1, "问题不存在");
        });
    }

    /** The name a user shows: the nickname, else the account name. */
    static String name(JSONObject u) {
        return u.optString("RealName").isEmpty() ? u.optString("UserName") : u.optString("RealName");
    }

    private static String sex(JSONObject u) {
        String s = u.optString("Sex");
        return "1".equals(s) ? "男" : "0".equals(s) ? "女" : "";
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** A state list (empty when no one has made it yet). */
    private static Iterable<JSONObject> list(Backend b, String name) throws org.json.JSONException {
        JSONArray a = b.state.optJSONArray(name);
        return Actions.each(a == null ? new JSONArray() : a);
    }

    private static void add(Backend b, String name, JSONObject e) throws org.json.JSONException {
        if (!b.state.has(name)) b.state.put(name, new JSONArray());
        b.state.getJSONArray(name).put(e);
    }

    /** How many entries of a state list hold. */
    private static int count(Backend b, String name, java.util.function.Predicate<JSONObject> p) throws org.json.JSONException {
        int n = 0;
        for (JSONObject e : list(b, name))
            if (p.test(e)) n++;
        return n;
    }

    /** How many of the user's orders are in a status (and not deleted). */
    private static int orders(Backend b, String id, String status) throws org.json.JSONException {
        return count(b, "orders", e -> id.equals(e.optString("UserId")) && status.equals(e.optString("Status")) && !e.optBoolean("Deleted"));
    }
}
