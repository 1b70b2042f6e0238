/*
 * Concatenates the parts with no separator and returns the lowercase hex MD5 of their UTF-8 bytes,
 * always 32 characters long.
 */
package sdk.core.common.base.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Signs a request: the MD5 hex digest of its parts joined.
 */
public class SignUtil {

    public static String sign(String... parts) {
        StringBuilder joined = new StringBuilder();
        for (String part : parts) {
            joined.append(part);
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(joined.toString().getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // The mask gives the unsigned byte value and %02x pads it to two digits, so the
                // byte 0x0a gives 0a.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Java platforms provide MD5, so this path is not expected; it is rethrown unchecked.
            throw new IllegalStateException(e);
        }
    }
}
