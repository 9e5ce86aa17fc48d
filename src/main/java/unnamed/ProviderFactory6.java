package unnamed;

public abstract class ProviderFactory6 {
    public static MemoizedValue create(AppComponent component, int id) {
        return Memoizer.memoize(new ComponentBinding(component, id));
    }
}
