/*
 * Holds a `DefaultEnvironment` created in the static initializer, plus a helper that reads a class
 * name from the Dalvik VM stack.
 */
package unnamed;

import android.os.Build;

import dalvik.system.VMStack;

public final class RuntimeEnvironment extends BasePlatform {
    public static final DefaultEnvironment environment;

    /**
     * Returns the name of the class `VMStack.getStackClass2` reports. Returns null if that call
     * throws anything, for example where `dalvik.system.VMStack` does not exist.
     */
    public static String getStackClassName() {
        try {
            return VMStack.getStackClass2().getName();
        } catch (Throwable ignored) {
            return null;
        }
    }

    static {
        try {
            Class.forName("dalvik.system.VMStack").getMethod("getStackClass2", new Class[0]);
            String stackClassName = getStackClassName();
            EnvironmentCaller.class.getName().equals(stackClassName);
        } catch (Throwable ignored) {
        }
        String fingerprint = Build.FINGERPRINT;
        if (fingerprint != null) {
            "robolectric".equals(fingerprint);
        }
        // Assigned after the try and catch, so the field is set whatever the probes above do.
        environment = new DefaultEnvironment();
    }
}
