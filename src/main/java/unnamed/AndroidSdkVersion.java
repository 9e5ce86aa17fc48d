/*
 * Reads SDK_INT from android.os.Build.VERSION by reflection, once, when the class loads.
 * sdkVersion stays null off Android, on any lookup failure, or when the value is not positive.
 */
package unnamed;

import java.lang.reflect.Field;

public abstract class AndroidSdkVersion {

    public static final Integer sdkVersion;

    static {
        Object value;
        Integer sdkInt;
        try {
            Class<?> clazz = Class.forName("android.os.Build$VERSION");
            Field f = clazz.getField("SDK_INT");
            value = f.get(null);
            if (value instanceof Integer) {
                sdkInt = (Integer) value;
            } else {
                sdkInt = null;
            }
        } catch (Throwable e) {
            sdkInt = null;
        }
        Integer result = null;
        if (sdkInt != null && sdkInt > 0) {
            result = sdkInt;
        }
        Integer temp = result;
        sdkVersion = temp;
    }

}
