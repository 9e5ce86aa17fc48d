/*
 * When each ad activity is created, gives it a fresh LinearLayout as its whole content view, then
 * has the subclass fill that layout.
 */
package unnamed;

import android.widget.LinearLayout;

import com.google.android.libraries.ads.mobile.sdk.common.AdActivity;

public abstract class AdActivityLayoutHandler implements AdActivityListener 
{
    @Override
    public final void onCreate(AdActivity activity) {
        LinearLayout layout = new LinearLayout(activity);
        activity.setContentView(layout);
        this.populateLayout(activity, layout);
    }
    
    public abstract void populateLayout(AdActivity activity, LinearLayout layout);
}
