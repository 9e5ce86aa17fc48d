/*
 * Checks whether the Play Store package on the device is present, enabled and signed by an
 * accepted certificate. isPlayStoreValid reads the package's signatures and passes them to
 * verifySignatures. verifySignatures takes the SHA-256 hash of each certificate and compares it
 * with fixed values. Each rejection is logged through the shared MessageLogger before false is
 * returned.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.util.Base64;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Iterator;

public abstract class PlayStoreVerifier {
    public static final MessageLogger logger = new MessageLogger();

    public static boolean isPlayStoreValid(Context context) {
        MessageLogger logger = PlayStoreVerifier.logger;
        Signature[] signatures;
        try {
            // A disabled Play Store is rejected before its signatures are read.
            if (!context.getPackageManager().getApplicationInfo("com.android.vending", 0).enabled) {
                logger.log("Play Store package is disabled.");
                return false;
            }
            // 64 requests the package signatures
            signatures = context.getPackageManager().getPackageInfo("com.android.vending", 64).signatures;
        } catch (PackageManager.NameNotFoundException e) {
            logger.log("Play Store package is not found.");
            return false;
        }
        // Reaching this point means the package exists and is enabled.
        return verifySignatures(signatures);
    }

    public static boolean verifySignatures(Signature[] signatures) {
        MessageLogger logger = PlayStoreVerifier.logger;
        // A null or empty signature array is rejected at once.
        if (signatures == null || signatures.length == 0) {
            logger.log("Play Store package is not signed -- possibly self-built package. Could not verify.");
            return false;
        }
        // Every hash computed is collected so that the failure log can list all of them.
        ArrayList<String> hashes = new ArrayList<>();
        for (int i = 0; i < signatures.length; i++) {
            byte[] certBytes = signatures[i].toByteArray();
            String hash = "";
            try {
                // If SHA-256 is unavailable, the hash stays an empty string, which matches neither
                // accepted value.
                MessageDigest digest = MessageDigest.getInstance("SHA-256");
                digest.update(certBytes);
                // URL-safe, unpadded, no line wraps
                hash = Base64.encodeToString(digest.digest(), 11);
            } catch (NoSuchAlgorithmException noSuchAlgorithmException) {
            }
            hashes.add(hash);
            // The first matching certificate ends the check with success, and later certificates
            // are not hashed.
            if ("8P1sW0EPJcslw7UzRsiXL64w-O50Ed-RBICtay1g24M".equals(hash)) {
                return true;
            }
            // The second accepted hash counts only on builds whose tags contain dev-keys or
            // test-keys.
            String tags = Build.TAGS;
            if ((tags.contains("dev-keys") || tags.contains("test-keys"))
                    && "GXWy8XF3vIml3_MfnmSmyuKBpT3B0dWbHRR_4cgq-gA".equals(hash)) {
                return true;
            }
        }
        // Joins the hashes with ", ", with no separator after the last one.
        StringBuilder joined = new StringBuilder();
        Iterator<String> iterator = hashes.iterator();
        if (iterator.hasNext()) {
            while (true) {
                joined.append((CharSequence) iterator.next());
                if (!iterator.hasNext()) {
                    break;
                }
                joined.append((CharSequence) ", ");
            }
        }
        // Reached only when no certificate matched.
        logger.log("Play Store package certs are not valid. Found these sha256 certs: [" + joined.toString() + "].");
        return false;
    }
}
