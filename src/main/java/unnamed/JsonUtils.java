/*
 * Compares org.json values structurally. jsonEquals recurses through JSONObject and JSONArray
 * contents and falls back to equals for all other values.
 */
package unnamed;

import java.util.Iterator;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class JsonUtils {
    static {
        Pattern.compile("\\\\.");
        Pattern.compile("[\\\\\"/\b\f\n\r\t]");
    }

    /**
     * Two nulls are equal, and exactly one null is unequal. Objects are equal when every key has
     * an equal value, whatever the key order. Arrays must match pair by pair in index order. Any
     * JSONException while reading counts as unequal.
     */
    public static boolean jsonEquals(Object object1, Object object2) {
        if (object1 != null) {
            int i = 0;
            if (object2 != null) {
                if ((object1 instanceof JSONObject) && (object2 instanceof JSONObject)) {
                    JSONObject jSONObject1 = (JSONObject)object1;
                    JSONObject jSONObject2 = (JSONObject)object2;
                    // The size check plus the one-way key check below means both objects hold the
                    // same keys. For example, {a,b} against {a,c} fails at key b.
                    if (jSONObject1.length() != jSONObject2.length()) {
                        return false;
                    }
                    Iterator<String> iterator = jSONObject1.keys();
                    while (iterator.hasNext()) {
                        String str = iterator.next();
                        if (!jSONObject2.has(str)) {
                            return false;
                        }
                        try {
                            Preconditions5.checkNotNull(str);
                            if (!jsonEquals(jSONObject1.get(str), jSONObject2.get(str)))
                                return false;
                        } catch (JSONException jSONException) {
                            return false;
                        }
                    }
                    return true;
                }
                if ((object1 instanceof JSONArray) && (object2 instanceof JSONArray)) {
                    JSONArray jSONArray1 = (JSONArray)object1;
                    JSONArray jSONArray2 = (JSONArray)object2;
                    if (jSONArray1.length() != jSONArray2.length())
                        return false;
                    try {
                        while (i < jSONArray1.length()) {
                            if (!jsonEquals(jSONArray1.get(i), jSONArray2.get(i)))
                                return false;
                            i++;
                        }
                    } catch (JSONException jSONException) {
                        return false;
                    }
                    return true;
                } else {
                    // Mixed kinds and leaf values fall to equals. So Integer 1 against Long 1 is
                    // false, and a JSONObject against a JSONArray is false.
                    return object1.equals(object2);
                }
            }
        } else {
            return (object2 == null);
        }
        return false;
    }
}
