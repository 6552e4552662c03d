package so.shanku.yingjia.emoji;

/**
 * A message typed in a comment box: its text, whether the user sent it, and when.
 */
public class Message {
    private String content;
    private boolean send;
    private String time;

    public void setContent(String content) {
        this.content = content;
    }

    public void setSend(boolean send) {
        this.send = send;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
