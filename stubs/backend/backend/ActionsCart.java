/*
 * Backend stand-in (test code, not part of the app): cart, addresses, checkout and paying.
 *
 * State it keeps (lists made on first use):
 *   cart: {Id, UserName, UserId, ProductId, ProductSKU_Id, Amount} (ActionsProduct's AddShoppingCart adds them);
 *   addresses: {id, UserName, consignee, phone, province, city, district (region ids), detail, isDefault, IdentityCard};
 *   couponsTaken: {Id, CouponId, UserName, Used}, of the seed's coupons {Id, VendorId, DiscountMoney, FullMoney,
 *     DiscountTypeName, ApplyTypeName, StrValidateEnd, Total, Taken};
 *   favourites: {UserName, ProductId};
 *   orders: as ActionsOrder describes them, one per shop; a checkout's orders share PayNum, the number it is paid by.
 * A user's balance is TotalCash and the pay password PayPassword, on the user record. Alipay and WeChat Pay take
 * their merchant settings from the seed (alipay, wechat); what they answer is up to their stand-ins in stubs/lib.
 */
package backend;

import static backend.Actions.each;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class ActionsCart {
    private ActionsCart() {
    }

    static void install(final Backend b) {
        // The cart, grouped by shop: [{VendorList: [{Id, ShopName, LogoPath, IsOfficial, IsVendorCouponList,
        // ShoppingCartList: [line]}]}], or [] when it is empty.
        b.add("/ShoppingCartWebService.asmx/GetShoppingCartListByUserAccount", true, c -> {
            String user = c.p.optString("userName");
            JSONArray lines = new JSONArray();
            for (JSONObject e : each(list(b, "cart")))
                if (user.equals(e.optString("UserName"))) lines.put(line(b, e, e.optInt("Amount")));
            JSONArray vendors = new JSONArray();
            for (Map.Entry<String, JSONArray> v : byShop(lines).entrySet()) {
                JSONObject shop = find(b.list("shops"), "Id", v.getKey());
                boolean coupons = false;
                for (JSONObject k : each(b.list("coupons"))) coupons |= v.getKey().equals(k.optString("VendorId"));
                vendors.put(new JSONObject().put("Id", shop.get("Id")).put("ShopName", shop.get("Name"))
                        .put("LogoPath", shop.get("Logo")).put("IsOfficial", shop.optBoolean("Official") ? "1" : "0")
                        .put("IsVendorCouponList", coupons).put("ShoppingCartList", v.getValue()));
            }
            c.ok(lines.length() == 0 ? new JSONArray() : new JSONArray().put(new JSONObject().put("VendorList", vendors)));
        });

        b.add("/ShoppingCartWebService.asmx/UpdateShoppingCartAmountById", true, c -> {
            JSONObject e = find(list(b, "cart"), "Id", c.p.optString("Id"));
            int amount = c.p.optInt("Amount");
            if (e == null) c.fail(1, "购物车中没有该商品");
            else if (amount < 1 || amount > sku(b, e).optInt("Stock")) c.fail(1, "库存不足");
            else e.put("Amount", amount);
        });

        // SptrId: one cart Id, or several joined by commas.
        b.add("/ShoppingCartWebService.asmx/DeleteShoppingCart", true, c -> {
            int n = removeFromCart(b, c.p.optString("SptrId")).length();
            if (n == 0) c.fail(1, "删除失败");
            else c.msg = "删除成功";
        });

        // Moves the cart entries SptrId names to the user's favourites.
        b.add("/UserWebService.asmx/AddAttention", true, c -> {
            for (JSONObject e : each(removeFromCart(b, c.p.optString("SptrId")))) {
                boolean has = false;
                for (JSONObject f : each(list(b, "favourites")))
                    has |= f.optString("UserName").equals(e.optString("UserName")) && f.optString("ProductId").equals(e.optString("ProductId"));
                if (!has) list(b, "favourites").put(new JSONObject().put("UserName", e.get("UserName")).put("ProductId", e.get("ProductId")));
            }
        });

        // A shop's coupons, with whether this user has one (IsRobbed) and whether none are left (IsRobbedOver).
        b.add("/ShopWebService.asmx/VendorCouponList", true, c -> {
            JSONArray out = new JSONArray();
            for (JSONObject k : each(b.list("coupons")))
                if (k.optString("VendorId").equals(c.p.optString("StoreID")))
                    out.put(new JSONObject(k.toString()).put("IsRobbed", taken(b, k, c.p.optString("userName")) != null)
                            .put("IsRobbedOver", k.optInt("Taken") >= k.optInt("Total")));
            c.ok(out);
        });

        b.add("/ProudctWebService.asmx/GetCouponByUser", true, c -> {
            JSONObject k = find(b.list("coupons"), "Id", c.p.optString("couponId"));
            String user = c.p.optString("userName");
            if (k == null || b.user(c, "userName") == null) c.fail(1, "领取失败");
            else if (taken(b, k, user) != null) c.fail(1, "您已领取过该优惠券");
            else if (k.optInt("Taken") >= k.optInt("Total")) c.fail(1, "优惠券已抢光");
            else {
                k.put("Taken", k.optInt("Taken") + 1);
                list(b, "couponsTaken").put(new JSONObject().put("Id", nextId(list(b, "couponsTaken"), "Id"))
                        .put("CouponId", k.get("Id")).put("UserName", user).put("Used", false));
            }
        });

        // The user's unused coupons that the items bought from the shop vendorId (every shop when empty or null) reach;
        // a platform coupon (VendorId 0) goes with any shop.
        b.add("/ShoppingCartWebService.asmx/GetShoppingCartCouponInfoVO", true, c -> {
            Map<String, JSONArray> shops = byShop(lines(b, c.p.optJSONArray("ShoppingCartList")));
            String want = c.p.isNull("vendorId") ? "" : c.p.optString("vendorId"); // none: the whole order's
            JSONArray out = new JSONArray();
            for (JSONObject t : each(list(b, "couponsTaken")))
                for (Map.Entry<String, JSONArray> v : shops.entrySet())
                    if ((want.isEmpty() || want.equals(v.getKey()))
                            && discount(b, t.optString("Id"), c.p.optString("userAccount"), v.getKey(), total(v.getValue())) > 0) {
                        JSONObject k = find(b.list("coupons"), "Id", t.optString("CouponId"));
                        JSONObject shop = find(b.list("shops"), "Id", k.optString("VendorId"));
                        out.put(new JSONObject(k.toString()).put("Id", t.get("Id")).put("LogoPath", shop == null ? "" : shop.get("Logo"))
                                .put("VendorName", shop == null ? "盈佳商城" : shop.get("Name")));
                        break;
                    }
            c.ok(out);
        });

        // The order to confirm: items per shop with the coupon each applies, the amounts, the address (the one
        // addressId names, else the user's default) and the balance TotalCash. Coupons come as vendorsCouponList
        // [{VendorId, CouponId}], and as one couponItemId for a shop the list gives none (the older form sends only
        // that); ShoppingCartList also lists all the items.
        b.add("/ShoppingCartWebService.asmx/AddOrderInformation", true, c -> {
            JSONObject u = b.user(c, "userAccount", "UserAccount");
            if (u == null) {
                c.fail(1, "请先登录");
                return;
            }
            JSONArray lines = lines(b, c.p.optJSONArray("ShoppingCartList"));
            JSONArray vendors = new JSONArray();
            double price = 0, freight = 0, off = 0;
            boolean wholeTaken = false; // couponItemId goes to one shop
            for (Map.Entry<String, JSONArray> v : byShop(lines).entrySet()) {
                JSONObject shop = find(b.list("shops"), "Id", v.getKey());
                String coupon = coupon(c, v.getKey());
                if (wholeTaken && coupon.equals(c.p.optString("couponItemId"))) coupon = "0";
                double sum = total(v.getValue()), cut = discount(b, coupon, u.optString("UserName"), v.getKey(), sum);
                wholeTaken |= cut > 0 && coupon.equals(c.p.optString("couponItemId"));
                boolean has = false, imported = false;
                for (JSONObject t : each(list(b, "couponsTaken")))
                    has |= discount(b, t.optString("Id"), u.optString("UserName"), v.getKey(), sum) > 0;
                for (JSONObject l : each(v.getValue())) imported |= l.optInt("IsImported") == 1;
                vendors.put(new JSONObject().put("Vendor", new JSONObject().put("Id", shop.get("Id")).put("ShopName", shop.get("Name")))
                        .put("LogoPath", shop.get("Logo")).put("IsOfficial", shop.optBoolean("Official") ? "1" : "0")
                        .put("Freight", shop.optDouble("Freight", 0)).put("ShoppingCartList", v.getValue())
                        .put("ShoppingCartItemsTotalPrice", money(sum)).put("CouponDiscountMoney", money(cut))
                        .put("CouponId", cut > 0 ? coupon : "0").put("IsHaveCouponList", has ? 1 : 0).put("IsImported", imported ? 1 : 0));
                price += sum;
                freight += shop.optDouble("Freight", 0);
                off += cut;
            }
            JSONObject a = address(b, u, c.p.optString("addressId"));
            c.ok(new JSONObject().put("TotalCash", u.optDouble("TotalCash", 0)).put("VendorShoppingCartItemsList", vendors)
                    .put("ShoppingCartList", lines).put("GetpayType", new JSONObject().put("Id", 1).put("Name", "支付宝"))
                    .put("DeliveryAddress", a == null ? new JSONObject() : view(b, a))
                    .put("ShoppingCartHeaderInfo", new JSONObject().put("TotalPrice", money(price)).put("FreightPrice", money(freight))
                            .put("CouponDiscountMoney", money(off)).put("OrderEventDiscountMoney", 0)
                            .put("ActualPayPrice", money(price + freight - off))));
        });

        // Places the order: one per shop, unpaid, stock taken, coupons used, the bought entries leave the cart.
        // Answers {OrderNum (the number to pay by), ActualPayPrice, PayStatusId (1 unpaid)}; the older form
        // (couponItemId, remark) gets it as a one-item list.
        b.add("/ShoppingCartWebService.asmx/AddOrderDetail", true, c -> {
            JSONObject u = b.user(c, "userName");
            JSONObject a = u == null ? null : find(list(b, "addresses"), "id", c.p.optString("addressId"));
            JSONArray lines = lines(b, c.p.optJSONArray("ShoppingCartList"));
            String problem = u == null ? "请先登录" : a == null || !a.optString("UserName").equals(u.optString("UserName"))
                    ? "请选择收货地址" : lines.length() == 0 ? "请选择商品" : null;
            for (JSONObject l : each(lines)) {
                if (l.optInt("Amount") > l.optInt("Stock")) problem = l.optString("ProductName") + "库存不足";
                if (l.optInt("IsImported") == 1 && a != null && a.optString("IdentityCard").isEmpty()) problem = "请填写身份证号";
            }
            if (problem != null) {
                c.fail(1, problem);
                return;
            }
            JSONArray orders = list(b, "orders");
            Map<String, JSONArray> shops = byShop(lines);
            String payNum = null;
            double pay = 0;
            for (Map.Entry<String, JSONArray> v : shops.entrySet()) {
                double sum = total(v.getValue()), freight = find(b.list("shops"), "Id", v.getKey()).optDouble("Freight", 0);
                String coupon = coupon(c, v.getKey());
                double cut = discount(b, coupon, u.optString("UserName"), v.getKey(), sum);
                if (cut > 0) find(list(b, "couponsTaken"), "Id", coupon).put("Used", true);
                String num = new SimpleDateFormat("yyyyMMdd").format(new Date()) + String.format("%04d", orders.length() + 1);
                payNum = payNum != null ? payNum : shops.size() == 1 ? num : "P" + num;
                JSONArray items = new JSONArray();
                for (JSONObject l : each(v.getValue())) {
                    JSONObject s = sku(b, l);
                    s.put("Stock", s.optInt("Stock") - l.optInt("Amount"));
                    JSONArray specs = new JSONArray();
                    for (JSONObject spec : each(product(b, l).getJSONArray("Specs")))
                        for (JSONObject sv : each(spec.getJSONArray("Values")))
                            if (l.optString("speStr").matches("(.*,)?" + sv.get("Id") + "(,.*)?"))
                                specs.put(new JSONObject().put("SpecificationName", spec.get("Name")).put("SpecificationValueName", sv.get("Name")));
                    items.put(new JSONObject().put("Id", items.length() + 1).put("ProductId", l.get("ProductId"))
                            .put("ProductSKU_Id", l.get("ProductSKU_Id")).put("ProductName", l.get("ProductName"))
                            .put("Path", l.get("ProductPic")).put("SalePirce", l.get("ProductPrice")).put("Amount", l.get("Amount"))
                            .put("IsImported", l.get("IsImported")).put("SpecificationValueDescribeVOList", specs));
                    JSONObject e = find(list(b, "cart"), "Id", l.optString("Id"));
                    if (e != null && e.optString("UserName").equals(u.optString("UserName"))
                            && e.optString("ProductSKU_Id").equals(l.optString("ProductSKU_Id"))) removeFromCart(b, l.optString("Id"));
                }
                double real = money(sum + freight - cut);
                pay += real;
                orders.put(new JSONObject().put("Id", orders.length() + 1).put("OrderNum", num).put("PayNum", payNum)
                        .put("UserId", u.optString("Id")).put("UserName", u.optString("UserName")).put("VendorId", Integer.valueOf(v.getKey()))
                        .put("Status", "待付款").put("PayTypeId", c.p.optInt("payTypeId", 1))
                        .put("CreateTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()))
                        .put("Consignee", a.get("consignee")).put("Tel", a.get("phone")).put("Address", where(b, a))
                        .put("IdentityCard", a.optString("IdentityCard")).put("Remark", remark(c, v.getKey()))
                        .put("ProTotalMoney", money(sum)).put("Freight", freight).put("CouponDiscount", money(cut)).put("RealTotal", real)
                        .put("LogisticsName", "").put("logisticsInfo", "").put("Deleted", false).put("Items", items));
            }
            JSONObject out = new JSONObject().put("OrderNum", payNum).put("ActualPayPrice", money(pay)).put("PayStatusId", 1);
            c.ok(c.p.has("vendorsCouponList") ? out : new JSONArray().put(out));
        });

        // Pays the unpaid orders ordernum names (an order's OrderNum or a checkout's PayNum) from the balance.
        b.add("/ShoppingCartWebService.asmx/Getpaymoney", true, c -> {
            JSONObject u = b.user(c, "userName");
            JSONArray due = u == null ? new JSONArray() : unpaid(b, c.p.optString("ordernum"), u);
            double sum = 0;
            for (JSONObject o : each(due)) sum += o.optDouble("RealTotal");
            if (due.length() == 0) c.fail(1, "订单不存在或已支付");
            else if (u.optString("PayPassword").isEmpty()) c.fail(1, "请先设置支付密码");
            else if (!u.optString("PayPassword").equals(c.p.optString("userPayPassword"))) c.fail(1, "支付密码错误");
            else if (u.optDouble("TotalCash", 0) < sum - 0.001) c.fail(1, "余额不足");
            else {
                u.put("TotalCash", money(u.optDouble("TotalCash", 0) - sum));
                for (JSONObject o : each(due)) o.put("Status", "待发货").put("PayTypeId", 4);
                c.ok("支付成功");
                c.msg = "支付成功";
            }
        });

        b.add("/ShoppingCartWebService.asmx/GetWebAlipayConfig", true, c -> c.ok(new JSONArray().put(b.state.getJSONObject("alipay"))));
        b.add("/ShoppingCartWebService.asmx/GetWebWeiXinConfig", true, c -> c.ok(new JSONArray().put(b.state.getJSONObject("wechat"))));

        // A WeChat prepay number for an unpaid order (or checkout) of the shop's.
        b.add("/ShoppingCartWebService.asmx/GetWeiXinPrePayNum", true, c -> {
            boolean due = false;
            for (JSONObject o : each(list(b, "orders")))
                due |= o.optString("Status").equals("待付款") && (c.p.optString("OrderNum").equals(o.optString("OrderNum"))
                        || c.p.optString("OrderNum").equals(o.optString("PayNum")));
            for (JSONObject r : each(list(b, "recharges"))) // or a wallet top-up (ActionsWallet)
                due |= r.optString("Status").equals("待付款") && c.p.optString("OrderNum").equals(r.optString("RechargeOrderNumber"));
            if (!due) c.fail(1, "订单不存在或已支付");
            else c.ok(new JSONArray().put(new JSONObject().put("WeiXinPrePayOrderNum", "wx" + c.p.optString("OrderNum"))));
        });

        // Addresses: fields as the screens read them (consigneeAddress and the region names from the region tree).
        b.add("/UserWebService.asmx/GetAddresslistByUsername", true, c -> {
            JSONArray out = new JSONArray();
            for (JSONObject a : each(list(b, "addresses")))
                if (a.optString("UserName").equals(c.p.optString("userName"))) out.put(view(b, a));
            c.ok(out);
        });

        b.add("/UserWebService.asmx/GetAddressById", true, c -> {
            JSONObject a = find(list(b, "addresses"), "id", c.p.optString("Id"));
            if (a == null) c.fail(1, "地址不存在");
            else c.ok(new JSONArray().put(view(b, a)));
        });

        Backend.Action save = c -> {
            JSONObject u = b.user(c, "userName");
            JSONObject a = c.p.has("id") ? find(list(b, "addresses"), "id", c.p.optString("id")) : null;
            if (u == null || (c.p.has("id") && (a == null || !a.optString("UserName").equals(u.optString("UserName"))))) {
                c.fail(1, "地址保存失败");
                return;
            }
            if (region(b, c.p.optString("province"), c.p.optString("city"), c.p.optString("district")) == null) {
                c.fail(1, "请选择配送区域");
                return;
            }
            boolean first = true;
            for (JSONObject o : each(list(b, "addresses"))) first &= !o.optString("UserName").equals(u.optString("UserName"));
            if (a == null) list(b, "addresses").put(a = new JSONObject().put("id", nextId(list(b, "addresses"), "id"))
                    .put("UserName", u.optString("UserName")).put("IdentityCard", "").put("isDefault", first));
            for (String k : new String[]{"province", "city", "district", "detail"}) a.put(k, c.p.optString(k));
            a.put("consignee", c.p.optString("Consignee")).put("phone", c.p.optString("Phone"));
            if (c.p.has("IdentityCard")) a.put("IdentityCard", c.p.optString("IdentityCard"));
            if (c.p.optBoolean("isDefault"))
                for (JSONObject o : each(list(b, "addresses")))
                    if (o.optString("UserName").equals(u.optString("UserName"))) o.put("isDefault", o == a);
        };
        b.add("/UserWebService.asmx/InserAddressById", true, save);
        b.add("/UserWebService.asmx/UpdateAddressById", true, save);

        b.add("/UserWebService.asmx/DeleteAddressById", true, c -> {
            JSONArray all = list(b, "addresses");
            for (int i = 0; i < all.length(); i++)
                if (all.getJSONObject(i).optString("id").equals(c.p.optString("Id"))) {
                    all.remove(i);
                    return;
                }
            c.fail(1, "地址不存在");
        });
    }

    /** The state's list under name, made on first use. */
    static JSONArray list(Backend b, String name) throws JSONException {
        if (!b.state.has(name)) b.state.put(name, new JSONArray());
        return b.state.getJSONArray(name);
    }

    /** One more than the largest number under key in a (entries may have been removed). */
    static int nextId(JSONArray a, String key) throws JSONException {
        int max = 0;
        for (JSONObject o : each(a)) max = Math.max(max, o.optInt(key));
        return max + 1;
    }

    /** The first object of a whose key reads v, or null. */
    static JSONObject find(JSONArray a, String key, String v) throws JSONException {
        for (JSONObject o : each(a))
            if (o.optString(key).equals(v)) return o;
        return null;
    }

    static double money(double d) {
        return Math.round(d * 100) / 100.0;
    }

    static JSONObject product(Backend b, JSONObject line) throws JSONException {
        return find(b.list("products"), "Id", line.optString("ProductId"));
    }

    /** The SKU a line names: by ProductSKU_Id, else by its spec value ids speStr, else the product's first. */
    static JSONObject sku(Backend b, JSONObject line) throws JSONException {
        JSONArray skus = product(b, line).getJSONArray("Skus");
        JSONObject s = find(skus, "Id", line.optString("ProductSKU_Id"));
        for (JSONObject k : each(skus))
            if (s == null && k.getJSONArray("Values").join(",").equals(line.optString("speStr"))) s = k;
        return s != null ? s : skus.getJSONObject(0);
    }

    /** One item as the cart and the checkout show it, from a cart entry or a line the app sends. */
    static JSONObject line(Backend b, JSONObject e, int amount) throws JSONException {
        JSONObject p = product(b, e), s = sku(b, e);
        StringBuilder names = new StringBuilder();
        for (JSONObject spec : each(p.getJSONArray("Specs")))
            for (JSONObject v : each(spec.getJSONArray("Values")))
                if (s.getJSONArray("Values").join(",").matches("(.*,)?" + v.get("Id") + "(,.*)?"))
                    names.append(names.length() == 0 ? "" : "/").append(v.getString("Name"));
        return new JSONObject().put("Id", e.optString("Id", "0")).put("UserAccount", e.optString("UserName", e.optString("UserAccount")))
                .put("ProductId", p.get("Id")).put("ProductSKU_Id", s.get("Id")).put("VendorId", p.get("ShopId"))
                .put("ProductName", p.get("Name")).put("ProductSaleName", p.get("Name")).put("ProductSpecificationName", p.get("Name"))
                .put("Describe", p.get("Describe")).put("ProductPic", p.getJSONArray("Pics").get(0))
                .put("ProductPrice", s.get("Price")).put("LastPrice", s.get("Price")).put("Amount", amount).put("Stock", s.get("Stock"))
                .put("ProductStatus", "online").put("TypeOrder", "").put("IsImported", p.optBoolean("Imported") ? 1 : 0)
                .put("speStr", s.getJSONArray("Values").join(",")).put("speStrName", names.toString())
                .put("SpecificationDescribeList", new JSONArray().put(new JSONObject().put("Describe", names.toString())));
    }

    /** The lines of a ShoppingCartList the app sends. */
    static JSONArray lines(Backend b, JSONArray sent) throws JSONException {
        JSONArray out = new JSONArray();
        if (sent != null)
            for (JSONObject l : each(sent))
                if (product(b, l) != null) out.put(line(b, l, l.optInt("Amount")));
        return out;
    }

    /** Lines by shop Id, in the order the shops first appear. */
    static Map<String, JSONArray> byShop(JSONArray lines) throws JSONException {
        Map<String, JSONArray> out = new LinkedHashMap<String, JSONArray>();
        for (JSONObject l : each(lines)) {
            if (!out.containsKey(l.getString("VendorId"))) out.put(l.getString("VendorId"), new JSONArray());
            out.get(l.getString("VendorId")).put(l);
        }
        return out;
    }

    static double total(JSONArray lines) throws JSONException {
        double t = 0;
        for (JSONObject l : each(lines)) t += l.getDouble("ProductPrice") * l.getInt("Amount");
        return money(t);
    }

    /** The coupon taken by user that k names, or null. */
    static JSONObject taken(Backend b, JSONObject k, String user) throws JSONException {
        for (JSONObject t : each(list(b, "couponsTaken")))
            if (t.optString("CouponId").equals(k.optString("Id")) && t.optString("UserName").equals(user)) return t;
        return null;
    }

    /** What the taken coupon takenId takes off sum at shop vendor: 0 unless it is user's, unused, the shop's (or the
     * platform's, VendorId 0) and reached. */
    static double discount(Backend b, String takenId, String user, String vendor, double sum) throws JSONException {
        JSONObject t = find(list(b, "couponsTaken"), "Id", takenId);
        JSONObject k = t == null ? null : find(b.list("coupons"), "Id", t.optString("CouponId"));
        return k == null || t.optBoolean("Used") || !t.optString("UserName").equals(user) || !(k.optString("VendorId").equals(vendor) || k.optInt("VendorId") == 0)
                || sum < k.optDouble("FullMoney") ? 0 : k.optDouble("DiscountMoney");
    }

    /** The coupon a checkout request picks for a shop: vendorsCouponList's, else couponItemId (which one shop takes). */
    static String coupon(Backend.Call c, String vendor) throws JSONException {
        JSONArray l = c.p.optJSONArray("vendorsCouponList");
        JSONObject v = l == null ? null : find(l, "VendorId", vendor);
        String id = v == null ? "0" : v.optString("CouponId", "0");
        return id.isEmpty() || "0".equals(id) ? c.p.optString("couponItemId", "0") : id;
    }

    static String remark(Backend.Call c, String vendor) throws JSONException {
        JSONArray l = c.p.optJSONArray("vendorsCouponList");
        JSONObject v = l == null ? null : find(l, "VendorId", vendor);
        return v != null ? v.optString("Remark") : c.p.optString("remark");
    }

    static JSONArray removeFromCart(Backend b, String ids) throws JSONException {
        JSONArray cart = list(b, "cart"), gone = new JSONArray();
        for (String id : ids.split(","))
            for (int i = 0; i < cart.length(); i++)
                if (cart.getJSONObject(i).optString("Id").equals(id.trim())) gone.put(cart.remove(i));
        return gone;
    }

    static JSONArray unpaid(Backend b, String num, JSONObject u) throws JSONException {
        JSONArray out = new JSONArray();
        for (JSONObject o : each(list(b, "orders")))
            if ("待付款".equals(o.optString("Status")) && o.optString("UserName").equals(u.optString("UserName"))
                    && !num.isEmpty() && (num.equals(o.optString("OrderNum")) || num.equals(o.optString("PayNum")))) out.put(o);
        return out;
    }

    /** The address addressId names (one of u's), else u's default, else null. */
    static JSONObject address(Backend b, JSONObject u, String id) throws JSONException {
        JSONObject def = null;
        for (JSONObject a : each(list(b, "addresses")))
            if (a.optString("UserName").equals(u.optString("UserName"))) {
                if (a.optString("id").equals(id)) return a;
                if (a.optBoolean("isDefault")) def = a;
            }
        return def;
    }

    /** The region names [province, city, district] of the ids, from the region tree; null when they don't match it. */
    static String[] region(Backend b, String p, String c, String d) throws JSONException {
        JSONObject pr = find(b.list("regions"), "Id", p);
        JSONObject ci = pr == null ? null : find(pr.getJSONArray("Cities"), "Id", c);
        JSONObject di = ci == null ? null : find(ci.getJSONArray("Districts"), "Id", d);
        return di == null ? null : new String[]{pr.getString("Name"), ci.getString("Name"), di.getString("Name")};
    }

    static String where(Backend b, JSONObject a) throws JSONException {
        String[] r = region(b, a.optString("province"), a.optString("city"), a.optString("district"));
        return r[0] + r[1] + r[2] + a.optString("detail");
    }

    static JSONObject view(Backend b, JSONObject a) throws JSONException {
        String[] r = region(b, a.optString("province"), a.optString("city"), a.optString("district"));
        return new JSONObject(a.toString()).put("consigneeAddress", where(b, a))
                .put("provinceName", r[0]).put("cityName", r[1]).put("districtName", r[2]);
    }
}
