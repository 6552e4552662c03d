package com.example.mylibrary.view.httputils;

import java.util.HashMap;

/**
 * The request params map of this http library (GetDataUtil.doPost takes it as a Map).
 * Parsed answers use aym.util.json.JsonMap.
 */
public class JsonMap<K, V> extends HashMap<K, V> {
	private static final long serialVersionUID = 1L;
}
