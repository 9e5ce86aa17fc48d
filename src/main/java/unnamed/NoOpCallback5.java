/*
 * Result callback whose success and completion handlers both do nothing.
 */
package unnamed;

public final class NoOpCallback5 implements ResultCallback9 {

    @Override
    public final void onSuccess(Object input) {
    }

    @Override
    public final void onComplete() {
    }
}
