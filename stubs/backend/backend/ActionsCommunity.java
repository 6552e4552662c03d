/*
 * Backend stand-in (test code, not part of the app): the community: post categories and labels (seed
 * "postCategories" {Id, Name}, "postLabels" {Id, PostCategoryId, Name}), posts, comments and replies, favourites of
 * posts, reports, "says" about Discover articles, and the notices of likes and comments on one's posts.
 * State it keeps (lists made on first use):
 *   posts: {Id, UserInfoId, Title, Content, IsAnonymous, PostCategroyId, PostImage [{path}], OneImage,
 *     LabelsList [{Id, Name}], PostContentAndProduct [{ProductId}], CreateTime, Deleted};
 *   postComments: {Id, PostContentId, UserInfoId, Content, ReplyCommentId ("" for a comment), CreateTime, Cleared};
 *   likes: {Id, PostContentId, PostUserId, UserInfoId, CreateTime, Cleared} (liking is done by the shop's post
 *     pages, whose script PostZan the app calls: no action of the app adds one);
 *   collections: {UserInfoId, PostContentId, PostUserId}; reports: {UserInfoId, PostContentId, ReportReason, CreateTime};
 *   says: {Id, UserInfoId, DiscoverId, Content, IsAnonymous, CreateTime};
 *   shareMsgs: {Id, UserId, MsgType, …}: the other kinds of notices the message centre lists (sharMsgType 0-3).
 * Deleting a post is done by the post page's script (DeletePostContent): it sets Deleted.
 * It reads "users", "follows" ({UserId follows UserInfoId}), "orders" and the seed's "products" and "discover".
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

final class ActionsCommunity {
    private ActionsCommunity() {
    }

    static void install(final Backend b) {
        // The post categories (PostsActivity's tabs): [{Id, Name}].
        b.add("/UserWebService.asmx/selecPostCategroyList", true, c -> c.ok(b.list("postCategories")));

        // All the labels of the categories: [{Id, PostCategoryId, Name}].
        b.add("/UserWebService.asmx/selecAllPostCategroyLabelsList", true, c -> c.ok(b.list("postLabels")));

        // The posts of a category (PostCategoryId "0": all), newest first, a page at a time; Code 1 past the end.
        b.add("/ProudctWebService.asmx/GetPostContentAndPostCategoryByPage", true, c -> {
            String kind = c.p.optString("PostCategoryId", "0");
            List<JSONObject> l = new ArrayList<JSONObject>();
            for (JSONObject p : posts(b))
                if ("0".equals(kind) || kind.equals(p.optString("PostCategroyId"))) l.add(p);
            answer(c, l);
        });

        // The posts of the people UserInfoId follows, newest first, a page at a time.
        b.add("/ProudctWebService.asmx/SelectPostContentListByPostUserInfoAttention", true, c -> {
            List<JSONObject> l = new ArrayList<JSONObject>();
            for (JSONObject p : posts(b))
                for (JSONObject f : each(list(b, "follows")))
                    if (f.optString("UserId").equals(c.p.optString("UserInfoId")) && f.optString("UserInfoId").equals(p.optString("UserInfoId")))
                        l.add(p);
            answer(c, l);
        });

        // A user's own posts (their home page), newest first, a page at a time.
        b.add("/UserWebService.asmx/SelectPostContentListbyUserInfo", true, c -> {
            List<JSONObject> l = new ArrayList<JSONObject>();
            for (JSONObject p : posts(b))
                if (p.optString("UserInfoId").equals(c.p.optString("UserInfoId"))) l.add(p);
            answer(c, l);
        });

        // The products a post links, for its detail: [{ProductId, ProductName, ProductPic, Price}].
        b.add("/UserWebService.asmx/GetPostProductById", true, c -> {
            JSONObject post = find(list(b, "posts"), "Id", c.p.optString("postContentId"));
            JSONArray out = new JSONArray();
            for (JSONObject l : each(post == null ? new JSONArray() : arr(post, "PostContentAndProduct"))) {
                JSONObject p = find(b.list("products"), "Id", l.optString("ProductId"));
                if (p != null) out.put(new JSONObject().put("ProductId", p.get("Id")).put("ProductName", p.get("Name"))
                        .put("ProductPic", p.getJSONArray("Pics").optString(0)).put("Price", p.get("Price")));
            }
            if (post == null) c.fail(1, "帖子不存在");
            else c.ok(out);
        });

        // The posts that share a label with a post (its detail's "related posts").
        b.add("/UserWebService.asmx/GetPostContentByLabelsId", true, c -> {
            JSONObject post = find(list(b, "posts"), "Id", c.p.optString("postContentId"));
            if (post == null) {
                c.fail(1, "帖子不存在");
                return;
            }
            JSONArray out = new JSONArray();
            for (JSONObject p : posts(b)) {
                boolean shares = false;
                for (JSONObject a : each(arr(p, "LabelsList")))
                    for (JSONObject l : each(arr(post, "LabelsList")))
                        shares |= a.optString("Id").equals(l.optString("Id"));
                if (shares && p != post) out.put(p);
            }
            c.ok(out);
        });

        // A new post: title, text, the uploaded pictures' paths, labels and linked products.
        b.add("/UserWebService.asmx/PostContentNew", true, c -> {
            JSONObject u = b.user(c, "UserInfoId");
            if (u == null) {
                c.fail(1, "请先登录");
                return;
            }
            if (c.p.optString("Title").trim().isEmpty()) {
                c.fail(1, "标题不能为空");
                return;
            }
            JSONArray images = arr(c.p, "PostImage"), labels = new JSONArray();
            for (JSONObject l : each(arr(c.p, "PostContentAndPostCategoryLabels"))) {
                JSONObject label = find(b.list("postLabels"), "Id", l.optString("PostCategoryLabelsId"));
                if (label != null) labels.put(new JSONObject().put("Id", label.get("Id")).put("Name", label.get("Name")));
            }
            JSONArray posts = list(b, "posts");
            posts.put(new JSONObject().put("Id", nextId(posts, "Id")).put("UserInfoId", u.optString("Id"))
                    .put("Title", c.p.getString("Title")).put("Content", c.p.optString("Content"))
                    .put("IsAnonymous", c.p.optInt("IsAnonymous")).put("PostCategroyId", c.p.optString("PostCategroyId", "0"))
                    .put("PostImage", images).put("OneImage", images.length() == 0 ? "" : images.getJSONObject(0).optString("path"))
                    .put("LabelsList", labels).put("PostContentAndProduct", arr(c.p, "PostContentAndProduct"))
                    .put("CreateTime", now()).put("Deleted", false));
            c.msg = "发布成功";
        });

        // The products the user has bought (orders past payment), to link to a post: rows of TypeDataAdapter1.
        b.add("/ProudctWebService.asmx/SelectPostProductByOrder", true, c -> {
            Map<String, JSONObject> bought = new LinkedHashMap<String, JSONObject>();
            for (JSONObject o : each(list(b, "orders")))
                if (o.optString("UserId").equals(c.p.optString("UserInfoId")) && !"待付款".equals(o.optString("Status"))
                        && !"订单取消".equals(o.optString("Status")))
                    for (JSONObject i : each(o.getJSONArray("Items"))) {
                        JSONObject p = find(b.list("products"), "Id", i.optString("ProductId"));
                        bought.put(p.optString("Id"), new JSONObject().put("Id", p.get("Id")).put("ProductName", p.get("Name"))
                                .put("ProductPic", p.getJSONArray("Pics").optString(0)).put("ShowPrice", p.get("Price"))
                                .put("SalesNum", p.get("Sales")).put("Describe", p.get("Describe"))
                                .put("IsImported", p.optBoolean("Imported") ? 1 : 0));
                    }
            answer(c, new ArrayList<JSONObject>(bought.values()));
        });

        // A comment on a post, or a reply to one of its comments (replyCommentId).
        b.add("/UserWebService.asmx/AddPostComment", true, c -> {
            JSONObject u = b.user(c, "userInfoId"), post = find(list(b, "posts"), "Id", c.p.optString("postContentId"));
            String reply = c.p.optString("replyCommentId");
            JSONArray all = list(b, "postComments");
            if (u == null) c.fail(1, "请先登录");
            else if (post == null || post.optBoolean("Deleted")) c.fail(1, "帖子不存在");
            else if (c.p.optString("content").trim().isEmpty()) c.fail(1, "评论内容不能为空");
            else if (!reply.isEmpty() && !post.optString("Id").equals(find(all, "Id", reply) == null ? null
                    : find(all, "Id", reply).optString("PostContentId"))) c.fail(1, "评论不存在");
            else {
                all.put(new JSONObject().put("Id", nextId(all, "Id")).put("PostContentId", post.get("Id"))
                        .put("UserInfoId", u.optString("Id")).put("Content", c.p.getString("content"))
                        .put("ReplyCommentId", reply).put("CreateTime", now()).put("Cleared", false));
                c.msg = reply.isEmpty() ? "评论成功" : "回复成功";
            }
        });

        // Keeps a post among the user's favourites (Type 0) or lets it go (Type 1).
        b.add("/UserWebService.asmx/AddOrDeletePostCollect", true, c -> {
            JSONObject post = find(list(b, "posts"), "Id", c.p.optString("PostContentId"));
            JSONArray all = list(b, "collections");
            if (b.user(c, "UserInfoId") == null) c.fail(1, "请先登录");
            else if (post == null) c.fail(1, "帖子不存在");
            else {
                for (int i = all.length() - 1; i >= 0; i--)
                    if (all.getJSONObject(i).optString("UserInfoId").equals(c.p.optString("UserInfoId"))
                            && all.getJSONObject(i).optString("PostContentId").equals(post.optString("Id"))) all.remove(i);
                if (c.p.optInt("Type") == 0) all.put(new JSONObject().put("UserInfoId", c.p.optString("UserInfoId"))
                        .put("PostContentId", post.optString("Id")).put("PostUserId", post.optString("UserInfoId")));
                c.msg = c.p.optInt("Type") == 0 ? "收藏成功" : "已取消收藏";
            }
        });

        // A report of a post, with the reason picked.
        b.add("/UserWebService.asmx/PostReport", true, c -> {
            if (b.user(c, "UserInfoId") == null) c.fail(1, "请先登录");
            else if (find(list(b, "posts"), "Id", c.p.optString("postContentId")) == null) c.fail(1, "帖子不存在");
            else if (c.p.optString("ReportReason").isEmpty()) c.fail(1, "请选择举报原因");
            else {
                list(b, "reports").put(new JSONObject().put("UserInfoId", c.p.optString("UserInfoId"))
                        .put("PostContentId", c.p.optString("postContentId")).put("ReportReason", c.p.getString("ReportReason"))
                        .put("CreateTime", now()));
                c.msg = "举报成功";
            }
        });

        // A Discover article for the "say" screen: {Id, Title, Path}.
        b.add("/UserWebService.asmx/SelectDiscover", true, c -> {
            JSONObject d = find(b.list("discover"), "Id", c.p.optString("DiscoverId"));
            if (d == null) c.fail(1, "文章不存在");
            else c.ok(new JSONObject().put("Id", d.get("Id")).put("Title", d.get("Title")).put("Path", d.get("Path")));
        });

        // A short "say" about a Discover article.
        b.add("/UserWebService.asmx/SharePostContent", true, c -> {
            JSONArray says = list(b, "says");
            if (b.user(c, "UserInfoId") == null) c.fail(1, "请先登录");
            else if (find(b.list("discover"), "Id", c.p.optString("DiscoverId")) == null) c.fail(1, "文章不存在");
            else if (c.p.optString("Content").trim().isEmpty()) c.fail(1, "说点什么吧");
            else says.put(new JSONObject().put("Id", nextId(says, "Id")).put("UserInfoId", c.p.optString("UserInfoId"))
                    .put("DiscoverId", c.p.optString("DiscoverId")).put("Content", c.p.getString("Content"))
                    .put("IsAnonymous", c.p.optInt("IsAnonymous")).put("CreateTime", now()));
        });

        // The message centre's notices of a kind, newest first, a page at a time: sharMsgType 4 ("my posts") lists the
        // likes (MsgType 6) and comments (MsgType 5) on the user's posts; other kinds come from "shareMsgs".
        b.add("/UserWebService.asmx/SS_ShareMsgShowList", true, c -> {
            String me = c.p.optString("userId"), kind = c.p.optString("sharMsgType");
            JSONObject u = b.user(c, "userId");
            if (u != null) ActionsSocial.deliver(b, u); // the app asks both lists of a kind at once: either may come first
            ActionsSocial.seen(b, me, kind); // the message centre has shown this kind: it is read
            List<JSONObject> l = new ArrayList<JSONObject>();
            if ("4".equals(kind)) l = notices(b, me);
            else for (JSONObject m : each(list(b, "shareMsgs")))
                if (me.equals(m.optString("UserId")) && kind.equals(m.optString("MsgType")) && !m.optBoolean("Cleared")) l.add(0, m);
            answer(c, l);
        });

        // Clears the notices SharMsgId names (comma-separated).
        b.add("/UserWebService.asmx/DeleteSharMsg", true, c -> {
            for (String id : c.p.optString("SharMsgId").split(",")) {
                JSONObject e = id.startsWith("c") ? find(list(b, "postComments"), "Id", id.substring(1))
                        : id.startsWith("l") ? find(list(b, "likes"), "Id", id.substring(1)) : find(list(b, "shareMsgs"), "Id", id);
                if (e != null) e.put("Cleared", true);
            }
            c.msg = "删除成功";
        });
    }

    /** The likes and comments on the user's posts not cleared yet, newest first, as the notices list shows them. */
    static List<JSONObject> notices(Backend b, String userId) throws JSONException {
        List<JSONObject> out = new ArrayList<JSONObject>();
        for (String kind : new String[]{"likes", "postComments"})
            for (JSONObject e : each(list(b, kind))) {
                JSONObject post = find(list(b, "posts"), "Id", e.optString("PostContentId"));
                JSONObject who = find(b.users(), "Id", e.optString("UserInfoId"));
                if (post == null || !userId.equals(post.optString("UserInfoId")) || e.optBoolean("Cleared") || who == null) continue;
                out.add(new JSONObject().put("Id", (kind.equals("likes") ? "l" : "c") + e.optString("Id")).put("MsgType", kind.equals("likes") ? 6 : 5)
                        .put("CreateTimeStr", e.optString("CreateTime")).put("PostContentId", post.get("Id"))
                        .put("userName", ActionsProfile.name(who) + "：")
                        .put("UserInfoMsg", new JSONObject().put("UserInfoId", who.optString("Id"))
                                .put("realName", ActionsProfile.name(who)).put("photo", who.optString("Photo")))
                        .put("PostContentMsg", new JSONObject().put("Title", post.get("Title")).put("OneImage", post.get("OneImage"))
                                .put("Content", kind.equals("likes") ? post.optString("Title") : e.optString("Content"))));
            }
        Collections.sort(out, (x, y) -> y.optString("CreateTimeStr").compareTo(x.optString("CreateTimeStr")));
        return out;
    }

    /** The posts not deleted, newest first. */
    private static List<JSONObject> posts(Backend b) throws JSONException {
        List<JSONObject> l = new ArrayList<JSONObject>();
        for (JSONObject p : each(list(b, "posts")))
            if (!p.optBoolean("Deleted")) l.add(0, p);
        return l;
    }

    /** The page the request names (PageIndex/pageIndex from 1, PageSize/pageSize); Code 1 when it is empty. */
    private static void answer(Backend.Call c, List<JSONObject> l) {
        int n = c.p.optInt("PageSize", c.p.optInt("pageSize", 10)), from = (c.p.optInt("PageIndex", c.p.optInt("pageIndex", 1)) - 1) * n;
        if (from < 0 || from >= l.size()) c.fail(1, "暂无更多数据");
        else c.ok(new JSONArray(l.subList(from, Math.min(l.size(), from + n))));
    }

    /** The array under key ("" or none: empty). */
    private static JSONArray arr(JSONObject o, String key) {
        JSONArray a = o.optJSONArray(key);
        return a == null ? new JSONArray() : a;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
