/*
 * Immutable holder that pairs a zzhv proto with a boxed Long timestamp, which the constructor does
 * not check for null.
 */
package unnamed;

import com.google.android.gms.internal.mlkit_vision_mediapipe.zzhv;

public final class ProtoTimestampPair {
    public final zzhv proto;
    public final Long timestamp;

    public ProtoTimestampPair(zzhv zzhvVar, Long l) {
        this.proto = zzhvVar;
        this.timestamp = l;
    }
}
