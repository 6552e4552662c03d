package so.shanku.yingjia.chat.bean;

/**
 * One sticker of the chat keyboard: a picture file.
 */
public class Faceicon {
    private final String path;

    public Faceicon(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
