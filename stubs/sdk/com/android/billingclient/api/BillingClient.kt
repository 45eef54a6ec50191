/*
 * Stand-in for Google Play Billing (not served by any Maven registry): the members this app calls.
 * It answers as a store account that has bought nothing: the connection is set up, the purchase
 * query finds no purchases, the product query finds no products, and a purchase flow cannot start.
 * Every callback still arrives, later on the main thread, as the library delivers them.
 */
package com.android.billingclient.api

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper

class BillingClient private constructor(private var listener: PurchasesUpdatedListener?) {
    private val main = Handler(Looper.getMainLooper())
    private var connected = false

    object BillingResponseCode {
        const val SERVICE_DISCONNECTED = -1
        const val OK = 0
        const val ITEM_UNAVAILABLE = 4
        const val DEVELOPER_ERROR = 5
    }

    object ProductType {
        const val INAPP = "inapp"
        const val SUBS = "subs"
    }

    class Builder internal constructor() {
        private var listener: PurchasesUpdatedListener? = null
        fun setListener(listener: PurchasesUpdatedListener) = apply { this.listener = listener }
        fun enablePendingPurchases() = this
        fun build() = BillingClient(listener)
    }

    private fun result(code: Int, message: String = "") = BillingResult(code, message)

    /** Result for a call made before the connection is set up. */
    private fun notReady() = result(BillingResponseCode.SERVICE_DISCONNECTED, "Not connected")

    fun isReady() = connected

    fun startConnection(listener: BillingClientStateListener) {
        main.post {
            connected = true
            listener.onBillingSetupFinished(result(BillingResponseCode.OK))
        }
    }

    fun endConnection() {
        connected = false
        listener = null
    }

    /** No purchases: the account has bought nothing. */
    fun queryPurchasesAsync(productType: String, listener: PurchasesResponseListener) {
        main.post {
            listener.onQueryPurchasesResponse(
                if (connected) result(BillingResponseCode.OK) else notReady(), emptyList()
            )
        }
    }

    /** No products are offered to this app. */
    fun queryProductDetailsAsync(params: QueryProductDetailsParams, listener: ProductDetailsResponseListener) {
        main.post {
            listener.onProductDetailsResponse(
                if (connected) result(BillingResponseCode.OK) else notReady(), emptyList()
            )
        }
    }

    /** There is no product to buy, so the flow never starts and no purchase is reported. */
    fun launchBillingFlow(activity: Activity, params: BillingFlowParams): BillingResult =
        if (connected) result(BillingResponseCode.ITEM_UNAVAILABLE, "Item unavailable") else notReady()

    /** There is no purchase to acknowledge. */
    fun acknowledgePurchase(params: AcknowledgePurchaseParams, listener: AcknowledgePurchaseResponseListener) {
        main.post {
            listener.onAcknowledgePurchaseResponse(
                if (connected) result(BillingResponseCode.DEVELOPER_ERROR, "Unknown purchase token") else notReady()
            )
        }
    }

    companion object {
        @JvmStatic
        fun newBuilder(context: Context) = Builder()
    }
}
