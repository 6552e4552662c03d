package so.shanku.yingjia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import backend.Backend;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** For the cart, address and checkout tests: a user of their own in the stand-in, and going from screen to screen. */
final class CartScreens {
    static Backend b;

    private CartScreens() {
    }

    /** A new user in the stand-in with a balance and a pay password, logged in as the login screen leaves the app. */
    static JSONObject login(double cash, String payPassword) throws Exception {
        b = TestServer.start();
        JSONObject u;
        synchronized (b) {
            int id = TestServer.nextId(b.users());
            String phone = String.format("1370011%04d", id);
            u = new JSONObject().put("Id", id).put("UserName", phone).put("Phone", phone)
                    .put("TotalCash", cash).put("PayPassword", payPassword);
            b.users().put(u);
        }
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        app.setUserId(u.getString("Id"));
        app.setUserName(u.getString("UserName"));
        app.setUserNumber(u.getString("Phone"));
        app.setIsSettingPwd(!payPassword.isEmpty());
        return u;
    }

    /** A cart entry of u's, as the product screen's AddShoppingCart leaves it; returns its Id. */
    static int cart(JSONObject u, int productId, int skuId, int amount) throws Exception {
        synchronized (b) {
            if (!b.state.has("cart")) b.state.put("cart", new JSONArray());
            int id = next(b.state.getJSONArray("cart"), "Id");
            b.state.getJSONArray("cart").put(new JSONObject().put("Id", id).put("UserId", u.get("Id"))
                    .put("UserName", u.get("UserName")).put("ProductId", productId).put("ProductSKU_Id", skuId).put("Amount", amount));
            return id;
        }
    }

    /** A shop coupon u has claimed (not used yet). */
    static void coupon(JSONObject u, int couponId) throws Exception {
        synchronized (b) {
            if (!b.state.has("couponsTaken")) b.state.put("couponsTaken", new JSONArray());
            JSONArray all = b.state.getJSONArray("couponsTaken");
            all.put(new JSONObject().put("Id", next(all, "Id")).put("CouponId", couponId).put("UserName", u.get("UserName")).put("Used", false));
        }
    }

    /** An address of u's; returns its id. */
    static int address(JSONObject u, String consignee, boolean isDefault, String idCard) throws Exception {
        synchronized (b) {
            if (!b.state.has("addresses")) b.state.put("addresses", new JSONArray());
            JSONArray all = b.state.getJSONArray("addresses");
            int id = next(all, "id");
            all.put(new JSONObject().put("id", id).put("UserName", u.get("UserName")).put("consignee", consignee)
                    .put("phone", "13800138000").put("province", "44").put("city", "4403").put("district", "440305")
                    .put("detail", "科技园1号").put("isDefault", isDefault).put("IdentityCard", idCard));
            return id;
        }
    }

    private static int next(JSONArray a, String key) throws Exception {
        int id = 1;
        for (int i = 0; i < a.length(); i++) id = Math.max(id, a.getJSONObject(i).optInt(key) + 1);
        return id;
    }

    /** The entries of a state list that belong to u. */
    static JSONArray mine(String list, JSONObject u) throws Exception {
        JSONArray out = new JSONArray();
        synchronized (b) {
            JSONArray all = b.state.optJSONArray(list);
            for (int i = 0; all != null && i < all.length(); i++)
                if (u.getString("UserName").equals(all.getJSONObject(i).optString("UserName"))) out.put(all.getJSONObject(i));
        }
        return out;
    }

    static <T extends Activity> T start(Class<T> c, Intent i) throws Exception {
        T a = Robolectric.buildActivity(c, i).setup().get();
        TestServer.idleUntil(() -> true);
        return a;
    }

    /** Waits for the screen from opens, starts it with its intent and returns it. */
    static Activity next(Activity from) throws Exception {
        final ShadowActivity s = shadowOf(from);
        final Intent[] i = {null};
        TestServer.idleUntil(() -> (i[0] = s.peekNextStartedActivity()) != null);
        s.getNextStartedActivity();
        return start(Class.forName(i[0].getComponent().getClassName()).asSubclass(Activity.class), i[0]);
    }

    /** Hands what child set as its result back to parent, which started it for a result. */
    static void giveBack(Activity child, Activity parent) throws Exception {
        ShadowActivity c = shadowOf(child);
        ShadowActivity.IntentForResult sent = shadowOf(parent).getNextStartedActivityForResult();
        shadowOf(parent).receiveResult(sent.intent, c.getResultCode(), c.getResultIntent());
        TestServer.idleUntil(() -> true);
    }

    /** Taps what shows text under root: the nearest view holding a click listener. */
    static void click(View root, String text) {
        View v = text(root, text);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
    }

    private static View text(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = text(((ViewGroup) root).getChildAt(i), text);
                if (v != null) return v;
            }
        return null;
    }
}
