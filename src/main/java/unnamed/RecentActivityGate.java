/*
 * Decides whether a prompt may be shown, using a shared PromptConfig and two timestamps captured
 * when the class is loaded.
 */
package unnamed;

import java.util.Date;
import java.util.concurrent.TimeUnit;

public abstract class RecentActivityGate {
    public static final Date startDate = new Date();
    public static final Date lastDate = new Date();
    public static PromptConfig config = new PromptConfig(7, 10);

    public static boolean shouldShowPrompt() {
        // A limit of zero or below skips the waiting period entirely and returns true.
        if (config.limit > 0) {
            // An interval of 7 days gives 604,800,000 ms, and both timestamps must be at least
            // that old.
            long daysToMillis = TimeUnit.DAYS.toMillis(config.intervalDays);
            if (new Date().getTime() - startDate.getTime() >= daysToMillis
                    && new Date().getTime() - lastDate.getTime() >= daysToMillis) {
                return true;
            }
        } else {
            return true;
        }
        return false;
    }
}
