/*
 * Pair of callbacks marking when a WheelView starts and stops scrolling.
 */
package so.shanku.yingjia.view.wheelview;

public interface OnWheelScrollListener {
    /**
     * 轮子滚动开始时调用.
     */
    void onScrollingStarted(WheelView wheel);

    /**
     * 轮子滚动结束了.
     */
    void onScrollingFinished(WheelView wheel);
}
