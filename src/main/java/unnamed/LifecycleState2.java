/*
 * Six states in declared order from IDLE to RELEASED; their ordinals follow that order.
 */
package unnamed;

/**
 * Lifecycle states.
 */
public enum LifecycleState2 {
    IDLE, STARTING, RUNNING, STOPPING, STOPPED, RELEASED
}
