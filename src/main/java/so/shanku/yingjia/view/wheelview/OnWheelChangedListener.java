/*
 * Notifies when a WheelView's selected value changes from old to new.
 */
package so.shanku.yingjia.view.wheelview;

public interface OnWheelChangedListener {
    /**
     * 调用时间oldValue和newValue不同的
     */
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
