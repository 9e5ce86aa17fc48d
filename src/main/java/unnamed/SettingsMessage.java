package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class SettingsMessage extends ProtoMessageBase {
    private static final SettingsMessage DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER = null;
    private int bitField0;
    private ByteData payload = ByteData.EMPTY;
    private String name = "";
    private double doubleValue;
    private float floatValue;
    private long longValue;
    private int intValue;
    private int intValue2;
    private boolean booleanValue;
    private ProtoList firstList;
    private ProtoList secondList;
    private ProtoList thirdList;
    private NumericProtoList fourthList;
    private ScalarProtoList fifthList;
    private long timestamp;
    private byte memoizedIsInitialized = 2;

    public SettingsMessage() {
        ProtoArrayList emptyList = ProtoArrayList.EMPTY;
        this.firstList = emptyList;
        this.secondList = emptyList;
        this.thirdList = emptyList;
        this.fourthList = NumericArrayList.EMPTY;
        this.fifthList = ScalarArrayList.EMPTY;
    }

    public static SettingsMessageBuilder newBuilder() {
        return (SettingsMessageBuilder) ((MessageBuilder6) DEFAULT_INSTANCE.dynamicMethod(5, null));
    }

    public static SettingsMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public final int getSecondListCount() {
        return this.secondList.size();
    }

    public final ProtoList getThirdList() {
        return this.thirdList;
    }

    public final NumericProtoList getFourthList() {
        return this.fourthList;
    }

    public final ScalarProtoList getFifthList() {
        return this.fifthList;
    }

    public final long getTimestamp() {
        return this.timestamp;
    }

    public final void setPayload(LiteralByteData payload) {
        payload.getClass();
        this.bitField0 |= 1;
        this.payload = payload;
    }

    public final void setName(String config) {
        this.bitField0 |= 2;
        this.name = config;
    }

    public final void setDoubleValue(double activeText) {
        this.bitField0 |= 4;
        this.doubleValue = activeText;
    }

    public final void setFloatValue(float activeText) {
        this.bitField0 |= 8;
        this.floatValue = activeText;
    }

    public final void setLongValue(long activeText) {
        this.bitField0 |= 16;
        this.longValue = activeText;
    }

    public final void setIntValue(int activeText) {
        this.bitField0 |= 32;
        this.intValue = activeText;
    }

    public final void setIntValue2(int activeText) {
        this.bitField0 |= 64;
        this.intValue2 = activeText;
    }

    public final void setBooleanValue(boolean activeText) {
        this.bitField0 |= 128;
        this.booleanValue = activeText;
    }

    public final void addAllFirstList(List list) {
        ProtoList protoMessages = this.firstList;
        if (!((ImmutableListBase) protoMessages).isMutable) {
            int size = this.firstList.size() << 1;
            this.firstList = protoMessages.copyWithCapacity(size);
        }
        MessageBuilder6.addAll(list, this.firstList);
    }

    public final void addSecondList(SecondListItem protoMessages) {
        ProtoList protoMessages2 = this.secondList;
        if (!((ImmutableListBase) protoMessages2).isMutable) {
            int size = this.secondList.size() << 1;
            this.secondList = protoMessages2.copyWithCapacity(size);
        }
        this.secondList.add(protoMessages);
    }

    public final void addAllThirdList(List list) {
        ProtoList protoMessages = this.thirdList;
        if (!((ImmutableListBase) protoMessages).isMutable) {
            int size = this.thirdList.size() << 1;
            this.thirdList = protoMessages.copyWithCapacity(size);
        }
        MessageBuilder6.addAll(list, this.thirdList);
    }

    public final void addAllFourthList(ArrayList list) {
        NumericProtoList protoMessages = this.fourthList;
        if (!((ImmutableListBase) protoMessages).isMutable) {
            int size = this.fourthList.size() << 1;
            this.fourthList = ((NumericArrayList) protoMessages).copyWithCapacity(size);
        }
        MessageBuilder6.addAll(list, this.fourthList);
    }

    public final void addAllFifthList(ArrayList list) {
        ScalarProtoList protoMessages = this.fifthList;
        if (!((ImmutableListBase) protoMessages).isMutable) {
            int size = this.fifthList.size() << 1;
            this.fifthList = ((ScalarArrayList) protoMessages).copyWithCapacity(size);
        }
        MessageBuilder6.addAll(list, this.fifthList);
    }

    public final void setTimestamp(long timeout) {
        this.bitField0 |= 256;
        this.timestamp = timeout;
    }

    @Override
    public final Object dynamicMethod(int i, ProtoMessageBase message) {
        MessageParser parser;
        switch (i - 1) {
            case 0:
                return Byte.valueOf(this.memoizedIsInitialized);
            case 2:
                return new MessageInfo2(DEFAULT_INSTANCE, "", new Object[]{"", "", "", "", "", "", "", "", "", "", ListEntryMessage.class, "", SecondListItem.class, "", "", "", ""});
            case 3:
                return new SettingsMessage();
            case 4:
                return new SettingsMessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                parser = PARSER;
                if (parser == null) {
                    synchronized (SettingsMessage.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new DefaultMessageParser(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            default:
                this.memoizedIsInitialized = message == null ? (byte) 0 : (byte) 1;
                return null;
        }
    }

    public final ByteData getPayload() {
        return this.payload;
    }

    public final String getName() {
        return this.name;
    }

    public final double getDoubleValue() {
        return this.doubleValue;
    }

    public final float getFloatValue() {
        return this.floatValue;
    }

    public final long getLongValue() {
        return this.longValue;
    }

    public final int getIntValue() {
        return this.intValue;
    }

    public final int getIntValue2() {
        return this.intValue2;
    }

    public final boolean getBooleanValue() {
        return this.booleanValue;
    }

    public final ProtoList getFirstList() {
        return this.firstList;
    }

    public final ProtoList getSecondList() {
        return this.secondList;
    }

    static {
        SettingsMessage instance = new SettingsMessage();
        DEFAULT_INSTANCE = instance;
        ProtoMessageBase.registerDefaultInstance(SettingsMessage.class, instance);
    }
}
