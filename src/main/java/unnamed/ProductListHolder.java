/*
 * Checks and stores a product list. The list must not be empty, and every product except
 * play_pass_subs must have the same type. The types are collected into a set to check this.
 */
package unnamed;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public final class ProductListHolder {
  public ProductList productList;

  public final void setProducts(List list) {
    if (list == null || list.isEmpty()) {
      Preconditions2.fail("Product list cannot be empty.");
      return;
    }
    HashSet hashSet = new HashSet();
    Iterator it = list.iterator();
    while (it.hasNext()) {
      ProductQuery productDetails = (ProductQuery) it.next();
      if (!"play_pass_subs".equals(productDetails.productType)) {
        hashSet.add(productDetails.productType);
      }
    }
    // For example, the types {subs, play_pass_subs} pass, while {subs, inapp} fail.
    if (hashSet.size() > 1) {
      Preconditions2.fail("All products should be of the same product type.");
      return;
    }
    this.productList = ProductList.copyOf(list);
  }
}
