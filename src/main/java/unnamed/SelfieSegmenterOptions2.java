package unnamed;

import java.util.Arrays;

public final class SelfieSegmenterOptions2 {

    public final uqj head = new uqj();

    public uqj tail = head;

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder(32);
        builder.append("SelfieSegmenterOptions");
        builder.append('{');
        String str = "";
        for (uqj nodeHolder = head.c; nodeHolder != null; nodeHolder = nodeHolder.c) {
            Object value = nodeHolder.b;
            builder.append(str);
            str = ", ";
            String key = nodeHolder.a;
            if (key != null) {
                builder.append(key);
                builder.append('=');
            }
            if (value != null && value.getClass().isArray()) {
                Object[] wrapper = new Object[1];
                wrapper[0] = value;
                String text = Arrays.deepToString(wrapper);
                builder.append(text, 1, text.length() - 1);
            } else {
                builder.append(value);
            }
        }
        builder.append('}');
        return builder.toString();
    }
}
