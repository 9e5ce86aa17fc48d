package unnamed;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.preference.Preference;

import com.google.android.gms.wearable.CapabilityClient;
import com.google.android.gms.wearable.Wearable;
import com.selvitro.BVRUltimate.Settings.WearOSPreferencesFragment;

/**
 * "Run on Wear OS": opens the app on the watch that advertises it, falling back to any connected
 * watch. One launch runs at a time, for at most 20 s.
 */
public final class WearOsRunClickListener implements Preference.OnPreferenceClickListener {
    public final WearOSPreferencesFragment fragment;

    public WearOsRunClickListener(WearOSPreferencesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        Context context = this.fragment.context;
        if (context == null) {
            return true;
        }
        if (WearLaunchHelper.activeSession.get() != null) {
            Toast.makeText(context, "The watch app is already being opened", Toast.LENGTH_SHORT).show();
            return true;
        }
        SessionHolder session = new SessionHolder(context.getApplicationContext(),
                ContextCompat.getMainExecutor(context), WearLaunchHelper.nextRequestId.incrementAndGet());
        if (!WearLaunchHelper.activeSession.compareAndSet(null, session)) {
            return true;
        }
        WearLaunchHelper.lastRequestId.set(session.id);
        session.overallTimeout = new WearLaunchTimeoutTask(session);
        WearLaunchHelper.mainHandler.postDelayed(session.overallTimeout, 20000);
        try {
            Wearable.getCapabilityClient(session.context)
                    .getCapability("wear", CapabilityClient.FILTER_REACHABLE)
                    .addOnSuccessListener(session.executor, new WearNodeSuccessListener(session))
                    .addOnFailureListener(session.executor, new WearNodeFailureListener(session));
        } catch (RuntimeException e) {
            Log.e("BVRUltimateTAG", "Cannot look up the watch capability", e);
            WearLaunchHelper.clearSession(session, false);
        }
        return true;
    }
}
