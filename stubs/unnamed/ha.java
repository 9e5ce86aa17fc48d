// Stand-in for the next-gen ads SDK banner size.
package unnamed;

public final class ha {
    public static final ha g = new ha();
}
