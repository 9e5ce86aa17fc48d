/*
 * Splits binary payloads out of a JSON tree and puts them back. extractBinary builds a copy in
 * which each byte[] becomes an object {_placeholder: true, num: n} and the bytes are appended to
 * the caller's list at index n. restoreBinary edits a tree in place, swapping each placeholder for
 * buffers[num]. The list filled by extraction is meant to serve as the buffers array for
 * restoring. On a JSONException either method logs a warning and returns null for that subtree.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class JsonPacketUtil {
    public static final Logger LOGGER = Logger.getLogger(JsonPacketUtil.class.getName());

    /**
     * Null yields null, and values that are neither bytes nor JSON containers are returned
     * unchanged.
     */
    public static Object extractBinary(Object obj, ArrayList arrayList) {
        if (obj == null) {
            return null;
        }
        if (obj instanceof byte[]) {
            JSONObject placeholder = new JSONObject();
            try {
                placeholder.put("_placeholder", true);
                // num is read before the add, so it equals the index the bytes land at: with two
                // entries already listed, num is 2.
                placeholder.put("num", arrayList.size());
                arrayList.add((byte[]) obj);
                return placeholder;
            } catch (JSONException e) {
                LOGGER.log(Level.WARNING, "An error occured while putting data to JSONObject", e);
                return null;
            }
        }
        if (obj instanceof JSONArray) {
            JSONArray copy = new JSONArray();
            JSONArray source = (JSONArray) obj;
            int length = source.length();
            for (int i = 0; i < length; i++) {
                try {
                    // Recurses into each element, so byte arrays nested at any depth are replaced.
                    copy.put(i, extractBinary(source.get(i), arrayList));
                } catch (JSONException e) {
                    LOGGER.log(Level.WARNING, "An error occured while putting packet data to JSONObject", e);
                    return null;
                }
            }
            return copy;
        }
        if (!(obj instanceof JSONObject)) {
            return obj;
        }
        JSONObject copy = new JSONObject();
        JSONObject source = (JSONObject) obj;
        Iterator<String> keys = source.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            try {
                copy.put(key, extractBinary(source.get(key), arrayList));
            } catch (JSONException e) {
                LOGGER.log(Level.WARNING, "An error occured while putting data to JSONObject", e);
                return null;
            }
        }
        return copy;
    }

    /**
     * Unlike extractBinary, this method overwrites the given arrays and objects rather than
     * copying them.
     */
    public static Object restoreBinary(Object obj, byte[][] buffers) {
        if (obj instanceof JSONArray) {
            JSONArray array = (JSONArray) obj;
            int length = array.length();
            for (int i = 0; i < length; i++) {
                try {
                    array.put(i, restoreBinary(array.get(i), buffers));
                } catch (JSONException e) {
                    LOGGER.log(Level.WARNING, "An error occured while putting packet data to JSONObject", e);
                    return null;
                }
            }
            return array;
        }
        if (!(obj instanceof JSONObject)) {
            return obj;
        }
        JSONObject object = (JSONObject) obj;
        // optBoolean gives false when the key is absent, so ordinary objects fall through to the
        // key walk.
        if (object.optBoolean("_placeholder")) {
            // A missing num becomes -1. Like any out-of-range index, it makes the placeholder
            // resolve to null.
            int num = object.optInt("num", -1);
            if (num >= 0 && num < buffers.length) {
                return buffers[num];
            }
            return null;
        }
        Iterator<String> keys = object.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            try {
                object.put(key, restoreBinary(object.get(key), buffers));
            } catch (JSONException e) {
                LOGGER.log(Level.WARNING, "An error occured while putting data to JSONObject", e);
                return null;
            }
        }
        return object;
    }
}
