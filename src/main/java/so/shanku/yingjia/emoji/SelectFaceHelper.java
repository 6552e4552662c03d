/*
 * Builds a seven-column grid of the faces from EmojiParser plus a trailing delete key and adds it
 * to toolView, which must be a ViewGroup. A tap on a face hands its code-as-emoji span to the
 * listener set by setFaceOpreateListener, and a tap on the delete key calls onFaceDeleted. The
 * listener may be set after construction, since it is read on each tap.
 */
package so.shanku.yingjia.emoji;

import android.content.Context;
import android.text.SpannableString;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

/**
 * Fills the face panel (toolView) with the faces and a delete key, and reports taps on them.
 */
public class SelectFaceHelper {
    private OnFaceOprateListener listener;

    public SelectFaceHelper(final Context context, View toolView) {
        final EmojiParser parser = EmojiParser.getInstance(context);
        // Cells are 44dp high, and the grid is four cells tall because 24 faces plus the delete
        // key make 25 cells, which need four rows of seven.
        final int cell = (int) (44 * context.getResources().getDisplayMetrics().density);
        GridView grid = new GridView(context);
        grid.setNumColumns(7);
        grid.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                // One extra cell after the faces holds the delete key, so position CODES.length
                // means delete.
                return EmojiParser.CODES.length + 1;
            }

            @Override
            public Object getItem(int position) {
                return position;
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView face = new TextView(context);
                face.setGravity(Gravity.CENTER);
                face.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
                face.setText(position < EmojiParser.CODES.length ? EmojiParser.EMOJI[position] : "⌫");
                face.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, cell));
                return face;
            }
        });
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // With no listener set yet, taps do nothing.
                if (listener == null) {
                    return;
                }
                if (position < EmojiParser.CODES.length) {
                    // The span's text is the face code, such as "[微笑]", so the box's text keeps
                    // the code while the emoji is drawn over it.
                    listener.onFaceSelected(parser.span(position));
                } else {
                    listener.onFaceDeleted();
                }
            }
        });
        ((ViewGroup) toolView).addView(grid, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, cell * 4));
    }

    public void setFaceOpreateListener(OnFaceOprateListener listener) {
        this.listener = listener;
    }

    public interface OnFaceOprateListener {
        void onFaceSelected(SpannableString spanEmojiStr);

        void onFaceDeleted();
    }
}
