package com.telrivan.bookdosepath.rest;

import okhttp3.OkHttpClient;

/**
 * Builds OkHttp clients for the preview downloads, whose server may use a self-signed certificate:
 * the same client as SelfSigningClientBuilder's.
 */
public class SelfSigningClientBuilderPreview {

    public static OkHttpClient.Builder getUnsafeOkHttpClient() {
        return SelfSigningClientBuilder.getUnsafeOkHttpClient();
    }
}
