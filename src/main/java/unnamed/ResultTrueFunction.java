/*
 * Returns true for any CallTarget; a null or a value of another type throws.
 */
package unnamed;

public final class ResultTrueFunction implements ContextInvoker {

    @Override
    public final Object invoke(Object value) {
        ((CallTarget) value).getClass();
        return Boolean.TRUE;
    }
}
