/*
 * Callback with two boolean hooks, one for an exception and one for a ServerMessage.
 */
package unnamed;

public interface ResultCallback4 {
    boolean onException(Exception exception);

    boolean accept(ServerMessage t);
}
