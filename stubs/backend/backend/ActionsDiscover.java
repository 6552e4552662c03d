/*
 * Backend stand-in (test code, not part of the app): coupons and red packets, Discover articles, comments on them,
 * favourites of articles and the sharing ranking.
 * Coupons are the seed's "coupons" (ActionsCart claims them with GetCouponByUser into "couponsTaken" {Id, CouponId,
 * UserName, Used}); those with Grab are the platform's red packets (VendorId 0) on the grab page, whose pictures
 * are the keyValues CouponTopPic and CouponBottomPic. From the seed: "discover" articles {Id, Type (5 hot,
 * 4 reviews, 0 science, 1 CEO stories), Title, Path, ReadCount, FlowerCount, ListReasons, Products}, ads with
 * Plate (the plate they are placed in, e.g. the Discover banners' 243; LinkUrl: an article Id) and
 * "recommendedGoods" (product Ids). State it keeps: "discoverComments" {Id, DiscoverId, ReplyId, UserInfoId,
 * UserName, Content, Time} and "discoverFavourites" {UserInfoId, DiscoverId}. It reads "invites" (ActionsProfile)
 * and the users' InviterId for a user's customers.
 */
package backend;

import static backend.Actions.each;
import static backend.ActionsCart.find;
import static backend.ActionsCart.list;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class ActionsDiscover {
    private ActionsDiscover() {
    }

    static void install(final Backend b) {
        // The grab page: rows Id 1 and 2 carry its top and bottom pictures (Description), then the red packets
        // with whether this user has one (IsRobbed) and whether none are left (IsRobbedOver); every row holds
        // CouponNumber, the user's unused coupons.
        b.add("/ProudctWebService.asmx/GetCouponListWithUserId", true, c -> {
            JSONObject u = b.user(c, "userId");
            String user = u == null ? "" : u.optString("UserName");
            int mine = 0;
            for (JSONObject t : each(list(b, "couponsTaken")))
                if (user.equals(t.optString("UserName")) && !t.optBoolean("Used")) mine++;
            JSONObject kv = b.state.getJSONObject("keyValues");
            JSONArray out = new JSONArray().put(new JSONObject().put("Id", 1).put("Flag", 3).put("Description", kv.optString("CouponTopPic")))
                    .put(new JSONObject().put("Id", 2).put("Flag", 3).put("Description", kv.optString("CouponBottomPic")));
            for (JSONObject k : each(b.list("coupons")))
                if (k.optBoolean("Grab"))
                    out.put(new JSONObject(k.toString()).put("Flag", 1).put("MoneyLimit", k.get("FullMoney"))
                            .put("SendedCount", k.optInt("Taken")).put("IsExclusiveShow", k.optString("ApplyTypeName"))
                            .put("CouponCondition", k.optString("Name")).put("IsRobbed", ActionsCart.taken(b, k, user) != null)
                            .put("IsRobbedOver", k.optInt("Taken") >= k.optInt("Total")));
            for (JSONObject o : each(out)) o.put("CouponNumber", mine);
            c.ok(out);
        });

        // The coupons ownUser has taken, unused (isUsed 0) or used (1), with the shop (or the platform) they are of.
        b.add("/ProudctWebService.asmx/GetCouponListByOwnUser", true, c -> {
            boolean used = "1".equals(c.p.optString("isUsed"));
            JSONArray out = new JSONArray();
            for (JSONObject t : each(list(b, "couponsTaken")))
                if (t.optString("UserName").equals(c.p.optString("ownUser")) && t.optBoolean("Used") == used) {
                    JSONObject k = find(b.list("coupons"), "Id", t.optString("CouponId"));
                    JSONObject shop = find(b.list("shops"), "Id", k.optString("VendorId"));
                    out.put(new JSONObject(k.toString()).put("Id", t.get("Id")).put("IsUsed", used)
                            .put("VendorName", shop == null ? "盈佳商城" : shop.getString("Name"))
                            .put("LogoPath", shop == null ? "" : shop.getString("Logo")));
                }
            c.ok(out);
        });

        // The ads placed in the plate PlateInfoId: [{Path, LinkUrl, Title}].
        b.add("/ProudctWebService.asmx/GetAdContentByPlateInfoIdList", true, c -> {
            JSONArray out = new JSONArray();
            for (JSONObject ad : each(b.list("ads")))
                if (ad.has("Plate") && ad.optString("Plate").equals(c.p.optString("PlateInfoId"))) out.put(ad);
            if (out.length() == 0) c.fail(1, "暂无广告");
            else c.ok(out);
        });

        // The articles of a Type, a page at a time, with CommentCount and whether UserInfoId keeps them
        // (IsDiscoverAndCollect 1/0); Code 1 past the last page.
        b.add("/UserWebService.asmx/LadyAndCEO", true, c -> {
            List<JSONObject> l = new ArrayList<JSONObject>();
            for (JSONObject d : each(b.list("discover")))
                if (d.optInt("Type") == c.p.optInt("Type")) l.add(article(b, d, c.p.optString("UserInfoId")));
            answer(c, page(c, l));
        });

        // The articles of a Type that UserInfoId keeps, newest kept first, a page at a time.
        b.add("/UserWebService.asmx/LadyCollect", true, c -> {
            if (b.user(c, "UserInfoId") == null) {
                c.fail(1, "请先登录");
                return;
            }
            List<JSONObject> l = new ArrayList<JSONObject>();
            for (JSONObject f : each(list(b, "discoverFavourites"))) {
                JSONObject d = find(b.list("discover"), "Id", f.optString("DiscoverId"));
                if (f.optString("UserInfoId").equals(c.p.optString("UserInfoId")) && d != null && d.optInt("Type") == c.p.optInt("Type"))
                    l.add(article(b, d, c.p.optString("UserInfoId")));
            }
            Collections.reverse(l);
            answer(c, page(c, l));
        });

        // Whether UserInfoId keeps the article DiscoverId: Code 0 either way, Msg 没有记录 when not.
        b.add("/UserWebService.asmx/IsDiscoverAndCollect", true, c -> {
            if (b.user(c, "UserInfoId") == null) c.fail(1, "请先登录");
            else c.msg = favourite(b, c) == null ? "没有记录" : "已收藏";
        });

        // Keeps the article (Type 0) or lets it go (Type 1).
        b.add("/UserWebService.asmx/AddOrDeleteDiscoverAndCollect", true, c -> {
            JSONObject f = favourite(b, c);
            if (b.user(c, "UserInfoId") == null) c.fail(1, "请先登录");
            else if (find(b.list("discover"), "Id", c.p.optString("DiscoverId")) == null) c.fail(1, "文章不存在");
            else if (c.p.optInt("Type") == 1) {
                JSONArray all = list(b, "discoverFavourites");
                for (int i = 0; f != null && i < all.length(); i++)
                    if (all.getJSONObject(i) == f) all.remove(i);
                c.msg = "已取消收藏";
            } else {
                if (f == null) list(b, "discoverFavourites").put(new JSONObject().put("UserInfoId", c.p.optString("UserInfoId"))
                        .put("DiscoverId", c.p.optString("DiscoverId")));
                c.msg = "收藏成功";
            }
        });

        // A comment on the article DiscoverId, or a reply to its comment DiscoverAndCommentId ("0": none).
        b.add("/UserWebService.asmx/LadyAddComment", true, c -> {
            JSONObject u = b.user(c, "UserInfoId");
            String reply = c.p.optString("DiscoverAndCommentId", "0");
            JSONArray all = list(b, "discoverComments");
            if (u == null) c.fail(1, "请先登录");
            else if (find(b.list("discover"), "Id", c.p.optString("DiscoverId")) == null) c.fail(1, "文章不存在");
            else if (c.p.optString("Content").trim().isEmpty()) c.fail(1, "评论内容不能为空");
            else if (!"0".equals(reply) && find(all, "Id", reply) == null) c.fail(1, "评论不存在");
            else all.put(new JSONObject().put("Id", ActionsCart.nextId(all, "Id")).put("DiscoverId", c.p.optString("DiscoverId"))
                    .put("ReplyId", reply).put("UserInfoId", u.optString("Id")).put("UserName", ActionsProfile.name(u))
                    .put("Content", c.p.optString("Content")).put("Time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())));
        });

        // The products the shop recommends below articles.
        b.add("/UserWebService.asmx/GetConfigureRecommendedGoods", true, c -> c.ok(products(b, b.list("recommendedGoods"))));

        // The products an article shows: [{ProductId, ProductName, ProductImg, ProductPic, Price}].
        b.add("/ProudctWebService.asmx/GetDiscoverAndProductList", true, c -> {
            JSONObject d = find(b.list("discover"), "Id", c.p.optString("DiscoverId"));
            JSONArray ids = d == null ? null : d.optJSONArray("Products");
            if (ids == null) c.fail(1, "暂无商品");
            else c.ok(products(b, ids));
        });

        // The sharing ranking: users by how many customers they brought (Num), a page at a time (dataList, each
        // with row_number, and ZanNum/Zan: its likes and whether the asking user gave one, kept by ActionsSocial), the
        // first (Top) and the asking user (Me).
        b.add("/UserWebService.asmx/SS_ShareNumList", true, c -> {
            JSONObject me = b.user(c, "userId");
            if (me == null) {
                c.fail(1, "请先登录");
                return;
            }
            List<JSONObject> rows = new ArrayList<JSONObject>();
            for (JSONObject u : each(b.users()))
                rows.add(ActionsSocial.zans(b, new JSONObject().put("userId", u.optString("Id")).put("userName", ActionsProfile.name(u))
                        .put("photo", u.optString("Photo")).put("LevelId", u.optInt("LevelId")).put("Num", customers(b, u.optString("Id"))), me.optString("Id")));
            rows.sort((x, y) -> y.optInt("Num") - x.optInt("Num"));
            JSONObject mine = null;
            for (int i = 0; i < rows.size(); i++) {
                rows.get(i).put("row_number", i + 1);
                if (rows.get(i).optString("userId").equals(me.optString("Id"))) mine = rows.get(i);
            }
            c.ok(new JSONObject().put("Top", rows.get(0)).put("Me", mine).put("dataList", page(c, rows)));
        });
    }

    /** An article as the lists show it. */
    private static JSONObject article(Backend b, JSONObject d, String user) throws JSONException {
        int comments = 0;
        for (JSONObject m : each(list(b, "discoverComments")))
            if (m.optString("DiscoverId").equals(d.optString("Id"))) comments++;
        boolean kept = false;
        for (JSONObject f : each(list(b, "discoverFavourites")))
            kept |= f.optString("UserInfoId").equals(user) && f.optString("DiscoverId").equals(d.optString("Id"));
        return new JSONObject(d.toString()).put("CommentCount", comments).put("IsDiscoverAndCollect", kept ? 1 : 0);
    }

    /** UserInfoId's favourite of the article DiscoverId, or null. */
    private static JSONObject favourite(Backend b, Backend.Call c) throws JSONException {
        for (JSONObject f : each(list(b, "discoverFavourites")))
            if (f.optString("UserInfoId").equals(c.p.optString("UserInfoId")) && f.optString("DiscoverId").equals(c.p.optString("DiscoverId")))
                return f;
        return null;
    }

    private static JSONArray products(Backend b, JSONArray ids) throws JSONException {
        JSONArray out = new JSONArray();
        for (int i = 0; i < ids.length(); i++) {
            JSONObject p = find(b.list("products"), "Id", ids.optString(i));
            String pic = p.getJSONArray("Pics").optString(0);
            out.put(new JSONObject().put("ProductId", p.get("Id")).put("ProductName", p.get("Name")).put("ProductImg", pic)
                    .put("ProductPic", pic).put("Price", p.get("Price")));
        }
        return out;
    }

    /** How many customers the user brought: invited phones that registered, and users who name him their inviter. */
    private static int customers(Backend b, String id) throws JSONException {
        Set<String> s = new HashSet<String>();
        for (JSONObject i : each(list(b, "invites"))) {
            JSONObject u = id.equals(i.optString("UserId")) ? ActionsAccount.byPhone(b, i.optString("Phone")) : null;
            if (u != null) s.add(u.optString("Id"));
        }
        for (JSONObject u : each(b.users()))
            if (id.equals(u.optString("InviterId"))) s.add(u.optString("Id"));
        return s.size();
    }

    /** The page pageIndex (from 1) of pageSize rows. */
    private static JSONArray page(Backend.Call c, List<JSONObject> l) {
        int size = c.p.optInt("pageSize", 10), from = (c.p.optInt("pageIndex", 1) - 1) * size;
        JSONArray out = new JSONArray();
        for (int i = Math.max(from, 0); i < Math.min(l.size(), from + size); i++) out.put(l.get(i));
        return out;
    }

    private static void answer(Backend.Call c, JSONArray rows) {
        if (rows.length() == 0) c.fail(1, "暂无更多数据");
        else c.ok(rows);
    }
}
