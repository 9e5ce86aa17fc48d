/*
 * Protobuf enum of message event kinds; its wire numbers 0 to 2 are stored as bytes and widened
 * back to int in getNumber.
 */
package unnamed;

import com.google.firebase.encoders.proto.ProtoEnum;

public enum MessageEventType implements ProtoEnum {
    UNKNOWN_EVENT(0),
    MESSAGE_DELIVERED(1),
    MESSAGE_OPEN(2);
    
    public final byte value;

    MessageEventType(int i) {
        this.value = (byte) i;
    }

    public final int getNumber() {
        return value;
    }
}
