/*
 * Enum of two URL schemes whose toString gives the bare scheme text, for example https for HTTPS.
 */
package unnamed;

public enum UrlScheme {
    HTTP("http"),
    HTTPS("https");
    
    public final String scheme;

    private UrlScheme(String scheme) {
        // Blank text goes to Failures.fail and then throw null, so a constant with a blank scheme
        // never finishes construction.
        if (!StringChecks.isBlank(scheme)) {
            this.scheme = scheme;
            return;
        }
        Failures.fail("id must not be blank");
        throw null;
    }

    @Override
    public final String toString() {
        return this.scheme;
    }
}
