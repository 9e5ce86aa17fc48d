/*
 * Lite message holding an enabled flag, a repeated entry list and a name; the static block builds
 * and registers the shared default instance when the class loads. A new instance starts with the
 * shared empty list and an empty name, and the base class drives dynamicMethod with numeric codes.
 */
package unnamed;

public final class ToggleSettingsProto extends LiteMessageBase {
    private static final ToggleSettingsProto DEFAULT_INSTANCE;
    private int bitField0_;
    private boolean enabled_;
    private IndexedList items_;
    private String name_;

    static {
        ToggleSettingsProto toggleSettingsProto = new ToggleSettingsProto();
        DEFAULT_INSTANCE = toggleSettingsProto;
        LiteMessageBase.registerDefaultInstance(ToggleSettingsProto.class, toggleSettingsProto);
    }

    public ToggleSettingsProto() {
        ProtoArrayList protoArrayList = ProtoArrayList.EMPTY;
        this.items_ = protoArrayList;
        this.name_ = "";
    }

    public static ToggleSettingsProto getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static void setEnabled(ToggleSettingsProto toggleSettingsProto, boolean z) {
        // Bit value 2 in bitField0_ records that enabled was set explicitly, and it is set even
        // when z is false.
        toggleSettingsProto.bitField0_ |= 2;
        toggleSettingsProto.enabled_ = z;
    }

    @Override
    public final Object dynamicMethod(int i) {
        // After one is subtracted, code 1 returns byte 1, 3 the message info, whose objects
        // include ToggleEntry.class, 4 a fresh instance, 5 a builder over the default and 6 the
        // default itself. Any other code, including 2, throws a NullPointerException through throw
        // null.
        int i2 = i - 1;
        if (i2 != 0) {
            if (i2 != 2) {
                if (i2 != 3) {
                    if (i2 == 4) {
                        Object obj = new ToggleSettingsBuilder(DEFAULT_INSTANCE);
                        return obj;
                    }
                    if (i2 != 5) {
                        throw null;
                    }
                    return DEFAULT_INSTANCE;
                }
                return new ToggleSettingsProto();
            }
            Object[] objArr = {"", "", ToggleEntry.class, "", ""};
            ToggleSettingsProto defaultInstance = DEFAULT_INSTANCE;
            return new MessageInfoHolder(defaultInstance, "", objArr);
        }
        return (byte) 1;
    }
}
