// Stand-in for the next-gen ads SDK request configuration's maximum ad content rating.
package unnamed;

public enum MaxAdContentRating {
    MAX_AD_CONTENT_RATING_MA
}
