/*
 * Shows chat messages as rows whose views are all built in code by the inner Holder and reused
 * through the row's tag. Each bind fills the time, then rebuilds the inner line so the avatar and
 * the message swap sides. The user's own messages put the message first and the avatar at the
 * right; others put the avatar first. Text, sticker files and picture URLs go into the matching
 * view, and taps on the message are routed by type to ChatActivity.OnChatItemClickListener.
 */
package so.shanku.yingjia.chat.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import so.shanku.yingjia.chat.ChatActivity;
import so.shanku.yingjia.chat.bean.Message;

/**
 * Chat rows: the time, then the avatar and the message; the user's own messages stand on the
 * right, the other side's on the left. A tap on a message goes to the listener by its type.
 */
public class ChatAdapter extends BaseAdapter {
    private final Context context;
    private List<Message> datas;
    private final ChatActivity.OnChatItemClickListener listener;
    /**
     * Formats month-day and 24-hour time; the year is not shown.
     */
    private final SimpleDateFormat timeFormat = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);

    public ChatAdapter(Context context, List<Message> datas, ChatActivity.OnChatItemClickListener listener) {
        this.context = context;
        this.datas = datas;
        this.listener = listener;
    }

    /**
     * The list is replaced by reference and the view is redrawn. It must not be null, since
     * getCount reads its size directly.
     */
    public void refresh(List<Message> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new Holder builds a fresh row, while a recycled row hands back the Holder that the
        // Holder constructor stored in its tag.
        Holder holder = convertView == null ? new Holder() : (Holder) convertView.getTag();
        Message message = datas.get(position);
        holder.time.setText(message.getTime() == null ? "" : timeFormat.format(message.getTime()));
        boolean mine = message.isSend();
        // The line must be emptied first, because the same views are added again below and a view
        // that still has a parent cannot be added twice.
        holder.line.removeAllViews();
        ImageView avatar = mine ? holder.avatarRight : holder.avatarLeft;
        // Type 3 uses the text view; every other type uses the picture view.
        View content = message.getType() == 3 ? holder.text : holder.image;
        holder.line.setGravity(mine ? Gravity.RIGHT : Gravity.LEFT);
        holder.line.addView(mine ? content : avatar);
        holder.line.addView(mine ? avatar : content);
        // An own message shows fromUserAvatar, and any other message shows toUserAvatar.
        load(mine ? message.getFromUserAvatar() : message.getToUserAvatar(), avatar);
        if (message.getType() == 3) {
            holder.text.setText(message.getContent());
            // Own and other messages get different background colours.
            holder.text.setBackgroundColor(mine ? 0xFFA0E75A : 0xFFFFFFFF);
        } else if (message.getType() == 2) {
            // A sticker is a local file, so it is loaded from its path rather than through load(),
            // which accepts only http URLs.
            Picasso.with(context).load(new File(message.getContent())).into(holder.image);
        } else {
            load(message.getContent(), holder.image);
        }
        final int type = message.getType();
        content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 1 is a photo tap, 2 a sticker tap, and anything else a text tap; the row
                // position is passed on in each case.
                if (type == 1) {
                    listener.onPhotoClick(position);
                } else if (type == 2) {
                    listener.onFaceClick(position);
                } else {
                    listener.onTextClick(position);
                }
            }
        });
        return holder.row;
    }

    private void load(String url, ImageView into) {
        // Only strings starting with "http" are loaded. Null or anything else clears the view and
        // cancels a pending load, so an old picture cannot arrive later.
        if (url != null && url.startsWith("http")) {
            Picasso.with(context).load(url).into(into);
        } else {
            Picasso.with(context).cancelRequest(into);
            into.setImageDrawable(null);
        }
    }

    private int dp(int dp) {
        // This rounds to the nearest pixel: 40 dp at density 1.5 gives 60.5, cut to 60, and at
        // density 2.75 it gives 110.5, cut to 110.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** The views of one row, made in code. */
    private class Holder {
        final LinearLayout row = new LinearLayout(context);
        final TextView time = new TextView(context);
        final LinearLayout line = new LinearLayout(context);
        final ImageView avatarLeft = avatar();
        final ImageView avatarRight = avatar();
        final TextView text = new TextView(context);
        final ImageView image = new ImageView(context);

        Holder() {
            row.setOrientation(LinearLayout.VERTICAL);
            row.setPadding(dp(10), dp(6), dp(10), dp(6));
            time.setGravity(Gravity.CENTER);
            time.setTextColor(0xFF999999);
            time.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            row.addView(time, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            row.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            text.setTextColor(0xFF333333);
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            text.setPadding(dp(10), dp(8), dp(10), dp(8));
            text.setMaxWidth(dp(220));
            LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            contentParams.setMargins(dp(8), 0, dp(8), 0);
            text.setLayoutParams(contentParams);
            LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(dp(120), dp(120));
            imageParams.setMargins(dp(8), 0, dp(8), 0);
            image.setLayoutParams(imageParams);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Storing the holder on the row is what lets getView reuse it from convertView.
            row.setTag(this);
        }

        private ImageView avatar() {
            ImageView avatar = new ImageView(context);
            avatar.setBackgroundColor(0xFFDDDDDD);
            avatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
            avatar.setLayoutParams(new LinearLayout.LayoutParams(dp(40), dp(40)));
            return avatar;
        }
    }
}
