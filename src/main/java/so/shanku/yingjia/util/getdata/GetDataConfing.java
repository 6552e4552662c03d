/*
 * Holds the server base addresses and the relative web-service paths the app calls, as string
 * constants that other code reads directly. GetDataQueue takes ip as its base address, and callers
 * supply one of these paths as the action name. Several constants point at the same path, so each
 * endpoint is not tied to a single field. Most paths after the first group are plain static rather
 * than final, so code can reassign them at run time. Action_say_say is a full address rather than
 * a path under the base.
 */
package so.shanku.yingjia.util.getdata;

/**
 * 获取数据常量类
 * 
 */
public class GetDataConfing {



	/**
	 * Both ip and ipu read the same system property, "yingjia.server", and differ only in their
	 * defaults, so when the property is set they hold the same value. Because the fields are
	 * static final, the property is read once when the class loads, and setting it later has no
	 * effect on them.
	 */
	public static final String ip = System.getProperty("yingjia.server", "http://services.shop.example:8081");
	/**用于H5获取的数据**/
	public static final String ipu=System.getProperty("yingjia.server", "http://wap.shop.example:8081");

	/**-----------------------常量 start-------------------------**/

	/**基础路径*/
	public static final String Action_Basic = "/";
	/**
	 * Like the other Action_ paths, this starts with "/" and names a method under an .asmx
	 * service. It is given as the action name and used together with a base address such as ip.
	 */
	public static final String Action_IndexAllData="/ProudctWebService.asmx/GetAdContentList";
	/**
	 * Action_getListGrid further down holds the same path. Editing one constant leaves the other
	 * still pointing at the old endpoint.
	 */
	public static final String Action_BanInfoId="/ProudctWebService.asmx/GetAdContentByPlateInfoIdList";
	/** 普通登录接口*/
	public static final String Action_Login="/UserWebService.asmx/CheckLogin";
	/** 手机验证码登录 第三方登录的中间页*/
	public static final String Action_LoginByCode="/UserWebService.asmx/PhoneCode";
	/** 注册界面 获取验证码*/
	public static final String Action_getRegister="/UserWebService.asmx/SendRegisterCode";
	/** 手机验证码登录  辅助*/
	public static final String Action_ToLoginByCode="/UserWebService.asmx/PhoneLogin";
	/**第三方快捷登陆*/
	public static final String Action_OtherLogin = "/UserWebService.asmx/WeiXinLogin";
	/**  获取注册界面找回密码的验证码*/
	public static final String Action_UpdateGetCode = "/UserWebService.asmx/SendMessage";
	/**  找回密码 跳转*/
	public static final String Action_ForgetPwdToNext = "/UserWebService.asmx/ModifyPasswordCheck";
	/**  验证码登录获取用户信息*/
	public static final String Action_GetUserInfo = "/UserWebService.asmx/MemberSecurityByuserName";
	/**  忘记密码登录 验证码*/
	public static final String Action_ToLoginByCode1="/UserWebService.asmx/CodeLogin";
	/**  个人中心界面 修改密码  跳转*/
	public static final String Action_UpdatePwdCode = "/UserWebService.asmx/ModifyPasswordCheck";
	/**  个人中心界面 修改密码  提交*/
	public static final String Action_UpdatePwd = "/UserWebService.asmx/ModifyPassword";
	/**  个人中心界面 修改手机号码  获取验证码*/
	public static final String Action_UpdatePhoneNumber = "/UserWebService.asmx/SendMessage";
	/**  验证验证码是否正确*/
	public static final String Action_YanzhengByCode = "/UserWebService.asmx/YanzhengCode";
	/**  个人中心界面 修改手机号码  提交*/
	public static final String Action_UpdatePhoneNumberCode = "/UserWebService.asmx/ModifyPhone";
	/**  忘记密码 发送验证码*/
	public static final String Action_FotByCode = "/UserWebService.asmx/SendCodeByForgetPassword";
	/**  修改用户信息*/
	public static final String Action_EditUserInfo = "/UserWebService.asmx/UpdateUserInfo";
	/**  根据id获取商品信息*/
	public static final String Action_getProductInfoById = "/ProudctWebService.asmx/GetProductById";
	/**  获取商品规格*/
	public static final String Action_ProductSpec = "/ProudctWebService.asmx/GetProductByproidandSpec";
	/**  获取商品置顶评论*/
	public static final String Action_ProductComment = "/ProudctWebService.asmx/GetProductTopComment";
	/**  获取用户可领取的优惠券*/
	public static final String Action_CrazyRedPacket = "/ProudctWebService.asmx/GetCouponListWithUserId";
	/**  获取用户自己的优惠券*/
	public static final String Action_MyRedPacket = "/ProudctWebService.asmx/GetCouponListByOwnUser";
	/**
	 * This is final, like the paths above it. Most paths declared after it are not final and can
	 * be reassigned.
	 */
	public static final String Action_QingquandBingband = "/ProudctWebService.asmx/GetListVeryBigTastePeriphery";
	 /** 获取所有收获地址*/
	 public static final String Action_getAllAddressData="/UserWebService.asmx/GetAddresslistByUsername";
	 /** 获取所有收获地址*/
	 public static String Action_GetAllAddressData="/UserWebService.asmx/GetAddress";
	 /** 添加地址*/
	 public static String Action_AddAddress="/UserWebService.asmx/InserAddressById";
	 /** 修改地址*/
	 public static String Action_UpdateAddress="/UserWebService.asmx/UpdateAddressById";
	 /** 删除地址*/
	 public static String Action_DelAddress="/UserWebService.asmx/DeleteAddressById";
	 /** 根据地址Id查询地址详情*/
	 public static String Action_GetDeilById="/UserWebService.asmx/GetAddressById";
	 /** 通过用户名查询购物车所有数据*/
	 public static String Action_GetAllShoppingData="/ShoppingCartWebService.asmx/GetShoppingCartListByUserAccount";

	 /**
	  * 添加购物车信息 产品id，产品数量
	  */
	 public static final String Action_AddShoppingCart="/ShoppingCartWebService.asmx/AddShoppingCart";

	 /** 通过用户名和商品id删除购物车某一月数据*/
	 public static String Action_DelShoppingData="/ShoppingCartWebService.asmx/DeleteShoppingCart";
	 /** 修改购物车中数量*/
	 public static String Action_UpdataShoppingNumber="/ShoppingCartWebService.asmx/UpdateShoppingCartAmountById";
	 /** 提交订单信息  收货人  地址  电话  用户名   userIds 购物车id的pp*/
	 public static final String Action_AddOrderInformation="/ShoppingCartWebService.asmx/AddOrderInformation";
	 /** 获取添加到提交订单页面产品的支付方式 和金额*/
	 public static final String Action_AddPayList="/ShoppingCartWebService.asmx/AddOrderDetail";

	 /** 余额支付入口*/
	 public static final String getAction_PayByMyWallet="/ShoppingCartWebService.asmx/Getpaymoney";
	 //-----------
	 /**   修改用户信息里面的头像    用户名   图片    */
	 public static String Action_UpdateUserPic="/UserWebService.asmx/UpdateUserHeaderPic";
	 /**   修改指定贴子里的图片    用户名   图片    */
	 public static String Action_UpdateUserPicphoto="/ProudctWebService.asmx/UpdatePostPic";
	 /**   个人中心用户信息     */
	 public static String Action_GetUserClient="/UserWebService.asmx/GetUserCentent";
	 /**   个人中心用户信息  查看订单  输入字用户名*/
	 public static String Action_shoppingGetOrderByCreateTime="/ShoppingCartWebService.asmx/GetOrders";
	 /**   查询退款列表  用户名*/
	 public static String Action_GETSALERETURN="/AfterSalesWebService.asmx/GetAfterSalesList";
	 /**   收藏  商品详情页  用户名  goodsId*/
	 public static String Action_AddCollection="/UserWebService.asmx/AddAttention";
	 /**   猜你喜欢 收藏商品//  用户名  goodsId 产品ids*/
	 public static String Action_AddAnttention="/UserWebService.asmx/AddUserAttention";
	 /**   显示用户收藏的产品  用户名 ***/
	 public static String Action_CommodityMyAnttention="/UserWebService.asmx/GetUserAttentionByUsername";
	 /**   获取点点查的值 最新资讯头部 输入参数：*/
	 public static String Action_GetCEODemo="/UserWebService.asmx/LadyAndCEO";

	 /**   优惠券    */
	 public static String Action_AddGiftCard="/UserWebService.asmx/GiftCard";
	 /**   获取图片下载地址    */
	 public static String Action_Image="/UserWebService.asmx/GetDataByKeyName";
	 //--------------------------------------------------------------------排行榜的数据信息----------------------------------------------------
	 /**  主页面类型数据    */
	 public static String Action_TypeData="/ProudctCategroyWebService.asmx/GetProudctCategroyList";
	 /**  各种专题数据    */
	 public static String Action_GetDataByTypeId="/ProudctCategroyWebService.asmx/GetProductListByCategoryWithPage";
	 /**  最新资讯全部跳转    */
	 public static String Action_CEOAndGrid="/UserWebService.asmx/LadyCollect";

	 //--------------------------------------------------------------------其他判断标示----------------------------------------------------
	 /**  订单对象的key--OrderNum    */
	 public static String TypeOrderNum="OrderNum";
	 /**  根据订单查看物流信息        */
	 public static String Action_getMessageByOrderNum="/ShoppingCartWebService.asmx/GetOrderByOrderNum";

	 /**  获取首页每日上新      */
	 public static String Action_getEverydayData="/ProudctWebService.asmx/SelectProductByEditTimeList";
	 /**  获取申请信息         */
	 public static String Action_getApplybyOrderNum="/AfterSalesWebService.asmx/GetAfterSalesDetail";
	 /**  获取申请记录        */
	 public static String Action_GetRefundList="/AfterSalesWebService.asmx/GetRefundList";
	 /**  获取优惠券        */
	 public static String Action_GetDiscout="/ShopWebService.asmx/VendorCouponList";
	 /**  获取退货的详细信息          */
	 public static String Action_GetReturngodsDetils="/AfterSalesWebService.asmx/GetReturnProgress";
	 /**  获取退款退货申请数据          */
	 public static String Action_GetReturngodsDetils1="/AfterSalesWebService.asmx/GetReturnInformation";
	 /**  获取退货商品列表    */
	 public static String Action_GetRefundGodsList="/AfterSalesWebService.asmx/GetReturnGoodsOrders";
	 /**  退次申请    */
	 public static String Action_GetRefundInfo="/AfterSalesWebService.asmx/SubmitReturnInfo";
	 /**  申请退次进度        */
	 public static String Action_GetRefundDetils="/AfterSalesWebService.asmx/GetRefundProgress";



	 //--------------------------------------------------------------------------------------------------我的钱包------------------------------------------------
	 /**  获取验证码            */
	 public static String Action_GetCodeByPhone="/UserWebService.asmx/SendMessageByUserInfoPayCode";
	 /**  获取我的钱包信息        */
	 public static String Action_MyWalletGet="/UserWebService.asmx/UserInfoPointTotalCashrealName";
	 //-----------------我钱包-----------------余额充值--华丽的分割线-------------------
	 /**  获取余额列表信息        */
	 public static String Action_getPayDetailData="/UserWebService.asmx/SelectUserCashAccount";
	 //-----------------我钱包-----------------检验支付密码------------------
	 /**  检验支付密码        */
	 public static String Action_checkCode="/UserWebService.asmx/TestPayCode";
	 /**  设置支付密码        */
	 public static String Action_Settingpwd="/UserWebService.asmx/SetPayPassword";
	 /**  修改支付密码        */
	 public static String Action_UpdatepayPwd="/UserWebService.asmx/UpdatePayPassword";


	 /**  取消订单        */
	 public static String Action_CanelOrder="/ShoppingCartWebService.asmx/CloseOrderByOrderNum";
	 /**  确认收货        */
	 public static String Action_SureShou="/ShoppingCartWebService.asmx/UpdateOrdersbyOrderNum";
	 /**  提交建议        */
	 public static String Action_SetSuggestion="/UserWebService.asmx/AddUserOpinion";
	 
	 /**  说说        */
	 public static String Action_say_say="http://h5.shop.example/Discover/Post";


	 /**  根据版块获取广告内容*/
	 public static String Action_getListGrid="/ProudctWebService.asmx/GetAdContentByPlateInfoIdList";

	 /**  获取商品列表*/
	 public static String Action_GetReash="/ProudctWebService.asmx/GetProductList";

	 /**  搜索消息*/
	 public static String Action_SS_SearchMsg="/UserWebService.asmx/SS_SearchMsg";


	 /**---------------------------获取所有的评论-------------------------**/
	 public static String Action_GetAllCommitent="/ProudctWebService.asmx/GetProductCommentList";

	 /**---------------------------添加贴子-------------------------**/
	 public static String Action_AddSaySay="/UserWebService.asmx/PostContent";

	 /**---------------------------领取优惠券-------------------------**/
	 public static String Action_addRedPacket="/ProudctWebService.asmx/GetCouponByUser";


	 /**---------------------------添加说说下面的评论-------------------------**/
	 public static String Action_addSayPing="/UserWebService.asmx/LadyAddComment";


	 /**---------------------------添加产品的评论-------------------------**/
	 public static String Action_addPing="/ProudctWebService.asmx/AddProductComment";


	 /**---------------------------返回说说下面的评论-------------------------**/
	 public static String Action_ReturnPing="/UserWebService.asmx/PostComment";


	 /**---------------------------点击提交购物车 获取优惠券信息-------------------------**/
	 public static String Action_GetYou="/ShoppingCartWebService.asmx/GetShoppingCartCouponInfoVO";

	 /**--------------------------- 批评（俩次评论）-------------------------**/
	 public static String Action_PiPing="/ProudctWebService.asmx/AddProductCommentByOrderNum";

	 /**--------------------------- 获取关于支付宝的信息-------------------------**/
	 //扫码
	 public static String Action_GetInfoAlipay="/ShoppingCartWebService.asmx/GetWebAlipayConfig";
	 //手机网络
	 public static String Action_setPhone_code="/ShoppingCartWebService.asmx/GetWebAlipayConfig";


	 //-----------------------------------微信支付接入功能获取信息-------------------
	 public static String Action_GetWebWeiXinConfig="/ShoppingCartWebService.asmx/GetWebWeiXinConfig";

	 //-----------------------------------微信支付接入功能获取prepayid-------------------
	 public static String Action_GetWeiXinPrePayNum="/ShoppingCartWebService.asmx/GetWeiXinPrePayNum";


	 /**--------------------------- 系统跳转功能获取验证码-------------------------**/
	 public static String Action_setPhone_getCode="/UserWebService.asmx/SendMessage";

	 /**--------------------------- 系统跳转功能提交-------------------------**/
	 public static String Action_goPay="/ShoppingCartWebService.asmx/Getpaymoney";

	 /**--------------------------- 检查版本更新-------------------------**/
	 public static String Action_check_Update="/UserWebService.asmx/SelectAppVersionInfo";

	 /**--------------------------- 获取首页跳转界面的广告内容-------------------------**/
	 public static String Action_getPageIndexFollter="/ProudctWebService.asmx/GetAdContentByPage";

	 /**--------------------------- 获取产品的评论-------------------------**/
	 public static String Action_LookPingProduct="/ProudctWebService.asmx/GetProductCommentByOrderNum";

	 /**--------------------------- 删除订单-------------------------**/
	 public static String Action_DelOrder="/ShoppingCartWebService.asmx/DeleteOrders";





	 
	 


 //-------------前端布局方式修改-------------------------	
 /**  淘石汇消息列表*/
public static String Action_getMessageListData="/UserWebService.asmx/SS_MsgShowList";
/**  分贝贤排行榜*/
public static String Action_ShareDrenPaiHang="/UserWebService.asmx/SS_ShareNumList";
/** 首页列表数据 --- 进入分贝贤*/
public static String Action_GetDataHomePager="/UserWebService.asmx/SS_ShareMsgCenter";
/**  我的关注   **/
public static String Action_GetDataMyAttention="/UserWebService.asmx/PostUserInfoAttentionFollow";
/**  点赞  **/
public static String Action_DainZan="/UserWebService.asmx/SS_Zan";

/**-----------------------消息列表-----------获取指定人消息列表 获取消息----start-----**/
public static String Action_GetMessageData="/UserWebService.asmx/SS_MsgList";
/**-----------------------消息列表-----------发送消息----------------**/
public static String Action_SendMessageData="/UserWebService.asmx/SS_SendTextMsg";
/**-----------------------消息列表-----------发送图片消息----------------**/
public static String Action_SendImageMessageData="/UserWebService.asmx/SS_SendPicMsg";
/**-----------------------消息列表-----------删除消息----end-----**/
public static String Action_goDelMessageListData="/UserWebService.asmx/SS_DeleteMsg";



/**------------------分贝贤中心的信息---------------**/
public static String Action_GetDataFriends="/UserWebService.asmx/SS_ShareMsgCenter";
/**-----------------------分享后台消息展示列表---------------**/
public static String Action_ShareDrenMessageData="/UserWebService.asmx/SS_ShareMsgShowList";
/**-----------------------淘舌通知---------------**/
public static String Action_TaosheTongzhi="/UserWebService.asmx/SS_SystemMessageNotificationList";
/**-----------------------好友列表---------------**/
public static String Action_IndexMyFriends="/UserWebService.asmx/SS_FriendsList";
/**-----------------------粉丝列表---------------**/
public static String Action_IndexMyFun="/UserWebService.asmx/SS_FansList";
/**-----------------------客户列表---------------**/
public static String Action_IndexMyKeHu="/UserWebService.asmx/SS_CustomerList";

/**-----------------------淘舌通知--添加关注-------------**/
public static String Action_goAnntion="/UserWebService.asmx/SS_Attention";
/**-------上传通讯录-------------*/
public static String Action_GetContactsData="/UserWebService.asmx/SS_PhoneList";
/**-------提供手机号发短信-------------*/
public static String Action_ToInviationFriends="/UserWebService.asmx/SendInviteMessage";

/**----------------------------------举报---------------------*/
public static String Action_ToReport="/UserWebService.asmx/PostReport";

//--------------------------------------------------------我的？
/** 修改用户签名 */
public static String Action_UpdataUserSign="/UserWebService.asmx/ModifyUserInfo";
/** 修改背景图 */
public static String Action_UpdatebackImage="/UserWebService.asmx/UpdateUserCover";
	/** 推广页面 */
public static String Action_GetUserSxingPath="/UserWebService.asmx/SpreadPage";

/**---------------------------获取用户银行卡列表--------*/
public static String Action_GetDataBybankcard="/UserWebService.asmx/GetUserBankInfoList";
/**---------------------------删除银行卡--------*/
public static String Action_delBankCard="/UserWebService.asmx/DeleteAccountBank";

/**---------------------------获取银行列表--------*/
public static String Action_GetDataByKind="/UserWebService.asmx/GetBankInfoList";

/****************************增加实名信息****************/
public static String Action_GetDataAddCard="/UserWebService.asmx/AddUserAccountBank";

/****************************申请提现****************/
public static String Action_GetDatagetMoney="/UserWebService.asmx/ApplyToCash";

/**********************提问列表********************/
public static String Action_GethepleList="/UserWebService.asmx/GetQuestionAndAnswerList";

/**********************提问细节********************/
public static String Action_GethepleDetils="/UserWebService.asmx/GetQuestionAndAnswerById";
//---------------------------------------------------------获取钱包里面关于用户的数据信息
public static String Action_MyWalletGetDeata="/UserWebService.asmx/GetApplyToCash";
/**----------------------用户添加背景图片---------------------**/
public static String Action_getUserBgImage="/UserWebService.asmx/GetDataByKeyName";
/*********充值提交地址***********/
public static String Action_getUserOrderNumber="/UserWebService.asmx/AddUserCashAccountRechargeOrder";

/**===========================可爱提交年龄==========*/
public static String Action_SubmitAge="/UserWebService.asmx/UpdateSexAge";

/**===========================删除用户发表的分享贤界面子数据==========*/
public static String Action_DeleteShareDrenMessageData="/UserWebService.asmx/DeleteSharMsg";
	/**=================关注==================*/
public static String Action_GetUserSxingPathsss="/UserWebService.asmx/SS_Attention";
//------获取热点数据
public static String Action_GetHotDemo="/UserWebService.asmx/LadyAndDiscoverList";

	///判断页面点击第几个跳转
public static String Action_TypeJumpe="/ProudctWebService.asmx/GetAdContentByTwoPage";

	///获取所有的分贝贤类型	
public static String Action_SelectDiscover="/UserWebService.asmx/SelectDiscover";
	///分享贤
public static String Action_addSayDevicery="/UserWebService.asmx/SharePostContent";

		///判断该贴时候收藏	
public static String Action_isCollection="/UserWebService.asmx/IsDiscoverAndCollect";

		///收藏和取消收藏
public static String Action_goCollection="/UserWebService.asmx/AddOrDeleteDiscoverAndCollect";
		///返回分贝贤数量-未读  
public static String Action_ShareDrenMessageNumber="/UserWebService.asmx/SS_ShareMsgNum";
		///根据订单获取已购买的商品
public static String Action_BuyedList="/ProudctWebService.asmx/SelectPostProductByOrder";
		/***返回所有的贴子种类*/
public static String Action_PostsData="/UserWebService.asmx/selecPostCategroyList";
	/***返回所有的贴子种类根据id*/
public static String Action_GetDataByPostsId="/ProudctWebService.asmx/GetPostContentAndPostCategoryByPage";
	/***最热广告图*/
public static String Action_PostsTopImageData="/UserWebService.asmx/GetDataByKeyName";

	/***贴子所有标签*/
public static String Action_PostsLiables="/UserWebService.asmx/selectPostCategoryLabelsList";
	/***申请退货*/
public static String Action_InsertReturn="/AfterSalesWebService.asmx/InsertReturn";
	/***添加贴贤*/
public static String Action_sendPostData="/UserWebService.asmx/PostContentNew";

	/**---------------------------点击跟更多 根据 商品类别 分为一页 分二页----------*/
public static String Action_GetDataBuyType="/ProudctWebService.asmx/GetAdContentByMobileHomeCategory";
	/**---------------------------点击跟更多 获取最热商品----------*/
public static String Action_GetDataHotTopType="/ProudctWebService.asmx/GetSellLikeHotCakesProduct";
	/**---------------------------获取贴子的特色商品----------*/
public static String Action_GetPostData_Feature_Product="/UserWebService.asmx/GetPostProductById";
	/**---------------------------获取推荐商品----------*/
public static String Action_GetProduct_Product="/UserWebService.asmx/GetConfigureRecommendedGoods";
	/**---------------------------获取相关的贴子----------*/
public static String Action_GetPostData_About_Post_Data="/UserWebService.asmx/GetPostContentByLabelsId";
	/**---------------------------获取贴子的评论----------*/
public static String Action_GetPostData_About_Post_Comment="/UserWebService.asmx/GetPostCommentById";
	/**---------------------------用户收藏----------*/
public static String Action_GetUserCollect="/UserWebService.asmx/AddOrDeletePostCollect";
	/**---------------------------获取收藏的----------*/
public static String Action_Collect_posts="/UserWebService.asmx/SelectPostContentListbyPostCollect";
	/**---------------------------获取广告和商品----------*/
public static String Action_GetPostData_About_Post_Product="/UserWebService.asmx/GetPostProductAndAdContentPage";
/**---------------------------根据用户获取贴子---------*/
public static String Action_GetPostDataBuyUserId="/UserWebService.asmx/SelectPostContentListbyUserInfo";
/**---------------------------获取推荐贴子----------*/
public static String Action_GetDataByRemmendsPostsId="/ProudctWebService.asmx/SelectRecommendedPostList";
/**---------------------------最新关视 贴子  跳转----------*/
public static String Action_GetDataByAnntentTionPostsId="/ProudctWebService.asmx/SelectPostContentListByPostUserInfoAttention";
/**-------------------------- 提交评论*/
public static String Action_PostsTopPing="/UserWebService.asmx/AddPostComment";



/**-------------------------获取收藏的店铺*/
public static String Action_Collect_Store_List="/UserWebService.asmx/GetCollectVendor";
/**-------------------------删除收藏的店铺*/
public static String Action_Delele_Collect_Store="/UserWebService.asmx/Bookmark";
/**-------------------------收藏店铺主页*/
public static String Action_Home_Collect_Store="/ShopWebService.asmx/ShopHomeTemplate";
/**-------------------------获取配置*/
public static String Action_number="/UserWebService.asmx/GetConfig";
/**-------------------------根据筛选条件以及三级分类获取分类产品(店铺)----------------*/
public static String Action_Shop_Type_Search_Product="/ShopWebService.asmx/ShopTypeSearchProduct";



	//---获取所有分类
public static String Action_GETQUANBUFENLEI="/ProudctCategroyWebService.asmx/AllOneOrTwoClassifications";
///-------根据二级分类获取三级分类和三级分类商品(包含品牌)-----///
public static String Action_Get_Three_Category_AndBrandByTwoCategoryId="/ProudctCategroyWebService.asmx/GetThreeCategoryAndBrandByTwoCategoryId";

///-------根据三级分类获取商品-----///
public static String Action_Get_Three_Category_AndBrandByThereCategoryId="/ProudctWebService.asmx/GetProductListByThreeCategoryId";
///-------活动商品列表-----///
public static String Action_Seckill_List_Of="/ProudctWebService.asmx/GetProductListByMarketingEvent";

///-------显示抢购商品列表-----///
public static String Action_Seckill_List_PANICBUYING="/ProudctWebService.asmx/GetProductListByPANICBUYING";


///-------获取店铺详情-----///
public static String Action_GETSHOPDETILSBYDISCID="/ProudctWebService.asmx/GetDiscoverAndProductList";

///-------获取所有分类发一级分类-----///
public static String Action_GETALLFENLEILEFT="/ProudctCategroyWebService.asmx/AllPrimaryClassification";
///-------获取所有分类发二，三级分类分类-----///
public static String Action_GETALLFENLEIRight="/ProudctCategroyWebService.asmx/AllTwoLevelsOfClassificationAndShops";

///------全部淘石------///
public static String Action_all="/ProudctWebService.asmx/SelectADGetProductListInfinite";

///------首页弹窗广告------///
public static String Action_tan="/ProudctWebService.asmx/SelectHomeScreenAdvertising";
///------热搜------///
public static String Action_hot_SEARRCH="/ProudctWebService.asmx/GetAdContentHotSearch";
///------搜索-帖子------///
public static String Action_tie_SEARRCH="/ProudctWebService.asmx/SelectSearchPostList";
///----- 搜索-人-----///
public static String Action_pepeper_SEARRCH="/ProudctWebService.asmx/SelectSearchUserInfoList";
///----- 搜索-2s广告-----///
public static String Action_TwoGuangGao_SEARRCH="/ProudctWebService.asmx/GetAdContentByTwoPageToPaging";
///----- 搜索-点击产品,出来3+10条-----///
public static String Action_TopTenProduct_SEARRCH="/ProudctWebService.asmx/TopTenProductCategroyBySort";

//NumberOfShoppingCartsAndMessages
public static String Action_NumberOfShoppingCartsAndMessages="/ProudctWebService.asmx/NumberOfShoppingCartsAndMessages";

///-----购物车推荐-----///
public static String Action_TopTenProductCategroyBySort="/ProudctWebService.asmx/TopTenProductCategroyBySort";

///-----获取所有的贴子分类-----///
public static String Action_ALL_POSTCSTE="/UserWebService.asmx/selecAllPostCategroyLabelsList";
	/**-----------------------常量 end-------------------------**/

}
