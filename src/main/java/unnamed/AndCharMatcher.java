/*
 * Matches a char only when both wrapped matchers accept it, evaluating the second only after the
 * first accepts, and prints itself as CharMatcher.and(first, second).
 */
package unnamed;

import com.google.common.base.CharMatcher;
import java.util.Objects;

public final class AndCharMatcher extends CharMatcher {
   public final CharMatcher first;
   public final CharMatcher second;

   public AndCharMatcher(CharMatcher a, CharMatcher b) {
      this.first = a;
      // A null second argument fails here at construction, while the first is stored as given.
      this.second = Objects.requireNonNull(b);
   }

   public boolean matches(char c) {
      return this.first.matches(c) && this.second.matches(c);
   }

   public String toString() {
      String firstText = String.valueOf(this.first);
      String secondText = String.valueOf(this.second);
      int firstLength = firstText.length();
      // The capacity is only a sizing hint for the builder.
      StringBuilder builder = new StringBuilder(22 + firstLength + secondText.length());
      builder.append("CharMatcher.and(");
      builder.append(firstText);
      builder.append(", ");
      builder.append(secondText);
      builder.append(")");
      return builder.toString();
   }
}
