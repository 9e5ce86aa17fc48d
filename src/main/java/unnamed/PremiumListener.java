package unnamed;

import com.selvitro.BVRUltimate.PremiumSnapshot;

/**
 * Hears the premium state PlayDonateClient resolves, each time it changes.
 */
public interface PremiumListener {

    void onPremiumSnapshot(PremiumSnapshot snapshot);
}
