/*
 * Message type with a registered shared default instance. dispatchMethod maps an operation code to
 * schema info, a new instance, a builder or the default. The three list fields start out sharing
 * one empty list.
 */
package unnamed;

public final class ConfigMessage7 extends CompactMessage {

    private static final ConfigMessage7 INSTANCE = new ConfigMessage7();
    private int bitField0;
    private int count;
    private long lastUpdated;
    private ProtoList2 stringFields = ProtoArrayList.EMPTY_LIST;
    private ProtoList2 sharedFields;
    private ProtoList2 otherFields;

    static {
        CompactMessage.registerDefault(ConfigMessage7.class, INSTANCE);
    }

    {
        this.sharedFields = this.stringFields;
        this.otherFields = this.sharedFields;
    }

    @Override
    public final Object dispatchMethod(int i, CompactMessage compactMessage) {
        // Codes are shifted down by one: i = 3 gives schema info, 4 a new instance, 5 a builder
        // and 6 the default; any other code returns null.
        int k = i - 1;
        switch (k) {
            case 2:
                Object[] objArr = new Object[10];
                objArr[0] = "";
                objArr[1] = "";
                objArr[2] = EmptyHolder2.INSTANCE;
                objArr[3] = "";
                objArr[4] = "";
                objArr[5] = ProtoSubMessage.class;
                objArr[6] = "";
                objArr[7] = SessionSettings.class;
                objArr[8] = "";
                objArr[9] = ProtoOtherMessage.class;
                ConfigMessage7 instance = INSTANCE;
                return new ProtoMessageInfo(instance, "", objArr);
            case 3:
                return new ConfigMessage7();
            case 4:
                return new ProtoBuilderStub(INSTANCE);
            case 5:
                return INSTANCE;
            default:
                return null;
        }
    }
}
