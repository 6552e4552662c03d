/*
 * Pages through a fixed list of ready-made ImageViews handed over by InitActivity. Each page is
 * the view itself, added to the container when shown and removed by position when dropped.
 */
package so.shanku.yingjia.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;

import so.shanku.yingjia.InitActivity;

public class FristImagePagerAdapter extends PagerAdapter {
	Context context;
	ArrayList<ImageView> fristImage ;
	public FristImagePagerAdapter() {
	}
	
	public FristImagePagerAdapter( InitActivity initActivity,
			ArrayList<ImageView> fristImage) {
		this.context = initActivity;
		this.fristImage = fristImage;
	}

	@Override
	public int getCount() {
		return fristImage.size();
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		// instantiateItem returns the view itself as the page key, so an identity check is enough.
		return arg0 == arg1;
	}
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Removing by position works because each position always maps to the same ImageView.
		container.removeView(fristImage.get(position));

	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		container.addView(fristImage.get(position));
		return fristImage.get(position);
	}

}
