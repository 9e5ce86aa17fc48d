/*
 * Opens PrivacyPolicyActivity from the fragment's context when the preference is clicked. Any
 * exception from launching is logged as an error rather than propagated.
 */
package unnamed;

import android.content.Intent;
import android.util.Log;

import androidx.preference.Preference;

import com.selvitro.BVRUltimate.PrivacyPolicyActivity;
import com.selvitro.BVRUltimate.Settings.AboutPreferencesFragment;

public final class PrivacyPolicyClickListener implements Preference.OnPreferenceClickListener {
  public final AboutPreferencesFragment fragment;

  public PrivacyPolicyClickListener(AboutPreferencesFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public boolean onPreferenceClick(Preference it) {
    AboutPreferencesFragment fragment = this.fragment;
    android.content.Intent intent = new Intent(fragment.context, PrivacyPolicyActivity.class);
    try {
      fragment.startActivity(intent);
    } catch (Exception e) {
      Log.e("BVRUltimateTAG", e.toString());
    }
      // The click is reported as handled whether or not the launch succeeded.
      return true;
  }
}
