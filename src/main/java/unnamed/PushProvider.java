package unnamed;

/**
 * Declaration order fixes the ordinals: UNKNOWN is 0 and ANDROID_FIREBASE is 1.
 */
public enum PushProvider {
    UNKNOWN,
    ANDROID_FIREBASE
}
