/*
 * Parser contract that emits each result to a ResultConsumer; parseAll collects every result from
 * one byte range into an immutable list.
 */
package unnamed;

public interface ChunkWriter {
    /**
     * Offset i and length come before data here, the reverse of parse.
     */
    default ParsedResult parseAll(int i, int length, byte[] data) {
        ListBuilder builder = ImmutableSequence.builder();
        ResultConsumer consumer = item -> builder.add(item);
        parse(data, i, length, ParseOptions.ALL, consumer);
        return new ListParsedResult(builder.build());
    }

    default void reset() {
    }

    void parse(byte[] data, int offset, int length, ParseOptions options, ResultConsumer output);

    int getReplacementBehavior();
}
