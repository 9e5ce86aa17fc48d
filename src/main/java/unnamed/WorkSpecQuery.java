/*
 * Runs one query for the work specs tagged with a given tag and turns each row into a
 * WorkInfoRecord with its constraints, tags and inputs. The statement is stepped twice. The first
 * pass collects every id as a key with an empty list, and RelationsLoader then fills those lists.
 * After a reset, the second pass decodes each row and attaches the lists by id; the statement is
 * closed however the method ends.
 */
package unnamed;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * Loads the work specs that carry a given tag, together with their related
 * tag and input lists.
 * */
public final class WorkSpecQuery implements ContextInvoker {

    public final RelationsLoader relations;
    public final String tag;


    public WorkSpecQuery(String tag, RelationsLoader relations) {
        this.tag = tag;
        this.relations = relations;
    }

    /** @noinspection TryFinallyCanBeTryWithResources*/
    @Override
    public Object invoke(Object obj) {
        SqlDatabase db = (SqlDatabase) obj;
        // The column indexes read below follow this SELECT order: 0 is the id, 5 to 13 are the
        // constraint fields and 23 is the worker class name.
        SqlStatement statement = db.prepare("SELECT id, state, output, run_attempt_count, generation, required_network_type, required_network_request, requires_charging, requires_device_idle, requires_battery_not_low, requires_storage_not_low, trigger_content_update_delay, trigger_max_content_delay, content_uri_triggers, initial_delay, interval_duration, flex_duration, backoff_policy, backoff_delay_duration, last_enqueue_time, period_count, next_schedule_time_override, stop_reason, worker_class_name FROM workspec WHERE id IN\n            (SELECT work_spec_id FROM worktag WHERE tag=?)");
        try {
            // Parameter indexes start at 1; the tag fills the only placeholder.
            statement.bindText(1, this.tag);
            // Keyed by work spec id; an id seen twice keeps its first list, so each id has one
            // list.
            IndexedMap<String, ArrayList<String>> mapTags = new IndexedMap<>(0);
            IndexedMap<String, ArrayList<DataHolder>> mapInputs = new IndexedMap<>(0);
            // The first pass only collects ids, because the related rows must be loaded for all
            // ids before any record is built.
            while (statement.step()) {
                String name = statement.getString(0);
                if (!mapTags.containsKey(name)) {
                    mapTags.put(name, new ArrayList<String>());
                }
                String name2 = statement.getString(0);
                if (!mapInputs.containsKey(name2)) {
                    mapInputs.put(name2, new ArrayList<DataHolder>());
                }
            }
            // Rewinds the statement so the second loop reads the same rows again.
            statement.reset();
            this.relations.loadTags(db, mapTags);
            this.relations.loadInputs(db, mapInputs);
            ArrayList results = new ArrayList();
            while (statement.step()) {
                String id = statement.getString(0);
                // Integer codes and blobs are turned back into the state, output data, policy,
                // network request and trigger set through WorkStateCodec and DataCodec.
                JobState state = WorkStateCodec.intToState((int) statement.getLong(1));
                DataHolder output = DataCodec.fromByteArray(statement.getBlob(2));
                int runAttemptCount = (int) statement.getLong(3);
                int generation = (int) statement.getLong(4);
                long initialDelay = statement.getLong(14);
                long intervalDuration = statement.getLong(15);
                long flexDuration = statement.getLong(16);
                BackoffPolicy backoffPolicy = WorkStateCodec.intToBackoffPolicy((int) statement.getLong(17));
                long backoffDelayDuration = statement.getLong(18);
                long lastEnqueueTime = statement.getLong(19);
                int periodCount = (int) statement.getLong(20);
                long nextScheduleTimeOverride = statement.getLong(21);
                int stopReason = (int) statement.getLong(22);
                String workerClassName = statement.getString(23);
                NetworkType networkType = WorkStateCodec.intToNetworkType((int) statement.getLong(5));
                NetworkRequestSpec networkRequest = WorkStateCodec.bytesToNetworkRequest(statement.getBlob(6));
                // Flags are stored as integers; any non-zero value means true.
                boolean requiresCharging = ((int) statement.getLong(7)) != 0;
                boolean requiresDeviceIdle = ((int) statement.getLong(8)) != 0;
                boolean requiresBatteryNotLow = ((int) statement.getLong(9)) != 0;
                boolean requiresStorageNotLow = ((int) statement.getLong(10)) != 0;
                long triggerContentUpdateDelay = statement.getLong(11);
                long triggerMaxContentDelay = statement.getLong(12);
                LinkedHashSet<ContentUriTrigger> contentUriTriggers = WorkStateCodec.byteArrayToSetOfTriggers(statement.getBlob(13));
                // Looks up the lists filled above by this row's id, which the first pass added.
                List tags = (List) MathUtils2.getValue(statement.getString(0), mapTags);
                Object inputs = MathUtils2.getValue(statement.getString(0), mapInputs);
                // Constraints takes the nine constraint columns, 5 to 13; the argument order here
                // must match both constructors.
                results.add(new WorkInfoRecord(id, state, output, initialDelay, intervalDuration, flexDuration, new Constraints(networkRequest, networkType, requiresCharging, requiresDeviceIdle, requiresBatteryNotLow, requiresStorageNotLow, triggerContentUpdateDelay, triggerMaxContentDelay, contentUriTriggers), runAttemptCount, backoffPolicy, backoffDelayDuration, lastEnqueueTime, periodCount, generation, nextScheduleTimeOverride, stopReason, tags, workerClassName, (List) inputs));
            }
            return results;
        } finally {
            // Closing in finally frees the statement even when a decode or loader call throws.
            statement.close();
        }
    }
}
