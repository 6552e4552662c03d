/*
 * Builds a chat input entirely in code: a bar of keys around an EditText, with two hidden GridView
 * panels below it. The emoji panel reads the shared panelItems list, which holds
 * DisplayRules.EMOJI, then the DELETE key, then any stickers setFaceData appends; its taps go to
 * OnOperationListener by item kind. The "+" panel offers two functions by index, the picture key
 * calls OpenPhoto, and send passes the text on and clears the box. Opening a panel closes the
 * other one and hides the soft keyboard.
 */
package so.shanku.yingjia.chat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import so.shanku.yingjia.chat.OnOperationListener;
import so.shanku.yingjia.chat.bean.Emojicon;
import so.shanku.yingjia.chat.bean.Faceicon;
import so.shanku.yingjia.chat.emoji.DisplayRules;

/**
 * The chat input: a bar with the emoji key, the text box, the picture key, the "+" key and send,
 * and under it a panel that the emoji key or the "+" key opens. The emoji panel holds the emoji,
 * a delete key and the stickers of the face folders; the "+" panel holds album (0) and camera (1).
 */
public class KJChatKeyboard extends LinearLayout {
    /** The delete key of the emoji panel. */
    private static final Emojicon DELETE = new Emojicon("");

    protected final LinearLayout bar;
    protected final EditText editText;
    protected final TextView photoKey;
    protected final TextView moreKey;
    private final GridView emojiPanel;
    private final GridView functionPanel;
    /**
     * This list holds Emojicon and Faceicon objects mixed. DELETE sits between the emoji and the
     * stickers, so the first sticker index equals EMOJI.length + 1.
     */
    private final List<Object> panelItems = new ArrayList<Object>();
    /**
     * While this is null, emoji, sticker, function and send taps do nothing.
     */
    private OnOperationListener listener;
    private OpenPhoto openPhoto;

    public KJChatKeyboard(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(0xFFF5F5F5);
        bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setPadding(dp(6), dp(6), dp(6), dp(6));
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        TextView emojiKey = key("☺");
        editText = new EditText(context);
        editText.setMaxLines(4);
        photoKey = key("图片");
        moreKey = key("+");
        TextView sendKey = key("发送");
        sendKey.setTextColor(0xFFFFFFFF);
        sendKey.setBackgroundColor(0xFF3CB371);
        bar.addView(emojiKey);
        // Width 0 with weight 1 makes the text box take the space the keys leave over.
        bar.addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        bar.addView(photoKey);
        bar.addView(moreKey);
        bar.addView(sendKey);

        for (String emoji : DisplayRules.EMOJI) {
            panelItems.add(new Emojicon(emoji));
        }
        // DELETE is added after all emoji, so it stays at index EMOJI.length even when stickers
        // follow.
        panelItems.add(DELETE);
        // The panel has eight columns, and its adapter builds a new view on every call, without
        // reuse.
        emojiPanel = panel(8, new BaseAdapter() {
            @Override
            public int getCount() {
                return panelItems.size();
            }

            @Override
            public Object getItem(int position) {
                return panelItems.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                Object item = panelItems.get(position);
                if (item instanceof Faceicon) {
                    ImageView face = new ImageView(getContext());
                    face.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, dp(40)));
                    Picasso.with(getContext()).load(new File(((Faceicon) item).getPath())).into(face);
                    return face;
                }
                // DELETE is told apart by identity, not by its value, and is shown as "⌫".
                TextView text = key(item == DELETE ? "⌫" : ((Emojicon) item).getValue());
                text.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, dp(40)));
                return text;
            }
        });
        emojiPanel.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Object item = panelItems.get(position);
                if (listener == null) {
                    return;
                }
                // The DELETE object itself is handed to selectedBackSpace.
                if (item == DELETE) {
                    listener.selectedBackSpace(DELETE);
                } else if (item instanceof Faceicon) {
                    listener.selectedFace((Faceicon) item);
                } else {
                    listener.selectedEmoji((Emojicon) item);
                }
            }
        });
        // Index 0 is the album and 1 the camera, and selectedFunction receives that index.
        final String[] functions = {"相册", "拍照"};
        functionPanel = panel(4, new BaseAdapter() {
            @Override
            public int getCount() {
                return functions.length;
            }

            @Override
            public Object getItem(int position) {
                return functions[position];
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView text = key(functions[position]);
                text.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, dp(64)));
                return text;
            }
        });
        functionPanel.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listener != null) {
                    listener.selectedFunction(position);
                }
            }
        });

        emojiKey.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle(emojiPanel);
            }
        });
        moreKey.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle(functionPanel);
            }
        });
        photoKey.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (openPhoto != null) {
                    openPhoto.onOpenPhoto();
                }
            }
        });
        sendKey.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = editText.getText().toString();
                // Text made only of whitespace is not sent, and the box is cleared only after a
                // send.
                if (listener != null && content.trim().length() > 0) {
                    listener.send(content);
                    editText.setText("");
                }
            }
        });
    }

    public void setOnOperationListener(OnOperationListener listener) {
        this.listener = listener;
    }

    public void setOnOpenPhoto(OpenPhoto openPhoto) {
        this.openPhoto = openPhoto;
    }

    public EditText getEditTextBox() {
        return editText;
    }

    /** Adds the stickers (the visible files) of each face folder after the emoji. */
    public void setFaceData(List<String> faceFolderPaths) {
        // Each call appends to the list, so stickers already added stay and a folder given twice
        // is listed twice.
        for (String folder : faceFolderPaths) {
            File[] files = new File(folder).listFiles();
            // listFiles returns null when the path is not a readable folder, and such a folder is
            // skipped.
            if (files == null) {
                continue;
            }
            for (File file : files) {
                if (!file.isHidden()) {
                    // Files are added in the order listFiles returns, which java.io.File does not
                    // guarantee to be sorted.
                    panelItems.add(new Faceicon(file.getAbsolutePath()));
                }
            }
        }
        ((BaseAdapter) emojiPanel.getAdapter()).notifyDataSetChanged();
    }

    /** Whether the emoji or "+" panel is open. */
    public boolean isShow() {
        // This is true when either panel is visible; the soft keyboard does not count.
        return emojiPanel.getVisibility() == VISIBLE || functionPanel.getVisibility() == VISIBLE;
    }

    public void hideLayout() {
        emojiPanel.setVisibility(GONE);
        functionPanel.setVisibility(GONE);
    }

    public void hideKeyboard(Context context) {
        // Falls back to this view's own context when null is passed.
        InputMethodManager imm = (InputMethodManager) (context != null ? context : getContext())
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    private void toggle(View panel) {
        // The state is read before hideLayout, which closes both panels. Example: with the emoji
        // panel open, tapping "+" finds the function panel closed, closes the emoji panel and
        // opens "+". Tapping a key whose own panel is open only closes it.
        boolean open = panel.getVisibility() != VISIBLE;
        hideLayout();
        if (open) {
            // Opening a panel also hides the soft keyboard; closing one does not show it again.
            hideKeyboard(getContext());
            panel.setVisibility(VISIBLE);
        }
    }

    private GridView panel(int columns, BaseAdapter adapter) {
        GridView panel = new GridView(getContext());
        panel.setNumColumns(columns);
        panel.setAdapter(adapter);
        panel.setVisibility(GONE);
        // Each panel is added below the bar in call order, 200 dp high, and starts hidden.
        addView(panel, new LayoutParams(LayoutParams.MATCH_PARENT, dp(200)));
        return panel;
    }

    protected TextView key(String text) {
        TextView key = new TextView(getContext());
        key.setText(text);
        key.setGravity(Gravity.CENTER);
        key.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        key.setPadding(dp(8), dp(4), dp(8), dp(4));
        return key;
    }

    protected int dp(int dp) {
        // This rounds dp to pixels: dp(6) at density 2 gives 12.5, cut to 12.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    public interface OpenPhoto {
        void onOpenPhoto();
    }
}
