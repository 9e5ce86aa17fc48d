/*
 * Formats one map entry as an indented "key = value" line; byte-array values are joined with ", "
 * by ByteFormatter, and other values go through String.valueOf.
 */
package unnamed;

import java.util.Map;

public final class MapEntryFormatter extends LambdaBase implements TextSource {
    public static final MapEntryFormatter INSTANCE = new MapEntryFormatter(1);

    @Override
    public final Object invoke(Object item) {
        Map.Entry entry =  (Map.Entry) item;
        // Calling getClass makes a null entry fail right away with a NullPointerException.
        entry.getClass();
        Object value = entry.getValue();
        String valueStr = value instanceof byte[] ? ByteFormatter.joinToString(", ", 56, (byte[]) value) : String.valueOf(entry.getValue());
        MapKeyHolder keyHolder = (MapKeyHolder) entry.getKey();
        return StringBuilderHelper.appendAll(new StringBuilder("  "), keyHolder.key, " = ", valueStr);
    }

    public MapEntryFormatter(int i) {
        super(i);
    }
}
