/*
 * Exercises category browsing: the all-categories screen, the category chooser, a category's
 * tabbed product grids, and the ad and plate pages. Each screen is started with Robolectric and
 * fed by the one Backend that server() starts for the class. Tests find lists by view id, wait
 * with TestServer.idleUntil for asynchronous answers, and read each row's text through texts. Sort
 * and paging checks inspect b.lastCalls, which holds the parameters of the last GetProductList
 * request. Tests that edit b.state or a product restore it in a finally block, because later tests
 * read the same data. Screens a tap starts are caught through next.
 */
package so.shanku.yingjia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

import backend.Backend;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import so.shanku.yingjia.activity.CategoryActivity;
import so.shanku.yingjia.activity.GiveConfidanteActivity;
import so.shanku.yingjia.activity.HomePopActivity;
import so.shanku.yingjia.activity.ProductInfoActivity;
import so.shanku.yingjia.activity.QuanbufenleiActivity;
import so.shanku.yingjia.activity.SearchListActivity;
import so.shanku.yingjia.activity.TypeActivity;
import so.shanku.yingjia.activity.TypeListJumpActivity;
import so.shanku.yingjia.twowork.TypeJumpActivity;

/** Categories, a category's products (sorted, filtered, paged) and the plate pages, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CatalogTest {
    /**
     * Shared by every test of the class and by the static helpers, so any change a test makes to
     * its data has to be undone.
     */
    private static Backend b;

    @BeforeClass
    public static void server() throws Exception {
        b = TestServer.start();
    }

    @After
    public void settle() throws Exception {
        TestServer.settle();
    }

    @Test
    public void allCategoriesOpenACategoryOnItsSubCategoryTab() throws Exception {
        // setup runs create, start and resume, so the screen's requests are already sent;
        // idleUntil then waits for their answers.
        QuanbufenleiActivity all = Robolectric.buildActivity(QuanbufenleiActivity.class).setup().get();
        AdapterView<?> right = all.findViewById(R.id.lv_quanbufeilei);
        TestServer.idleUntil(() -> right.getAdapter() != null);
        // Id 0 makes texts take the first TextView found in each row of the left list.
        assertEquals("[食品酒水, 个护美妆]", texts(all.findViewById(R.id.lv_ceshi), 0).toString());
        // Builds the first top category's row to read its nested grids of sub-categories and
        // shops.
        View row = right.getAdapter().getView(0, null, (android.view.ViewGroup) right);
        AdapterView<?> subs = row.findViewById(R.id.gv_quanbufeilei);
        assertEquals("[咖啡茶饮, 休闲零食]", texts(subs, R.id.tv_bigban_desc).toString());
        assertEquals("[盈佳自营店, 青禾小铺]", texts(row.findViewById(R.id.gv_quanbufeilei_allshop), R.id.tv_bigban_desc).toString());

        // Picking the second sub-category sends its index 1 as msg2, and the category screen opens
        // on tab 2 because tab 0 is the featured page.
        subs.performItemClick(null, 1, 1);
        Intent open = next();
        assertEquals(1, open.getIntExtra("msg2", 0));
        Activity cat = Robolectric.buildActivity(CategoryActivity.class, open).setup().get();
        ViewPager pager = cat.findViewById(R.id.a_t_vp_view);
        TestServer.idleUntil(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 3);
        assertEquals(2, pager.getCurrentItem());
        // The sub-category tab's grid fills only after its own request, hence the second wait.
        AdapterView<?> grid = grid(pager, 2);
        TestServer.idleUntil(() -> !texts(grid, R.id.index_tv).isEmpty()); // the tab's products arrive
        assertEquals("[每日坚果 30袋]", texts(grid, R.id.index_tv).toString());
        grid.performItemClick(null, 0, 0);
        // The product screen gets the product id as a string extra.
        assertEquals("104", next().getStringExtra(ProductInfoActivity.pid));
    }

    @Test
    public void theCategoryTabsFollowTheChooser() throws Exception {
        TypeActivity type = Robolectric.buildActivity(TypeActivity.class).setup().get();
        android.view.ViewGroup tabs = type.findViewById(R.id.tab_ll);
        // One tab per top category, built once the categories arrive.
        TestServer.idleUntil(() -> tabs.getChildCount() == 2);
        type.findViewById(R.id.type_pull_down).performClick();
        // The pull-down shows the chooser grid in a popup window, found through the application's
        // latest popup.
        AdapterView<?> kinds = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.pop_grad_view);
        assertEquals("[食品酒水, 个护美妆]", texts(kinds, R.id.tv_type).toString());
        kinds.performItemClick(null, 1, 1);
        // Picking the second kind paints only the second tab in the app's main colour.
        int chosen = type.getResources().getColor(R.color.app_main_color);
        assertEquals(chosen, ((TextView) tabs.getChildAt(1)).getCurrentTextColor());
        assertTrue(chosen != ((TextView) tabs.getChildAt(0)).getCurrentTextColor());
    }

    @Test
    public void aCategorysProductsSortFilterAndPage() throws Exception {
        Activity cat = Robolectric.buildActivity(CategoryActivity.class, category()).setup().get();
        ViewPager pager = cat.findViewById(R.id.a_t_vp_view);
        // Tab 1 is the first sub-category, 咖啡茶饮, whose grid must have an adapter before its rows
        // are read.
        TestServer.idleUntil(() -> pager.getAdapter() != null && grid(pager, 1).getAdapter() != null);
        Fragment coffee = ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(1);
        AdapterView<?> grid = grid(pager, 1);
        assertEquals("[洛神玫瑰花茶, 云南小粒咖啡豆 500g, 埃塞俄比亚耶加雪菲]", texts(grid, R.id.index_tv).toString()); // by sales

        View money = coffee.getView().findViewById(R.id.rl_money);
        // The first tap on price sends OrderType 1, and the next tap reverses the same three
        // products.
        money.performClick(); // cheapest first
        TestServer.idleUntil(() -> b.lastCalls.get("/ProudctWebService.asmx/GetProductList").p.optInt("OrderType") == 1);
        TestServer.drain(); // its answer is shown before the next tap, which would otherwise race it
        money.performClick(); // dearest first
        TestServer.idleUntil(() -> "埃塞俄比亚耶加雪菲".equals(texts(grid(pager, 1), R.id.index_tv).get(0)));
        assertEquals("[埃塞俄比亚耶加雪菲, 云南小粒咖啡豆 500g, 洛神玫瑰花茶]", texts(grid(pager, 1), R.id.index_tv).toString());

        Object reviews = b.state.opt("comments"); // the rating comes from the reviews: 102 best, 103 worst
        // The stored reviews are swapped for three fixed grades so the rating order does not
        // depend on other data, and they are put back in the finally block.
        b.state.put("comments", new JSONArray().put(new JSONObject().put("ProductId", 102).put("Grade", 5))
                .put(new JSONObject().put("ProductId", 101).put("Grade", 3)).put(new JSONObject().put("ProductId", 103).put("Grade", 1)));
        try {
            View ping = coffee.getView().findViewById(R.id.rl_ping);
            ping.performClick(); // the first tap: newest
            TestServer.idleUntil(() -> "云南小粒咖啡豆 500g".equals(texts(grid(pager, 1), R.id.index_tv).get(0)));
            ping.performClick(); // then by rating
            TestServer.idleUntil(() -> "洛神玫瑰花茶".equals(texts(grid(pager, 1), R.id.index_tv).get(0)));
            assertEquals("[洛神玫瑰花茶, 云南小粒咖啡豆 500g, 埃塞俄比亚耶加雪菲]", texts(grid(pager, 1), R.id.index_tv).toString());
            // The rating sort is the one sent with OrderType 3.
            assertEquals(3, b.lastCalls.get("/ProudctWebService.asmx/GetProductList").p.optInt("OrderType"));
        } finally {
            b.state.put("comments", reviews);
        }

        // The filter popup lists sub-categories and brands; picking the second sub-category and
        // completing resends the list with that sub-category's id in StrCategoryIds.
        coffee.getView().findViewById(R.id.rl_xuan).performClick(); // the filter: sub-category 花草茶
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        AdapterView<?> kinds = pop.getContentView().findViewById(R.id.pop_grad_view_fenlei);
        assertEquals("[咖啡豆, 花草茶]", texts(kinds, R.id.tv_type).toString());
        assertEquals("[山谷, 青禾]", texts(pop.getContentView().findViewById(R.id.pop_grad_view_pingpai), R.id.tv_type).toString());
        kinds.performItemClick(null, 1, 1);
        pop.getContentView().findViewById(R.id.tv_complete).performClick();
        TestServer.idleUntil(() -> texts(grid(pager, 1), R.id.index_tv).size() == 1);
        assertEquals("洛神玫瑰花茶", texts(grid(pager, 1), R.id.index_tv).get(0));
        assertEquals("112", b.lastCalls.get("/ProudctWebService.asmx/GetProductList").p.optString("StrCategoryIds"));

        // Tab 2 holds one product, so the request for page 2 returns nothing.
        Fragment snacks = ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(2);
        PullToRefreshBase<?> scroll = snacks.getView().findViewById(R.id.pull_to_refresh_type_scroll_view);
        ((PullToRefreshBase.OnRefreshListener2) ReflectionHelpers.getField(scroll, "mOnRefreshListener2")).onPullUpToRefresh(scroll);
        View noMore = snacks.getView().findViewById(R.id.ll_no_more_data);
        TestServer.idleUntil(() -> noMore.getVisibility() == View.VISIBLE); // page 2 is past the end
        // The no-more view is shown, and page one's single row stays in place.
        assertEquals(1, texts(grid(pager, 2), R.id.index_tv).size());
    }

    @Test
    public void aPriceSortedListsNextPageKeepsPageOnesOrder() throws Exception {
        Activity cat = Robolectric.buildActivity(CategoryActivity.class, category()).setup().get();
        ViewPager pager = cat.findViewById(R.id.a_t_vp_view);
        TestServer.idleUntil(() -> pager.getAdapter() != null && grid(pager, 1).getAdapter() != null);
        View coffee = ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(1).getView();
        PullToRefreshBase<?> scroll = coffee.findViewById(R.id.pull_to_refresh_type_scroll_view);
        // The category tab pulls through OnRefreshListener2's pull-up while the search list uses
        // its single OnRefreshListener; both must send the same Sequence on page 2, and true is
        // what cheapest-first sends.
        assertEquals(true, nextPageSequence(coffee, () -> ((PullToRefreshBase.OnRefreshListener2) ReflectionHelpers
                .getField(scroll, "mOnRefreshListener2")).onPullUpToRefresh(scroll))); // cheapest first on both pages

        // Opens the search list on the category by id and name, the same products as the tab
        // above.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), SearchListActivity.class).putExtra("msg1", "11").putExtra("msg2", "咖啡茶饮");
        Activity search = Robolectric.buildActivity(SearchListActivity.class, i).setup().get();
        PullToRefreshBase<?> grid = search.findViewById(R.id.search_result);
        assertEquals(true, nextPageSequence(search.getWindow().getDecorView(), () -> ((PullToRefreshBase.OnRefreshListener) ReflectionHelpers
                .getField(grid, "mOnRefreshListener")).onRefresh(grid)));
    }

    /** Taps a list's price sort, then pulls for page 2; the order page 2 is asked in, which must be page 1's. */
    private static boolean nextPageSequence(View screen, Runnable pull) throws Exception {
        TestServer.drain(); // the list's first load is in
        // The tap's request is asynchronous, so the wait below watches for OrderType 1 in the last
        // call.
        screen.findViewById(R.id.rl_money).performClick();
        TestServer.idleUntil(() -> b.lastCalls.get("/ProudctWebService.asmx/GetProductList").p.optInt("OrderType") == 1);
        TestServer.drain(); // page 1 is in
        // Sequence is read after page one's answer, before the pull replaces the last call.
        boolean pageOne = b.lastCalls.get("/ProudctWebService.asmx/GetProductList").p.getBoolean("Sequence");
        pull.run();
        // The pull's request is recognised by PageIndex 2.
        TestServer.idleUntil(() -> b.lastCalls.get("/ProudctWebService.asmx/GetProductList").p.optInt("PageIndex") == 2);
        assertEquals(pageOne, b.lastCalls.get("/ProudctWebService.asmx/GetProductList").p.getBoolean("Sequence"));
        return pageOne;
    }

    @Test
    public void aCategorysFeaturedPageOpensItsAdsAndPlates() throws Exception {
        Activity cat = Robolectric.buildActivity(CategoryActivity.class, category()).setup().get();
        ViewPager pager = cat.findViewById(R.id.a_t_vp_view);
        TestServer.idleUntil(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 3);
        View featured = ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(0).getView();
        // The featured page holds a list of ads and a grid of hot products, each filled by its own
        // request.
        AdapterView<?> ads = featured.findViewById(R.id.list_view_top), hot = featured.findViewById(R.id.grid_view_type1);
        TestServer.idleUntil(() -> ads.getAdapter() != null && hot.getAdapter() != null);
        assertEquals(2, ads.getAdapter().getCount());
        assertEquals("[每日坚果 30袋, 洛神玫瑰花茶, 云南小粒咖啡豆 500g, 埃塞俄比亚耶加雪菲]", texts(hot, R.id.hot_product_title).toString());

        ads.performItemClick(null, 0, 0); // 休闲零食: the sub-category's products, a page at a time
        // next gives the intent the ad's tap started, which opens the list screen here.
        TypeListJumpActivity list = Robolectric.buildActivity(TypeListJumpActivity.class, next()).setup().get();
        AdapterView<?> products = list.findViewById(R.id.collection_commodity_name);
        TestServer.idleUntil(() -> products.getAdapter() != null);
        assertEquals("[每日坚果 30袋]", texts(products, R.id.index_tv).toString());
        products.performItemClick(null, 0, 0);
        assertEquals("104", next().getStringExtra(ProductInfoActivity.pid));

        ads.performItemClick(null, 1, 1); // 咖啡时光: the theme plate
        TypeJumpActivity theme = Robolectric.buildActivity(TypeJumpActivity.class, next()).setup().get();
        // The theme page shows the same two products in a recommended list and in a grid.
        AdapterView<?> recommended = theme.findViewById(R.id.listview_no_scroll), more = theme.findViewById(R.id.grid_view);
        TestServer.idleUntil(() -> more.getAdapter() != null);
        assertEquals("咖啡时光", ((TextView) theme.findViewById(R.id.top_tv_title)).getText().toString());
        assertEquals("[云南小粒咖啡豆 500g, 埃塞俄比亚耶加雪菲]", texts(recommended, R.id.product_desc).toString());
        assertEquals("[云南小粒咖啡豆 500g, 埃塞俄比亚耶加雪菲]", texts(more, R.id.index_tv).toString());
        more.performItemClick(null, 1, 1);
        // This grid passes the product id under "id", not under ProductInfoActivity.pid.
        assertEquals("102", next().getStringExtra("id"));

        ActivityController<CategoryActivity> c = Robolectric.buildActivity(CategoryActivity.class, category()).setup();
        // Waits until all three pages are attached, so the recreation happens while they are still
        // loading.
        TestServer.idleUntil(() -> ((ViewPager) c.get().findViewById(R.id.a_t_vp_view)).getChildCount() == 3);
        c.recreate(); // the phone turns while the pages load: they come back through their no-argument constructors
        // Reads the restored pages through page, because after recreation those are the ones on
        // screen.
        TestServer.idleUntil(() -> ((AdapterView<?>) page(c, 0).findViewById(R.id.grid_view_type1)).getAdapter() != null
                && !texts(page(c, 1).findViewById(R.id.search_result), R.id.index_tv).isEmpty());
        // The restored featured page shows the same four hot products as before.
        assertEquals(4, ((AdapterView<?>) page(c, 0).findViewById(R.id.grid_view_type1)).getAdapter().getCount());
        assertEquals("[洛神玫瑰花茶, 云南小粒咖啡豆 500g, 埃塞俄比亚耶加雪菲]", texts(page(c, 1).findViewById(R.id.search_result), R.id.index_tv).toString());
    }

    /** A tab's page as shown: after a recreation, the restored one, not the adapter's new one. */
    private static View page(ActivityController<CategoryActivity> c, int tab) throws Exception {
        return CommunityTest.restored(c.get(), R.id.a_t_vp_view, tab);
    }

    @Test
    public void aProductWithNoPictureIsListedWithThePlaceholder() throws Exception {
        JSONObject nuts = b.list("products").getJSONObject(3); // 104, the only product of 坚果
        Object pics = nuts.get("Pics");
        // An empty picture array is the case under test; the original array is put back in the
        // finally block.
        nuts.put("Pics", new JSONArray());
        try {
            // msg1 and msg2 carry the sub-category's id and name, opening its list directly.
            Intent i = new Intent(RuntimeEnvironment.getApplication(), TypeListJumpActivity.class).putExtra("msg1", "121").putExtra("msg2", "坚果");
            TypeListJumpActivity list = Robolectric.buildActivity(TypeListJumpActivity.class, i).setup().get();
            AdapterView<?> products = list.findViewById(R.id.collection_commodity_name);
            TestServer.idleUntil(() -> products.getAdapter() != null);
            assertEquals("[每日坚果 30袋]", texts(products, R.id.index_tv).toString());
        } finally {
            nuts.put("Pics", pics);
        }
    }

    @Test
    public void aPlateAdOpensThePlatesProducts() throws Exception {
        Intent ad = new Intent().putExtra("msg1", "[" + b.list("ads").getJSONObject(0) + "]"); // 新人礼包, URLType 2: plate 1
        // Tapping the pop-up ad's image starts the plate screen, which next then picks up.
        Robolectric.buildActivity(HomePopActivity.class, ad).setup().get().findViewById(R.id.iv_home_pop).performClick();
        Activity plate = Robolectric.buildActivity(GiveConfidanteActivity.class, next()).setup().get();
        // The pull-to-refresh view wraps the grid, so the grid itself comes from
        // getRefreshableView.
        AdapterView<?> grid = ((PullToRefreshBase<AdapterView<?>>) plate.findViewById(R.id.a_t_gridview)).getRefreshableView();
        TestServer.idleUntil(() -> grid.getAdapter() != null);
        assertEquals("咖啡时光", ((TextView) plate.findViewById(R.id.top_tv_title)).getText().toString());
        assertTrue(grid.getAdapter() instanceof WrapperListAdapter); // the plate's picture heads the grid
        assertEquals("[云南小粒咖啡豆 500g, 埃塞俄比亚耶加雪菲]", texts(grid, R.id.index_tv).toString());
        // The wrapped adapter holds only the products, so position 1 is the second product, and
        // its row's own click starts the product screen.
        ListAdapter products = ((WrapperListAdapter) grid.getAdapter()).getWrappedAdapter();
        products.getView(1, null, (android.view.ViewGroup) grid).performClick();
        assertEquals("102", next().getStringExtra(ProductInfoActivity.pid));
    }

    static Intent category() {
        // The category the other tests open: 食品酒水 by name, with 1 as msg2 and an empty msg3.
        return new Intent(RuntimeEnvironment.getApplication(), CategoryActivity.class).putExtra("msg1", "食品酒水")
                .putExtra("msg2", 1).putExtra("msg3", "");
    }

    /** The product grid of a CategoryFragment tab. */
    static AdapterView<?> grid(ViewPager pager, int tab) {
        return ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(tab).getView().findViewById(R.id.search_result);
    }

    /** The screen the app started last (it must have started one). */
    static Intent next() {
        // Robolectric hands out each started intent once, so successive calls return successive
        // screens.
        Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue("no screen started", i != null);
        return i;
    }

    /** The text each row of an adapter view shows in the view id (0: the row itself). */
    static List<String> texts(AdapterView<?> v, int id) {
        List<String> out = new ArrayList<String>();
        ListAdapter a = (ListAdapter) v.getAdapter();
        // Unwrapping drops header rows, so only the adapter's own items are counted.
        if (a instanceof WrapperListAdapter) a = ((WrapperListAdapter) a).getWrappedAdapter();
        for (int i = 0; a != null && i < a.getCount(); i++) {
            // Builds each row with no recycled view, then reads the given id or, for id 0, the
            // first text found.
            View row = a.getView(i, null, (android.view.ViewGroup) v);
            out.add(((TextView) (id == 0 ? findText(row) : row.findViewById(id))).getText().toString());
        }
        return out;
    }

    private static View findText(View row) {
        // Searches depth-first, returning the row itself when it is a TextView, else the first
        // TextView among its children in order, or null when there is none.
        if (row instanceof TextView) return row;
        for (int i = 0; row instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) row).getChildCount(); i++) {
            View t = findText(((android.view.ViewGroup) row).getChildAt(i));
            if (t != null) return t;
        }
        return null;
    }
}
