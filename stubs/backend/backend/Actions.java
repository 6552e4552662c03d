/*
 * Backend stand-in (test code, not part of the app): the actions it serves, each at the ASMX path the app
 * posts to, answering from the state in the fields the app's screens read. Each issue adds the actions
 * its jobs send.
 */
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

final class Actions {
    private Actions() {
    }

    static void install(final Backend b) {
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
