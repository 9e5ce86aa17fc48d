/*
 * Protobuf enum of device operating systems, where each constant keeps its wire number as a byte
 * and getNumber widens it back to an int.
 */
package unnamed;

import com.google.firebase.encoders.proto.ProtoEnum;

public enum DeviceOs implements ProtoEnum {
    UNKNOWN_OS(0),
    ANDROID(1),
    IOS(2),
    WEB(3);
    
    public final byte number;

    DeviceOs(int i) {
        this.number = (byte) i;
    }

    @Override // unnamed.ProtoEnum
    public final int getNumber() {
        return this.number;
    }
}
