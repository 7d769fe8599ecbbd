/*
 * Encrypts byte arrays into files and decrypts files back into UTF-8 strings with a Tink streaming
 * AEAD primitive. Both public methods first call initCipher, which lazily builds one shared
 * primitive from a keyset held in the app's shared preferences, so a file written by encryptToFile
 * can be read back only with that same keyset. Data moves in 256-byte chunks between an in-memory
 * stream and a file channel wrapped by the cipher. Every failure is rethrown as
 * UnexpectedSecurityException.
 */
package com.navercorp.nelo2.android.util;

import com.google.crypto.tink.StreamingAead;
import com.google.crypto.tink.config.TinkConfig;
import com.google.crypto.tink.integration.android.AndroidKeysetManager;
import com.google.crypto.tink.streamingaead.AesCtrHmacStreamingKeyManager;
import com.naver.nelo.sdk.android.exceptions.UnexpectedSecurityException;
import com.navercorp.nelo2.android.LogManager;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.channels.ReadableByteChannel;
import java.nio.channels.WritableByteChannel;

public class EncryptedFileStore {

    private static final String logPrefix = "[" + EncryptedFileStore.class.getSimpleName() + "] ";

    private static final String keysetName = "neloSdk";
    /**
     * Shared by both methods; it stays null until initCipher succeeds and is set back to null if
     * building fails.
     */
    private static StreamingAead streamingAead;

    /**
     * Synchronized so concurrent first calls build the primitive only once; every later call
     * returns at the null check.
     */
    private static synchronized void initCipher() throws UnexpectedSecurityException {
        if (streamingAead != null) {
            return ;
        }

        try {
            TinkConfig.register();

            streamingAead = new AndroidKeysetManager.Builder()
                .withKeyTemplate(AesCtrHmacStreamingKeyManager.aes256CtrHmacSha2564KBTemplate())
                .withSharedPref(LogManager.getApplication().getApplicationContext(), keysetName, "_neloSdk_log_crypto_pref_")
                .build()
                .getKeysetHandle()
                .getPrimitive(StreamingAead.class);

        } catch (Exception e) {
            // Clearing the field lets the next call retry the whole build.
            streamingAead = null;
            throw new UnexpectedSecurityException(logPrefix + "fail to create cipher key internal. " + e.getMessage(), e);
        }
    }

    public static String decryptToString(File inputFile) throws UnexpectedSecurityException {
        String decrypted = null;

        initCipher();

        try (ByteArrayOutputStream decryptedBuffer = new ByteArrayOutputStream();
             FileInputStream inputStream = new FileInputStream(inputFile)
        ) {
            // The empty associated data must match what encryptToFile uses, or segment
            // authentication fails and reading throws.
            final ReadableByteChannel decInputChannel = streamingAead.newDecryptingChannel(inputStream.getChannel(), new byte[0]);

            final ByteBuffer buffer = ByteBuffer.allocate(256);
            int read = 0;
            while ((read = decInputChannel.read(buffer)) > 0) {
                decryptedBuffer.write(buffer.array(), 0, read);
                buffer.clear();
            }
            decInputChannel.close();

            byte[] decryptedData = decryptedBuffer.toByteArray();
            decrypted =  new String(decryptedData, "UTF-8");

        } catch (Exception e) {
            throw new UnexpectedSecurityException(e);
        }

        return decrypted;
    }

    public static void encryptToFile(byte[] rawData, File outputFile) throws UnexpectedSecurityException {
        initCipher();

        try (ByteArrayInputStream plainInputBuffer = new ByteArrayInputStream(rawData);
             FileOutputStream outputStream = new FileOutputStream(outputFile)) {

            final WritableByteChannel encOutputChannel = streamingAead.newEncryptingChannel(outputStream.getChannel(), new byte[0]);

            final ByteBuffer buffer = ByteBuffer.allocate(256);
            int read;
            while (-1 != (read = plainInputBuffer.read(buffer.array()))) {
                // The limit covers only the bytes just read, e.g. 100 of 256 on a last short
                // chunk, so stale bytes from the previous chunk are not encrypted.
                buffer.limit(read);
                encOutputChannel.write(buffer);
                buffer.clear();
            }
            // Closing the encrypting channel writes the final segment; without it the file cannot
            // be decrypted. An empty rawData still yields a file that decrypts to an empty string.
            encOutputChannel.close();

        } catch (Exception e) {
            throw new UnexpectedSecurityException(e);
        }
    }
}
