/*
 * Callback that receives a SwipeMenu so an implementer can fill it.
 */
package so.shanku.yingjia.view.slidedelete;

public interface SwipeMenuCreator {
    void create(SwipeMenu menu);
}
