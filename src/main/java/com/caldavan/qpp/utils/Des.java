/*
 * Encrypts a string with DES in ECB mode under a fixed 8-byte key and returns the bytes as
 * single-line Base64. A new cipher is built on every call, and any JCE failure is thrown to the
 * caller.
 */
package com.caldavan.qpp.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * Encodes request params that the server expects encrypted: DES/ECB/PKCS5Padding with the
 * shared key, UTF-8 input, Base64 output without line breaks.
 */
public class Des {
    private static final String KEY = "QPP@2017";

    public static String encode(String s) throws Exception {
        DESKeySpec spec = new DESKeySpec(KEY.getBytes(StandardCharsets.US_ASCII));
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("DES").generateSecret(spec));
        // PKCS5 padding rounds up to whole 8-byte blocks: an 11-byte input becomes 16 bytes, which
        // Base64 turns into 24 characters.
        byte[] out = cipher.doFinal(s.getBytes(StandardCharsets.UTF_8));
        return Base64.encodeToString(out, Base64.NO_WRAP);
    }
}
