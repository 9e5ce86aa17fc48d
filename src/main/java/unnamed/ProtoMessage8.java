/*
 * Message class extending wnn with a shared default instance zzb, registered through wnn.k when
 * the class loads. Its f method answers numbered requests: 1 gives byte 1, 3 a schema object over
 * the default instance, 4 a new empty instance, 5 an hfm built on the default, and 6 the default
 * itself.
 */
package unnamed;

public final class ProtoMessage8 extends wnn {
    private static final ProtoMessage8 zzb = new ProtoMessage8();
    private int zzd;
    private bun zzh = bun.b;
    private String zze = "";
    private String zzf = "";
    private String zzg = "";

    static {
        // Registration uses zzb, which is already set because its initializer is declared above
        // this block.
        wnn.k(ProtoMessage8.class, zzb);
    }

    // Dispatches on the message method index
    @Override
    public final Object f(int i) {
        int methodIndex = i - 1;
        if (methodIndex != 0) {
            if (methodIndex != 2) {
                if (methodIndex != 3) {
                    if (methodIndex != 4) {
                        if (methodIndex != 5) {
                            // Every other request number, including 2, ends in a
                            // NullPointerException from throw null.
                            throw null;
                        }
                        return ProtoMessage8.zzb;
                    }
                    return new hfm(ProtoMessage8.zzb);
                }
                return new ProtoMessage8();
            }
            Object[] objects = {"", "", "", "", "", FieldVerifier.INSTANCE};
            ProtoMessage8 defaultInstance = ProtoMessage8.zzb;
            return new fxn(defaultInstance,
                    "",
                    objects);
        }
        return (byte) 1;
    }
}
