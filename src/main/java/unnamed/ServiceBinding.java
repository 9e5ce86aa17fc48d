/*
 * Service options that carry one BinderConnection, set at construction.
 */
package unnamed;

public final class ServiceBinding extends BaseServiceOptions {
    public final BinderConnection binding;

    public ServiceBinding(BinderConnection binding) {
        this.binding = binding;
    }
}
