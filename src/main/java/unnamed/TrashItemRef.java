/*
 * Holds a BvrTrashActivity and an int position in two final fields, with no behavior of its own.
 */
package unnamed;

import com.selvitro.BVRUltimate.gallery.BvrTrashActivity;

public final class TrashItemRef {
    public final BvrTrashActivity activity;
    public final int position;

    public TrashItemRef(BvrTrashActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }
}
