package unnamed;

/** Mutable builder for product. */
public final class ProductBuilder {
  public String productId;
  public String productType;

  /** Builds a product, or reports the missing field and returns null. */
  public final Product build() {
    if ("first_party".equals(productType)) {
      Preconditions2.fail("Serialized doc id must be provided for first party products.");
      return null;
    }
    if (productId == null) {
      Preconditions2.fail("Product id must be provided.");
      return null;
    }
    if (productType == null) {
      Preconditions2.fail("Product type must be provided.");
      return null;
    }
    return new Product(this);
  }
}
