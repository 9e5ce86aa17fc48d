/*
 * Forwards a consent form dismissal to the owning load listener's fragment by calling
 * onConsentFlowFinished, ignoring the FormError, so the flow ends the same way whether or not an
 * error occurred.
 */
package unnamed;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;

public final class ConsentFormDismissListener implements ConsentForm.OnConsentFormDismissedListener {
  public final ConsentFormLoadListener owner;

  public ConsentFormDismissListener(ConsentFormLoadListener owner) {
    this.owner = owner;
  }

  @Override // com.google.android.ump.ConsentForm$OnConsentFormDismissedListener
  public void onConsentFormDismissed(FormError formError) {
    ConsentFormLoadListener ofDismissListener = owner;

    ofDismissListener.fragment.onConsentFlowFinished();
  }

}
