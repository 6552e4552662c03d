package aym.util.json;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One parsed JSON object. Nested objects are JsonMaps; nested arrays are kept as their JSON text
 * and parsed again on each getList_JsonMap, so a changed list only persists once written back.
 */
public class JsonMap<K, V> extends HashMap<K, V> {

	private static final long serialVersionUID = 1L;

	/** Missing or null values give "", anything else its text. */
	public String getStringNoNull(String key) {
		return getStringNoNull(key, "");
	}

	public String getStringNoNull(String key, String defaultValue) {
		Object v = get(key);
		return v == null ? defaultValue : String.valueOf(v);
	}

	/** Missing or null values give null. */
	public String getString(String key) {
		Object v = get(key);
		return v == null ? null : String.valueOf(v);
	}

	public int getInt(String key) {
		return getInt(key, 0);
	}

	public int getInt(String key, int defaultValue) {
		return (int) getDouble(key, defaultValue);
	}

	public double getDouble(String key) {
		return getDouble(key, 0);
	}

	/** Numbers, and numbers written as text; anything else gives defaultValue. */
	public double getDouble(String key, double defaultValue) {
		Object v = get(key);
		if (v instanceof Number)
			return ((Number) v).doubleValue();
		try {
			return Double.parseDouble(String.valueOf(v).trim());
		} catch (NumberFormatException e) {
			return defaultValue;
		}
	}

	public boolean getBoolean(String key) {
		return getBoolean(key, false);
	}

	public boolean getBoolean(String key, boolean defaultValue) {
		Object v = get(key);
		if (v instanceof Boolean)
			return (Boolean) v;
		return v == null ? defaultValue : "true".equalsIgnoreCase(String.valueOf(v).trim());
	}

	/** A JsonMap put under the key, or one parsed from its JSON text; empty when neither. */
	@SuppressWarnings("unchecked")
	public JsonMap<String, Object> getJsonMap(String key) {
		Object v = get(key);
		if (v instanceof JsonMap)
			return (JsonMap<String, Object>) v;
		return JsonParseHelper.getJsonMap(v == null ? null : String.valueOf(v));
	}

	/** A list parsed afresh from the JSON array text (or list) under the key; never null. */
	@SuppressWarnings("unchecked")
	public List<JsonMap<String, Object>> getList_JsonMap(String key) {
		Object v = get(key);
		if (v instanceof List)
			return JsonParseHelper.getList_JsonMap(new JsonMapOrListJsonMap2JsonUtil<Object>()
					.listJsonMap2Json((List<JsonMap<String, Object>>) v));
		return JsonParseHelper.getList_JsonMap(v == null ? null : String.valueOf(v));
	}

	/** The map as JSON text, so that a list of JsonMaps joined as text is a JSON array. */
	@SuppressWarnings("unchecked")
	@Override
	public String toString() {
		return new JsonMapOrListJsonMap2JsonUtil<Object>().map2Json((Map<String, ?>) this);
	}
}
