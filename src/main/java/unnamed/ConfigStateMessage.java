/*
 * Message class on base wnn holding a config_ of type hfl, a state_ of type shl and a bit field.
 * The static block creates the single default instance and registers it with wnn.k before any
 * instance is used.
 */
package unnamed;

public final class ConfigStateMessage extends wnn {
    private static final ConfigStateMessage DEFAULT_INSTANCE;

    private hfl config_;

    private shl state_;
    private int bitField0_;

    static {
        ConfigStateMessage defaultInstance = new ConfigStateMessage();
        DEFAULT_INSTANCE = defaultInstance;
        wnn.k(ConfigStateMessage.class, defaultInstance);
    }

    @Override
    public final Object f(int i) {
        // Dispatches on i - 1: 0 returns byte 1, 2 an fxn built from the default instance and a
        // three-entry array, 3 a new instance, 4 a ual around the default, 5 the default itself;
        // any other value, 1 included, throws NullPointerException.
        switch (i - 1) {
            case 0: {
                return (byte) 1;
            }
            case 2: {
                Object[] objects = {"", "", ""};
                ConfigStateMessage defaultInstance = DEFAULT_INSTANCE;

                return new fxn(defaultInstance, "", objects);
            }
            case 3: {
                return new ConfigStateMessage();
            }
            case 4: {
                return new ual(DEFAULT_INSTANCE);
            }
            case 5: {
                return DEFAULT_INSTANCE;
            }
            default:
                throw null;
        }
    }
}
