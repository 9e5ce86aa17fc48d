/*
 * Verifies a server's encoded certificate chain against the platform trust manager and reports the
 * outcome as an AndroidCertVerifyResult status code. The leaf is parsed and checked for its
 * validity period and key usage first. Intermediates that do not parse are dropped with a warning,
 * and the rest goes to X509Util.checkServerTrustedIgnoringRuntimeException. On success, the last
 * certificate of the verified chain is looked up in the system trust store. Roots found there are
 * cached in trustedRoots, so later calls skip the file and keystore lookups.
 */
package unnamed;

import android.net.http.X509TrustManagerExtensions;
import android.util.Log;
import android.util.Pair;

import java.io.File;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateNotYetValidException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.chromium.net.AndroidCertVerifyResult;
import org.chromium.net.X509Util;

public final class CertVerifier {
    // Roots (subject, public key) already confirmed to be system trust anchors.
    public final HashSet trustedRoots = new HashSet();
    /**
     * Built from the key store given to the constructor; verification returns status -1 whenever
     * it is null.
     */
    public final X509TrustManagerExtensions trustManager;

    public CertVerifier(KeyStore keyStore) throws KeyStoreException, NoSuchAlgorithmException {
        this.trustManager = X509Util.createTrustManager(keyStore);
    }

    /**
     * Each element of certChain is one encoded certificate, leaf first; authType, host,
     * ocspResponse and sctList go unchanged to the trust check, and status 0 is returned only
     * after every earlier check has passed.
     */
    public final AndroidCertVerifyResult verifyCertificateChain(byte[][] certChain, String authType, String host, byte[] ocspResponse, byte[] sctList) throws KeyStoreException, NoSuchAlgorithmException, CertificateException {
        // An absent chain or leaf is reported through Preconditions2.fail, and the method then
        // returns null rather than a result object.
        if (certChain == null || certChain.length == 0 || certChain[0] == null) {
            Preconditions2.fail("Expected non-null and non-empty certificate chain passed as |certChain|. |certChain|=" + Arrays.deepToString(certChain));
            return null;
        }
        ArrayList arrayList = new ArrayList();
        try {
            // The leaf must parse because there is nothing to verify without it, so a parse
            // failure ends the call with status -5.
            arrayList.add(X509Util.createCertificateFromBytes(certChain[0]));
        } catch (CertificateException unused) {
            return new AndroidCertVerifyResult(-5);
        }
        // Intermediates that fail to parse are skipped, so the array handed to the trust manager
        // can be shorter than certChain.
        for (int i = 1; i < certChain.length; i++) {
            try {
                arrayList.add(X509Util.createCertificateFromBytes(certChain[i]));
            } catch (CertificateException unused) {
                Log.w("", "intermediate " + i + " failed parsing");
            }
        }
        X509Certificate[] x509CertificateArr = (X509Certificate[]) arrayList.toArray(new X509Certificate[arrayList.size()]);
        try {
            // Only the leaf's dates and key usage are checked here: expiry gives -3, not-yet-valid
            // gives -4, any other certificate error gives -1, and a failed key-usage check gives
            // -6.
            x509CertificateArr[0].checkValidity();
            if (!X509Util.verifyKeyUsage(x509CertificateArr[0])) {
                return new AndroidCertVerifyResult(-6);
            }
        } catch (CertificateExpiredException unused) {
            return new AndroidCertVerifyResult(-3);
        } catch (CertificateNotYetValidException unused) {
            return new AndroidCertVerifyResult(-4);
        } catch (CertificateException unused) {
            return new AndroidCertVerifyResult(-1);
        }
        X509TrustManagerExtensions x509TrustManagerExtensions = this.trustManager;
        if (x509TrustManagerExtensions == null) {
            return new AndroidCertVerifyResult(-1);
        }
        List<X509Certificate> checkServerTrustedIgnoringRuntimeException;
        try {
            // Returns the chain the trust manager accepted, whose last element is treated below as
            // the root; a rejection maps to status -2.
            checkServerTrustedIgnoringRuntimeException = X509Util.checkServerTrustedIgnoringRuntimeException(x509TrustManagerExtensions, x509CertificateArr, authType, host, ocspResponse, sctList);
        } catch (CertificateException e) {
            "Failed to validate the certificate chain, error: ".concat(String.valueOf(e.getMessage()));
            return new AndroidCertVerifyResult(-2);
        }
        // Stays false when the verified chain is empty, when no system key store exists, or when
        // no system anchor matches the chain's last certificate.
        boolean isIssuedByKnownRoot = false;
        if (checkServerTrustedIgnoringRuntimeException.size() > 0) {
            X509Certificate x509Certificate = checkServerTrustedIgnoringRuntimeException.get(checkServerTrustedIgnoringRuntimeException.size() - 1);
            KeyStore keyStore = SystemTrustStore.getInstance().systemKeyStore;
            if (keyStore != null) {
                // The cache key is the root's subject together with its public key, so any
                // certificate with that same subject and key counts as a hit.
                Pair pair = new Pair(x509Certificate.getSubjectX500Principal(), x509Certificate.getPublicKey());
                HashSet hashSet = this.trustedRoots;
                if (hashSet.contains(pair)) {
                    isIssuedByKnownRoot = true;
                } else {
                    // Example: with principal hash H, the loop checks files H.0, H.1 and so on in
                    // the system certificate directory, reading keystore entries system:H.0,
                    // system:H.1 and so on, until a file is missing.
                    String principalHash = X509Util.hashPrincipal(x509Certificate.getSubjectX500Principal());
                    int index = 0;
                    // System anchors are stored as "<hash>.<n>" files; stop at the first missing one.
                    while (true) {
                        String alias = principalHash + "." + index;
                        if (!new File(SystemTrustStore.getInstance().systemCertificateDirectory, alias).exists()) {
                            break;
                        }
                        Certificate certificate = keyStore.getCertificate("system:".concat(alias));
                        // A file with no keystore entry, or an entry that is not X.509, is skipped
                        // and the next index is tried.
                        if (certificate != null) {
                            if (!(certificate instanceof X509Certificate)) {
                                Log.e("", "Anchor " + alias + " not an X509Certificate: " + certificate.getClass().getName());
                            } else {
                                X509Certificate anchor = (X509Certificate) certificate;
                                // A match needs both the subject and the public key to equal the
                                // anchor's; an equal subject alone is not enough.
                                if (x509Certificate.getSubjectX500Principal().equals(anchor.getSubjectX500Principal()) && x509Certificate.getPublicKey().equals(anchor.getPublicKey())) {
                                    // Caching here lets the next chain with this root be answered
                                    // from trustedRoots without touching the file system.
                                    hashSet.add(pair);
                                    isIssuedByKnownRoot = true;
                                    break;
                                }
                            }
                        }
                        index++;
                    }
                }
            }
        }
        // Status 0 carries the known-root flag and the verified chain.
        return new AndroidCertVerifyResult(0, isIssuedByKnownRoot, checkServerTrustedIgnoringRuntimeException);
    }
}
