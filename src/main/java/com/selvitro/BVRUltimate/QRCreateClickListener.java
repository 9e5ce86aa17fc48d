/*
 * Click handler for the create-QR button; it ignores the fragment and does nothing.
 */
package com.selvitro.BVRUltimate;

import android.view.View;

public final class QRCreateClickListener implements View.OnClickListener {

  public QRCreateClickListener(BabyWIFIDirectFragment mBabyWIFIDirectFragment) {
  }

  @Override
  public void onClick(View view) {
  }
}
