/*
 * Builds an SSLSocketFactory from a TLS context that uses the platform's default key and trust
 * managers and a fresh SecureRandom.
 */
package com.garnotra.ec.network;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

class TlsSocketFactory {

    public static SSLSocketFactory createSocketFactory()
    {
        // SSLContext 생성 및 설정
        SSLContext sslContext = null;

        SSLSocketFactory factory = null;
        try {

            sslContext = SSLContext.getInstance("TLS");
            // 시스템 기본 TrustManager로 서버 인증서를 검증한다.
            sslContext.init(null, null, new SecureRandom());
            factory = sslContext.getSocketFactory();

        } catch (NoSuchAlgorithmException | KeyManagementException e) {
            e.printStackTrace();
        }

        // Null when the TLS algorithm is unavailable or initialisation fails; callers get no
        // exception, only the printed stack trace.
        return factory;
    }

}
