/*
 * Starts a consent information request for an activity and runs it as a ConsentRequestTask that
 * also receives this requester. When the request parameters carry no debug settings, it fills in
 * default ones built from the application.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;

import com.google.android.ump.ConsentDebugSettings;
import com.google.android.ump.ConsentRequestParameters;

public final class ConsentInfoRequester {
    public final Application application;
    public final ConsentStore store;

    public ConsentInfoRequester(Application application, ConsentStore store) {
        this.application = application;
        this.store = store;
    }

    public final RemoteConfigModel requestConsentInfo(Activity activity, ConsentRequestParameters parameters) throws FormErrorBuilder {
        ConsentDebugSettings consentDebugSettings = parameters.getConsentDebugSettings();
        // This fallback keeps the task from receiving null debug settings.
        if (consentDebugSettings == null) {
            consentDebugSettings = new ConsentDebugSettings.Builder(this.application).build();
        }
        return ConsentRequestTask.execute(new ConsentRequestTask(this, activity, consentDebugSettings, parameters));
    }
}
