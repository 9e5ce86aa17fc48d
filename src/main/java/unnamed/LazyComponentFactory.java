/*
 * Provider whose get builds a new ComponentInstance on each call. The constructor only stores the
 * given glide reference.
 */
package unnamed;

public final class LazyComponentFactory implements Provider7 {

    public final com.bumptech.glide.a glide;

    public LazyComponentFactory(com.bumptech.glide.a glide) {
        this.glide = glide;
    }

    @Override
    public final Object get() {
        return new ComponentInstance();
    }
}
