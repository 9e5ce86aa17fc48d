/*
 * Each get returns a new CursorSource built from a copy of the held one, with level lowered by one
 * but never below 0.
 */
package unnamed;

public final class CursorProvider implements ValueSupplier3
{
    public final CursorSource source;

    public CursorProvider(CursorSource source)
    {
        this.source = source;
    }

    @Override
    public final Object get()
    {
        final CursorSource source = this.source;
        final CursorSourceBuilder copy = source.toBuilder();

        copy.setLevel(Math.max(0, source.level - 1));

        return new CursorSource(copy);
    }
}
