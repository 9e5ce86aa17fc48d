/*
 * CornerSize that adds a fixed offset to another CornerSize's result and clamps the sum at zero.
 * The constructor flattens chains, so the stored delegate is never itself an OffsetCornerSize;
 * equality and hashing use the delegate and the total offset.
 */
package unnamed;

import android.graphics.RectF;
import com.google.android.material.shape.CornerSize;

import java.util.Arrays;

public final class OffsetCornerSize implements CornerSize {
    public final CornerSize delegate;
    public final float offset;

    public OffsetCornerSize(float offset, CornerSize delegate) {
        CornerSize delegate2;
        // Nested wrappers are unwrapped and their offsets summed: wrapping offset 2 around (offset
        // 3 around D) stores delegate D with offset 5.
        while (true) {
            CornerSize delegatee = delegate;
            if (!(delegatee instanceof OffsetCornerSize)) {
                this.delegate = delegatee;
                this.offset = offset;
                return;
            } else {
                delegate2 = ((OffsetCornerSize) delegatee).delegate;
                offset += ((OffsetCornerSize) delegatee).offset;
                delegate = delegate2;
            }
        }
    }

    @Override
    public final float getCornerSize(RectF rectF) {
        // A negative sum clamps to 0; for example, a delegate size of 4 with offset -6 yields 0.
        return Math.max(0.0f, this.delegate.getCornerSize(rectF) + this.offset);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            // Because of the flattening, two chains with the same base delegate and the same total
            // offset compare equal.
            return obj instanceof OffsetCornerSize && this.delegate.equals(((OffsetCornerSize) obj).delegate) && this.offset == ((OffsetCornerSize) obj).offset;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        Object[] objArr = new Object[2];
        objArr[0] = this.delegate;
        objArr[1] = Float.valueOf(this.offset);
        return Arrays.hashCode(objArr);
    }
}
