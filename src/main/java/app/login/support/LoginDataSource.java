/*
 * Shared state for one sign-in plus the password hashing that every request uses for davpass.
 */
package app.login.support;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** The sign-in data source: answer holds the gate server's answer. */
public final class LoginDataSource {
    /**
     * GateRequest writes this on the thread that runs it, so it is read after that run ends.
     */
    public String answer;

    /** The password's SHA-256 digest in lower-case hex, sent to the gate server as davpass. */
    public static String passwordDigest(String password) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(password.getBytes(StandardCharsets.UTF_8));
            // Signum 1 reads the bytes as non-negative, so a first byte of 0x80 or more gives no
            // minus sign. %064x pads with leading zeros, so a digest starting with a 0x00 byte
            // still gives 64 characters.
            return String.format("%064x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide SHA-256, so the checked exception is rethrown
            // unchecked.
            throw new IllegalStateException(e);
        }
    }
}
