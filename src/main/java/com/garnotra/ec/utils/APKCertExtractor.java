package com.garnotra.ec.utils;

import java.io.InputStream;
import java.security.MessageDigest;
import java.security.cert.Certificate;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * Reads the signing certificate of an installed archive (APK) and verifies the signature of every
 * entry on the way.
 */
public final class APKCertExtractor {

    private static final APKCertExtractor INSTANCE = new APKCertExtractor();

    private APKCertExtractor() {
    }

    public static APKCertExtractor getInstance() {
        return INSTANCE;
    }

    /**
     * SHA-256 (hex) of the certificate that signed every entry of the archive at apkPath; null when
     * the archive cannot be read, an entry is unsigned, fails verification, or entries are signed by
     * different certificates.
     */
    public String getCertificateHash(String apkPath) {
        if (apkPath == null) {
            return null;
        }
        Certificate signer = null;
        byte[] buffer = new byte[8192];
        try (JarFile jar = new JarFile(apkPath, true)) {
            Enumeration<JarEntry> entries = jar.entries();
            while (entries.hasMoreElements()) {
                JarEntry entry = entries.nextElement();
                if (entry.isDirectory() || entry.getName().startsWith("META-INF/")) {
                    continue;
                }
                // the certificates are known only once the entry has been read to its end
                try (InputStream in = jar.getInputStream(entry)) {
                    while (in.read(buffer) != -1) {
                        // reading verifies the entry's digest
                    }
                }
                Certificate[] certificates = entry.getCertificates();
                if (certificates == null || certificates.length == 0) {
                    return null;
                }
                if (signer == null) {
                    signer = certificates[0];
                } else if (!Arrays.equals(signer.getEncoded(), certificates[0].getEncoded())) {
                    return null;
                }
            }
            if (signer == null) {
                return null;
            }
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(signer.getEncoded());
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            // SecurityException for a tampered entry, IOException for a missing or broken file
            return null;
        }
    }
}
