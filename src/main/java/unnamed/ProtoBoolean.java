/*
 * Holds a single boolean read from a ProtoReader through parse.
 */
package unnamed;

public final class ProtoBoolean {
    public boolean value;

    public static ProtoBoolean parse(ProtoReader protoReader) {
        ProtoBoolean protoBoolean = new ProtoBoolean();
        protoBoolean.value = protoReader.readBool();
        return protoBoolean;
    }

    public final boolean getValue() {
        return value;
    }
}
