/*
 * Shows the bitmaps in Bimp.bmp in a full-screen pager, opening at the index in the "ID" extra,
 * with a "current/total" title and a delete action. Deleting removes the current bitmap together
 * with its path in Bimp.drr and rebuilds the pages. The screen closes once no bitmaps are left.
 */
package so.shanku.yingjia.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import net.tsz.afinal.annotation.view.ViewInject;

import so.shanku.yingjia.PublicTopActivity;
import so.shanku.yingjia.R;
import so.shanku.yingjia.utils.Bimp;

/**
 * 预览已选的图片（Bimp.bmp），从第 ID 张开始，可删除当前这张
 */
public class PhotoActivity extends PublicTopActivity {
    @ViewInject(id = R.id.vp_photo)
    ViewPager vpPhoto;
    private PagerAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo);
        setAllTitle(true, 0, false, 0, false, 0, null);
        // The title bar's function text is reused as the delete button.
        tvFun.setVisibility(View.VISIBLE);
        tvFun.setText("删除");
        tvFun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletes the page shown now, not the one the screen opened on.
                delete(vpPhoto.getCurrentItem());
            }
        });
        adapter = new PagerAdapter() {
            @Override
            public int getCount() {
                // The count is read live from the shared list, so a deletion shows up once
                // notifyDataSetChanged runs.
                return Bimp.bmp.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView image = new ImageView(PhotoActivity.this);
                image.setImageBitmap(Bimp.bmp.get(position));
                // Each page is added to the container and returned as its own key, which is what
                // isViewFromObject compares.
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public int getItemPosition(Object object) {
                // 删除后重建每一页
                return POSITION_NONE;
            }
        };
        vpPhoto.setAdapter(adapter);
        vpPhoto.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setTitleText();
            }
        });
        // If the extra is 0 the page does not change, so no selection callback fires. That is why
        // the title is also set directly on the next line.
        vpPhoto.setCurrentItem(getIntent().getIntExtra("ID", 0));
        setTitleText();
    }

    private void setTitleText() {
        // Shows the position counting from 1, so item 2 of 5 gives "3/5".
        tvTitle.setText((vpPhoto.getCurrentItem() + 1) + "/" + Bimp.bmp.size());
    }

    /**
     * 删除第 position 张：图片、路径和已解码数一起减
     */
    private void delete(int position) {
        Bimp.bmp.remove(position);
        // The path list can be shorter than the bitmap list. A path is removed, and Bimp.max
        // lowered, only when a path exists at this position.
        if (position < Bimp.drr.size()) {
            Bimp.drr.remove(position);
            Bimp.max--;
        }
        if (Bimp.bmp.size() == 0) {
            finish();
        } else {
            // Because of POSITION_NONE every page is rebuilt, so the pages after the deleted one
            // each move down by one.
            adapter.notifyDataSetChanged();
            setTitleText();
        }
    }
}
