// Stand-in for the next-gen ads SDK's shared scheduled executor.
package unnamed;

public final class ScheduledExecutorHolder implements ScheduledExecutor {
    public static final ScheduledExecutorHolder INSTANCE = new ScheduledExecutorHolder();
}
