/*
 * Maps every logging call onto one abstract sink, handle(args, level), using trace 1, debug 2,
 * info 3, warn 4 and error 5. Formatted calls go through log, which builds the argument array.
 * Single-object calls wrap that object alone. On deserialization, readResolve replaces the
 * instance with the one getLogger returns for its name.
 */
package unnamed;

import java.io.ObjectStreamException;
import java.io.Serializable;

/**
 * Base logger that forwards each call together with its level (1 to 5) to
 * {@link #handle}; the message text is not passed on.
 */
abstract public class AbstractLogger implements Logger2, Serializable {

    private static final long serialVersionUID = -2529255052481744503L;

    @Override
    public final void warn(String format, Object arg1, Object arg2) {
        log(4, format, arg1, arg2);
    }

    @Override
    public final void error(String format, Object arg1, Object arg2) {
        log(5, format, arg1, arg2);
    }

    @Override
    public final void debug(String format, Object arg1, Object arg2) {
        log(2, format, arg1, arg2);
    }

    @Override
    public final void trace(Object arg1, String msg) {
        handle(new Object[] {arg1}, 1);
    }

    @Override
    public final void info(String format, Object arg1, Object arg2) {
        log(3, format, arg1, arg2);
    }

    @Override
    public final void info(Object arg1, String msg) {
        handle(new Object[] {arg1}, 3);
    }

    @Override
    public final void error(Object arg1, String msg) {
        handle(new Object[] {arg1}, 5);
    }

    @Override
    public final void debug(Object arg1, String msg) {
        handle(new Object[] {arg1}, 2);
    }

    @Override
    public final void warn(String msg) {
        // This overload has no arguments, so handle receives null and implementations must accept
        // a null array.
        handle(null, 4);
    }

    @Override
    public final void trace(String format, Object arg1, Object arg2) {
        log(1, format, arg1, arg2);
    }

    @Override
    public final void warn(Object arg1, String msg) {
        handle(new Object[] {arg1}, 4);
    }

    /** A trailing Throwable is left out of the arguments. */
    public final void log(int level, String message, Object arg1, Object arg2) {
        // For example, log(5, f, x, ex) with ex a Throwable hands handle {x} rather than {x, ex}.
        if (arg2 instanceof Throwable) {
            handle(new Object[] {arg1}, level);
            return;
        }
        handle(new Object[] {arg1, arg2}, level);
    }

    public Object readResolve() throws ObjectStreamException {
        // Works only for subclasses that are NamedLogger; any other subclass fails here with
        // ClassCastException during deserialization.
        return SerializationUtil.getLogger(((NamedLogger) this).name);
    }

    public abstract void handle(Object[] args, int level);
}
