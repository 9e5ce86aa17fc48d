/*
 * Returns Boolean.TRUE for any UnitObject; null or other types throw.
 */
package unnamed;

public final class ReturnTrueCallback implements ContextInvoker
{
    @Override
    public final Object invoke(Object obj)
    {
        ((UnitObject)obj).getClass();
        return Boolean.TRUE;
    }
}
