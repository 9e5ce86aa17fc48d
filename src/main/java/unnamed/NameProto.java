/*
 * Lite protobuf-style message with a single string name that starts empty. A shared default
 * instance is registered when the class loads, and newBuilder makes builders from it.
 * dynamicMethod answers the base class's numbered requests.
 */
package unnamed;

public final class NameProto extends LiteMessageBase {
    private static final NameProto DEFAULT_INSTANCE = new NameProto();
    private int bitField;
    private String name;

    public NameProto() {
        super();
        this.name = "";
    }

    static  {
        LiteMessageBase.registerDefault(NameProto.class, DEFAULT_INSTANCE);
    }

    public static DelegatingWrapper newBuilder() {
        return (DelegatingWrapper)NameProto.DEFAULT_INSTANCE.makeBuilder();
    }

    @Override
    public final Object dynamicMethod(int v) {
        // Mapping by v: 1 returns byte 1, 3 returns schema info, 4 a new instance, 5 a builder and
        // 6 the default instance. A v of 2 or any other value reaches throw null, which raises
        // NullPointerException.
        switch (v - 1) {
            case 0: {
                return (byte) 1;
            }
            case 2: {
                Object[] infoFields = new Object[]{"", ""};
                SchemaInfo info = new SchemaInfo(DEFAULT_INSTANCE, "", infoFields);
                return info;
            }
            case 3: {
                return new NameProto();
            }
            case 4: {
                return new DelegatingWrapper(NameProto.DEFAULT_INSTANCE);
            }
            case 5: {
                return NameProto.DEFAULT_INSTANCE;
            }
        }
        throw null;
    }

    public static void clearName(NameProto outer) {
        // Sets bit 0 of bitField and also resets name to empty.
        outer.bitField |= 1;
        outer.name = "";
    }
}
