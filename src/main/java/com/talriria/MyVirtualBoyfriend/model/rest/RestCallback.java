/*
 * Turns Retrofit's two callbacks into a single success or failure call on the wrapped listener, so
 * each request reaches the listener once.
 */
package com.talriria.MyVirtualBoyfriend.model.rest;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Adapts a Retrofit callback to OnLoadListener: a successful response with a body is a success;
 * an error status, an empty body or a network failure is reported through onLoadFailure.
 */
public class RestCallback<T> implements Callback<T> {
    private final OnLoadListener<T> listener;

    public RestCallback(OnLoadListener<T> listener) {
        this.listener = listener;
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (!response.isSuccessful() || response.body() == null) {
            // The failure text is the HTTP code followed by the reason, so a 404 status gives text
            // starting with "404", and callers can match on that leading code.
            listener.onLoadFailure(response.code() + " " + response.message());
            return;
        }
        try {
            listener.onLoadSuccess(response.body());
        } catch (InterruptedException e) {
            // The catch clears the interrupt flag, so it is set again before the interruption is
            // reported as a failure.
            Thread.currentThread().interrupt();
            listener.onLoadFailure(e.toString());
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        listener.onLoadFailure(t.toString());
    }
}
