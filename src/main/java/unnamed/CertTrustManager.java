/*
 * Adapts an X509TrustManagerExtensions to the SettingsStore checkServerTrusted hook. A certificate
 * list and a hostname go in, the verified chain comes out, and any CertificateException leaves as
 * an SSLPeerUnverifiedException. Equality and hashing use only the identity of the wrapped
 * X509TrustManager, so two wrappers around the same manager count as equal.
 */
package unnamed;

import android.net.http.X509TrustManagerExtensions;

import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.X509TrustManager;

public final class CertTrustManager extends SettingsStore {
    public final X509TrustManager trustManager;
    public final X509TrustManagerExtensions extensions;

    public CertTrustManager(X509TrustManager trustManager, X509TrustManagerExtensions extensions) {
        this.trustManager = trustManager;
        this.extensions = extensions;
    }

    @Override // unnamed.SettingsStore
    public final List checkServerTrusted(List chain, String hostname) {
        // Both getClass calls make a null chain or hostname fail here with a NullPointerException,
        // before any verification runs.
        chain.getClass();
        hostname.getClass();
        X509Certificate[] certificates = (X509Certificate[]) chain.toArray(new X509Certificate[0]);
        try {
            // The auth type is always passed as RSA; the returned list is the chain the platform
            // built and verified.
            return this.extensions.checkServerTrusted(certificates, "RSA", hostname);
        } catch (CertificateException e) {
            SSLPeerUnverifiedException unverified = new SSLPeerUnverifiedException(e.getMessage());
            unverified.initCause(e);
            // sneakyThrow always throws, so this throw only satisfies the compiler; callers
            // receive the checked exception without it being declared.
            throw sneakyThrow(unverified);
        }
    }

    public final boolean equals(Object other) {
        return (other instanceof CertTrustManager) && ((CertTrustManager) other).trustManager == this.trustManager;
    }

    public final int hashCode() {
        return System.identityHashCode(this.trustManager);
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
