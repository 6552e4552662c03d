package so.shanku.yingjia.view.slidedelete;

import java.util.ArrayList;
import java.util.List;

/**
 * The buttons that a row reveals when swiped left, filled by a SwipeMenuCreator.
 */
public class SwipeMenu {
    final List<SwipeMenuItem> items = new ArrayList<SwipeMenuItem>();

    public void addMenuItem(SwipeMenuItem item) {
        items.add(item);
    }
}
