package unnamed;

public final class TaskAborter {
    /**
     * Keeps the interrupt of the current thread set for the code that stopped the task.
     */
    public static void abort() {
        Thread.currentThread().interrupt();
    }
}
