package unnamed;

import android.content.Context;

public abstract class CloudProviderPrefs {

  /** Determines whether google is the user's configured Cloud provider. */
  public static boolean isGoogleProvider(Context context) {
    return "google".equals(getCloudProvider(context));
  }

  /** Returns the string value of the configured Cloud provider. */
  public static String getCloudProvider(Context context) {
    return PreferenceProvider.get(context.getApplicationContext())
        .getString("pref_cloud_provider", "google");
  }
}
