/*
 * StatefulBase subclass around a WrappedState whose isStateful always reports true.
 */
package unnamed;

public final class StatefulWrapper extends StatefulBase {
    @Override
    public final boolean isStateful() {
        return true;
    }

    public StatefulWrapper(WrappedState state) {
        super(state);
    }
}
