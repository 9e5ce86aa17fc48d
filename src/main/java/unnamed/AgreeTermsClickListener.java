package unnamed;

import android.view.View;

import com.selvitro.BVRUltimate.PermissionsProj.FifthFragment;

/**
 * The agree button of the last setup page: the agreement is accepted and the setup pager moves on.
 */
public final class AgreeTermsClickListener implements View.OnClickListener {
    public final FifthFragment fragment;

    public AgreeTermsClickListener(FifthFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        if (fragment.onFragment5FinishedListener != null) {
            fragment.onFragment5FinishedListener.onFragment5FinishedListener();
        }
    }
}
