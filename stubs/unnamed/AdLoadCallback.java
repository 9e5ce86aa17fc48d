// Stand-in for the next-gen ads SDK request configuration.
package unnamed;

import java.util.List;

public final class AdLoadCallback {
    public final List testDeviceIds;

    public AdLoadCallback(ChildDirectedTreatment childDirectedTreatment, UnderAgeOfConsent underAgeOfConsent,
                          MaxAdContentRating maxAdContentRating, List testDeviceIds, AdRequestDefault requestDefault) {
        this.testDeviceIds = testDeviceIds;
    }
}
