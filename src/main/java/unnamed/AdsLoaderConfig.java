/*
 * Declares a final subclass of g33 whose only constructor passes its nineteen arguments, in the
 * same order and unchanged, to the superclass constructor. All behavior therefore comes from g33,
 * and this type adds no fields or methods of its own.
 */
package unnamed;

import ads_mobile_sdk.s24;

import android.content.Context;

public final class AdsLoaderConfig extends ads_mobile_sdk.g33 {
    public AdsLoaderConfig(Context context, DispatchContext dispatchContext, DispatchContext dispatchContext2, ValueSource valueSource, ValueSource valueSource2, ads_mobile_sdk.jg0 component, ads_mobile_sdk.h83 handler, ads_mobile_sdk.dq0 provider, RequestOptions requestOptions, s24 session, ads_mobile_sdk.iz0 responseHandler, ads_mobile_sdk.jd3 tracker, String text, ads_mobile_sdk.ma3 adContext, ads_mobile_sdk.yc1 timeSource, boolean flag, ads_mobile_sdk.fg1 adRequest, LoadSettings loadSettings, ads_mobile_sdk.lo listener) {
        super(context, dispatchContext, dispatchContext2, valueSource, valueSource2, component, handler, provider, requestOptions, session, responseHandler, tracker, text, adContext, timeSource, flag, adRequest, loadSettings, listener);
    }
}
