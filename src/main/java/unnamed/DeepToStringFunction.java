/*
 * Turns a value into text; arrays go through ByteFormatter with a new instance of this function,
 * so nested arrays are formatted the same way.
 */
package unnamed;

public final class DeepToStringFunction implements ContextInvoker {
    @Override
    public final Object invoke(Object obj) {
        if (obj instanceof Object[]) {
            return ByteFormatter.format((Object[]) obj, null, new DeepToStringFunction(), 25);
        }
        return String.valueOf(obj);
    }
}
