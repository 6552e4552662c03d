package so.shanku.yingjia.emoji;

import android.content.Context;

/**
 * Turns the input box's text into the message to send.
 */
public class ParseEmojiMsgUtil {

    /**
     * The faces stand in the text as their "[code]" already (the emoji is only drawn over it),
     * so the message is the plain text.
     */
    public static String convertToMsg(CharSequence text, Context context) {
        return text.toString();
    }
}
