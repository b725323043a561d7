/*
 * Builds one Retrofit instance per RestService object. The base URL is chosen when the object is
 * created, Gson converts the bodies, and every callback is handed to a Handler on the main looper.
 */
package com.talriria.MyVirtualBoyfriend.model.rest.service;

import android.os.Handler;
import android.os.Looper;

import com.talriria.MyVirtualBoyfriend.constants.ConstantsApp;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit client for the bot server. Callbacks run on the main thread, because the listeners
 * update views. The system property "botapi.url" points it at another server (the local bot server
 * stand-in in this project's host); otherwise it uses ConstantsApp.BASE_URL.
 */
public class RestService {
    public static final String BASE_URL_PROPERTY = "botapi.url";

    private final Retrofit retrofit = new Retrofit.Builder()
            .baseUrl(System.getProperty(BASE_URL_PROPERTY, ConstantsApp.BASE_URL))
            .callbackExecutor(new Handler(Looper.getMainLooper())::post)
            .addConverterFactory(GsonConverterFactory.create())
            .build();

    public Retrofit getRetrofit() {
        return retrofit;
    }
}
