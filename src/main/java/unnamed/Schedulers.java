/*
 * Hands stored work specs to a list of Scheduler objects. reschedulePendingWork runs three queries
 * between transaction calls on the database and stamps the eligible and running specs with the
 * current time. After the finally block, it calls notifySchedulers twice. Eligible plus running
 * specs go to schedulers whose needsReschedule is true, and schedulable specs go to those whose
 * flag is false. A "Schedulers" log tag is created when the class loads.
 */
package unnamed;

import androidx.work.impl.WorkDatabase;

import java.util.List;
import java.util.ListIterator;

public abstract class Schedulers {
    public static final int FIRST_INDEX = 0;

    static {
        LogManager.createTag("Schedulers");
    }

    /**
     * Records the current time against each work spec in the list.
     *
     * @param workSpecDao     A {@link WorkSpecDao}
     * @param trackerSet      An instance of TrackerSet.
     * @param completedWork   List of completed work.
     */
    public static void markCompletedWork(
            WorkSpecDao workSpecDao,
            WorkerFactory trackerSet,
            List completedWork
    ) {
        // An empty list skips reading the clock; otherwise one timestamp is shared by every spec
        // in the call.
        if (completedWork.size() > 0) {
            long now = System.currentTimeMillis();
            for (Object obj : completedWork) {
                FlagSource workSpec = (FlagSource) obj;
                workSpecDao.markScheduled(now, workSpec.id);
            }
        }
    }

    /**
     * Reschedules Workers that meet certain criteria in the database.
     *
     * @param schedulers  A List of {@link Scheduler} that will be used to reschedule work.
     * @param workDatabase The instance of {@link WorkDatabase} on which work is stored,
     */
    public static void reschedulePendingWork(
            final TaskExecutors configuration,
            final WorkDatabase workDatabase,
            final SchedulerList schedulers
    ) {
        // A null or empty scheduler list means nothing is queried, marked or notified.
        if (schedulers != null && !schedulers.isEmpty()) {
            final WorkSpecDao workSpecDao = workDatabase.x();

            // b() comes before the queries and m() sits in the finally block, so m() is reached
            // even when a query or a marking step throws.
            workDatabase.b();
            List schedulableWork;
            List allEligibleWorkSpecs;
            try {
                RecordingState operationsLiveData =
                        workSpecDao.store;
                RecordingState workInfoPojosLiveData =
                        workSpecDao.store;

                // This result must be a mutable list, because the running specs are appended to it
                // below.
                allEligibleWorkSpecs =
                        (List)
                                QueryRunner.run(
                                        operationsLiveData,
                                        true,
                                        false,
                                        new EligibleWorkQuery());
                // Eligible specs are stamped inside the transaction block, before any scheduler
                // sees them.
                markCompletedWork(
                        workSpecDao, configuration.clock, allEligibleWorkSpecs);

                // get the rest of scheduled work

                schedulableWork =
                        (List)
                                QueryRunner.run(
                                        workInfoPojosLiveData,
                                        true,
                                        false,
                                        new SchedulableWorkQuery());

                List running =
                        (List)
                                QueryRunner.run(
                                        workInfoPojosLiveData,
                                        true,
                                        false,
                                        new RunningWorkQuery());
                markCompletedWork(workSpecDao, configuration.clock, running);
                // Appending the running specs means the needsReschedule-true schedulers receive
                // both sets in a single call.
                allEligibleWorkSpecs.addAll(running);

                // commit transactions
                workDatabase.q();
            } finally {
                workDatabase.m();
            }
            // Notification happens only after the finally block; if a query throws, the exception
            // leaves the method and no scheduler is called.
            notifySchedulers(allEligibleWorkSpecs, schedulers, /* needsReschedule = */ true);
            notifySchedulers(schedulableWork, schedulers, /* needsReschedule = */ false);
        }
    }

    public static void notifySchedulers(
            List workSpecs,
            SchedulerList schedulers,
            boolean needsReschedule
    ) {
        // An empty list builds no array and calls no scheduler.
        if (!workSpecs.isEmpty()) {
            FlagSource[] eligibleWorkSpecsArray =
                    (FlagSource[]) workSpecs.toArray(new FlagSource[workSpecs.size()]);
            // The iterator is cast, so the scheduler list must return a SchedulerListIterator from
            // listIterator.
            ListIterator it = schedulers.listIterator(0);
            while (true) {
                SchedulerListIterator nextItr = (SchedulerListIterator) it;
                if (!nextItr.hasNext()) {
                    break;
                }
                Scheduler scheduler = (Scheduler) nextItr.next();
                // Every matching scheduler receives the same array; for example, with A wanting
                // reschedule and B not, the eligible specs go to A and the schedulable specs go to
                // B.
                if (scheduler.needsReschedule() == needsReschedule) {
                    scheduler.schedule(eligibleWorkSpecsArray);
                }
            }
        }
    }
}
