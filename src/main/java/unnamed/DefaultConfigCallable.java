package unnamed;

import java.util.concurrent.Callable;

/**
 * Each call decodes the embedded Base64 payload again. Nothing is cached.
 */
public final class DefaultConfigCallable implements Callable {
    @Override
    public final Object call() throws ads_mobile_sdk.ps1 {
        return ads_mobile_sdk.sz2.a(Base64Decoder.decode("EhkKCAgIEKHyvrEBGMqu+bSeNCCAoN2e/c45", false), ads_mobile_sdk.bt0.b());
    }
}
