package unnamed;

import android.content.Context;
import android.util.Log;

/**
 * Holds the watch update policy and decides, with a log line for each refusal, whether watch
 * requests may run. The policy comes from the remote configuration fetch; until one arrives none
 * applies.
 */
public abstract class PolicyLogger {

    public static volatile WearUpdatePolicy policy = WearUpdatePolicy.NONE;

    public static WearUpdatePolicy getPolicy(Context context) {
        return policy;
    }

    /** Watch requests pass unless the policy switches watch controls off. */
    public static boolean isAllowed(Context context, boolean isUserAction) {
        if (getPolicy(context).controlsDisabled) {
            Log.w("BVR-WearUpdate", "WEAR_POLICY watch controls disabled, "
                    + (isUserAction ? "user action" : "request") + " blocked");
            return false;
        }
        return true;
    }

    /**
     * Asks the remote configuration for a newer policy: the values activated before apply at once,
     * then a fetch runs (PhoneUpdatePolicy); force fetches without waiting out the interval. Until
     * a fetch succeeds the policy held stays in effect.
     */
    public static void refresh(Context context, boolean force) {
        iq5 settings = iq5.instance;
        settings.ensureInitialized().addOnCompleteListener(new PhoneUpdatePolicy(context.getApplicationContext(), settings, force, false));
    }

    /**
     * Puts the policy of the active remote values in force: the lowest phone version allowed to
     * run, and the watch policy.
     */
    public static void applyPolicy(PolicyManager settings, Context context) {
        UpdateGate.minVersion = settings.getLong("phone_min_version");
        policy = new WearUpdatePolicy(settings.getLong("wear_min_version"), settings.getBoolean("wear_recommend_enabled"),
                settings.getLong("wear_recommended_version"), settings.getBoolean("wear_controls_disabled"),
                settings.getBoolean("wear_checks_disabled"));
    }

    /** A fetch that could not start; the policy held stays in effect. */
    public static void onFetchFailed() {
        reportFailure();
    }

    /** A fetch or activation that failed; the policy held stays in effect. */
    public static void reportFailure() {
        Log.w("BVR-PhoneUpdate", "No new policy; the last known one stays in effect");
    }

    /** True when the policy switches the watch update checks off. */
    public static boolean isDisabled(Context context) {
        return getPolicy(context).checksDisabled;
    }
}
