/*
 * Checks JsonParseHelper and JsonMap against one sample server answer, built as a Code/Msg/Info
 * envelope. Its single Info row holds a number, a string that holds a number, a boolean, a null, a
 * nested object and a nested list. The tests read values out, check the defaults for missing or
 * malformed input, and write rows back to JSON with JsonMapOrListJsonMap2JsonUtil so they can be
 * read again. Robolectric runs the tests with a plain Application.
 */
package aym.util.json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class JsonParseHelperTest {
	private static final String ANSWER = "{\"Code\":0,\"Msg\":\"ok\",\"Info\":[{\"VendorName\":\"店\",\"Price\":12.5,"
			+ "\"Amount\":\"3\",\"IsCheck\":true,\"Note\":null,\"Button\":{\"IsShowComment\":true},"
			+ "\"ShoppingCartList\":[{\"Id\":7,\"Amount\":2},{\"Id\":8,\"Amount\":1}]}]}";

	@Test
	public void readsTheAnswerAndItsNestedLists() {
		// The numeric Code comes back as the string "0".
		assertEquals("0", JsonParseHelper.getAttribute(ANSWER, "Code"));
		// The key-array form reads the same value as the single key.
		assertEquals("ok", JsonParseHelper.getAttribute(ANSWER, new String[] { "Msg" }));
		assertNull(JsonParseHelper.getAttribute(ANSWER, "Missing"));
		String info = JsonParseHelper.getAttribute(ANSWER, "Info");
		List<JsonMap<String, Object>> rows = JsonParseHelper.getList_JsonMap(info);
		// Parsing Info's JSON text must give the same rows as getJsonMap_List_JsonMap reading the
		// whole answer in one call.
		assertEquals(rows, JsonParseHelper.getJsonMap_List_JsonMap(ANSWER, "Info"));
		JsonMap<String, Object> row = rows.get(0);
		assertEquals("店", row.getStringNoNull("VendorName"));
		// Price 12.5 reads both as its text "12.5" and as a double.
		assertEquals("12.5", row.getStringNoNull("Price"));
		assertEquals(12.5, row.getDouble("Price"), 0);
		// Amount is the string "3" in the JSON, and getInt still parses it to 3.
		assertEquals(3, row.getInt("Amount"));
		assertTrue(row.getBoolean("IsCheck"));
		assertTrue(row.getJsonMap("Button").getBoolean("IsShowComment"));
		List<JsonMap<String, Object>> cart = row.getList_JsonMap("ShoppingCartList");
		// Plain get must hold an Integer equal to 7, because the int is boxed for the Object
		// comparison.
		assertEquals(7, cart.get(0).get("Id"));
		assertEquals(2, cart.get(0).getInt("Amount"));
	}

	@Test
	public void missingKeysAndBadInputGiveDefaults() {
		JsonMap<String, Object> row = JsonParseHelper.getList_JsonMap(JsonParseHelper.getAttribute(ANSWER, "Info")).get(0);
		// A JSON null reads as "" through getStringNoNull. A missing key gives the supplied
		// default, or null through getString.
		assertEquals("", row.getStringNoNull("Note"));
		assertEquals("0", row.getStringNoNull("Nope", "0"));
		assertNull(row.getString("Nope"));
		assertEquals(-1, row.getInt("Nope", -1));
		// A value that is not a number, such as "店", reads as the double 0.
		assertEquals(0, row.getDouble("VendorName"), 0);
		assertFalse(row.getBoolean("Nope"));
		// A missing nested object or list gives an empty map or list, not null.
		assertEquals(0, row.getJsonMap("Nope").size());
		assertEquals(0, row.getList_JsonMap("Nope").size());
		// Input that is not JSON, such as an HTML page, gives a map with no Code, so getInt
		// returns its default -1.
		assertEquals(-1, JsonParseHelper.getJsonMap("<html>").getInt("Code", -1));
		// Bad input still yields a list object, not null.
		assertTrue(JsonParseHelper.getList_JsonMap("not json") instanceof ArrayList);
		assertTrue(JsonParseHelper.getList_JsonMap(null).isEmpty());
		// An empty answer has no attributes and gives null.
		assertNull(JsonParseHelper.getAttribute("", "Code"));
	}

	@Test
	public void aListWrittenBackIsReadAgain() {
		JsonMap<String, Object> row = JsonParseHelper.getList_JsonMap(JsonParseHelper.getAttribute(ANSWER, "Info")).get(0);
		List<JsonMap<String, Object>> cart = row.getList_JsonMap("ShoppingCartList");
		cart.get(0).put("Amount", 5);
		// Edits to a list from getList_JsonMap do not reach the row, so Amount still reads 2 until
		// the list is written back.
		assertEquals(2, row.getList_JsonMap("ShoppingCartList").get(0).getInt("Amount"));
		// Storing the list as JSON text makes the row read the edited Amount of 5.
		row.put("ShoppingCartList", new JsonMapOrListJsonMap2JsonUtil<Object>().listJsonMap2Json(cart));
		assertEquals(5, row.getList_JsonMap("ShoppingCartList").get(0).getInt("Amount"));

		// the row goes out as JSON with its nested object and list intact
		JsonMap<String, Object> again = JsonParseHelper.getJsonMap(new JsonMapOrListJsonMap2JsonUtil<Object>().map2Json(row));
		assertEquals(row.getStringNoNull("VendorName"), again.getStringNoNull("VendorName"));
		assertTrue(again.getJsonMap("Button").getBoolean("IsShowComment"));
		assertEquals(2, again.getList_JsonMap("ShoppingCartList").size());
		// Note, which was null in the answer, survives the round trip as a key.
		assertTrue(again.containsKey("Note"));

		Map<String, Object> params = new HashMap<String, Object>();
		// The quotes check that map2Json escapes them, so the text parses back unchanged.
		params.put("Text", "a \"quoted\" line");
		params.put("List", cart);
		JsonMap<String, Object> sent = JsonParseHelper.getJsonMap(new JsonMapOrListJsonMap2JsonUtil<Object>().map2Json(params));
		assertEquals("a \"quoted\" line", sent.getString("Text"));
		// A List of JsonMaps is written as a JSON array; index 1 is the cart line with Id 8.
		assertEquals(8, sent.getList_JsonMap("List").get(1).getInt("Id"));
	}
}
