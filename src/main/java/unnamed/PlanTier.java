/*
 * Three plan levels, with ordinals ordered BASIC, PRO, BUSINESS.
 */
package unnamed;

public enum PlanTier {
    BASIC,
    PRO,
    BUSINESS
}
