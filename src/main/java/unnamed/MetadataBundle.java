/*
 * Holds media metadata in a Bundle that starts empty or is copied from a MediaMetadataCompat and
 * passed through MediaRouteSession.prepareBundle. putString stores a value only when
 * METADATA_KEYS_TYPE does not list the key or maps it to 1.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.media.MediaMetadataCompat;

public final class MetadataBundle {
    public final Bundle extras;

    public MetadataBundle() {
        super();
        this.extras = new Bundle();
    }

    public MetadataBundle(MediaMetadataCompat metadata) {
        super();
        this.extras = new Bundle(metadata.mBundle);
        MediaRouteSession.prepareBundle(this.extras);
    }

    public final void putString(String key, String value) {
        CompactMap keyTypes = MediaMetadataCompat.METADATA_KEYS_TYPE;
        // For a key mapped to any type other than 1, e.g. 0, Preconditions2.fail is called and the
        // value is not stored.
        if(keyTypes.containsKey(key) && (((Integer) keyTypes.get(key)).intValue() != 1)) {
            Preconditions2.fail(FileNameBuilder.concat("The ", key, " key cannot be used to put a String"));
            return;
        }

        this.extras.putCharSequence(key, value);
    }
}
