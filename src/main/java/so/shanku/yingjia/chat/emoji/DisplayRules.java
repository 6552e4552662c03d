package so.shanku.yingjia.chat.emoji;

import android.text.Editable;
import android.widget.EditText;

/**
 * The emoji that the chat keyboards offer, and how one is taken back out of the input.
 */
public class DisplayRules {
    /** The emoji of the keyboards, in the order they are shown. */
    public static final String[] EMOJI = {"😀", "😁", "😂", "😃", "😄", "😅", "😆", "😉", "😊", "😋",
            "😎", "😍", "😘", "🙂", "🤗", "🤔", "😐", "🙄", "😏", "😣", "😥", "😮", "😪", "😫", "😴",
            "😌", "😛", "😜", "😝", "😒", "😓", "😔", "😕", "😲", "😷", "😭", "😤", "😡", "👍", "👎",
            "👏", "🙏", "💪", "👌", "❤", "💔", "🌹", "🎉"};

    /**
     * Deletes the selection, or else the one character before the cursor; an emoji made of two
     * chars goes as one.
     */
    public static void backspace(EditText editText) {
        Editable text = editText.getText();
        int start = Math.min(editText.getSelectionStart(), editText.getSelectionEnd());
        int end = Math.max(editText.getSelectionStart(), editText.getSelectionEnd());
        if (end < 0) {
            start = end = text.length();
        }
        if (start == end) {
            if (end == 0) {
                return;
            }
            start = end - Character.charCount(Character.codePointBefore(text, end));
        }
        text.delete(start, end);
    }
}
