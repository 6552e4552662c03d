/*
 * Backend stand-in (test code, not part of the app): the actions it serves, each at the ASMX path the app
 * posts to, answering from the state in the fields the app's screens read. One file per area holds the
 * actions its jobs send.
 */
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

final class Actions {
    private Actions() {
    }

    static void install(final Backend b) {
        ActionsHome.install(b); // the shop home: ads, flash sale, plates, newest products
        ActionsAccount.install(b); // register, log in, SMS codes, third-party sign-in (Backend.user finds the user)
        ActionsProfile.install(b); // profile, avatar, bound phone, user pages, invites, feedback, help
        ActionsOrder.install(b); // orders, logistics, reviews of bought products, after-sales, picture uploads
        ActionsCatalog.install(b); // categories, product lists, plates, search
        ActionsCart.install(b); // cart, addresses, checkout, paying
        ActionsWallet.install(b); // wallet: balance, history, bonus, bank cards, pay password, gift cards, top-ups
        ActionsProduct.install(b); // product detail, reviews, shops, flash sales
        ActionsDiscover.install(b); // red packets, Discover articles, their comments and favourites, the sharing ranking
        ActionsCommunity.install(b); // posts, comments, favourites of posts, reports, says, notices of likes and comments
        ActionsSocial.install(b); // favourites lists, follows, ranking likes, the message centre, notices, private messages
        // The splash (InitActivity)

        // Province/city/district tree, through the aym queue: ProviceId/ProviceName, AdressCVOList of
        // CityId/CityName, AdressDVOList of DistrictId/DistrictName (read by SelectAddressPopWindow).
        b.add("/UserWebService.asmx/GetAddress", false, c -> {
            JSONArray out = new JSONArray();
            for (JSONObject p : each(b.list("regions"))) {
                JSONArray cities = new JSONArray();
                for (JSONObject city : each(p.getJSONArray("Cities"))) {
                    JSONArray districts = new JSONArray();
                    for (JSONObject d : each(city.getJSONArray("Districts")))
                        districts.put(new JSONObject().put("DistrictId", d.get("Id")).put("DistrictName", d.get("Name")));
                    cities.put(new JSONObject().put("CityId", city.get("Id")).put("CityName", city.get("Name"))
                            .put("AdressDVOList", districts));
                }
                out.put(new JSONObject().put("ProviceId", p.get("Id")).put("ProviceName", p.get("Name"))
                        .put("AdressCVOList", cities));
            }
            c.ok(out);
        });

        // The daily pop-up ad: the ads placed "pop", with Path and the fields JumpUtils reads.
        b.add("/ProudctWebService.asmx/SelectHomeScreenAdvertising", true, c -> {
            JSONArray out = new JSONArray();
            for (JSONObject ad : each(b.list("ads")))
                if ("pop".equals(ad.optString("Place"))) out.put(ad);
            if (out.length() == 0) c.fail(1, "暂无广告");
            else c.ok(out);
        });

        // The version check: [{VersionNo, Description, IsConstraintNew, VersionPath}].
        b.add("/UserWebService.asmx/SelectAppVersionInfo", false, c ->
                c.ok(new JSONArray().put(b.state.getJSONObject("version"))));
    }

    /** The objects of a JSON array, for a for-each. */
    static Iterable<JSONObject> each(final JSONArray a) throws org.json.JSONException {
        java.util.List<JSONObject> l = new java.util.ArrayList<JSONObject>();
        for (int i = 0; i < a.length(); i++) l.add(a.getJSONObject(i));
        return l;
    }
}
