/*
 * Backend stand-in (test code, not part of the app): categories, product lists, plates and search.
 * Categories (Id, ParentId, Name, Pic), brands, products (CategoryId, BrandId, ShopId, Price, Sales …), shops,
 * plates (Title, Pic, Products) and ads come from the seed; "hotSearch" holds the hot search words; ads placed
 * "category" (CategoryId) show on a category's featured page. Read from what other areas keep: "users"
 * (ActionsAccount), "posts" (rows as the community stores them: Id, UserInfoId, Title, OneImage, LabelsList),
 * "follows" ({UserId, UserInfoId}: UserId follows UserInfoId; kept here by SS_Attention), a user's
 * "InviterId" (who invited him: he is the inviter's customer) and "comments" (ActionsOrder's reviews:
 * {ProductId, Grade}: a product's rating).
 */
package backend;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

final class ActionsCatalog {
    private ActionsCatalog() {
    }

    static void install(final Backend b) {
        // Top-level categories: TypeActivity {Procategroylist: [{id, name}]}; QuanbufenleiActivity [{Id, name}].
        b.add("/ProudctCategroyWebService.asmx/GetProudctCategroyList", true, c ->
                c.ok(new JSONObject().put("Procategroylist", cats(b, 0))));
        b.add("/ProudctCategroyWebService.asmx/AllPrimaryClassification", true, c -> c.ok(cats(b, 0)));

        // The sub-categories of a category, CategoryActivity's tabs: [{id, name, CategotyMobilePic}].
        b.add("/ProudctWebService.asmx/TopTenProductCategroyBySort", true, c -> c.ok(cats(b, c.p.optInt("Id"))));

        // QuanbufenleiActivity's right side: [{ProductCategoryList: sub-categories, ClassifiedLinkedShopVendorVOList:
        // the shops selling in the category}].
        b.add("/ProudctCategroyWebService.asmx/AllTwoLevelsOfClassificationAndShops", true, c -> {
            int id = c.p.optInt("ProductCategroyId");
            JSONArray shops = new JSONArray();
            for (JSONObject s : Actions.each(b.list("shops"))) {
                boolean sells = false;
                for (JSONObject p : Actions.each(b.list("products")))
                    sells |= p.optInt("ShopId") == s.optInt("Id") && under(b, p.optInt("CategoryId"), id);
                if (sells) shops.put(new JSONObject().put("VendorId", s.get("Id")).put("ShopName", s.get("Name"))
                        .put("LogoPath", s.get("Logo")));
            }
            c.ok(new JSONArray().put(new JSONObject().put("ProductCategoryList", cats(b, id))
                    .put("ClassifiedLinkedShopVendorVOList", shops)));
        });

        // The filter popup: {CategoryList: [{CategoryId, name}] (the sub-categories, or the category itself when it
        // has none), BrandsList: [{Id, name}] (the brands sold in it)}.
        b.add("/ProudctCategroyWebService.asmx/GetThreeCategoryAndBrandByTwoCategoryId", true, c -> {
            int id = c.p.optInt("twoCategoryId");
            JSONArray list = new JSONArray();
            for (JSONObject k : Actions.each(b.list("categories")))
                if (k.optInt("ParentId") == id) list.put(new JSONObject().put("CategoryId", k.get("Id")).put("name", k.get("Name")));
            JSONObject self = cat(b, id);
            if (list.length() == 0 && self != null)
                list.put(new JSONObject().put("CategoryId", id).put("name", self.get("Name")));
            JSONArray brands = new JSONArray();
            for (JSONObject br : Actions.each(b.list("brands")))
                for (JSONObject p : Actions.each(b.list("products")))
                    if (p.optInt("BrandId") == br.optInt("Id") && under(b, p.optInt("CategoryId"), id)) {
                        brands.put(new JSONObject().put("Id", br.get("Id")).put("name", br.get("Name")));
                        break;
                    }
            c.ok(new JSONObject().put("CategoryList", list).put("BrandsList", brands));
        });

        // Product search (SearchListActivity, CategoryFragment, the search page): KeyWords (name, description,
        // category or brand), StrCategoryIds (comma-separated, sub-categories included), Brand; OrderType 0 sales,
        // 1 price, 2 newest, 3 rating, Sequence true ascending; a page of [{ProductId, ProductPic, SalesName, Price,
        // SaleNum, Describe, IsImported}], Code 1 past the last page.
        b.add("/ProudctWebService.asmx/GetProductList", true, c -> {
            String kw = c.p.optString("KeyWords").trim(), brand = c.p.optString("Brand");
            List<JSONObject> found = new ArrayList<JSONObject>();
            for (JSONObject p : Actions.each(b.list("products"))) {
                boolean inCat = c.p.optString("StrCategoryIds").trim().isEmpty();
                for (String id : c.p.optString("StrCategoryIds").split(","))
                    inCat |= !id.trim().isEmpty() && under(b, p.optInt("CategoryId"), Integer.parseInt(id.trim()));
                if (inCat && (brand.isEmpty() || brand.equals(p.optString("BrandId"))) && (kw.isEmpty() || text(b, p).contains(kw)))
                    found.add(p);
            }
            final int order = c.p.optInt("OrderType");
            Comparator<JSONObject> by = Comparator.comparingDouble(p -> order == 1 ? p.optDouble("Price")
                    : order == 2 ? p.optDouble("Id") : order == 3 ? rating(b, p) : p.optDouble("Sales"));
            Collections.sort(found, c.p.optBoolean("Sequence") ? by : by.reversed());
            JSONArray out = new JSONArray();
            for (JSONObject p : page(c, found, "PageIndex", "PageSize"))
                out.put(new JSONObject().put("ProductId", p.get("Id")).put("ProductPic", pic(p)).put("SalesName", p.get("Name"))
                        .put("Price", p.get("Price")).put("SaleNum", p.get("Sales")).put("Describe", p.get("Describe"))
                        .put("IsImported", p.optBoolean("Imported") ? 1 : 0));
            if (out.length() == 0) c.fail(1, "暂无更多数据");
            c.ok(out);
        });

        // A category's products by sales, a page at a time (TypeListJumpActivity): [{Id, ProductPic, ProductName,
        // Price, SaleNum, Describe, IsImported}], Code 1 past the last page.
        b.add("/ProudctCategroyWebService.asmx/GetProductListByCategoryWithPage", true, c -> {
            JSONArray out = new JSONArray();
            for (JSONObject p : page(c, bySales(b, c.p.optInt("CategoryId")), "pageIndex", "pageSize"))
                out.put(new JSONObject().put("Id", p.get("Id")).put("ProductPic", pic(p)).put("ProductName", p.get("Name"))
                        .put("Price", p.get("Price")).put("SaleNum", p.get("Sales")).put("Describe", p.get("Describe"))
                        .put("IsImported", p.optBoolean("Imported") ? 1 : 0));
            if (out.length() == 0) c.fail(1, "暂无更多数据");
            c.ok(out);
        });

        // A category's featured page (TypeDailyModificationFragment): its picture, the ads placed on it, the
        // products of the plate it names (else its best sellers) and its sub-categories.
        b.add("/ProudctWebService.asmx/GetAdContentByMobileHomeCategory", true, c -> {
            int id = c.p.optInt("CategoryId");
            JSONObject self = cat(b, id), plate = plate(b, c.p.optString("PlateInfoId"));
            if (self == null) {
                c.fail(1, "分类不存在");
                return;
            }
            JSONArray ads = new JSONArray(), subs = new JSONArray();
            for (JSONObject ad : Actions.each(b.list("ads")))
                if ("category".equals(ad.optString("Place")) && ad.optInt("CategoryId") == id) ads.put(ad);
            for (JSONObject k : Actions.each(cats(b, id))) subs.put(new JSONObject().put("id", k.get("id")).put("name", k.get("name")));
            c.ok(new JSONObject().put("GetMobileHomeMainActiveList", new JSONArray().put(new JSONObject().put("Path", self.get("Pic"))))
                    .put("HomeListShopProduct_2", ads).put("SubCategoryList", subs)
                    .put("HomeListShopProduct_1", new JSONObject().put("Pictures", new JSONObject().put("Path", self.get("Pic")))
                            .put("ProductList", rows(plate != null ? plateProducts(b, plate) : bySales(b, id)))));
        });

        // Its hot sellers: the best four by sales [{ProductId, Path, Title, ShowPrice}].
        b.add("/ProudctWebService.asmx/GetSellLikeHotCakesProduct", true, c -> {
            List<JSONObject> l = bySales(b, c.p.optInt("ProductCategroyId"));
            c.ok(rows(l.subList(0, Math.min(4, l.size()))));
        });

        // A plate's page (GiveConfidanteActivity and the recommendation blocks): {Pictures: {Path}, ProductList: a page
        // of its products}, Code 1 past the last page.
        b.add("/ProudctWebService.asmx/GetAdContentByPage", true, c -> {
            JSONObject plate = plate(b, c.p.optString("PlateInfoId"));
            if (plate == null) {
                c.fail(1, "版块不存在");
                return;
            }
            JSONArray list = rows(page(c, plateProducts(b, plate), "PageIndex", "PageSize"));
            if (list.length() == 0) c.fail(1, "暂无更多数据");
            else c.ok(new JSONObject().put("Pictures", new JSONObject().put("Path", plate.get("Pic"))).put("ProductList", list));
        });

        // A theme plate's page (TypeJumpActivity): its banners, its three best sellers as recommendations and a page
        // of its products, Code 1 past the last page.
        b.add("/ProudctWebService.asmx/GetAdContentByTwoPageToPaging", true, c -> {
            JSONObject plate = plate(b, c.p.optString("PlateInfoId"));
            List<JSONObject> all = plate == null ? new ArrayList<JSONObject>() : plateProducts(b, plate);
            JSONArray list = rows(page(c, all, "PageIndex", "PageSize"));
            if (list.length() == 0) {
                c.fail(1, "暂无更多数据");
                return;
            }
            JSONObject pic = new JSONObject().put("Path", plate.get("Pic"));
            c.ok(new JSONObject().put("GetMobileHomeMainActiveList", new JSONArray().put(pic)).put("HomeListShopProduct_2", list)
                    .put("HomeListShopProduct_1", new JSONObject().put("Pictures", pic).put("ProductList", rows(all.subList(0, Math.min(3, all.size()))))));
        });

        // The hot search words the shop set: [{Name}].
        b.add("/ProudctWebService.asmx/GetAdContentHotSearch", true, c -> c.ok(b.list("hotSearch")));

        // Posts whose title holds SearchName, newest first, a page at a time; Code 1 past the last page.
        b.add("/ProudctWebService.asmx/SelectSearchPostList", true, c -> {
            List<JSONObject> found = new ArrayList<JSONObject>();
            JSONArray posts = b.state.optJSONArray("posts");
            for (int i = posts == null ? -1 : posts.length() - 1; i >= 0; i--) {
                JSONObject p = posts.getJSONObject(i);
                if (!p.optBoolean("Deleted") && p.optString("Title").contains(c.p.optString("SearchName"))) found.add(p);
            }
            JSONArray out = new JSONArray(page(c, found, "PageIndex", "PageSize"));
            if (out.length() == 0) c.fail(1, "暂无更多数据");
            c.ok(out);
        });

        // People whose nickname holds SearchName: [{Id, RealName, Photo, LevelId, LevelName}]; Code 1 past the end.
        b.add("/ProudctWebService.asmx/SelectSearchUserInfoList", true, c -> {
            List<JSONObject> found = new ArrayList<JSONObject>();
            for (JSONObject u : Actions.each(b.users()))
                if (!u.optString("RealName").isEmpty() && u.optString("RealName").contains(c.p.optString("SearchName")))
                    found.add(u);
            JSONArray out = new JSONArray();
            for (JSONObject u : page(c, found, "PageIndex", "PageSize"))
                out.put(new JSONObject().put("Id", u.get("Id")).put("RealName", u.get("RealName")).put("Photo", u.optString("Photo"))
                        .put("LevelId", u.optInt("LevelId")).put("LevelName", u.optString("LevelName")));
            if (out.length() == 0) c.fail(1, "暂无更多数据");
            c.ok(out);
        });

        // The user's friends (follow each other), customers (he invited them) and fans (follow him), narrowed to a
        // nickname or phone holding userName: rows for IndexFriendsAdapter, sorted by initial; none: Info {Msg}.
        for (final String kind : new String[]{"SS_FriendsList", "SS_CustomerList", "SS_FansList"})
            b.add("/UserWebService.asmx/" + kind, true, c -> {
                JSONObject me = b.user(c, "userId");
                if (me == null) {
                    c.fail(1, "请先登录");
                    return;
                }
                String id = me.optString("Id"), kw = c.p.optString("userName");
                List<JSONObject> found = new ArrayList<JSONObject>();
                for (JSONObject u : Actions.each(b.users())) {
                    String uid = u.optString("Id");
                    boolean in = kind.equals("SS_CustomerList") ? id.equals(u.optString("InviterId"))
                            : follows(b, uid, id) && (kind.equals("SS_FansList") || follows(b, id, uid));
                    if (in && (u.optString("RealName").contains(kw) || u.optString("Phone").contains(kw))) {
                        String name = u.optString("RealName").isEmpty() ? u.optString("UserName") : u.optString("RealName");
                        char first = Character.toUpperCase(name.charAt(0));
                        found.add(new JSONObject().put("UserInfoId", uid).put("UserName", name).put("Photo", u.optString("Photo"))
                                .put("UserSignature", u.optString("UserSignature")).put("LevelId", u.optInt("LevelId"))
                                .put("Character", first >= 'A' && first <= 'Z' ? String.valueOf(first) : "#")
                                .put("IsGuanZhu", follows(b, id, uid)));
                    }
                }
                Collections.sort(found, Comparator.comparing((JSONObject r) -> r.optString("Character")));
                c.ok(found.isEmpty() ? new JSONObject().put("Msg", "没有找到相关用户") : new JSONArray(found));
            });

        // Follow a user (userId follows userInfoId), or unfollow one already followed.
        b.add("/UserWebService.asmx/SS_Attention", true, c -> {
            JSONObject me = b.user(c, "userId");
            String other = c.p.optString("userInfoId");
            if (me == null) {
                c.fail(1, "请先登录");
                return;
            }
            if (other.isEmpty() || other.equals(me.optString("Id"))) {
                c.fail(1, "不能关注自己");
                return;
            }
            if (!b.state.has("follows")) b.state.put("follows", new JSONArray());
            JSONArray f = b.list("follows");
            for (int i = 0; i < f.length(); i++)
                if (f.getJSONObject(i).optString("UserId").equals(me.optString("Id")) && f.getJSONObject(i).optString("UserInfoId").equals(other)) {
                    f.remove(i);
                    c.ok(c.msg = "已取消关注"); // Msg too: HomePageActivity and PostDetailActivity read it
                    return;
                }
            f.put(new JSONObject().put("UserId", me.optString("Id")).put("UserInfoId", other));
            c.ok(c.msg = "关注成功");
        });
    }

    /** The sub-categories of a category (0: the top level): [{id, Id, name, CategotyMobilePic}]. */
    private static JSONArray cats(Backend b, int parent) throws Exception {
        JSONArray out = new JSONArray();
        for (JSONObject k : Actions.each(b.list("categories")))
            if (k.optInt("ParentId") == parent)
                out.put(new JSONObject().put("id", k.get("Id")).put("Id", k.get("Id")).put("name", k.get("Name"))
                        .put("CategotyMobilePic", k.get("Pic")));
        return out;
    }

    private static JSONObject cat(Backend b, int id) throws Exception {
        for (JSONObject k : Actions.each(b.list("categories")))
            if (k.optInt("Id") == id) return k;
        return null;
    }

    /** Whether category id is ancestor or the category itself. */
    private static boolean under(Backend b, int id, int ancestor) throws Exception {
        for (JSONObject k = cat(b, id); k != null; k = cat(b, k.optInt("ParentId")))
            if (k.optInt("Id") == ancestor) return true;
        return false;
    }

    /** What a keyword is looked for in: the product's name and description, its categories and brand. */
    private static String text(Backend b, JSONObject p) throws Exception {
        StringBuilder s = new StringBuilder(p.optString("Name")).append(' ').append(p.optString("Describe"));
        for (JSONObject k = cat(b, p.optInt("CategoryId")); k != null; k = cat(b, k.optInt("ParentId")))
            s.append(' ').append(k.optString("Name"));
        for (JSONObject br : Actions.each(b.list("brands")))
            if (br.optInt("Id") == p.optInt("BrandId")) s.append(' ').append(br.optString("Name"));
        return s.toString();
    }

    /** The average grade of a product's reviews, 0 without any. */
    private static double rating(Backend b, JSONObject p) {
        JSONArray r = b.state.optJSONArray("comments");
        double sum = 0;
        int n = 0;
        for (int i = 0; r != null && i < r.length(); i++)
            if (r.optJSONObject(i).optString("ProductId").equals(p.optString("Id"))) {
                sum += r.optJSONObject(i).optDouble("Grade", 0);
                n++;
            }
        return n == 0 ? 0 : sum / n;
    }

    private static String pic(JSONObject p) {
        JSONArray pics = p.optJSONArray("Pics");
        return pics == null || pics.length() == 0 ? "" : pics.optString(0);
    }

    /** The products of a category and its sub-categories, best selling first. */
    private static List<JSONObject> bySales(Backend b, int category) throws Exception {
        List<JSONObject> l = new ArrayList<JSONObject>();
        for (JSONObject p : Actions.each(b.list("products")))
            if (under(b, p.optInt("CategoryId"), category)) l.add(p);
        Collections.sort(l, Comparator.comparingDouble((JSONObject p) -> p.optDouble("Sales")).reversed());
        return l;
    }

    private static JSONObject plate(Backend b, String id) throws Exception {
        for (JSONObject p : Actions.each(b.list("plates")))
            if (p.optString("Id").equals(id)) return p;
        return null;
    }

    /** A plate's products, best selling first. */
    private static List<JSONObject> plateProducts(Backend b, JSONObject plate) throws Exception {
        List<JSONObject> l = new ArrayList<JSONObject>();
        JSONArray ids = plate.getJSONArray("Products");
        for (JSONObject p : Actions.each(b.list("products")))
            for (int i = 0; i < ids.length(); i++)
                if (ids.optInt(i) == p.optInt("Id")) l.add(p);
        Collections.sort(l, Comparator.comparingDouble((JSONObject p) -> p.optDouble("Sales")).reversed());
        return l;
    }

    /** Product rows as the floors and plates show them: ProductId, Path, Title, ShowPrice, Price, Describe, SaleNum, IsImported. */
    private static JSONArray rows(List<JSONObject> products) throws Exception {
        JSONArray out = new JSONArray();
        for (JSONObject p : products)
            out.put(new JSONObject().put("ProductId", p.get("Id")).put("Path", pic(p)).put("Title", p.get("Name"))
                    .put("ShowPrice", p.get("Price")).put("Price", p.get("Price")).put("Describe", p.get("Describe"))
                    .put("SaleNum", p.get("Sales")).put("IsImported", p.optBoolean("Imported") ? 1 : 0)
                    .put("URLType", "5")); // the home's grid opens a row through JumpUtils: 5 is a product's detail
        return out;
    }

    /** The page of a list that the request's page index (from 1) and size name. */
    private static <T> List<T> page(Backend.Call c, List<T> l, String index, String size) {
        int n = c.p.optInt(size, 10), from = (c.p.optInt(index, 1) - 1) * n;
        return from < 0 || from >= l.size() ? new ArrayList<T>() : l.subList(from, Math.min(l.size(), from + n));
    }

    /** Whether user a follows user b (by Id). */
    private static boolean follows(Backend b, String a, String other) throws Exception {
        JSONArray f = b.state.optJSONArray("follows");
        for (int i = 0; f != null && i < f.length(); i++)
            if (f.getJSONObject(i).optString("UserId").equals(a) && f.getJSONObject(i).optString("UserInfoId").equals(other))
                return true;
        return false;
    }
}
