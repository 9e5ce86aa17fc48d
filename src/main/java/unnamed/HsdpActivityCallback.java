/*
 * Overlay callback that ties service-overlay events to a host Activity, and gates them on
 * HsdpSettings. The affordance events pass to the base class only when hpoaEnabled is set;
 * otherwise they end in an unsupported failure. A deep-link start always throws. The dismiss,
 * error and show events post a task to the Activity's UI thread and then forward the event to the
 * base class. Dismiss and error are dropped entirely when the settings say callbacks should be
 * ignored.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;

import java.util.Map;

public final class HsdpActivityCallback extends ServiceOverlayCallback {
    public final Activity activity;
    public final OverlayCallback listener;
    public final Map extras;
    public final String url;
    public final String source;
    public final HsdpSettings settings;

    public HsdpActivityCallback(OverlayCallback callback, OverlayCallback listener, Activity activity, String url, String source, Map extras, HsdpSettings settings) {
        super(settings, callback);
        this.activity = activity;
        this.listener = listener;
        this.url = url;
        this.source = source;
        this.extras = extras;
        this.settings = settings;
    }

    @Override
    public final void onAffordanceEnded() {
        if (this.settings.hpoaEnabled) {
            super.onAffordanceEnded();
        } else {
            Failures.throwUnsupported("HPOA service should not be called in service based HSDP.");
        }
    }

    @Override
    public final void onAffordanceStarted() {
        if (this.settings.hpoaEnabled) {
            super.onAffordanceStarted();
        } else {
            Failures.throwUnsupported("HPOA service should not be called in service based HSDP.");
        }
    }

    @Override
    public final void onDeepLinkStarted() {
        throw new UnsupportedOperationException("HSDP Activity should not be started in service based HSDP.");
    }

    @Override
    public final void onDismissed(Bundle bundle) {
        if (HsdpSettings.shouldIgnoreCallbacks(this.settings)) {
            return;
        }
        // The UI task is posted before the base call. runOnUiThread runs it at once when already
        // on the UI thread, otherwise it runs later than the base call.
        this.activity.runOnUiThread(new DismissTask(this));
        super.onDismissed(bundle);
    }

    @Override
    public final void onError(Bundle bundle) {
        if (HsdpSettings.shouldIgnoreCallbacks(this.settings)) {
            return;
        }
        // A bundle without errorCode reads as 6. Only code 8 takes the player-release path; every
        // other code builds an error report carrying the url, source and extras.
        if (bundle.getInt("errorCode", 6) == 8) {
            this.activity.runOnUiThread(new PlayerReleaseTask(this));
            super.onError(bundle);
        } else {
            OverlayCallback listener = this.listener;
            Activity activity = this.activity;
            this.activity.runOnUiThread(new ErrorReportTask(this, listener, activity, this.url, this.source, this.extras));
            super.onError(bundle);
        }
    }

    @Override
    public final void onShown(Bundle bundle) {
        // Unlike dismiss and error, this event is not checked against shouldIgnoreCallbacks.
        this.activity.runOnUiThread(new ShownTask(this));
        super.onShown(bundle);
    }
}
