/*
 * Returns the value field of a ValueHolder; a null argument throws NullPointerException.
 */
package unnamed;

public final class ValueExtractor implements ContextInvoker {
    @Override
    public final Object invoke(Object obj) {
        ValueHolder holder = (ValueHolder) obj;
        holder.getClass();
        return holder.value;
    }
}
