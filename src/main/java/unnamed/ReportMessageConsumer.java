/*
 * Singleton encoder for report messages. Its static block registers a nested schema description,
 * tagged 1, 2 and then 3, when the class is first loaded.
 */
package unnamed;

public final class ReportMessageConsumer implements ValueEncoder {
    public static final ReportMessageConsumer INSTANCE = new ReportMessageConsumer();

    static {
        SchemaRegistry.register(ReportSchemas.describe(ReportMessage.class, ReportTags.withTag(ReportSchemas.describe(ReportMessage.class, ReportTags.withTag(ReportSchemas.describe(ReportMessage.class, new ReportTagValue(1)), 2)), 3)));
    }

    @Override
    public final void encode(Object message, Object context) {
        if (message == null) {
            EncoderContext args = (EncoderContext) context;
            throw null;
        }
        throw new ClassCastException();
    }
}
