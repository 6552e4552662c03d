package so.shanku.yingjia.chat.bean;

/**
 * One emoji of the chat keyboard; its value is the text it puts into the message.
 */
public class Emojicon {
    private final String value;

    public Emojicon(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
