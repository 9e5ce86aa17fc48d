/*
 * Shares a default created by StateFlows.create with value 0, together with the OPTIONAL override
 * policy.
 */
package unnamed;

public abstract class OptionalDefaults {
   public static final Counter2 DEFAULT_KEY = StateFlows.create(0);
   public static final OverridePolicy DEFAULT_PRESENCE = OverridePolicy.OPTIONAL;
}
