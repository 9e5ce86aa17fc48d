/*
 * Reacts only when the drawer that opened or closed is this navigation view. On opening it posts a
 * BackListeningStarter for the view's coordinator y. On closing it unregisters the coordinator's
 * handler. When t is set, closing also resets s to 0 and calls h with the view's size.
 */
package unnamed;

import android.view.View;

import com.google.android.material.navigation.NavigationView;

import java.util.Objects;

public final class NavigationDrawerCallback extends DrawerCallback {

    public final NavigationView navigationView;

    public NavigationDrawerCallback(NavigationView navigationView) {
        this.navigationView = navigationView;
    }

    @Override
    public final void onOpened(View drawerView) {
        if (drawerView == navigationView) {
            BackHandlerCoordinator helper = navigationView.y;
            Objects.requireNonNull(helper);
            // The starter is posted to the view's queue instead of being run now, so it runs after
            // this callback returns.
            drawerView.post(new BackListeningStarter(helper));
        }
    }

    @Override
    public final void onClosed(View drawerView) {
        if (drawerView == navigationView) {
            BackHandlerCoordinator helper = navigationView.y;
            BackCallbackRegistrar backCallbackRegistrar = helper.registrar;
            if (backCallbackRegistrar != null) {
                backCallbackRegistrar.unregister(helper.handler);
            }
            if (navigationView.t) {
                // h runs only when s changes from a non-zero value, not on every close.
                if (navigationView.s != 0) {
                    navigationView.s = 0;
                    navigationView.h(navigationView.getWidth(), navigationView.getHeight());
                }
            }
        }
    }
}
