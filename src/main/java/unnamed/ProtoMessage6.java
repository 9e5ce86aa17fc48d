package unnamed;

public final class ProtoMessage6
        extends eso {
    private static final ProtoMessage6 DEFAULT_INSTANCE;

    static {
        ProtoMessage6 instance = new ProtoMessage6();
        DEFAULT_INSTANCE = instance;
        eso.f(ProtoMessage6.class, instance);
    }

    private int zzb;
    private long zzd;
    private boolean zze;

    @Override
    public final Object h(int i, eso generatedMessage) {
        switch (i - 1) {
            case 2:
                Object[] objects = {"", "", ""};
                return new udh(DEFAULT_INSTANCE, "", objects);

            case 3:
                return new ProtoMessage6();

            case 4:
                return new eio(DEFAULT_INSTANCE);

            case 5:
                return DEFAULT_INSTANCE;

            default:
                return null;
        }
    }

}
