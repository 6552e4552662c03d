package so.shanku.yingjia.chat.bean;

import java.util.Date;

/**
 * One chat message. Type 1 is a picture (content is its URL), 2 a sticker (content is its file
 * path), 3 text. isSend marks the user's own messages. The state, the user names and the send
 * result are taken but shown nowhere, so they are not kept.
 */
public class Message {
    private final int type;
    private final String fromUserAvatar;
    private final String toUserAvatar;
    private final String content;
    private final boolean isSend;
    private final Date time;

    public Message(int type, int state, String fromUserName, String fromUserAvatar, String toUserName,
                   String toUserAvatar, String content, boolean isSend, boolean sendSuccess, Date time) {
        this.type = type;
        this.fromUserAvatar = fromUserAvatar;
        this.toUserAvatar = toUserAvatar;
        this.content = content;
        this.isSend = isSend;
        this.time = time;
    }

    public int getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public String getFromUserAvatar() {
        return fromUserAvatar;
    }

    public String getToUserAvatar() {
        return toUserAvatar;
    }

    public boolean isSend() {
        return isSend;
    }

    public Date getTime() {
        return time;
    }
}
