/*
 * Predicate that accepts a DomainEntry only when its domain is "com.apple.iTunes" and its key
 * equals ""; any other object type throws ClassCastException.
 */
package unnamed;

public final class ITunesPackageFilter implements GuavaPredicate {

   @Override
   public final boolean apply(Object object) {
      DomainEntry entry = (DomainEntry) object;
      return entry.domain.equals("com.apple.iTunes")
            && entry.key.equals("");
   }
}
