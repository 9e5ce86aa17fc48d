/*
 * Immutable holder of a DevicePolicyManager supplied at construction.
 */
package unnamed;

import android.app.admin.DevicePolicyManager;

public final class PolicyManagerHolder {

    public final DevicePolicyManager policyManager;

    public PolicyManagerHolder(DevicePolicyManager policyManager) {
        this.policyManager = policyManager;
    }
}
