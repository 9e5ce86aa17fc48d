package unnamed;

import java.util.Date;
import java.util.concurrent.TimeUnit;

/**
 * Holds two reference dates and a policy that decides whether the
 * configured number of days has passed since both of them.
 */
public abstract class ThrottleWindow {

    public static final Date firstLaunch = new Date();
    public static final Date lastLaunch = new Date();
    public static RatePolicy policy = new RatePolicy(7, 10);

    public static boolean isPromptAllowed() {
        if (policy.threshold <= 0) return true;

        long windowMillis = TimeUnit.DAYS.toMillis(policy.days);
        long now = new Date().getTime();

        boolean insideFirstWindow = now - firstLaunch.getTime() < windowMillis;
        boolean insideLastWindow = now - lastLaunch.getTime() < windowMillis;

        return !insideFirstWindow && !insideLastWindow;
    }
}
