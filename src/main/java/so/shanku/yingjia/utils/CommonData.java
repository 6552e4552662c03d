package so.shanku.yingjia.utils;

import so.shanku.yingjia.R;

/**
 * 首页固定数据
 */
public class CommonData {
    /** 首页二楼四个按钮的图片 */
    public static int[] indexFloor2Img = {R.drawable.gridview_1, R.drawable.gridview_1,
            R.drawable.gridview_1, R.drawable.gridview_1};
}
