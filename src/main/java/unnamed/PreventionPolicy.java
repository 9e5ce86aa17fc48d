/*
 * Enumerates three policy values: ALLOW, PREVENT_WHEN_EMPTY and PREVENT.
 */
package unnamed;

public enum PreventionPolicy {
  ALLOW,
  PREVENT_WHEN_EMPTY,
  PREVENT
}
