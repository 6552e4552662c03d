package so.shanku.yingjia.view.wheelview.horizontalwheelview;

/**
 * Wheel clicked listener interface.
 * The onItemClicked() method is called whenever a wheel item is clicked:
 * - New Item has been selected
 * - The wheel scrolling has been started
 */
public interface OnWheelClickedListener {
	
	/**
	 * Callback method to be invoked when current item clicked
	 * @param wheel the wheel view
	 * @param itemIndex the index of clicked item
	 */
	void onItemClicked(HorizontalWheelView wheel, int itemIndex);
}
