/*
 * Turns a drawn lock pattern into a string of row-major dot indices, and optionally into the SHA-1
 * hex of that string. patternToSha1 hashes patternToString's output, so values only match when the
 * same grid size is used.
 */
package com.selvitro.BVRUltimate.utils;

import com.selvitro.BVRUltimate.PtLockView;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

public abstract class PatternLockUtils {


    /**
     * Indices are written back to back with no separator. On a 3-dot grid, row 1 column 2 is 3x1+2
     * = 5, so a path down the left column and along the bottom row gives "03678". A null or empty
     * pattern gives "".
     */
    public static String patternToString(PtLockView patternView, List<PtLockView.Dot> pattern) {
        if (pattern == null) {
            return "";
        }
        final int patternSize = pattern.size();

        final StringBuilder res = new StringBuilder();
        for (int i = 0; i < patternSize; i++) {
            final PtLockView.Dot dot = pattern.get(i);
            // row-major index of the dot in the grid
            res.append(patternView.getDotCount() * dot.mRow + dot.mColumn);
        }
        return res.toString();
    }

    /**
     * The SHA-1 of patternToString, as lowercase hex; this is what is stored in place of the
     * pattern itself.
     */
    public static String patternToSha1(PtLockView patternView, List<PtLockView.Dot> pattern) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-1");
            byte[] hash = digest.digest(patternToString(patternView, pattern).getBytes(StandardCharsets.UTF_8));
            StringBuilder res = new StringBuilder(hash.length * 2);
            for (byte b : hash) {
                // Masking with 0xff stops negative bytes from sign-extending, so each byte is two
                // hex digits and the 20-byte digest becomes 40 characters.
                res.append(String.format("%02x", b & 0xff));
            }
            return res.toString();
        } catch (NoSuchAlgorithmException e) {
            // The result is null, not an empty string, when no SHA-1 provider exists.
            return null;
        }
    }
}
