/*
 * Callback for one async load: success receives the result and may throw InterruptedException, and
 * failure receives an error message.
 */
package com.talriria.MyVirtualBoyfriend.model.rest;

public interface OnLoadListener<T> {
    void onLoadSuccess(T object) throws InterruptedException;
    void onLoadFailure(String error);
}
