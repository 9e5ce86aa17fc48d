/*
 * invoke only casts its argument to mub; other types throw ClassCastException.
 */
package unnamed;

public final class ConfigInvoker implements gj1 {
    @Override
    public final void invoke(Object obj) {
        mub listener = (mub) obj;
    }
}
