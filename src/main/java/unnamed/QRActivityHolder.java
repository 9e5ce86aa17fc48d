/*
 * Keeps a final reference to one QRActivity, set at construction.
 */
package unnamed;

import com.selvitro.BVRUltimate.QRActivity;

public final class QRActivityHolder {
    public final QRActivity activity;

    public QRActivityHolder(QRActivity qr) {
        this.activity = qr;
    }

}
