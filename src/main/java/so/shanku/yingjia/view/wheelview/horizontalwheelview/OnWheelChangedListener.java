package so.shanku.yingjia.view.wheelview.horizontalwheelview;

/**
 * Same contract as the vertical listener, but receives a HorizontalWheelView.
 */
public interface OnWheelChangedListener {
	/**
	 * 当oldValue和不同时, 调用 newValue.
	 * @param wheel 发生变化的转轮.
	 * @param oldValue 前一个值.
	 * @param newValue 新值.
	 */
	void onChanged(HorizontalWheelView wheel, int oldValue, int newValue);
}
