/*
 * Callback pair that reports whether a payment succeeded or failed.
 */
package com.talriria.MyVirtualBoyfriend.ads.inapp

interface PurchaseListener {
    fun paymentSuccess()
    fun paymentFailure()
}
