/*
 * Lists two provider kinds: an unknown one and an Android Firebase one.
 */
package unnamed;

public enum AuthProviderType {
    UNKNOWN,
    ANDROID_FIREBASE;
}
