/*
 * Success callback that clears the owning session with a true flag when WearLaunchHelper allows
 * launching for it. The result is cast to Integer but not otherwise used.
 */
package unnamed;

import com.google.android.gms.tasks.OnSuccessListener;

public final class EnableOnSuccessListener implements OnSuccessListener {
    public final SessionHolder owner;

    public EnableOnSuccessListener(SessionHolder sessionHolder) {
        this.owner = sessionHolder;
    }

    @Override
    public final void onSuccess(Object result) {
        Integer num = (Integer) result;
        SessionHolder sessionHolder = this.owner;
        if (!WearLaunchHelper.canLaunch(sessionHolder)) {
            return;
        }
        WearLaunchHelper.clearSession(sessionHolder, true);
    }
}
