/*
 * Singleton that listens to a purchase-manager library and turns its purchase and restore results
 * into a stored purchase flag, an ad on/off status, listener callbacks and analytics events.
 * initPurchaseManager must run first, because it sets the lateinit preferences helper and the
 * purchase manager that every other method depends on. addObserver then registers this object so
 * that the library's callbacks reach it. Listeners are kept in fields and replaced by their
 * setters. A successful payment unregisters the observer, so later callbacks are not received
 * until addObserver is called again.
 */
package com.talriria.MyVirtualBoyfriend.ads.inapp

import android.app.Activity
import android.content.Context
import android.util.Log
import com.obrinex.sadmanager.SadManager
import com.obrinex.sadmanager.support.SAdManagerStatus
import com.obrinex.sadpurchase.PurchaseManager
import com.obrinex.sadpurchase.PurchaseManagerObserver
import com.obrinex.sadpurchase.structs.ProductRequest
import com.obrinex.sadpurchase.structs.PurchaseProduct
import com.obrinex.sadpurchase.structs.PurchaseStatus
import com.talriria.MyVirtualBoyfriend.ads.constants.Constants
import com.talriria.MyVirtualBoyfriend.analytics.Analytics
import java.util.Date

class BillingManager(private val context: Context) :
    PurchaseManagerObserver {

    private var listener: OnSubscriptionListener? = null

    companion object {
        @Volatile
        private var instance: BillingManager? = null

        /**
         * Double-checked locking keeps one instance; only the first caller's context is stored,
         * and contexts passed later are ignored.
         */
        fun getInstance(context: Context) =
            instance ?: synchronized(this) {
                instance ?: BillingManager(context).also { instance = it }
            }
    }

    private var purchaseManager: PurchaseManager? = null
    /**
     * Assigned only in initPurchaseManager; the callbacks and paymentSuccess read it, so they
     * throw UninitializedPropertyAccessException if they run before that call.
     */
    private lateinit var preferencesHelper: PreferencesHelper

    interface OnPaymentListener {
        fun failurePayment()
        fun successPayment()
    }

    private var purchaseListener: PurchaseListener? = null

    /**
     * Three outcomes: PURCHASED, UNPURCHASED, and anything else, including a null status, which is
     * treated as an error. Each branch updates the stored flag and ads first, then the listeners,
     * then logs an event with preferencesHelper.buy.
     */
    override fun purchaseDidComplete(status: PurchaseStatus?) {
        if (status?.state == PurchaseStatus.State.PURCHASED) {
            paymentSuccess()
            // onPayment is not called here because paymentSuccess already called its
            // successPayment.
            purchaseListener?.paymentSuccess()
            Analytics.getInstance().sendLogEventWithParametersInnap(
                "IAP.buy.success",
                preferencesHelper.buy
            )
        } else if (status?.state == PurchaseStatus.State.UNPURCHASED) {
            paymentFailure()
            // A failed purchase, unlike a failed restore, is told to the listeners.
            purchaseListener?.paymentFailure()
            onPayment?.failurePayment()
            Analytics.getInstance().sendLogEventWithParametersInnap(
                "IAP.buy.cancel",
                preferencesHelper.buy
            )
        } else {
            paymentFailure()
            purchaseListener?.paymentFailure()
            onPayment?.failurePayment()
            Analytics.getInstance().sendLogEventWithParametersInnap(
                "IAP.buy.error",
                preferencesHelper.buy
            )
        }
    }

    /**
     * Passes the product list through unchanged, null included; InappHelper installs the listener
     * that sorts it.
     */
    override fun updatePurchaseProduct(p0: MutableList<PurchaseProduct>?) {
        productsListener?.updateProduct(p0)
    }

    override fun updateStatusDidComplete(p0: MutableList<PurchaseStatus>?) {
        Log.d("TAG", "updateStatusDidComplete: $p0");

        p0?.forEach {
            Log.d(
                "TAG",
                "updateStatusDidComplete PurchaseStatus.purchaseProduct.key : ${it.purchaseProduct.key}"
            );
            Log.d(
                "TAG",
                "updateStatusDidComplete PurchaseStatus.purchaseProduct.price : ${it.purchaseProduct.price}"
            );

        }

        // A null list is logged but is not sent to the trial listener.
        if (p0 != null) {
            purchaseStatusListReady(p0)
        }
    }

    /**
     * Statuses are walked in order: each non-purchased entry calls paymentFailure, and the first
     * PURCHASED entry calls paymentSuccess and stops the loop. For example, [UNPURCHASED,
     * PURCHASED] gives failure then success, leaving the purchase saved. An empty list calls
     * neither.
     */
    override fun restoreDidComplete(list: MutableList<PurchaseStatus>?) {
        Log.d("TAG", "list size${list?.size}")
        if (list != null) {
            purchaseStatusListReady(list)
        }
        for (status in list!!) {
            Log.d("fix_purchase", "item ${status.toJson()}")
            if (status.state == PurchaseStatus.State.PURCHASED) {
                paymentSuccess()
                break
            } else {
                paymentFailure()
            }

        }

        // Whenever the monthly product's status is not in a trial period, the trial is disabled in
        // preferences.
        if(!isTrialStatus()) {
            preferencesHelper.setDisableTrial()
        }
    }

    /**
     * Reports each status's trial flag in order and stops after the first false. The return leaves
     * the whole method because forEach is inline; for example, [true, false, true] reports true,
     * then false.
     */
    private fun purchaseStatusListReady(list: MutableList<PurchaseStatus>) {

        list.forEach {
            it.isTrialPeriod.let {
                listener?.isTrialActive(it)
                if(!it){
                    return
                }
            }
        }
    }

    fun setOnSubscriptionListener(listener: OnSubscriptionListener?) {
        this.listener = listener
    }

    private var onPayment: OnPaymentListener? = null
    /**
     * The result arrives through purchaseDidComplete only while this object is registered as an
     * observer.
     */
    fun purchase(product: PurchaseProduct) {
        purchaseManager?.purchase(product)
    }

    fun setOnPayment(onPaymentListener: OnPaymentListener) {

        onPayment = onPaymentListener
    }

    private var productsListener: OnProductsReady? = null

    interface OnSubscriptionListener {
        fun isTrialActive(trialActive: Boolean)
    }

    interface OnProductsReady {
        fun updateProduct(products: List<PurchaseProduct>?)
    }

    /**
     * Sets up preferences and the purchase manager, registers the product list and starts a
     * restore. Restore results come back through restoreDidComplete to a registered observer.
     */
    fun initPurchaseManager(activity: Activity) {
        preferencesHelper = PreferencesHelper.getInstance(activity)
        purchaseManager = PurchaseManager.getInstance(activity)
        purchaseManager?.setProductRequest(getProductRequest())
        purchaseManager?.restore()
        Log.d("fix_purchase", "initPurchaseManager")
    }

    /**
     * Sends the same product list again to the existing manager; nothing happens before
     * initPurchaseManager.
     */
    fun setProductRequest() {
        purchaseManager?.setProductRequest(getProductRequest())

    }

    fun addObserver() {
        purchaseManager?.addObserver(this)
    }

    private fun removeObserver() {
        purchaseManager?.removeObserver(this)
    }

    /**
     * Lists six subscription requests. The month and sale-month requests match those built by
     * initProductMonthSubscription and initProductSaleMonthSubscription, so their lookups find
     * registered products.
     */
    private fun getProductRequest(): List<ProductRequest> {

        val list = listOf(
            ProductRequest(
                Constants.THREE_MONTH_SUBSCRIPTION_WITH_TRIAL,
                Constants.THREE_MONTH_SUBSCRIPTION_WITH_TRIAL,
                Constants.PURCHASE_SUBS
            ),
            ProductRequest(
                Constants.ONE_YEAR_SUBSCRIPTION_WITH_TRIAL,
                Constants.ONE_YEAR_SUBSCRIPTION_WITH_TRIAL,
                Constants.PURCHASE_SUBS
            ),
            ProductRequest(Constants.inapp1, Constants.MONTH_SUBSCRIPTION, Constants.PURCHASE_SUBS),
            ProductRequest(Constants.inapp2, Constants.SALE_MONTH_SUBSCRIPTION, Constants.PURCHASE_SUBS),
            ProductRequest(Constants.inapp3, Constants.THREE_MONTH_SUBSCRIPTION, Constants.PURCHASE_SUBS),
            ProductRequest(Constants.inapp4, Constants.SALE_THREE_MONTH_SUBSCRIPTION, Constants.PURCHASE_SUBS)
        )

        return list
    }

    fun isTrialStatus(): Boolean {
       // The trial flag is read from the status of the regular monthly subscription.
       return  purchaseManager?.getPurchaseStatus(getPurchaseProductMonthSubscription())?.isTrialPeriod!!
    }

    private fun getPurchaseProductMonthSubscription(): PurchaseProduct? {

        // A NullPointerException during the lookup is turned into a null product.
        return try {
            purchaseManager?.getPurchaseProduct(initProductMonthSubscription())
        } catch (e: NullPointerException) {
            null
        }

    }

    fun getPurchaseProductSaleMonthSubscription(): PurchaseProduct? {
        return try {
            purchaseManager?.getPurchaseProduct(initProductSaleMonthSubscription())
        } catch (e: NullPointerException) {
            null
        }

    }

    fun initProductMonthSubscription(): ProductRequest =
        ProductRequest(Constants.inapp1, Constants.MONTH_SUBSCRIPTION, Constants.PURCHASE_SUBS)

    fun initProductSaleMonthSubscription(): ProductRequest =
        ProductRequest(Constants.inapp2, Constants.SALE_MONTH_SUBSCRIPTION, Constants.PURCHASE_SUBS)

    /**
     * The listener is stored before purchasing, so purchaseDidComplete reports this purchase to
     * it.
     */
    fun initPaymentMonthSubscription(purchaseListener: PurchaseListener) {
        this.purchaseListener = purchaseListener
        purchaseManager?.purchase(getPurchaseProductMonthSubscription())
    }

    fun setProductListener(productsListener: OnProductsReady) {

        this.productsListener = productsListener
    }

    fun initPaymentSaleMonthSubscription(purchaseListener: PurchaseListener) {
        this.purchaseListener = purchaseListener
        this.purchaseManager!!.purchase(getPurchaseProductSaleMonthSubscription())
    }

    /**
     * The start time is written only while it is still 0, so it keeps the time of the first
     * successful payment. Ads are turned off, onPayment is notified, and this object stops
     * observing.
     */
    private fun paymentSuccess() {
        PreferencesHelper.getInstance(context).savePurchase()
        if (preferencesHelper.subscriptionStartTime == 0L) {
            preferencesHelper.subscriptionStartTime = Date().time
        }
        disableAds()
        onPayment?.successPayment()
        removeObserver()
    }

    /**
     * Clears the stored purchase and turns all ads back on; the subscription start time is left as
     * it is.
     */
    private fun paymentFailure() {
        PreferencesHelper.getInstance(context).cancelPurchase()
        enableAds()
    }

    private fun enableAds() {
        SadManager.setAdStatus(SAdManagerStatus.AllElemets)
    }

    private fun disableAds() {
        SadManager.setAdStatus(SAdManagerStatus.Nothing)
    }

    /**
     * Returns the price string, or null when the manager or the product is missing.
     */
    fun getSkuDetailsMonth(): String? {
        return getPurchaseProductMonthSubscription()?.price
    }

    fun getSkuDetailsSaleMonth(): String? {
        return getPurchaseProductSaleMonthSubscription()?.price
    }
}
