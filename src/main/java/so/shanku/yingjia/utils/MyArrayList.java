package so.shanku.yingjia.utils;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 可序列化的列表，在页面之间传递购物车数据
 */
public class MyArrayList extends ArrayList implements Serializable {
}
