/*
 * Backend stand-in (test code, not part of the app): orders, reviews and after-sales.
 *
 * Orders live in the state's list "orders", one record per order (checkout, ActionsCart, makes them one per
 * shop; the shop owner ships them by setting Status, LogisticsName and logisticsInfo):
 *   Id (number), OrderNum (text), UserId (the user's Id as text, MyApplication.getUserId_2), UserName,
 *   VendorId (a shop's Id), Status: 待付款 | 待发货 | 待收货 | 待评价 | 订单完成 | 订单取消,
 *   PayTypeId (1 Alipay, 9 WeChat, 4 wallet), CreateTime ("yyyy-MM-dd HH:mm:ss"),
 *   Consignee, Tel, Address, IdentityCard, Remark, ProTotalMoney, Freight, CouponDiscount, RealTotal (numbers),
 *   LogisticsName, logisticsInfo (text, set on shipping), Deleted (true once the user deletes it),
 *   Items: [{Id, ProductId, ProductSKU_Id, ProductName, Path, SalePirce, Amount, IsImported (0/1),
 *            SpecificationValueDescribeVOList: [{SpecificationName, SpecificationValueName}]}].
 * The screens' fields (StrOrderStatus, Button, ShowOrderButton, OrderdetailList …) are computed from these.
 * Reviews go to "comments" ({Id, ProductId, OrderNum, UserInfoId, Grade 5/3/1, CommentInfo,
 * ProductCommentPicList [{Path}], CreateTime}); return requests to "returns" (one record is both the goods
 * return GoodsReturnNum and its refund RefundNum: OrderNum, UserId, ReturnReason, Imgs, Items [{ItemId,
 * ReturnCount}], RefundAmount, Status, Log [{StatusStr, HandleInforMation, OperateUser, OperateTime}], newest
 * last; the shop owner moves it on by adding to Log and setting Status); uploaded pictures to "uploads".
 */
package backend;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class ActionsOrder {
    private ActionsOrder() {
    }

    static final String UNPAID = "待付款", PAID = "待发货", SHIPPED = "待收货", TO_REVIEW = "待评价",
            DONE = "订单完成", CANCELLED = "订单取消";

    static void install(final Backend b) {
        // My orders by tab, 10 a page: [{OrderVoList: [order row]}]. Type 1 unpaid, 2 paid (to ship or to
        // receive), 3 with a return, 5 to review, else all.
        b.add("/ShoppingCartWebService.asmx/GetOrders", true, c -> {
            JSONObject u = b.user(c, "userId");
            if (u == null) {
                c.fail(1, "请先登录");
                return;
            }
            int type = c.p.optInt("Type"), page = Math.max(c.p.optInt("pageIndex", 1), 1);
            JSONArray rows = new JSONArray();
            int n = 0;
            for (JSONObject o : mine(b, u)) {
                String s = o.getString("Status");
                boolean in = type == 1 ? s.equals(UNPAID) : type == 2 ? s.equals(PAID) || s.equals(SHIPPED)
                        : type == 3 ? !returnsOf(b, o).isEmpty() : type == 5 ? s.equals(TO_REVIEW) : true;
                if (in && n++ >= (page - 1) * 10 && rows.length() < 10) rows.put(row(b, o));
            }
            if (rows.length() == 0) c.fail(1, "暂无订单");
            else c.ok(new JSONArray().put(new JSONObject().put("OrderVoList", rows)));
        });

        // One order (detail and logistics screens): [detail].
        b.add("/ShoppingCartWebService.asmx/GetOrderByOrderNum", true, c -> {
            JSONObject o = order(b, "OrderNum", c.p.optString("orderNum"));
            if (o == null) {
                c.fail(1, "订单不存在");
                return;
            }
            JSONObject d = row(b, o);
            for (String k : new String[]{"Consignee", "Tel", "Address", "IdentityCard", "Remark", "ProTotalMoney",
                    "Freight", "CouponDiscount", "CreateTime", "LogisticsName", "logisticsInfo"})
                d.put(k, o.opt(k));
            String s = o.getString("Status");
            int pay = o.optInt("PayTypeId");
            JSONArray items = d.getJSONArray("OrderdetailList");
            for (JSONObject it : Actions.each(items)) {
                JSONObject p = product(b, it.optInt("ProductId"));
                it.put("Describe", p == null ? "" : p.optString("Describe"));
                StringBuilder spec = new StringBuilder();
                for (JSONObject v : Actions.each(it.getJSONArray("SpecificationValueDescribeVOList")))
                    spec.append(spec.length() == 0 ? "" : "/").append(v.optString("SpecificationValueName"));
                it.put("SpecificationDescribeList", new JSONArray().put(new JSONObject().put("Describe", spec)));
                boolean commented = !comments(b, o, it.optString("ProductId")).isEmpty();
                it.put("IsShowProductComment", s.equals(TO_REVIEW) && !commented).put("IsCommentButton", commented);
            }
            JSONObject btn = d.getJSONObject("Button");
            btn.put("IsShowComment", btn.getBoolean("IsShowComment") && items.length() == 1)
                    .put("IsAllComment", btn.getBoolean("IsShowComment") && items.length() > 1);
            JSONObject shop = shop(b, o);
            d.put("OrderStatus", s).put("ShowOrderButton", btn).put("CreateTimeStr", o.optString("CreateTime"))
                    .put("OrderDetailVOList", items).put("VendorShopName", shop.optString("Name"))
                    .put("PayTypeStr", pay == 1 ? "支付宝" : pay == 9 ? "微信支付" : "钱包支付")
                    .put("PayStatus", s.equals(UNPAID) || s.equals(CANCELLED) ? "未支付" : "已支付")
                    .put("IsSeeWuLiubutton", !o.optString("logisticsInfo").isEmpty());
            c.ok(new JSONArray().put(d));
        });

        // Cancel an unpaid order of the user's.
        b.add("/ShoppingCartWebService.asmx/CloseOrderByOrderNum", true, c -> {
            JSONObject o = order(b, "OrderNum", c.p.optString("orderNum"));
            JSONObject u = b.user(c, "userId");
            if (o == null || u == null || !o.optString("UserId").equals(u.optString("Id"))) c.fail(1, "订单不存在");
            else if (!o.getString("Status").equals(UNPAID)) c.fail(1, "该订单不能取消");
            else {
                for (JSONObject it : Actions.each(o.getJSONArray("Items"))) // checkout took the stock: it goes back
                    for (JSONObject sku : Actions.each(product(b, it.optInt("ProductId")).getJSONArray("Skus")))
                        if (sku.optString("Id").equals(it.optString("ProductSKU_Id")))
                            sku.put("Stock", sku.optInt("Stock") + it.optInt("Amount"));
                c.ok(o.put("Status", CANCELLED).getString("OrderNum"));
            }
        });

        // Confirm receipt of a shipped order: it then waits for reviews.
        b.add("/ShoppingCartWebService.asmx/UpdateOrdersbyOrderNum", true, c -> {
            JSONObject o = order(b, "OrderNum", c.p.optString("orderNum"));
            if (o == null || !o.getString("Status").equals(SHIPPED)) c.fail(1, "该订单不能确认收货");
            else c.ok(o.put("Status", TO_REVIEW).getString("OrderNum"));
        });

        // Delete a finished or cancelled order (it leaves the user's lists).
        b.add("/ShoppingCartWebService.asmx/DeleteOrders", true, c -> {
            JSONObject o = order(b, "Id", c.p.optString("OrderId"));
            if (o == null || o.optBoolean("Deleted")) c.fail(1, "订单不存在");
            else if (!o.getString("Status").equals(DONE) && !o.getString("Status").equals(CANCELLED))
                c.fail(1, "该订单不能删除");
            else {
                c.msg = "删除订单成功";
                c.ok(o.put("Deleted", true).getString("OrderNum"));
            }
        });

        // A picture, base64 (review and return photos): [{headerPicContent: its URL}].
        b.add("/ProudctWebService.asmx/UpdatePostPic", false, c -> {
            byte[] pic;
            try {
                pic = java.util.Base64.getMimeDecoder().decode(c.p.optString("headerPicContent"));
            } catch (IllegalArgumentException e) {
                pic = new byte[0];
            }
            if (pic.length == 0) {
                c.fail(1, "图片上传失败");
                return;
            }
            JSONArray ups = list(b, "uploads");
            String url = b.url + "/img/up" + (ups.length() + 1) + "." + c.p.optString("headerPicType", "png");
            ups.put(new JSONObject().put("Path", url).put("UserName", c.p.optString("userName")).put("Size", pic.length));
            c.ok(new JSONArray().put(new JSONObject().put("headerPicContent", url)));
        });

        // Review products of a received order, each once; the order is done once all are reviewed.
        b.add("/ProudctWebService.asmx/AddProductComment", true, c -> {
            JSONObject o = order(b, "OrderNum", c.p.optString("OrderNum"));
            JSONObject u = b.user(c, "UserName");
            JSONArray list = c.p.optJSONArray("productCommentInfoVoList");
            if (o == null || u == null || !o.optString("UserId").equals(u.optString("Id")) || list == null) {
                c.fail(1, "订单不存在");
                return;
            }
            for (JSONObject r : Actions.each(list)) {
                String pid = r.optString("Prodcut_pdId");
                if (!o.getString("Status").equals(TO_REVIEW) || item(o, pid) == null || !comments(b, o, pid).isEmpty()) {
                    c.fail(1, "该商品不能评价");
                    return;
                }
            }
            for (JSONObject r : Actions.each(list))
                comment(b, o, r.optString("Prodcut_pdId"), r.optInt("Product_Grade"), r.optString("Prodcut_CommentInfo"),
                        r.optJSONArray("pathList"));
            c.ok(done(b, o));
        });

        // Rate every product of a received order not yet reviewed with one grade.
        b.add("/ProudctWebService.asmx/AddProductCommentByOrderNum", true, c -> {
            JSONObject o = order(b, "OrderNum", c.p.optString("OrderNum"));
            int grade = c.p.optInt("Grade");
            if (o == null || !o.getString("Status").equals(TO_REVIEW) || (grade != 1 && grade != 3 && grade != 5)) {
                c.fail(1, "该订单不能评价");
                return;
            }
            for (JSONObject it : Actions.each(o.getJSONArray("Items")))
                if (comments(b, o, it.optString("ProductId")).isEmpty())
                    comment(b, o, it.optString("ProductId"), grade, "", null);
            c.msg = "评价成功";
            c.ok(done(b, o));
        });

        // One's review of a product of an order: {comment: [...]}.
        b.add("/ProudctWebService.asmx/GetProductCommentByOrderNum", true, c -> {
            JSONObject o = order(b, "OrderNum", c.p.optString("orderNum"));
            JSONArray out = new JSONArray();
            if (o != null) for (JSONObject m : comments(b, o, c.p.optString("proId"))) {
                JSONObject u = userById(b, m.optString("UserInfoId"));
                out.put(new JSONObject(m.toString()).put("StrCreateTime", m.optString("CreateTime"))
                        .put("Avator", u == null ? "" : u.optString("Photo"))
                        .put("StrRealName", u == null ? "" : u.optString("RealName").isEmpty() ? u.optString("UserName") : u.optString("RealName")));
            }
            c.ok(new JSONObject().put("comment", out));
        });

        // After-sales: the user's received orders, 10 a page; YesandNoProduct while something is left to return.
        b.add("/AfterSalesWebService.asmx/GetAfterSalesList", true, c -> {
            JSONObject u = b.user(c, "UserInfoId");
            int page = Math.max(c.p.optInt("PageIndex", 1), 1), size = c.p.optInt("PageSize", 10), n = 0;
            JSONArray rows = new JSONArray();
            if (u != null) for (JSONObject o : mine(b, u))
                if (received(o) && n++ >= (page - 1) * size && rows.length() < size)
                    rows.put(row(b, o).put("YesandNoProduct", returnable(b, o).length() > 0));
            if (rows.length() == 0) c.fail(1, "暂无可申请售后的订单");
            else c.ok(new JSONArray().put(new JSONObject().put("OrderVoList", rows)));
        });

        // What of an order can still be returned: [order row whose OrderdetailList holds, for each such item,
        // QuantityToBeReturned and Amount (the amount to return, at first all of it)].
        b.add("/AfterSalesWebService.asmx/GetAfterSalesDetail", true, c -> {
            JSONObject o = order(b, "OrderNum", c.p.optString("OrderNum"));
            if (o == null || !received(o)) c.fail(1, "该订单不能申请售后");
            else c.ok(new JSONArray().put(row(b, o).put("OrderdetailList", returnable(b, o))));
        });

        // Apply for a return: the items (order item Id, count), the reason, the photos. The refund is what
        // the items cost, at the order's prices.
        b.add("/AfterSalesWebService.asmx/InsertReturn", true, c -> {
            JSONObject o = order(b, "OrderNum", c.p.optString("OrderNum"));
            JSONObject u = b.user(c, "UserInfoId");
            JSONArray lines = c.p.optJSONArray("RefundGoodInfo");
            if (o == null || u == null || !o.optString("UserId").equals(u.optString("Id")) || !received(o)) {
                c.fail(1, "该订单不能申请售后");
                return;
            }
            if (lines == null || lines.length() == 0) {
                c.fail(1, "请选择退货商品");
                return;
            }
            JSONArray items = new JSONArray();
            double amount = 0;
            for (JSONObject l : Actions.each(lines)) {
                JSONObject it = null;
                for (JSONObject i : Actions.each(o.getJSONArray("Items")))
                    if (l.optString("Id").equals(i.optString("Id")) || l.optString("ProductId").equals(i.optString("ProductId")))
                        it = i;
                int count = l.optInt("ReturnCount");
                if (it == null || count < 1 || count > it.getInt("Amount") - returned(b, o, it)) {
                    c.fail(1, "退货数量超出可退数量");
                    return;
                }
                items.put(new JSONObject().put("ItemId", it.optString("Id")).put("ReturnCount", count));
                amount += count * it.getDouble("SalePirce");
            }
            JSONArray returns = list(b, "returns");
            int n = returns.length() + 1;
            String now = now();
            JSONArray imgs = c.p.optJSONArray("GoosImgslList");
            returns.put(new JSONObject().put("GoodsReturnNum", "TH" + o.getString("OrderNum") + n)
                    .put("RefundNum", "TK" + o.getString("OrderNum") + n).put("OrderNum", o.getString("OrderNum"))
                    .put("UserId", u.optString("Id")).put("ReturnReason", c.p.optString("ReturnReason"))
                    .put("Imgs", imgs == null ? new JSONArray() : imgs).put("CreateTime", now).put("Items", items)
                    .put("RefundAmount", Math.round(amount * 100) / 100.0).put("Status", "待审核")
                    .put("Log", new JSONArray().put(new JSONObject().put("StatusStr", "待审核")
                            .put("HandleInforMation", "提交退货申请，等待商家审核").put("OperateUser", u.optString("UserName"))
                            .put("OperateTime", now))));
            c.ok("TH" + o.getString("OrderNum") + n);
        });

        // The user's refunds, and the goods returns, newest first.
        b.add("/AfterSalesWebService.asmx/GetRefundList", true, c -> c.ok(returnsOf(b, c, true)));
        b.add("/AfterSalesWebService.asmx/GetReturnGoodsOrders", true, c -> c.ok(returnsOf(b, c, false)));

        // One refund's progress: [{StatusStr, RefundAmount, RefundmentOrderLogList}].
        b.add("/AfterSalesWebService.asmx/GetRefundProgress", true, c -> {
            JSONObject r = byNum(b, "RefundNum", c.p.optString("RefundNum"));
            if (r == null) {
                c.fail(1, "退款单不存在");
                return;
            }
            JSONArray log = new JSONArray();
            for (JSONObject l : Actions.each(r.getJSONArray("Log")))
                log.put(new JSONObject(l.toString()).put("OperationTimeStr", l.optString("OperateTime")));
            c.ok(new JSONArray().put(new JSONObject().put("StatusStr", r.optString("Status"))
                    .put("RefundAmount", r.get("RefundAmount")).put("RefundmentOrderLogList", log)));
        });

        // One goods return's progress: its log, newest first.
        b.add("/AfterSalesWebService.asmx/GetReturnProgress", true, c -> {
            JSONObject r = byNum(b, "GoodsReturnNum", c.p.optString("GoodsReturnNum"));
            if (r == null) {
                c.fail(1, "退货单不存在");
                return;
            }
            JSONArray out = new JSONArray(), log = r.getJSONArray("Log");
            for (int i = log.length() - 1; i >= 0; i--)
                out.put(new JSONObject(log.getJSONObject(i).toString()).put("OperateTimeStr", log.getJSONObject(i).optString("OperateTime")));
            c.ok(out);
        });

        // One goods return: status, number, time, reason, photos.
        b.add("/AfterSalesWebService.asmx/GetReturnInformation", true, c -> {
            JSONObject r = byNum(b, "GoodsReturnNum", c.p.optString("GoodsReturnNum"));
            if (r == null) {
                c.fail(1, "退货单不存在");
                return;
            }
            JSONArray imgs = new JSONArray();
            for (int i = 0; i < r.getJSONArray("Imgs").length(); i++)
                imgs.put(new JSONObject().put("ImgPath", r.getJSONArray("Imgs").getString(i)));
            c.ok(new JSONArray().put(new JSONObject().put("StatusStr", r.optString("Status"))
                    .put("GoodsReturnNum", r.optString("GoodsReturnNum")).put("CreateTimeStr", r.optString("CreateTime"))
                    .put("ReturnReason", r.optString("ReturnReason")).put("ImgList", imgs)));
        });
    }

    /** The state's list under a name, made on first use. */
    static JSONArray list(Backend b, String name) throws JSONException {
        if (!b.state.has(name)) b.state.put(name, new JSONArray());
        return b.state.getJSONArray(name);
    }

    static JSONObject order(Backend b, String key, String value) throws JSONException {
        for (JSONObject o : Actions.each(list(b, "orders")))
            if (!value.isEmpty() && value.equals(o.optString(key))) return o;
        return null;
    }

    /** The user's orders not deleted, newest first. */
    private static java.util.List<JSONObject> mine(Backend b, JSONObject u) throws JSONException {
        java.util.List<JSONObject> out = new java.util.ArrayList<JSONObject>();
        for (JSONObject o : Actions.each(list(b, "orders")))
            if (o.optString("UserId").equals(u.optString("Id")) && !o.optBoolean("Deleted")) out.add(0, o);
        return out;
    }

    private static boolean received(JSONObject o) throws JSONException {
        return o.getString("Status").equals(TO_REVIEW) || o.getString("Status").equals(DONE);
    }

    private static JSONObject product(Backend b, int id) throws JSONException {
        for (JSONObject p : Actions.each(b.list("products")))
            if (p.optInt("Id") == id) return p;
        return null;
    }

    private static JSONObject shop(Backend b, JSONObject o) throws JSONException {
        for (JSONObject s : Actions.each(b.list("shops")))
            if (s.optInt("Id") == o.optInt("VendorId")) return s;
        return new JSONObject();
    }

    private static JSONObject userById(Backend b, String id) throws JSONException {
        for (JSONObject u : Actions.each(b.users()))
            if (u.optString("Id").equals(id)) return u;
        return null;
    }

    private static JSONObject item(JSONObject o, String productId) throws JSONException {
        for (JSONObject it : Actions.each(o.getJSONArray("Items")))
            if (it.optString("ProductId").equals(productId)) return it;
        return null;
    }

    /** An order as the order lists show it. */
    private static JSONObject row(Backend b, JSONObject o) throws JSONException {
        String s = o.getString("Status");
        JSONArray items = new JSONArray();
        for (JSONObject it : Actions.each(o.getJSONArray("Items"))) items.put(new JSONObject(it.toString()));
        boolean commented = false;
        for (JSONObject it : Actions.each(items)) commented |= !comments(b, o, it.optString("ProductId")).isEmpty();
        boolean end = s.equals(DONE) || s.equals(CANCELLED);
        JSONObject btn = new JSONObject().put("IsCancel", s.equals(UNPAID)).put("IsPay", s.equals(UNPAID))
                .put("IsSeeLogistics", s.equals(SHIPPED) || s.equals(TO_REVIEW)).put("IsCinfirmReceipt", s.equals(SHIPPED))
                .put("IsShowComment", s.equals(TO_REVIEW)).put("IsCommentButton", commented)
                .put("IsDeleteOrderButton", end).put("IsBuyAgainButton", end);
        JSONObject shop = shop(b, o);
        return new JSONObject().put("OrderId", o.optString("Id")).put("OrderNum", o.getString("OrderNum"))
                .put("VendorId", o.opt("VendorId")).put("VendorName", shop.optString("Name"))
                .put("LogoPath", shop.optString("Logo")).put("IsOfficial", shop.optBoolean("Official") ? "1" : "0")
                .put("StrOrderStatus", s).put("PayTypeId", o.opt("PayTypeId")).put("RealTotal", o.opt("RealTotal"))
                .put("Button", btn).put("OrderdetailList", items).put("Detail", items);
    }

    private static java.util.List<JSONObject> comments(Backend b, JSONObject o, String productId) throws JSONException {
        java.util.List<JSONObject> out = new java.util.ArrayList<JSONObject>();
        for (JSONObject m : Actions.each(list(b, "comments")))
            if (m.optString("OrderNum").equals(o.getString("OrderNum")) && m.optString("ProductId").equals(productId))
                out.add(m);
        return out;
    }

    private static void comment(Backend b, JSONObject o, String productId, int grade, String text, JSONArray pics)
            throws JSONException {
        JSONArray all = list(b, "comments");
        all.put(new JSONObject().put("Id", all.length() + 1).put("ProductId", productId).put("OrderNum", o.getString("OrderNum"))
                .put("UserInfoId", o.optString("UserId")).put("Grade", grade).put("CommentInfo", text)
                .put("ProductCommentPicList", pics == null ? new JSONArray() : pics).put("CreateTime", now()));
    }

    /** Marks the order done once every product has a review; gives its number. */
    private static String done(Backend b, JSONObject o) throws JSONException {
        boolean all = true;
        for (JSONObject it : Actions.each(o.getJSONArray("Items")))
            all &= !comments(b, o, it.optString("ProductId")).isEmpty();
        if (all) o.put("Status", DONE);
        return o.getString("OrderNum");
    }

    /** The return requests made on an order. */
    private static java.util.List<JSONObject> returnsOf(Backend b, JSONObject o) throws JSONException {
        java.util.List<JSONObject> out = new java.util.ArrayList<JSONObject>();
        for (JSONObject r : Actions.each(list(b, "returns")))
            if (r.optString("OrderNum").equals(o.getString("OrderNum"))) out.add(r);
        return out;
    }

    private static int returned(Backend b, JSONObject o, JSONObject it) throws JSONException {
        int n = 0;
        for (JSONObject r : returnsOf(b, o))
            for (JSONObject l : Actions.each(r.getJSONArray("Items")))
                if (l.optString("ItemId").equals(it.optString("Id"))) n += l.getInt("ReturnCount");
        return n;
    }

    /** The order's items with something left to return. */
    private static JSONArray returnable(Backend b, JSONObject o) throws JSONException {
        JSONArray out = new JSONArray();
        for (JSONObject it : Actions.each(o.getJSONArray("Items"))) {
            int left = it.getInt("Amount") - returned(b, o, it);
            if (left > 0) out.put(new JSONObject(it.toString()).put("Id", it.optString("Id")).put("Amount", left)
                    .put("QuantityToBeReturned", left));
        }
        return out;
    }

    private static JSONObject byNum(Backend b, String key, String num) throws JSONException {
        for (JSONObject r : Actions.each(list(b, "returns")))
            if (r.optString(key).equals(num)) return r;
        return null;
    }

    /** The user's (UserInfoId) return requests, newest first, as refunds or as goods returns. */
    private static JSONArray returnsOf(Backend b, Backend.Call c, boolean refunds) throws JSONException {
        JSONObject u = b.user(c, "UserInfoId");
        JSONArray out = new JSONArray(), all = list(b, "returns");
        for (int i = all.length() - 1; i >= 0; i--) {
            JSONObject r = all.getJSONObject(i);
            if (u == null || !r.optString("UserId").equals(u.optString("Id"))) continue;
            JSONObject o = order(b, "OrderNum", r.getString("OrderNum"));
            JSONArray lines = new JSONArray();
            for (JSONObject l : Actions.each(r.getJSONArray("Items")))
                for (JSONObject it : Actions.each(o.getJSONArray("Items")))
                    if (it.optString("Id").equals(l.optString("ItemId"))) {
                        JSONObject p = product(b, it.optInt("ProductId"));
                        lines.put(new JSONObject(it.toString()).put("ReturnCount", l.getInt("ReturnCount"))
                                .put("ReturnCommission", it.get("SalePirce")).put("CreateTimeStr", r.optString("CreateTime"))
                                .put("OrderDetailSum", l.getInt("ReturnCount") * it.getDouble("SalePirce"))
                                .put("Describe", p == null ? "" : p.optString("Describe")));
                    }
            JSONObject row = new JSONObject().put("StatusStr", r.optString("Status")).put("CreateTimeStr", r.optString("CreateTime"));
            if (refunds) row.put("RefundNum", r.optString("RefundNum")).put("RefundAmount", r.get("RefundAmount"))
                    .put("refundmentOrderDetail", lines);
            else row.put("GoodsReturnNum", r.optString("GoodsReturnNum")).put("GoodsReturnOrderDetailList", lines);
            out.put(row);
        }
        return out;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
