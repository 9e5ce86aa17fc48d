/*
 * Moves the androidx.work database from the app's database directory into the no-backup files
 * directory, and does so only when the old database exists. It maps each old file to its new
 * location, putting the companion files built from DATABASE_FILE_SUFFIXES before the main
 * database. It then renames each old file that exists and logs a warning before replacing an
 * existing destination.
 */
package unnamed;

import android.content.Context;

import java.io.File;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public abstract class WorkDatabaseMigrator {
    public static final void migrateWorkDatabase(Context context) {
        File oldDbPath = context.getDatabasePath("androidx.work.workdb");
        if (oldDbPath.exists()) {
            LogManager.get().getClass();
            File workDbFile02 = context.getDatabasePath("androidx.work.workdb");
            File workDbFile = new File(context.getNoBackupFilesDir(), "androidx.work.workdb");

            // Pair each companion file of the old database with its place in no-backup storage
            String[] suffixes = WorkDatabaseConstants.DATABASE_FILE_SUFFIXES;
            int capacity = MapCapacity.forSize(suffixes.length);
            // The map capacity is never below 16, even when MapCapacity.forSize returns less.
            Map pairs = new LinkedHashMap<>(capacity < 16 ? 16 : capacity);
            for (String suffix : suffixes) {
                pairs.put(new File(PathUtils.concat(workDbFile02.getPath(), suffix)), new File(PathUtils.concat(workDbFile.getPath(), suffix)));
            }

            Map migrationPaths;
            if (pairs.isEmpty()) {
                // With no suffixes, only the main database file is moved.
                migrationPaths = Collections.singletonMap(workDbFile02, workDbFile);
            } else {
                LinkedHashMap allPaths = new LinkedHashMap<>(pairs);
                migrationPaths = allPaths;
                // The main database entry is added after the companion entries, and LinkedHashMap
                // keeps that insertion order for the loop below.
                allPaths.put(workDbFile02, workDbFile);
            }

            for (Map.Entry entry : (Set<Map.Entry>) migrationPaths.entrySet()) {
                File old = (File) entry.getKey();
                File destination = (File) entry.getValue();

                // Old files that are missing are skipped, so a file that was never created
                // triggers no warning and no rename.
                if (old.exists()) {
                    if (destination.exists()) {
                        LogManager.get().warn(WorkDatabaseConstants.TAG, "Over-writing contents of " + destination);
                    }
                    // The rename result does not stop the loop, so every remaining file is still
                    // tried whether or not this rename succeeds.
                    if (old.renameTo(destination)) {
                        old.toString();
                        destination.toString();
                    } else {
                        old.toString();
                        destination.toString();
                    }
                    LogManager.get().getClass();
                }
            }
        }
    }
}
