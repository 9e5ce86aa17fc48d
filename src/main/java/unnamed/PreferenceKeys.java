/*
 * Helpers that parse encoded preference keys and remove them from SharedPreferences files.
 * clearKeys groups the removals by file, keeping one editor per file, and commits each file once
 * after every key has been processed.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.HashSet;
import java.util.Iterator;

public abstract class PreferenceKeys {

    /**
     * Parses "key" (stored in the app's default preferences file) or "fileName/key".
     */
    public static PreferenceKey parsePreferenceKey(Context context, String encodedKey) {
        String fileName;
        String key;
        // Null or empty input returns null without splitting.
        if (!TextUtils.isEmpty(encodedKey)) {
            // The -1 limit keeps trailing empty parts, so "file/" yields ["file", ""] and is
            // rejected below instead of being read as key "file" in the default file.
            String[] parts = encodedKey.split("/", -1);
            if (parts.length == 1) {
                String defaultFileName = context.getPackageName() + "_preferences";
                key = parts[0];
                fileName = defaultFileName;
            } else if (parts.length == 2) {
                fileName = parts[0];
                key = parts[1];
            } else {
                return null;
            }
            // Rejects empty sides such as "/volume", whose file part is empty.
            return (TextUtils.isEmpty(fileName) || TextUtils.isEmpty(key)) ? null : new PreferenceKey(fileName, key);
        }
        return null;
    }

    public static void clearKeys(Context context, HashSet<String> keys) {
        PreferenceEditors preferenceEditors = new PreferenceEditors(context);
        Iterator<String> iterator = keys.iterator();
        while (iterator.hasNext()) {
            String next = iterator.next();
            PreferenceKey preferenceKey = parsePreferenceKey(context, next);
            // Keys that cannot be parsed are skipped, and the remaining keys are still removed.
            if (preferenceKey == null) {
                "clearKeys: unable to process key: ".concat(String.valueOf(next));
            } else {
                String fileName = preferenceKey.fileName;
                // Editors are created lazily and cached by file name, so several keys in one file
                // share a single editor and a single commit.
                if (!preferenceEditors.editors.containsKey(fileName)) {
                    preferenceEditors.editors.put(fileName, preferenceEditors.context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit());
                }
                SharedPreferences.Editor editor = (SharedPreferences.Editor) preferenceEditors.editors.get(fileName);
                String key = preferenceKey.key;
                editor.remove(key);
            }
        }
        // Commits run only after all removals are queued; commit writes synchronously, so this
        // method blocks on disk I/O.
        Iterator editorIterator = preferenceEditors.editors.values().iterator();
        while (editorIterator.hasNext()) {
            ((SharedPreferences.Editor) editorIterator.next()).commit();
        }
    }
}
