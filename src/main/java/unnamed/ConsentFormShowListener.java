package unnamed;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;

/**
 * After the first consent form closes, the form is loaded again, so it shows once more while
 * consent is still required.
 */
public final class ConsentFormShowListener implements ConsentForm.OnConsentFormDismissedListener {
    public final ConsentFormLoadListener owner;

    public ConsentFormShowListener(ConsentFormLoadListener owner) {
        this.owner = owner;
    }

    @Override
    public void onConsentFormDismissed(FormError formError) {
        owner.fragment.showConsentForm();
    }
}
