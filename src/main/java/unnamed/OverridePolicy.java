/*
 * Four override policy constants, with no fields or methods.
 */
package unnamed;

public enum OverridePolicy {
    ALWAYS_OVERRIDE,
    HIGH_PRIORITY_REQUIRED,
    REQUIRED,
    OPTIONAL
}
