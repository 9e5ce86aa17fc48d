/*
 * Message class following the protobuf-lite generated-message pattern, holding a repeated list of
 * entries. The runtime calls dispatch with numeric codes to get the cached initialization flag,
 * new instances, a builder, the shared default instance or a lazily created parser. newBuilder and
 * parseFrom both start from DEFAULT_INSTANCE, which the static block registers when the class
 * initializes. addAllEntries writes into the entries list, replacing a non-mutable list before
 * adding.
 */
package unnamed;

import java.io.IOException;
import java.util.ArrayList;

public final class DataMapPayload extends ProtoMessage  {
    /**
     * Cached flag returned for dispatch code 1; the default branch of dispatch overwrites it with
     * 0 when other is null and 1 otherwise.
     */
    private byte memoizedIsInitialized = 2;
    private ProtoList entries;

    public DataMapPayload() {
        this.entries = ProtoArrayList.EMPTY;
    }

    /**
     * Codes arrive one-based: for example i = 5, as passed by newBuilder, reaches case 4 and
     * returns a PayloadBuilder, and i = 7 reaches case 6 and returns the parser. Code 2 and any
     * code outside 1 to 7 fall to the default branch.
     */
    @Override
    public final Object dispatch(int i, ProtoMessage other) {
        switch (i - 1) {
            case 0:
                return memoizedIsInitialized;
            case 2:
                return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", WorkRequestProto.class});
            case 3:
                return new DataMapPayload();
            case 4:
                return new PayloadBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                // Double-checked locking on the volatile field: only the first callers take the
                // class lock, and the re-read inside it stops two threads from each creating and
                // storing a parser.
                MessageParser parserInstance = DataMapPayload.parser;
                if (parserInstance == null) {
                    synchronized (DataMapPayload.class) {
                        parserInstance = DataMapPayload.parser;
                        if (parserInstance == null) {
                            parserInstance = new DefaultMessageParser(DEFAULT_INSTANCE);
                            DataMapPayload.parser = parserInstance;
                        }
                    }
                }
                return parserInstance;
            default:
                memoizedIsInitialized = other == null ? (byte) 0 : (byte) 1;
                return null;
        }
    }

    public final ProtoList getEntriesList() {
        return this.entries;
    }

    private static volatile MessageParser parser = null;
    private static final DataMapPayload DEFAULT_INSTANCE = new DataMapPayload();

    /**
     * The list is replaced before mutation when it reports isMutable false, and the replacement is
     * stored in entries so later calls add to it. The argument to withIndex is twice the current
     * size, so a frozen list of 3 entries passes 6.
     */
    public final void addAllEntries(ArrayList arr) {
        ProtoList protoList = this.entries;
        if (!((AbstractProtoList) protoList).isMutable) {
            ProtoList copy = protoList.withIndex(protoList.size() << 1);
            this.entries = copy;
            protoList = copy;
        }
        MessageBuilder6.addAll(arr, protoList);
    }



    /**
     * An empty array skips parsing and goes straight to the final check with DEFAULT_INSTANCE
     * itself. Otherwise a new mutable instance is filled by the schema and then made immutable.
     */
    public static DataMapPayload parseFrom(byte[] data, ParseExtensions extensionRegistryLite) {
        // Checked parse errors are rethrown without being declared.
        try {
            ProtoMessage defaultInstance = DataMapPayload.DEFAULT_INSTANCE;
            int length = data.length;
            if (length != 0) {
                defaultInstance = defaultInstance.newMutableInstance();
                try {
                    MessageBuilder4 messageBuilder4 = new MessageBuilder4();
                    Schema schema = SchemaRegistry.INSTANCE.schemaFor(defaultInstance.getClass());
                    // Throws NullPointerException when the registry argument is null; the registry
                    // is not used otherwise.
                    extensionRegistryLite.getClass();
                    schema.mergeFrom(defaultInstance, data, 0, length, messageBuilder4);
                    schema.makeImmutable(defaultInstance);
                } catch (ProtoParseException e) {
                    throw e;
                } catch (UninitializedProtoException e1) {
                    ErrorThrower6.fail(e1.getMessage());
                    return null;
                } catch (IOException e2) {
                    if (e2.getCause() instanceof ProtoParseException) {
                        throw ((ProtoParseException) e2.getCause());
                    }
                    throw new ProtoParseException(e2.getMessage(), e2);
                } catch (IndexOutOfBoundsException e3) {
                    ErrorThrower6.fail("While parsing a protocol message, the input ended unexpectedly in the middle of a field.  This could mean either that the input has been truncated or that an embedded message misreported its own length.");
                    return null;
                }
            }
            // The initialization check runs for both parsed messages and the default instance
            // returned for empty input.
            if (defaultInstance == null || ProtoMessage.isInitialized(defaultInstance, true)) {
                return (DataMapPayload) defaultInstance;
            }
            ErrorThrower6.fail(new UninitializedProtoException().getMessage());
            return null;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Dispatch code 5 maps to case 4, so this returns a new builder over the default instance.
     */
    public static PayloadBuilder newBuilder() {
        return (PayloadBuilder) ((MessageBuilder6) DataMapPayload.DEFAULT_INSTANCE.dispatch(5, null));
    }

    /**
     * The unchecked cast to the type parameter T lets any Throwable, checked or not, be thrown
     * without a throws clause. The RuntimeException return type only lets callers write throw
     * sneakyThrow(...).
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    static {
        // Registration runs after DEFAULT_INSTANCE is assigned, because static initializers
        // execute in source order.
        DataMapPayload payload = DEFAULT_INSTANCE;
        ProtoMessage.registerDefaultInstance(DataMapPayload.class, payload);
    }
}
