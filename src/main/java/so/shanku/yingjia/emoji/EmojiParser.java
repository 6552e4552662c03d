package so.shanku.yingjia.emoji;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ReplacementSpan;

/**
 * The faces of the comment boxes. A face is written in a message as its code, such as "[微笑]";
 * in the input box the code is shown as its emoji.
 */
public class EmojiParser {
    /** The face codes, in the order the face panel shows them. */
    static final String[] CODES = {"[微笑]", "[大笑]", "[哭]", "[害羞]", "[生气]", "[惊讶]", "[可爱]", "[酷]",
            "[色]", "[亲亲]", "[睡]", "[流汗]", "[难过]", "[调皮]", "[疑问]", "[晕]", "[再见]", "[赞]",
            "[握手]", "[胜利]", "[爱心]", "[心碎]", "[玫瑰]", "[礼物]"};
    /** The emoji of each code. */
    static final String[] EMOJI = {"😊", "😄", "😭", "😳", "😡", "😲", "😋", "😎", "😍", "😘", "😴", "😓",
            "😔", "😜", "🤔", "😵", "👋", "👍", "🤝", "✌", "❤", "💔", "🌹", "🎁"};

    private static EmojiParser instance;

    private EmojiParser() {
    }

    public static synchronized EmojiParser getInstance(Context context) {
        if (instance == null) {
            instance = new EmojiParser();
        }
        return instance;
    }

    /** The message with each face code replaced by its emoji. */
    public String parseEmoji(String msg) {
        for (int i = 0; i < CODES.length; i++) {
            msg = msg.replace(CODES[i], EMOJI[i]);
        }
        return msg;
    }

    /** The code of face i, shown as its emoji. */
    SpannableString span(int i) {
        SpannableString span = new SpannableString(CODES[i]);
        span.setSpan(new EmojiSpan(EMOJI[i]), 0, CODES[i].length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    /** Draws an emoji in place of the text it covers. */
    private static class EmojiSpan extends ReplacementSpan {
        private final String emoji;

        EmojiSpan(String emoji) {
            this.emoji = emoji;
        }

        @Override
        public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
            if (fm != null) {
                paint.getFontMetricsInt(fm);
            }
            return (int) Math.ceil(paint.measureText(emoji));
        }

        @Override
        public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
            canvas.drawText(emoji, x, y, paint);
        }
    }
}
