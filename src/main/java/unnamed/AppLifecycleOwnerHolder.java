/*
 * Wraps one AppLifecycleOwner reference in a final field that cannot be reassigned.
 */
package unnamed;

public final class AppLifecycleOwnerHolder {
    public final AppLifecycleOwner value;

    public AppLifecycleOwnerHolder(AppLifecycleOwner value) {
        this.value = value;
    }
}
