/*
 * Protobuf enum whose wire numbers 0, 1 and 2 are kept as a byte and widened back to int by
 * getNumber.
 */
package unnamed;

import com.google.firebase.encoders.proto.ProtoEnum;

public enum ClassificationLevel implements ProtoEnum {
    UNKNOWN_CLASSIFICATIONS(0),
    NO_CLASSIFICATIONS(1),
    ALL_CLASSIFICATIONS(2);

    public final byte code;

    ClassificationLevel(int i) {
        this.code = (byte) i;
    }

    @Override
    public final int getNumber() {
        return this.code;
    }
}
