/*
 * Reads the Android system property that lists backported-fix alias bits as comma-separated longs,
 * then packs those longs into a BitSet. It returns the set of indexes of the set bits, or an empty
 * value when no bit is set. Reflection is used to reach the system property API, and any failure
 * there falls back to an empty string.
 */
package unnamed;

import java.lang.reflect.Method;
import java.util.BitSet;
import java.util.List;
import java.util.ListIterator;

public final class BackportedFixesProvider implements r56 {
    @Override
    public final Object invoke() {
        String str;
        BuilderList ids;
        long[] idArray;
        Object result;
        try {
            Class<?> cls = Class.forName("android.os.SystemProperties");
            Method method = cls.getMethod("get", String.class, String.class);
            Object value = method.invoke(cls, "ro.build.backported_fixes.alias_bitset.long_list", "");
            // If the call returned null, this throws, and the catch below turns that into an empty
            // string.
            value.getClass();
            str = (String) value;
        } catch (Exception unused) {
            str = "";
        }
        ids = ListFactory.newMutableList();
        char[] separators = new char[1];
        separators[0] = ',';
        for (String part : (List<String>) StringParts.split(str, separators)) {
            try {
                ids.add(Long.valueOf(Long.parseLong(part)));
            } catch (NumberFormatException e) {
                // Parsing stops at the first malformed entry.
                break;
            }
        }
        // Parsing stops at the first malformed entry, so with input "5,x,7" only 5 ends up here.
        ids = ListFactory.copyOf(ids);
        idArray = new long[ids.getSize()];
        ListIterator iterator = ids.listIterator(0);
        int index = 0;
        while (iterator.hasNext()) {
            idArray[index] = ((Number) iterator.next()).longValue();
            index++;
        }
        // Each long supplies 64 bits, low bit first, so "3,1" sets bits 0 and 1 from the first
        // word and bit 64 from the second.
        BitSet bits = BitSet.valueOf(idArray);
        int size = bits.size();
        // valueOf drops trailing zero words, so an empty or all-zero list gives size 0.
        if (size == 0) {
            result = EmptyValues.INSTANCE;
        } else {
            IntSetBuilder builder = new IntSetBuilder(size);
            // The walk starts at bit 0 unconditionally, which is why the get check is needed. It
            // ends when nextSetBit returns -1.
            for (int bit = 0; bit >= 0; bit = bits.nextSetBit(bit + 1)) {
                if (bits.get(bit)) {
                    builder.add(bit);
                }
                // Stops before bit + 1 would overflow.
                if (bit == Integer.MAX_VALUE) {
                    break;
                }
            }
            result = IntSetFactory.from(builder);
        }
        return result;
    }
}
