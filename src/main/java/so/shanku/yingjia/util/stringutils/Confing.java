package so.shanku.yingjia.util.stringutils;

/**
 * 列表配置
 */
public class Confing {
    /** 每页条数 */
    public static int PageSize = 10;
}
