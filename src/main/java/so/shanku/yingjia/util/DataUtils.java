/*
 * Holds one shared list of cached JSON records for other classes, which starts as null.
 */
package so.shanku.yingjia.util;

import aym.util.json.JsonMap;

import java.util.List;

public class DataUtils {
    //缓存的列表数据
    public static List<JsonMap<String,Object>> data=null;
}
