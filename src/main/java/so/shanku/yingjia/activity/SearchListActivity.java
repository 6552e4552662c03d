/*
 * Shows a product grid that is searched by keyword or category, sorted by header clicks and
 * narrowed by a category/brand popup. onCreate reads the intent extras and asks the server for the
 * filter conditions. It then sets up the title or search bar and loads page 1 through
 * goSearch(rlSaleNumber). goSearch, the popup callback and the keyboard search action each reset
 * shared state (OrderType, CurrutPage, direction flags, searchkey, isChose, filter ids) before
 * calling getSearchData. getSearchData builds the request from that state, and callBacks passes
 * the parsed list to setSearchResultData. That method replaces the list on page 1 and appends to
 * it on later pages, which the pull-from-end gesture requests.
 */
package so.shanku.yingjia.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import aym.util.json.JsonMap;
import aym.util.json.JsonMapOrListJsonMap2JsonUtil;
import aym.util.json.JsonParseHelper;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.example.mylibrary.view.ScreenUtil;
import com.example.mylibrary.view.httputils.GetDataUtil;
import com.example.mylibrary.view.httputils.SingletEntity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.sina.weibo.sdk.utils.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.annotation.view.ViewInject;

import okhttp3.Response;

import so.shanku.yingjia.PublicTopActivity;
import so.shanku.yingjia.R;
import so.shanku.yingjia.adapter.SearchResult;
import so.shanku.yingjia.util.getdata.GetDataConfing;
import so.shanku.yingjia.util.getdata.MyUtils;
import so.shanku.yingjia.util.getdata.ShowGetDataError;
import so.shanku.yingjia.view.MyClassificationTypeChosePopup;

public class SearchListActivity extends PublicTopActivity{

	@ViewInject(id = R.id.search_product)
	private EditText etSearchProduct;

	/**
	 * Bound to the same id as llShaxun below, but through the afinal annotation; onCreate uses
	 * this one to hide the filter row when type is 55.
	 */
	@ViewInject(id = R.id.ll_shaxun)
	private LinearLayout LLShaiXuan;//筛选
	@InjectView(R.id.ll_shaxun)
	LinearLayout llShaxun;

	@ViewInject(id = R.id.ll_no_search)
	RelativeLayout rlNoSrearch;
	@ViewInject(id = R.id.ll_have_search)
	LinearLayout llhaveSearch;

	/**
	 * The click attribute routes clicks on the three sort headers and on rl_xuan to goSearch by
	 * name, and goSearch tells them apart by view id.
	 */
	@ViewInject(click ="goSearch",id = R.id.rl_sale)
	RelativeLayout rlSaleNumber;
	@ViewInject(click ="goSearch",id = R.id.rl_money)
	RelativeLayout rlMoneyNumber;
	@ViewInject(click ="goSearch",id = R.id.rl_ping)
	RelativeLayout rlPingNumber;
	@InjectView(R.id.search_by_xuan_number)
	TextView tvXuanNumber;
	@ViewInject(click ="goSearch",id = R.id.rl_xuan)
	RelativeLayout rlXuan;
	@InjectView(R.id.iv_xuan_low)
	ImageView ivXuanLow;
	@InjectView(R.id.iv_xuan_height)
	ImageView ivXuanHeight;
	@ViewInject(id = R.id.iv_momey_height)
	ImageView ivMoneyTop;
	@ViewInject(id = R.id.iv_momey_low)
	ImageView ivMoneybot;
	@ViewInject(id = R.id.iv_ping_height)
	ImageView ivPingTop;
	@ViewInject(id = R.id.iv_ping_low)
	ImageView ivPingBot;
	@ViewInject(id = R.id.sale_up_iv)
	ImageView ivSaleUp;
	@ViewInject(id = R.id.sale_down_iv)
	ImageView ivSaleDown;
	@ViewInject(id = R.id.search_by_ping_number)
	TextView tvPingNumber;
	@ViewInject(id = R.id.search_by_money_number)
	TextView tvMoneyNumber;
	@ViewInject(id = R.id.search_by_sale_number)
	TextView tvSaleNumber;
	@ViewInject(click ="goBack",id = R.id.btn_back)
	ImageView btn_back;
	/**
	 * These values match the OrderType that goSearch assigns for rl_sale, rl_money and rl_ping,
	 * although goSearch writes them as literals.
	 */
	private static final int TYPE_SALE = 0;
	private static final int TYPE_MONEY = 1;
	private static final int TYPE_PING = 3;
	
	/**
	 * Holds 0, 1 or 3, is sent as OrderType, and also picks which flag getSearchData sends as
	 * Sequence.
	 */
	private int OrderType;//用来判断排序的方式
	/**
	 * The page index starts at 1. Every new search resets it to 1, a pull raises it by one, and a
	 * network error lowers it again above page 1.
	 */
	private int CurrutPage;//用来判断当前页数
	private SearchResult adapter;
	/**
	 * goSearch sets this to null before each sort reload. setSearchResultData rebuilds it on page
	 * 1, and item clicks are ignored while it is null.
	 */
	private List<JsonMap<String,Object>> searshData;
	/**
	 * An empty or missing keyword extra means the screen was opened from a category rather than
	 * from the search box.
	 */
	private String reasch;
	/**
	 * Sent as StrCategoryIds while isChose is true, and as twoCategoryId when the filter
	 * conditions are fetched.
	 */
	private String typId;
	/**
	 * A value of 55 puts the screen in pick mode: the filter row is hidden, and an item click
	 * returns the product to the caller instead of opening it.
	 */
	private int type;

	@ViewInject(id = R.id.search_ll)
	private LinearLayout rLSeach;//搜索布局
	@ViewInject(id = R.id.rl_title)
	private RelativeLayout rlTitle;//title布局

	/**
	 * For the money and ping headers, the flag's value at click time is sent as Sequence and then
	 * flipped. A click on one header resets some of the other flags to true, so switching headers
	 * starts from true again.
	 */
	boolean saleNumber;//默认的销量
	private boolean moneyNumber;//默认价格
	private boolean pingNumber;//默认评价
	/**
	 * Holds the Sequence sent for page 1 so that later pages keep it. The flag is flipped right
	 * after the page 1 request, and reading the flag again for page 2 would reverse the order
	 * mid-list.
	 */
	private Object pageOneSequence;
	private boolean xuanNumber;//筛选默认不选
	/**
	 * Filled only by a successful getShaixuanSearchData response; the popup opens only when this
	 * map is non-null and non-empty.
	 */
	private JsonMap<String, Object> getPopwindsData;
	/**
	 * Non-null while the popup is taken to be open. A click on rl_xuan dismisses it if set and
	 * opens it otherwise, and the callback clears it.
	 */
	private MyClassificationTypeChosePopup popWindos;
	/**
	 * Set by changeState to the chosen CategoryId, or to an empty string when the entry at the
	 * chosen position is not marked.
	 */
	private String fenleiId;
	/**
	 * Set by changeState to the chosen brand Id, or to an empty string when the entry at the
	 * chosen position is not marked.
	 */
	private String pinpaiId;
	/**
	 * Starts as the reasch extra and is replaced by the trimmed text whenever the keyboard search
	 * action fires.
	 */
	private String searchkey;
	/**是否选择*/
	private boolean isChose;
	/** 用来判断是重新加载 还是  加载更多 */
	private int is ;
	private List<JsonMap<String,Object>> jsonMap_list_jsonMap;
	/**
	 * A pull-to-refresh grid whose pull gesture loads the next page.
	 */
	@ViewInject(id = R.id.search_result)
	private PullToRefreshGridView mGridView;
	/**
	 * Shown when the server returns a non-zero code for a page after the first while results are
	 * already listed.
	 */
	@ViewInject(id = R.id.ll_no_more_data)
	private LinearLayout mLLNoMoreData;


	/**
	 * Reads the intent extras, requests the filter conditions, and chooses the header layout by
	 * entry route. It then resets every sort header to its initial state and loads page 1 sorted
	 * by sales. Finally it wires the search action, paging, item clicks and the grid height.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_list);
		butterknife.ButterKnife.inject(this);
		// Filter ids are unset at this point, so the first requests must use typId.
		isChose = true;
		is = 2;
		reasch = getIntent().getStringExtra("reasch");
		typId = getIntent().getStringExtra("msg1");
		String typTitle = getIntent().getStringExtra("msg2");
		type = getIntent().getIntExtra("type",0);

		//对标题栏赋值
		setAllTitle(true, 0, false, 0, false, 0, null);
		//获得筛选条件
		getShaixuanSearchData();
		// In pick mode (type 55) the filter row is hidden, so the rl_xuan popup cannot be opened.
		if (type == 55){
			LLShaiXuan.setVisibility(View.GONE);
		}else {
			LLShaiXuan.setVisibility(View.VISIBLE);
		}
		//判断是从 哪里进来的
		if (TextUtils.isEmpty(reasch)){
			//从首页分类来的
			rLSeach.setVisibility(View.GONE);
			// Category entry: the title comes from the msg2 extra and the back button closes the
			// screen. The sales arrows and the upper filter arrow are hidden.
			rlTitle.setVisibility(View.VISIBLE);
			tvTitle.setText(typTitle);
			ivBack.setVisibility(View.VISIBLE);
			ivBack.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					finish();
				}
			});
			ivSaleUp.setVisibility(View.GONE);
			ivSaleDown.setVisibility(View.GONE);
			//筛选上下的图标
			ivXuanHeight.setVisibility(View.GONE);
		}else {
			//从搜索框进入
			rLSeach.setVisibility(View.VISIBLE);
			// Search entry: the search bar replaces the title bar, and the sales arrows are shown.
			rlTitle.setVisibility(View.GONE);
			ivSaleUp.setVisibility(View.VISIBLE);
			ivSaleDown.setVisibility(View.VISIBLE);
		}
		/**
		 * 设置初始默认的文本颜色,以及默认的搜索条件
		 */
		moneyNumber = true;
		pingNumber = true;
		saleNumber = true;
		xuanNumber = true;
		tvSaleNumber.setTextColor(getResources().getColor(R.color.app_main_color));
		tvMoneyNumber.setTextColor(getResources().getColor(R.color.search_by_sale));
		tvPingNumber.setTextColor(getResources().getColor(R.color.search_by_sale));
		tvXuanNumber.setTextColor(getResources().getColor(R.color.search_by_sale));
		ivMoneybot.setImageResource(R.drawable.lowest_unselect);
		ivPingBot.setImageResource(R.drawable.lowest_unselect);
		ivMoneyTop.setImageResource(R.drawable.highest_unselect);
		ivPingTop.setImageResource(R.drawable.highest_unselect);
		ivSaleDown.setImageResource(R.drawable.lowest_unselect);
		ivSaleUp.setImageResource(R.drawable.lowest_unselect);
		ivXuanLow.setImageResource(R.drawable.lowest_unselect);
		// Because saleNumber is true, the goSearch call below takes the sales branch: it sends
		// OrderType 0 for page 1 and then flips saleNumber to false.
		OrderType = 0;
		CurrutPage = 1;
		searchkey = reasch;
		goSearch(rlSaleNumber);
		//搜索框的回显
		etSearchProduct.setText(reasch);
		//点击键盘上的搜索按钮
		etSearchProduct.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// The listener returns true, consuming the event, only for the keyboard's search
				// action; other actions fall through unhandled.
				boolean flag = false;
				//点击搜索按钮
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					// 隐藏软键盘
					((InputMethodManager) etSearchProduct.getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
							.hideSoftInputFromWindow(SearchListActivity.this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
					// The text is trimmed, so input of only spaces sends KeyWords as an empty
					// string.
					String search = etSearchProduct.getText().toString().trim();
					//将搜索的关键字拿到外面来
					searchkey = search;
					//由于关键字改变了,所以应该默认从第一页中去拿数据
					CurrutPage = 1;
					//使用方法跳回来重新加载一下数据
					goSearch(rlSaleNumber);
					// goSearch(rlSaleNumber) alternates between its two sales branches on each
					// call. A second keyboard search after onCreate therefore takes the else
					// branch and shows the lower arrow as selected.
					flag = true;
				}
				return flag;
			}


		});
		//上拉加载下一页
		mGridView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<GridView>() {
			@Override
			public void onRefresh(PullToRefreshBase<GridView> refreshView) {
				// If the request fails, resultReturnError lowers CurrutPage again, so the next
				// pull asks for the same page.
				CurrutPage++;
				getSearchData();
			}
		});
		// PULL_FROM_END makes only a pull at the bottom of the grid trigger onRefresh.
		mGridView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		//单品点击事件
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				// A sort click has just set the list to null while its reload is pending, so
				// clicks are ignored until the list is rebuilt.
				if (searshData == null) {
					return;
				}
				// Pick mode copies four fields under the keys the caller reads (SalesName becomes
				// ProductName, Price becomes ShowPrice). It sends them back as JSON in msg1 with
				// result code 11 and closes the screen.
				if(type==55){
					//如果是买单  传递过去数据
					JsonMap<String, Object> stringObjectJsonMap = searshData.get(i);
					JsonMap<String, Object> stringObjectJsonMap1 = new JsonMap<String, Object>();
					stringObjectJsonMap1.put("ProductPic", stringObjectJsonMap.getStringNoNull("ProductPic"));
					stringObjectJsonMap1.put("ProductName", stringObjectJsonMap.getStringNoNull("SalesName"));
					stringObjectJsonMap1.put("ShowPrice", stringObjectJsonMap.getStringNoNull("Price"));
					stringObjectJsonMap1.put("ProductId", stringObjectJsonMap.getStringNoNull("ProductId"));
					Intent intent = new Intent();
					intent.putExtra("msg1", new JsonMapOrListJsonMap2JsonUtil<Object>().map2Json(stringObjectJsonMap1));
					setResult(11,intent);
					finish();
				}else {
					// Otherwise the tapped item's ProductId opens ProductInfoActivity.
					String ProductId = searshData.get(i).getString("ProductId");
					//将商品ID传递过去
					Intent intent = new Intent(SearchListActivity.this,ProductInfoActivity.class);
					intent.putExtra(ProductInfoActivity.pid,ProductId);
					startActivity(intent);
				}
			}
		});
		/**
		 *  动态设置gridView的高度: 屏幕高度减去110dp
		 */
		GridView refreshableView = mGridView.getRefreshableView();
		ViewGroup.LayoutParams layoutParams = refreshableView.getLayoutParams();
		// On a 1920 px tall screen where 110 dp is 330 px, the grid gets 1590 px.
		layoutParams.height = ScreenUtil.getScreenHeight(this) - ScreenUtil.dip2px(this,110);
		refreshableView.setLayoutParams(layoutParams);
	}
	/**
	 * Dispatches header clicks by view id. Each sort branch sets searshData to null, paints its
	 * header as selected and sets OrderType and page 1. It requests data and then flips its own
	 * direction flag, so the request carries the flag's value from before the flip. rl_xuan opens
	 * or closes the filter popup.
	 */
	public void goSearch(View view){
		int id = view.getId();
		switch (id) {
		case R.id.rl_sale:
			//每次点击前清空数据集合
			searshData = null;
			moneyNumber = true;
			pingNumber = true;
			xuanNumber = true;
			if (saleNumber){
				tvSaleNumber.setTextColor(getResources().getColor(R.color.app_main_color));
				tvMoneyNumber.setTextColor(getResources().getColor(R.color.search_by_sale));
				tvPingNumber.setTextColor(getResources().getColor(R.color.search_by_sale));
				tvXuanNumber.setTextColor(getResources().getColor(R.color.search_by_sale));
				ivMoneybot.setImageResource(R.drawable.lowest_unselect);
				ivPingBot.setImageResource(R.drawable.lowest_unselect);
				ivMoneyTop.setImageResource(R.drawable.highest_unselect);
				ivPingTop.setImageResource(R.drawable.highest_unselect);
				ivSaleUp.setImageResource(R.drawable.highest_select);
				ivSaleDown.setImageResource(R.drawable.lowest_unselect);
				ivXuanLow.setImageResource(R.drawable.lowest_unselect);
				OrderType = 0;
				CurrutPage = 1;
				getSearchData();
				// The flag is flipped only after getSearchData has read the state, so the next
				// click on this header takes the other branch.
				saleNumber = saleNumber?false:true;
			}else {
				pingNumber = true;
				tvSaleNumber.setTextColor(getResources().getColor(R.color.app_main_color));
				tvMoneyNumber.setTextColor(getResources().getColor(R.color.search_by_sale));
				tvPingNumber.setTextColor(getResources().getColor(R.color.search_by_sale));
				tvXuanNumber.setTextColor(getResources().getColor(R.color.search_by_sale));
				ivMoneybot.setImageResource(R.drawable.lowest_unselect);
				ivPingBot.setImageResource(R.drawable.lowest_unselect);
				ivXuanLow.setImageResource(R.drawable.lowest_unselect);
				ivMoneyTop.setImageResource(R.drawable.highest_unselect);
				ivPingTop.setImageResource(R.drawable.highest_unselect);
				OrderType = 0;
				CurrutPage = 1;
				getSearchData();
				saleNumber = saleNumber?false:true;
				// In this branch the sales arrows are set after the request is sent: the lower
				// arrow is selected and the upper one is not.
				ivSaleUp.setImageResource(R.drawable.highest_unselect);
				ivSaleDown.setImageResource(R.drawable.lowest_select);
			}
			break;
		case R.id.rl_money:
			//每次点击前清空数据集合
			searshData = null;
			// Example: moneyNumber is true, so Sequence true is sent with the upper price arrow
			// selected, and the flag becomes false. The next price click sends false with the
			// lower arrow selected. Only pingNumber is reset here; saleNumber keeps its state.
			if (moneyNumber){
				pingNumber = true;
				tvSaleNumber.setTextColor(getResources().getColor(R.color.search_by_sale));
				tvMoneyNumber.setTextColor(getResources().getColor(R.color.app_main_color));
				tvPingNumber.setTextColor(getResources().getColor(R.color.search_by_sale));
				tvXuanNumber.setTextColor(getResources().getColor(R.color.search_by_sale));
				ivMoneybot.setImageResource(R.drawable.lowest_unselect);
				ivPingBot.setImageResource(R.drawable.lowest_unselect);
				ivXuanLow.setImageResource(R.drawable.lowest_unselect);
				ivMoneyTop.setImageResource(R.drawable.highest_select);
				ivPingTop.setImageResource(R.drawable.highest_unselect);
				ivSaleUp.setImageResource(R.drawable.highest_unselect);
				ivSaleDown.setImageResource(R.drawable.lowest_unselect);
				OrderType = 1;
				CurrutPage = 1;
				getSearchData();
				//每次点击后判断是否取反
				moneyNumber = moneyNumber?false:true;
			}else {
				pingNumber = true;
				tvSaleNumber.setTextColor(getResources().getColor(R.color.search_by_sale));
				tvMoneyNumber.setTextColor(getResources().getColor(R.color.app_main_color));
				tvPingNumber.setTextColor(getResources().getColor(R.color.search_by_sale));
				tvXuanNumber.setTextColor(getResources().getColor(R.color.search_by_sale));
				ivMoneybot.setImageResource(R.drawable.lowest_select);
				ivPingBot.setImageResource(R.drawable.lowest_unselect);
				ivMoneyTop.setImageResource(R.drawable.highest_unselect);
				ivPingTop.setImageResource(R.drawable.highest_unselect);
				ivSaleUp.setImageResource(R.drawable.highest_unselect);
				ivSaleDown.setImageResource(R.drawable.lowest_unselect);
				ivXuanLow.setImageResource(R.drawable.lowest_unselect);
				OrderType = 1;
				CurrutPage = 1;
				getSearchData();
				moneyNumber = moneyNumber?false:true;
			}

			break;
		case R.id.rl_ping:

			//每次点击前清空数据集合
			searshData = null;
			// This follows the price branch with OrderType 3 and pingNumber as Sequence; only
			// moneyNumber is reset here.
			if (pingNumber){
				moneyNumber = true;
				tvSaleNumber.setTextColor(getResources().getColor(R.color.search_by_sale));
				tvMoneyNumber.setTextColor(getResources().getColor(R.color.search_by_sale));
				tvXuanNumber.setTextColor(getResources().getColor(R.color.search_by_sale));
				tvPingNumber.setTextColor(getResources().getColor(R.color.app_main_color));
				ivMoneybot.setImageResource(R.drawable.lowest_unselect);
				ivPingBot.setImageResource(R.drawable.lowest_unselect);
				ivXuanLow.setImageResource(R.drawable.lowest_unselect);
				ivMoneyTop.setImageResource(R.drawable.highest_unselect);
				ivPingTop.setImageResource(R.drawable.highest_select);
				ivSaleUp.setImageResource(R.drawable.highest_unselect);
				ivSaleDown.setImageResource(R.drawable.lowest_unselect);
				OrderType = 3;
				CurrutPage = 1;
				getSearchData();
				pingNumber = pingNumber?false:true;
			}else {
				moneyNumber = true;
				tvSaleNumber.setTextColor(getResources().getColor(R.color.search_by_sale));
				tvMoneyNumber.setTextColor(getResources().getColor(R.color.search_by_sale));
				tvXuanNumber.setTextColor(getResources().getColor(R.color.search_by_sale));
				tvPingNumber.setTextColor(getResources().getColor(R.color.app_main_color));
				ivMoneybot.setImageResource(R.drawable.lowest_unselect);
				ivPingBot.setImageResource(R.drawable.lowest_select);
				ivMoneyTop.setImageResource(R.drawable.highest_unselect);
				ivPingTop.setImageResource(R.drawable.highest_unselect);
				ivSaleUp.setImageResource(R.drawable.highest_unselect);
				ivSaleDown.setImageResource(R.drawable.lowest_unselect);
				ivXuanLow.setImageResource(R.drawable.lowest_unselect);
				OrderType = 3;
				CurrutPage = 1;
				getSearchData();
				pingNumber = pingNumber?false:true;
			}
			break;
		// If the filter data has not arrived, or is empty, the header turns highlighted but no
		// popup opens and popWindos stays null.
		case R.id.rl_xuan:
			if (popWindos != null){
				popWindos.dismiss();
				popWindos = null;
			}else {
				tvXuanNumber.setTextColor(getResources().getColor(R.color.app_main_color));
				ivXuanLow.setImageResource(R.drawable.lowest_select);
				getPopwindsData(rlXuan);
			}
			break;
		default:
			break;
		}
	}

	/**
	 *加载弹出窗数据
	 */
	public void getPopwindsData(View view) {
		// Requires a successful getShaixuanSearchData response; before it arrives, nothing is
		// shown.
		if (getPopwindsData != null && getPopwindsData.size() != 0){
			int width = ScreenUtil.getScreenWidth(this);
			// The popup takes 70% of the screen height; a 1920 px screen gives 1344 px.
			int height = new Double(getResources().getDisplayMetrics().heightPixels*0.7).intValue();
			popWindos = new MyClassificationTypeChosePopup(this,width,height,getPopwindsData,callBack,23);
			popWindos.setBackgroundDrawable(new BitmapDrawable());
			popWindos.show(view);
		}
	}
	/**
	 * The popup reports the chosen category and brand positions with both lists. When both lists
	 * are null, no selection was made and the filter header is unhighlighted. Otherwise the
	 * current results are cleared and isChose turns false, so later requests use the chosen ids.
	 * The search then restarts from page 1.
	 */
	MyClassificationTypeChosePopup.CallBack callBack = new MyClassificationTypeChosePopup.CallBack() {
		@Override
		public void callback(int FenLeiposition, int PinPaiposition, List<JsonMap<String, Object>> fenleiData, List<JsonMap<String, Object>> pingpaiData) {

			popWindos = null;
			if (fenleiData == null && pingpaiData == null){
				tvXuanNumber.setTextColor(getResources().getColor(R.color.search_by_sale));
				ivXuanLow.setImageResource(R.drawable.lowest_unselect);
			}else {
				if (searshData != null){
					searshData.clear();
				}
				tvXuanNumber.setTextColor(getResources().getColor(R.color.app_main_color));
				ivXuanLow.setImageResource(R.drawable.lowest_select);
				isChose = false;
				is = 1;
				CurrutPage = 1;
				//按照选中的分类和品牌Id重新搜索
				changeState(FenLeiposition, PinPaiposition,fenleiData,pingpaiData);
			}
		}

	};
	/**
	 * For each list, only the entry at the given position counts. If its "feilei" flag is true,
	 * that entry's id is stored; if false, an empty string is stored. A position outside the list
	 * leaves the previous id in place.
	 */
	private void changeState(int FenLeiposition, int PinPaiposition, List<JsonMap<String, Object>> fenleiData, List<JsonMap<String, Object>> pingpaiData) {
		for (int i = 0; i < fenleiData.size(); i++) {
			boolean feilei = fenleiData.get(i).getBoolean("feilei");
			if (i == FenLeiposition) {
				if (feilei == true){
					String categoryId = fenleiData.get(i).getStringNoNull("CategoryId");
					fenleiId = categoryId;
				}else {
					fenleiId = "";
				}
			}
		}

		for (int i = 0; i < pingpaiData.size(); i++) {
			// The brand list is also read through the "feilei" key, and its id comes from "Id"
			// rather than "CategoryId".
			boolean feilei = pingpaiData.get(i).getBoolean("feilei");
			if (i == PinPaiposition) {
				if (feilei == true) {
					String Id = pingpaiData.get(i).getStringNoNull("Id");
					pinpaiId = Id;
				} else {
					pinpaiId = "";
				}
			}
		}
		getSearchData();

	}

	/**
	 * Builds the search request from the activity's state and posts it; the reply goes to
	 * callBacks. It shows the loading toast, which resultFinally dismisses.
	 */
	private void getSearchData(){
		loadingToast.show();
		is = is+1;
		Map<String,Object> params = new HashMap();
		params.put("Params_key", "conditions");
		params.put("OrderType", OrderType);
		// Sales order always sends Sequence false. The price and ping orders send their current
		// direction flag.
		if (OrderType == 0){
			params.put("Sequence", false);
		}else if (OrderType == 1){
			params.put("Sequence", moneyNumber);
		}else {
			params.put("Sequence", pingNumber);
		}
		// Example: a price click sends page 1 with Sequence true and then flips moneyNumber to
		// false. A later pull for page 2 sends the stored true instead of false.
		if (CurrutPage == 1) pageOneSequence = params.get("Sequence"); else params.put("Sequence", pageOneSequence); // later pages keep page 1's order
		params.put("PageIndex", CurrutPage);
		// Each page holds 10 items.
		params.put("PageSize", 10);
		//这里还要用搜索的关键字
		if (searchkey == null){
			params.put("KeyWords","");
		}else {
			params.put("KeyWords",searchkey);
		}
		// Until a filter is chosen, the category comes from the typId extra, with an empty string
		// when that extra is absent.
		if (isChose){
			if (typId == null){
				params.put("StrCategoryIds", "");
			}else {
				params.put("StrCategoryIds", typId);
			}
		}else {
			params.put("StrCategoryIds", fenleiId);
		}
		if (isChose){
			params.put("Brand", "");
		}else {
			params.put("Brand", "" + pinpaiId);
		}
		GetDataUtil getDataUtil = new GetDataUtil(callBacks);
		// The tag 1 is passed back to the callbacks unchanged; callBacks ignores it.
		getDataUtil.doPost(GetDataConfing.Action_GetReash, "conditions", params, 1);
	}
	GetDataUtil.ICallBackResult callBacks = new GetDataUtil.ICallBackResult() {
		@Override
		public void resultReturnSuccess(int tag, SingletEntity entity) {
			String code = entity.getCode();
			String msg = entity.getMsg();
			if(!"0".equals(code)){
				// On page 1 the check stops before the size test, so searshData, which a sort
				// click has just set to null, is not read.
				if(CurrutPage == 1|| searshData.size() <= 0){
					mLLNoMoreData.setVisibility(View.GONE);
				}else {
					mLLNoMoreData.setVisibility(View.VISIBLE);
				}
				//已经选过筛选条件时才提示请求失败
				if (!isChose){
					// Failure messages are shown only after a filter has been applied.
					toast.showToast(msg);
				}
			}
			//点击分类默认的是重新加载一遍
			if (is==1){
				searshData.clear();
			}
			// The info payload is parsed into a list of maps whatever the code was.
			jsonMap_list_jsonMap = JsonParseHelper.getList_JsonMap(entity.getInfo());
			//设置值
			setSearchResultData(jsonMap_list_jsonMap);
		}

		@Override
		public void resultReturnError(int tag, Response response, Exception e) {

			// Rolling back a failed page above 1 keeps CurrutPage on the last page that loaded.
			ShowGetDataError.showNetError(SearchListActivity.this);
			if (CurrutPage > 1) {
				CurrutPage--;
			}

		}

		@Override
		public void resultFinally(int tag, String smsg) {
			//这里统一释放这个
			loadingToast.dismiss();
			// Ends the grid's pull animation that onRefresh started.
			mGridView.onRefreshComplete();
		}
	};


	//获取默认搜索界面的筛选条件
	private void getShaixuanSearchData(){
		// Requests the categories and brands under the typId category, and stores the result for
		// the filter popup. onCreate calls this before its first search, so both requests share
		// the one loading toast.
		loadingToast.show();
		Map<String,Object> params = new HashMap();
		params.put("Params_key", "conditions");
		params.put("twoCategoryId", typId);
		MyUtils.toLo("用户的搜索请求"  + new JsonMapOrListJsonMap2JsonUtil<Object>().map2Json(params));
		GetDataUtil getDataUtil = new GetDataUtil(new GetDataUtil.ICallBackResult() {
			@Override
			public void resultReturnSuccess(int tag, SingletEntity entity) {
				//得到筛选条件  json
				getPopwindsData = JsonParseHelper.getJsonMap(entity.getInfo());
			}
			@Override
			public void resultReturnError(int tag, Response response, Exception e) {
				ShowGetDataError.showNetError(SearchListActivity.this);

			}

			@Override
			public void resultFinally(int tag, String smsg) {
				//这里统一释放这个
				loadingToast.dismiss();
			}
		});
		getDataUtil.doPost(GetDataConfing.Action_Get_Three_Category_AndBrandByTwoCategoryId, "data", params, 1);
	}
	//筛选搜索加载请求 但无效
	private void getCompleteData() {
		// Builds the same paging and sort parameters as getSearchData, with an empty keyword, and
		// always sends the filter ids without page 1's Sequence. It posts to the
		// category-and-brand action. On code "0" it clears the list and then shows the reply.
		loadingToast.show();

		Map<String,Object> params = new HashMap();
		params.put("Params_key", "conditions");
		params.put("OrderType", OrderType);
		if (OrderType == 0){
			params.put("Sequence", false);
		}else if (OrderType == 1){
			params.put("Sequence", moneyNumber);
		}else {
			params.put("Sequence", pingNumber);
		}
		params.put("PageIndex", CurrutPage);
		params.put("PageSize", 10);
		params.put("KeyWords", "");
		params.put("StrCategoryIds", fenleiId);
		params.put("Brand", pinpaiId);
		GetDataUtil getDataUtil = new GetDataUtil(new GetDataUtil.ICallBackResult() {
			@Override
			public void resultReturnSuccess(int tag, SingletEntity entity) {
				String code = entity.getCode();
				String msg = entity.getMsg();
				if(!"0".equals(code)){
					toast.showToast(msg);
					// On a non-zero code, the first listed item's ProductList is set to an empty
					// string before the reply is shown.
					if (null != searshData&&searshData.size()!=0) {
						searshData.get(0).put("ProductList", "");
					}
				}
				List<JsonMap<String, Object>> list_jsonMap = JsonParseHelper.getList_JsonMap(entity.getInfo());
				if("0".equals(code)){
					searshData.clear();
					setSearchResultData(list_jsonMap);
				}else{
					setSearchResultData(list_jsonMap);
				}

			}
			@Override
			public void resultReturnError(int tag, Response response, Exception e) {
				ShowGetDataError.showNetError(SearchListActivity.this);
			}

			@Override
			public void resultFinally(int tag, String smsg) {
				//这里统一释放这个
				loadingToast.dismiss();
			}
		});
		getDataUtil.doPost(GetDataConfing.Action_Get_Three_Category_AndBrandByThereCategoryId, "data", params, 1);

	}
	/**
	 * Passes the screen width minus 30 dp to the adapter as the item width. A 1080 px wide screen
	 * at density 3 gives 1080 − 90 = 990. Page 1 gets a new list and a new adapter; later pages
	 * are appended to the existing list.
	 */
	public void setSearchResultData(List<JsonMap<String, Object>> list_jsonMap) {

		//得到屏幕的宽
		WindowManager wm = this.getWindowManager();
		//减去30dp后作为单个的宽
		int width = wm.getDefaultDisplay().getWidth();
		int ItemWidth = dip2px(this, 30);

		int i = width - ItemWidth;
		if (CurrutPage ==1){
			searshData = new ArrayList<JsonMap<String,Object>>();
			//真正的赋值
			searshData.addAll(list_jsonMap);
			LogUtil.i("searshData", ""+searshData);
			adapter = new SearchResult(this, searshData, R.layout.item_type_daily_gridview, new String[] {}, new int[] {}, R.drawable.icon_order,i);
			mGridView.setAdapter(adapter);
			// An empty page 1 swaps the result layout for the no-result layout.
			if (searshData == null || searshData.size() == 0){
				llhaveSearch.setVisibility(View.GONE);
				rlNoSrearch.setVisibility(View.VISIBLE);
			}else {
				llhaveSearch.setVisibility(View.VISIBLE);
				rlNoSrearch.setVisibility(View.GONE);
			}
		}else {
			// Later pages leave the empty-state layout as it is, even when they bring no items.
			searshData.addAll(list_jsonMap);
			adapter.notifyDataSetChanged();
		}
	}
	/** 
	* 根据手机的分辨率从 dp 的单位 转成为 px(像素) 
	*/  
	   public  int dip2px(Context context, float dpValue) {  
	       // Adding 0.5 before the int cast rounds to the nearest pixel: 30 dp at density 2.75
	       // gives 82.5 + 0.5 = 83.
	       final float scale = context.getResources().getDisplayMetrics().density;  
	       return (int) (dpValue * scale + 0.5f);  
	   }
	   
	   /**
	    * Bound to btn_back by its click attribute.
	    */
	   public void goBack(View view){
		   finish();
	   }
}
