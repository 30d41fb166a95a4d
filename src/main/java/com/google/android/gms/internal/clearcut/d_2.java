package com.google.android.gms.internal.clearcut;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** The sign-in data source: a holds the gate server's answer, or the signed-in user's name. */
public final class d_2 {
    public String a;

    public d_2() {
    }

    public d_2(String a) {
        this.a = a;
    }

    /** The password's SHA-256 digest in lower-case hex, sent to the gate server as davpass. */
    public static String a(String password) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(password.getBytes(StandardCharsets.UTF_8));
            return String.format("%064x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
