/*
 * Message type with one shared default instance, registered with ProtoMessageBase when the class
 * loads. invokeMethod answers the base class's numbered requests: a byte of 1, schema info built
 * from the default and an object table, a new empty message, a builder on the default, or the
 * default itself. Other numbers throw.
 */
package unnamed;

/**
 * Protobuf-lite message; field names are resolved reflectively from the schema table.
 */
public final class ProtoMessage17 extends ProtoMessageBase {

    private static final ProtoMessage17 zzb = new ProtoMessage17();
    private int zzd;
    private int zze;
    private int zzf;
    private int zzg;
    private int zzh;
    private NestedMessage zzk;
    private ProtoList zzi = ProtoListImpl.empty;
    private String zzj = "";

    static {
        ProtoMessageBase.registerDefault(ProtoMessage17.class, zzb);
    }

    @Override
    public final Object invokeMethod(int method) {
        // Cases are offset by one: method 1 maps to case 0 and returns 1, 3 gives schema info, 4 a
        // new instance, 5 a builder and 6 the default, while 2 falls to the default branch.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] objects = new Object[]{
                        "",
                        "",
                        "",
                        EnumValueCheck.INSTANCE,
                        "",
                        SharedInstanceHolder.INSTANCE,
                        "",
                        EmptyHolder11.INSTANCE,
                        "",
                        EnumValueFilter.INSTANCE,
                        "",
                        ""
                };
                return new MessageSchemaInfo(zzb, "", objects);
            case 3:
                return new ProtoMessage17();
            case 4:
                return new ProtoMessage17Builder(zzb);
            case 5:
                return zzb;
            default:
        }
        throw null;
    }
}
