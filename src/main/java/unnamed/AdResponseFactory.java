/*
 * Declares two ways to build an AdResult: from a full response, or from an int code.
 */
package unnamed;

public interface AdResponseFactory {
    AdResult create(BaseConfig params, ads_mobile_sdk.l2 response, ads_mobile_sdk.h63 eventRecorder, int errorSubType);
    AdResult create(BaseConfig params, int response);
}
