package aym.util.getservicesdata;

import java.util.Map;

/**
 * One request to the services: ip + action name, its String params, GET or POST, a what to tell
 * answers apart and the callback. After the call isOk() tells whether an answer came and
 * getInfo() holds its text.
 */
public class GetServicesDataQueue {
	public int what;
	Object tag;
	boolean isGet;
	String ip;
	String actionName;
	Map<String, String> params;
	GetServicesDataUtil.IGetServicesDataCallBack callBack;
	boolean ok;
	String info;

	public GetServicesDataQueue() {
	}

	public GetServicesDataQueue(int what, Object tag, boolean isGet, String ip, String actionName,
			Map<String, String> params, GetServicesDataUtil.IGetServicesDataCallBack callBack) {
		this.what = what;
		this.tag = tag;
		this.isGet = isGet;
		this.ip = ip;
		this.actionName = actionName;
		this.params = params;
		this.callBack = callBack;
	}

	public String getInfo() {
		return info;
	}

	public boolean isOk() {
		return ok;
	}

	public void setParams(Map<String, String> params) {
		this.params = params;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public void setGet(boolean isGet) {
		this.isGet = isGet;
	}

	public void setActionName(String actionName) {
		this.actionName = actionName;
	}

	public void setCallBack(GetServicesDataUtil.IGetServicesDataCallBack callBack) {
		this.callBack = callBack;
	}

	public void setWhat(int what) {
		this.what = what;
	}
}
