/*
 * Adapter over a fixed array. The base class takes the wheel's range from getItemsCount and each
 * row's text from getItemText, and both read the array directly.
 */
package so.shanku.yingjia.view.wheelview.adapter;

import android.content.Context;

/**
 * Wheel adapter over an array; each item shows its toString().
 */
public class ArrayWheelAdapter<T> extends AbstractWheelTextAdapter {
    private T[] items;

    public ArrayWheelAdapter(Context context, T[] items) {
        super(context);
        this.items = items;
    }

    @Override
    public CharSequence getItemText(int index) {
        // An index outside the array gives null rather than throwing, and String.valueOf shows a
        // null element as the text "null".
        return index >= 0 && index < items.length ? String.valueOf(items[index]) : null;
    }

    @Override
    public int getItemsCount() {
        return items.length;
    }
}
