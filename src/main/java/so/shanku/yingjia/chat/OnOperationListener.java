package so.shanku.yingjia.chat;

import so.shanku.yingjia.chat.bean.Emojicon;
import so.shanku.yingjia.chat.bean.Faceicon;

/**
 * Callbacks that ChatActivity sets on KJChatKeyboard; each method reports one user action in the
 * input area.
 */
public interface OnOperationListener {

    void send(String content);

    void selectedFace(Faceicon content);

    /**
     * EmojiPager点击表情
     * 
     * @param emoji
     *            点击的Emoji
     */
    void selectedEmoji(Emojicon emoji);

    /**
     * EmojiPager点击删除键
     * 
     * @param back
     *            退格键
     */
    void selectedBackSpace(Emojicon back);

    /**
     * FunctionLayout点击发生时
     * 
     * @param index
     *            FunctionLayout点击的位置
     */
    void selectedFunction(int index);
}
