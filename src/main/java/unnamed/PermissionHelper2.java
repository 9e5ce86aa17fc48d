package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Runtime permissions for the screens, on top of EasyPermissions. A request shows the rationale
 * first where the system asks for one; the result the screen receives in
 * onRequestPermissionsResult is handed back here and reported to the screen's PermissionCallbacks.
 * When everything was granted, the screen's method annotated with the request code runs.
 * The other method names are the names some screens use for the same calls.
 */
public final class PermissionHelper2 {

    private PermissionHelper2() {
    }

    public static boolean hasPermissions(Context context, String... perms) {
        return EasyPermissions.hasPermissions(context, perms);
    }

    /**
     * host is a Fragment or an Activity. If the permissions are already granted the result is
     * reported at once, as if the user had granted them.
     */
    public static void requestPermissions(Object host, String rationale, int requestCode, String... perms) {
        if (hasPermissions(host instanceof Fragment ? ((Fragment) host).requireContext() : (Context) host, perms)) {
            int[] grantResults = new int[perms.length];
            onRequestPermissionsResult(requestCode, perms, grantResults, host);
        } else if (host instanceof Fragment) {
            EasyPermissions.requestPermissions((Fragment) host, rationale, requestCode, perms);
        } else {
            EasyPermissions.requestPermissions((Activity) host, rationale, requestCode, perms);
        }
    }

    /**
     * Runs a request built by a screen. If the permissions are already granted the result is
     * reported at once to the screen, as if the user had granted them; otherwise the helper shows
     * the rationale where the system asks for one, or requests them directly.
     */
    public static void requestPermissions(PermissionRequest request) {
        if (hasPermissions(request.helper.getContext(), request.perms)) {
            int[] grantResults = new int[request.perms.length];
            onRequestPermissionsResult(request.requestCode, request.perms, grantResults, request.helper.getHost());
        } else {
            request.helper.requestPermissions(request.rationale, request.positiveButtonText, request.negativeButtonText,
                    request.theme, request.requestCode, request.perms);
        }
    }

    public static void requestPermissionsWithMessage(Object host, String rationale, int requestCode, String... perms) {
        requestPermissions(host, rationale, requestCode, perms);
    }

    public static void requestPermissionsWithRationale(Object host, String rationale, int requestCode, String... perms) {
        requestPermissions(host, rationale, requestCode, perms);
    }

    /**
     * True when one of perms was denied with "don't ask again", so only the app's system settings
     * can grant it.
     */
    public static boolean somePermissionPermanentlyDenied(Object host, List<String> perms) {
        if (host instanceof Fragment) {
            return EasyPermissions.somePermissionPermanentlyDenied((Fragment) host, perms);
        }
        return EasyPermissions.somePermissionPermanentlyDenied((Activity) host, perms);
    }

    public static boolean isPermanentlyDenied(Object host, List<String> perms) {
        return somePermissionPermanentlyDenied(host, perms);
    }

    /**
     * Splits the result into granted and denied permissions and reports both to each receiver
     * that is a PermissionCallbacks. If all were granted, the receiver's methods annotated with
     * requestCode run.
     */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults, Object... receivers) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] == 0) {
                granted.add(permissions[i]);
            } else {
                denied.add(permissions[i]);
            }
        }
        for (Object receiver : receivers) {
            if (receiver instanceof PermissionCallbacks) {
                if (!granted.isEmpty()) {
                    ((PermissionCallbacks) receiver).onPermissionsGranted(requestCode);
                }
                if (!denied.isEmpty()) {
                    ((PermissionCallbacks) receiver).onPermissionsDenied(requestCode, denied);
                }
                ((PermissionCallbacks) receiver).onPermissionRequestCompleted(requestCode);
            }
            if (!granted.isEmpty() && denied.isEmpty()) {
                runAnnotatedMethods(receiver, requestCode);
            }
        }
    }

    public static void handleResult(int requestCode, String[] permissions, int[] grantResults, Object... receivers) {
        onRequestPermissionsResult(requestCode, permissions, grantResults, receivers);
    }

    public static void handlePermissionResult(int requestCode, String[] permissions, int[] grantResults, Object... receivers) {
        onRequestPermissionsResult(requestCode, permissions, grantResults, receivers);
    }

    public static void dispatchResult(int requestCode, String[] permissions, int[] grantResults, Object... receivers) {
        onRequestPermissionsResult(requestCode, permissions, grantResults, receivers);
    }

    /**
     * Runs the methods of receiver's class annotated with requestCode, through
     * AfterPermissionGranted or IntAnnotation.
     */
    private static void runAnnotatedMethods(Object receiver, int requestCode) {
        for (Method method : receiver.getClass().getDeclaredMethods()) {
            AfterPermissionGranted after = method.getAnnotation(AfterPermissionGranted.class);
            IntAnnotation code = method.getAnnotation(IntAnnotation.class);
            if ((after == null || after.value() != requestCode) && (code == null || code.value() != requestCode)) {
                continue;
            }
            if (method.getParameterTypes().length > 0) {
                throw new RuntimeException("Cannot execute method " + method.getName() + " because it is non-void method and/or has input parameters.");
            }
            try {
                method.setAccessible(true);
                method.invoke(receiver);
            } catch (IllegalAccessException | InvocationTargetException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
