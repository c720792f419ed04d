package com.bravifen.perfectpianoteacher;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * A SharedPreferences file whose values, and keys when encryptKeys is set, are stored AES-encrypted
 * with a key made from secureKey, as Base64 text. The encryption has no random part, so a key
 * encrypts the same way each time and can be looked up.
 */
public class PreferenceStore {

    private final SharedPreferences preferences;
    private final SecretKeySpec secretKey;
    private final boolean encryptKeys;

    public PreferenceStore(Context context, String preferenceName, String secureKey, boolean encryptKeys) {
        preferences = context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
        this.encryptKeys = encryptKeys;
        try {
            // SHA-256 gives 32 bytes and the first 16 become an AES-128 key, so a secureKey of any
            // length works.
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(secureKey.getBytes(StandardCharsets.UTF_8));
            secretKey = new SecretKeySpec(digest, 0, 16, "AES");
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** An absent key reads false. */
    public boolean getBoolean(String key) {
        // With encryptKeys, the stored name is the encrypted key; ECB under a fixed key gives the
        // same text each time, so it is found again.
        String value = preferences.getString(encryptKeys ? encrypt(key) : key, null);
        // Only a stored text that decrypts to "true", in any case, reads true.
        return value != null && Boolean.parseBoolean(decrypt(value));
    }

    /**
     * Not private, so tests can write entries exactly as this store reads them.
     */
    String encrypt(String text) {
        // NO_WRAP keeps the Base64 on one line, so an encrypted key always matches its stored
        // name.
        return Base64.encodeToString(run(Cipher.ENCRYPT_MODE, text.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
    }

    private String decrypt(String text) {
        return new String(run(Cipher.DECRYPT_MODE, Base64.decode(text, Base64.NO_WRAP)), StandardCharsets.UTF_8);
    }

    private byte[] run(int mode, byte[] input) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(mode, secretKey);
            return cipher.doFinal(input);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
