package aym.util.json;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Parses the server's JSON. Bad or empty input gives an empty map or list, never null.
 */
public class JsonParseHelper {

	/** The objects of a JSON array; empty when the text is not one. */
	public static List<JsonMap<String, Object>> getList_JsonMap(String json) {
		List<JsonMap<String, Object>> list = new ArrayList<JsonMap<String, Object>>();
		Object value = parse(json);
		if (value instanceof JSONArray) {
			JSONArray array = (JSONArray) value;
			for (int i = 0; i < array.length(); i++) {
				JSONObject o = array.optJSONObject(i);
				if (o != null)
					list.add(toJsonMap(o));
			}
		}
		return list;
	}

	/** The JSON object's values; empty when the text is not one. */
	public static JsonMap<String, Object> getJsonMap(String json) {
		Object value = parse(json);
		return value instanceof JSONObject ? toJsonMap((JSONObject) value) : new JsonMap<String, Object>();
	}

	/** The list under key of the JSON object, e.g. its "Info". */
	public static List<JsonMap<String, Object>> getJsonMap_List_JsonMap(String json, String key) {
		return getJsonMap(json).getList_JsonMap(key);
	}

	/** The value at the key path as text (objects and arrays as JSON); null when missing. */
	public static String getAttribute(String json, String... keys) {
		Object value = parse(json);
		for (String key : keys) {
			if (!(value instanceof JSONObject))
				return null;
			value = ((JSONObject) value).opt(key);
		}
		return value == null || value == JSONObject.NULL ? null : value.toString();
	}

	private static Object parse(String json) {
		if (json == null)
			return null;
		try {
			return new JSONTokener(json.trim()).nextValue();
		} catch (JSONException e) {
			return null;
		}
	}

	private static JsonMap<String, Object> toJsonMap(JSONObject o) {
		JsonMap<String, Object> map = new JsonMap<String, Object>();
		Iterator<String> keys = o.keys();
		while (keys.hasNext()) {
			String key = keys.next();
			Object v = o.opt(key);
			if (v == JSONObject.NULL)
				v = null;
			else if (v instanceof JSONObject)
				v = toJsonMap((JSONObject) v);
			else if (v instanceof JSONArray)
				v = v.toString();
			map.put(key, v);
		}
		return map;
	}
}
