/*
 * Builds Retrofit instances that parse JSON with Gson and adapt calls to RxJava. Base URLs come
 * from the app preferences keys webservice_root_path and webservice_auth_root_path, or from
 * MyApplication.SCRIPT_URL. The two static fields keep the first instance built, so the preference
 * value read at that moment stays in use and later changes are not seen by those getters. The auth
 * builder and the no-argument getClient create a fresh instance on every call.
 */
package com.telrivan.bookdosepath.rest;

import android.app.Activity;
import android.content.Context;

import com.telrivan.bookdosepath.epubtest.MyApplication;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient
{

    /**
     * Shared by both getClient overloads that take an argument; it stays null until the first of
     * them runs.
     */
    public static Retrofit retrofit = null;

    /**
     * Cached apart from retrofit because it is built on the SelfSigningClientBuilderPreview client
     * rather than SelfSigningClientBuilder.
     */
    public static Retrofit retrofitPreview = null;

    public static Retrofit getClient(Activity activity)
    {
        if (retrofit == null)
        {
            retrofit = new Retrofit.Builder()
                    .baseUrl(MyApplication.prefs(activity).getString("webservice_root_path", ""))
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .client(SelfSigningClientBuilder.getUnsafeOkHttpClient().build())
                    .build();
        }
        return retrofit;
    }

    public static Retrofit getClientAuth(Context context)
    {

        // Not cached, so each call re-reads webservice_auth_root_path and builds a new OkHttp
        // client.
        return new Retrofit.Builder()
                .baseUrl(MyApplication.prefs(context).getString("webservice_auth_root_path", ""))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .client(SelfSigningClientBuilder.getUnsafeOkHttpClient().build())
                .build();

    }
    public static Retrofit getClientPreview(Context context)
    {
        if (retrofitPreview == null)
        {
            retrofitPreview = new Retrofit.Builder()
                    .baseUrl(MyApplication.prefs(context).getString("webservice_root_path", ""))
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .client(SelfSigningClientBuilderPreview.getUnsafeOkHttpClient().build())


                    .build();
        }
        return retrofitPreview;
    }

    public static Retrofit getClient()
    {
        // Sets no client, so Retrofit falls back to its default OkHttp client.
        return new Retrofit.Builder()
                .baseUrl(MyApplication.SCRIPT_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }
    public static Retrofit getClient(Context context)
    {
        // Same field and check as getClient(Activity), so whichever overload runs first fixes the
        // instance both return.
        if (retrofit == null)
        {
            retrofit = new Retrofit.Builder()
                    .baseUrl(MyApplication.prefs(context).getString("webservice_root_path", ""))
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .client(SelfSigningClientBuilder.getUnsafeOkHttpClient().build())


                    .build();
        }
        return retrofit;
    }

}
