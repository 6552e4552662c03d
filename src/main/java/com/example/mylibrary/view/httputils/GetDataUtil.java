/*
 * Sends GET or POST requests through OkGo to IP plus a path. Some methods AES-encrypt a JSON form
 * of the params and hex-encode it into one form field; others send plain JSON or no body. Replies
 * pass through one of two StringCallbacks. Each strips an XML wrapper, reads Code, Msg and Info,
 * fills the shared SingletEntity.INSTANCE and reports to ICallBackResult. Only callback decrypts
 * Info. Every request overwrites the tag field that the callbacks report.
 */
package com.example.mylibrary.view.httputils;

import android.util.Log;

import aym.util.json.JsonMapOrListJsonMap2JsonUtil;
import aym.util.json.JsonParseHelper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

public class GetDataUtil {
	
	private ICallBackResult resultCallBack;
	private int tag ;
	/**
	 * ipu and IP both come from the yingjia.server system property and differ only in their
	 * fallback address; every request method here builds its URL from IP.
	 */
	public final static String ipu = System.getProperty("yingjia.server", "http://wap.shop.example:8081");
	public final static String IP = System.getProperty("yingjia.server", "http://services.shop.example:8081");
	public GetDataUtil(ICallBackResult callBackResult) {
		this.resultCallBack = callBackResult;
	}


	/**
	 * Steps: params map to JSON text, then AES encrypt, then hex string, sent as the single form
	 * field called name. The reply goes to callback, which decrypts Info.
	 */
	public void doPost(final String uparams, final String name, final Map<String, Object> params, final int what) {
		tag = what;
		String url=IP+uparams;   //////url

		Log.e("AES加密前",url+"?"+name);

		//加密的json字符串
		JSONObject jsonObject_send = new JSONObject(params);

		Map<String, String> lparams = new HashMap<String, String>();
		String beforeEncrypt = jsonObject_send.toString();
		String afterEncrypt = null;

		// If encryption throws, the trace is printed and afterEncrypt is still null when it is
		// hex-converted.
		try {
			afterEncrypt= AESUtil.encrypt(beforeEncrypt);   ///AES加密
		} catch (Exception e) {
			e.printStackTrace();
		}
		String endencrypt = StringUtil.str2HexStr(afterEncrypt);


		lparams.put(name, endencrypt);

		Log.e("AES加密后",url+"?"+name+"="+endencrypt);

		OkGo.<String>post(url)   //提交方式
				.tag(what)
				.params(lparams)
				.execute(callback);
	}
	/**
	 * Unencrypted variant: JsonMapOrListJsonMap2JsonUtil turns the map into the JSON sent under
	 * name, while the logged string comes from MyJsonMapOrList2JsonStrUtils. Replies go to
	 * noCallback, so Info is not decrypted.
	 */
	public void doNOPost(final String uparams, final String name, final Map<String, Object> params, final int what){
		tag = what;
		Map<String, String> lparams = null;
		String url=IP + uparams;
		lparams = new HashMap<String, String>();
		lparams.put(name,new JsonMapOrListJsonMap2JsonUtil<Object>().map2Json(params));
		Log.i("lang",url+"?"+name+"="+new MyJsonMapOrList2JsonStrUtils().map2Json(params));
		OkGo.<String>post(url)   //提交方式
				.tag(what)
				.params(lparams)
				.execute(noCallback);
	}

	/**
	 * 非加密
	 */
	public void doNOPost(final String uparams, final int what){
		tag = what;
		String url=IP + uparams;

		OkGo.<String>post(url)   //提交方式
				.tag(what)
				.execute(noCallback);    ///用noCallback
	}

	/**
	 * Sends no body, but the reply is still handled by callback and its Info decrypted.
	 */
	public void doPost(final String uparams, final int what){
		tag = what;
		String url=IP + uparams;
		Log.i("lang",url);
		OkGo.<String>post(url)   //提交方式
				.tag(what)
				.execute(callback);    ///用callback
	}
	
	/**
	 * Same steps as the Map-based doPost, but takes String values and logs nothing.
	 */
	public void encryptDoPost(final String uparams, String name, HashMap<String,String> params,final int what){
		tag = what;
		String url=IP + uparams;
		Map<String, String> lparams = null;

		JSONObject jsonObject_send = new JSONObject(params);


				lparams = new HashMap<String, String>();
		String beforeEncrypt = jsonObject_send.toString();
		String afterEncrypt = null;

		try {
			afterEncrypt= AESUtil.encrypt(beforeEncrypt);   ///AES加密
		} catch (Exception e) {
			e.printStackTrace();
		}
		String endencrypt = StringUtil.str2HexStr(afterEncrypt);
		lparams.put(name, endencrypt);

		OkGo.<String>post(url)   //提交方式
				.tag(what)
				.params(lparams)
				.execute(callback);
	}

	/**
	 * GET to IP plus uparams with no extra parameters; the reply is handled by callback.
	 */
	public void doGet(final String uparams,final int what){
		tag = what;
		String url=IP + uparams;
		OkGo.<String>get(url)   // 请求方式和请求url
				.tag(what)       // 请求的 tag, 主要用于取消对应的请求
				.execute(callback);
	}

	/**
	 * Handles replies whose Info is hex-encoded AES text. The SingletEntity singleton is shared
	 * and overwritten by each reply. The tag reported is the field's value when the reply arrives,
	 * which is the what of the most recently issued request.
	 */
	StringCallback callback = new StringCallback() { 
		@Override  
		public void onSuccess(String result, Call call, Response response){
			Log.e("==========", "OnSuccess:" + result);
			String json = xmlToJson(result);
			SingletEntity singletR = SingletEntity.INSTANCE;
			String code = JsonParseHelper.getAttribute(json, "Code");
			String msg = JsonParseHelper.getAttribute(json, "Msg");
			String info = JsonParseHelper.getAttribute(json, "Info");
			// A null Info becomes "" so it can be hex-decoded; if decryption throws, info keeps
			// its raw attribute value.
			if (info == null)
				info = "";
			String hexinfo = StringUtil.hexStr2Str2(info);
			try {
				info = AESUtil.decrypt(hexinfo);

				Log.e("==========", info);

			} catch (Exception e) {
				e.printStackTrace();
			}
			singletR.setCode(code);
			singletR.setMsg(msg);
			singletR.setInfo(info);
			resultCallBack.resultReturnSuccess(tag, singletR);
		}

		@Override  
		public void onError(Call call, Response response, Exception e) {
			resultCallBack.resultReturnError(tag,response,e);  
		}

		@Override
		public void onAfter(String s, Exception e) {
			resultCallBack.resultFinally(tag,s);  
		}
	};

	/**
	 * Same as callback except Info is passed on as read from the reply, and may be null.
	 */
	StringCallback noCallback = new StringCallback() {
		@Override
		public void onSuccess(String result, Call call, Response response){
			Log.e("==========", "OnSuccess:" + result);
			String json = xmlToJson(result);
			SingletEntity singletR = SingletEntity.INSTANCE;
			String code = JsonParseHelper.getAttribute(json, "Code");
			String msg = JsonParseHelper.getAttribute(json, "Msg");
			String info = JsonParseHelper.getAttribute(json, "Info");
			singletR.setCode(code);
			singletR.setMsg(msg);
			singletR.setInfo(info);
			resultCallBack.resultReturnSuccess(tag, singletR);
		}

		@Override
		public void onError(Call call, Response response, Exception e) {
			resultCallBack.resultReturnError(tag, response, e);
		}

		@Override
		public void onAfter(String s, Exception e) {
			resultCallBack.resultFinally(tag, s);
		}
	};

	
	
	/**
	 * Strips an XML declaration and one string wrapper. E.g. <?xml
	 * version="1.0"?><string>{"Code":"0"}</string> becomes <string>{"Code":"0"}</string>, then
	 * {"Code":"0"}</string>; removing the last 9 characters, the closing tag, gives {"Code":"0"}.
	 * Input not starting with <?xml is returned unchanged.
	 */
	public static String xmlToJson(String xml) {
		String result = xml;
		if (xml.startsWith("<?xml")) {
			result = result.substring(result.indexOf(">") + 1).trim();
			if(result.startsWith("<string")){
				result = result.substring(result.indexOf(">") + 1).trim();
				if(result.endsWith("</string>")){
					result = result.substring(0,result.length() - 9);
				}
			}
		}
		
		return result;
	}
	
	/**
	 * Receives every outcome with the tag described above; resultFinally is driven by OkGo's
	 * onAfter.
	 */
	public interface ICallBackResult {  
	    public void resultReturnSuccess(int tag, SingletEntity result);
	    public void resultFinally(int tag, String s);
	    public void resultReturnError(int tag, Response response, Exception e);  
	} 
}
