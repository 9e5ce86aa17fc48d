/*
 * Builder for media store output options. One MediaStoreUpdateOperation is shared with the
 * superclass and gets the content resolver, collection URI and empty content values at
 * construction. build() turns those, plus the size and duration limits, into a
 * MediaStoreOutputOptions wrapped in MediaStoreOptionsWrapper.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;

public final class RecordOptionsBuilder extends DurationLimitedController {
    public final MediaStoreUpdateOperation optionsBuilder;

    public RecordOptionsBuilder(ContentResolver contentResolver, Uri uri) {
        this(new MediaStoreUpdateOperation(), contentResolver, uri);
    }

    // Lets the same options object go to super() and into the field.
    private RecordOptionsBuilder(MediaStoreUpdateOperation mediaStoreToken, ContentResolver contentResolver, Uri uri) {
        // The superclass gets the same object that build() later reads, so anything it stores
        // there is seen by build().
        super(mediaStoreToken);
        Checks.checkNotNull(contentResolver, "Content resolver can't be null.");
        Checks.checkNotNull(uri, "Collection Uri can't be null.");
        this.optionsBuilder = mediaStoreToken;
        mediaStoreToken.contentResolver = contentResolver;
        mediaStoreToken.collectionUri = uri;
        MediaStoreUpdateOperation optionsBuilder = this.optionsBuilder;
        // Content values start as the shared empty set and must not be null.
        ContentValues contentValues = MediaStoreOptionsWrapper.EMPTY_VALUES;
        if (contentValues == null) {
            NullErrors.raise("Null contentValues");
            throw null;
        } else {
            optionsBuilder.contentValues = contentValues;
        }
    }

    public final MediaStoreOptionsWrapper build() {
        String str;
        Object contentValues = MediaStoreOptionsWrapper.EMPTY_VALUES;
        str = "";
        // Each required field still null appends its name to str; for example, a missing size
        // limit and URI give " fileSizeLimit collectionUri".
        if (this.optionsBuilder.fileSizeLimit == null) {
            str += " fileSizeLimit";
        }

        if (this.optionsBuilder.durationLimitMillis == null) {
            str += " durationLimitMillis";
        }

        if (this.optionsBuilder.contentResolver == null) {
            str += " contentResolver";
        }

        if (this.optionsBuilder.collectionUri == null) {
            str += " collectionUri";
        }

        if (this.optionsBuilder.contentValues == null) {
            str += " contentValues";
        }

        // The Long limits are unboxed only when nothing is missing, so longValue never meets a
        // null here.
        if (str.isEmpty()) {
            long l = this.optionsBuilder.fileSizeLimit.longValue();
            long l2 = this.optionsBuilder.durationLimitMillis.longValue();
            return new MediaStoreOptionsWrapper(new MediaStoreOutputOptions(l, l2, this.optionsBuilder.contentResolver, this.optionsBuilder.collectionUri, this.optionsBuilder.contentValues));
        } else {
            // Otherwise the missing names are passed to Logger6.fail, and null is returned.
            Logger6.fail("Missing required properties:".concat(str));
            return null;
        }
    }
}
