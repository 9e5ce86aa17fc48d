package unnamed;

import android.content.Context;

import androidx.mediarouter.app.MediaRouteButton;

import com.google.android.gms.cast.framework.CastButtonFactory;

/**
 * Makes a toolbar button the Cast button.
 */
public final class CastButtonHelper {

    public static void setUpButton(Context context, MediaRouteButton button) {
        CastButtonFactory.setUpMediaRouteButton(context, button);
    }
}
