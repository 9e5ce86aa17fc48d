/*
 * Pairs a lock with a ready flag and a last event time that starts at Long.MIN_VALUE.
 */
package unnamed;

public final class WaitState {

    public final Object lock = new Object();
    public boolean ready;
    public long lastEventTime = Long.MIN_VALUE;

}
