/*
 * Callback pair that reports whether a payment succeeded or failed.
 */
package com.talriria.MyVirtualBoyfriend.ads.inapp

interface InappListener {
    fun paymentSuccess()
    fun paymentFailure()
}
