package com.garvitia.soscvidonorapp1.Payment.Payment_utility;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * Encrypts the payment values with the gateway's RSA public key (RSA/ECB/PKCS1Padding).
 */
public class RSAUtility {

    /**
     * key is the gateway's base64 public key; returns the base64 cipher text, or null when the key
     * is unusable.
     */
    public static String encrypt(String plainText, String key) {
        try {
            // The key text is trimmed, then base64-decoded to an X.509 (SubjectPublicKeyInfo)
            // encoded key.
            PublicKey publicKey = KeyFactory.getInstance("RSA")
                    .generatePublic(new X509EncodedKeySpec(Base64.decode(key.trim(), Base64.DEFAULT)));
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            // NO_WRAP keeps the result on one line for a post parameter. PKCS#1 padding caps the
            // input at key bytes minus 11, e.g. 245 bytes for a 2048-bit key; longer input fails
            // and gives null.
            return Base64.encodeToString(cipher.doFinal(plainText.getBytes("UTF-8")), Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
