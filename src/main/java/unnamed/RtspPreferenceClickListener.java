/*
 * Preference click handler that passes an RtspUrlLoader bound to the RTSP settings fragment to
 * that fragment's runWithLocalNetworkPermission.
 */
package unnamed;

import androidx.preference.Preference;

import com.selvitro.BVRUltimate.Settings.RtspPreferencesFragment;

public final class RtspPreferenceClickListener implements PreferenceClickListener {
  public final RtspPreferencesFragment fragment;

  public RtspPreferenceClickListener(RtspPreferencesFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onPreferenceClicked(Preference preference) {
    RtspPreferencesFragment fragment = this.fragment;
    fragment.runWithLocalNetworkPermission(new RtspUrlLoader(fragment));
  }

}
