/*
 * Function that casts its argument to String and returns a new empty ArrayList.
 */
package unnamed;

import java.util.ArrayList;
import java.util.function.Function;

public final class StringToListFunction implements Function {

    @Override
    public final Object apply(Object o) {
        String ip = (String) o;
        return new ArrayList<>();
    }
}
