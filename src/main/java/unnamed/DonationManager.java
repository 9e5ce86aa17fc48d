/*
 * Holds the context, donation client and billing provider used for donations, and starts in the
 * IDLE state with ready false. It creates two DonationTask instances that share this manager, one
 * built with true and one with false.
 */
package unnamed;

import android.content.Context;

import com.selvitro.BVRUltimate.PlayDonateClient;

public final class DonationManager {
    public final Context context;
    public final PlayDonateClient donateClient;
    public final BillingProvider billing;
    public final DonationTask inAppTask;
    public final DonationTask subscriptionTask;
    public boolean ready;
    public DonationState currentState;

    public DonationManager(Context context, PlayDonateClient donateClient, BillingProvider billing) {
        int defaultValue = DonationState.DEFAULT_VALUE;
        currentState = DonationStates.IDLE;
        this.context = context;
        this.donateClient = donateClient;
        this.billing = billing;
        inAppTask = new DonationTask(this, true);
        subscriptionTask = new DonationTask(this, false);
    }
}
