/*
 * Static helpers for the app. They convert between boolean and Boolean arrays, resolve a content
 * or document Uri to a filesystem path by querying its _data column, store Boolean arrays in
 * SharedPreferences, and switch the app's locale. getFilePath routes each Uri by scheme and
 * document authority, and every query it makes goes through getDataColumn. saveBooleanArray and
 * loadBooleanArray use the same key layout (key_size, key_0, key_1 and so on), so an array written
 * by one reads back through the other. setAppLocale and createLocalizedContext both parse tags
 * with parseLocale, and both also replace the process-wide default Locale and LocaleList.
 */
package unnamed;

import android.content.ContentUris;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.LocaleList;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.util.Log;


import java.util.Locale;

public abstract class AppUtils {

    /**
     * Boxes each element in order, so result[i] equals values[i]; an empty input gives an empty
     * array.
     */
    public static Boolean[] toBooleanObjects(boolean[] values) {
        Boolean[] result = new Boolean[values.length];
        int index = 0;
        int length = values.length;

        for (int i = 0; i < length; ++i) {
            boolean item = values[i];
            result[index++] = item;
        }

        return result;
    }

    /**
     * Returns the _data string from the first row of the query. It returns null when the resolver
     * gives no cursor, when there are no rows, or when anything throws; failures are only logged.
     * selection and selectionArgs go straight into the query, so callers can filter by _id.
     */
    public static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        String[] projection = new String[]{"_data"};
        Cursor cursor = null;

        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
            if (cursor == null) {
                return null;
            }

            if (cursor.moveToFirst()) {
                // getColumnIndexOrThrow throws when the provider has no _data column, and the
                // catch below turns that into null.
                int columnIndex = cursor.getColumnIndexOrThrow("_data");
                return cursor.getString(columnIndex);
            }
            return null;
        } catch (Exception error) {
            Log.w("BVRUltimateTAG", "getDataColumn failed: " + error);
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * The order matters. File Uris return their path directly, document Uris are matched by
     * authority, and anything still unresolved with a content scheme gets a plain _data query;
     * other schemes give null.
     */
    public static String getFilePath(Context context, Uri uri) {
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }

        if (DocumentsContract.isDocumentUri(context, uri)) {
            String[] uriSplitList;
            String uriId;
            if ("com.android.externalstorage.documents".equals(uri.getAuthority())) {
                uriId = DocumentsContract.getDocumentId(uri);
                // The id has the form volume:relative path. For example, primary:DCIM/a.jpg
                // becomes the external storage directory plus /DCIM/a.jpg. A limit of -1 keeps
                // empty trailing parts. Ids on a volume other than primary fall through to the
                // generic content query at the end.
                uriSplitList = uriId.split(":", -1);

                if ("primary".equalsIgnoreCase(uriSplitList[0])) {
                    return Environment.getExternalStorageDirectory() + "/" + uriSplitList[1];
                }
            } else {
                if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                    uriId = DocumentsContract.getDocumentId(uri);

                    // A "raw:" id already holds a path. For example, "raw:/sdcard/Download/a.pdf"
                    // gives "/sdcard/Download/a.pdf". Any other id must be numeric for parseLong;
                    // a non-numeric one, such as "msf:12", gives null.
                    if (uriId != null && uriId.startsWith("raw:")) {
                        return uriId.substring(4);
                    }

                    try {
                        // A numeric id is appended to the public downloads content Uri, so id 37
                        // gives .../public_downloads/37, and that row is queried for _data.
                        Uri downloadUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.parseLong(uriId));
                        return getDataColumn(context, downloadUri, null, null);
                    } catch (NumberFormatException e) {
                        return null;
                    }
                }

                if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                    uriId = DocumentsContract.getDocumentId(uri);
                    // Ids look like type:row id. For example, image:42 queries the Images table
                    // with _id=42.
                    uriSplitList = uriId.split(":");
                    String type = uriSplitList[0];

                    Uri contentUri = null;
                    if ("image".equals(type)) {
                        contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                    } else if ("video".equals(type)) {
                        contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                    } else if ("audio".equals(type)) {
                        contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                    }

                    return getDataColumn(context, contentUri, "_id=?", new String[]{uriSplitList[1]});
                }
            }
        }

        if ("content".equalsIgnoreCase(uri.getScheme())) {
            return getDataColumn(context, uri, null, null);
        }
        return null;
    }

    /**
     * Reads key_size, then that many key_i entries, each defaulting to false. A missing or zero
     * size returns {true, false, false, false}. Any exception returns the same array, for example
     * a negative stored size or a key_size stored as another type.
     */
    public static Boolean[] loadBooleanArray(SharedPreferences sp, String key) {
        try {
            int size = sp.getInt(key.concat("_size"), 0);
            Boolean[] result = new Boolean[size];

            for (int i = 0; i < size; ++i) {
                result[i] = sp.getBoolean(key + "_" + i, false);
            }

            if (size == 0) {
                return new Boolean[]{Boolean.TRUE, Boolean.FALSE, Boolean.FALSE, Boolean.FALSE};
            }
            return result;
        } catch (Exception e) {
            Log.e("BVRUltimateTAG", e.toString());

            Boolean[] result = new Boolean[4];
            result[0] = Boolean.TRUE;
            result[1] = Boolean.FALSE;
            result[2] = Boolean.FALSE;
            result[3] = Boolean.FALSE;
            return result;
        }
    }

    /**
     * Always reads 21 indexed entries under the fixed MotionSense2XSelectedLabels prefix; missing
     * entries read as false.
     */
    public static Boolean[] loadSelectedLabels(SharedPreferences sp) {
        Boolean[] result;
        try {
            int size = 21;
            result = new Boolean[size];

            for (int i = 0; i < size; ++i) {
                result[i] = sp.getBoolean("MotionSense2XSelectedLabels_" + i, false);
            }

            // When index 0 has never been saved, entry 0 is forced to true; entries that were
            // saved keep their stored values.
            if (!sp.contains("MotionSense2XSelectedLabels" + "_0")) {
                result[0] = Boolean.TRUE;
            }
        } catch (Exception e) {
            Log.e("BVRUltimateTAG", e.toString());

            result = new Boolean[17];
            result[0] = Boolean.TRUE;
            for (int i = 1; i < 17; i++) {
                result[i] = Boolean.FALSE;
            }
        }

        return result;
    }

    /**
     * Accepts resource-style tags such as pt-rBR (language pt, country BR) and two-part tags such
     * as en-US. The -r split runs first because pt-rBR also contains a hyphen and would otherwise
     * give country rBR. Tags with more parts, such as zh-Hant-TW, fall through and become a
     * language-only Locale of the whole trimmed string. tag must not be null.
     */
    public static Locale parseLocale(String tag) {
        String[] parts;
        String trimTag = tag.trim();

        if (trimTag.equals("iw")) {
            return new Locale("iw");
        }
        if (trimTag.equals("in")) {
            return new Locale("in");
        }
        if (trimTag.contains("-r")) {
            parts = trimTag.split("-r");
            if (parts.length == 2) {
                return new Locale(parts[0], parts[1]);
            }
        }
        if (trimTag.contains("-")) {
            parts = trimTag.split("-");
            if (parts.length == 2) {
                return new Locale(parts[0], parts[1]);
            }
        }

        return new Locale(trimTag);
    }

    /**
     * A null, blank or system tag leaves everything unchanged. Otherwise it sets the JVM default
     * Locale and the default LocaleList, then rewrites the given context's Resources configuration
     * in place. The layout direction is set too, so right-to-left locales mirror the layout.
     */
    public static void setAppLocale(Context context, String localeTag) {
        if (localeTag != null && !localeTag.trim().isEmpty()) {
            if (!localeTag.equals("system")) {
                Locale locale = parseLocale(localeTag);

                Locale.setDefault(locale);
                Resources resources = context.getResources();
                Configuration configuration = new Configuration(resources.getConfiguration());
                configuration.setLocale(locale);
                configuration.setLayoutDirection(locale);

                LocaleList localeList = new LocaleList(locale);
                LocaleList.setDefault(localeList);
                configuration.setLocales(localeList);
                resources.updateConfiguration(configuration, resources.getDisplayMetrics());
            }
        }
    }

    /**
     * Writes key_size and key_0 through key_(n-1) in one editor and commits synchronously. A null
     * element throws while unboxing before commit, so nothing is written and the error is only
     * logged. Keys left over from an earlier, longer array stay stored, but loadBooleanArray
     * ignores them.
     */
    public static void saveBooleanArray(SharedPreferences sp, Boolean[] array, String key) {
        try {
            SharedPreferences.Editor editor = sp.edit();

            editor.putInt(key.concat("_size"), array.length);
            for (int i = 0; i < array.length; ++i) {
                editor.putBoolean(key + "_" + i, array[i]);
            }
            editor.commit();
        } catch (Exception e) {
            Log.e("BVRUltimateTAG", e.toString());
        }
    }

    /**
     * Unboxes each element in order; a null element throws NullPointerException.
     */
    public static boolean[] toPrimitiveBooleans(Boolean[] values) {
        boolean[] result = new boolean[values.length];

        int index = 0;
        int length = values.length;

        for (int i = 0; i < length; ++i) {
            Boolean element = values[i];
            result[index++] = element;
        }

        return result;
    }

    /**
     * Builds a new Context whose resources use the parsed locale and leaves baseContext's own
     * Resources untouched, unlike setAppLocale. The JVM default Locale and LocaleList still change
     * process-wide. A null baseContext gives null, and a null, blank or system langCode returns
     * baseContext itself.
     */
    public static Context createLocalizedContext(Context baseContext, String langCode) {
        if (baseContext == null) {
            return null;
        }

        Context context = baseContext;
        if (langCode != null && !langCode.trim().isEmpty() && !langCode.equals("system")) {
            Locale locale = parseLocale(langCode.trim());

            Locale.setDefault(locale);
            Resources resources = baseContext.getResources();
            Configuration configuration = new Configuration(resources.getConfiguration());
            configuration.setLocale(locale);
            configuration.setLayoutDirection(locale);

            LocaleList localeList = new LocaleList(locale);
            LocaleList.setDefault(localeList);
            configuration.setLocales(localeList);
            context = baseContext.createConfigurationContext(configuration);
        }

        return context;
    }
}
