/*
 * Adds only constructors over InterpreterOptions, optionally copied from existing options.
 */
package unnamed;

public final class SharedStateBase extends InterpreterOptions {
    public SharedStateBase() {}

    public SharedStateBase(InterpreterOptions options) {
        super(options);
    }
}
