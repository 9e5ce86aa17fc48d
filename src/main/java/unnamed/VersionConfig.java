/*
 * Protobuf-lite message holding an optional params message and a version number, as fields 2 and
 * 3. A shared default instance serves as the template for builders, parsing and schema info.
 * dynamicMethod is the single entry point the runtime calls for each of those.
 */
package unnamed;

public final class VersionConfig extends GeneratedMessage3 {
    public static final int PARAMS_FIELD_NUMBER = 2;
    public static final int VERSION_FIELD_NUMBER = 3;
    /**
     * Built once at class load and registered below, so the runtime can find it by class.
     */
    private static final VersionConfig DEFAULT_INSTANCE = new VersionConfig();
    /**
     * Volatile so the double-checked creation in dynamicMethod publishes a fully built parser to
     * all threads.
     */
    private static volatile Initializable PARSER;
    /**
     * Bit 0 records that params_ was set.
     */
    private int bitField0_;
    private ParamsMessage2 params_;
    private int version_;

    static {
        GeneratedMessage3.registerDefaultInstance(VersionConfig.class, DEFAULT_INSTANCE);
    }

    public static VersionConfigBuilder newBuilder() {
        return (VersionConfigBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static VersionConfig parseFrom(CodedInput codedInput, ExtensionRegistry2 extensionRegistryLite) {
        return (VersionConfig) GeneratedMessage3.parseMessage(DEFAULT_INSTANCE, codedInput, extensionRegistryLite);
    }

    @Override
    public final Object dynamicMethod(int method) {
        // Maps the method code to an ordinal. Each branch below returns one kind of object;
        // unmatched ordinals end in throw null.
        int d = AccountTypeUtils.toOrdinal(method);
        if (d != 0) {
            if (d != 2) {
                if (d != 3) {
                    if (d != 4) {
                        if (d != 5) {
                            if (d == 6) {
                                Initializable initializable = PARSER;
                                if (initializable == null) {
                                    // Second check under the class lock stops two threads that
                                    // both saw null from creating separate parsers.
                                    synchronized (VersionConfig.class) {
                                        initializable = PARSER;
                                        if (initializable == null) {
                                            initializable = new StaticInitializer();
                                            PARSER = initializable;
                                        }
                                    }
                                }
                                return initializable;
                            }
                            // Ordinals 1 and anything above 6 reach here.
                            throw null;
                        }
                        return DEFAULT_INSTANCE;
                    }
                    return new VersionConfigBuilder(DEFAULT_INSTANCE);
                }
                // Ordinal 3 makes a new, empty message.
                return new VersionConfig();
            }
            // Lists the field names in the order the runtime uses to read and write this message.
            return new MessageInfo(DEFAULT_INSTANCE, "", new Object[]{"bitField0_", "params_", "version_"});
        }
        // Ordinal 0 answers the initialization check with 1, meaning initialized.
        return (byte) 1;
    }

    public final ParamsMessage2 getParams() {
        ParamsMessage2 paramsMessage2 = this.params_;
        // Never returns null: an unset params reads as the default ParamsMessage2.
        return paramsMessage2 == null ? ParamsMessage2.getDefaultInstance() : paramsMessage2;
    }

    public final void setParams(ParamsMessage2 paramsMessage2) {
        this.params_ = paramsMessage2;
        // Sets the presence bit alongside the value. Without it, a set params could read as
        // absent.
        this.bitField0_ |= 1;
    }
}
