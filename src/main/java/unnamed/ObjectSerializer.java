/*
 * Stores Java-serialized objects as plain strings: serialize writes an object stream and turns
 * each byte into two letters, and deserializeHex reverses this. getObjectPreference reads a
 * preference key, decodes it and checks the expected type. On a decode or type failure it copies
 * the raw string to a backup key and removes the original through backupIncompatiblePreference.
 * deserializeSafely decodes a string the same way but only returns null on failure, without
 * touching preferences.
 */
package unnamed;

import android.content.SharedPreferences;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public abstract class ObjectSerializer {
    public static void backupIncompatiblePreference(SharedPreferences preferences, String key) {
        if (preferences == null || key == null) return;
        try {
            String serialized = preferences.getString(key, null);
            if (serialized == null) return;
            String backupKey = key + "__unreadable_serialized_backup";
            SharedPreferences.Editor editor = preferences.edit();
            // An existing backup is kept, so a later failure never overwrites the first saved
            // copy.
            if (!preferences.contains(backupKey)) editor.putString(backupKey, serialized);
            // Removing the key makes later reads find no value and return null instead of failing
            // and logging again.
            editor.remove(key).apply();
            Log.w("ObjectSerializer", "Backed up and reset incompatible preference: " + key);
        } catch (ClassCastException exception) {
            // Keep unrelated non-String preferences untouched.
            Log.w("ObjectSerializer", "Invalid non-string preference retained: " + key, exception);
        }
    }

    public static Object deserializeSafely(String serialized) {
        if (serialized == null || serialized.isEmpty()) return null;
        try {
            return deserializeHex(serialized);
        } catch (ClassNotFoundException notFound) {
            Log.w("ObjectSerializer", "Stored Java object references a class missing from this APK: " + notFound.getMessage());
            return null;
        } catch (IOException | RuntimeException exception) {
            Log.w("ObjectSerializer", "Cannot deserialize stored Java object", exception);
            return null;
        }
    }

    public static Object getObjectPreference(SharedPreferences preferences,
                                             String key, Class<?> expectedType) {
        if (preferences == null || key == null) return null;
        String serialized;
        try {
            // getString throws ClassCastException when the key holds a non-String value; such a
            // value is left in place, not backed up.
            serialized = preferences.getString(key, null);
        } catch (ClassCastException exception) {
            Log.w("ObjectSerializer", "Preference '" + key + "' is not a String; keeping it unchanged", exception);
            return null;
        }
        if (serialized == null || serialized.isEmpty()) return null;

        try {
            Object value = deserializeHex(serialized);
            // isInstance is false for null, so a stored null object also counts as invalid and
            // gets backed up.
            if (!expectedType.isInstance(value)) {
                throw new IOException("Expected " + expectedType.getName() + " but got "
                        + (value == null ? "null" : value.getClass().getName()));
            }
            return expectedType.cast(value);
        } catch (ClassNotFoundException | IOException | RuntimeException exception) {
            Log.w("ObjectSerializer", "Invalid serialized preference '" + key
                    + "' (backing up only this key). Cause: " + exception, exception);
            backupIncompatiblePreference(preferences, key);
            return null;
        }
    }

    // Each byte is stored as two letters 'a'..'p', high nibble first.
    public static Object deserializeHex(String serialized) throws IOException, ClassNotFoundException {
        // An odd length can't form whole letter pairs; for example "abc" fails here.
        if (serialized == null || (serialized.length() & 1) != 0) {
            throw new IOException("Invalid serialized data length");
        }

        byte[] bytes = new byte[serialized.length() / 2];
        for (int i = 0; i < serialized.length(); i += 2) {
            int high = serialized.charAt(i) - 'a';
            int low = serialized.charAt(i + 1) - 'a';
            if (high < 0 || high > 15 || low < 0 || low > 15) {
                throw new IOException("Invalid serialized data character at " + i);
            }
            // Example: the pair "bc" gives high 1 and low 2, so the byte is 0x12.
            bytes[i / 2] = (byte) ((high << 4) | low);
        }

        try (ObjectInputStream input = new ObjectInputStream(new ByteArrayInputStream(bytes))) {
            return input.readObject();
        }
    }

    public static String serialize(Serializable object) {
        // The empty string for null matches the reader side, where an empty string decodes to
        // null.
        if (object == null) return "";
        try (ByteArrayOutputStream bytes = new ByteArrayOutputStream();
             ObjectOutputStream output = new ObjectOutputStream(bytes)) {
            output.writeObject(object);
            // ObjectOutputStream buffers its output, so it is flushed before the bytes are copied
            // out of the array stream.
            output.flush();
            byte[] data = bytes.toByteArray();
            if (data == null || data.length == 0) return "";
            char[] chars = new char[data.length << 1];
            for (int i = 0; i < data.length; i++) {
                int value = data[i] & 0xFF;
                // Example: byte 0xAC has high nibble 10 and low nibble 12, so it becomes "km".
                chars[i << 1] = (char) (((value >>> 4) & 0xF) + 'a');
                chars[(i << 1) + 1] = (char) ((value & 0xF) + 'a');
            }
            return new String(chars);
        } catch (IOException | RuntimeException exception) {
            // On failure the caller gets the same empty string as for null, which reads back as
            // null.
            Log.e("ObjectSerializer", "Serialization failed for " + object.getClass().getName(), exception);
            return "";
        }
    }
}
