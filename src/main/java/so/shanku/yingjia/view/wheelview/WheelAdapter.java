package so.shanku.yingjia.view.wheelview;

/**
 * Supplies plain strings. Valid indexes run from 0 to getItemsCount() - 1.
 */
public interface WheelAdapter {
    /**
     * 返回项数
     */
    int getItemsCount();

    /**
     * 适配器的返回项目
     *
     * @param index 项目 {@link 0..getItemsCount() - 1}
     * @return the item's text or null
     */
    String getItem(int index);

    /**
     * 获取最大长度
     *
     * @return the maximum length of text items
     */
    int getMaximumLength();
}
