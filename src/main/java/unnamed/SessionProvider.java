/*
 * Supplies the current Scope2 and opens a SessionHandle for a given scope.
 */
package unnamed;

public interface SessionProvider {
    Scope2 current();
    SessionHandle openSession(Scope2 scope);
}
