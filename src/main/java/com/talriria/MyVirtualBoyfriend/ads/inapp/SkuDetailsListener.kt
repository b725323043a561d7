/*
 * Callback that receives a price string, which may be null.
 */
package com.talriria.MyVirtualBoyfriend.ads.inapp

interface SkuDetailsListener {
    fun onSkuDetails(price: String?)
}
