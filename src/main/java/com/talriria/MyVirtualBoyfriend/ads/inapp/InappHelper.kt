/*
 * Singleton that gives UI code one entry point to billing, delegating to the BillingManager
 * singleton. initPurchase should be called first: it initialises the billing manager and installs
 * a product listener that fills three LiveData holders. The remaining methods forward purchases,
 * price queries and re-requests, and isPurchased reads the flag that BillingManager stores.
 */
package com.talriria.MyVirtualBoyfriend.ads.inapp

import android.app.Activity
import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.obrinex.sadpurchase.structs.PurchaseProduct
import com.talriria.MyVirtualBoyfriend.ads.constants.Constants
import kotlin.jvm.JvmStatic

class InappHelper(private val context: Context) {

    /**
     * Both singletons are obtained at construction with the first caller's context.
     */
    private val prefHelper = PreferencesHelper.getInstance(context)
    private val billingManager = BillingManager.getInstance(context)

    /**
     * Exposed as read-only LiveData; the product listener casts each one back to MutableLiveData
     * to write it.
     */
    val oneMonthProduct: LiveData<PurchaseProduct> by lazy { MutableLiveData<PurchaseProduct>() }
    val threeMonthProduct: LiveData<PurchaseProduct> by lazy { MutableLiveData<PurchaseProduct>() }
    val oneYearProduct: LiveData<PurchaseProduct> by lazy { MutableLiveData<PurchaseProduct>() }

    companion object {
        @Volatile
        private var instance: InappHelper? = null

        @JvmStatic
        fun getInstance(context: Context) =
            instance ?: synchronized(this) {
                instance ?: InappHelper(context).also { instance = it }
            }
    }

    /**
     * Each call replaces the payment and product listeners held by the shared BillingManager.
     */
    fun initPurchase(activity: Activity, onPaymentListener: BillingManager.OnPaymentListener) {
        billingManager.initPurchaseManager(activity)
        billingManager.setOnPayment(onPaymentListener)
        billingManager.setProductListener(object : BillingManager.OnProductsReady {
            override fun updateProduct(products: List<PurchaseProduct>?) {
                if (products != null) {
                    for (product in products) {
                        // Products are matched by name; names other than these three are ignored,
                        // and a later product with the same name overwrites an earlier one.
                        // Setting value directly requires the callback to arrive on the main
                        // thread.
                        when (product.name) {
                            Constants.MONTH_SUBSCRIPTION -> {
                                (oneMonthProduct as MutableLiveData).value = product
                            }
                            Constants.THREE_MONTH_SUBSCRIPTION_WITH_TRIAL -> {
                                (threeMonthProduct as MutableLiveData).value = product
                            }
                            Constants.ONE_YEAR_SUBSCRIPTION_WITH_TRIAL -> {
                                (oneYearProduct as MutableLiveData).value = product
                            }
                        }
                    }
                }
            }
        })
    }

    fun setOnSubscriptionListener(listener: BillingManager.OnSubscriptionListener?) {
        billingManager.setOnSubscriptionListener(listener)
    }

    fun purchase(product: PurchaseProduct) {
        billingManager.purchase(product)
    }

    fun addObserver() {
        billingManager.addObserver()
    }


    /**
     * Buys the regular monthly subscription and sends the outcome to purchaseListener.
     */
    fun launchInapp(purchaseListener: PurchaseListener) {
        billingManager.initPaymentMonthSubscription(purchaseListener)
    }

    /**
     * Reflects what paymentSuccess or paymentFailure last stored.
     */
    fun isPurchased() = prefHelper.isPurchased

    fun querySkuDetailsSaleMonth(): String? {
        return billingManager.getSkuDetailsSaleMonth()

    }

    fun querySkuDetailsMonth(): String? {
        return billingManager.getSkuDetailsMonth()
    }

    /**
     * Buys the sale monthly subscription instead.
     */
    fun launchInappFromOffer(purchaseListener: PurchaseListener) {
        billingManager.initPaymentSaleMonthSubscription(purchaseListener)
    }

    /**
     * Sends the product list again; it has no effect until initPurchase has created the manager.
     */
    fun reInitProducts() {
        billingManager.setProductRequest()
    }
}
