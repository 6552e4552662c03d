package aym.util.json;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Writes maps and lists of maps as JSON text. Nested maps and lists are written out; a String
 * holding a JSON array of objects (as JsonMap keeps nested arrays) is written as that array.
 * T is only a label at the call sites: any map with String keys is taken.
 */
public class JsonMapOrListJsonMap2JsonUtil<T> {

	public String map2Json(Map<String, ?> data) {
		return data == null ? "{}" : toJson(data).toString();
	}

	public String listJsonMap2Json(List<? extends Map<String, ?>> data) {
		return data == null ? "[]" : toJson(data).toString();
	}

	private static Object toJson(Object v) {
		if (v instanceof Map) {
			JSONObject o = new JSONObject();
			for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
				try {
					o.put(String.valueOf(e.getKey()), toJson(e.getValue()));
				} catch (JSONException ex) {
					// a NaN or infinite number is left out
				}
			}
			return o;
		}
		if (v instanceof Collection) {
			JSONArray a = new JSONArray();
			for (Object item : (Collection<?>) v)
				a.put(toJson(item));
			return a;
		}
		if (v instanceof String && ((String) v).trim().startsWith("[")) {
			List<JsonMap<String, Object>> list = JsonParseHelper.getList_JsonMap((String) v);
			if (!list.isEmpty())
				return toJson(list);
		}
		return v == null ? JSONObject.NULL : v;
	}
}
