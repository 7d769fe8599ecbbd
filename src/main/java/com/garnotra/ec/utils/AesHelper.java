/*
 * Encrypts and decrypts strings with AES in CBC mode and PKCS5 padding, exchanging the ciphertext
 * as Base64 text. The key is the UTF-8 bytes of AppSettings.getDefaultAppName(). The IV is fixed
 * once, when the instance is built: the first 16 characters of the stored hashed IMEI, or of the
 * default app name when no hash is available. Callers normally go through getInstance(), so every
 * encrypt and decrypt call reuses that one IV. Failures inside the cipher are logged rather than
 * thrown, and each method returns its own sentinel value.
 */
package com.garnotra.ec.utils;

import android.util.Base64;
import android.util.Log;

import com.garnotra.ec.application.Cafe24SharedManager;
import com.garnotra.ec.data.source.AppSettings;

import provider.SettingsProvider;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The AES helper class.
 * <p/>
 * An advanced encryption standard (AES) module
 */
public final class AesHelper {

    private final static String TAG = "a";

    /**
     * Marked volatile so that the double-checked locking in getInstance never publishes a partly
     * constructed instance to another thread.
     */
    private static volatile AesHelper instance = null;

    private AppSettings dataSource = SettingsProvider.provideSettings(Cafe24SharedManager.getInstance());

    /**
     * Both encrypt and decrypt use this value as the IV, so it must hold exactly 16 bytes once
     * encoded as UTF-8. Non-ASCII characters encode to more bytes, and the cipher then rejects the
     * parameter.
     */
    private String iv = "";

    public AesHelper() {
        // When no hash is stored yet, this asks the shared manager to fetch an installation id
        // first, then reads the setting again below.
        if (dataSource.getHashedImei() == null){
            Cafe24SharedManager.getInstance().fetchInstallationId();
        }

        String ivStr = dataSource.getHashedImei();
        if (ivStr != null) {
            // Keeps the first 16 characters, which is one AES block when the characters are ASCII.
            ivStr = ivStr.substring(0, 16);
        }

        iv = ivStr;
        if (iv == null || (iv != null && iv.length() < 16)) {
            // Used when no hashed IMEI is available, so the app name must have at least 16
            // characters.
            iv = AppSettings.getDefaultAppName().substring(0, 16);
        }
    }

    public static AesHelper getInstance() {
        if (instance == null) {
            synchronized (AesHelper.class) {
                if (instance == null) {
                    instance = new AesHelper();
                }
            }
        }

        return instance;
    }

    public String decrypt(String encryptedText) {
        // AES accepts only 16, 24 or 32 key bytes. Any other length raises InvalidKeyException,
        // which is caught below and turns the result into "0".
        String key = AppSettings.getDefaultAppName();
        byte[] arrKey = key.getBytes(Charset.forName("UTF-8"));
        SecretKeySpec keySpec = new SecretKeySpec(arrKey, "AES");

        try {
            Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");

            c.init(Cipher.DECRYPT_MODE, keySpec, new IvParameterSpec(iv.getBytes(Charset.forName("UTF-8"))));
            // Flag 0 is Base64.DEFAULT. Decoding with it skips the line breaks that encrypt adds
            // to its output.
            byte[] encrypted = c.doFinal(Base64.decode(encryptedText.getBytes(Charset.forName("UTF-8")), 0));
            return new String(encrypted, "UTF-8");
        } catch (NoSuchAlgorithmException e) {
            Log.e(TAG, "Uncaught exception", e);
        } catch (NoSuchPaddingException e) {
            Log.e(TAG, "Uncaught exception", e);
        } catch (InvalidKeyException e) {
            Log.e(TAG, "Uncaught exception", e);
        } catch (InvalidAlgorithmParameterException e) {
            Log.e(TAG, "Uncaught exception", e);
        } catch (IllegalBlockSizeException e) {
            Log.e(TAG, "Uncaught exception", e);
        } catch (BadPaddingException e) {
            Log.e(TAG, "Uncaught exception", e);
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, "Uncaught exception", e);
        }
        // A decrypt failure returns the string "0", not null, so callers cannot tell this apart
        // from real plaintext that is "0".
        return "0";
    }

    public String encrypt(String originalText) {
        String key = AppSettings.getDefaultAppName();
        byte[] arrKey = key.getBytes(Charset.forName("UTF-8"));
        SecretKeySpec keySpec = new SecretKeySpec(arrKey, "AES");
        try {
            Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
            c.init(Cipher.ENCRYPT_MODE, keySpec, new IvParameterSpec(iv.getBytes(Charset.forName("UTF-8"))));
            byte[] encrypted = c.doFinal(originalText.getBytes(Charset.forName("UTF-8")));
            // PKCS5 padding rounds up to whole 16-byte blocks. For example, "hello" (5 bytes)
            // becomes 16 cipher bytes, which encode as 24 Base64 characters followed by a newline.
            return new String(Base64.encode(encrypted, 0), Charset.forName("UTF-8"));
        } catch (NoSuchAlgorithmException e) {
            Log.e(TAG, "Uncaught exception", e);
        } catch (NoSuchPaddingException e) {
            Log.e(TAG, "Uncaught exception", e);
        } catch (BadPaddingException e) {
            Log.e(TAG, "Uncaught exception", e);
        } catch (InvalidKeyException e) {
            Log.e(TAG, "Uncaught exception", e);
        } catch (IllegalBlockSizeException e) {
            Log.e(TAG, "Uncaught exception", e);
        } catch (InvalidAlgorithmParameterException e) {
            Log.e(TAG, "Uncaught exception", e);
        }
        // An encrypt failure returns null, unlike decrypt, which returns "0".
        return null;
    }
}
