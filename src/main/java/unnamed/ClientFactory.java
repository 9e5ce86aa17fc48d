package unnamed;

import androidx.camera.core.internal.compat.quirk.BackportedFixQuirk;

/**
 * Supplier whose invoke reads BackportedFixQuirk.a, which initializes that class if needed, then
 * returns a new BackportedFixQuirkImpl on each call.
 */
public final class ClientFactory implements Supplier {
    @Override
    public final Object invoke() {
        LazyValue lazy = BackportedFixQuirk.a;

        return new BackportedFixQuirkImpl();
    }
}
