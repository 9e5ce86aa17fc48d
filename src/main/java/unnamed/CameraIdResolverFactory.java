/*
 * Invokable that builds a new CameraIdResolver from the source held in its ResolverSourceHolder
 * each time it is invoked.
 */
package unnamed;

public final class CameraIdResolverFactory implements Invokable
{
    public final ResolverSourceHolder holder;

    public CameraIdResolverFactory(ResolverSourceHolder holder)
    {
        this.holder = holder;
    }

    @Override
    public Object invoke()
    {
        ResolverSourceHolder sourceHolder = holder;
        ResolverSource source = sourceHolder.source;
        // A fresh resolver is made on every call; nothing is cached between calls.
        return new CameraIdResolver(source);
    }
}
