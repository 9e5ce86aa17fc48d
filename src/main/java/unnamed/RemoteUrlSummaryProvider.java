package unnamed;

import android.text.TextUtils;

import androidx.preference.EditTextPreference;
import androidx.preference.Preference;

/**
 * Shows the remote camera URL with its login hidden and its query shortened.
 */
public final class RemoteUrlSummaryProvider implements Preference.SummaryProvider<EditTextPreference> {
    @Override
    public final CharSequence provideSummary(EditTextPreference preference) {
        String value = preference.getText();
        return TextUtils.isEmpty(value)
                ? "No remote endpoint. Reolink UID is not an RTSP URL."
                : value.replaceFirst("(?i)^((?:rtsp|https?)://)[^/@]+@", "$1***@")
                        .replaceFirst("\\?.*$", "?\u2026");
    }
}
