/*
 * Declares a ResultHandler with no members of its own.
 */
package unnamed;

public final class NoOpResultHandler implements ResultHandler {
}
