package androidx.wear.remote.interactions;

import static java.util.Objects.requireNonNull;

import android.content.Context;
import android.os.Build;

import com.google.wear.Sdk;

/**
 * Wrapper class to get the Wear SDK version.
 *
 * <p>For API level 34 devices, Wear SDK version is obtained from {@link Sdk.VERSION#WEAR_SDK_INT}.
 * For older devices, the SDK version will set to 0.
 *
 * <p>Note that this class assumes that the device is a Wear device. If it's run on a different
 * device, the SDK version will be 0.
 *
 * <p>This class should not be used to check if the device is a Wear device. For such a use
 * case, {@code
 * context.packageManager.hasSystemFeature(PackageManager.FEATURE_WATCH)}.
 */
public final class WearApiVersion {
  public final Context context;

  public WearApiVersion(Context context) {
    this.context = requireNonNull(context);
  }

  /**
   * Returns the Wear SDK version, if available.
   *
   * <p>Note that this method assumes that the device is running on a Wear OS.
   */
  public int getWearSdkVersion() {
    // Devices below API 24 always report 0; the package manager is not queried there.
    if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
      return 0;
    }

    // A device without the watch feature reports 0 even on API 34 or later, so any non-zero result
    // also implies a watch.
    if (!context.getPackageManager().hasSystemFeature("android.hardware.type.watch")) {
      return 0;
    }

    // WEAR_SDK_INT is read only on API 34 and above; watches on older releases fall through to 0.
    if (android.os.Build.VERSION.SDK_INT >= 34) {
      return Sdk.VERSION.WEAR_SDK_INT;
    }

    return 0;
  }
}
