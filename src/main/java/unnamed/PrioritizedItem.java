/*
 * Pairs a QueuedTask with an int priority and orders items by priority alone, ascending. Lower
 * values sort first, and equal priorities compare as equal.
 */
package unnamed;

public final class PrioritizedItem implements Comparable {

    public final int priority;

    public final QueuedTask item;

    public PrioritizedItem(int priority, QueuedTask task) {
        this.priority = priority;
        this.item = task;
    }

    @Override
    public final int compareTo(Object other) {
        PrioritizedItem otherItem = (PrioritizedItem) other;
        return Integer.compare(this.priority, otherItem.priority);
    }
}
