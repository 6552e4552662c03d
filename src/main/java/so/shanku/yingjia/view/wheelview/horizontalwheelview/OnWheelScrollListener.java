package so.shanku.yingjia.view.wheelview.horizontalwheelview;

/**
 * 转轮滚动侦听器接口.
 * 当转轮开始或停止滚动时, 必须调用方法.
 */
public interface OnWheelScrollListener {
	/**
	 * 在滚动开始时调用回调方法.
	 */
	void onScrollingStarted(HorizontalWheelView wheel);
	
	/**
	 * 在滚动完成时调用回调方法.
	 */
	void onScrollingFinished(HorizontalWheelView wheel);
}
