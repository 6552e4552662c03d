/*
 * Reports a tap on a WheelView item, giving its index.
 */
package so.shanku.yingjia.view.wheelview;

public interface OnWheelClickedListener {
    /**
     * 当项目平放在WheelView中时被调用.
     */
    void onItemClicked(WheelView wheel, int itemIndex);
}
