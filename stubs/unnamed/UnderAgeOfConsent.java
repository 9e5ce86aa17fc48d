// Stand-in for the next-gen ads SDK request configuration's under-age-of-consent tag.
package unnamed;

public enum UnderAgeOfConsent {
    TAG_FOR_UNDER_AGE_OF_CONSENT_FALSE
}
