package unnamed;

public abstract class ProviderFactory {
    public static MemoizedValue create(AppComponent component, int id) {
        return Memoizer.memoize(new ComponentBinding(component, id));
    }
}
