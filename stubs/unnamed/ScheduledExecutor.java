// Stand-in for the next-gen ads SDK's scheduled executor.
package unnamed;

public interface ScheduledExecutor {
}
