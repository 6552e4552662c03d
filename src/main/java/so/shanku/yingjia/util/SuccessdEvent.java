/*
 * Immutable carrier for one message string, set in the constructor and only read back through
 * getMsg.
 */
package so.shanku.yingjia.util;

/**
 * 搜索页发出的事件，带着新的搜索关键字
 */
public class SuccessdEvent {
    private String mMsg;

    public SuccessdEvent(String msg) {
        mMsg = msg;
    }

    public String getMsg() {
        return mMsg;
    }
}
