package so.shanku.yingjia.chat.widget;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.squareup.picasso.Picasso;

/**
 * The comment bar of posts: the user's avatar, the emoji key, the text box and send, with the
 * emoji panel; no picture or "+" key.
 */
public class KJChatKeyboard2 extends KJChatKeyboard {
    private final ImageView avatar;

    public KJChatKeyboard2(Context context, AttributeSet attrs) {
        super(context, attrs);
        photoKey.setVisibility(View.GONE);
        moreKey.setVisibility(View.GONE);
        avatar = new ImageView(context);
        avatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
        bar.addView(avatar, 0, new LinearLayout.LayoutParams(dp(32), dp(32)));
    }

    /** The photo of the user who writes. */
    public void setImageUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            Picasso.with(getContext()).load(url).into(avatar);
        }
    }

    /** Shows the HTML text (e.g. "回复 name:") as the box's hint; "" clears it. */
    public void setmEtMsg(String html) {
        editText.setHint(Html.fromHtml(html));
    }
}
