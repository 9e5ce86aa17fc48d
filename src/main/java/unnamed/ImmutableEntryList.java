package unnamed;

import java.util.AbstractMap;
import java.util.Objects;

public final class ImmutableEntryList extends i27
{

    public final iib source;

    public ImmutableEntryList(iib immutableMapEntrySet)
    {
        source = immutableMapEntrySet;
    }

    @Override
    public final boolean g()
    {
        return true;
    }

    @Override
    public final Object get(int i)
    {
        iib src = source;
        wsa.k(i, src.g);
        Object[] entries = src.e;
        // Keys and values alternate in the backing array
        int base = i << 1;
        int offset = src.f ? 1 : 0;
        Object key = entries[base + offset];
        Objects.requireNonNull(key);
        Object value = entries[base + (offset ^ 1)];
        Objects.requireNonNull(value);
        return new AbstractMap.SimpleImmutableEntry<>(key, value);
    }

    @Override
    public final int size()
    {
        return source.g;
    }

    @Override
    public Object writeReplace()
    {
        return super.writeReplace();
    }
}
