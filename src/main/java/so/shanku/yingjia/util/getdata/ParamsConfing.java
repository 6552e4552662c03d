/*
 * Public static String fields that hold the key names and type values used in request parameters
 * and data maps, for example the Amount, UserAccount, speStr and ProductSKU_Id keys that MyUtils
 * copies between maps. The fields are not final, so assigning one anywhere changes the value for
 * every reader. Several fields share the same string: "proId", "id", "userName", "ProductSKU_Id",
 * "Spec", "shoppingId" and "Amount" each appear under more than one name. Changing one field does
 * not change the others that share its value.
 */
package so.shanku.yingjia.util.getdata;

//项目里面公用的参数的封装
public class
ParamsConfing {
    /**
     * typeNumber1 holds the digit "1" as a string, not an int.
     */
    public static String typeData = "data";
    public static String typeNumber1 = "1";
    //获得产品信息的  map id
    public static String productInfoId = "proId";

    //获得产品信息的  用户名
    public static String productInfoUserName = "userName";

    /**
     * BanInfoId holds "PlateInfoId" and banData holds "addPlateInfoId". These are two separate
     * keys that have similar names.
     */
    public static String BanInfoId = "PlateInfoId";

    public static String banData = "addPlateInfoId";
    /**
     * 登陆
     */
    //用户名
    public static String usename = "AccountName";
    //密码
    public static String passwrod = "Password";

    /*商品*/
    public static String TypeProductId = "productId";
    //规格
    public static String TypeProIdAndSpec = "proIdandSpec";
    /*me*/

    public static String userId = "id";
    /**
     * userNames has the same "userName" value as productInfoUserName, shoppingCartUserName,
     * payMoneyUserName and aboutAddressUserName.
     */
    public static String userNames = "userName";
    public static String userSex = "sex";
    public static String userBirthday = "birthday";
    public static String userPhone = "phone";

    public static String addCartProId = "proId";
    public static String addCartProName = "proName";
    /**
     * MyUtils reads and writes these three keys when it copies entries. Renaming a value here
     * changes which field those methods look up.
     */
    public static String addCartAmount = "Amount";
    public static String addCartUserAccount = "UserAccount";
    public static String addCartSpeStr = "speStr";
    //拼购的价格
    public static String addCartLastPrice = "LastPrice";

    public static String addCartType = "type";
    /**
     * Has the same "ProductSKU_Id" value as shoppingCarPayGuiGE below. MyUtils copies this key in
     * dealShoppingData1 and dealShoppingData2.
     */
    public static String addCartProductSKU_Id = "ProductSKU_Id";

    public static String crazyKey = "userId";
    public static String TypeAddShopping = "addorderdetail";
    //提交购物车所需要

    public static String shoppingCartUserName = "userName";
    public static String shoppingCartShoppingCartList = "ShoppingCartList";
    public static String shoppingCartCouponItemId = "couponItemId";
    public static String shoppingCartPayTypeId = "payTypeId";
    public static String shoppingCarPayGuiGE = "ProductSKU_Id";
    public static String shoppingCartInvoiceTitle = "invoiceTitle";
    public static String shoppingCartAddressId = "addressId";
    /**
     * The IsGroup and IsSeckill keys sit next to the other cart-submission keys.
     */
    public static String shoppingCartIsGroup = "IsGroup";
    public static String shoppingCartIsSeckill = "IsSeckill";
    public static String shoppingCartRemark = "remark";
    //支付信息
    public static String payMoneyUserName = "userName";
    public static String payMoneyOrderNum = "ordernum";


    /**
     * These Type fields hold short type identifier strings, unlike the field-name keys around
     * them.
     */
    public static String TypeAddress = "addressbyuserid";
    public static String TypeAddOrder = "addorder";
    /*增加地址*/
    public static String TypeInsertAddress = "inseradres";
  /*修改地址*/
    public static String TypeUpdateAddress = "updateadresbyid";
    public static String TypeDeilById = "addressbyid";
    public static String aboutAddressName = "Consignee";
    public static String aboutAddressPhone = "Phone";
    public static String aboutAddressProvince = "province";
    public static String aboutAddressCity = "city";
    public static String aboutAddressDistrict = "district";
    public static String aboutAddressDetail = "detail";
    public static String aboutAddressPostCode = "postCode";
    public static String aboutAddressUserName = "userName";
    public static String aboutAddressaddressDetailP1 = "addressDetailP1";
    public static String aboutAddressaddressDetailP2 = "addressDetailP2";
    public static String aboutAddressaddressisDefault = "isDefault";
    /**
     * addressId and deleteAddressId both hold "id", the same value as userId.
     */
    public static String addressId = "id";

    public static String deleteAddressId = "id";
    /**
     * TypeDelAddress holds "addressId", the same string as shoppingCartAddressId.
     */
    public static String TypeDelAddress = "addressId";
    //获取购物车
    public static String TypeGetAllShopping = "userAccount";
    /**
     * Has the same "shoppingId" value as TypeShoppingId at the end of the class.
     */
    public static String TypeDelShoppingData = "shoppingId";
    public static String delShoppingData = "SptrId";
    public static String TypeUpdateAmount = "updateAmount";
    /**
     * The keys for updating an amount. Their values "Id", "ProductId" and "Amount" match the keys
     * written by the MyUtils copy methods.
     */
    public static String updateAmountId = "Id";
    public static String updateAmountProductId = "ProductId";
    public static String updateAmountNumber = "Amount";

    public static String TypeUserInfo = "userInfo";


    public static String productSpec = "Spec";

    /**
     * Has the same "Spec" value as productSpec.
     */
    public static String shoppingAddOrder = "Spec";


    /**
     * Despite its generic name, Key_Data holds "userHeaderPic".
     */
    public static String Key_Data = "userHeaderPic";


    public static String TypeShoppingId = "shoppingId";
}
