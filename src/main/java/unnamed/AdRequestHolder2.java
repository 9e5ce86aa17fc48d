/*
 * Immutable holder that carries one a72 value in a final field.
 */
package unnamed;

public final class AdRequestHolder2 {
    public final ads_mobile_sdk.a72 adRequest;

    public AdRequestHolder2(ads_mobile_sdk.a72 adRequest) {
        this.adRequest = adRequest;
    }
}
