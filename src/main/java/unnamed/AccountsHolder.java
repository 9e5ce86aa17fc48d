package unnamed;

import android.content.Context;

import androidx.fragment.app.Fragment;

/**
 * The cloud account the recent files panel reports on: the provider chosen in the Cloud settings
 * and whether it is connected.
 */
public final class AccountsHolder {
    public final Fragment fragment;

    public AccountsHolder(Fragment fragment) {
        this.fragment = fragment;
    }

    public String provider() {
        Context context = fragment.getContext();
        return context == null ? "google" : ProviderPrefs.getCloudProvider(context);
    }

    /** The provider's name as the panel shows it. */
    public String providerLabel() {
        switch (provider()) {
            case "onedrive":
                return "OneDrive";
            case "dropbox":
                return "Dropbox";
            default:
                return "Google Drive";
        }
    }

    /** A provider counts as connected once its sign-in stored a success in the Cloud settings. */
    public boolean isConnected() {
        Context context = fragment.getContext();
        if (context == null) {
            return false;
        }
        if ("google".equals(provider())) {
            return PreferencesHelper.get(context).getBoolean("internal_google_drive_connected", false);
        }
        return PreferencesHelper.get(context).getBoolean("internal_" + provider() + "_connected", false);
    }
}
