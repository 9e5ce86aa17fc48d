package com.selvitro.BVRUltimate;

/**
 Immutable snapshot of the user’s resolved premium status.

 <p>This class is a simple data holder that exposes a stable, read-only
 view of the user’s current billing state.

 <p><strong>Notes:</strong>
 <ul>
 <li><b>{@code hasAccess}</b> = {@code true} or {@code false}</li>
 </ul>
 <p>
 The object itself is immutable ({@code final} fields).
 */
public final class PremiumSnapshot {

    /** Final premium status: PREMIUM / NOT_PREMIUM / UNKNOWN. */
    public final Resolution resolution;
    /** True if user owns a non-consumable lifetime entitlement. */
    public final boolean hasLifetime;
    /** The resolved highest-priority subscription state (ACTIVE, GRACE, ON_HOLD, EXPIRED, etc.). */
    public final SubState subscription;

    /**
     * No null checks here. hashCode dereferences resolution and subscription, so a null there
     * throws. equals and toString accept null.
     */
    public PremiumSnapshot(Resolution resolution, boolean hasLifetime, SubState subscription) {
        this.resolution = resolution;
        this.hasLifetime = hasLifetime;
        this.subscription = subscription;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof PremiumSnapshot)) return false;
        PremiumSnapshot that = (PremiumSnapshot) o;
        // Enum fields compare by identity.
        return resolution == that.resolution &&
              hasLifetime == that.hasLifetime &&
              subscription == that.subscription;
    }

    /**
     * Same as isPremium(). The resolution field plays no part.
     */
    public boolean hasAccess() {return isPremium();}

    @Override
    public int hashCode() {
        int result = resolution.hashCode();
        result = 31 * result + (hasLifetime ? 1 : 0);
        result = 31 * result + subscription.hashCode();
        return result;
    }

    /**
     * Returns true if the user owns a lifetime entitlement or a subscription in state ACTIVE or GRACE.
     */
    public boolean isPremium() {
        // resolution is not consulted. A lifetime entitlement reports premium even while
        // resolution is UNKNOWN or NOT_PREMIUM.
        return hasLifetime || subscription == SubState.ACTIVE || subscription == SubState.GRACE;
    }

    /**
     * True once the resolution is no longer UNKNOWN.
     */
    public boolean isResolved() {
        // PREMIUM and NOT_PREMIUM both count as resolved.
        return (resolution != Resolution.UNKNOWN);
    }

    @Override
    public String toString() {
        return "PremiumSnapshot{" +
              "resolution=" + resolution +
              ", hasLifetime=" + hasLifetime +
              ", subscription=" + subscription +
              '}';
    }

    /**
     * Final access decision.
     *
     * <p>Initially {@code Resolution.UNKNOWN}.
     */
    public enum Resolution {
        /**
         * The user currently has premium access.
         */
        PREMIUM,
        /**
         * The user currently does not have premium access.
         */
        NOT_PREMIUM,
        /**
         * UNKNOWN: premium status has not been resolved yet.
         */
        UNKNOWN
    }

    /**
     * Represents the user's highest-priority subscription state.
     * */
    public enum SubState {
        /**
         * NONE: no subscription.
         */
        NONE,
        /**
         * ACTIVE: The user is currently eligible for the entitlement.
         */
        ACTIVE,
        /**
         * GRACE: User still has access.
         */
        GRACE,
        /**
         * ON_HOLD: User is not eligible for the entitlement, No access
         */
        ON_HOLD,
        /**
         * EXPIRED: No longer eligible for the entitlement.
         */
        EXPIRED,
        /**
         * PENDING: User is not eligible for the entitlement, No access
         */
        PENDING
       }
}
