/*
 * Backend stand-in (test code, not part of the app): the shop home's actions: the home's ads,
 * category buttons, flash sale and plates (PurchaseFragment, IndexActivity), and the newest
 * products.
 */
package backend;

import java.text.SimpleDateFormat;

import org.json.JSONArray;
import org.json.JSONObject;

final class ActionsHome {
    private ActionsHome() {
    }

    static void install(final Backend b) {
        // The home's sections: [{TastePeriphery: one section per plate (its picture first, then its products),
        // VeryBig: a header entry (ExhibitionMode 1) then each shop as a big brand (VendorId)}].
        b.add("/ProudctWebService.asmx/GetListVeryBigTastePeriphery", true, c -> {
            JSONArray sections = new JSONArray();
            for (JSONObject plate : Actions.each(b.list("plates"))) {
                JSONArray entries = new JSONArray().put(new JSONObject().put("Path", plate.get("Pic"))
                        .put("Title", plate.get("Title")).put("Title2", plate.get("Title2")).put("URLType", "2")
                        .put("PlateInfoId", plate.get("Id")));
                for (JSONObject p : products(b, plate.getJSONArray("Products"))) entries.put(item(p));
                sections.put(new JSONObject().put("TastePeripheryListVO", entries));
            }
            JSONArray brands = new JSONArray().put(new JSONObject().put("ExhibitionMode", 1).put("Title", "超大品牌"));
            for (JSONObject s : Actions.each(b.list("shops")))
                brands.put(new JSONObject().put("ExhibitionMode", 1).put("VendorId", s.get("Id")).put("Title", s.get("Name"))
                        .put("Describe", s.optString("Intro")).put("Path", s.get("Background")));
            c.ok(new JSONArray().put(new JSONObject().put("TastePeriphery", sections).put("VeryBig", brands)));
        });

        // The home's content: [{GetLimitTimeSeckill: the flash sales not yet ended (EventEndTime as /Date(ms)/),
        // GetMobileHomeMainActiveList: banners, CategoryButton: buttons, GetHappyPic, BeckoningPic: the ads so
        // placed, ADGetProductList_Infinite: [{Id}] of the plate shown at the bottom of the home}].
        b.add("/ProudctWebService.asmx/GetAdContentList", true, c -> {
            JSONArray sales = new JSONArray();
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            for (JSONObject s : Actions.each(b.list("seckill"))) {
                long end = f.parse(s.getString("EndTime")).getTime();
                if (end <= System.currentTimeMillis()) continue;
                JSONObject p = products(b, new JSONArray().put(s.get("ProductId"))).get(0);
                sales.put(item(p).put("ShowPrice", s.get("Price")).put("MarketingPrice", p.get("Price"))
                        .put("EventEndTime", "/Date(" + end + ")/"));
            }
            JSONArray infinite = new JSONArray();
            for (JSONObject plate : Actions.each(b.list("plates")))
                if (plate.optBoolean("Home")) infinite.put(new JSONObject().put("Id", plate.get("Id")));
            c.ok(new JSONArray().put(new JSONObject().put("GetLimitTimeSeckill", sales)
                    .put("GetMobileHomeMainActiveList", ads(b, "banner")).put("CategoryButton", ads(b, "button"))
                    .put("GetHappyPic", ads(b, "happy")).put("BeckoningPic", ads(b, "beckoning"))
                    .put("ADGetProductList_Infinite", infinite)));
        });

        // The newest products (PageIndex, PageSize), last entered first, in the plate page's form.
        b.add("/ProudctWebService.asmx/SelectProductByEditTimeList", true, c -> {
            java.util.List<JSONObject> all = new java.util.ArrayList<JSONObject>();
            for (JSONObject p : Actions.each(b.list("products"))) all.add(0, p);
            page(c, all, "每日上新", "");
        });
    }

    /** The ads of a place, as the home reads them (Path, Title, Title2, URLType and its target's fields). */
    private static JSONArray ads(Backend b, String place) throws Exception {
        JSONArray out = new JSONArray();
        for (JSONObject ad : Actions.each(b.list("ads")))
            if (place.equals(ad.optString("Place"))) out.put(ad);
        return out;
    }

    /** The products of the given ids, in that order. */
    private static java.util.List<JSONObject> products(Backend b, JSONArray ids) throws Exception {
        java.util.List<JSONObject> out = new java.util.ArrayList<JSONObject>();
        for (int i = 0; i < ids.length(); i++)
            for (JSONObject p : Actions.each(b.list("products")))
                if (p.get("Id").toString().equals(ids.get(i).toString())) out.add(p);
        return out;
    }

    /** A product as the lists show it; URLType 5 opens its detail. */
    private static JSONObject item(JSONObject p) throws Exception {
        return new JSONObject().put("ProductId", p.get("Id")).put("Title", p.get("Name")).put("Describe", p.get("Describe"))
                .put("Path", p.getJSONArray("Pics").get(0)).put("ShowPrice", p.get("Price"))
                .put("MarketingPrice", p.get("MarketPrice")).put("SaleNum", p.get("Sales"))
                .put("IsImported", p.optBoolean("Imported") ? 1 : 0).put("URLType", "5");
    }

    /** One page (PageIndex from 1, PageSize) of products, or a failure past the end. */
    private static void page(Backend.Call c, java.util.List<JSONObject> all, String title, String pic) throws Exception {
        int size = c.p.optInt("PageSize", 10), from = (c.p.optInt("PageIndex", 1) - 1) * size;
        if (from >= all.size()) {
            c.fail(1, "没有更多数据了");
            return;
        }
        JSONArray list = new JSONArray();
        for (JSONObject p : all.subList(from, Math.min(all.size(), from + size))) list.put(item(p));
        c.ok(new JSONObject().put("Title2", title).put("Pictures", new JSONObject().put("Path", pic)).put("ProductList", list));
    }
}
