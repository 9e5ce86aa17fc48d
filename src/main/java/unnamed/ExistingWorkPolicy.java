/*
 * Enumerates four policies with no fields or behaviour attached, only the constants REPLACE, KEEP,
 * APPEND and APPEND_OR_REPLACE.
 */
package unnamed;

public enum ExistingWorkPolicy {
    REPLACE,
    KEEP,
    APPEND,
    APPEND_OR_REPLACE;

    ExistingWorkPolicy() {}
}
