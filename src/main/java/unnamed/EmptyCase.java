package unnamed;

public final class EmptyCase
        extends BaseCase {
}
