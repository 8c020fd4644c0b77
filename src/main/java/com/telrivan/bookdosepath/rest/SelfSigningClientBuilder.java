/*
 * Produces an OkHttpClient.Builder whose TLS layer takes any server certificate chain and any host
 * name. An all-accepting X509TrustManager goes into a TLS SSLContext, and that context's socket
 * factory is set on the builder together with a hostname verifier that always returns true.
 * Callers add their own settings and call build.
 */
package com.telrivan.bookdosepath.rest;

import java.security.SecureRandom;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

/**
 * Builds OkHttp clients for the library's web services, which may use self-signed certificates.
 */
public class SelfSigningClientBuilder {

    /**
     * A client builder that accepts any server certificate and any host name.
     */
    public static OkHttpClient.Builder getUnsafeOkHttpClient() {
        try {
            final X509TrustManager trustAll = new X509TrustManager() {
                @Override
                public void checkClientTrusted(X509Certificate[] chain, String authType) {
                }

                @Override
                public void checkServerTrusted(X509Certificate[] chain, String authType) {
                }

                @Override
                public X509Certificate[] getAcceptedIssuers() {
                    // Returns an empty list of accepted issuers; checkServerTrusted throws
                    // nothing, so every chain passes.
                    return new X509Certificate[]{};
                }
            };
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, new TrustManager[]{trustAll}, new SecureRandom());

            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            // OkHttp takes the trust manager together with the socket factory built from it.
            builder.sslSocketFactory(sslContext.getSocketFactory(), trustAll);
            builder.hostnameVerifier(new HostnameVerifier() {
                @Override
                public boolean verify(String hostname, SSLSession session) {
                    return true;
                }
            });
            return builder;
        } catch (Exception e) {
            // Errors from setting up the SSLContext come back unchecked, so callers need no try
            // block.
            throw new RuntimeException(e);
        }
    }
}
