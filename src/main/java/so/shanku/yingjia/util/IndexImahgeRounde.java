/*
 * Holds a shared, mutable image corner value, initially 4.
 */
package so.shanku.yingjia.util;

/**
 * index图角
 */
public class IndexImahgeRounde {
    public  static int round=4;
}
