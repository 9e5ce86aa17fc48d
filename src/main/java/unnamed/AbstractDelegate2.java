/*
 * Declares an empty abstract base that implements OptionsBase without adding members.
 */
package unnamed;

public abstract class AbstractDelegate2 implements OptionsBase {
}
