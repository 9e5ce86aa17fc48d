/*
 * Matcher that only passes its delegate to the MatcherBase constructor.
 */
package unnamed;

public final class MatcherWrapper extends MatcherBase {
   public MatcherWrapper(MatcherDelegate delegate) {
      super(delegate);
   }
}
