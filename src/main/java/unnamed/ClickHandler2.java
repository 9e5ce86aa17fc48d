/*
 * Click listener that sets the owner's g to true on each click.
 */
package unnamed;

import android.view.View;

public final class ClickHandler2 implements View.OnClickListener {
  public final ads_mobile_sdk.ze3 owner;

  public ClickHandler2(ads_mobile_sdk.ze3 adSession) {
    this.owner = adSession;
  }

  @Override
  public final void onClick(View view) {
    this.owner.g.set(true);
  }
}
