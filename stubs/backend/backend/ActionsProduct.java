/*
 * Backend stand-in (test code, not part of the app): product detail, reviews, shops and the flash-sale lists:
 * a product with its SKUs, promotions, flash sale and recommendations; a spec's price and stock;
 * adding to the cart; favouriting; a product's reviews by grade; a shop's home, products and followers; the
 * flash-sale ("seckill") and panic-buy lists; the products a post links.
 * From the seed: products (Specs, Skus), shops (TypeName), coupons (ActionsCart), "promotions" ({VendorId,
 * Kind Product|Order, Title, Description, ProductIds: the Product kind's products}), "shopCategories"
 * ({Id, VendorId, Name, ProductIds}), "seckill" ({ProductId, Price, EndTime}, ActionsHome) and "panicBuying"
 * ({ProductId, Price, StartTime, EndTime, IsHot}), times as "yyyy-MM-dd HH:mm:ss".
 * State it keeps: "cart" lines as ActionsCart reads them ({Id, UserName, UserId, ProductId, ProductSKU_Id,
 * Amount}), "favourites" ({UserName, ProductId}), "shopFollows" ({UserId, VendorId, Time}). It reads the reviews
 * ActionsOrder keeps in "comments" ({ProductId, UserInfoId, Grade 5/3/1, CommentInfo, ProductCommentPicList,
 * CreateTime}) and the posts the community keeps in "posts" ({Id, PostContentAndProduct: [{ProductId}] as sent}).
 */
package backend;

import static backend.Actions.each;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

final class ActionsProduct {
    private ActionsProduct() {
    }

    static void install(final Backend b) {
        // A product (ProductInfoActivity, ProductlnfoFragment): [detail], for the user userName when given.
        b.add("/ProudctWebService.asmx/GetProductById", true, c -> {
            JSONObject p = find(b.list("products"), "Id", c.p.optString("proId"));
            if (p == null) c.fail(1, "商品不存在");
            else c.ok(new JSONArray().put(detail(b, p, b.user(c, "userName"))));
        });

        // The price, stock and picture of a spec choice (Spec: the chosen value ids, one per spec, in order).
        b.add("/ProudctWebService.asmx/GetProductByproidandSpec", true, c -> {
            JSONObject p = find(b.list("products"), "Id", c.p.optString("proId"));
            JSONObject s = p == null ? null : find(p.getJSONArray("Skus"), "Values", c.p.optString("Spec"));
            if (s == null) c.fail(1, "该规格暂无商品");
            else c.ok(new JSONArray().put(new JSONObject().put("ShowPrice", price(b, p, s)).put("Stock", s.getInt("Stock"))
                    .put("ProductPic", p.getJSONArray("Pics").get(0))));
        });

        // Adds a product to the user's cart, the SKU chosen by speStr (else ProductSKU_Id); the same SKU again adds
        // to its line. The stock caps the line's amount.
        b.add("/ShoppingCartWebService.asmx/AddShoppingCart", true, c -> {
            JSONObject u = b.user(c, "UserAccount");
            JSONObject p = find(b.list("products"), "Id", c.p.optString("proId"));
            JSONObject s = p == null ? null : find(p.getJSONArray("Skus"), "Values", c.p.optString("speStr"));
            if (s == null && p != null) s = find(p.getJSONArray("Skus"), "Id", c.p.optString("ProductSKU_Id"));
            int amount = c.p.optInt("Amount");
            if (u == null) {
                c.fail(1, "请先登录");
                return;
            }
            if (s == null || amount < 1) {
                c.fail(1, "请选择商品规格");
                return;
            }
            JSONArray cart = list(b, "cart");
            JSONObject line = null;
            for (JSONObject e : each(cart))
                if (e.optString("UserName").equals(u.optString("UserName")) && e.optString("ProductSKU_Id").equals(s.optString("Id")))
                    line = e;
            int had = line == null ? 0 : line.optInt("Amount");
            if (had + amount > s.getInt("Stock")) {
                c.fail(1, "库存不足");
                return;
            }
            if (line == null) {
                int id = 0;
                for (JSONObject e : each(cart)) id = Math.max(id, e.optInt("Id"));
                cart.put(line = new JSONObject().put("Id", id + 1).put("UserName", u.get("UserName")).put("UserId", u.optString("Id"))
                        .put("ProductId", p.get("Id")).put("ProductSKU_Id", s.get("Id")));
            }
            line.put("Amount", had + amount);
            c.msg = "添加成功";
        });

        // Favourites a product, or takes it back when it is one already (the app tells them apart).
        b.add("/UserWebService.asmx/AddUserAttention", true, c -> {
            JSONObject u = b.user(c, "userName");
            String pid = c.p.optString("proId");
            if (u == null || find(b.list("products"), "Id", pid) == null) {
                c.fail(1, "请先登录");
                return;
            }
            JSONArray favs = list(b, "favourites");
            for (int i = 0; i < favs.length(); i++)
                if (favs.getJSONObject(i).optString("UserName").equals(u.optString("UserName"))
                        && favs.getJSONObject(i).optString("ProductId").equals(pid)) {
                    favs.remove(i);
                    c.msg = "取消成功";
                    return;
                }
            favs.put(new JSONObject().put("UserName", u.get("UserName")).put("ProductId", Integer.parseInt(pid)));
            c.msg = "收藏成功";
        });

        // A product's newest reviews: [{amount: how many, comment: the newest three}].
        b.add("/ProudctWebService.asmx/GetProductTopComment", true, c -> {
            List<JSONObject> all = reviews(b, c.p.optString("proId"), 0);
            c.ok(new JSONArray().put(new JSONObject().put("amount", all.size()).put("comment", new JSONArray(all.subList(0, Math.min(3, all.size()))))));
        });

        // A product's reviews of a grade (0 all, 3 good, 2 medium, 1 bad), a page at a time (currentPage, pageSize);
        // each row also carries the counts TotalNum, GoodNum, MiddleNum, LowNum. Code 1 when the page is empty.
        b.add("/ProudctWebService.asmx/GetProductCommentList", true, c -> {
            String pid = c.p.optString("proId");
            List<JSONObject> rows = page(reviews(b, pid, c.p.optInt("Grade")), c.p.optInt("currentPage", 1), c.p.optInt("pageSize", 10));
            JSONArray out = new JSONArray();
            for (JSONObject r : rows)
                out.put(r.put("TotalNum", reviews(b, pid, 0).size()).put("GoodNum", reviews(b, pid, 3).size())
                        .put("MiddleNum", reviews(b, pid, 2).size()).put("LowNum", reviews(b, pid, 1).size()));
            if (out.length() == 0) c.fail(1, "暂无评论");
            else c.ok(out);
        });

        // A shop's home (ShopDetailsActivity): [{StoreName, BackGroundPath, IsOfficial, ShopMainImage, VendorInfo,
        // ProductNumber, Collection (followers), IsCollection (the user follows it), VendorCouponList,
        // VendorShopCategory: [{ShopTypeID, isChose: its name}], "0" standing for all}].
        b.add("/ShopWebService.asmx/ShopHomeTemplate", true, c -> {
            JSONObject s = find(b.list("shops"), "Id", c.p.optString("StoreID"));
            JSONObject u = b.user(c, "userName");
            if (s == null) {
                c.fail(1, "店铺不存在");
                return;
            }
            JSONArray coupons = new JSONArray();
            for (JSONObject k : each(b.list("coupons")))
                if (k.optString("VendorId").equals(s.optString("Id")))
                    coupons.put(new JSONObject(k.toString()).put("IsRobbed", u != null && ActionsCart.taken(b, k, u.optString("UserName")) != null)
                            .put("IsRobbedOver", k.optInt("Taken") >= k.optInt("Total")));
            JSONArray cats = new JSONArray().put(new JSONObject().put("ShopTypeID", "0").put("isChose", "全部"));
            for (JSONObject k : each(b.list("shopCategories")))
                if (k.optString("VendorId").equals(s.optString("Id"))) cats.put(new JSONObject().put("ShopTypeID", k.get("Id")).put("isChose", k.get("Name")));
            c.ok(new JSONArray().put(shop(b, s).put("BackGroundPath", s.get("Background")).put("VendorInfo", s.optString("Intro"))
                    .put("IsCollection", u != null && follow(b, u, s.optString("Id")) >= 0)
                    .put("VendorCouponList", coupons).put("VendorShopCategory", cats)));
        });

        // A shop's products: OrderType 0 sales, 1 price, 2 newest (Sequence true: ascending), KeyWords,
        // StrCategoryIds (its shop categories), a page at a time; Code 1 past the last page.
        b.add("/ShopWebService.asmx/ShopTypeSearchProduct", true, c -> {
            String kw = c.p.optString("KeyWords").trim(), cats = c.p.optString("StrCategoryIds").trim();
            List<JSONObject> found = new ArrayList<JSONObject>();
            for (JSONObject p : each(b.list("products"))) {
                boolean inCat = cats.isEmpty();
                for (JSONObject k : each(b.list("shopCategories")))
                    inCat |= ("," + cats + ",").contains("," + k.optString("Id") + ",") && has(k.getJSONArray("ProductIds"), p.optString("Id"));
                if (p.optString("ShopId").equals(c.p.optString("VendorId")) && inCat
                        && (p.optString("Name") + p.optString("Describe")).contains(kw)) found.add(p);
            }
            final int order = c.p.optInt("OrderType");
            Comparator<JSONObject> by = Comparator.comparingDouble(p -> order == 1 ? p.optDouble("Price") : order == 2 ? p.optDouble("Id") : p.optDouble("Sales"));
            Collections.sort(found, c.p.optBoolean("Sequence") ? by : by.reversed());
            JSONArray out = new JSONArray();
            for (JSONObject p : page(found, c.p.optInt("PageIndex", 1), c.p.optInt("PageSize", 10)))
                out.put(row(p, p.opt("Price")).put("Title", p.get("Name")).put("ShowPrice", p.get("Price")));
            if (out.length() == 0) c.fail(1, "暂无更多商品");
            else c.ok(out);
        });

        // Follows a shop (UserId, VendorId), or stops following it: Msg 取消成功 then.
        b.add("/UserWebService.asmx/Bookmark", true, c -> {
            JSONObject u = b.user(c, "UserId");
            String vendor = c.p.optString("VendorId");
            if (u == null || find(b.list("shops"), "Id", vendor) == null) {
                c.fail(1, "请先登录");
                return;
            }
            int i = follow(b, u, vendor);
            if (i >= 0) {
                list(b, "shopFollows").remove(i);
                c.msg = "取消成功";
            } else {
                list(b, "shopFollows").put(new JSONObject().put("UserId", u.optString("Id")).put("VendorId", vendor)
                        .put("Time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())));
                c.msg = "关注成功";
            }
        });

        // The shops the user follows (StoreFragment), newest first, a page at a time; Code 1 when none.
        b.add("/UserWebService.asmx/GetCollectVendor", true, c -> {
            JSONObject u = b.user(c, "userName");
            List<JSONObject> mine = new ArrayList<JSONObject>();
            for (JSONObject f : each(list(b, "shopFollows")))
                if (u != null && f.optString("UserId").equals(u.optString("Id"))) mine.add(0, f);
            JSONArray out = new JSONArray();
            for (JSONObject f : page(mine, c.p.optInt("pageIndex", 1), c.p.optInt("pageSize", 10))) {
                JSONObject s = find(b.list("shops"), "Id", f.optString("VendorId"));
                out.put(shop(b, s).put("VendorId", s.get("Id")).put("VendorName", s.get("Name")).put("VendorLogo", s.get("Logo"))
                        .put("UserId", u.optString("Id")).put("Id", s.get("Id")));
            }
            if (out.length() == 0) c.fail(1, "暂无收藏的店铺");
            else c.ok(out);
        });

        // The plate shown below empty lists (the home's infinite list): [{Id}].
        b.add("/ProudctWebService.asmx/SelectADGetProductListInfinite", true, c -> {
            JSONArray out = new JSONArray();
            for (JSONObject plate : each(b.list("plates")))
                if (plate.optBoolean("Home")) out.put(new JSONObject().put("Id", plate.get("Id")));
            c.ok(out);
        });

        // The running flash sales (type 1), a page at a time: rows with Price (the sale's), marketPice, EndTime.
        b.add("/ProudctWebService.asmx/GetProductListByMarketingEvent", true, c -> {
            List<JSONObject> running = new ArrayList<JSONObject>();
            for (JSONObject e : each(b.list("seckill")))
                if (time(e, "EndTime") > System.currentTimeMillis()) running.add(e);
            JSONArray out = new JSONArray();
            for (JSONObject e : page(running, c.p.optInt("pageIndex", 1), c.p.optInt("pageSize", 10))) {
                JSONObject p = find(b.list("products"), "Id", e.optString("ProductId"));
                out.put(row(p, e.get("Price")).put("marketPice", p.get("Price")).put("EndTime", "/Date(" + time(e, "EndTime") + ")/"));
            }
            if (out.length() == 0) c.fail(1, "暂无秒杀商品");
            else c.ok(out);
        });

        // The panic-buy sales on now (type 1) or coming (type 2): rows with Price (the sale's), marketPice, IsHot.
        b.add("/ProudctWebService.asmx/GetProductListByPANICBUYING", true, c -> {
            long now = System.currentTimeMillis();
            JSONArray out = new JSONArray();
            for (JSONObject e : each(b.list("panicBuying")))
                if (time(e, "EndTime") > now && (time(e, "StartTime") <= now) == (c.p.optInt("type") == 1)) {
                    JSONObject p = find(b.list("products"), "Id", e.optString("ProductId"));
                    out.put(row(p, e.get("Price")).put("marketPice", p.get("Price")).put("IsHot", e.optInt("IsHot")));
                }
            if (out.length() == 0) c.fail(1, "暂无抢购商品");
            else c.ok(out);
        });

        // The products a post links (AboutPostProductActivity), a page at a time; Code 1 past the last page.
        b.add("/UserWebService.asmx/GetPostProductAndAdContentPage", true, c -> {
            JSONObject post = find(list(b, "posts"), "Id", c.p.optString("postContentId"));
            List<JSONObject> linked = new ArrayList<JSONObject>();
            JSONArray ids = post == null ? null : post.optJSONArray("PostContentAndProduct");
            for (int i = 0; ids != null && i < ids.length(); i++) {
                JSONObject p = find(b.list("products"), "Id", ids.getJSONObject(i).optString("ProductId"));
                if (p != null) linked.add(p);
            }
            JSONArray out = new JSONArray();
            for (JSONObject p : page(linked, c.p.optInt("PageIndex", 1), c.p.optInt("PageSize", 10))) out.put(row(p, p.get("Price")));
            if (out.length() == 0) c.fail(1, "暂无相关商品");
            else c.ok(out);
        });
    }

    /** A product as its detail screen reads it, for user u (or nobody). */
    private static JSONObject detail(Backend b, JSONObject p, JSONObject u) throws Exception {
        JSONArray skus = p.getJSONArray("Skus");
        JSONObject sku = skus.getJSONObject(0);
        for (int i = skus.length() - 1; i >= 0; i--)
            if (skus.getJSONObject(i).getInt("Stock") > 0) sku = skus.getJSONObject(i);
        JSONArray specs = new JSONArray(), pics = new JSONArray();
        for (JSONObject spec : each(p.getJSONArray("Specs"))) {
            JSONArray values = new JSONArray();
            for (JSONObject v : each(spec.getJSONArray("Values")))
                values.put(new JSONObject().put("Id", v.get("Id")).put("Name", v.get("Name"))
                        .put("IsChecked", has(sku.getJSONArray("Values"), v.optString("Id"))));
            specs.put(new JSONObject().put("Name", spec.get("Name")).put("svLst", values));
        }
        for (int i = 0; i < p.getJSONArray("Pics").length(); i++) pics.put(new JSONObject().put("Path", p.getJSONArray("Pics").get(i)));
        JSONArray recommended = new JSONArray();
        for (JSONObject o : each(b.list("products")))
            if (o.optString("ShopId").equals(p.optString("ShopId")) && o != p)
                recommended.put(new JSONObject().put("ProductId", o.get("Id")).put("Path", o.getJSONArray("Pics").get(0))
                        .put("Title", o.get("Name")).put("ShowPrice", o.get("Price")).put("SaleNum", o.get("Sales")));
        String user = u == null ? "" : u.optString("UserName");
        int fans = 0, mine = 0, lines = 0;
        for (JSONObject f : each(list(b, "favourites")))
            if (f.optString("ProductId").equals(p.optString("Id"))) {
                fans++;
                if (f.optString("UserName").equals(user)) mine++;
            }
        for (JSONObject e : each(list(b, "cart"))) if (e.optString("UserName").equals(user)) lines++;
        JSONObject out = shop(b, find(b.list("shops"), "Id", p.optString("ShopId")))
                .put("Id", p.get("Id")).put("ProductName", p.get("Name")).put("Describe", p.get("Describe"))
                .put("MarketPrice", p.get("MarketPrice")).put("ShowPrice", price(b, p, sku)).put("SalesNum", p.get("Sales"))
                .put("Stock", sku.get("Stock")).put("ProductSKU_Id", sku.get("Id")).put("ProductPic", p.getJSONArray("Pics").get(0))
                .put("productPicList", pics).put("SpecLst", specs).put("AdContent", recommended)
                .put("IsImported", p.optBoolean("Imported") ? 1 : 0).put("ProductAttentionNum", fans).put("userAttentionCount", mine)
                .put("ShoppingCartNumber", lines).put("VendorId", p.get("ShopId"));
        for (JSONObject k : each(b.list("promotions")))
            if (k.optString("VendorId").equals(p.optString("ShopId")) && ("Order".equals(k.optString("Kind")) || has(k.optJSONArray("ProductIds"), p.optString("Id"))))
                out.put("Type" + k.getString("Kind"), k.get("Title")).put("description" + k.getString("Kind"), k.get("Description"));
        JSONObject sale = sale(b, p);
        if (sale != null) {
            int stock = 0;
            for (JSONObject s : each(skus)) stock += s.getInt("Stock");
            int type = 2;
            for (JSONObject e : each(b.list("seckill"))) if (e == sale) type = 1;
            out.put("productType", type)
                    .put("EndTime", "/Date(" + time(sale, "EndTime") + ")/").put("surplus", p.getInt("Sales") * 100 / (p.getInt("Sales") + stock));
        }
        return out;
    }

    /** What the shop rows share: StoreName, ShopMainImage, IsOfficial, ShopTypeName, ProductNumber, Collection. */
    private static JSONObject shop(Backend b, JSONObject s) throws Exception {
        int products = 0, fans = 0;
        for (JSONObject p : each(b.list("products"))) if (p.optString("ShopId").equals(s.optString("Id"))) products++;
        for (JSONObject f : each(list(b, "shopFollows"))) if (f.optString("VendorId").equals(s.optString("Id"))) fans++;
        return new JSONObject().put("StoreName", s.get("Name")).put("ShopMainImage", s.get("Logo")).put("IsOfficial", s.optBoolean("Official") ? "1" : "0")
                .put("ShopTypeName", s.optString("TypeName")).put("ProductNumber", products).put("Collection", fans);
    }

    /** A product as the lists show it (SearchResult, SeckillAdapter, BaseIndexQiangGouAdapter), at a price. */
    private static JSONObject row(JSONObject p, Object price) throws Exception {
        return new JSONObject().put("ProductId", p.get("Id")).put("ProductPic", p.getJSONArray("Pics").get(0)).put("SalesName", p.get("Name"))
                .put("Describe", p.get("Describe")).put("Price", price).put("SaleNum", p.get("Sales")).put("IsImported", p.optBoolean("Imported") ? 1 : 0);
    }

    /** The running flash sale or panic-buy sale of a product, or null. */
    private static JSONObject sale(Backend b, JSONObject p) throws Exception {
        long now = System.currentTimeMillis();
        for (String kind : new String[]{"seckill", "panicBuying"})
            for (JSONObject e : each(b.list(kind)))
                if (e.optString("ProductId").equals(p.optString("Id")) && time(e, "EndTime") > now
                        && (!e.has("StartTime") || time(e, "StartTime") <= now)) return e;
        return null;
    }

    /** A SKU's price: the running sale's when there is one. */
    private static Object price(Backend b, JSONObject p, JSONObject sku) throws Exception {
        JSONObject sale = sale(b, p);
        return sale != null ? sale.get("Price") : sku.get("Price");
    }

    /** A product's reviews of a grade (0 all, 3 good: 4-5 stars, 2 medium: 3, 1 bad: 1-2), newest first, as rows. */
    private static List<JSONObject> reviews(Backend b, String pid, int grade) throws Exception {
        List<JSONObject> out = new ArrayList<JSONObject>();
        for (JSONObject m : each(list(b, "comments"))) {
            int g = m.optInt("Grade");
            if (!m.optString("ProductId").equals(pid) || grade != 0 && grade != (g >= 4 ? 3 : g == 3 ? 2 : 1)) continue;
            JSONObject u = find(b.users(), "Id", m.optString("UserInfoId"));
            String name = u == null ? "" : u.optString("RealName").isEmpty() ? u.optString("UserName") : u.optString("RealName");
            out.add(0, new JSONObject().put("UserInfoId", m.optString("UserInfoId")).put("Avator", u == null ? "" : u.optString("Photo"))
                    .put("StrRealName", name).put("CommentInfo", m.optString("CommentInfo")).put("StrCreateTime", m.optString("CreateTime"))
                    .put("ProductCommentPicList", m.optJSONArray("ProductCommentPicList") == null ? new JSONArray() : m.get("ProductCommentPicList")));
        }
        return out;
    }

    /** The index of the user's follow of a shop in shopFollows, or -1. */
    private static int follow(Backend b, JSONObject u, String vendor) throws Exception {
        JSONArray f = list(b, "shopFollows");
        for (int i = 0; i < f.length(); i++)
            if (f.getJSONObject(i).optString("UserId").equals(u.optString("Id")) && f.getJSONObject(i).optString("VendorId").equals(vendor)) return i;
        return -1;
    }

    private static <T> List<T> page(List<T> l, int index, int size) {
        int from = Math.max(0, (index - 1) * size);
        return from >= l.size() ? new ArrayList<T>() : l.subList(from, Math.min(l.size(), from + size));
    }

    private static long time(JSONObject e, String key) throws Exception {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(e.getString(key)).getTime();
    }

    /** The first object of a whose key reads v (a JSON array key: its values joined by commas), or null. */
    private static JSONObject find(JSONArray a, String key, String v) throws Exception {
        for (JSONObject o : each(a)) {
            Object k = o.opt(key);
            if ((k instanceof JSONArray ? ((JSONArray) k).join(",") : String.valueOf(k)).equals(v)) return o;
        }
        return null;
    }

    private static boolean has(JSONArray a, String v) throws Exception {
        for (int i = 0; a != null && i < a.length(); i++) if (a.get(i).toString().equals(v)) return true;
        return false;
    }

    /** The state's list under name, made on first use. */
    private static JSONArray list(Backend b, String name) throws Exception {
        if (!b.state.has(name)) b.state.put(name, new JSONArray());
        return b.state.getJSONArray(name);
    }
}
