/*
 * Returns the input string unchanged when it is non-empty. Otherwise it hashes the app's package
 * file with a message digest named SHA256 and returns the digest encoded by an encoder derived
 * from the default one. A missing or unreadable file, or any I/O, digest or encoding failure,
 * yields an empty string instead of an exception.
 */
package unnamed;

import ads_mobile_sdk.cl;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class ApkDigestFunction implements ApkFunction {
    public final cl appInfo;

    public ApkDigestFunction(cl appInfo) {
        this.appInfo = appInfo;
    }

    @Override
    public final Object apply(Object obj) {
        String str = (String) obj;
        if (!TextChecks.isNullOrEmpty(str)) {
            return str;
        }
        File file = new File(this.appInfo.a.getPackageResourcePath());
        if (!file.exists()) {
            return "";
        }
        if (!file.canRead()) {
            return "";
        }
        try {
            try (FileInputStream fileInputStream = new FileInputStream(file)) {
                // Reads the file in 16384-byte chunks so a large package is never held in memory
                // at once; each read feeds only the bytes actually read, until read returns -1.
                byte[] buffer = new byte[16384];
                MessageDigest messageDigest = MessageDigest.getInstance("SHA256");
                int read = fileInputStream.read(buffer);
                while (read != -1) {
                    messageDigest.update(buffer, 0, read);
                    read = fileInputStream.read(buffer);
                }
                ByteEncoder encoder = ByteEncoder.DEFAULT.derive();
                byte[] digest = messageDigest.digest();
                // The encoder receives the digest length along with the bytes, so the whole digest
                // is encoded.
                return encoder.encode(digest.length, digest);
            }
        } catch (UnsupportedOperationException | IOException | NoSuchAlgorithmException e) {
            return "";
        }
    }
}
