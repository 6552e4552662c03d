/*
 * Backend stand-in (test code, not part of the app): favourites lists, follows, likes on the sharing ranking, the
 * message centre, notices and private messages.
 * It lists what other areas keep: "favourites" ({UserName, ProductId}, ActionsProduct), "collections"
 * ({UserInfoId, PostContentId}) and "posts" (ActionsCommunity), "follows" ({UserId follows UserInfoId},
 * ActionsCatalog), "likes"/"postComments" on one's posts (ActionsCommunity.notices) and the balance's
 * "cashAccount" (ActionsWallet). From the seed: "systemNotices" ({Id, Title, Content, Path, CreateTime}), the
 * notices the shop publishes to everyone.
 * State it keeps (lists made on first use):
 *   shareZans: {UserInfoId, ZanUserInfoId}: ZanUserInfoId likes UserInfoId on the sharing ranking;
 *   shareMsgs (shared with ActionsCommunity, which lists and clears them): a user's notices {Id, UserId, MsgType
 *     (2 the shop's notices, 3 the wallet's), NoticeId or CashAccountId (what it tells of), Title, Content, Path,
 *     CreateTime, Read, Cleared}, given to the user the first time his notices are counted or listed;
 *   messages: private messages {Id, SendUserId, UserId (to whom), MsgType (0 text, 1 picture), Content, Property
 *     (a picture's height/width), CreateTime, Read, SendDeleted, ReceiveDeleted (hidden from either side)}.
 * Read marks: a like or comment on one's posts and a new fan carry Seen once the message centre has shown
 * their kind (SS_ShareMsgShowList calls seen); a notice is Read then too; a message once its chat is opened.
 */
package backend;

import static backend.Actions.each;
import static backend.ActionsCart.find;
import static backend.ActionsCart.list;
import static backend.ActionsCart.nextId;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class ActionsSocial {
    private ActionsSocial() {
    }

    static void install(final Backend b) {
        // The products userName keeps (CollectProudctFragment), newest first, a page at a time; Code 1 past the end.
        b.add("/UserWebService.asmx/GetUserAttentionByUsername", true, c -> {
            JSONObject u = b.user(c, "userName");
            List<JSONObject> l = new ArrayList<JSONObject>();
            for (JSONObject f : each(list(b, "favourites"))) {
                JSONObject p = find(b.list("products"), "Id", f.optString("ProductId"));
                if (u != null && p != null && f.optString("UserName").equals(u.optString("UserName")))
                    l.add(0, new JSONObject().put("ProductId", p.get("Id")).put("Path", p.getJSONArray("Pics").optString(0))
                            .put("ProductName", p.get("Name")).put("price", p.get("Price")).put("ConsumedStoreNum", p.get("Sales"))
                            .put("Describe", p.get("Describe")).put("IsImported", p.optBoolean("Imported") ? 1 : 0));
            }
            answer(c, page(c, l, "currentPage", c.p.optInt("pageSize", 10)));
        });

        // The posts UserInfoId keeps (CollectPostsFragment), newest kept first, a page at a time.
        b.add("/UserWebService.asmx/SelectPostContentListbyPostCollect", true, c -> {
            List<JSONObject> l = new ArrayList<JSONObject>();
            for (JSONObject f : each(list(b, "collections"))) {
                JSONObject p = find(list(b, "posts"), "Id", f.optString("PostContentId"));
                if (p != null && !p.optBoolean("Deleted") && f.optString("UserInfoId").equals(c.p.optString("UserInfoId"))) l.add(0, p);
            }
            answer(c, page(c, l, "pageIndex", c.p.optInt("pageSize", 10)));
        });

        // Whom userId follows (MyAttentionActivity): [{dataList: [{UserInfoId, UserName, Photo, TotalPosts, FanCount}]}].
        b.add("/UserWebService.asmx/PostUserInfoAttentionFollow", true, c -> {
            JSONObject me = b.user(c, "userId");
            JSONArray rows = new JSONArray();
            for (JSONObject f : each(list(b, "follows"))) {
                JSONObject u = find(b.users(), "Id", f.optString("UserInfoId"));
                if (me == null || u == null || !f.optString("UserId").equals(me.optString("Id"))) continue;
                int posts = 0, fans = 0;
                for (JSONObject p : each(list(b, "posts"))) if (!p.optBoolean("Deleted") && p.optString("UserInfoId").equals(u.optString("Id"))) posts++;
                for (JSONObject g : each(list(b, "follows"))) if (g.optString("UserInfoId").equals(u.optString("Id"))) fans++;
                rows.put(new JSONObject().put("UserInfoId", u.optString("Id")).put("UserName", ActionsProfile.name(u))
                        .put("Photo", u.optString("Photo")).put("TotalPosts", posts).put("FanCount", fans));
            }
            if (me == null) c.fail(1, "用户不存在");
            else if (rows.length() == 0) c.fail(1, "暂无关注");
            else c.ok(new JSONArray().put(new JSONObject().put("dataList", rows)));
        });

        // ZanUserInfoId likes UserInfoId on the sharing ranking, or takes the like back: Info [], Msg with 成功.
        b.add("/UserWebService.asmx/SS_Zan", true, c -> {
            JSONObject me = b.user(c, "ZanUserInfoId"), u = b.user(c, "UserInfoId");
            JSONArray all = list(b, "shareZans");
            if (me == null) c.fail(1, "请先登录");
            else if (u == null || u == me) c.fail(1, "不能给自己点赞");
            else {
                int i = zan(b, me.optString("Id"), u.optString("Id"));
                if (i >= 0) all.remove(i);
                else all.put(new JSONObject().put("UserInfoId", u.optString("Id")).put("ZanUserInfoId", me.optString("Id")));
                c.msg = i >= 0 ? "取消点赞成功" : "点赞成功";
                c.ok(new JSONArray());
            }
        });

        // The message centre: per kind, what is unread and when the newest came: [{SixinNum, SixinTimeStr (private
        // messages), DongtaiNum, DongtaiTimeStr (likes and comments on one's posts), MiyouNum, MiyouTimeStr (new fans),
        // WalletNum, WalletTimeStr, TaosheNum, TaosheTimeStr (notices)}].
        b.add("/UserWebService.asmx/SS_ShareMsgNum", true, c -> {
            JSONObject me = b.user(c, "userId");
            if (me == null) {
                c.fail(1, "请先登录");
                return;
            }
            String id = me.optString("Id");
            deliver(b, me);
            List<JSONObject> sixin = new ArrayList<JSONObject>(), fans = new ArrayList<JSONObject>(), wallet = new ArrayList<JSONObject>(),
                    taoshe = new ArrayList<JSONObject>(), dongtai = new ArrayList<JSONObject>();
            for (JSONObject m : each(list(b, "messages"))) if (id.equals(m.optString("UserId")) && !m.optBoolean("ReceiveDeleted")) sixin.add(m);
            for (JSONObject f : each(list(b, "follows"))) if (id.equals(f.optString("UserInfoId"))) fans.add(f);
            for (JSONObject m : each(list(b, "shareMsgs")))
                if (id.equals(m.optString("UserId")) && !m.optBoolean("Cleared")) (m.optInt("MsgType") == 3 ? wallet : taoshe).add(m);
            for (JSONObject n : ActionsCommunity.notices(b, id))
                dongtai.add(find(list(b, n.getString("Id").startsWith("l") ? "likes" : "postComments"), "Id", n.getString("Id").substring(1)));
            c.ok(new JSONArray().put(new JSONObject().put("SixinNum", unread(sixin, "Read")).put("SixinTimeStr", newest(sixin))
                    .put("DongtaiNum", unread(dongtai, "Seen")).put("DongtaiTimeStr", newest(dongtai))
                    .put("MiyouNum", unread(fans, "Seen")).put("MiyouTimeStr", "")
                    .put("WalletNum", unread(wallet, "Read")).put("WalletTimeStr", newest(wallet))
                    .put("TaosheNum", unread(taoshe, "Read")).put("TaosheTimeStr", newest(taoshe))));
        });

        // A user's notices of a kind (sharMsgType 2 the shop's, 3 the wallet's), newest first, a page at a time, as
        // TaosheTongzhiAdapter (Title, Content, Path, CreateTimeStr) and the wallet's rows (MsgType, MsgStr, Content,
        // WalletTimeStr, MessageNum: 1 while unread) read them; DeleteSharMsg (ActionsCommunity) clears them by Id.
        b.add("/UserWebService.asmx/SS_SystemMessageNotificationList", true, c -> {
            JSONObject me = b.user(c, "userId");
            if (me == null) {
                c.fail(1, "请先登录");
                return;
            }
            deliver(b, me);
            List<JSONObject> l = new ArrayList<JSONObject>();
            for (JSONObject m : each(list(b, "shareMsgs")))
                if (me.optString("Id").equals(m.optString("UserId")) && c.p.optString("sharMsgType").equals(m.optString("MsgType")) && !m.optBoolean("Cleared"))
                    l.add(0, new JSONObject(m.toString()).put("MsgStr", m.optString("Title")).put("CreateTimeStr", m.optString("CreateTime"))
                            .put("WalletTimeStr", m.optString("CreateTime")).put("MessageNum", m.optBoolean("Read") ? 0 : 1));
            answer(c, page(c, l, "pageIndex", c.p.optInt("pageSize", 10)));
        });

        // The user's conversations (MessageFreindsActivity), newest first: one row per person, with the newest message.
        b.add("/UserWebService.asmx/SS_MsgShowList", true, c -> {
            JSONObject me = b.user(c, "userId");
            if (me == null) {
                c.fail(1, "请先登录");
                return;
            }
            Map<String, JSONObject> last = new LinkedHashMap<String, JSONObject>();
            for (JSONObject m : mine(b, me.optString("Id"))) last.put(other(m, me), m);
            List<JSONObject> rows = new ArrayList<JSONObject>();
            for (JSONObject m : last.values()) rows.add(0, row(b, m, me));
            c.ok(new JSONArray(rows));
        });

        // Hides the conversation of the message Id from userId's side.
        b.add("/UserWebService.asmx/SS_DeleteMsg", true, c -> {
            JSONObject me = b.user(c, "userId"), m = find(list(b, "messages"), "Id", c.p.optString("Id"));
            if (me == null) c.fail(1, "请先登录");
            else if (m == null || !mine(b, me.optString("Id")).contains(m)) c.fail(1, "消息不存在");
            else {
                String who = other(m, me);
                for (JSONObject e : mine(b, me.optString("Id")))
                    if (who.equals(other(e, me))) e.put(me.optString("Id").equals(e.optString("SendUserId")) ? "SendDeleted" : "ReceiveDeleted", true);
                c.msg = "删除成功";
            }
        });

        // userId's messages whose text, or the other person's name, holds keywords, newest first, 10 a page.
        b.add("/UserWebService.asmx/SS_SearchMsg", true, c -> {
            JSONObject me = b.user(c, "userId");
            if (me == null) {
                c.fail(1, "请先登录");
                return;
            }
            String kw = c.p.optString("keywords").trim();
            List<JSONObject> rows = new ArrayList<JSONObject>();
            for (JSONObject m : mine(b, me.optString("Id"))) {
                JSONObject r = row(b, m, me);
                if (!kw.isEmpty() && (r.getString("UserName").contains(kw) || m.optInt("MsgType") == 0 && m.optString("Content").contains(kw)))
                    rows.add(0, r.put("MessageCount", "0"));
            }
            c.ok(new JSONArray(page(c, rows, "pageIndex", 10)));
        });

        // A chat (ChatActivity): the newest 20 messages between SendUserInfoId and ReceiveUserInfoId, oldest first
        // ({type: 0 one's own, MsgType, photo: the sender's, MessageConent, CreateTime as /Date(ms)/}); those received
        // are read now.
        b.add("/UserWebService.asmx/SS_MsgList", true, c -> {
            JSONObject me = b.user(c, "SendUserInfoId"), u = b.user(c, "ReceiveUserInfoId");
            if (me == null || u == null) {
                c.fail(1, "用户不存在");
                return;
            }
            List<JSONObject> l = new ArrayList<JSONObject>();
            for (JSONObject m : mine(b, me.optString("Id")))
                if (u.optString("Id").equals(other(m, me))) {
                    if (me.optString("Id").equals(m.optString("UserId"))) m.put("Read", true);
                    l.add(0, chat(b, m, me));
                }
            List<JSONObject> p = new ArrayList<JSONObject>(page(c, l, "pageIndex", 20));
            Collections.reverse(p);
            c.ok(new JSONArray(p));
        });

        // Sends a text (SS_SendTextMsg) or a picture's URL with its height/width (SS_SendPicMsg): Msg 发送成功, [the message].
        for (final String kind : new String[]{"SS_SendTextMsg", "SS_SendPicMsg"})
            b.add("/UserWebService.asmx/" + kind, true, c -> {
                JSONObject me = b.user(c, "SendUserInfoId"), u = b.user(c, "ReceiveUserInfoId");
                String text = c.p.optString("MessageConent");
                JSONArray all = list(b, "messages");
                if (me == null) c.fail(1, "请先登录");
                else if (u == null || u == me) c.fail(1, "不能给自己发私信");
                else if (text.trim().isEmpty()) c.fail(1, "消息内容不能为空");
                else {
                    JSONObject m = new JSONObject().put("Id", nextId(all, "Id")).put("SendUserId", me.optString("Id")).put("UserId", u.optString("Id"))
                            .put("MsgType", kind.equals("SS_SendPicMsg") ? 1 : 0).put("Content", text).put("Property", c.p.optDouble("Property", 0))
                            .put("CreateTime", now()).put("Read", false);
                    all.put(m);
                    c.msg = "发送成功";
                    c.ok(new JSONArray().put(chat(b, m, me)));
                }
            });
    }

    /** The message centre has shown kind (sharMsgType) to userId: its likes/comments (4), new fans (7) or notices are read. */
    static void seen(Backend b, String userId, String kind) throws JSONException {
        if ("4".equals(kind))
            for (JSONObject n : ActionsCommunity.notices(b, userId))
                find(list(b, n.getString("Id").startsWith("l") ? "likes" : "postComments"), "Id", n.getString("Id").substring(1)).put("Seen", true);
        else if ("7".equals(kind))
            for (JSONObject f : each(list(b, "follows"))) {
                if (userId.equals(f.optString("UserInfoId"))) f.put("Seen", true);
            }
        else for (JSONObject m : each(list(b, "shareMsgs")))
            if (userId.equals(m.optString("UserId")) && kind.equals(m.optString("MsgType"))) m.put("Read", true);
    }

    /** A ranking row (SS_ShareNumList) with its user's likes (ZanNum) and whether user by gave one (Zan 1/0). */
    static JSONObject zans(Backend b, JSONObject row, String by) throws JSONException {
        int n = 0;
        for (JSONObject z : each(list(b, "shareZans"))) if (row.getString("userId").equals(z.optString("UserInfoId"))) n++;
        return row.put("ZanNum", n).put("Zan", zan(b, by, row.getString("userId")) >= 0 ? 1 : 0);
    }

    /** The index in shareZans of by's like of userId, or -1. */
    private static int zan(Backend b, String by, String userId) throws JSONException {
        JSONArray all = list(b, "shareZans");
        for (int i = 0; i < all.length(); i++)
            if (by.equals(all.getJSONObject(i).optString("ZanUserInfoId")) && userId.equals(all.getJSONObject(i).optString("UserInfoId"))) return i;
        return -1;
    }

    /** Gives the user the shop's notices and a notice of each change of his balance, each once. */
    static void deliver(Backend b, JSONObject u) throws JSONException {
        JSONArray all = list(b, "shareMsgs");
        for (JSONObject n : each(list(b, "systemNotices")))
            if (given(b, u, "NoticeId", n.optString("Id")))
                all.put(new JSONObject().put("Id", nextId(all, "Id")).put("UserId", u.optString("Id")).put("MsgType", 2).put("NoticeId", n.optString("Id"))
                        .put("Title", n.optString("Title")).put("Content", n.optString("Content")).put("Path", n.optString("Path"))
                        .put("CreateTime", n.optString("CreateTime")).put("Read", false).put("Cleared", false));
        for (JSONObject e : each(list(b, "cashAccount")))
            if (u.optString("UserName").equals(e.optString("UserName")) && given(b, u, "CashAccountId", e.optString("Id")))
                all.put(new JSONObject().put("Id", nextId(all, "Id")).put("UserId", u.optString("Id")).put("MsgType", 3).put("CashAccountId", e.optString("Id"))
                        .put("Title", e.optInt("Type") == 1 ? "余额收入" : "余额支出").put("CreateTime", e.optString("CreateTime"))
                        .put("Content", e.optString("Remark") + (e.optInt("Type") == 1 ? " +" : " -") + String.format("%.2f", e.optDouble("CashAmount")))
                        .put("Read", false).put("Cleared", false));
    }

    /** Whether the user has no notice yet whose key holds v. */
    private static boolean given(Backend b, JSONObject u, String key, String v) throws JSONException {
        for (JSONObject m : each(list(b, "shareMsgs")))
            if (u.optString("Id").equals(m.optString("UserId")) && v.equals(m.optString(key))) return false;
        return true;
    }

    /** The messages userId sent or received and has not hidden, oldest first. */
    private static List<JSONObject> mine(Backend b, String userId) throws JSONException {
        List<JSONObject> l = new ArrayList<JSONObject>();
        for (JSONObject m : each(list(b, "messages")))
            if (userId.equals(m.optString("SendUserId")) && !m.optBoolean("SendDeleted") || userId.equals(m.optString("UserId")) && !m.optBoolean("ReceiveDeleted"))
                l.add(m);
        return l;
    }

    /** The other person of a message of me. */
    private static String other(JSONObject m, JSONObject me) {
        return me.optString("Id").equals(m.optString("SendUserId")) ? m.optString("UserId") : m.optString("SendUserId");
    }

    /** A conversation row (ChatMessageListAdapter): the other person, his unread messages to me and message m. */
    private static JSONObject row(Backend b, JSONObject m, JSONObject me) throws JSONException {
        JSONObject u = find(b.users(), "Id", other(m, me));
        int unread = 0;
        for (JSONObject e : mine(b, me.optString("Id")))
            if (e.optString("SendUserId").equals(u.optString("Id")) && !e.optBoolean("Read")) unread++;
        return new JSONObject().put("Id", m.get("Id")).put("UserName", ActionsProfile.name(u)).put("ReceiveUserInfoId", u.optString("Id"))
                .put("photo", u.optString("Photo")).put("MessageCount", String.valueOf(unread)).put("CreateTimeStr", m.optString("CreateTime"))
                .put("MsgType", m.optInt("MsgType")).put("MessageConent", m.optString("Content"));
    }

    /** A message as the chat reads it, seen by me. */
    private static JSONObject chat(Backend b, JSONObject m, JSONObject me) throws JSONException {
        JSONObject from = find(b.users(), "Id", m.optString("SendUserId"));
        long t;
        try {
            t = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(m.optString("CreateTime")).getTime();
        } catch (java.text.ParseException e) {
            t = 0;
        }
        return new JSONObject().put("Id", m.get("Id")).put("type", me.optString("Id").equals(m.optString("SendUserId")) ? 0 : 1)
                .put("MsgType", m.optInt("MsgType")).put("photo", from == null ? "" : from.optString("Photo"))
                .put("MessageConent", m.optString("Content")).put("Property", m.optDouble("Property", 0)).put("CreateTime", "/Date(" + t + ")/");
    }

    private static int unread(List<JSONObject> l, String mark) {
        int n = 0;
        for (JSONObject e : l) if (!e.optBoolean(mark)) n++;
        return n;
    }

    /** The newest CreateTime of l ("" when empty). */
    private static String newest(List<JSONObject> l) {
        String t = "";
        for (JSONObject e : l) if (e.optString("CreateTime").compareTo(t) > 0) t = e.optString("CreateTime");
        return t;
    }

    /** The page of n rows the request's index (from 1) names. */
    private static List<JSONObject> page(Backend.Call c, List<JSONObject> l, String index, int n) {
        int from = (c.p.optInt(index, 1) - 1) * n;
        return from < 0 || from >= l.size() ? new ArrayList<JSONObject>() : l.subList(from, Math.min(l.size(), from + n));
    }

    /** A page of rows; Code 1 when it is empty. */
    private static void answer(Backend.Call c, List<JSONObject> rows) {
        if (rows.isEmpty()) c.fail(1, "暂无更多数据");
        else c.ok(new JSONArray(rows));
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
