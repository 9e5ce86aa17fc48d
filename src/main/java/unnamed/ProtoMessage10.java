/*
 * A lite protocol-buffer style message. Its static setters fill fields and set presence bits in
 * bitField. entries starts as a shared empty list and is copied into a growable list on first add.
 * dynamicMethod answers framework requests by number, and the class registers DEFAULT_INSTANCE
 * with ProtoMessageBase when it loads.
 */
package unnamed;

public final class ProtoMessage10 extends ProtoMessageBase{
    /**
     * Presence bits: 1 is source, 2 is name, 4 is options, 8 is settings and 16 is details.
     */
    private int bitField;
    private ProtoRecord source;
    private ProtoList3 entries;
    private String name;
    private NameProto options;
    private SettingsConfig settings;
    private DetailsConfig details;

    public ProtoMessage10(){
        // A new message starts with an empty entries list and an empty name.
        entries = ProtoLists.EMPTY;
        name = "";
    }

    public static void addEntry(ProtoMessage10 createLocationHeapRequest, String str){
        // getClass() makes a null string fail with NullPointerException before the list is
        // touched.
        str.getClass();
        ProtoList3 protolist = createLocationHeapRequest.entries;
        // Replace an immutable list with a growable copy before adding.
        if (!((MutableFlagList) protolist).isMutable){
            // The copy gets capacity of twice the current size, e.g. 3 entries give room for 6.
            protolist = protolist.withCapacity(protolist.size() << 1);
            createLocationHeapRequest.entries = protolist;
        }
        protolist.add(str);
    }

    public static void setName(ProtoMessage10 createLocationHeapRequest, String str){
        createLocationHeapRequest.bitField |= 2;
        createLocationHeapRequest.name = str;
    }

    public static void setDetails(ProtoMessage10 createLocationHeapRequest, DetailsConfig timezone){
        createLocationHeapRequest.details = timezone;
        createLocationHeapRequest.bitField |= 16;
    }

    public static void setSettings(ProtoMessage10 createLocationHeapRequest, SettingsConfig external32){
        external32.getClass();
        createLocationHeapRequest.settings = external32;
        createLocationHeapRequest.bitField |= 8;
    }

    public static void setSource(ProtoMessage10 createLocationHeapRequest, ProtoRecord locationRequest){
        createLocationHeapRequest.source = locationRequest;
        createLocationHeapRequest.bitField |= 1;
    }

    public static void setOptions(ProtoMessage10 createLocationHeapRequest, NameProto str){
        str.getClass();
        createLocationHeapRequest.options = str;
        createLocationHeapRequest.bitField |= 4;
    }

    @Override
    public final Object dynamicMethod(int method){
        Object[] objects;
        // Request numbers are shifted down by one: 1 yields byte 1, 3 the schema info, 4 a new
        // message, 5 a builder, and 6 the default instance. Any other value, such as 2, reaches
        // the throw.
        switch (method - 1) {
            case 0 -> {
                return (byte) 1;
            }
            case 2 -> {
                objects = new Object[]{"", "", "","","","",""};
                ProtoMessage10 lumb = DEFAULT_INSTANCE;
                ProtoSchemaInfo obj = new ProtoSchemaInfo(lumb, "", objects);
                return obj;
            }
            case 3 -> {
                return new ProtoMessage10();
            }
            case 4 -> {
                return new ProtoBuilder2(DEFAULT_INSTANCE);
            }
            case 5 -> {
                return DEFAULT_INSTANCE;
            }
        }
        throw null;
    }

    /**
     * Declared before the static block, so it is already built when registerDefaultInstance runs
     * during class initialization.
     */
    private static final ProtoMessage10 DEFAULT_INSTANCE = new ProtoMessage10();

    static {
        ProtoMessageBase.registerDefaultInstance(ProtoMessage10.class, DEFAULT_INSTANCE);
    }

    /**
     * Builders start from the registered default instance.
     */
    public static ProtoBuilder2 newBuilder(){
        return (ProtoBuilder2)DEFAULT_INSTANCE.createBuilder();
    }
}
