/*
 * Holds one shared default created by StateFlows.create with a starting value of 0.
 */
package unnamed;

public abstract class DefaultTags {
   public static final Counter2 DEFAULT = StateFlows.create(0);
}
