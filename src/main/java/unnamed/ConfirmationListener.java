package unnamed;

import java.io.Serializable;

public final class ConfirmationListener implements ConfirmationCallback {

    public final MainPreferenceFragment activity;

    public ConfirmationListener(MainPreferenceFragment mainPreferenceFragment) {
        this.activity = mainPreferenceFragment;
    }

    @Override
    public final boolean validate(Serializable serializable) {
        if (!MainPreferenceFragment.isServiceRunning()) {
            return true;
        }
        MainPreferenceFragment mainPreferenceFragment = this.activity;
        mainPreferenceFragment.showToast(mainPreferenceFragment.getResources().getString(2131952505));
        return false;
    }
}
