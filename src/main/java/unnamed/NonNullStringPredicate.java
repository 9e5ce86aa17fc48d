/*
 * A Guava predicate that is true for any non-null value. The String cast throws ClassCastException
 * for a non-null value of another type.
 */
package unnamed;

import com.google.common.base.Predicate;

public final class NonNullStringPredicate implements Predicate {
   @Override
   public final boolean apply(Object value) {
      return (String) value != null;
   }

}
