/*
 * Holds the resolver, target uri, values and row ids for a MediaStore update. setRowId and reset
 * each set one field and return this, so the calls can be chained.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;

public final class MediaStoreUpdateOperation extends MediaOperation {
    public ContentResolver resolver;
    public Uri uri;
    public ContentValues values;
    public Long rowId;
    public Long resetRowId;

    @Override
    public final Object setRowId(long id) { this.rowId = id; return this; }

    @Override
    public final Object reset() { this.resetRowId = 0L; return this; }
}
