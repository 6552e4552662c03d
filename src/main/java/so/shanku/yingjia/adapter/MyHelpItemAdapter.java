/*
 * Lists help questions, one item_help_question row each, showing the row's "QuestionTitle" and
 * reusing convertView.
 */
package so.shanku.yingjia.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import aym.util.json.JsonMap;

import java.util.List;

import so.shanku.yingjia.R;

/**
 * 帮助问题列表: one row per question, its "QuestionTitle"; the screen opens the answer on a tap.
 */
public class MyHelpItemAdapter extends BaseAdapter {

    private Context context;
    private List<JsonMap<String, Object>> data;

    public MyHelpItemAdapter(Context context, List<JsonMap<String, Object>> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        // A null list gives no rows.
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the question's whole JsonMap, so a caller can read more than the title from it.
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated only when there is no view to reuse; the title is set on every call, so a
            // reused row shows its new question.
            convertView = View.inflate(context, R.layout.item_help_question, null);
        }
        ((TextView) convertView.findViewById(R.id.tv_help_title)).setText(data.get(position).getStringNoNull("QuestionTitle"));
        return convertView;
    }
}
