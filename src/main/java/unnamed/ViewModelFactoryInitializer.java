/*
 * Deferred factory creation: invoke builds a StateViewModelFactory from the host activity's
 * application, the activity itself and its intent extras, using null extras when the activity has
 * no intent.
 */
package unnamed;

public final class ViewModelFactoryInitializer extends LambdaBase implements NoArgFunction {
    public final HostActivity owner;

    public ViewModelFactoryInitializer(HostActivity hostActivity) {
        super(0);
        this.owner = hostActivity;
    }

    @Override
    public final Object invoke() {
        HostActivity hostActivity = this.owner;
        return new StateViewModelFactory(hostActivity.getApplication(), hostActivity, hostActivity.getIntent() != null ? hostActivity.getIntent().getExtras() : null);
    }
}
