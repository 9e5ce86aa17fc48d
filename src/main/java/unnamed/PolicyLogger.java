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
     * Asks for a newer policy. Nothing answers it, so the policy held stays in effect.
     */
    public static void refresh(Context context, boolean force) {
    }

    /** True when the policy switches the watch update checks off. */
    public static boolean isDisabled(Context context) {
        return getPolicy(context).checksDisabled;
    }
}
