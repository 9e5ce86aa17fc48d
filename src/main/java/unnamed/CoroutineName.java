/*
 * A context element registered under the shared CoroutineNameKey that carries a name string;
 * equality and hash code depend only on that name, and toString renders it as CoroutineName(name).
 */
package unnamed;

public final class CoroutineName extends ContextElementBase {
    public static final CoroutineNameKey Key = new CoroutineNameKey();
    public final String name;

    public CoroutineName(String str) {
        super(Key);
        this.name = str;
    }

    @Override
    public final boolean equals(Object obj) {
        return this == obj || ((obj instanceof CoroutineName) && this.name.equals(((CoroutineName) obj).name));
    }

    @Override
    public final int hashCode() {
        return this.name.hashCode();
    }

    @Override
    public final String toString() {
        return TextBuilderHelper.appendAndReturn(new StringBuilder("CoroutineName("), this.name, ')');
    }
}
