/*
 * Collects name=value entries and renders them after the target's simple class name, e.g. Foo{w=3,
 * h=4}.
 */
package unnamed;

import java.util.ArrayList;

public final class ToStringBuilder {
    public final Object target;
    public final ArrayList entries;

    public ToStringBuilder(Object target) {
        this.target = target;
        this.entries = new ArrayList();
    }

    /**
     * The value comes first and the name second; String.valueOf turns null into "null", and the
     * builder is sized to name length + 1 + value length, e.g. addField(3, "w") adds "w=3".
     */
    public final void addField(Object value, String value2) {
        int len1 = value2.length();
        String entry = String.valueOf(value);
        int len2 = entry.length();
        entry = StringConcat.concat(new StringBuilder(len1 + 1 + len2), value2, "=", entry);
        entries.add(entry);
    }


    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder(100);
        sb.append(target.getClass().getSimpleName());
        sb.append('{');
        
        int size = entries.size();
        for (int i = 0; i < size; i++) {
            sb.append((String) entries.get(i));
            if (i < size - 1) {
                sb.append(", ");
            }
        }
        
        sb.append('}');
        return sb.toString();
    }
}
