/*
 * Parallel arrays describing four subscription options. Entries at the same index in every array
 * belong to the same option, so all four arrays must keep the same length and order.
 */
package unnamed;

public abstract class SubscriptionStrings
{
    public static final String[] OPTION_TITLES = {

            "One time purchase",
            "Start monthly subscription",
            "Manage/Cancel subscription",
            "Subscriptions center"
    };

    public static final String[] OPTION_SUMMARIES = {

            "pay once",
            "Your subscription will start immediately(no free trial).\nYou can cancel at any time in the manage subscription here below.",
            "Manage this subscription",
            "General subscriptions center"
    };

    // Drawable resource ids
    public static final Integer[] OPTION_ICONS = {

            2131231409,
            2131231826,
            2131231826,
            2131231826
    };

    /**
     * Each id equals its option's index, from 0 to 3.
     */
    public static final Integer[] OPTION_IDS = {

            0,
            1,
            2,
            3
    };
}
