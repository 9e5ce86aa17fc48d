/*
 * Listener for consent-information update failures. It only writes the form error's message to the
 * error log under a fixed tag.
 */
package unnamed;

import android.util.Log;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;

public final class ConsentUpdateFailureLogger implements ConsentInformation.OnConsentInfoUpdateFailureListener {
   @Override
   public final void onConsentInfoUpdateFailure(FormError error) {
      Log.e("BVRUltimateTAG", "OnConesntError::" + error.getMessage());
   }
}
