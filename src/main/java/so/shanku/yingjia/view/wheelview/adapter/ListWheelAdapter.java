/*
 * Shows each list element as wheel text, using CharSequence elements directly and converting
 * others with toString.
 */
package so.shanku.yingjia.view.wheelview.adapter;

import android.content.Context;

import java.util.List;

public class ListWheelAdapter<T> extends AbstractWheelTextAdapter {
	
	// items
	private List<T> list;

	/**
	 * 构造方法
	 * @param context 上下文
	 * @param list the items
	 */
	public ListWheelAdapter(Context context, List<T> list) {
		super(context);
		
		this.list = list;
	}

	@Override 
    public CharSequence getItemText(int index) {
        // An index outside 0..size-1, such as -1 or size, returns null instead of throwing.
        if (index >= 0 && index < list.size()) {
            T item = list.get(index);
            if (item instanceof CharSequence) {
                return (CharSequence) item;
            }
            return item.toString();
        }
        return null;
    }

	@Override
	public int getItemsCount() {
		return list.size();
	}
}
