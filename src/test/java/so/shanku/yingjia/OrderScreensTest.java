/*
 * Opens order screens that need no seeded order, each started from a bare or minimal intent, and
 * checks what they show or return. The backend is started once and stored in OrderTest.b, since
 * the borrowed helpers start, next, row and login read that field. One test walks from the older
 * detail screen through payment to the cancel-reason list and checks that the reason lists match
 * their string arrays. Another picks a service time and checks the result intent. The third checks
 * that the after-sales page's URL carries the encrypted user id, and that a back URL closes the
 * page.
 */
package so.shanku.yingjia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static so.shanku.yingjia.OrderTest.login;
import static so.shanku.yingjia.OrderTest.next;
import static so.shanku.yingjia.OrderTest.row;
import static so.shanku.yingjia.OrderTest.start;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;

import com.example.mylibrary.view.httputils.AESUtil;
import com.example.mylibrary.view.httputils.StringUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import so.shanku.yingjia.activity.SaleRetrunActivity;
import so.shanku.yingjia.activity.ShoppingAddOrderSelectTimeActivity;
import so.shanku.yingjia.activity.ShoppingCancelOrderActivity;
import so.shanku.yingjia.activity.ShoppingOrderComplaintsActivity;
import so.shanku.yingjia.activity.ShoppingOrderDetailActivity;
import so.shanku.yingjia.activity.ShoppingOrderPaymentActivity;
import so.shanku.yingjia.activity.ShoppingReservationResultActivity;

/** The order screens that work on their own: the older order, payment and reason screens, the service
 * time picker and the after-sales web page. */
@RunWith(RobolectricTestRunner.class)
public class OrderScreensTest {
    @BeforeClass
    public static void server() throws Exception {
        // Only OrderTest.b is needed here, because this class reads the backend only through
        // OrderTest's helpers.
        OrderTest.b = TestServer.start();
    }

    @After
    public void settle() throws Exception {
        TestServer.settle();
    }

    @Test
    public void theOlderOrderScreensLeadToTheReasonLists() throws Exception {
        ShoppingOrderDetailActivity detail = start(ShoppingOrderDetailActivity.class, new Intent());
        detail.findViewById(R.id.payment).performClick();
        ShoppingOrderPaymentActivity payment = next(ShoppingOrderPaymentActivity.class);
        // The pay button is found by position: it is the last child of the layout root. Reordering
        // that layout would make this click the wrong view.
        ViewGroup root = (ViewGroup) ((ViewGroup) payment.findViewById(android.R.id.content)).getChildAt(0);
        root.getChildAt(root.getChildCount() - 1).performClick(); // 支付
        ShoppingCancelOrderActivity cancel = next(ShoppingCancelOrderActivity.class);
        // One list entry per item of the cancel_order string array.
        assertEquals(cancel.getResources().getStringArray(R.array.cancel_order).length,
                ((ListView) cancel.findViewById(R.id.listView1)).getCount());
        // The detail screen is still live, so its cancel button can be tapped too; next checks
        // that it also opens the cancel-reason screen.
        detail.findViewById(R.id.cancel_order).performClick();
        next(ShoppingCancelOrderActivity.class);
        Activity complaints = start(ShoppingOrderComplaintsActivity.class, new Intent());
        assertEquals(complaints.getResources().getStringArray(R.array.complaints_order).length,
                ((ListView) complaints.findViewById(R.id.listView1)).getCount());
        Activity result = start(ShoppingReservationResultActivity.class, new Intent());
        assertEquals(result.getString(R.string.reservation_result), OrderTest.text(result, R.id.top_tv_title));
    }

    @Test
    public void pickAServiceTime() throws Exception {
        // The selectDate extra is the app's own "select a time" string, i.e. no time chosen yet.
        Activity picker = start(ShoppingAddOrderSelectTimeActivity.class, new Intent()
                .putExtra("selectDate", RuntimeEnvironment.getApplication().getString(R.string.service_time_select)));
        GridView times = (GridView) picker.findViewById(R.id.select_time_gvns);
        // Row 1 is the second slot, so the expected result uses index 1 of the time array.
        row(times, 1).findViewById(R.id.ll_time).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // The expected value is today's date as yyyy-MM-dd in the default time zone, then a space,
        // then the chosen slot's label.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        assertEquals(today + " " + picker.getResources().getStringArray(R.array.time)[1],
                shadowOf(picker).getResultIntent().getStringExtra("selectDate"));
    }

    @Test
    public void theAfterSalesWebPageKnowsTheUserAndClosesOnBack() throws Exception {
        // A logged-in user is needed so getUserId_2 has an id to put in the URL.
        login("order-web");
        SaleRetrunActivity page = start(SaleRetrunActivity.class, new Intent().putExtra("open_code", 5));
        WebView web = (WebView) page.findViewById(R.id.webView);
        // The user id is AES-encrypted by AESUtil and then hex-encoded by str2HexStr. Only the
        // URL's suffix is compared, so the host is not checked.
        String user = StringUtil.str2HexStr(AESUtil.encrypt(((MyApplication) page.getApplication()).getUserId_2()));
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("/AfterSales/AfterSale.aspx?UId=" + user));
        // Hands the page's WebViewClient a URL whose path ends in /back; the client is expected to
        // finish the activity rather than load it.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://services.aftersale.example:8081/AfterSales/back");
        assertTrue(page.isFinishing());
    }
}
