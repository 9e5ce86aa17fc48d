/*
 * Holds one Session reference that is fixed at construction.
 */
package unnamed;

public final class SessionHolder2 {
    public final Session session;

    public SessionHolder2(Session session) {
        this.session = session;
    }
}
