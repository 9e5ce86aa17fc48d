package unnamed;

public final class AnyOfCharMatcher extends CharMatcherBase {
   public final char first;
   public final char second;

   public AnyOfCharMatcher(char first, char second) {
      this.first = first;
      this.second = second;
   }

   @Override
   public final boolean matches(char c) {
      boolean matched;
      // Matches exactly the two configured characters and nothing else.
      if (c != this.first && c != this.second) {
         matched = false;
      } else {
         matched = true;
      }

      return matched;
   }

   @Override
   public final String toString() {
      // Both characters are escaped so the text reads as a Java string literal.
      return "CharMatcher.anyOf(\"" + CharMatcherSupport.escape(this.first) + CharMatcherSupport.escape(this.second) + "\")";
   }
}
