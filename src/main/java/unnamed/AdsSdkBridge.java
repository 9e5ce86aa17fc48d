/*
 * Empty final subclass of ads_mobile_sdk.hp that adds no members of its own.
 */
package unnamed;

public final class AdsSdkBridge extends ads_mobile_sdk.hp {
}
