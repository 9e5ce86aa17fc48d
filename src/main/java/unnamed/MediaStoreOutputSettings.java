/*
 * Value class with final fields holding recording size and duration limits, plus the content
 * resolver, collection URI and content values used to write into MediaStore. location() always
 * returns null. equals, hashCode and toString cover the five stored fields, so two instances with
 * equal limits and targets compare equal and hash alike.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.location.Location;
import android.net.Uri;

public final class MediaStoreOutputSettings extends OutputSettings {
    public final long fileSizeLimit;
    public final long durationLimitMillis;
    public final ContentResolver contentResolver;
    public final Uri collectionUri;
    public final ContentValues contentValues;

    public MediaStoreOutputSettings(long fileSizeLimit, long durationLimitMillis, ContentResolver contentResolver, Uri uri, ContentValues contentValues) {
        this.fileSizeLimit = fileSizeLimit;
        this.durationLimitMillis = durationLimitMillis;
        this.contentResolver = contentResolver;
        this.collectionUri = uri;
        this.contentValues = contentValues;
    }

    @Override
    public final long durationLimitMillis() {
        return this.durationLimitMillis;
    }

    @Override
    public final long fileSizeLimit() {
        return this.fileSizeLimit;
    }

    @Override
    public final Location location() {
        return null;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof MediaStoreOutputSettings) {
            MediaStoreOutputSettings other = (MediaStoreOutputSettings) obj;
            // The long limits are compared with ==, and the three objects with their own equals.
            // Location is skipped because it is null for every instance.
            if (this.fileSizeLimit == other.fileSizeLimit && this.durationLimitMillis == other.durationLimitMillis && this.contentResolver.equals(other.contentResolver) && this.collectionUri.equals(other.collectionUri) && this.contentValues.equals(other.contentValues)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Each long is folded to an int by XORing its high and low halves; for example, 4294967297
        // (high 1, low 1) folds to 0. The fields are then chained with multiplier 1000003 in the
        // same order that equals checks them.
        long fileSize = this.fileSizeLimit;
        long duration = this.durationLimitMillis;
        // -721379959 is 1000003 squared: the null location contributes only a multiplication
        return (((((int) (fileSize ^ (fileSize >>> 32)) ^ 1000003) * 1000003 ^ (int) (duration ^ (duration >>> 32))) * -721379959 ^ this.contentResolver.hashCode())
                * 1000003 ^ this.collectionUri.hashCode()) * 1000003 ^ this.contentValues.hashCode();
    }

    @Override
    public final String toString() {
        long fileSize = this.fileSizeLimit;
        long duration = this.durationLimitMillis;
        // String.valueOf turns any null field into "null" instead of throwing. location=null is
        // printed literally because location() never varies.
        String resolverText = String.valueOf(this.contentResolver);
        String uriText = String.valueOf(this.collectionUri);
        String valuesText = String.valueOf(this.contentValues);
        StringBuilder sb = new StringBuilder("MediaStoreOutputOptionsInternal{fileSizeLimit=");
        sb.append(fileSize);
        sb.append(", durationLimitMillis=");
        sb.append(duration);
        sb.append(", location=null, contentResolver=");
        sb.append(resolverText);
        sb.append(", collectionUri=");
        sb.append(uriText);
        sb.append(", contentValues=");
        sb.append(valuesText);
        sb.append("}");
        return sb.toString();
    }
}
