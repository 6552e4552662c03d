package com.example.mylibrary.view.httputils;

/**
 * The one answer object GetDataUtil hands to its callbacks: Code ("0" is success), Msg and the
 * (decrypted) Info payload.
 */
public enum SingletEntity {
	INSTANCE;

	private String code;
	private String msg;
	private String info;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}
}
