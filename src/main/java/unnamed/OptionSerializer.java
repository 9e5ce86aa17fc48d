/*
 * Encoder singleton for Option. Its static setup builds a one-entry map from Option.class to
 * OptionValue(1) and passes it to makeUnmodifiable, and no field keeps the map. encode writes
 * nothing.
 */
package unnamed;

import com.google.firebase.encoders.ObjectEncoderContext;
import java.util.HashMap;

public final class OptionSerializer implements Encoder {

    public static final OptionSerializer INSTANCE;

    static {
        INSTANCE = new OptionSerializer();
        HashMap optionMap = MapUtils2.createSingleEntryMap(
                Option.class, new OptionValue(1));
        UnmodifiableMaps.makeUnmodifiable(optionMap);
    }

    // Always throws: NullPointerException for a null value, ClassCastException otherwise.
    @Override
    public final void encode(Object source, Object cx) {
        if (source == null) {
            ObjectEncoderContext context = (ObjectEncoderContext) cx;
            throw null;
        }
        throw new ClassCastException();
    }
}
