package unnamed;

/** Matches the query separators '&' and '='. */
public final class QuerySeparatorFilter implements CharacterFilter {
  @Override
  public final boolean isSeparator(char separator) {
    return separator == '&' || separator == '=';
  }
}
