/*
 * Four replay options, with DEFAULT at ordinal zero.
 */
package unnamed;

public enum ReplayMode {

    DEFAULT,
    NEVER,
    ONCE,
    ALWAYS;
}
