/*
 * Hosts a two-page main screen, purchase and community, switched by two tab layouts instead of
 * swiping. ButterKnife fills the view fields, then initView attaches the fragment adapter and
 * selects the starting tab. onClick styles the tabs and moves the pager, and the page-change
 * listener calls onClick back so that tabs and pages stay in step. finish is overridden to show an
 * exit confirmation dialog, and the activity only closes when the dialog's exit button calls
 * super.finish().
 */
package so.shanku.yingjia.mvp.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TextView;

import aym.util.getservicesdata.GetServicesDataUtil;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import java.util.ArrayList;

import so.shanku.yingjia.PublicTopActivity;
import so.shanku.yingjia.R;
import so.shanku.yingjia.adapter.ViewPagerAdapter;
import so.shanku.yingjia.mvp.ui.fragment.CommunityFragment;
import so.shanku.yingjia.mvp.ui.fragment.PurchaseFragment;
import so.shanku.yingjia.view.MyDialog;
import so.shanku.yingjia.view.NonSwipeableViewPager;

public class NewMainAcitvity extends PublicTopActivity {
    /**
     * These fields stay package-private so that the generated NewMainAcitvity$$ViewInjector in the
     * same package can assign them during ButterKnife.inject.
     */
    @InjectView(R.id.main_viewpager)
    NonSwipeableViewPager mainViewpager;
    @InjectView(R.id.iv_issue_post)
    ImageView ivIssuePost;
    @InjectView(R.id.new_manin_tv_purchase)
    TextView newManinTvPurchase;
    @InjectView(R.id.new_manin_tv_community)
    TextView newManinTvCommunity;
    @InjectView(R.id.iv_purchase)
    ImageView ivPurchase;
    @InjectView(R.id.iv_community)
    ImageView ivCommunity;
    @InjectView(R.id.tl_community)
    TableLayout tlCommunity;
    @InjectView(R.id.tl_purchase)
    TableLayout tlPurchase;
    /**
     * The order here fixes the page indexes: 0 is purchase and 1 is community. onClick and
     * onPageSelected rely on these indexes.
     */
    private ArrayList<Fragment> fragmentList = new ArrayList<Fragment>() {
        {
            add(new PurchaseFragment(NewMainAcitvity.this, 0));
            add(new CommunityFragment());
        }
    };
    protected GetServicesDataUtil getDataUtil;

    /**
     * Picks the starting tab in initView. onCreate sets it to 0, so the purchase tab is selected
     * first.
     */
    private int type;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acitivity_main_new);
        // Injection has to follow setContentView and come before initView, which uses the injected
        // views.
        ButterKnife.inject(this);
        type = 0;
        initView();
    }

    public void initView() {
        getDataUtil = GetServicesDataUtil.init();
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager(), fragmentList);
        mainViewpager.setAdapter(adapter);
        // ViewPager raises any limit below 1 to 1, so the neighbouring page is still kept alive.
        mainViewpager.setOffscreenPageLimit(0);
        mainViewpager.setOnPageChangeListener(changeListener);
        // Calling onClick directly applies both the tab styling and the page selection at startup.
        if (type == 0) {
            onClick(tlPurchase);
        } else {
            onClick(tlCommunity);
        }
    }

    /**
     * The chosen tab gets color_333333 text and a visible indicator image, and the other tab gets
     * color_666666 and an invisible indicator. The current-item guard ends the loop with
     * onPageSelected. For example, tapping community on page 0 calls setCurrentItem(1), which
     * fires onPageSelected(1) and then onClick(tlCommunity), which finds page 1 already current
     * and stops there.
     */
    @OnClick({R.id.tl_community, R.id.tl_purchase})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tl_purchase:
                newManinTvPurchase.setTextColor(getResources().getColor(R.color.color_333333));
                newManinTvCommunity.setTextColor(getResources().getColor(R.color.color_666666));
                ivPurchase.setVisibility(View.VISIBLE);
                ivCommunity.setVisibility(View.INVISIBLE);

                int currentItem = mainViewpager.getCurrentItem();
                if (currentItem != 0) {
                    mainViewpager.setCurrentItem(0);
                }
                break;
            case R.id.tl_community:
                newManinTvPurchase.setTextColor(getResources().getColor(R.color.color_666666));
                newManinTvCommunity.setTextColor(getResources().getColor(R.color.color_333333));
                ivPurchase.setVisibility(View.INVISIBLE);
                ivCommunity.setVisibility(View.VISIBLE);

                int currentItems = mainViewpager.getCurrentItem();

                if (currentItems != 1) {
                    mainViewpager.setCurrentItem(1);
                }
                break;
        }
    }


    /**
     * This keeps the tab styling in sync when the page changes by any route other than a tab
     * click; positions other than 0 and 1 are ignored.
     */
    private ViewPager.OnPageChangeListener changeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            if (position == 0) {
                onClick(tlPurchase);
            } else if (position == 1) {
                onClick(tlCommunity);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }

    };
    private MyDialog myDialog;
    /**
     * Any call to finish, such as the back key's default, shows the confirmation dialog instead of
     * closing, and each call creates a new dialog in myDialog.
     */
    @Override
    public void finish() {
        myDialog = new MyDialog(this,
                R.style.MyDialogStyle, dialogBtnClickCallBack,
                getString(R.string.exit_msg),
                getString(R.string.exit_istrue),
                getString(R.string.exit_cancel),
                getString(R.string.exit_sure));
        myDialog.setCanceledOnTouchOutside(true);
        Window window = myDialog.getWindow();

        myDialog.show();
        window.setGravity(Gravity.CENTER);

    }

    //  退出回调
    private MyDialog.MyDialogBtnClickCallBack dialogBtnClickCallBack = new MyDialog.MyDialogBtnClickCallBack() {
        @Override
        public void bttonclick(int index) {
            switch (index) {
                case 0:// 留在当前页面
                    myDialog.dismiss();
                    NewMainAcitvity.this.onResume();
                    break;
                case 1:// 退出
                    myDialog.dismiss();
                    NewMainAcitvity.super.finish();

                    break;
            }
        }
    };
}
