package unnamed;

/**
 * Hands out the work items a job service received from JobScheduler, one per call; null when none
 * is left.
 */
public interface JobQueue {
    IntentHost dequeue();
}
