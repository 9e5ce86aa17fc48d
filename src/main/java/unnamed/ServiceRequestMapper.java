/*
 * Casts the input to Boolean without using it and returns the future from fetch() on the
 * AsyncRequestSource that provider.b.get() yields.
 */
package unnamed;

public final class ServiceRequestMapper implements Mapper
{
    public final ads_mobile_sdk.ty2 provider;

    public ServiceRequestMapper(ads_mobile_sdk.ty2 provider)
    {
        this.provider = provider;
    }

    @Override
    public final ListenableFuture2 apply(Object bool)
    {
        Boolean flag = (Boolean) bool;

        return ((AsyncRequestSource) this.provider.b.get()).fetch();
    }
}
