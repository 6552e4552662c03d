/*
 * Checks the app's three request paths against the test backend: GetDataUtil.doPost,
 * GetDataUtil.doNOPost and the GetServicesDataUtil queue. Each test sends one request and waits
 * with TestServer.idleUntil for the app's callback. It then compares what the app decoded with
 * what the backend recorded in lastCalls or holds in state. Got captures the GetDataUtil
 * callbacks, and queue() sends through the other path and returns the entry that path delivers.
 */
package so.shanku.yingjia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import aym.util.getservicesdata.GetServicesDataQueue;
import aym.util.getservicesdata.GetServicesDataUtil;
import aym.util.json.JsonMap;
import aym.util.json.JsonParseHelper;

import backend.Backend;

import com.example.mylibrary.view.httputils.GetDataUtil;
import com.example.mylibrary.view.httputils.SingletEntity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import so.shanku.yingjia.util.getdata.GetDataConfing;
import so.shanku.yingjia.util.getdata.GetDataQueue;

/** The app's three request paths reach the backend stand-in and hand the app the decoded Code/Msg/Info. */
@RunWith(RobolectricTestRunner.class)
public class BackendTest {
    /**
     * Shared by all tests in the class; lastCalls records the last request per action, and state
     * is what the backend answers from.
     */
    private static Backend b;

    @BeforeClass
    public static void start() throws Exception {
        b = TestServer.start();
    }

    @After
    public void settle() throws Exception {
        TestServer.settle();
    }

    /** What a GetDataUtil callback was handed. */
    static class Got implements GetDataUtil.ICallBackResult {
        String code, msg, info;
        boolean error, done;

        public void resultReturnSuccess(int tag, SingletEntity r) {
            code = r.getCode();
            msg = r.getMsg();
            info = r.getInfo();
        }

        public void resultFinally(int tag, String s) {
            done = true;
        }

        public void resultReturnError(int tag, Response response, Exception e) {
            error = true;
        }
    }

    /**
     * Sends an action with no params and waits for the callback; the one-slot array lets the
     * lambda hand the entry out.
     */
    private GetServicesDataQueue queue(String action) throws Exception {
        final GetServicesDataQueue[] got = {null};
        GetDataQueue q = new GetDataQueue();
        q.setActionName(action);
        q.setCallBack(e -> got[0] = e);
        q.setParams(null);
        q.setWhat(1);
        GetServicesDataUtil.init().getData(q);
        TestServer.idleUntil(() -> got[0] != null);
        return got[0];
    }

    @Test
    public void doPostIsEncryptedBothWays() throws Exception {
        Got g = new Got();
        Map<String, Object> params = new HashMap<String, Object>();
        // Params_key "data" and userName go out with the request; the backend reports that the
        // call arrived encrypted and that it decrypted userName back.
        params.put("Params_key", "data");
        params.put("userName", "13800000000");
        new GetDataUtil(g).doPost(GetDataConfing.Action_tan, "data", params, 1);
        TestServer.idleUntil(() -> g.done);
        Backend.Call call = b.lastCalls.get(GetDataConfing.Action_tan);
        assertTrue(call.encrypted);
        assertEquals("13800000000", call.p.getString("userName"));
        assertEquals("0", g.code);
        List<JsonMap<String, Object>> ads = JsonParseHelper.getList_JsonMap(g.info);
        // The ad paths come back prefixed with the backend's own url.
        assertEquals(b.url + "/img/ad1.png", ads.get(0).getStringNoNull("Path"));
    }

    @Test
    public void doNOPostIsPlainAndReadsTheState() throws Exception {
        // Sets VersionNo to 2.5 only for this request and restores it right after the reply,
        // before any assertion, so a failing check cannot leave 2.5 in shared state.
        b.state.getJSONObject("version").put("VersionNo", "2.5");
        Got g = new Got();
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("AppType", "1");
        new GetDataUtil(g).doNOPost(GetDataConfing.Action_check_Update, "data", params, 1);
        TestServer.idleUntil(() -> g.done);
        b.state.getJSONObject("version").put("VersionNo", "1.0");
        Backend.Call call = b.lastCalls.get(GetDataConfing.Action_check_Update);
        // doNOPost sends plain parameters, unlike doPost.
        assertFalse(call.encrypted);
        assertEquals("1", call.p.getString("AppType"));
        assertEquals("ok", g.msg);
        assertEquals("2.5", JsonParseHelper.getList_JsonMap(g.info).get(0).getStringNoNull("VersionNo"));
    }

    @Test
    public void aymQueueGetsTheRegionTree() throws Exception {
        GetServicesDataQueue e = queue(GetDataConfing.Action_GetAllAddressData);
        assertTrue(e.isOk());
        // The queue entry's info is the whole reply, so Msg is read from it and the region tree
        // from its Info list.
        assertEquals("ok", JsonParseHelper.getAttribute(e.getInfo(), new String[]{"Msg"}));
        List<JsonMap<String, Object>> tree = JsonParseHelper.getJsonMap_List_JsonMap(e.getInfo(), "Info");
        assertEquals("广东省", tree.get(1).getStringNoNull("ProviceName"));
        // Walks the tree by index: the second province's second city, then that city's second
        // district.
        assertEquals("南山区", tree.get(1).getList_JsonMap("AdressCVOList").get(1)
                .getList_JsonMap("AdressDVOList").get(1).getStringNoNull("DistrictName"));
    }

    @Test
    public void failuresReachTheErrorPaths() throws Exception {
        Got g = new Got();
        // An action the backend does not know must reach resultReturnError and still call
        // resultFinally, with no success data.
        new GetDataUtil(g).doPost("/UserWebService.asmx/NoSuchMethod", 1);
        TestServer.idleUntil(() -> g.done);
        assertTrue(g.error);
        assertNull(g.code);
        // The queue path reports the same failure through isOk().
        assertFalse(queue("/UserWebService.asmx/NoSuchMethod").isOk());
    }
}
