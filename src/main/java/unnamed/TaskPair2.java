/*
 * Holds a SessionOwner and an ErrorConsumer together as one immutable pair.
 */
package unnamed;

public final class TaskPair2 {
    public final SessionOwner first;
    public final ErrorConsumer second;
    public TaskPair2(SessionOwner sessionOwner, ErrorConsumer reports) {
        this.first = sessionOwner;
        this.second = reports;
    }
}
