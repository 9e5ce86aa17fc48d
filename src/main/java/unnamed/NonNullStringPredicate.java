package unnamed;

public final class NonNullStringPredicate implements GuavaPredicate {
   @Override
   public final boolean apply(Object value) {
      // This is true for any non-null value. A non-null value that is not a String makes the cast
      // throw ClassCastException.
      return (String) value != null;
   }

}
