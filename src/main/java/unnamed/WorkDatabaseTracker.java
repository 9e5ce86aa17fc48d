/*
 * Pairs a WorkDatabase_Impl with a set that compares members by reference identity, so distinct
 * objects that are equal are still tracked separately.
 */
package unnamed;

import androidx.work.impl.WorkDatabase_Impl;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

public final class WorkDatabaseTracker {
    public final WorkDatabase_Impl database;
    public final Set trackedObjects;

    public WorkDatabaseTracker(WorkDatabase_Impl workDatabase) {
        this.database = workDatabase;
        Set set = Collections.newSetFromMap(new IdentityHashMap());
        set.getClass();
        this.trackedObjects = set;
    }
}
