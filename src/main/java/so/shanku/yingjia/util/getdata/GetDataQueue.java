/*
 * Sends service requests to GetDataConfing.ip with the superclass's get flag set to false, and
 * strips the XML string envelope from replies in getInfo. setParamsNoJson accepts a map in one of
 * two forms: flat string values sent one by one, or all entries folded into a single JSON value
 * under the parameter name held at Params_key.
 */
package so.shanku.yingjia.util.getdata;

import aym.util.getservicesdata.GetServicesDataQueue;
import aym.util.getservicesdata.GetServicesDataUtil;
import aym.util.json.JsonMapOrListJsonMap2JsonUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class GetDataQueue extends GetServicesDataQueue {
	/** 将没有关键字的Params在setParams时候就转换成json */
	public static final String Params_key = "Params_key";

	/**
	 * The no-argument form sets the base address and the get flag after construction. The full
	 * constructor passes false and ip directly to the superclass.
	 */
	public GetDataQueue() {
		super();
		super.setIp(GetDataConfing.ip);
		super.setGet(false);
	}

	public GetDataQueue(int what, Object tag, String action_name,
			Map<String, String> params,
			GetServicesDataUtil.IGetServicesDataCallBack iGetServicesDataCallBack) {
		super(what, tag, false, GetDataConfing.ip, action_name, params,
				iGetServicesDataCallBack);
	}

	@Override
	public String getInfo() {
		String info = super.getInfo();
		if (null != info && info.startsWith("<?xml")) {
			info = info.substring(info.indexOf(">") + 1).trim();
			if (info.startsWith("<string")) {
				info = info.substring(info.indexOf(">") + 1).trim();
				if (info.endsWith("</string>")) {
					// 9 is the length of "</string>".
					info = info.substring(0, info.length() - 9);
				}
			}
		}
		return info;
	}

	/**
	 * 先将对象转换成字符串
	 */
	public void setParamsNoJson(Map<String, Object> obj) {
		String key;
		key = (String) obj.get(Params_key);
		Map<String, String> params = new HashMap<String, String>();
		// Example: {Params_key: "data", a: "1"} sends one parameter, data, whose value is the JSON
		// of {a: "1"}. With no key, an empty key or "null", every entry is sent as is.
		if (key != null && !"".equals(key) && !"null".equals(key)) {
			Map<String, Object> obj1 = new HashMap<String, Object>();
			obj1.putAll(obj);
			// The copy keeps the marker entry out of the JSON and leaves the caller's map
			// unchanged.
			obj1.remove(Params_key);
			JsonMapOrListJsonMap2JsonUtil<Object> obj_json = new JsonMapOrListJsonMap2JsonUtil<Object>();
			String value = obj_json.map2Json(obj1);
			params.put(key, value);
		} else {
			Set<String> set = obj.keySet();
			for (String key_str : set) {
				// In this branch every value must be a String. Any other type fails the cast with
				// ClassCastException.
				params.put(key_str, (String) obj.get(key_str));
			}
		}
		super.setParams(params);
	}

	@Override
	public void setParams(Map<String, String> params) {
		super.setParams(params);
	}

}
