/*
 * Full-screen image viewer: the intent supplies a list of image URLs under "list_img" and a
 * starting index under "tag". A UrlPagerAdapter feeds a GalleryViewPager, and its item-change
 * callback redraws a row of page dots so the highlighted dot follows the visible page.
 * Long-pressing an image opens a bottom popup whose first item downloads that image, and the close
 * button finishes the activity.
 */
package so.shanku.yingjia.zoomview;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.List;

import so.shanku.yingjia.R;
import so.shanku.yingjia.util.ToolsUtils;
import so.shanku.yingjia.view.BottomPopupOption;

/**
 * 缩放类
 * 
 */
public class GalleryUrl2Activity extends Activity {

    private GalleryViewPager mViewPager;
    private LinearLayout titlebar_title;
    private List<String> list_imgs;

    private ImageView closeImage;
    private int my_position = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_galleryurl2);
        Intent intent = getIntent();

        titlebar_title= (LinearLayout) findViewById(R.id.titlebar_titles);

        closeImage = (ImageView) findViewById(R.id.close_image);
        list_imgs = (List<String>) intent.getSerializableExtra("list_img");
        // Falls back to 0 when "tag" is absent.
        my_position = intent.getIntExtra("tag", this.my_position);

        // Dots can be drawn before the pager exists because they depend only on the list and the
        // index.
        setIndestor(my_position);

        UrlPagerAdapter adapter = new UrlPagerAdapter(this, list_imgs);
        adapter.setOnItemChangeListener(new BasePagerAdapter.OnItemChangeListener() {
            @Override
            public void onItemChange(int currentPosition) {
                setIndestor(currentPosition);
            }
        });


        adapter.setOnItemLongClickListener(new BasePagerAdapter.OnItemLongClickListener() {
            @Override
            public void onItemLongClick(final int positionss) {

                final BottomPopupOption bottomPopupOption = new BottomPopupOption(GalleryUrl2Activity.this);
                bottomPopupOption.setItemText(getResources().getString(R.string.user_infodetail_save_image));
                bottomPopupOption.showSex(false);
                bottomPopupOption.showPopupWindow();
                bottomPopupOption.setItemClickListener(new BottomPopupOption.onPopupWindowItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        switch (position){
                            case 0:
                                ToolsUtils.downLoadImage(GalleryUrl2Activity.this,list_imgs.get(positionss));
                                bottomPopupOption.dismiss();
                                break;
                        }
                    }
                });
            }
        });

        mViewPager = (GalleryViewPager) findViewById(R.id.viewer);
        // Keeps up to three pages on each side of the current one alive, so swiping back to them
        // does not destroy and recreate them.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setAdapter(adapter);
        // Opens at the requested index with a smooth scroll; ViewPager clamps an index outside the
        // list to the nearest valid page.
        mViewPager.setCurrentItem(my_position, true);
        closeImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                GalleryUrl2Activity.this.finish();
            }
        });
    }

    /**
     * 描 述：设置显示多少个图标
     */
    private void setIndestor(int selectPposition) {

        //清空容器组件
        titlebar_title.removeAllViews();

        // With zero or one image no dots are drawn, though the container has already been emptied.
        // The whole row is rebuilt on each call: for 4 images and index 2 the dots are no, no,
        // yes, no.
        if (list_imgs != null && list_imgs.size() > 1) {
            LinearLayout.LayoutParams _params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            _params.setMargins(5, 0, 5, 0);
            for (int i = 0; i < list_imgs.size(); i++) {
                ImageView _image = ToolsUtils.newPageDot(this);
                if (i == selectPposition) {
                    _image.setImageResource(R.drawable.dot_yes);
                } else {
                    _image.setImageResource(R.drawable.dot_no);
                }
                _image.setScaleType(ImageView.ScaleType.FIT_XY);
                titlebar_title.addView(_image, _params);
            }

        }
    }
}
