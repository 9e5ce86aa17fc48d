/*
 * Wraps a single Integer product id in a value object with equality, hashing and a readable form.
 */
package unnamed;

public final class ProductData {
    public final Integer productId;

    public ProductData(Integer num) {
        this.productId = num;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof ProductData) {
            // Two instances are equal when their ids are equal by Integer.equals, not by
            // reference.
            return this.productId.equals(((ProductData) obj).productId);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // The id's hash is XORed with 1000003; for example, id 5 gives 1000006, and equal ids
        // always give equal hashes.
        return this.productId.hashCode() ^ 1000003;
    }

    @Override
    public final String toString() {
        return "ProductData{productId=" + this.productId + "}";
    }
}
