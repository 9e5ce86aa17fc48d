package unnamed;

/**
 * ProviderBase interface that exposes a value, its ProviderConfig and an apply method taking a
 * Continuation2.
 */
public interface ValueProvider extends ProviderBase {

	public Object getValue();

	public ProviderConfig getConfig();

	public Object apply(Continuation2 continuation2);

}
