/*
 * Builds JSON text by hand from a map or a list of maps, recursing through nested maps and lists.
 * Each entry is appended with a trailing comma that is removed before the closing bracket.
 */
package com.example.mylibrary.view.httputils;

import android.util.Log;

import aym.util.json.JsonMap;
import aym.util.json.JsonParseHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MyJsonMapOrList2JsonStrUtils<K, V> implements Serializable{
	
	private static final long serialVersionUID = 1L;

	public MyJsonMapOrList2JsonStrUtils() {
		super();
	}
	
	/**
	 * Null or empty input gives "{}". Null values become null and Numbers stay unquoted. An exact
	 * ArrayList becomes an array, and an exact HashMap or JsonMap becomes an object. Anything
	 * else, subclasses included, is parsed with JsonParseHelper.getList_JsonMap: it is written as
	 * an array if that gives entries, otherwise as a quoted string.
	 */
	public String map2Json(Map<K, V> data) {
		String reault = "{}";


		if (null==data||data.size() == 0) {
		} else {
			StringBuilder sb = new StringBuilder("{");
			Set<K> ks = data.keySet();

			for (K k : ks) {
				sb.append("\"" + k.toString() + "\":");


				V v = data.get(k);

				if(v==null){
					Log.i("vvvvvvvvvv","kongkongkongkong");
					sb.append("null,");
					continue;}

				// 判断类型
				if (v instanceof Number) {
					sb.append(v + ",");
				} else if (v.getClass().equals(ArrayList.class)) {
					sb.append(listJsonMap2Json((List) v) + ",");
				} else if (v.getClass().equals(HashMap.class)) {

					sb.append(map2Json((Map<K, V>) v) + ",");
				} else if (v.getClass().equals(JsonMap.class)) {

					sb.append(map2Json((Map<K, V>) v) + ",");
				} else {
					ArrayList<JsonMap<String, Object>> temp = (ArrayList) JsonParseHelper.getList_JsonMap(v.toString());
					if (!temp.isEmpty()) {
						sb.append(listJsonMap2Json((List) temp) + ",");
					} else {
						sb.append("\"" + v + "\",");
					}
				}

			}
			// E.g. {a=1} builds {"a":1, and dropping the last comma gives {"a":1}.
			sb.deleteCharAt(sb.length() - 1);
			sb.append("}");
			reault = sb.toString();
		}
		return reault;
	}
	
	/**
	 * Null or empty list gives "[]"; each map becomes an object via map2Json.
	 */
	public String listJsonMap2Json(List<? extends Map<K, V>> data) {
		String reault = "[]";
		if (null==data||data.size() == 0) {
		} else {
			StringBuilder sb = new StringBuilder("[");
			
			Iterator<? extends Map<K, V>> iterator = data.iterator();
			while (iterator.hasNext()) {

				Map<K, V> map = iterator.next();
				sb.append(map2Json(map) + ",");
			}

			sb.deleteCharAt(sb.length() - 1);
			sb.append("]");
			reault = sb.toString();
		}
		
		return reault;
	}
}
