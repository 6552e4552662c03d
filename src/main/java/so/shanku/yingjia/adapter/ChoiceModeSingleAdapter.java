/*
 * Lists an array of strings as single-choice rows using the platform's single-choice row layout;
 * the ListView's choice mode, not this adapter, keeps track of which row is checked.
 */
package so.shanku.yingjia.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * 单选原因列表: one checkable row per reason, for a list in CHOICE_MODE_SINGLE (the list checks
 * the chosen row).
 */
public class ChoiceModeSingleAdapter extends BaseAdapter {

    private Context context;
    private String[] items;

    public ChoiceModeSingleAdapter(Context context, String[] items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null array gives an empty list.
        return items == null ? 0 : items.length;
    }

    @Override
    public Object getItem(int position) {
        return items[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The root of the platform row is itself a text view (a CheckedTextView), so the cast
            // below works on the inflated view.
            convertView = View.inflate(context, android.R.layout.simple_list_item_single_choice, null);
        }
        ((TextView) convertView).setText(items[position]);
        return convertView;
    }
}
