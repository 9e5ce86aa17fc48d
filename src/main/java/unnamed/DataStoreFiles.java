/*
 * Resolves a DataStore file as datastore/<name> inside the application's internal files directory.
 */
package unnamed;

import android.content.Context;

import java.io.File;

public abstract class DataStoreFiles {
    public static final File dataStoreFile(Context context, String dataStoreFileName) {
        return new File(context.getApplicationContext().getFilesDir(), "datastore/".concat(dataStoreFileName));
    }
}
