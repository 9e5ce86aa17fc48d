/*
 * Static helper that fills a RequestBuilder with ads_mobile_sdk parts. It null-checks payload,
 * callback, config and responseHandler through getClass, then adds the payload, adContext and new
 * components in a fixed order. The fg1 part is built from config fields a to d and carries a
 * random integer as a decimal string. After build and setEnabled(true), a cc wrapping
 * responseHandler is added, and that result is returned.
 */
package unnamed;

import java.util.Optional;

public abstract class RequestChains {
    public static final RequestBuilder buildRequest(RequestBuilder requestBuilder, BaseConfig payload, ads_mobile_sdk.ma3 adContext, Listener callback, ads_mobile_sdk.gg1 config, ads_mobile_sdk.iz0 responseHandler) {
        payload.getClass();
        callback.getClass();
        config.getClass();
        responseHandler.getClass();
        return requestBuilder.add(payload).add(adContext).add(new ads_mobile_sdk.a53()).add(new ads_mobile_sdk.uq1()).add(new ads_mobile_sdk.fg1(config.a, adContext, Optional.of(payload), String.valueOf(RandomSource.DEFAULT.nextInt(Integer.MAX_VALUE)), false, config.b, config.c, config.d, Optional.empty())).add(false).add(new ads_mobile_sdk.h63()).build().setEnabled(true).add(new ads_mobile_sdk.cc(responseHandler));
    }
}
