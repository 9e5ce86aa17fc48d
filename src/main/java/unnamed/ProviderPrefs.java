package unnamed;

import android.content.Context;

public abstract class ProviderPrefs {

  /** Determines whether google is the user's configured Cloud provider. */
  public static boolean isGoogleDriveEnabled(Context context) {
    return "google".equals(getCloudProvider(context));
  }

  /** Returns the string value of the configured Cloud provider. */
  public static String getCloudProvider(Context context) {
    return PreferencesHelper.get(context.getApplicationContext())
        .getString("pref_cloud_provider", "google");
  }

  /** The configured Cloud provider, under the name the settings screen reads it by. */
  public static String getProvider(Context context) {
    return getCloudProvider(context);
  }
}
