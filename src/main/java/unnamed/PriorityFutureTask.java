package unnamed;

import java.util.concurrent.FutureTask;

/**
 * FutureTask whose ordering lets a priority queue run tasks by priority and, within one priority,
 * in sequence order.
 */
public final class PriorityFutureTask extends FutureTask implements Comparable {

    public final PriorityTask task;

    public PriorityFutureTask(PriorityTask task) {
        super(task, (Object) null);
        this.task = task;
    }

    @Override
    public final int compareTo(Object obj) {
        PriorityTask otherTask = ((PriorityFutureTask) obj).task;
        PriorityTask ownTask = this.task;
        int otherPriority = otherTask.priority;
        int ownPriority = ownTask.priority;
        if (otherPriority == ownPriority) {
            // At equal priority, the lower sequence sorts first, which keeps submission order.
            return ownTask.sequence - otherTask.sequence;
        }
        // Reversed subtraction puts the higher ordinal first: own ordinal 2 against other ordinal
        // 0 gives 0 - 2 = -2, so this task sorts before the other.
        return PrecisionTypeCode.ordinalOf(otherPriority) - PrecisionTypeCode.ordinalOf(ownPriority);
    }
}
