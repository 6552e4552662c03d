package so.shanku.yingjia.util.getdata;

/**
 * json解析关键字
 */
public class JsonKeys {
	/** url Id 商品id或账号id */
	public final static String Key_Objid = "id";
	/** url Name 商品名称或账号名称 */
	public final static String Key_Objname = "name";
	/** json Id 请求结果Id */
	public final static String Key_ObjId = "Id";
	/** json Id 请求产品Id */
	public final static String Key_ObjProductId = "ProductId";
	/** json Name 请求结果名称 */
	public final static String Key_ObjName = "Name";
	/** json Code 请求结果代码 */
	public final static String Key_Code = "Code";
	/** json Msg 请求结果代码 */
	public final static String Key_Msg = "Msg";
	/** json Info 请求结果代码 */
	public final static String Key_Info = "Info";
}
